/*
 * Holds a response with status and message plus one Data object that groups a question with its
 * interests and its answers, each answer an AnswerUserModel.
 */
package com.tortarix.suggestme.model;

import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;

import java.util.ArrayList;

public class QuestionAllAnswerModel {
    public String Status;
    public String Message;
    public Data data;

    public class Data{
        public QuestionModel question;
        public ArrayList<InterestModel> interest;
        public ArrayList<AnswerUserModel> answer;
    }
}
