package com.drabeto.offers.magazine.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabeto.offers.magazine.R;

/**
 * Finds the page item's views by id and routes the frame click to onPageClicked.
 */
public class PageViewHolder_ViewBinding<T extends PageViewHolder> implements Unbinder {
  protected T target;

  private View itemPageFrameView;

  @UiThread
  public PageViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.item_page_image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_page_downloadProgress, "field 'progressBar'", ProgressBar.class);
    // The frame has no field of its own; it is only looked up to attach the click.
    view = Utils.findRequiredView(source, R.id.item_page_frame, "method 'onPageClicked'");
    itemPageFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.progressBar = null;

    itemPageFrameView.setOnClickListener(null);
    itemPageFrameView = null;

    this.target = null;
  }
}
