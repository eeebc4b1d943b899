/*
 * Robolectric tests of push messaging. deliver builds a GCM receive intent, checks that the
 * manifest routes it to MyGcmListenerService, runs that service, and returns every notification
 * posted so far in the test. Because notifications accumulate within a test, later assertions
 * count the running total. The third test runs the registration service directly. It then starts
 * the launcher to check that, without Play Services, a screen start shows a dialog and starts no
 * service.
 */
package com.drabeto.offers.magazine.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.drabeto.offers.magazine.ui.HomeActivity;
import com.drabeto.offers.magazine.ui.HomeActivityTest;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a message as GCM does: the service the manifest names for the receive action. */
    private List<Notification> deliver(String title, String body) {
        Bundle message = new Bundle();
        // The sender is set to the app's own gcm_sender_id, matching a message from the app's
        // server.
        message.putString("from", app.getString(R.string.gcm_sender_id));
        message.putString("title", title);
        message.putString("body", body);
        Intent intent = new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(app.getPackageName()).putExtras(message);
        // This fails if the manifest stops resolving the receive action to MyGcmListenerService,
        // before the service is run directly.
        assertEquals(MyGcmListenerService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // create followed by startCommand runs the service with this intent, as the system would.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        // The list holds everything posted during this test, not only this delivery's
        // notification.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessagePostsANotificationThatOpensHomeWithTheMessage() {
        List<Notification> posted = deliver("Weekend sale", "Half price on every page");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Weekend sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price on every page", notification.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent of the notification's pending intent shows where a tap leads.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        // The whole message bundle travels to the home screen under the "push" extra.
        assertEquals("Half price on every page", opens.getBundleExtra("push").getString("body"));
    }

    @Test
    public void withoutTitleItCarriesTheAppNameAndWithoutBodyOrWhenTurnedOffNoneIsPosted() {
        // An empty title falls back to app_name.
        assertEquals(app.getString(R.string.app_name), deliver("", "New offers").get(0).extras.getString(Notification.EXTRA_TITLE));
        // Still the one notification posted above.
        assertEquals(1, deliver("No body", "").size());

        // With this preference set to false, a delivery posts nothing, so the total stays at the 1
        // from the first delivery. The key is spelled exactly as the app reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("OFFERS_MAGZINE_NOTIFICATION", false).commit();
        assertEquals(1, deliver("Turned off", "Not shown").size());
    }

    @Test
    public void registrationSavesTheTokenForTheSenderAndEachScreenStartChecksPlayServices() throws Exception {
        Intent register = new Intent(app, RegistrationIntentService.class);
        assertNotNull(app.getPackageManager().resolveService(register, 0));
        // No token is saved before registration runs.
        assertNull(PrefManager.getGCMToken(app));
        // onHandleIntent is called directly on the created service, so the work runs synchronously
        // on the test thread.
        Robolectric.buildService(RegistrationIntentService.class, register).create().get().onHandleIntent(register);

        // The test asks InstanceID for the token for the same sender and scope. Equality below
        // shows that registration saved exactly that token.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(token, PrefManager.getGCMToken(app));
        // ReflectionHelpers reads the Facebook SDK's stored registration id, which registration
        // also set to the token.
        assertEquals(token, ReflectionHelpers.callStaticMethod(AppEventsLogger.class, "getPushNotificationsRegistrationId"));

        // Robolectric's host has no Play Services: the screen shows its dialog and doesn't register.
        HomeActivity home = HomeActivityTest.startLauncher();
        // The Play Services error dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No service started by the screen means registration did not run on this start.
        assertNull(shadowOf(home).getNextStartedService());
    }
}
