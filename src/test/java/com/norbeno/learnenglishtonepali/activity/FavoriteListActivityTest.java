/*
 * Robolectric tests of the favorites screen. Before each test, two favorites are inserted, Hello
 * then Red, so Red is row 1, and the screen is started. The tests check that removing one favorite
 * or all of them happens only after the confirm dialog is answered yes. They also check that the
 * list, the empty state and the menu follow the database.
 */
package com.norbeno.learnenglishtonepali.activity;

import static com.norbeno.learnenglishtonepali.activity.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norbeno.learnenglishtonepali.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.FavoriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

    private FavoriteDatabase db;
    private Activity favourites;

    @Before
    public void saveTwoAndOpen() {
        // Every FavoriteDatabase opens favorites.db, so the rows inserted here are the ones the
        // screen lists.
        db = new FavoriteDatabase(RuntimeEnvironment.getApplication());
        db.insert("Hello", "नमस्ते", "Say Hello.", "images/greetings.png");
        db.insert("Red", "रातो", "Red is a colour.", "images/colours.png");
        favourites = start(FavoriteListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class));
    }

    @Test
    public void heartAsksThenRemovesThatOne() {
        assertEquals(2, list(favourites).getAdapter().getItemCount());
        assertEquals("Red", ((TextView) row(favourites, 1, R.id.tvTitle)).getText().toString());

        tap(favourites, 1, R.id.btn_fav);
        // Answering no must leave both rows in the database.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getAll().size());

        tap(favourites, 1, R.id.btn_fav);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getAll().size());
        // The visible list must shrink as well, not only the database, and the remaining row must
        // be Hello.
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        assertEquals("Hello", db.getAll().get(0).getTitle());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheList() {
        Menu menu = ((Toolbar) favourites.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menus_delete_all).isVisible());
        menu.performIdentifierAction(R.id.menus_delete_all, 0);
        // idle lets pending main-looper work run, so the confirm dialog exists before answer takes
        // the latest one.
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(db.getAll().isEmpty());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tvEmpty).getVisibility());
        // Once the list is empty, the delete-all entry must be hidden.
        assertFalse(menu.findItem(R.id.menus_delete_all).isVisible());
    }
}
