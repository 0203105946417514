/*
 * Groups a list of FindMode entries under an id, a mode_name and an f_mode, and is Parcelable so
 * the nested FindModeObj, FindMode and FindInfo data can cross a Parcel in one call. Writing and
 * reading follow the same order: the FindMode list first, then the three strings. The only
 * declared constructor takes a Parcel and is protected.
 */
package com.bm.baoma.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindModeObj implements Parcelable {

    private List<FindMode> modeData;
    private String id;
    private String mode_name;
    private  String f_mode;

    /**
     * Reads the list before the strings to match writeToParcel. FindMode.CREATOR rebuilds each
     * entry, and each entry in turn rebuilds its own FindInfo items.
     */
    protected FindModeObj(Parcel in) {
        modeData = in.createTypedArrayList(FindMode.CREATOR);
        id = in.readString();
        mode_name = in.readString();
        f_mode=in.readString();
    }

    public String getF_mode() {
        return f_mode;
    }

    public void setF_mode(String f_mode) {
        this.f_mode = f_mode;
    }

    /**
     * Prints modeData, id and mode_name for debugging, with the two strings quoted.
     */
    @Override
    public String toString() {
        return "FindModeObj{" +
                "modeData=" + modeData +
                ", id='" + id + '\'' +
                ", mode_name='" + mode_name + '\'' +
                '}';
    }

    public List<FindMode> getModeData() {
        return modeData;
    }

    public void setModeData(List<FindMode> modeData) {
        this.modeData = modeData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public static final Creator<FindModeObj> CREATOR = new Creator<FindModeObj>() {
        @Override
        public FindModeObj createFromParcel(Parcel in) {
            return new FindModeObj(in);
        }

        @Override
        public FindModeObj[] newArray(int size) {
            return new FindModeObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is list, id, mode_name, f_mode, and it must stay identical to the Parcel
     * constructor. Any mismatch shifts strings into the wrong fields on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(modeData);
        dest.writeString(id);
        dest.writeString(mode_name);
        dest.writeString(f_mode);
    }
}
