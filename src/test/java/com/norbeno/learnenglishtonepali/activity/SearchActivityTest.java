/*
 * Robolectric tests that drive SearchActivity through its toolbar search field and check the
 * result list, the empty state and favourite storage. Each test builds its activity through
 * search(), which starts the activity, opens the search action, types the query and then calls
 * idle() before the assertions read the screen through the Screens helpers.
 */
package com.norbeno.learnenglishtonepali.activity;

import static com.norbeno.learnenglishtonepali.activity.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norbeno.learnenglishtonepali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.FavoriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Activity search(String query) {
        Activity search = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        MenuItem item = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The action view is expanded before its SearchView is used; passing false to setQuery
        // leaves the query unsubmitted.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        idle();
        return search;
    }

    @Test
    public void findsItemsByDetailsIgnoringCase() {
        // An upper-case query against lower-case details is what tests the case-insensitive match.
        Activity search = search("THE");
        // the details of One, Two ("brothers"), Ten, Red, Blue and Green hold "the"
        assertEquals(6, list(search).getAdapter().getItemCount());
        assertEquals("One", ((TextView) row(search, 0, R.id.tvTitle)).getText().toString());
        assertEquals("Red", ((TextView) row(search, 3, R.id.tvTitle)).getText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        Activity search = search("elephant");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvEmpty).getVisibility());
        // An empty result must hide the list as well as show the message.
        assertEquals(View.GONE, search.findViewById(R.id.rvContent).getVisibility());
    }

    @Test
    public void heartOnAResultStoresTheFavourite() {
        Activity search = search("sky");
        tap(search, 0, R.id.btn_fav);
        // A fresh FavoriteDatabase on the activity reads back what the heart tap stored, and its
        // first entry is expected to be Blue.
        assertEquals("Blue", new FavoriteDatabase(search).getAll().get(0).getTitle());
    }
}
