package com.tortarix.suggestme.model.profilemodel;

import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the followers and following lists. The server fills followers or following, as asked.
 */
public class FollowModel {
    public String Status;
    public String Message;
    public Data data;

    public static class Data {
        public ArrayList<User> followers;
        public ArrayList<User> following;
    }

    /**
     * One user of the list. is_following is "yes" or "no": whether the viewer follows this user.
     */
    public static class User {
        public String id;
        public String name;
        public String userimage;
        public String is_following;
        public List<InterestModel> interest;
        public List<Location> location;
    }

    public static class Location {
        public String address;
    }
}
