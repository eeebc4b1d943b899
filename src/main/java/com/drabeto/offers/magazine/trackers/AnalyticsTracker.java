package com.drabeto.offers.magazine.trackers;

import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.drabeto.offers.magazine.models.Magazine;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

/**
 application instrumentation centralized class.
 It should hold implementation for usage and analytics tracking
 **/


public class AnalyticsTracker {

  private static final String MAGAZINE_NAME = "name";
  private static final String MAGAZINE_DURATION = "duration";
  private static final String MAGAZINE_PAGE_SIZE = "pages count";
  private static final String MAGAZINE_REGION = "region";
  private static final String EVENT_STORE_VIEW = "StoreView";

  private static final String KEY_STORE_NAME = "Store Name";

  private static AnalyticsTracker instance;
  private static AppEventsLogger loggerInstance;
  private static final String EVENT_SETTINGS_CLICK = "Settings Click";
  private static final String EVENT_MAGAZINE_CLICK = "Magazine Click";
  private static final String EVENT_FAVORITE_CLICK = "Favorite Click";

  /**
   * Init the proper tracking services. If later an action should be switched, it should be replaced
   * only in this method.
   *
   * @param appInstance application context
   */
  public static void init(Application appInstance) {
    // Each call replaces the instance and runs all SDK setup again, so this should be called once
    // at application start.
    instance = new AnalyticsTracker(appInstance);
  }

  /**
   * Runs once per init call and sets the static logger that every track method below uses
   * directly, so calling any of them before init throws NullPointerException.
   */
  private AnalyticsTracker(Application appInstance) {
    // Logs 'app activate' App Event.
    AppEventsLogger.setPushNotificationsRegistrationId(PrefManager.getGCMToken(appInstance));
    // The Facebook SDK is initialized before activateApp and newLogger, which both need it.
    FacebookSdk.sdkInitialize(appInstance);
    AppEventsLogger.activateApp(appInstance);
    loggerInstance = AppEventsLogger.newLogger(appInstance);
    AppEventsLogger.setUserID(PrefManager.getUserId(appInstance));

    // Enable Flurry logging
    new FlurryAgent.Builder()
                   .withLogEnabled(true)
                   .build(appInstance, appInstance.getString(R.string.flurry_api_key));

    Fabric.with(appInstance, new Answers());

    FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
    FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING);
    FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);

  }

  /**
   * Throws until init has run. The static track methods do not go through this check.
   */
  public static AnalyticsTracker getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Analytics tracker not yet initialized");
    }
    return instance;

  }

  /**
   * Track 'favorite' button click.
   */
  public static void trackFavoriteClick() {
    loggerInstance.logEvent(EVENT_FAVORITE_CLICK);
  }

  /**
   * Track settings button click.
   */
  public static void trackSettingsClick() {
    loggerInstance.logEvent(EVENT_SETTINGS_CLICK);
  }

  /**
   * Track when selecting a magazine to open
   *
   * @param magazine currently selected magazine
   */
  public static void trackMagazineClick(Magazine magazine) {
    // Only the title and duration are sent. A null magazine throws before anything is logged.
    Bundle bundle = new Bundle();
    bundle.putString(MAGAZINE_NAME, magazine.getTitle());
    bundle.putString(MAGAZINE_DURATION, magazine.getDuration());
    loggerInstance.logEvent(EVENT_MAGAZINE_CLICK, bundle);
  }

  public static void trackPageOpen() {
    FlurryAgent.onPageView();
  }

  /**
   * Usage tracking method
   *
   * @param storeName name of the opened store
   */
  public static void trackStoreOpen(String storeName) {
    // The store name is sent as the single Flurry parameter under "Store Name"; a null name is put
    // into the map as is.
    Map<String, String> params = new HashMap<>();
    params.put(KEY_STORE_NAME, storeName);
    FlurryAgent.logEvent(EVENT_STORE_VIEW, params);
  }

}
