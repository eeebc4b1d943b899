/*
 * Connects a ContactUsFragment to its inflated layout as a ButterKnife Unbinder. The constructor
 * looks up each view by id, stores the two text fields, the toolbar and the rate-us view on the
 * fragment, and attaches click listeners that call rateUs, sendComment, likeUs, followUs and
 * shareApp. unbind reverses all of it and can run only once.
 */
package com.drabeto.offers.magazine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabeto.offers.magazine.R;

public class ContactUsFragment_ViewBinding<T extends ContactUsFragment> implements Unbinder {
  protected T target;

  /**
   * Views that got listeners are kept here so unbind can detach them, including the ones never
   * stored on the fragment.
   */
  private View rateUsView;
  private View sendButtonView;
  private View likeUsView;
  private View followUsView;
  private View shareAppView;

  @UiThread
  public ContactUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If a required view is missing from the layout, the description string names the field or
    // method in the error that is raised.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.commentsTextField, "field 'mComment'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rateUs, "field 'rateUs' and method 'rateUs'");
    target.rateUs = view;
    rateUsView = view;
    // The debouncing listener ignores quick repeated taps, so a double tap calls rateUs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateUs();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The send button is not stored on the target; only its listener is wired, to sendComment.
    view = Utils.findRequiredView(source, R.id.SendBTN, "method 'sendComment'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.likeUs, "method 'likeUs'");
    likeUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.followUs, "method 'followUs'");
    followUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareApp, "method 'shareApp'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // views that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mComment = null;
    target.mEmail = null;
    target.rateUs = null;
    target.toolbar = null;

    // Detaching listeners ends each view's reference to the fragment through the anonymous click
    // handlers.
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    likeUsView.setOnClickListener(null);
    likeUsView = null;
    followUsView.setOnClickListener(null);
    followUsView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;

    this.target = null;
  }
}
