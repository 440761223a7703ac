/*
 * Stores the ad-consent answer as one boolean in a private preferences file. showConsent opens the
 * dialog only while no answer is stored. BaseActivity.onDialogResult passes the answer to
 * saveConsent, and AdManager reads it through isPersonalized.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.norbeno.learnenglishtonepali.R;

/**
 * Asks once whether ads may be personalised and keeps the answer. Until a yes, ads are requested
 * non-personalised.
 */
public class ConsentHelper {

    public static final String DIALOG_CODE = "consent";
    private static final String KEY = "personalized_ads";

    public static void showConsent(Activity activity, FragmentManager fm) {
        // The check uses contains rather than the stored value, so a saved no also keeps the
        // question from coming back.
        if (prefs(activity).contains(KEY)) return;
        DialogHelper.newInstance(
                activity.getString(R.string.consent_title),
                activity.getString(R.string.consent_message),
                activity.getString(R.string.yes),
                activity.getString(R.string.no),
                DIALOG_CODE
        ).show(fm, "consent_dialog");
    }

    public static void saveConsent(Context context, boolean personalized) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for later reads.
        prefs(context).edit().putBoolean(KEY, personalized).apply();
    }

    public static boolean isPersonalized(Context context) {
        // With no answer stored this returns false, so ads stay non-personalised until a yes is
        // saved.
        return prefs(context).getBoolean(KEY, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }
}
