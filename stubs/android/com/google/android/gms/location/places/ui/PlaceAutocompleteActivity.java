package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the legacy Places API's autocomplete screen (play-services-places), which no
 * registry here serves and whose service cannot be reached. A plain screen, built in code: the user
 * types a place name and confirms with the button. It returns RESULT_OK with the place: name and
 * address are the typed text; the coordinates come from android.location.Geocoder when it finds the
 * name, else 0,0. Back returns RESULT_CANCELED.
 */
public class PlaceAutocompleteActivity extends Activity {

    private EditText mPlaceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        mPlaceName = new EditText(this);
        mPlaceName.setHint("Search a place");
        mPlaceName.setSingleLine(true);
        layout.addView(mPlaceName, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlace();
            }
        });
        layout.addView(select, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void selectPlace() {
        String name = mPlaceName.getText().toString().trim();
        if (name.isEmpty()) {
            mPlaceName.setError("Enter a place");
            return;
        }
        double latitude = 0;
        double longitude = 0;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(name, 1);
            if (addresses != null && addresses.size() > 0) {
                latitude = addresses.get(0).getLatitude();
                longitude = addresses.get(0).getLongitude();
            }
        } catch (IOException e) {
            // no geocoder service: the place keeps 0,0
        }
        Intent result = new Intent();
        result.putExtra(PlaceAutocomplete.EXTRA_NAME, name);
        result.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, name);
        result.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, latitude);
        result.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, longitude);
        result.putExtra(PlaceAutocomplete.EXTRA_STATUS, Status.RESULT_SUCCESS);
        setResult(RESULT_OK, result);
        finish();
    }
}
