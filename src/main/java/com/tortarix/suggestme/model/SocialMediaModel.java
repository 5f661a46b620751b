/*
 * Carries the seven string fields of a social account (name, mobile number, email, gender,
 * address, user id, picture) as an Intent extra. writeToParcel and the Parcel constructor share
 * one fixed field order, and CREATOR rebuilds the object on the receiving side. Nothing is
 * validated, so any field may be null.
 */
package com.tortarix.suggestme.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account details a social sign-in hands back (extra "socialModel"). profilePicURI is a URL,
 * or the text "null" when the account has no picture.
 */
public class SocialMediaModel implements Parcelable {
    private String name;
    private String mobNo;
    private String email;
    private String gender;
    private String address;
    private String userId;
    private String profilePicURI;

    /**
     * Fields stay null until the setters run.
     */
    public SocialMediaModel() {
    }

    /**
     * Reads name, mobNo, email, gender, address, userId and profilePicURI in that order, matching
     * writeToParcel; a field added to one side only would shift every later value into the wrong
     * field.
     */
    protected SocialMediaModel(Parcel in) {
        name = in.readString();
        mobNo = in.readString();
        email = in.readString();
        gender = in.readString();
        address = in.readString();
        userId = in.readString();
        profilePicURI = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Test for both a Java null and the string "null" before loading this as a picture.
     */
    public String getProfilePicURI() {
        return profilePicURI;
    }

    public void setProfilePicURI(String profilePicURI) {
        this.profilePicURI = profilePicURI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobNo);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(address);
        dest.writeString(userId);
        dest.writeString(profilePicURI);
    }

    /**
     * Android finds this field by its fixed name to rebuild the object in the receiving component.
     */
    public static final Creator<SocialMediaModel> CREATOR = new Creator<SocialMediaModel>() {
        @Override
        public SocialMediaModel createFromParcel(Parcel in) {
            return new SocialMediaModel(in);
        }

        @Override
        public SocialMediaModel[] newArray(int size) {
            return new SocialMediaModel[size];
        }
    };
}
