/*
 * Robolectric tests of the home screen, driven as a user would drive it. startLauncher resolves
 * the package's launch intent, checks that it names HomeActivity, and runs the activity through
 * setup before idling the main looper. The rows and titles expected here come from the data file
 * that FirebaseDatabase reads, through the system property. The second test points that property
 * at a missing file so reads fail, and then restores it.
 */
package com.drabeto.offers.magazine.ui;

import static com.drabeto.offers.magazine.AppTestSupport.click;
import static com.drabeto.offers.magazine.AppTestSupport.idle;
import static com.drabeto.offers.magazine.AppTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.network.ApiManager;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The manifest's launcher, started as the system starts it. */
    public static HomeActivity startLauncher() {
        // Starting from the package manager's launch intent also checks the manifest: a different
        // launcher activity fails the assertion on the next line.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // FirebaseDatabase delivers values through posts to the main looper, so without idling the
        // list would still be empty when the caller inspects it.
        idle();
        return activity;
    }

    @Test
    public void listsTheVisibleMagazinesAndOpensTheTappedOne() {
        HomeActivity activity = startLauncher();

        // The list is laid out before its children are counted, because a RecyclerView adds row
        // views only during layout.
        RecyclerView list = (RecyclerView) layout(activity.findViewById(R.id.home_recyclerView));
        assertEquals(2, list.getChildCount());
        assertEquals("1 - 14 December", ((TextView) list.getChildAt(0).findViewById(R.id.item_store_duration)).getText().toString());
        assertEquals("10 - 31 December", ((TextView) list.getChildAt(1).findViewById(R.id.item_store_duration)).getText().toString());

        // The card of the second row is tapped, so the magazine handed on must be the second one
        // listed, and the started intent is read from Robolectric's record of started activities.
        click(list.getChildAt(1).findViewById(R.id.item_store_card_view));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("City Electronics", started.<Magazine>getParcelableExtra("KEY_MAGAZINE").getTitle());
    }

    @Test
    public void aDataFileThatCantBeReadShowsTheErrorMessage() {
        // The current setting is saved first. getInstance opens a new database whenever the
        // property differs from the open one's file, so the missing path makes every read end in
        // onCancelled.
        String dataFile = System.getProperty(FirebaseDatabase.DATA_FILE_PROPERTY);
        System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, "/no/such/file.json");
        try {
            // What App.onCreate does at the start, with the setting the start would have.
            ApiManager.init(RuntimeEnvironment.getApplication());
            HomeActivity activity = startLauncher();

            // The message is looked up in the activity's own view tree by the design library's
            // snackbar text id, so a null result means no snackbar was shown.
            TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
            assertNotNull(message);
            assertEquals(activity.getString(R.string.unexpected_error_occured), message.getText().toString());
        } finally {
            // Restoring in finally keeps later tests in the same process reading the real data
            // file even if an assertion fails.
            System.setProperty(FirebaseDatabase.DATA_FILE_PROPERTY, dataFile);
        }
    }
}
