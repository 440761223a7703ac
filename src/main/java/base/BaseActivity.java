package base;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbeno.learnenglishtonepali.R;
import com.norbeno.learnenglishtonepali.activity.FavoriteListActivity;

import utility.ConsentHelper;
import utility.Navigator;

/**
 * Parent of every screen: the toolbar as action bar, the loading, content and empty states, and
 * the answers of DialogHelper. Toolbar settings made before setupToolbar are applied once it runs.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean homeButtonEnabled;
    private boolean navigationShown;
    private String  toolbarTitle;

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        applyToolbar();
    }

    public void setHomeButtonEnabled(boolean enabled) {
        homeButtonEnabled = enabled;
        applyToolbar();
    }

    public void setupNavigation() {
        navigationShown = true;
        applyToolbar();
    }

    public void setToolbarTitle(String title) {
        toolbarTitle = title;
        applyToolbar();
    }

    private void applyToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar == null) return;
        bar.setHomeButtonEnabled(homeButtonEnabled);
        bar.setDisplayHomeAsUpEnabled(navigationShown);
        if (toolbarTitle != null) bar.setTitle(toolbarTitle);
    }

    /** The home toolbar's favorites entry opens the favorites screen. */
    public void setupNotification() {
        findViewById(R.id.notificationView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.instance().navigateTo(BaseActivity.this, FavoriteListActivity.class, false);
            }
        });
    }

    // ---------- states: one of loading, content and empty shows at a time ----------

    public void resetState() {
        showState(R.id.progressBar);
    }

    public void showContent() {
        showState(R.id.rvContent);
    }

    public void showEmptyState() {
        showState(R.id.tvEmpty);
    }

    private void showState(int shownId) {
        for (int id : new int[]{R.id.progressBar, R.id.rvContent, R.id.tvEmpty}) {
            findViewById(id).setVisibility(id == shownId ? View.VISIBLE : View.GONE);
        }
    }

    public void onDialogResult(Boolean okPressed, String dialogCode) {
        if (ConsentHelper.DIALOG_CODE.equals(dialogCode)) {
            ConsentHelper.saveConsent(this, okPressed);
        }
    }
}
