// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Only the members the app
// calls; the styling that it sets is not kept, as nothing is drawn.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions() {}

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        return this;
    }
}
