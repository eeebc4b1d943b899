/*
 * Robolectric tests that open the contact screen from the launcher's menu and drive its buttons. A
 * value listener on the comments node records each snapshot it receives. The number of deliveries
 * therefore shows whether a send wrote anything, and the last delivery holds the newest comment.
 * The second test checks the intent each button starts, and that back removes the fragment and
 * leaves the home list.
 */
package com.drabeto.offers.magazine.ui;

import static com.drabeto.offers.magazine.AppTestSupport.chooseMenuItem;
import static com.drabeto.offers.magazine.AppTestSupport.click;
import static com.drabeto.offers.magazine.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.database.models.Comment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    private static HomeActivity openContactUs() {
        // startLauncher is shared from HomeActivityTest.
        HomeActivity home = HomeActivityTest.startLauncher();
        chooseMenuItem(home, R.id.home_contactUs);
        // The menu action adds the fragment into android.R.id.content, so that is where it is
        // found.
        View screen = home.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Matching the title shows that the fragment's views were bound.
        assertEquals(home.getString(R.string.contact_us), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        return home;
    }

    /** What a listener on the comments node hears, as Comment objects, newest delivery last. */
    private static List<List<Comment>> listenToComments() {
        // Each snapshot becomes one entry in this list.
        final List<List<Comment>> heard = new ArrayList<>();
        // The listener uses the default database instance, the same one sendComment writes to.
        FirebaseDatabase.getInstance().getReference().child("comments").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Comment> comments = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    comments.add(child.getValue(Comment.class));
                }
                heard.add(comments);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling lets the first snapshot arrive, so heard holds one entry before any send.
        idle();
        return heard;
    }

    @Test
    public void aCommentIsSentUnderCommentsWithTheEmailAndTimeButAnEmptyOneIsNot() {
        HomeActivity home = openContactUs();
        List<List<Comment>> heard = listenToComments();
        EditText comment = (EditText) home.findViewById(R.id.commentsTextField);
        EditText email = (EditText) home.findViewById(R.id.email);

        // Sending an empty comment sets the field error and writes nothing, so heard still holds
        // only the initial snapshot.
        click(home.findViewById(R.id.SendBTN));
        assertEquals(home.getString(R.string.contact_us_empty_comment), comment.getError());
        assertEquals(1, heard.size());

        comment.setText("More bakery offers please");
        email.setText("reader@mail.example");
        long before = System.currentTimeMillis();
        // A valid send writes one new child, so exactly one more snapshot arrives, making two.
        click(home.findViewById(R.id.SendBTN));
        assertEquals(2, heard.size());
        List<Comment> comments = heard.get(1);
        // The test takes the last child in key order, because push() keys sort by creation time
        // and the newest comes last.
        Comment sent = comments.get(comments.size() - 1);
        assertEquals("More bakery offers please", sent.comment);
        assertEquals("reader@mail.example", sent.emailOrPhone);
        // The time is stored as a string of milliseconds and must not be earlier than the clock
        // reading taken just before the click.
        assertTrue(Long.parseLong(sent.time) >= before);
        // Both fields are emptied after a successful send.
        assertEquals("", comment.getText().toString());
        assertEquals("", email.getText().toString());
    }

    @Test
    public void theOtherButtonsOpenTheStoreAndSocialPagesAndShareTheAppAndBackLeaves() {
        HomeActivity home = openContactUs();

        click(home.findViewById(R.id.rateUs));
        // The package here is com.drabeto.offers.magazine, so the data string is the market
        // address followed by that package.
        assertEquals("market://details?id=com.drabeto.offers.magazine", shadowOf(home).getNextStartedActivity().getDataString());
        click(home.findViewById(R.id.likeUs));
        assertEquals(home.getString(R.string.contact_us_like_us_url), shadowOf(home).getNextStartedActivity().getDataString());
        click(home.findViewById(R.id.followUs));
        assertEquals(home.getString(R.string.contact_us_follow_us_url), shadowOf(home).getNextStartedActivity().getDataString());
        click(home.findViewById(R.id.shareApp));
        // createChooser wraps the share intent in EXTRA_INTENT, so the test unwraps the started
        // chooser to read the text.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message, so a failure shows what was actually
        // shared.
        assertTrue(text, text.contains(home.getString(R.string.app_name)) && text.contains("id=com.drabeto.offers.magazine"));

        // Back pops the transaction that the menu action added to the back stack.
        home.onBackPressed();
        idle();
        // After the pop, the comment field is gone and the home list is found again.
        assertNull(home.findViewById(R.id.commentsTextField));
        assertNotNull(home.findViewById(R.id.home_recyclerView));
    }
}
