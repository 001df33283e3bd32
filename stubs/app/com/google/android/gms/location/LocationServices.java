// Stand-in for Google Play services fused location (play-services-location): the real client
// can't run here (without Google Play services requestLocationUpdates fails with "LocationServices.API
// is not available on this device"). It relays the platform LocationManager instead. Only the
// members the app calls.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
