/*
 * Holds one navigation entry and moves it between screens either as a Parcel or through Java
 * serialization. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is what Android calls to rebuild the item from a Parcel.
 */
package com.ixnevex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.reslib.enums.Navigate;

import java.io.Serializable;

/**
 * One entry of the app's navigation: its id, type (the key of its page in ModuleReferenceConfig),
 * name, short name, tab icons and its Navigate style block.
 */
public class ModuleItem implements Serializable, Parcelable {
    public String id;
    public String type;
    public String name;
    public String sname;
    public String imgNormalUrl;
    public String imgPressUrl;
    public boolean isBigIco;
    public Navigate navigate;

    public ModuleItem() {
    }

    /**
     * Reads must stay in the same order and with the same types as writeToParcel; a new field has
     * to go at the same position in both methods, or every later field reads the wrong bytes.
     */
    protected ModuleItem(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
        sname = in.readString();
        imgNormalUrl = in.readString();
        imgPressUrl = in.readString();
        isBigIco = in.readByte() != 0;
        navigate = (Navigate) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(sname);
        dest.writeString(imgNormalUrl);
        dest.writeString(imgPressUrl);
        // The boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte means true.
        dest.writeByte((byte) (isBigIco ? 1 : 0));
        // Navigate goes through Java serialization, so it and everything it holds must be
        // Serializable.
        dest.writeSerializable(navigate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModuleItem> CREATOR = new Creator<ModuleItem>() {
        @Override
        public ModuleItem createFromParcel(Parcel in) {
            return new ModuleItem(in);
        }

        @Override
        public ModuleItem[] newArray(int size) {
            return new ModuleItem[size];
        }
    };
}
