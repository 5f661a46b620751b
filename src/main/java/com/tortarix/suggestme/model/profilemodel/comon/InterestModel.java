/*
 * Holds one interest's id and name plus a selection flag, and can be passed through a Parcel. The
 * two strings are written first and selected last, as one byte (1 for true, 0 for false). The
 * Parcel constructor reads them in that same order and turns any nonzero byte back into true.
 */
package com.tortarix.suggestme.model.profilemodel.comon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One interest (topic): id and name. selected is kept by the screens that let the user pick
 * interests.
 */
public class InterestModel implements Parcelable {
    public String id;
    public String name;
    /**
     * Starts false on a new instance and survives parceling, so a screen that receives the list
     * gets back the picks made on the screen that sent it.
     */
    private boolean selected;

    public InterestModel() {
    }

    protected InterestModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<InterestModel> CREATOR = new Creator<InterestModel>() {
        @Override
        public InterestModel createFromParcel(Parcel in) {
            return new InterestModel(in);
        }

        @Override
        public InterestModel[] newArray(int size) {
            return new InterestModel[size];
        }
    };
}
