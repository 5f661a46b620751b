/*
 * Holds one question as strings from the server plus three values kept by the app (asked_by,
 * following and the interest list), and can be passed between screens through a Parcel.
 * writeToParcel puts out fourteen strings, then one byte for following, then the interest list,
 * and the Parcel constructor reads them back in exactly that order. Any field added or moved must
 * be changed at the same place in both, or every later value lands in the wrong field. The nested
 * interests are parceled through InterestModel.CREATOR, so each keeps its selected flag.
 */
package com.tortarix.suggestme.model.profilemodel.comon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One question ("need"). freeze "2" marks a frozen question; is_follow and is_your_question are
 * "1" or "0" for the viewer; flag "2" means the viewer marked it not helpful. question_image is a
 * file name or "". The suggestion lists build it by hand and also keep who asked it, whether the
 * viewer follows it, and its interests.
 */
public class QuestionModel implements Parcelable {
    public String id;
    public String short_desc;
    public String long_desc;
    public String location;
    public String latitude;
    public String longitude;
    public String anonymous;
    public String question_time;
    public String question_image;
    public String freeze;
    public String is_follow;
    public String is_your_question;
    private String flag;
    private String asked_by;
    /**
     * This boolean is separate from the string is_follow, and nothing here keeps the two in step,
     * so setting one leaves the other unchanged.
     */
    private boolean following;
    /**
     * The setter stores the list reference as given, so later changes a caller makes to that list
     * show up here, and the getter hands back the same object.
     */
    private ArrayList<InterestModel> interestModelList;

    public QuestionModel() {
    }

    protected QuestionModel(Parcel in) {
        id = in.readString();
        short_desc = in.readString();
        long_desc = in.readString();
        location = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        anonymous = in.readString();
        question_time = in.readString();
        question_image = in.readString();
        freeze = in.readString();
        is_follow = in.readString();
        is_your_question = in.readString();
        flag = in.readString();
        asked_by = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for following.
        following = in.readByte() != 0;
        // Android's typed-list read returns null when a null list was written, so a question
        // parceled without interests comes back with a null list rather than an empty one.
        interestModelList = in.createTypedArrayList(InterestModel.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAsked_by() {
        return asked_by;
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public ArrayList<InterestModel> getInterestModelList() {
        return interestModelList;
    }

    public void setInterestModelList(ArrayList<InterestModel> interestModelList) {
        this.interestModelList = interestModelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(short_desc);
        dest.writeString(long_desc);
        dest.writeString(location);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(anonymous);
        dest.writeString(question_time);
        dest.writeString(question_image);
        dest.writeString(freeze);
        dest.writeString(is_follow);
        dest.writeString(is_your_question);
        dest.writeString(flag);
        dest.writeString(asked_by);
        dest.writeByte((byte) (following ? 1 : 0));
        // Writes each InterestModel through its own writeToParcel after a count. This must stay
        // last to match the read order in the Parcel constructor.
        dest.writeTypedList(interestModelList);
    }

    /**
     * Android finds this static field by name to rebuild questions from a Parcel; newArray leaves
     * every slot null.
     */
    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel in) {
            return new QuestionModel(in);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };
}
