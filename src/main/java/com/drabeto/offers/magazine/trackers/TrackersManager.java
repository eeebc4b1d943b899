package com.drabeto.offers.magazine.trackers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drabeto.offers.BaseActivity;
import com.drabeto.offers.magazine.GCM.RegistrationIntentService;
import com.drabeto.offers.magazine.models.Magazine;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class TrackersManager {

	private static final String KEY_REGION = "$city";
	private static final String KEY_HD_MODE = "HD_MODE";
	/**
	 * Request code for the Play Services error dialog; its result comes back to the activity's
	 * onActivityResult.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String TAG = TrackersManager.class.getSimpleName();

	/**
   * Init the proper tracking services. If later an action should be switched, it should be replaced
   * only in this method.
   *
   */
  public static void init(Application appInstance) {
    // The issue tracker starts first so crash reporting is active while the analytics SDKs start.
    IssueTracker.init(appInstance);
    AnalyticsTracker.init(appInstance);
  }

	/**
	 * The registration service starts only when the Play Services check passes. A device without
	 * Play Services never starts it.
	 */
	public static void onCreateBase(BaseActivity activity) {
		// Check device for Play Services APK. If check succeeds, proceed with
		//  GCM registration.
		if (checkPlayServices(activity)) {
			Intent intent = new Intent(activity, RegistrationIntentService.class);
			activity.startService(intent);
		}
	}

	public static void updateUserRegion(String region) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_REGION, region);

		// Set it to Facebook
		AppEventsLogger.updateUserProperties(bundle, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse graphResponse) {
				// The response is only written to the debug log; a failed update is not sent to
				// IssueTracker.
				Log.d(TAG, "UPDATE_USER " + graphResponse.toString());
			}
		});
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private static boolean checkPlayServices(Activity activity) {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(activity);
		// Any non-success result returns false, even when a fix dialog is shown. Registration then
		// waits for a later onCreateBase.
		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				IssueTracker.trackHandledException("This device is GCM not supported.");
			}

			return false;
		}
		return true;
	}

	// General analytics

	public static void trackHDModeUsage(boolean isHDModeEnabled) {
		// Sent as a user property rather than an event, so only the latest state is kept; the null
		// callback ignores the response.
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_HD_MODE, isHDModeEnabled);

		// Set it to Facebook
		AppEventsLogger.updateUserProperties(bundle, null);
	}

	// Analytics Tracking

  /**
   * Track 'favorite' button click.
   */
  public static void trackFavoriteClick() {
		AnalyticsTracker.trackFavoriteClick();
  }

  /**
   * Track settings button click.
   */
  public static void trackSettingsClick() {
		AnalyticsTracker.trackSettingsClick();
	}

  /**
   * Track when selecting a magazine to open
   *
   * @param magazine currently selected magazine
   */
  public static void trackMagazineClick(Magazine magazine) {
		AnalyticsTracker.trackMagazineClick(magazine);
	}

  /***
   * Used for page view tracking.
   */
  public static void trackPageOpen() {
		AnalyticsTracker.trackPageOpen();
	}

  /**
   * Usage tracking method
   *
   * @param storeName name of the opened store
   */
  public static void trackStoreOpened(String storeName) {
		AnalyticsTracker.trackStoreOpen(storeName);
	}

 }
