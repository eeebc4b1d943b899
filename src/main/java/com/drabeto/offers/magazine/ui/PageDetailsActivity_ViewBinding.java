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

/**
 * Finds the activity's views by id and routes the favorite and share clicks; unbind undoes both.
 */
public class PageDetailsActivity_ViewBinding<T extends PageDetailsActivity> implements Unbinder {
  protected T target;

  private View view2131558546;

  private View view2131558545;

  @UiThread
  public PageDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, so every bound field is non-null once
    // this constructor returns.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_extendedPage, "field 'viewPager'", ExtendedViewPager.class);
    target.topPanel = Utils.findRequiredView(source, R.id.viewPager_topPanel, "field 'topPanel'");
    target.botomPanel = Utils.findRequiredView(source, R.id.viewPager_bottomPanel, "field 'botomPanel'");
    target.title = Utils.findRequiredViewAsType(source, R.id.viewPager_offerDuration, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewPager_favorite, "field 'favoriteImageView' and method 'onFavoriteClicked'");
    target.favoriteImageView = Utils.castView(view, R.id.viewPager_favorite, "field 'favoriteImageView'", ImageView.class);
    // Kept so unbind can drop the click listener.
    view2131558546 = view;
    // The debouncing listener drops clicks that arrive before the main thread runs again, so a
    // double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPager_share, "method 'onShareClicked'");
    view2131558545 = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.topPanel = null;
    target.botomPanel = null;
    target.title = null;
    target.favoriteImageView = null;

    view2131558546.setOnClickListener(null);
    view2131558546 = null;
    view2131558545.setOnClickListener(null);
    view2131558545 = null;

    this.target = null;
  }
}
