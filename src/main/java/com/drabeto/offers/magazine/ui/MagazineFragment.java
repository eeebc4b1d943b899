/*
 * Lists a magazine's pages in a RecyclerView with pull-to-refresh, in one of two modes set by the
 * arguments. Default mode fetches pages for a Magazine through ApiManager, with this fragment as
 * the callback. Favourite mode shows a page list it was given and reloads it from DatabaseManager.
 * Both modes end in displayData, which switches the empty view, passes the list and the HD
 * preference to the adapter, and invalidates the options menu. The pages field holds the current
 * list; PageDetailsActivity receives it when a page is clicked.
 */
package com.drabeto.offers.magazine.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.drabeto.offers.magazine.adapters.MagazineAdapter;
import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.models.Page;
import com.drabeto.offers.magazine.network.ApiManager;
import com.drabeto.offers.magazine.network.NetworkCallback;
import com.drabeto.offers.magazine.trackers.TrackersManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MagazineFragment extends Fragment implements MagazineAdapter.MagazineAdapterListener,
        SwipeRefreshLayout.OnRefreshListener, NetworkCallback<Page> {

  private static final String KEY_MAGAZINE = "KEY_MAGASINE_PAGE";
  private static final String KEY_TYPE = "KEY_MAGAZINE_TYPE";
  private static final String KEY_PAGE_LIST = "KEY_PAGE_LIST";
  /**
   * Stored under KEY_TYPE. A value other than these two makes onViewCreated load nothing.
   */
  public static final int MAGAZINE_TYPE_DEFAULT = 0;
  public static final int MAGAZINE_TYPE_FAVORITE = 1;

  @Retention(RetentionPolicy.SOURCE)
  public @interface MagazineType {
  }

  private Magazine magazine;
  private ArrayList<Page> pages;
  private int magazineType;

  @BindView(R.id.magazine_recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.magazine_swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.magazine_emptyView)
  View emptyView;
  MagazineAdapter magazineAdapter;

  /**
   * No page list is put in the arguments, so pages starts null and onViewCreated fetches from the
   * network.
   */
  public static Fragment newInstance(Magazine magazine) {
    Fragment fragment = new MagazineFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_MAGAZINE, magazine);
    arguments.putInt(KEY_TYPE, MAGAZINE_TYPE_DEFAULT);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * No magazine is put in the arguments, so every use of magazine is limited to default mode.
   */
  public static Fragment newInstance(ArrayList<Page> pageList) {
    Fragment fragment = new MagazineFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelableArrayList(KEY_PAGE_LIST, pageList);
    arguments.putInt(KEY_TYPE, MAGAZINE_TYPE_FAVORITE);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // getArguments must be non-null, so the fragment has to be built through a newInstance
    // factory. A missing type key reads as 0, which is default mode.
    magazine = getArguments().getParcelable(KEY_MAGAZINE);
    magazineType = getArguments().getInt(KEY_TYPE);
    pages = getArguments().getParcelableArrayList(KEY_PAGE_LIST);
  }

  private void getOffers(Magazine magazine) {
    // The spinner stays on until onDataReady or onFailure turns it off.
    swipeRefreshLayout.setRefreshing(true);

    ApiManager.getInstance().fetchMagazineDetails(magazine, this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_magazine, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    magazineAdapter = new MagazineAdapter(getContext(), this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(magazineAdapter);


    swipeRefreshLayout.setOnRefreshListener(this);

    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // In default mode, pages is non-null only after an earlier fetch. If the view is rebuilt
    // without onCreate, those pages are shown again without a new fetch.
    if (magazineType == MAGAZINE_TYPE_DEFAULT) {
      if (pages != null) {
        loadDefaultPages();
      } else {
        getOffers(magazine);
      }
    } else if (magazineType == MAGAZINE_TYPE_FAVORITE) {
      loadDefaultPages();
    }
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This cast means the fragment can only be hosted by MagazineActivity. Favourite mode has no
    // magazine, so it uses a string resource for the title.
    ActionBar actionBar = ((MagazineActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      if (magazineType == MAGAZINE_TYPE_FAVORITE) {
        actionBar.setTitle(getString(R.string.generic_favorite));
      } else {
        actionBar.setTitle(magazine.getTitle());
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Default mode inflates magazine_menu; any other type gets the favourite menu.
    inflater.inflate(magazineType == MAGAZINE_TYPE_DEFAULT ?
            R.menu.magazine_menu : R.menu.magazine_favorite, menu);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Each item is looked up with a null check, so the same code works with either menu.
    MenuItem menuItem = menu.findItem(R.id.magazine_HD_toggle);
    if (menuItem != null) {
      menuItem.setTitle(getHDStatusText());
    }

    // The HD state is sent as a Facebook user property each time the menu is prepared. displayData
    // triggers that through invalidateOptionsMenu.
    TrackersManager.trackHDModeUsage(PrefManager.isHDEnabled(getActivity()));

    MenuItem favorite = menu.findItem(R.id.menu_item_favorite);

    if (favorite != null) {
      // The delete-favourites item shows only while the favourites table has rows.
      favorite.setVisible(!DatabaseManager.getInstance().isFavoriteEmpty());
    }

  }

  private String getHDStatusText() {
    return PrefManager.isHDEnabled(getActivity()) ?
            getString(R.string.magazine_hd) :
            getString(R.string.magazine_hd_disabled);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        getActivity().finish();
        break;

      // The preference is flipped first, so the title and the redisplay both read the new value.
      case R.id.magazine_HD_toggle:
        PrefManager.toggleHD(getContext());
        item.setTitle(getHDStatusText());
        // Reload data
        displayData(pages, PrefManager.isHDEnabled(getContext()));
        break;

      case R.id.menu_item_favorite:
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.favorite_are_you_sure))
                .setMessage(getString(R.string.favorite_all_favorites_will_be_deleted))
                .setPositiveButton(R.string.favorite_delete_title, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Delete all favorites
                    DatabaseManager.getInstance().clearAllFavorites();
                    // Invalidating the menu hides the favorite item now that the table is empty;
                    // null pages show the empty view.
                    getActivity().invalidateOptionsMenu();
                    pages = null;
                    loadDefaultPages();
                  }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }

                })
                .show();

        break;
      case R.id.magazine_refresh:
        onRefresh();
        break;

      default:
        break;
    }
    // Each case breaks out and returns the superclass result, including the items handled here.
    return super.onOptionsItemSelected(item);
  }

  private void loadDefaultPages() {
    displayData(pages, PrefManager.isHDEnabled(getActivity()));
  }

  /**
   * Accepts null or empty input. For example, an empty list shows the empty view and still hands
   * the adapter that empty list.
   */
  private void displayData(@Nullable List<Page> list, boolean isHdEnabled) {
    if (list != null && !list.isEmpty()) {
      emptyView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
    magazineAdapter.setData(list, isHdEnabled);
    getActivity().invalidateOptionsMenu();
  }

  @Override
  public void onPageClicked(Page page) {
    // The details screen gets the whole list plus the clicked page's position. indexOf matches by
    // equals and returns -1 when no match is found.
    startActivity(PageDetailsActivity.newIntent(getActivity(), pages, pages.indexOf(page)));
  }

  @Override
  public void onRefresh() {
    // Favourites load from the database synchronously, so the spinner is cleared at once. Default
    // mode clears it in the network callbacks.
    if (magazineType == MAGAZINE_TYPE_FAVORITE) {
      pages = DatabaseManager.getInstance().getFavoriteList();
      loadDefaultPages();
      swipeRefreshLayout.setRefreshing(false);
    } else {
      getOffers(magazine);
    }
  }

  @Override
  public void onDataReady(List<Page> data) {
    // The network result can arrive after the fragment is detached. Touching views or resources
    // then would fail, so the result is dropped.
    if (isAdded()) {
      swipeRefreshLayout.setRefreshing(false);
      // The result is copied into an ArrayList that the fragment owns, and that copy becomes the
      // current pages.
      pages = new ArrayList<>(data);
      loadDefaultPages();
    }
  }

  @Override
  public void onFailure(Throwable e) {
    if (isAdded()) {
      swipeRefreshLayout.setRefreshing(false);
      // The fragment can still be added while its view is already destroyed, and a Snackbar needs
      // a view.
      if (getView() != null) {
        Snackbar.make(getView(), getString(R.string.unexpected_error_occured),
                Snackbar.LENGTH_SHORT).show();
      }
    }
  }
}
