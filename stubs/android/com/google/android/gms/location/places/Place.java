package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the legacy Places API's Place (play-services-places), which no registry here
 * serves: the place the user chose in PlaceAutocompleteActivity (see PlaceAutocomplete.getPlace).
 */
public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
