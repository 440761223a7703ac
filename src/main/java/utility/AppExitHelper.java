/*
 * Builds and shows an alert on the given activity with the exit message and yes and no buttons.
 * Only yes has an action, which finishes the activity; no just closes the dialog.
 */
package utility;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.norbeno.learnenglishtonepali.R;

/**
 * Asks before the app is left: yes finishes the activity, no keeps it open.
 */
public class AppExitHelper {

    public static void confirmExit(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // activity is declared final so this anonymous listener can capture it.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
