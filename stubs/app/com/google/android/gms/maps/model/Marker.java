// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Only the members the app
// calls, plus getters for tests.
package com.google.android.gms.maps.model;

/** Made by GoogleMap.addMarker; remove() takes it off that map. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final float alpha;
    private final Runnable onRemove;

    /** Used by GoogleMap.addMarker; onRemove takes the marker off the map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        position = options.position;
        title = options.title;
        alpha = options.alpha;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public float getAlpha() {
        return alpha;
    }
}
