/*
 * Describes a grouping of content through its own String fields and a nested list of FindInfo
 * items, and is Parcelable so a group and its items travel through a Parcel together.
 * writeToParcel writes twelve strings and then the typed item list. The Parcel constructor reads
 * them in that same order and uses FindInfo.CREATOR to rebuild each nested item. The public
 * no-argument constructor leaves every field null for setter-based filling, while the protected
 * Parcel constructor serves CREATOR.
 */
package com.bm.baoma.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindMode implements Parcelable {
    private String id, mode_id, km_id, k_image, k_name;
    private String f_mode, mode_name, main_title, less_title,pageviews, f_image,play_amount;
    /**
     * setHomeItemList stores the given list reference without copying it, so later changes to that
     * list show through getHomeItemList.
     */
    private List<FindInfo> homeItemList;
    private CreateDate createDate;

    public String getPlay_amount() {
        return play_amount;
    }

    public void setPlay_amount(String play_amount) {
        this.play_amount = play_amount;
    }

    /**
     * Leaves all fields null. Declaring the Parcel constructor removes Java's implicit default
     * constructor, so this one is what keeps `new FindMode()` available.
     */
    public FindMode() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMode_id() {
        return mode_id;
    }

    public void setMode_id(String mode_id) {
        this.mode_id = mode_id;
    }

    public String getKm_id() {
        return km_id;
    }

    public void setKm_id(String km_id) {
        this.km_id = km_id;
    }

    public String getK_image() {
        return k_image;
    }

    public void setK_image(String k_image) {
        this.k_image = k_image;
    }

    public String getK_name() {
        return k_name;
    }

    public void setK_name(String k_name) {
        this.k_name = k_name;
    }

    public String getF_mode() {
        return f_mode;
    }

    public void setF_mode(String f_mode) {
        this.f_mode = f_mode;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getLess_title() {
        return less_title;
    }

    public void setLess_title(String less_title) {
        this.less_title = less_title;
    }

    public String getPageviews() {
        return pageviews;
    }

    public void setPageviews(String pageviews) {
        this.pageviews = pageviews;
    }

    public String getF_image() {
        return f_image;
    }

    public void setF_image(String f_image) {
        this.f_image = f_image;
    }

    public List<FindInfo> getHomeItemList() {
        return homeItemList;
    }

    public void setHomeItemList(List<FindInfo> homeItemList) {
        this.homeItemList = homeItemList;
    }

    public CreateDate getCreateDate() {
        return createDate;
    }

    public void setCreateDate(CreateDate createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns 0 because neither the strings nor the nested items hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The item list goes last. writeTypedList records the list's size and then writes each
     * FindInfo through its own writeToParcel, and a null list is recorded as a marker so that it
     * reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mode_id);
        dest.writeString(this.km_id);
        dest.writeString(this.k_image);
        dest.writeString(this.k_name);
        dest.writeString(this.f_mode);
        dest.writeString(this.mode_name);
        dest.writeString(this.main_title);
        dest.writeString(this.less_title);
        dest.writeString(this.pageviews);
        dest.writeString(this.f_image);
        dest.writeString(this.play_amount);
        dest.writeTypedList(this.homeItemList);
    }

    /**
     * Must mirror writeToParcel: twelve strings, then the list. createTypedArrayList needs
     * FindInfo.CREATOR to build each element, and it returns a new ArrayList, or null when null
     * was written.
     */
    protected FindMode(Parcel in) {
        this.id = in.readString();
        this.mode_id = in.readString();
        this.km_id = in.readString();
        this.k_image = in.readString();
        this.k_name = in.readString();
        this.f_mode = in.readString();
        this.mode_name = in.readString();
        this.main_title = in.readString();
        this.less_title = in.readString();
        this.pageviews = in.readString();
        this.f_image = in.readString();
        this.play_amount = in.readString();
        this.homeItemList = in.createTypedArrayList(FindInfo.CREATOR);
    }

    /**
     * Android calls createFromParcel for one group and newArray for an array of the given size
     * filled with nulls. FindModeObj uses this CREATOR to rebuild its modeData list.
     */
    public static final Creator<FindMode> CREATOR = new Creator<FindMode>() {
        @Override
        public FindMode createFromParcel(Parcel source) {
            return new FindMode(source);
        }

        @Override
        public FindMode[] newArray(int size) {
            return new FindMode[size];
        }
    };
}
