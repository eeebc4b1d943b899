/*
 * Turns incoming GCM push messages into system notifications. onMessageReceived checks the user's
 * notification preference and reads the title and body from the message bundle. It then posts a
 * high-priority big-text notification whose tap opens HomeActivity with the whole bundle attached
 * under the "push" extra. The private sendNotification builds a simpler notification under a fixed
 * ID with the default sound.
 */
package com.drabeto.offers.magazine.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.drabeto.offers.magazine.ui.HomeActivity;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    private static final String BODY_JSON_NAME = "body";
    private static final String TITLE_JSON_NAME = "title";


    @Override
    public void onMessageReceived(String from, Bundle data) {


        // Messages are dropped without any notification when the user has turned notifications
        // off; the preference defaults to on when never set.
        if (PrefManager.isNotificationEnabled(this)) {
            Context context = getApplicationContext();

            // The full message bundle travels with the intent so HomeActivity can read the push
            // payload when the user taps the notification.
            Intent defaultAction = new Intent(context, HomeActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("push", data);

            String title = data.getString(TITLE_JSON_NAME);
            // A missing or empty title falls back to the app name.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            String body = data.getString(BODY_JSON_NAME);
            // A message without a body shows nothing at all, even if it has a title.
            if (!TextUtils.isEmpty(body)) {

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

                // Every notification uses request code 0 with the same target, so
                // FLAG_UPDATE_CURRENT makes them share one PendingIntent whose extras are
                // overwritten with the newest message's bundle. DEFAULT_ALL adds the default
                // sound, vibration and lights.
                mBuilder.setSmallIcon(R.drawable.ic_stat_notification_image)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentIntent(PendingIntent.getActivity(context, 0, defaultAction, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(title)
                                .bigText(body))
                        .setCategory(Notification.CATEGORY_PROMO)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Random random = new Random();
                // A random ID keeps a new notification from replacing an earlier one, since notify
                // replaces whatever is already posted under the same ID.
                mNotificationManager.notify(random.nextInt(), mBuilder.build());


            }
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification_image)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
