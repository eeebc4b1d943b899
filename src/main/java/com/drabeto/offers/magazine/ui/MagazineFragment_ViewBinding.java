/*
 * Binds MagazineFragment's swipe layout, recycler view and empty view from its layout by id.
 * unbind nulls these fields so the fragment stops referencing the view hierarchy. A second unbind
 * fails, because target is cleared at the end of the first.
 */
package com.drabeto.offers.magazine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabeto.offers.magazine.R;

public class MagazineFragment_ViewBinding<T extends MagazineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MagazineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.magazine_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.magazine_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The empty view is bound as a plain View, since the fragment only changes its visibility.
    target.emptyView = Utils.findRequiredView(source, R.id.magazine_emptyView, "field 'emptyView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
