package com.tortarix.suggestme.model.profilemodel.comon;

import java.util.List;

/**
 * A user as the feed, the history and the chat list show it (is_deactive "2" marks an inactive
 * account). The people lists build it by hand and also keep the suggestion count, the response
 * time, the user's interests and whether the viewer follows or has asked this user.
 */
public class UserModel {
    public String id;
    public String fullname;
    public String bio;
    public String description;
    public String userimage;
    public String mobile;
    public String is_deactive;
    public String location;
    private String suggested;
    private String responseTime;
    private List<InterestModel> userInterest;
    private boolean following;
    private boolean asked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setIs_deactive(String is_deactive) {
        this.is_deactive = is_deactive;
    }

    public String getLocation() {
        return location;
    }

    public String getSuggested() {
        return suggested;
    }

    public void setSuggested(String suggested) {
        this.suggested = suggested;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public List<InterestModel> getUserInterest() {
        return userInterest;
    }

    public void setUserInterest(List<InterestModel> userInterest) {
        this.userInterest = userInterest;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setIsFollowing(boolean following) {
        this.following = following;
    }

    public boolean isAsked() {
        return asked;
    }

    public void setAsked(boolean asked) {
        this.asked = asked;
    }
}
