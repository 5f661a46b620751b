package com.tortarix.suggestme.model.profilemodel;

/**
 * Plain reply of the calls that change something: status and message, and the new question's id
 * after posting a question.
 */
public class EditResponseModel {
    public String Status;
    public String Message;
    public String question_id;
}
