/*
 * Wraps one private SharedPreferences file, suggest_me_preferences, with a getter and setter pair
 * for each stored setting: user identity, login and social type, tokens, location, notification
 * toggles and counters, and a Facebook friend list. Every setter opens a fresh editor and commits
 * at once, so a getter called afterwards sees the new value. When a key is absent, getters return
 * a fixed default. That default is mostly the empty string, but it is "0" for the three
 * notification flags and for getuser_need, false for the booleans, 0 for the count and an empty
 * list for the friend list. Both clear methods wipe every key in the file at once.
 */
package com.tortarix.suggestme.preferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortarix.suggestme.model.FacebookFriendModel;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceManager {
    /**
     * Kept so that clearall can reopen the same preferences file by name.
     */
    Context context;
    /**
     * Opened once in the constructor, and every accessor reads and writes through it.
     */
    SharedPreferences sharedPreferences;
    /**
     * These strings are the keys stored on disk, so renaming one leaves any value already saved
     * under the old key unreachable by these getters.
     */
    private static final String FOLLOWER_NOTIFICATION ="follower_notification";
    private static final String QUESTION_NOTIFICATION ="que_notification";
    private static final String ANSWER_NOTIFICATION ="ans_notification";
    private static final String SUGGEST_ME_PREFERENCES_FILE_NAME = "suggest_me_preferences";
    private static final String USER_ID = "user_id";
    private static final String USER_EMAIL_ID = "user_email";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_NAME = "user_name";
    private static final String USER_PROFILE_IMAGE = "profile_image";
    private static final String USER_DEVICE_ID = "device_id";
    private static final String REMEMBER_ME = "remember_me";
    private static final String LOGIN_TYPE = "login_type";
    private static final String SOCIAL_TYPE = "social_type";
    private static final String FB_ACCESS_TOKEN = "access_token";
    private static final String GCM_TOKEN = "gcmToken";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lon";
    private static final String TOGGEL_PUSH = "push_nofication";
    private static final String TOGGEL_FRIENDS = "friends_nofication";
    private static final String TOGGEL_USER = "user_nofication";
    private static final String IS_ACTIVE = "is_active";
    private static final String NOTIFICATION_COUNT = "notification_count";
    private static final String FB_USER_ID = "fb_user_id";
    private static final String FB_FRIEND_LIST = "fb_friend_list";
    private static final String IS_REGISTERED = "is_registered";


    /**
     * Scratch field shared by the login type, social type, email, phone, user id and device id
     * getters, each of which overwrites it, so it only ever holds the last value read.
     */
    private String res = "";
    String TAG = "suggest_me_pref";

    /**
     * Constructor
     *
     * @param context
     */
    public SharedPreferenceManager(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app, and every instance built with the same file
        // name reads and writes the same stored values.
        sharedPreferences = context.getSharedPreferences(SUGGEST_ME_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores under the TOGGEL_PUSH key and always returns null, and getuser_need reads the same
     * key with "0" as its default.
     */
    public String setuser_need(String value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOGGEL_PUSH,value);
        // commit writes synchronously on the calling thread before returning, and its boolean
        // result is not checked here or in the other setters.
        editor.commit();
        return null;
    }
    public String getuser_need(){
        String  data= sharedPreferences.getString(TOGGEL_PUSH,"0");
        return data;
    }
    /**
     * Stores under TOGGEL_FRIENDS, and getfriends_need returns "" until this has been called.
     */
    public void setfriends_need(String val){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOGGEL_FRIENDS,val);
        editor.commit();
    }
    public String getfriends_need(){
        String  data= sharedPreferences.getString(TOGGEL_FRIENDS,"");
        return data;
    }
    /**
     * Stores under the TOGGEL_USER key, which is the key getpush_need reads back.
     */
    public void setpush_need(String val){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOGGEL_USER,val);
        editor.commit();
    }
    public String getpush_need(){
        String  data= sharedPreferences.getString(TOGGEL_USER,"");
        return data;
    }


    public void setIsActive(String isActive) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(IS_ACTIVE, isActive);
        editor.commit();
    }

    public String getIsActive() {
        String result = sharedPreferences.getString(IS_ACTIVE,
                "");
        return result;
    }


    /**
     * The three notification flags are plain strings whose getters default to "0" when nothing has
     * been stored.
     */
    public void setQuestionNotification(String notification) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(QUESTION_NOTIFICATION, notification);
        editor.commit();
    }

    public String getQuestionNotification() {
        String result = sharedPreferences.getString(QUESTION_NOTIFICATION,
                "0");
        return result;
    }



    public void setAnswerNotification(String notification) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ANSWER_NOTIFICATION, notification);
        editor.commit();
    }

    public String getAnswerNotification() {
        String result = sharedPreferences.getString(ANSWER_NOTIFICATION,
                "0");
        return result;
    }




    public void setFollowerNotification(String notification) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FOLLOWER_NOTIFICATION, notification);
        editor.commit();
    }

    public String getFollowerNotification() {
        String result = sharedPreferences.getString(FOLLOWER_NOTIFICATION,
                "0");
        return result;
    }



    /**
     * Latitude is kept as text, and getLatitude returns "" until it is set, so callers that parse
     * it as a number must handle the empty string.
     */
    public void setLatitude(String latitude){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LATITUDE,latitude);
        editor.commit();
    }

    public void setFbUserId(String id){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FB_USER_ID,id);
        editor.commit();
    }

    public String getFbUserId(){
        String  data= sharedPreferences.getString(FB_USER_ID,"");
        return data;
    }

    /**
     * The Facebook friends received at sign-in, kept for the people screen's "friendList" extra.
     */
    public void setFbFriendList(List<FacebookFriendModel> friendList){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Gson turns the whole list into one JSON array string, so each call replaces the stored
        // list instead of adding to it, and passing null stores the JSON text null.
        editor.putString(FB_FRIEND_LIST,new Gson().toJson(friendList));
        editor.commit();
    }

    public ArrayList<FacebookFriendModel> getFbFriendList(){
        // The "[]" default makes Gson return an empty ArrayList when nothing has been stored, but
        // after a null list was stored this returns null instead.
        return new Gson().fromJson(sharedPreferences.getString(FB_FRIEND_LIST,"[]"),
                new TypeToken<ArrayList<FacebookFriendModel>>(){}.getType());
    }

    public void setIsRegistered(boolean isRegistered){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_REGISTERED,isRegistered);
        editor.commit();
    }

    public boolean getIsRegistered(){
        // This local res shadows the shared field, and false is returned until setIsRegistered has
        // been called.
        boolean res= sharedPreferences.getBoolean(IS_REGISTERED,false);
        return res;
    }

    public void setUserName(String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_NAME,name);
        editor.commit();
    }

    public String getUserName(){
        String  data= sharedPreferences.getString(USER_NAME,"");
        return data;
    }


    public String getLatitude(){
        String  data= sharedPreferences.getString(LATITUDE,"");
        return data;
    }


    /**
     * @param longitude:logitude of user
     */
    public void setLongitude(String longitude){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LONGITUDE,longitude);
        editor.commit();
    }

    /**
     * @return: string of longitude
     */
    public String getLongitude(){
        String  data= sharedPreferences.getString(LONGITUDE,"");
        return data;
    }


    /*
    * used to clear shared preference
    * */

    public void clearSharedPreferenceManager() {
        // Removes every key in the file, including the user id, tokens, remember-me flag and
        // friend list, not just session data.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /*
     * @param token: gcm registration Token
     * */

    public void setGcmToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(GCM_TOKEN,token);
        editor.commit();
    }

    public void setNotificationCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(NOTIFICATION_COUNT, count);
        editor.commit();
    }

    public int getNotificationCount() {
        int res = 0;
        // The starting value 0 is passed as the default, so a missing key yields 0.
        res = sharedPreferences.getInt(NOTIFICATION_COUNT, res);
        return res;
    }

    public void clearall(){
        // Fetches the preferences object by name again before clearing it, and the editor made on
        // the next line is discarded and replaced by the one after it.
        sharedPreferences = context.getSharedPreferences(SUGGEST_ME_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public void setUserProfileImage(String imagePath){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_PROFILE_IMAGE,imagePath);
        editor.commit();
    }
    public String getUserProfileImage(){
        String  data= sharedPreferences.getString(USER_PROFILE_IMAGE,"");
        return data;
    }

    public String getGcmToken(){
        String  data= sharedPreferences.getString(GCM_TOKEN,"");
        return data;
    }

    public void setFbAccessToken(String access_token){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FB_ACCESS_TOKEN,access_token);
        editor.commit();
    }

    public String getFbAccessToken(){
        String  data= sharedPreferences.getString(FB_ACCESS_TOKEN,"");
        return data;
    }

    public void setLoginType(String response){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LOGIN_TYPE,response);
        editor.commit();
    }
    public String getLoginType(){
        // Resetting res first does not change the result, because getString returns either the
        // stored value or the given "" default.
        res = "";
        res= sharedPreferences.getString(LOGIN_TYPE,
                "");
        return res;
    }

    public void setSocialType(String response){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SOCIAL_TYPE,response);
        editor.commit();
    }
    public String getSocialType(){
        res = "";
        res= sharedPreferences.getString(SOCIAL_TYPE,
                "");
        return res;
    }

    /**
     * getRememberMe returns false until this has been called with true.
     */
    public void setRememberMe(boolean response){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(REMEMBER_ME,response);
        editor.commit();
    }
    public boolean getRememberMe(){
        return sharedPreferences.getBoolean(REMEMBER_ME,
                false);
    }
    public void setUserEmailId(String emailId){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_EMAIL_ID,emailId);
        editor.commit();
    }
    public String getUserEmailId(){
        res = "";
        res= sharedPreferences.getString(USER_EMAIL_ID,
                "");
        return res;
    }


    public void setUserPhone(String contactNo){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_PHONE,contactNo);
        editor.commit();
    }
    public String getUserPhone(){
        res = "";
        res= sharedPreferences.getString(USER_PHONE,
                "");
        return res;
    }

    public void setUserId(String userId){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID,userId);
        editor.commit();
    }

    public String getUserId(){
        res = "";
        res= sharedPreferences.getString(USER_ID,
                "");
        return res;
    }

    public void setUserDeviceId(String deviceId){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_DEVICE_ID,deviceId);
        editor.commit();
    }
    public String getUserDeviceId(){
        res = "";
        res= sharedPreferences.getString(USER_DEVICE_ID,
                "");
        return res;
    }


}
