package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a comment's audio address list, parsed from the comment's JSON and carried in its
 * Parcel.
 */
public class AudioAddress implements Parcelable {

    /**
     * The no-argument constructor is for the JSON parse; fields set there must also be written and
     * read in the Parcel.
     */
    public AudioAddress() {
    }

    /**
     * This reads nothing, matching writeToParcel, which writes nothing. Any field added must be
     * read here in the same order it is written.
     */
    protected AudioAddress(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioAddress> CREATOR = new Creator<AudioAddress>() {
        @Override
        public AudioAddress createFromParcel(Parcel in) {
            return new AudioAddress(in);
        }

        @Override
        public AudioAddress[] newArray(int size) {
            return new AudioAddress[size];
        }
    };
}
