/*
 * Shows the saved favorites in a vertical list and lets the user open one, remove one or remove
 * all. loadFavorites refills favoriteItems from FavoriteDatabase. The adapter was built around
 * that same list, so it sees the new contents after notifyDataSetChanged. Each removal first goes
 * through a DialogHelper confirmation, and its code string comes back in onDialogResult, which
 * deletes by title and then reloads.
 */
package com.norbeno.learnenglishtonepali.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbeno.learnenglishtonepali.R;

import java.util.ArrayList;

import utility.AdManager;
import utility.DialogHelper;
import utility.Navigator;
import base.BaseActivity;
import adapter.FavoriteAdapter;
import database.FavoriteDatabase;
import listener.OnItemClickListener;
import favorite.FavoriteItem;
import content.ContentItem;

public class FavoriteListActivity extends BaseActivity {

    private Activity       activity;
    private Context        appContext;
    private RecyclerView   recyclerView;
    /**
     * Created in setupViews; onResume checks it for null before reloading.
     */
    private FavoriteAdapter adapter           = null;
    /**
     * Opened on the first loadFavorites call and reused after that; onDialogResult relies on that
     * call having already happened.
     */
    private FavoriteDatabase favoriteDb;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private ArrayList<FavoriteItem> favoriteItems;
    /**
     * Null until onCreateOptionsMenu inflates the menu.
     */
    private MenuItem       deleteAllItem;
    /**
     * Index into favoriteItems of the last tapped favorite button, read when the per-item delete
     * dialog is confirmed.
     */
    private int            selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields come first because setupViews hands favoriteItems and appContext to the adapter,
        // and setupAdapterListener needs the adapter that setupViews creates.
        initFields();
        setupViews();
        setupAds();
        setupAdapterListener();
    }

    // ---------- setup ----------

    private void initFields() {
        activity      = this;
        appContext    = getApplicationContext();
        favoriteItems = new ArrayList<>();
    }

    private void setupViews() {
        setContentView(R.layout.activity_item_list);
        recyclerView = findViewById(R.id.rvContent);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavoriteAdapter(appContext, activity, favoriteItems);
        recyclerView.setAdapter(adapter);

        setHomeButtonEnabled(true);
        setToolbarTitle(getString(R.string.site_menu_fav));
        setupNavigation();
        setupToolbar();
    }

    private void setupAds() {
        AdManager.instance(appContext).load();
        AdManager.instance(appContext).attachBanner(findViewById(R.id.adsView));
    }

    public void setupAdapterListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedPosition = position;

                // Rebuilds a ContentItem for the details screen from the stored fields. The
                // category is left empty, and favorite is true because every row here came from
                // the favorites table.
                ContentItem item = new ContentItem(
                        favoriteItems.get(position).getTitle(),
                        favoriteItems.get(position).getSubTitle(),
                        "",
                        favoriteItems.get(position).getImgUrl(),
                        favoriteItems.get(position).getDetails(),
                        true
                );

                switch (view.getId()) {

                    case R.id.btn_fav:
                        // Only asks for confirmation; the deletion runs in onDialogResult when
                        // "delete_each_fav" comes back with okPressed true.
                        DialogHelper fragment = DialogHelper.newInstance(
                                getString(R.string.site_menu_fav),
                                getString(R.string.delete_fav_item),
                                getString(R.string.yes),
                                getString(R.string.no),
                                "delete_each_fav"
                        );
                        fragment.show(getSupportFragmentManager(), "dialog_fragment");
                        break;

                    case R.id.card_view_top:
                        Navigator.instance().navigateWithItem(activity, DetailsActivity.class, item, false);
                        break;
                }
            }
        });
    }

    // ---------- data ----------

    public void loadFavorites() {
        resetState();

        if (favoriteDb == null) {
            favoriteDb = new FavoriteDatabase(appContext);
        }

        // Clearing before addAll means repeated calls never duplicate rows, which matters because
        // both onResume and onCreateOptionsMenu call this.
        favoriteItems.clear();

        favoriteItems.addAll(favoriteDb.getAll());
        adapter.notifyDataSetChanged();

        // showContent runs first, and showEmptyState then overrides it when the table is empty.
        showContent();

        if (favoriteItems.size() == 0) {
            showEmptyState();
            // Before the menu exists there is nothing to hide; onCreateOptionsMenu calls
            // loadFavorites again once the item is found.
            if (deleteAllItem == null) return;
            deleteAllItem.setVisible(false);
        } else {
            if (deleteAllItem == null) return;
            deleteAllItem.setVisible(true);
        }
    }

    @Override
    public void onDialogResult(Boolean okPressed, String dialogCode) {
        // A cancel, or any code other than the two issued in this class, leaves the data
        // untouched.
        if (okPressed) {
            if (dialogCode.equals("delete_all_fav")) {
                favoriteDb.deleteAll();
                loadFavorites();
            } else if (dialogCode.equals("delete_each_fav")) {
                // Favorites are keyed by title, so selectedPosition is turned into the title of
                // the row that opened the dialog.
                favoriteDb.delete(favoriteItems.get(selectedPosition).getTitle());
                loadFavorites();
            }
        }
    }

    // ---------- lifecycle / options ----------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_all, menu);
        deleteAllItem = menu.findItem(R.id.menus_delete_all);
        // Reloads here so deleteAllItem's visibility matches the current list as soon as the item
        // exists.
        loadFavorites();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                Navigator.instance().navigateTo(activity, MainActivity.class, true);
                return true;

            case R.id.menus_delete_all:
                DialogHelper fragment = DialogHelper.newInstance(
                        getString(R.string.site_menu_fav),
                        getString(R.string.delete_all_fav_item),
                        getString(R.string.yes),
                        getString(R.string.no),
                        "delete_all_fav"
                );
                fragment.show(getSupportFragmentManager(), "dialog_fragment");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is also started through Navigator.
        Navigator.instance().navigateTo(activity, MainActivity.class, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            loadFavorites();
        }
    }
}
