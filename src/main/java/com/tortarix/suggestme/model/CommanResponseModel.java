package com.tortarix.suggestme.model;

/**
 * Reply of the QueryApi calls (contact form, contact details, about us): status, message and a
 * data block whose content is the HTML shown in a WebView.
 */
public class CommanResponseModel {
    private String Status;
    private String Message;
    private Data data;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
