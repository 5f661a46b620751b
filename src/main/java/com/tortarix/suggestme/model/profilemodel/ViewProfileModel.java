/*
 * Holds the profile reply as nested plain objects: the outer object carries the status and
 * message, and data carries the profile's text fields together with lists of followers, interests
 * and locations.
 */
package com.tortarix.suggestme.model.profilemodel;

import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the profile call. Counts (followers, helpful, need_suggested) are strings, and
 * response_time is in minutes.
 */
public class ViewProfileModel {
    public String Status;
    public String Message;
    public Data data;

    public static class Data {
        public String fullname;
        public String email;
        public String bio;
        public String description;
        public String education;
        public String work_place;
        public String userimage;
        /**
         * followers is the count as a string, while follower below is the list of those users.
         */
        public String followers;
        public List<UserModel> follower;
        public ArrayList<InterestModel> user_interest;
        public List<Location> user_location;
        public String response_time;
        public String helpful;
        public String need_suggested;
    }

    /**
     * Each location carries only an address string.
     */
    public static class Location {
        public String address;
    }
}
