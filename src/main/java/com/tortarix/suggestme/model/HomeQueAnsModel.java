/*
 * Holds a response of status, message, an integer count and a list of MyData items.
 */
package com.tortarix.suggestme.model;

import com.tortarix.suggestme.model.profilemodel.MyData;

import java.util.List;

public class HomeQueAnsModel {
    public String Status;
    public String Message;
    public int count;
    public List<MyData> data;
}
