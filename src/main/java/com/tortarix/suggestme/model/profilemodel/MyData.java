package com.tortarix.suggestme.model.profilemodel;

import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;

/**
 * One home feed row: a question with one of its answers and that answer's author. answer and
 * userinfo are null when the question has no answer yet.
 */
public class MyData {
    public QuestionModel question;
    public AnswerModel answer;
    public UserModel userinfo;
}
