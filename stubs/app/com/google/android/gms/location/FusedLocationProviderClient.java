// Stand-in for Google Play services fused location (play-services-location): the real client
// can't run here (without Google Play services requestLocationUpdates fails with "LocationServices.API
// is not available on this device"). It relays the platform LocationManager instead. Only the
// members the app calls.
// requestLocationUpdates registers a LocationListener with the platform LocationManager on
// GPS_PROVIDER (when ACCESS_FINE_LOCATION is held) and NETWORK_PROVIDER, with the request's interval
// as the minimum time, on the given looper; each platform fix reaches the callback as a one-element
// LocationResult. Robolectric's ShadowLocationManager.simulateLocation feeds those updates (it drops
// a fix less than the interval after the last one delivered, by elapsedRealtimeNanos).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Replaces an earlier registration of the same callback, as the real client does. */
    public synchronized void requestLocationUpdates(
            LocationRequest request, final LocationCallback callback, Looper looper) {
        // Returns nothing, unlike the real client, whose requestLocationUpdates returns a
        // Task<Void>.
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException(
                    "Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission to request location updates.");
        }
        removeLocationUpdates(callback);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            @Override
            public void onProviderDisabled(String provider) {}
        };
        List<String> providers = manager.getAllProviders();
        if (fine && providers.contains(LocationManager.GPS_PROVIDER)) {
            // Only the interval reaches the platform. The request's fastest interval and priority
            // are ignored here, though the real client honors them.
            manager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, looper);
        }
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            manager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, request.getInterval(), 0f, listener, looper);
        }
        listeners.put(callback, listener);
    }

    public synchronized void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(listener);
        }
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
