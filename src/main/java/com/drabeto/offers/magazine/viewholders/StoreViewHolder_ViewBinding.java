/*
 * Attaches the logo and duration fields and the card click to a StoreViewHolder, and clears them
 * again in unbind. Each lookup is required and throws when its id is missing from the inflated
 * row.
 */
package com.drabeto.offers.magazine.viewholders;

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
 * Finds the store item's views by id and routes the card click to onItemClicked.
 */
public class StoreViewHolder_ViewBinding<T extends StoreViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View cardView;

  @UiThread
  public StoreViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.item_store_logo, "field 'logoImageView'", ImageView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.item_store_duration, "field 'durationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_store_card_view, "method 'onItemClicked'");
    cardView = view;
    // The debouncing listener drops rapid repeat taps before calling onItemClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logoImageView = null;
    target.durationTextView = null;

    // Removing the listener stops the card from calling back into a holder whose fields are now
    // null.
    cardView.setOnClickListener(null);
    cardView = null;

    this.target = null;
  }
}
