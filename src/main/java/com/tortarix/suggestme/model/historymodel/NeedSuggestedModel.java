/*
 * Holds a response of status, message, an Error string, a list of user details and a list of Data
 * items, each pairing a flag with lists of questions and answers.
 */
package com.tortarix.suggestme.model.historymodel;

import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;

import java.util.List;

public class NeedSuggestedModel {
    public String Status;
    public String Message;
    public List<Data> data;
    public List<UserModel> userdetail;
    public String Error;

    public class Data{
        public String flag;
        public List<QuestionModel> question;
        public List<AnswerModel> answer;
    }

}
