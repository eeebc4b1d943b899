/*
 * Wires PageDetailsActivity's annotated fields and click methods to views found by id under the
 * source view, and undoes that wiring in unbind. The layout must contain every listed id, because
 * each required lookup throws when a view is missing and names the field or method from its
 * description string. The favorite view is both the favoriteImageView field and the target of
 * onFavoriteClicked, while the share view is kept only for its click listener.
 */
package com.drabeto.offers.magazine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabeto.offers.magazine.R;

public class PageDetailsActivity_ViewBinding<T extends PageDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are held only so that unbind can detach their click listeners later.
   */
  private View favoriteView;

  private View shareView;

  @UiThread
  public PageDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_extendedPage, "field 'viewPager'", ExtendedViewPager.class);
    target.topPanel = Utils.findRequiredView(source, R.id.viewPager_topPanel, "field 'topPanel'");
    target.bottomPanel = Utils.findRequiredView(source, R.id.viewPager_bottomPanel, "field 'bottomPanel'");
    target.title = Utils.findRequiredViewAsType(source, R.id.viewPager_offerDuration, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewPager_favorite, "field 'favoriteImageView' and method 'onFavoriteClicked'");
    target.favoriteImageView = Utils.castView(view, R.id.viewPager_favorite, "field 'favoriteImageView'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPager_share, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.topPanel = null;
    target.bottomPanel = null;
    target.title = null;
    target.favoriteImageView = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
