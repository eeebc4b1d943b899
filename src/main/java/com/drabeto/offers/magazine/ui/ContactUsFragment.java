/*
 * This screen sends feedback and opens outside links. sendComment pushes the typed comment, the
 * email and the send time to the database. The other public methods start activities for the store
 * page, two social pages taken from string resources, and a text share. The view fields are filled
 * only by ButterKnife.bind in onCreateView, so none of these actions can work before the view
 * exists.
 */
package com.drabeto.offers.magazine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.database.models.Comment;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Sends the user's comment to the database and leads to the app's store and social pages.
 */
public class ContactUsFragment extends Fragment {

    private static final String COMMENTS_NODE = "comments";
    private static final String STORE_PAGE = "market://details?id=";
    private static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * These four fields are set by the ButterKnife binding in onCreateView and are null until
     * then.
     */
    EditText mComment;
    EditText mEmail;
    View rateUs;
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);
        toolbar.setTitle(R.string.contact_us);
        return view;
    }

    /**
     * Writes the comment under a new key of the comments node, then empties the fields. An empty
     * comment is not sent.
     */
    public void sendComment() {
        String comment = mComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            mComment.setError(getString(R.string.contact_us_empty_comment));
            return;
        }
        // push() creates a new unique child key, so each comment is stored beside earlier ones
        // instead of replacing them. The time is the millisecond clock, stored as a string.
        FirebaseDatabase.getInstance().getReference().child(COMMENTS_NODE).push()
                .setValue(new Comment(comment, mEmail.getText().toString(),
                        String.valueOf(System.currentTimeMillis())));
        // The fields are cleared as soon as setValue is called, not when the database confirms the
        // write.
        mComment.setText("");
        mEmail.setText("");
    }

    public void rateUs() {
        openPage(STORE_PAGE + getContext().getPackageName());
    }

    public void likeUs() {
        openPage(getString(R.string.contact_us_like_us_url));
    }

    public void followUs() {
        openPage(getString(R.string.contact_us_follow_us_url));
    }

    public void shareApp() {
        // The share text is a format resource filled with the app name and the https store
        // address, so the recipient gets an ordinary web link.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.contact_us_share_text,
                        getString(R.string.app_name), STORE_WEB_PAGE + getContext().getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us_share_app)));
    }

    private void openPage(String address) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
