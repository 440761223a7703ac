/*
 * Robolectric tests of the home screen, started through the launcher intent. They check the three
 * category cards and the intent a tap sends, and that the ad-consent dialog shows on the first
 * start only. They also check that back asks before leaving, that a banner is requested, and that
 * the toolbar opens search and favorites.
 */
package com.norbeno.learnenglishtonepali.activity;

import static com.norbeno.learnenglishtonepali.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.norbeno.learnenglishtonepali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.ConsentHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as its launcher does: the manifest's MAIN/LAUNCHER activity. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the launch intent from the package manager checks the manifest's launcher entry
        // instead of naming MainActivity directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class named by the intent is loaded by reflection, which is why the unchecked cast
        // warning is suppressed.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    @Test
    public void listsTheCategoriesAndOpensTheTappedOne() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof MainActivity);
        assertEquals(3, list(home).getAdapter().getItemCount());
        assertEquals("Numbers", ((TextView) row(home, 1, R.id.tvCategory)).getText().toString());

        tap(home, 1, R.id.card_view);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the second card, Numbers, must send id "2" and the name as the title extra, the
        // two extras navigateWithCategory puts.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Numbers", next.getStringExtra("title"));
    }

    @Test
    public void asksForAdConsentOnFirstStartOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        launch();
        // The single shown dialog is the consent question, and answering yes must store
        // personalised consent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ConsentHelper.isPersonalized(context));

        launch();
        // The shown-dialog count accumulates within a test, so a count still at one proves the
        // second launch, seeing the stored answer, asked nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity home = launch();
        // Back must open the exit question: no keeps the activity, and yes finishes it.
        home.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void requestsTheBanner() throws Exception {
        // isLoading shows that loadAd was called on the layout's banner.
        assertTrue(((AdView) launch().findViewById(R.id.adsView)).isLoading());
    }

    @Test
    public void toolbarOpensSearchAndFavourites() throws Exception {
        Activity home = launch();
        // Each click starts one activity, read back with getNextStartedActivity in the order the
        // activities were started.
        home.findViewById(R.id.imgBtnSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.notificationView).performClick();
        assertEquals(FavoriteListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
