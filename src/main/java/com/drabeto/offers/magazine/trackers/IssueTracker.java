package com.drabeto.offers.magazine.trackers;

import android.content.Context;

import com.crittercism.app.Crittercism;
import com.drabeto.offers.magazine.R;

/**
 * Class wraps all the call to the relevant Crash Report libraries.
 * It should hold implementation for issue logging and tracking
 */


public class IssueTracker {

  private static IssueTracker instance;

  /**
   * Init the proper Crash reporting services. If later a crash reporter should be switched,
   * only this method should require changes.
   *
   * @param appInstance applation context instance
   */
  static void init(Context appInstance) {
    // Package-private, so it is reached through TrackersManager.init. Each call re-initializes
    // Crittercism.
    instance = new IssueTracker(appInstance);
  }

  private IssueTracker(Context appInstance) {
    // Instantiate the Crittercism library.
    Crittercism.initialize(appInstance, appInstance.getString(R.string.crittercism_key));
  }

  /**
   * Throws until init has run. The static trackHandledException methods do not need the instance.
   */
  public static IssueTracker getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Issue tracker need to be initialized");
    }
    return instance;
  }

  /**
   * Bread crumb logging hook; currently does nothing.
   *
   * @param tag tag for differentiating pages
   */
  public void trackBreadCrumb(String tag) {
  }

  /**
   * Track handled exceptions that should be logged for debugging
   *
   * @param exception caught exception
   */
  public static void trackHandledException(Exception exception) {
    Crittercism.logHandledException(exception);
  }

  /**
   * Track handled exceptions is not really an exception.
   *
   * @param exceptionMessage message to describe issue
   */
  public static void trackHandledException(String exceptionMessage) {
    // Wrapping the message lets plain strings take the same reporting path. The reported stack
    // trace starts here, not at the caller.
    trackHandledException(new RuntimeException(exceptionMessage));
  }

  /**
   * Unhandled exception tracking hook; currently does nothing.
   *
   * @param exception caught exception
   */
  public void trackException(Exception exception) {
  }

  /**
   * Unhandled exception tracking hook; currently does nothing.
   *
   * @param exceptionMessage message to describe issue
   */
  public void trackException(String exceptionMessage) {
  }

}
