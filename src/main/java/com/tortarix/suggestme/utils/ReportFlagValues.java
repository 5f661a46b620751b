/*
 * Holds string codes for message types, message send states and report categories for questions
 * and answers, plus one int. The codes overlap across groups: MESSAGE_IMEGE and
 * MESSAGE_SEND_SUCCESS are both "1", and MESSAGE_TEXT and MESSAGE_NOT_SEND are both "0". So a
 * value only has meaning together with the field it came from. Question categories run from 3 to 8
 * and answer categories from 3 to 9.
 */
package com.tortarix.suggestme.utils;

public class ReportFlagValues {

    public final static String MESSAGE_TEXT = "0";
    public final static String MESSAGE_IMEGE = "1";
    public final static String MESSAGE_SEND_SUCCESS = "1";
    public final static String MESSAGE_DELIVERED = "2";
    public final static String MESSAGE_RETRY = "3";
    public final static String MESSAGE_NOT_SEND = "0";
    public final static String QUESTION_DUPLICATE_NEED = "3";
    public final static String QUESTION_INSINCERE_NEED = "4";
    public final static String QUESTION_INCORRECT_INTEREST = "5";
    public final static String QUESTION_DISRESPECTFUL_CONTENT = "6";
    public final static String QUESTION_SPAM = "7";
    public final static String QUESTION_OTHER = "8";
    public final static String ANSWER_NOT_COMPLETE_SUGGESTION = "3";
    public final static String ANSWER_DISRESPECTFUL_CONTENT = "4";
    public final static String ANSWER_SPAM = "5";
    public final static String ANSWER_COPIED = "6";
    public final static String ANSWER_FACTUALLY_INCORRECT = "7";
    public final static String ANSWER_ABOUT_ME = "8";
    public final static String ANSWER_OTHER = "9";
    public static final int RESULT_LOAD_IMG = 123;
}
