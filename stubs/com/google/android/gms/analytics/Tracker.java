// Stand-in for Google Analytics' tracker (Google Play services, which no registry here serves):
// nothing leaves the device, each hit goes to the Android log when the logger's level lets it through.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (analytics.getLogger().level <= Logger.LogLevel.INFO) {
            // Only the hit's &t value and the stored screen name are logged; the real tracker
            // sends every hit parameter.
            Log.i("GAv4", "Hit tid=" + trackingId + " cd=" + screenName + " t=" + hit.get("&t"));
        }
    }
}
