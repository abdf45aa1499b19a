/*
 * Starts the service with the very intent this receiver got, so its action and extras reach
 * GcmIntentService unchanged; only the target component is replaced.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the cloud message broadcast and hands the intent on to GcmIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(intent.setComponent(new ComponentName(context, GcmIntentService.class)));
    }
}
