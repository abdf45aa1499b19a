package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application subclass whose onCreate runs once per process, before any activity, so analytics is
 * configured before the first screen view is sent.
 */
public class AppController extends Application {

    // Analytics property id of this app.
    private static final String PROPERTY_ID = "UA-00000000-0";


    //Logging TAG not sure if it makes sense to use it.
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     * <p/>
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * One tracker per enum value, created lazily and kept for the life of this application
     * instance. Access goes through the synchronized getTracker.
     */
    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public static int GENERAL_TRACKER = 0;

    /**
     * Configures Google Analytics with verbose logging and live tracking.
     */
    private void initGoogleAnalytics() {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
        // Set dryRun to 'false' for live tracking.
        ga.setDryRun(false);
        // Set dispatch period.
        ga.setLocalDispatchPeriod(1);
        // Set the log level to verbose.
        ga.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        // Track activities automatically.
        ga.enableAutoActivityReports(this);

    }

    @Override
    public void onCreate() {
        // The framework's own setup must run before analytics is initialised.
        super.onCreate();
        initGoogleAnalytics();

    }

    /**
     * Gets the tracker for the PROPERTY_ID to send events and screen views.
     *
     * @param trackerId Enum value indicating which tracker to use.
     * @return A tracker.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {

        // The first request for a name builds its tracker; later requests return that same
        // instance.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = ga.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = ga.newTracker(R.xml.global_tracker);
            } else {
                // Any value other than APP_TRACKER or GLOBAL_TRACKER gets the ecommerce
                // configuration.
                t = ga.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
