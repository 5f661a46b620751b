package com.tortarix.suggestme.model.profilemodel.comon;

import java.util.List;

/**
 * Reply of the question search: the matching questions (id and short_desc are shown).
 */
public class QuestionSearchModel {
    public String Status;
    public String Message;
    public List<QuestionModel> data;
}
