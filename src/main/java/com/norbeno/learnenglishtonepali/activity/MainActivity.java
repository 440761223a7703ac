/*
 * Entry screen that shows the list of lesson categories and routes into them. onCreate first asks
 * for consent, then builds the layout, fills categories from the bundled categories.json asset,
 * wires the clicks and finally starts OneSignal. The categories list is shared with
 * CategoryAdapter, so parseCategories only has to append and notify. A tapped category card opens
 * ItemListActivity with that category's id and name, and the search button opens SearchActivity.
 */
package com.norbeno.learnenglishtonepali.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utility.AdManager;
import utility.AppExitHelper;
import utility.ConsentHelper;
import utility.Navigator;

import com.norbeno.learnenglishtonepali.R;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import adapter.CategoryAdapter;
import category.CategoryItem;
import listener.OnItemClickListener;

public class MainActivity extends BaseActivity {

    private Activity      activity;
    private Context       appContext;

    private RecyclerView     recyclerView;
    private CategoryAdapter  adapter = null;
    private ImageButton      searchButton;
    private ArrayList<CategoryItem> categories;
    private RelativeLayout notificationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent is requested before any layout or ad banner is set up.
        ConsentHelper.showConsent(this, getSupportFragmentManager());
        initFields();
        setupRecyclerView();
        setupData();
        setupListeners();

        // OneSignal is initialised with this activity's context before its app id is set.
        OneSignal.initWithContext(MainActivity.this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }

    // ---------- setup ----------

    private void initFields() {
        activity   = this;
        appContext = getApplicationContext();
        // Created before setupRecyclerView because the adapter is built around this exact list.
        categories = new ArrayList<>();
    }

    private void setupRecyclerView() {
        setContentView(R.layout.activity_main);

        notificationLayout = findViewById(R.id.notificationView);
        searchButton       = findViewById(R.id.imgBtnSearch);

        recyclerView = findViewById(R.id.rvContent);

        // A GridLayoutManager with a span count of 1 lays the categories out one per row.
        recyclerView.setLayoutManager(
                new GridLayoutManager(activity,
                        1, RecyclerView.VERTICAL, false));
        adapter = new CategoryAdapter(appContext, activity, categories);
        recyclerView.setAdapter(adapter);

        // No up arrow is shown on this top-level screen.
        setHomeButtonEnabled(false);
        setupNotification();
        setupToolbar();
    }

    private void setupListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.instance().navigateTo(activity, SearchActivity.class, false);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                CategoryItem item = categories.get(position);

                int id = view.getId();
                // Only taps on the card itself navigate; any other view the adapter reports is
                // ignored.
                if (id == R.id.card_view) {
                    // Passes the category's id and display name on for the next screen.
                    Navigator.instance().navigateWithCategory(activity, ItemListActivity.class, item.getId(), item.getName(), false);
                }
            }
        });
    }

    // ---------- data ----------

    private void setupData() {
        // Loads and shows the category list, then attaches the banner.
        resetState();
        readCategoriesJson();

        AdManager.instance(appContext).attachBanner(findViewById(R.id.adsView));
    }

    private void readCategoriesJson() {
        // Lines are concatenated without separators, and a read error still lets whatever was read
        // be parsed.
        StringBuffer data = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open("json/content/categories.json")));
            String line;
            while ((line = br.readLine()) != null) data.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { if (br != null) br.close(); }
            catch (Exception e) { e.printStackTrace(); }
        }
        parseCategories(data.toString());
    }

    private void parseCategories(String result) {
        try {
            // Each entry needs "category_id", "category_name" and "category_img". A missing field
            // throws and ends the loop, but categories already added are kept.
            JSONArray items = new JSONObject(result).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);

                String catId    = obj.getString("category_id");
                String catName  = obj.getString("category_name");
                String catImage = obj.getString("category_img");

                categories.add(new CategoryItem(catId, catName, catImage));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown even when parsing failed, so a broken asset yields an empty list rather than no
        // content view.
        showContent();
        adapter.notifyDataSetChanged();
    }

    // ---------- lifecycle ----------

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.instance(appContext).resume(activity);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving the app depends on AppExitHelper.confirmExit.
        AppExitHelper.confirmExit(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
