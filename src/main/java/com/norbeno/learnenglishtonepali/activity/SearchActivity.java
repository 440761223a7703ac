/*
 * Lets the user search every learning item by its detail text and then toggle favorites or open
 * details from the matches. At startup the favorites table is read and contents.json is parsed
 * into allItems, with each item flagged by a title match. The search view in the options menu
 * refilters on every text change, copying matching items from allItems into results, which is the
 * list the adapter displays. Because results holds the same ContentItem objects as allItems, a
 * favorite toggled on a match stays visible when the query changes.
 */
package com.norbeno.learnenglishtonepali.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbeno.learnenglishtonepali.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdManager;
import base.BaseActivity;
import adapter.ContentAdapter;
import database.FavoriteDatabase;
import listener.OnItemClickListener;
import content.ContentItem;
import favorite.FavoriteItem;
import utility.Navigator;

public class SearchActivity extends BaseActivity {

    private Activity    activity;
    private Context     appContext;

    private RecyclerView recyclerView;
    private ContentAdapter adapter = null;

    /**
     * The full parsed catalogue across all categories; it is never shown directly.
     */
    private ArrayList<ContentItem> allItems;
    /**
     * The adapter's backing list. It starts empty, so nothing is listed until the query text first
     * changes.
     */
    private ArrayList<ContentItem> results;
    /**
     * Read once at startup to flag items; later toggles change the ContentItem flags and the
     * table, not this list.
     */
    private List<FavoriteItem>    favorites;
    private FavoriteDatabase      favoriteDb;

    // ---------- lifecycle ----------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        // The adapter must exist before loadData, because parseItems notifies it.
        setupRecyclerView();
        loadData();
        setupItemClicks();
    }

    // ---------- setup ----------

    private void initFields() {
        activity   = this;
        appContext = getApplicationContext();

        allItems  = new ArrayList<>();
        favorites = new ArrayList<>();
        results   = new ArrayList<>();
    }

    private void setupRecyclerView() {
        setContentView(R.layout.activity_item_list);
        recyclerView = findViewById(R.id.rvContent);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ContentAdapter(appContext, activity, results);
        recyclerView.setAdapter(adapter);

        setupToolbar();
        setHomeButtonEnabled(true);
        setupNavigation();
        setToolbarTitle(getString(R.string.search));
    }

    private void loadData() {
        // The banner is attached inside loadFavoritesAndAds before AdManager.load is called here.
        loadFavoritesAndAds();
        AdManager.instance(appContext).load();
    }

    // ---------- data ----------

    private void loadFavoritesAndAds() {
        resetState();
        favoriteDb = new FavoriteDatabase(appContext);
        favorites.addAll(favoriteDb.getAll());
        readContentsJson();
        AdManager.instance(appContext).attachBanner(findViewById(R.id.adsView));
    }

    private void readContentsJson() {
        StringBuffer data = new StringBuffer();
        BufferedReader br = null;
        try {
            // Line breaks are dropped while reading, and partial data from a failed read is still
            // parsed.
            br = new BufferedReader(new InputStreamReader(getAssets().open("json/content/contents.json")));
            String line;
            while ((line = br.readLine()) != null) data.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { if (br != null) br.close(); }
            catch (Exception e) { e.printStackTrace(); }
        }
        parseItems(data.toString());
    }

    private void parseItems(String result) {
        try {
            // Expects an "items" array whose entries each carry title, sub_title, category,
            // img_url and details as strings.
            JSONArray items = new JSONObject(result).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);

                String title    = obj.getString("title");
                String subTitle = obj.getString("sub_title");
                String category = obj.getString("category");
                String imgUrl   = obj.getString("img_url");
                String details  = obj.getString("details");

                boolean isFav = false;
                // Matches by title against the favorites snapshot, since favorites are keyed by
                // title.
                for (int b = 0; b < favorites.size(); b++) {
                    if (favorites.get(b).getTitle().equals(title)) {
                        isFav = true;
                        break;
                    }
                }
                // No category filter here, so every entry is kept. Entries before a malformed one
                // survive, because the catch is outside the loop.
                allItems.add(new ContentItem(title, subTitle, category, imgUrl, details, isFav));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // results is still empty at this point, so the list stays blank until the user types.
        showContent();
        adapter.notifyDataSetChanged();
    }

    // ---------- interactions ----------

    public void setupItemClicks() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position refers to the filtered list shown by the adapter
                ContentItem item = results.get(position);

                switch (view.getId()) {

                    case R.id.btn_fav:
                        if (item.isFavorite()) {
                            // The flag is changed on the shared object, so allItems sees the
                            // change too and later filters show it.
                            favoriteDb.delete(item.getTitle());
                            item.setFavorite(false);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), getString(R.string.removed_from_fav), Toast.LENGTH_SHORT).show();
                        } else {
                            // The argument order is title, subtitle, details, image URL.
                            favoriteDb.insert(item.getTitle(), item.getSubTitle(), item.getDetails(), item.getImgUrl());
                            item.setFavorite(true);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.card_view_top:
                        Navigator.instance().navigateWithItem(activity, DetailsActivity.class, item, false);
                        break;
                }
            }
        });
    }

    // ---------- search ----------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        // After 200 ms the search view is expanded with setIconified(false) and focused, so the
        // user can type without tapping it first.
        searchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
            }
        }, 200);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Each change rebuilds results from allItems rather than narrowing the previous
                // results, so deleting characters widens the match again.
                resetState();
                // Both sides are lowercased, which makes the match case-insensitive: "HELLO"
                // matches details containing "Hello".
                query = query.toLowerCase();
                results.clear();

                // Only details is searched, not title or subtitle. An empty query matches every
                // item because any string contains "".
                for (int i = 0; i < allItems.size(); i++) {
                    String details = allItems.get(i).getDetails().toLowerCase();
                    if (details.contains(query)) {
                        results.add(allItems.get(i));
                    }
                }
                adapter.notifyDataSetChanged();

                if (results.isEmpty()) {
                    showEmptyState();
                } else {
                    showContent();
                }
                // Returning false leaves SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since filtering already happened as the text changed.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Home only finishes, returning to whichever screen opened search.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
