/*
 * Carries one answer and its author as fifteen string fields that can be passed between screens
 * through a Parcel. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order. The two lists must change together, because a
 * field added to one but not the other shifts every later value into the wrong field.
 */
package com.tortarix.suggestme.model.profilemodel.comon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer on the question detail screen, with its author. FLAG is the viewer's vote ("1"
 * helpful, "2" not helpful); anonymous "1" hides the author; is_deactive "2" marks an inactive
 * author; answerimage is a file name or "".
 */
public class AnswerUserModel implements Parcelable {
    public String id;
    public String user_id;
    public String answer_desc;
    public String answerimage;
    public String anonymous;
    public String is_accepted;
    public String helpful;
    public String Nothelpful;
    public String FLAG;
    public String fullname;
    public String bio;
    public String description;
    public String userimage;
    public String is_deactive;
    public String mobile;

    /**
     * Gives an empty instance whose public fields are set afterwards; rebuilding from a Parcel
     * goes through the protected constructor instead.
     */
    public AnswerUserModel() {
    }

    protected AnswerUserModel(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        answer_desc = in.readString();
        answerimage = in.readString();
        anonymous = in.readString();
        is_accepted = in.readString();
        helpful = in.readString();
        Nothelpful = in.readString();
        FLAG = in.readString();
        fullname = in.readString();
        bio = in.readString();
        description = in.readString();
        userimage = in.readString();
        is_deactive = in.readString();
        mobile = in.readString();
    }

    /**
     * Returns zero because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(answer_desc);
        dest.writeString(answerimage);
        dest.writeString(anonymous);
        dest.writeString(is_accepted);
        dest.writeString(helpful);
        dest.writeString(Nothelpful);
        dest.writeString(FLAG);
        dest.writeString(fullname);
        dest.writeString(bio);
        dest.writeString(description);
        dest.writeString(userimage);
        dest.writeString(is_deactive);
        dest.writeString(mobile);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<AnswerUserModel> CREATOR = new Creator<AnswerUserModel>() {
        @Override
        public AnswerUserModel createFromParcel(Parcel in) {
            return new AnswerUserModel(in);
        }

        @Override
        public AnswerUserModel[] newArray(int size) {
            return new AnswerUserModel[size];
        }
    };
}
