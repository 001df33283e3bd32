// Stand-in for the AppMetrica SDK (com.yandex:mobmetricalib): the real SDK can't run here (it
// refuses the app's placeholder API key in activate, after which every call throws, and the
// analytics service can't be reached). Only the members the app calls. Every call is only written
// to the log (tag "AppMetrica"); nothing is sent or stored.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import java.util.Map;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";

    private YandexMetrica() {}

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "activate apiKey=" + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "enableActivityAutoTracking " + application.getClass().getName());
    }

    public static void setUserProfileID(String profileID) {
        Log.i(TAG, "setUserProfileID " + profileID);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.i(TAG, "reportEvent " + eventName + " " + jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, "reportEvent " + eventName + " " + attributes);
    }

    public static void reportError(String message, Throwable error) {
        Log.i(TAG, "reportError " + message, error);
    }
}
