/*
 * Firebase-mapped value holding a comment's text, its time and the poster's email or phone;
 * database fields without a matching field are ignored.
 */
package com.drabeto.offers.magazine.database.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Comment {

    public String comment;
    public String time;
    public String emailOrPhone;

    // Default constructor required for calls to DataSnapshot.getValue(Comment.class)
    public Comment() {
    }

    public Comment(String comment, String emailOrPhone, String time) {
        this.comment = comment;
        this.emailOrPhone = emailOrPhone;
        this.time = time;
    }
}
