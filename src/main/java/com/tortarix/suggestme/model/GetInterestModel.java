package com.tortarix.suggestme.model;

import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.List;

/**
 * Reply of the interest list and interest search calls.
 */
public class GetInterestModel {
    public String Status;
    public String Message;
    public List<InterestModel> data;
}
