package com.n.ibrahim.rescuesms;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known location, from the GPS provider if it is enabled and knows one, else
 * from the network provider.
 */
public class Geocode_Location {

    Location location;

    public Geocode_Location(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && lm.isProviderEnabled(provider)) {
                location = lm.getLastKnownLocation(provider);
            }
        }
    }

    public boolean cangetLocation() {
        return location != null;
    }

    public double getlati() {
        return location.getLatitude();
    }

    public double getlongi() {
        return location.getLongitude();
    }
}
