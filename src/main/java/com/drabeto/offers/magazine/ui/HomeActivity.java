/*
 * This is the launcher screen. onCreate builds the list and asks ApiManager for all magazines,
 * passing this activity as the callback. onDataReady then fills the adapter, and onFailure shows a
 * short snackbar. A click on a magazine comes back through onMagazineClicked. The options menu
 * either opens the favorites in the same MagazineActivity used for a single magazine, or lays the
 * contact fragment over the screen. Each click is tracked before the screen changes.
 */
package com.drabeto.offers.magazine.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.drabeto.offers.BaseActivity;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.adapters.HomeAdapter;
import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.network.ApiManager;
import com.drabeto.offers.magazine.network.NetworkCallback;
import com.drabeto.offers.magazine.trackers.TrackersManager;

import java.util.List;

/**
 * The launcher: lists the visible magazines and leads to a magazine, the favorites and contact us.
 */
public class HomeActivity extends BaseActivity implements HomeAdapter.HomeAdapterActionListener,
        NetworkCallback<Magazine> {

    private HomeAdapter homeAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below can find the toolbar
        // and the list.
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The adapter is attached to the list before the fetch starts, so onDataReady only has to
        // replace its data.
        homeAdapter = new HomeAdapter(this, this);
        recyclerView = (RecyclerView) findViewById(R.id.home_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homeAdapter);

        // The fetch starts last, after recyclerView is assigned, because onFailure anchors its
        // snackbar on that view.
        ApiManager.getInstance().fetchAllMagazines(this);
    }

    @Override
    public void onDataReady(List<Magazine> data) {
        homeAdapter.setData(data);
    }

    @Override
    public void onFailure(Throwable t) {
        // The snackbar needs a view in the layout to attach to, so it uses the list.
        Snackbar.make(recyclerView, getString(R.string.unexpected_error_occured),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onMagazineClicked(Magazine magazine) {
        TrackersManager.trackMagazineClick(magazine);
        startActivity(MagazineActivity.newInstance(this, magazine));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_favorite:
                TrackersManager.trackFavoriteClick();
                // The favorites reuse MagazineActivity, which is given the stored favorite list
                // instead of a magazine.
                startActivity(MagazineActivity.newInstance(this,
                        DatabaseManager.getInstance().getFavoriteList()));
                return true;

            case R.id.home_contactUs:
                TrackersManager.trackSettingsClick();
                // Shown over the whole screen; back returns to the list.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new ContactUsFragment())
                        .addToBackStack(null)
                        .commit();
                return true;

            default:
                // Any item not handled here goes to the base class, which returns its own result.
                return super.onOptionsItemSelected(item);
        }
    }
}
