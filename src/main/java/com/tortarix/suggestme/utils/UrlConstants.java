/*
 * Builds every server endpoint as a string constant by appending a relative path to one base
 * address. It also creates two Retrofit clients on that same base, each with Gson conversion. The
 * base comes from the system property suggestme.url, with a built-in fallback. It is read once
 * when the class is initialized, so changing the property later has no effect here. Static fields
 * initialize in textual order, which is why the base is declared before every field that
 * concatenates it. Geocoding goes to the app server's path only when the property is set at all;
 * otherwise it uses Google's public geocoding endpoint.
 */
package com.tortarix.suggestme.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UrlConstants {
    // The server: the system property suggestme.url when set (e.g. "http://127.0.0.1:8080/"), with
    // the trailing slash.
    public static final String SUGGEST_ME_RELEASE_URL = System.getProperty("suggestme.url", "https://www.qa-portal.example/");
    /**
     * Every endpoint here is the base plus a relative path with no separator added. Without the
     * base's trailing slash, the path would be glued onto the last host or path segment.
     */
    public static final String URL_REQUEST_SMS = SUGGEST_ME_RELEASE_URL+"webservices/user/sendotp";
    public static final String URL_VERIFY_OTP = SUGGEST_ME_RELEASE_URL+"webservices/user/checkotp";
    public static final String SUGGEST_ME_REGISTRATION = SUGGEST_ME_RELEASE_URL + "webservices/user/register";
    public static final String SUGGEST_ME_LOGIN = SUGGEST_ME_RELEASE_URL + "webservices/user/login";
    public static final String SUGGEST_ME_FB_LOGIN = SUGGEST_ME_RELEASE_URL + "webservices/user/fblogin";
        public static final String SUGGEST_ME_GOOGLE_LOGIN = SUGGEST_ME_RELEASE_URL + "webservices/user/google_login";

    /**
     * These image folder prefixes end in a slash, and a caller appends a file name, as
     * DEFAULT_USERIMAGE does with default.png under the user image folder.
     */
    public static final String SUGGEST_ME_IMAGE_PATH=SUGGEST_ME_RELEASE_URL + "upload/userimage/";
    public static final String SUGGEST_ME_QUESTION_IMAGE_PATH=SUGGEST_ME_RELEASE_URL + "upload/questionimage/";
    public static final String SUGGEST_ME_ANSWER_IMAGE_PATH=SUGGEST_ME_RELEASE_URL + "upload/answerimage/";
    public static final String SUGGEST_ME_ADD_INTEREST = SUGGEST_ME_RELEASE_URL + "webservices/user/interest";
    public static final String SUGGEST_ME_ADD_LOCATION = SUGGEST_ME_RELEASE_URL + "webservices/user/location";
    public static final String SUGGEST_ME_GET_INTEREST=SUGGEST_ME_RELEASE_URL+"webservices/user/getinterest";
    public static final String SUGGEST_ME_GET_LOCATION=SUGGEST_ME_RELEASE_URL+"webservices/user/getlocation";
    public static final String SUGGEST_ME_USER_INTEREST=SUGGEST_ME_RELEASE_URL+"webservices/user/getuserinterest";
    public static final String SUGGEST_ME_CONTACT_USER=SUGGEST_ME_RELEASE_URL+"webservices/user/usernumbers";
    public static final String SUGGEST_ME_QUESTION_INTEREST=SUGGEST_ME_RELEASE_URL+"webservices/user/question_interest";
    public static final String SUGGEST_ME_GET_USER_SUGGEST=SUGGEST_ME_RELEASE_URL+"webservices/user/user_interest_question";
    public static final String SUGGEST_ME_REMOVE_LOCATION = SUGGEST_ME_RELEASE_URL + "webservices/user/deleteLocation";
    public static final String SUGGEST_ME_FOLLOW_QUESTION = SUGGEST_ME_RELEASE_URL + "webservices/user/question_follower";
    public static final String SUGGEST_ME_PASS_QUESTION = SUGGEST_ME_RELEASE_URL + "webservices/user/question_pass";
    public static final String SUGGEST_ME_PASSED_QUESTION = SUGGEST_ME_RELEASE_URL + "webservices/user/get_passquestion";
    public static final String SUGGEST_ME_QUESTION_REPORT = SUGGEST_ME_RELEASE_URL + "webservices/user/get_question_report";
    public static final String SUGGEST_ME_ANSWER_REPORT = SUGGEST_ME_RELEASE_URL + "webservices/user/get_answer_report";
    public static final String SUGGEST_ME_ASK_TO_PEOPLE = SUGGEST_ME_RELEASE_URL + "webservices/user/ask_to_people";
    public static final String SUGGEST_ME_ADD_FOLLOWERS = SUGGEST_ME_RELEASE_URL + "webservices/user/insert_following";
    public static final String SUGGEST_ME_REMOVE_FOLLOWERS = SUGGEST_ME_RELEASE_URL + "webservices/user/delete_following";
    public static final String SUGGEST_ME_EDIT_QUESTION_INTEREST = SUGGEST_ME_RELEASE_URL + "webservices/user/save_question_interest";
    public static final String SUGGEST_ME_SEARCH_INTEREST = SUGGEST_ME_RELEASE_URL + "webservices/user/interest_search";
    public static final String SUGGEST_ME_DEACTIVATE_ACCOUNT=SUGGEST_ME_RELEASE_URL+"webservices/user/deactive_account";
    public static final String NOTIFICATION_LIST=SUGGEST_ME_RELEASE_URL+"webservices/user/notification_list";
    public static final String USER_LOGIN_STATE=SUGGEST_ME_RELEASE_URL+"webservices/user/useractive";
    public static final String SUGGEST_ME_NOTIFICATION_SETTING = SUGGEST_ME_RELEASE_URL + "webservices/user/notification_setting";
    public static final String SUGGEST_ME_FB_APP_USER = SUGGEST_ME_RELEASE_URL + "webservices/user/getfacebookuser";
    public static final String FORGOT_PASSWORD=SUGGEST_ME_RELEASE_URL+"webservices/user/forgetpass";
    public static final String POST_QUERY=SUGGEST_ME_RELEASE_URL+"webservices/user/submitquery";
    public static final String SUGGEST_ME_APP_NOTIFICATION=SUGGEST_ME_RELEASE_URL+"webservices/user/getnotification";
    public static final String DEFAULT_USERIMAGE=SUGGEST_ME_RELEASE_URL+"upload/userimage/default.png";
    public static final String API_KEY="YOUR_API_KEY";
    public static final String FORGOT_PASSWORD_NEW=SUGGEST_ME_RELEASE_URL+"webservices/user/newpassword";
    public static final String OTP_DELIMITER="-";
    public static final String SMS_ORIGIN="LETMED";
    public static final String GET_ALL_USER=SUGGEST_ME_RELEASE_URL+"webservices/user/getalluser";
    public static final String GET_ALL_USER_ASKED=SUGGEST_ME_RELEASE_URL+"webservices/user/getalluserasked";
    // Geocoding (Google's reply shape): Google's service, or the server above when suggestme.url is set.
    public static final String GEOCODE_URL = System.getProperty("suggestme.url") != null
            ? SUGGEST_ME_RELEASE_URL + "maps/api/geocode/json" : "https://maps.google.com/maps/api/geocode/json";

    // rest adapter
    public static final Retrofit mRETROFIT = new Retrofit.Builder()
            .baseUrl(UrlConstants.SUGGEST_ME_RELEASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    /**
     * Set up the same way as mRETROFIT, with the same base and Gson converter. Both are built
     * eagerly during class initialization, and Retrofit rejects a malformed base or one without a
     * trailing slash. So a bad suggestme.url makes loading UrlConstants fail, instead of the first
     * request.
     */
    public static final Retrofit mCHAT_RETROFIT = new Retrofit.Builder()
            .baseUrl(UrlConstants.SUGGEST_ME_RELEASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();



}
