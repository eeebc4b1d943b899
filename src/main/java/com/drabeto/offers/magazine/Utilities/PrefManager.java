/*
 * Reads and writes app settings in the default SharedPreferences: the HD image switch, the
 * notifications switch, a cached user ID and the GCM token. Each method fetches the preferences
 * anew from the given context, so callers need no setup.
 */
package com.drabeto.offers.magazine.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

public final class PrefManager {


    private static final String KEY_HD_ENABLED = "OFFERS_MAGAZINE_HD_STATUS";
    private static final String KEY_OFFERS_NOTIFICATION = "OFFERS_MAGZINE_NOTIFICATION";
    private static final String KEY_USER_ID = "OFFERS_MAGAZINE_USER_ID";
    private static final String KEY_GCM_TOKEN = "GCM_TOKEN";
    private static final String KEY_FAVORITE_LIST = "OFFERS_MAGAZINE_FAVORITE_LIST";

    public static boolean isHDEnabled(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so HD images are on until the user toggles them.
        return mPreferences.getBoolean(KEY_HD_ENABLED, true);
    }

    public static void toggleHD(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Writes the inverse of the current value; commit writes to disk before returning, unlike
        // the apply calls used elsewhere.
        editor.putBoolean(KEY_HD_ENABLED, !isHDEnabled(context));
        editor.commit();
    }

    public static boolean isNotificationEnabled(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mPreferences.getBoolean(KEY_OFFERS_NOTIFICATION, true);
    }

    public static String getUserId(Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = settings.getString(KEY_USER_ID, null);
        // When no ID is stored, or it is empty, the device's ANDROID_ID is used and cached, so
        // later calls return the same value without asking the system again.
        if (TextUtils.isEmpty(userId)) {
            userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            settings.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }

    public static void saveGCMToken(Context context, String token) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putString(KEY_GCM_TOKEN, token).apply();
    }

    public static String getGCMToken(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null until RegistrationIntentService has saved a token.
        return settings.getString(KEY_GCM_TOKEN, null);
    }
}
