/*
 * Checks analytics hits by reading what the Tracker stub writes to the Android log under the GAv4
 * tag, which Robolectric's ShadowLog captures. The stub logs a hit only when the logger level is
 * INFO or lower, so these hits appear only if the app lowers the level from WARNING.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.analytics.HitBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Joins every captured GAv4 message, each ending in a newline, so a whole run of hits compares
     * as one string; the result is empty when nothing was logged.
     */
    private static String hits() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void openingMainScreenSendsScreenView() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("Hit tid=UA-00000000-0 cd=MainFragment t=screenview\n", hits());
    }

    @Test
    public void getTrackerMakesOneTrackerPerName() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app.getTracker(AppController.TrackerName.APP_TRACKER), app.getTracker(AppController.TrackerName.APP_TRACKER));
        String expected = "";
        for (AppController.TrackerName name : AppController.TrackerName.values()) {
            app.getTracker(name).send(new HitBuilders.ScreenViewBuilder().build());
            // The expected tracking id ends in the enum ordinal, so each tracker's config must
            // carry that number; cd is null because no screen name was set.
            expected += "Hit tid=UA-00000000-" + name.ordinal() + " cd=null t=screenview\n";
        }
        assertEquals(expected, hits());
    }
}
