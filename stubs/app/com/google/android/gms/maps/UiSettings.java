// Stand-in for the Google Maps SDK (play-services-maps): the real map can't run here (without Google
// Play services getMapAsync never calls back and there is no renderer). Nothing is drawn; the map
// keeps what was added and where the camera points. Only the members the app calls, plus getters
// for tests.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = false;
    private boolean zoomGesturesEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {}

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
