/*
 * Reads the ContentItem stored under the "item" extra and fills the screen from it. The item's
 * title becomes the toolbar title, its sub title and details fill their views, and the image is
 * decoded from the asset at its image path. The toolbar shows an up arrow; pressing it finishes
 * this screen and returns to the one below.
 */
package com.norbeno.learnenglishtonepali.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeno.learnenglishtonepali.R;

import java.io.IOException;
import java.io.InputStream;

import base.BaseActivity;
import content.ContentItem;

/**
 * Shows one item handed on by Navigator.navigateWithItem: title, sub title, details and image.
 */
public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Requires an "item" extra holding a ContentItem, since every line below reads from item.
        ContentItem item = (ContentItem) getIntent().getSerializableExtra("item");

        // setupToolbar installs the toolbar as the action bar, so each of the three settings that
        // follow is applied at once.
        setupToolbar();
        setHomeButtonEnabled(true);
        setupNavigation();
        setToolbarTitle(item.getTitle());

        ((TextView) findViewById(R.id.tvSubTitle)).setText(item.getSubTitle());
        // Details may carry HTML markup, so it is shown as plain text.
        ((TextView) findViewById(R.id.tvDetails)).setText(Html.fromHtml(item.getDetails()).toString());
        // If the asset is missing, the trace is printed and the image view stays empty, while the
        // texts set above remain.
        try (InputStream in = getAssets().open(item.getImgUrl())) {
            ((ImageView) findViewById(R.id.ivImage)).setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen rather than starting a new one, so the list below reappears
            // as it was left.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
