// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Only the members the app
// calls, plus getters for tests.
package com.google.android.gms.maps.model;

/** Made by GoogleMap.addCircle; remove() takes it off that map. */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private final Runnable onRemove;

    /** Used by GoogleMap.addCircle; onRemove takes the circle off the map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        center = options.center;
        radius = options.radius;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
