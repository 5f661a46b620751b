package com.tortarix.suggestme.model;

/**
 * One saved location of the user, as listed by LocationListAdapter: its name, its locality, and
 * the id the clear icon needs to remove it.
 */
public class LocationModel {
    private String id;
    private String location_name;
    private String locality;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }
}
