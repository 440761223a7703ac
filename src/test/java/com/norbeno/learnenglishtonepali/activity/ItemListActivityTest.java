/*
 * Robolectric tests of the list for one category, opened with id "1" and a title that carries bold
 * markup. They check the title shown and the rows of that category, and that the up arrow goes
 * back home. They also check that the heart adds and removes a favorite with a toast, that hearts
 * reflect favorites saved earlier, and that a card tap opens DetailsActivity with the item.
 */
package com.norbeno.learnenglishtonepali.activity;

import static com.norbeno.learnenglishtonepali.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norbeno.learnenglishtonepali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import database.FavoriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {

    private Activity openGreetings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class);
        // The title extra holds HTML, and the test expects the action bar to show it as plain
        // text.
        return start(ItemListActivity.class, intent.putExtra("id", "1").putExtra("title", "<b>Greetings</b>"));
    }

    private int favImage(Activity list, int position) {
        // getCreatedFromResId reports which drawable resource the heart was set from, so it can be
        // compared with ic_fav_on and ic_fav_off.
        return shadowOf(((ImageButton) row(list, position, R.id.btn_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsOnlyTheChosenCategory() {
        Activity list = openGreetings();
        assertEquals("Greetings", ((AppCompatActivity) list).getSupportActionBar().getTitle().toString());
        // Across these tests, the rows of category 1 are Hello, Thank you and Good night at
        // positions 0 to 2.
        assertEquals(3, list(list).getAdapter().getItemCount());
        assertEquals("Thank you", ((TextView) row(list, 1, R.id.tvTitle)).getText().toString());
        assertEquals("धन्यवाद", ((TextView) row(list, 1, R.id.tvSubTitle)).getText().toString());
    }

    @Test
    public void upArrowGoesBackHome() {
        Activity list = openGreetings();
        // The up arrow must be shown. Pressing it must start MainActivity with clear-top and
        // finish the list, which is Navigator's clearTop path.
        assertTrue((((AppCompatActivity) list).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(list).clickMenuItem(android.R.id.home);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(list.isFinishing());
    }

    @Test
    public void heartAddsThenRemovesTheFavourite() {
        Activity list = openGreetings();
        FavoriteDatabase db = new FavoriteDatabase(list);
        tap(list, 0, R.id.btn_fav);
        // The first tap must save Hello and show the added toast. A second tap on the same heart
        // must delete it, show the removed toast and switch the drawable back.
        assertEquals("Hello", db.getAll().get(0).getTitle());
        assertEquals(list.getString(R.string.added_to_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_on, favImage(list, 0));

        tap(list, 0, R.id.btn_fav);
        assertTrue(db.getAll().isEmpty());
        assertEquals(list.getString(R.string.removed_from_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_off, favImage(list, 0));
    }

    @Test
    public void showsFavouritesSavedEarlier() {
        // This saves Good night before the screen starts, with empty details and image. Row 2 must
        // then show the on heart while row 0 stays off.
        new FavoriteDatabase(RuntimeEnvironment.getApplication()).insert("Good night", "शुभ रात्रि", "", "");
        Activity list = openGreetings();
        assertEquals(R.drawable.ic_fav_off, favImage(list, 0));
        assertEquals(R.drawable.ic_fav_on, favImage(list, 2));
    }

    @Test
    public void cardOpensTheDetails() {
        Activity list = openGreetings();
        tap(list, 0, R.id.card_view_top);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is fed to a fresh DetailsActivity, which checks that the item
        // travels whole inside the extra.
        AppCompatActivity details = start(DetailsActivity.class, next);
        assertEquals("Hello", details.getSupportActionBar().getTitle().toString());
        assertEquals("नमस्ते", ((TextView) details.findViewById(R.id.tvSubTitle)).getText().toString());
        // The details are expected as plain text, since DetailsActivity passes them through
        // Html.fromHtml before setting them.
        assertEquals("Say Hello when you meet someone.", ((TextView) details.findViewById(R.id.tvDetails)).getText().toString());
        assertNotNull(((ImageView) details.findViewById(R.id.ivImage)).getDrawable());
    }
}
