/*
 * Holds one chat message as ten String fields with getters and setters, and moves it between
 * components as a Parcel. writeToParcel writes the fields in a fixed order, the Parcel constructor
 * reads them back in that same order, and CREATOR is the entry point Android uses to rebuild an
 * instance, for example from getParcelableExtra. No field is checked or converted, so every value,
 * message_type and message_date_time included, stays the string that was set.
 */
package com.tortarix.suggestme.chat.chatmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message. message_type is "0" for text and "1" for an image, whose URL is then in
 * message. user_image and fullname describe the sender. Parcelable, so a received message can
 * travel in the "data" extra of a broadcast.
 */
public class Data implements Parcelable {
    private String sender_mobile_no;
    private String receiver_mobile_no;
    private String message_id;
    private String message;
    private String image_thumbnail;
    private String message_date_time;
    private String message_type;
    private String message_synced;
    private String user_image;
    private String fullname;

    /**
     * Leaves every field null; the setters fill it in one field at a time.
     */
    public Data() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: sender, receiver, message id, message,
     * thumbnail, date-time, type, synced, user image, full name. If one side gains or loses a
     * field and the other does not, every later value lands in the wrong field; a new string
     * written right after message would be read back as image_thumbnail.
     */
    protected Data(Parcel in) {
        sender_mobile_no = in.readString();
        receiver_mobile_no = in.readString();
        message_id = in.readString();
        message = in.readString();
        image_thumbnail = in.readString();
        message_date_time = in.readString();
        message_type = in.readString();
        message_synced = in.readString();
        user_image = in.readString();
        fullname = in.readString();
    }

    public String getSender_mobile_no() {
        return sender_mobile_no;
    }

    public void setSender_mobile_no(String sender_mobile_no) {
        this.sender_mobile_no = sender_mobile_no;
    }

    public String getReceiver_mobile_no() {
        return receiver_mobile_no;
    }

    public void setReceiver_mobile_no(String receiver_mobile_no) {
        this.receiver_mobile_no = receiver_mobile_no;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public String getMessage_date_time() {
        return message_date_time;
    }

    public void setMessage_date_time(String message_date_time) {
        this.message_date_time = message_date_time;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_synced() {
        return message_synced;
    }

    public void setMessage_synced(String message_synced) {
        this.message_synced = message_synced;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString gives it back as null, so fields that were never set
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender_mobile_no);
        dest.writeString(receiver_mobile_no);
        dest.writeString(message_id);
        dest.writeString(message);
        dest.writeString(image_thumbnail);
        dest.writeString(message_date_time);
        dest.writeString(message_type);
        dest.writeString(message_synced);
        dest.writeString(user_image);
        dest.writeString(fullname);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name and type.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
