package com.tortarix.suggestme.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Facebook friend of the signed-in user, known by its Facebook id. Parcelable, so the list can
 * travel in an Intent ("friendList").
 */
public class FacebookFriendModel implements Parcelable {
    private String socialId;

    public FacebookFriendModel() {
    }

    protected FacebookFriendModel(Parcel in) {
        socialId = in.readString();
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(socialId);
    }

    public static final Creator<FacebookFriendModel> CREATOR = new Creator<FacebookFriendModel>() {
        @Override
        public FacebookFriendModel createFromParcel(Parcel in) {
            return new FacebookFriendModel(in);
        }

        @Override
        public FacebookFriendModel[] newArray(int size) {
            return new FacebookFriendModel[size];
        }
    };
}
