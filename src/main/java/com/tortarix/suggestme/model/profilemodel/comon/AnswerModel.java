package com.tortarix.suggestme.model.profilemodel.comon;

/**
 * One answer as the home feed and the suggested history show it. flag is the viewer's vote on it:
 * "1" helpful, "2" not helpful, "" none. helpful is the helpful count as a string.
 */
public class AnswerModel {
    public String id;
    public String answer_desc;
    public String anonymous;
    public String helpful;
    public String Nothelpful;
    public String answerimage;
    public String flag;

    public String getId() {
        return id;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHelpful() {
        return helpful;
    }

    public void setHelpful(String helpful) {
        this.helpful = helpful;
    }

    public void setNothelpful(String nothelpful) {
        Nothelpful = nothelpful;
    }

    public void setAnswer_desc(String answer_desc) {
        this.answer_desc = answer_desc;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setAnswerimage(String answerimage) {
        this.answerimage = answerimage;
    }
}
