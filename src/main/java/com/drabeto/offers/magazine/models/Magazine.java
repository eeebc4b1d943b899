/*
 * Magazine entry that Firebase fills from the homePage/mainStores node and that can be passed
 * between Android components as a Parcelable. @PropertyName maps database keys such as date, name
 * and listID onto differently named fields. Lombok supplies accessors, including the isVisible()
 * that ApiManager filters on, plus equals, hashCode, toString and the no-arg constructor Firebase
 * needs to build instances.
 */
package com.drabeto.offers.magazine.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@IgnoreExtraProperties
public class Magazine implements Parcelable {
    @PropertyName("date")
    public String duration;
    @PropertyName("name")
    public String title;
    @PropertyName("logoUrl")
    public String logoUrl;
    @PropertyName("listID")
    public String listName;
    @PropertyName("label")
    public String label;
    @PropertyName("visible")
    public boolean isVisible;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any new field must be added at
     * the same position in both methods.
     */
    protected Magazine(Parcel in) {
        duration = in.readString();
        title = in.readString();
        logoUrl = in.readString();
        listName = in.readString();
        label = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads
        // back as true.
        isVisible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(duration);
        dest.writeString(title);
        dest.writeString(logoUrl);
        dest.writeString(listName);
        dest.writeString(label);
        dest.writeByte((byte) (isVisible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Magazine> CREATOR = new Creator<Magazine>() {
        @Override
        public Magazine createFromParcel(Parcel in) {
            return new Magazine(in);
        }

        @Override
        public Magazine[] newArray(int size) {
            return new Magazine[size];
        }
    };
}
