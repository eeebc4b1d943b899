/*
 * Fetches the GCM registration token on a background worker thread and stores it for the rest of
 * the app. The token is requested for the sender ID from the app's resources, then handed to the
 * app events logger and saved through PrefManager.
 */
package com.drabeto.offers.magazine.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(TAG, "getting token");

        InstanceID instanceID = InstanceID.getInstance(this);
        String token;
        try {
            token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            AppEventsLogger.setPushNotificationsRegistrationId(token);
            PrefManager.saveGCMToken(this, token);
            Log.d(TAG, "GCM Registration Token received");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "failed to get Registration Token: " + e.getMessage());
        }
    }
}
