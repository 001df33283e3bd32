// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Only the members the app
// calls, plus getters for tests.
package com.google.android.gms.maps.model;

/** Made by GoogleMap.addCircle; remove() takes it off that map. */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final float zIndex;
    private final boolean clickable;
    private final Runnable onRemove;

    /** Used by GoogleMap.addCircle; onRemove takes the circle off the map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
        clickable = options.clickable;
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

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }
}
