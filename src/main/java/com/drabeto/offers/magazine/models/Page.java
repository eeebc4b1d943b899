/*
 * Single magazine page that is built three ways: by Firebase from a Pages child, from a locally
 * stored PageModel, or from a Parcel. Lombok generates accessors, equals, hashCode, toString and
 * the no-arg constructor used by Firebase mapping. Unlike Magazine, this class has no
 * @IgnoreExtraProperties.
 */
package com.drabeto.offers.magazine.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabeto.offers.magazine.database.models.PageModel;
import com.google.firebase.database.PropertyName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class Page implements Parcelable {

    @PropertyName("pageUrl")
    public String pageUrl;
    public String duration;
    /**
     * Has no counterpart in PageModel, so pages restored from local storage carry a null
     * displayUrl.
     */
    public String displayUrl;
    @PropertyName("label")
    public String label;

    public Page(String pageUrl, String duration, String displayUrl, String label) {
        this.pageUrl = pageUrl;
        this.duration = duration;
        this.displayUrl = displayUrl;
        this.label = label;
    }

    /**
     * Copies only URL, duration and label; displayUrl stays null.
     */
    public Page(PageModel page) {
        this.pageUrl = page.getPageUrl();
        this.duration = page.getDuration();
        this.label = page.getLabel();
    }

    /**
     * Read order must match writeToParcel; a null string written there reads back as null here, so
     * a missing displayUrl survives the round trip.
     */
    protected Page(Parcel in) {
        pageUrl = in.readString();
        duration = in.readString();
        displayUrl = in.readString();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageUrl);
        dest.writeString(duration);
        dest.writeString(displayUrl);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
