/*
 * Holds a response listing questions, each Data item carrying its id, short and long descriptions,
 * location, question time and interests.
 */
package com.tortarix.suggestme.model.historymodel;

import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.List;

public class NeedAskedModel {
    public String Status;
    public String Message;

    public List<Data> data;

    public class Data{
        public String id;
        public String short_desc;
        public String long_desc;
        public String location;
        public String question_time;
        public List<InterestModel> interest;
    }
}
