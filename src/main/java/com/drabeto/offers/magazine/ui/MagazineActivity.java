/*
 * Hosts a MagazineFragment in one of two modes, chosen by which intent extra is present. Each
 * newInstance factory sets exactly one extra. On first creation onCreate adds the fragment for
 * whichever extra is non-null. Every creation is counted as a page view.
 */
package com.drabeto.offers.magazine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabeto.offers.BaseActivity;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.models.Page;
import com.drabeto.offers.magazine.trackers.TrackersManager;

import java.util.ArrayList;

public class MagazineActivity extends BaseActivity {

  private static final String KEY_MAGAZINE = "KEY_MAGAZINE";
  private static final String KEY_PAGE_LIST = "KEY_PAGE_LIST";

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Opens one magazine; the Magazine is carried as a Parcelable extra.
   */
  public static Intent newInstance(Context context, Magazine magazine) {
    Intent intent = new Intent(context, MagazineActivity.class);
    intent.putExtra(KEY_MAGAZINE, magazine);
    return intent;
  }

  /**
   * Opens a given list of pages, in the fragment's favourite mode.
   */
  public static Intent newInstance(Context context, ArrayList<Page> pageList) {
    Intent intent = new Intent(context, MagazineActivity.class);
    intent.putParcelableArrayListExtra(KEY_PAGE_LIST, pageList);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_magazine);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    // After recreation the fragment manager restores the fragment it already had, so a new one is
    // added only on first creation.
    if (savedInstanceState == null) {

      Magazine magazine = getIntent().getParcelableExtra(KEY_MAGAZINE);
      if (magazine != null) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, MagazineFragment.newInstance(magazine))
                .commit();
        // Only magazine mode logs a store-open event, keyed by the magazine title.
        TrackersManager.trackStoreOpened(magazine.getTitle());
      }

      ArrayList<Page> pageList = getIntent().getParcelableArrayListExtra(KEY_PAGE_LIST);
      if (pageList != null) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, MagazineFragment.newInstance(pageList))
                .commit();
      }
    }

    // This runs outside the savedInstanceState check, so a rotation also logs a page view.
    TrackersManager.trackPageOpen();
  }
}
