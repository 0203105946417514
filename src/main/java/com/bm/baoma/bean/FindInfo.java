/*
 * Holds one content item as a set of String fields plus a CreateDate reference, with a getter and
 * setter for each, and lets it pass between Android components as a Parcelable. writeToParcel
 * writes thirteen strings in a fixed order, and the Parcel constructor reads them back in that
 * same order, so the two lists must always change together. CREATOR is what Android calls to
 * rebuild single items and arrays. Values whose names suggest counts or flags are still stored as
 * Strings exactly as set, so callers must parse them and allow for null.
 */
package com.bm.baoma.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindInfo implements Parcelable {

    /**
     * Every text field starts as null. writeString and readString carry null across a parcel, so
     * an unset field reads back as null rather than as empty text.
     */
    private String id, f_mode, f_modeName, mode_id, mode_name;
    private String main_title, less_title, f_image, f_content;
    private String creater, play_amount, isColl,isSub;
    /**
     * The setter stores the given CreateDate reference and the getter returns that same object, so
     * changes made through either one are shared.
     */
    private CreateDate createDate;
    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    /**
     * Builds debug text from the fields in declaration order, with each string quoted. A null
     * field prints as the word null, and createDate is printed through its own toString.
     */
    @Override
    public String toString() {
        return "FindInfo{" +
                "id='" + id + '\'' +
                ", f_mode='" + f_mode + '\'' +
                ", f_modeName='" + f_modeName + '\'' +
                ", mode_id='" + mode_id + '\'' +
                ", mode_name='" + mode_name + '\'' +
                ", main_title='" + main_title + '\'' +
                ", less_title='" + less_title + '\'' +
                ", f_image='" + f_image + '\'' +
                ", f_content='" + f_content + '\'' +
                ", creater='" + creater + '\'' +
                ", play_amount='" + play_amount + '\'' +
                ", isColl='" + isColl + '\'' +
                ", createDate=" + createDate +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getF_mode() {
        return f_mode;
    }

    public void setF_mode(String f_mode) {
        this.f_mode = f_mode;
    }

    public String getF_modeName() {
        return f_modeName;
    }

    public void setF_modeName(String f_modeName) {
        this.f_modeName = f_modeName;
    }

    public String getMode_id() {
        return mode_id;
    }

    public void setMode_id(String mode_id) {
        this.mode_id = mode_id;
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

    public String getF_image() {
        return f_image;
    }

    public void setF_image(String f_image) {
        this.f_image = f_image;
    }

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getPlay_amount() {
        return play_amount;
    }

    public void setPlay_amount(String play_amount) {
        this.play_amount = play_amount;
    }

    public String getIsColl() {
        return isColl;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

    public CreateDate getCreateDate() {
        return createDate;
    }

    public void setCreateDate(CreateDate createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order of these writes is a contract with the Parcel
     * constructor. For example, swapping the mode_id and mode_name lines here alone would make a
     * read-back item hold the name in mode_id and the id in mode_name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.f_mode);
        dest.writeString(this.f_modeName);
        dest.writeString(this.mode_id);
        dest.writeString(this.mode_name);
        dest.writeString(this.main_title);
        dest.writeString(this.less_title);
        dest.writeString(this.f_image);
        dest.writeString(this.f_content);
        dest.writeString(this.creater);
        dest.writeString(this.play_amount);
        dest.writeString(this.isColl);
        dest.writeString(this.isSub);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. The constructor is
     * protected, so code outside this package and its subclasses rebuilds items through CREATOR.
     */
    protected FindInfo(Parcel in) {
        this.id = in.readString();
        this.f_mode = in.readString();
        this.f_modeName = in.readString();
        this.mode_id = in.readString();
        this.mode_name = in.readString();
        this.main_title = in.readString();
        this.less_title = in.readString();
        this.f_image = in.readString();
        this.f_content = in.readString();
        this.creater = in.readString();
        this.play_amount = in.readString();
        this.isColl = in.readString();
        this.isSub = in.readString();
    }

    /**
     * createFromParcel unpacks one item, and newArray returns an array of the given size filled
     * with nulls. FindMode passes this CREATOR to createTypedArrayList to rebuild its nested item
     * list.
     */
    public static final Creator<FindInfo> CREATOR = new Creator<FindInfo>() {
        @Override
        public FindInfo createFromParcel(Parcel source) {
            return new FindInfo(source);
        }

        @Override
        public FindInfo[] newArray(int size) {
            return new FindInfo[size];
        }
    };
}
