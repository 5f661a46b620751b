/*
 * Collects string tags that name click actions, plus one int constant. Tags are matched by their
 * string value, so each value must stay unique among the tags checked together.
 * QUESTION_ACTION_OTHER holds "a_delete", while the question delete tag holds "q_delete".
 */
package com.tortarix.suggestme.utils;

public class ClickFlags {
    public static final String  QUESTION_FOLLOW="question_follow";
    public static final String QUESTION_DETAIL="question_detail";
    public static final String QUESTION_REPORT="question_report";
    public static final String ANSWER_REPORT="answer_report";
    public static final String QUESTION_SHARE="question_share";
    public static final String POST_QUERY="post_query";
    public static final String CONTACT_US="contact_us";
    public static final String QUESTION_ACTION_QUESTION_DELETE="q_delete";
    public static final String QUESTION_ACTION_OTHER="a_delete";
    public static final String USER_PROFILE="user_profile";
    public static final String USER_LOCATION="user_location";
    public static final String USER_INTEREST="user_interest";
    public static final String IMAGE="image";
    public static final String USER_CHAT="user_chat";
    public static final int GlOBAL_NOTIFICATION_COUNT=0;


}
