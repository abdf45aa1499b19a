/*
 * Drives the push path end to end: a broadcast of the cloud message intent reaches
 * GcmBroadcastReceiver, which starts GcmIntentService, and the test then runs that service's
 * intent by hand. The tests check the notification's title, text, icon, auto-cancel flag and the
 * store link it opens, that empty or other-typed messages post nothing, and the fallbacks for a
 * missing store and an unknown icon.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The category is the app's package name, which the receiver's filter must match; the icon
     * extra names a drawable by its resource name.
     */
    private static Intent push(String store) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("gauntlet.punch.boxing.hook.hero.adrenaline.power")
                .putExtra("store", store).putExtra("icon", "three")
                .putExtra("title", "New punches").putExtra("message", "Six more to throw");
    }

    private void handle(Intent intent) {
        // Robolectric calls onHandleIntent directly on the test thread, so the notification exists
        // as soon as this returns.
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void cloudMessagePostsNotificationOpeningTheStore() {
        app.sendBroadcast(push("market://details?id=one"));
        // Broadcasts are queued on the main looper; idling it runs the receiver, which records the
        // service start that the next line takes.
        shadowOf(Looper.getMainLooper()).idle();
        handle(shadowOf(app).getNextStartedService());
        app.sendBroadcast(push("market://details?id=two"));
        shadowOf(Looper.getMainLooper()).idle();
        handle(shadowOf(app).getNextStartedService());

        // Both messages post under the same id, 970970, so the second replaces the first: one
        // notification remains, and it opens the second store link.
        assertEquals(1, shadowOf(notifications).size());
        Notification n = shadowOf(notifications).getNotification(970970);
        assertEquals("New punches", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Six more to throw", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.three, n.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=two"), open.getData());
    }

    @Test
    public void emptyOrOtherTypeOfMessagePostsNothing() {
        // With no extras at all nothing is posted, even though the type defaults to a plain
        // message.
        handle(new Intent("com.google.android.c2dm.intent.RECEIVE"));
        // Full extras, but a message_type other than gcm, so this one is skipped too.
        handle(push("market://details?id=one").putExtra("message_type", "deleted_messages"));
        assertNull(shadowOf(notifications).getNotification(970970));
    }

    @Test
    public void messageWithoutStoreOrKnownIconStillPostsNotification() {
        // An icon name with no matching drawable falls back to R.drawable.tools, and a null store
        // still yields a notification.
        handle(push(null).putExtra("icon", "nosuch"));
        Notification n = shadowOf(notifications).getNotification(970970);
        assertEquals(R.drawable.tools, n.getSmallIcon().getResId());
        // The content intent is still there; it just carries no data URI.
        assertNull(shadowOf(n.contentIntent).getSavedIntent().getData());
    }
}
