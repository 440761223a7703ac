/*
 * Lists the learning items of one category and lets the user mark them as favorites or open their
 * details. The category id and title arrive as intent extras. The id filters the entries of the
 * bundled contents.json asset, and the title becomes the toolbar text. Stored favorites are read
 * once before parsing so each parsed item can be flagged by a matching title. Favorite taps write
 * straight to FavoriteDatabase and flip the flag on the shown item, so the list and the table stay
 * in step without reparsing.
 */
package com.norbeno.learnenglishtonepali.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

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
import utility.Navigator;
import base.BaseActivity;
import adapter.ContentAdapter;
import database.FavoriteDatabase;
import listener.OnItemClickListener;
import content.ContentItem;
import favorite.FavoriteItem;

public class ItemListActivity extends BaseActivity {

    private Activity  activity;
    private Context   appContext;

    private RecyclerView recyclerView;
    /**
     * Must exist before setupData runs, because parseContents ends with
     * adapter.notifyDataSetChanged.
     */
    private ContentAdapter adapter = null;

    private String categoryId;
    private String categoryTitle;

    private ArrayList<ContentItem> contentItems;
    /**
     * Snapshot of the favorites table taken in setupData. It only sets the initial flags and is
     * not updated by later toggles, which change the ContentItem objects instead.
     */
    private List<FavoriteItem> favorites;
    private FavoriteDatabase favoriteDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        // Layout and adapter come before setupData, which fills the list and needs both the
        // adapter and the adsView. Click handling is attached last, once the adapter exists.
        setupRecyclerView();
        setupData();
        setupItemClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.instance(appContext).resume(activity);
    }

    // ---------- setup ----------

    private void initFields() {
        activity      = this;
        appContext    = getApplicationContext();

        Intent i = getIntent();
        if (i != null) {
            categoryId    = i.getStringExtra("id");
            categoryTitle = i.getStringExtra("title");
        }

        contentItems = new ArrayList<>();
        favorites    = new ArrayList<>();
    }

    private void setupRecyclerView() {
        setContentView(R.layout.activity_item_list);
        recyclerView = findViewById(R.id.rvContent);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ContentAdapter(appContext, activity, contentItems);
        recyclerView.setAdapter(adapter);

        setupToolbar();
        setHomeButtonEnabled(true);
        setupNavigation();
        // Html.fromHtml turns markup or entities in the title into plain text, so "A &amp; B"
        // becomes "A & B".
        setToolbarTitle(Html.fromHtml(categoryTitle).toString());
    }

    private void setupData() {
        resetState();

        favoriteDb = new FavoriteDatabase(appContext);
        favorites.addAll(favoriteDb.getAll());

        readContentsJson();

        AdManager.instance(appContext).load();
        AdManager.instance(appContext).attachBanner(findViewById(R.id.adsView));
    }

    // ---------- data ----------

    private void readContentsJson() {
        // Line breaks are dropped while joining, which JSON tolerates between tokens.
        StringBuffer data = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open("json/content/contents.json")));
            String line;
            while ((line = br.readLine()) != null) data.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { if (br != null) br.close(); }
            catch (Exception e) { e.printStackTrace(); }
        }
        parseContents(data.toString());
    }

    private void parseContents(String result) {
        try {
            // Expects a top-level object with an "items" array. Each entry needs all five string
            // fields, and getString throws JSONException when one is missing.
            JSONArray items = new JSONObject(result).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);

                String title    = obj.getString("title");
                String subTitle = obj.getString("sub_title");
                String category = obj.getString("category");
                String imgUrl   = obj.getString("img_url");
                String details  = obj.getString("details");

                boolean isFav = false;
                // Linear search by title, so flagging costs items times favorites comparisons.
                // Titles act as the favorite key throughout.
                for (int b = 0; b < favorites.size(); b++) {
                    if (favorites.get(b).getTitle().equals(title)) {
                        isFav = true;
                        break;
                    }
                }

                // Every entry is parsed and flag-checked, but only those whose category equals the
                // "id" extra are kept. For example, with categoryId "2", an entry with category
                // "3" is skipped.
                if (categoryId.equals(category)) {
                    contentItems.add(new ContentItem(title, subTitle, category, imgUrl, details, isFav));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so the content view is shown even for an empty or
        // partial list. Entries added before a malformed one stay, because the catch sits outside
        // the loop.
        showContent();
        adapter.notifyDataSetChanged();
    }

    // ---------- interactions ----------

    public void setupItemClicks() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // contentItems is the adapter's list, so position indexes it directly.
                ContentItem item = contentItems.get(position);

                switch (view.getId()) {

                    case R.id.btn_fav:
                        if (item.isFavorite()) {
                            // Deletes by title, matching how favorites are matched in
                            // parseContents.
                            favoriteDb.delete(item.getTitle());
                            item.setFavorite(false);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), getString(R.string.removed_from_fav), Toast.LENGTH_SHORT).show();
                        } else {
                            // The argument order is title, subtitle, details, image URL, unlike
                            // the ContentItem constructor, which takes the image URL before
                            // details.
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

    // ---------- options menu ----------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Home goes to MainActivity through Navigator instead of finishing this screen.
                Navigator.instance().navigateTo(activity, MainActivity.class, true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
