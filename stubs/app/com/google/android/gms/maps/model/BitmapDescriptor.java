// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Only the members the app
// calls.
package com.google.android.gms.maps.model;

/** A marker's image; nothing is drawn, so it keeps none. */
public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
