// Stand-in for Google Analytics (Google Play services, which no registry here serves): one instance
// per application; dispatch settings are accepted and have no effect, as nothing leaves the device;
// trackers read their id from a string or an XML config.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.WeakHashMap;

public class GoogleAnalytics {
    private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<Context, GoogleAnalytics>();

    private final Context context;
    private final Logger logger = new Logger();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        GoogleAnalytics ga = INSTANCES.get(app);
        if (ga == null) {
            ga = new GoogleAnalytics(app);
            INSTANCES.put(app, ga);
        }
        return ga;
    }

    public void setDryRun(boolean dryRun) {
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Does nothing here, whereas the real library reports each activity's screen views
     * automatically after this call.
     */
    public void enableAutoActivityReports(Application application) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** Reads ga_trackingId from the given XML config resource. */
    public Tracker newTracker(int configResId) {
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return newTracker(parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable tracker config " + configResId, e);
        } finally {
            parser.close();
        }
        throw new IllegalArgumentException("no ga_trackingId in tracker config " + configResId);
    }
}
