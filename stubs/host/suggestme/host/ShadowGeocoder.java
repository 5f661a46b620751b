package suggestme.host;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's geocoder (android.location.Geocoder; on a phone a Google service answers it, under
 * Robolectric nothing does). It answers from the replacement backend's table of places,
 * stubs/server/data/places.tsv (name, address, latitude, longitude, sub-locality, sub-admin area, locality):
 * by name, the row whose name the text holds (the longest such name); by position, the nearest row within
 * 50 km. Elsewhere it finds no address. Registered for the start and every test in robolectric.properties.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static final float RANGE_METRES = 50000;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        String text = locationName.toLowerCase(Locale.ROOT);
        String[] best = null;
        for (String[] place : places()) {
            if (text.contains(place[0].toLowerCase(Locale.ROOT)) && (best == null || place[0].length() > best[0].length())) {
                best = place;
            }
        }
        return address(best);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        String[] best = null;
        float nearest = RANGE_METRES;
        float[] metres = new float[1];
        for (String[] place : places()) {
            Location.distanceBetween(latitude, longitude, Double.parseDouble(place[2]), Double.parseDouble(place[3]), metres);
            if (metres[0] <= nearest) {
                nearest = metres[0];
                best = place;
            }
        }
        return address(best);
    }

    private static String[][] places() throws IOException {
        return Files.readAllLines(Paths.get("stubs/server/data/places.tsv"), StandardCharsets.UTF_8).stream()
                .map(line -> line.split("\t", -1)).filter(f -> f.length >= 7).toArray(String[][]::new);
    }

    private static List<Address> address(String[] place) {
        if (place == null) {
            return Collections.emptyList();
        }
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place[0]);
        address.setAddressLine(0, place[1]);
        address.setLatitude(Double.parseDouble(place[2]));
        address.setLongitude(Double.parseDouble(place[3]));
        address.setSubLocality(place[4].isEmpty() ? null : place[4]);
        address.setSubAdminArea(place[5]);
        address.setLocality(place[6]);
        return Collections.singletonList(address);
    }
}
