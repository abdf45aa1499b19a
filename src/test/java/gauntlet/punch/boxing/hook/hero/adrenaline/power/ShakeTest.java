/*
 * Feeds made-up accelerometer readings through Robolectric's shadow SensorManager and moves the
 * main looper's clock forward to test shaking. The first test drives the whole screen: two peaks
 * show a random punch picture, its matching sound plays, the idle prompt and background come back
 * after a delay, and pausing unregisters the listener. The second test uses ShakeEventListener
 * alone and traces which peak spacings it counts and when it reports a stop.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    /**
     * STILL is a z reading of gravity alone; PEAK, at 1.5 times gravity, is strong enough that the
     * listener counts it as a peak.
     */
    private static final float STILL = SensorManager.GRAVITY_EARTH, PEAK = 1.5f * SensorManager.GRAVITY_EARTH;
    /**
     * The two lists run in the same order, so a picture's index also picks its sound.
     */
    private static final List<Integer> PICTURES = Arrays.asList(R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six);
    private static final int[] SOUNDS = {R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five, R.raw.six};

    private SensorManager sensors;
    private Sensor accelerometer;

    /**
     * Sends one reading to every registered listener, with x and y at zero so that only z varies.
     */
    private void reading(float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, z}).build());
    }

    /**
     * Advances the main looper's clock by ms, running any delayed work that falls due in that
     * time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shakeShowsPunchThenPlaysItsSoundThenIdleScreenReturns() {
        // The accelerometer is added before setup(), because setup runs the lifecycle steps in
        // which the screen registers its sensor listener.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.setup();
        View prompt = activity.findViewById(R.id.TVpuncher), pic = activity.findViewById(R.id.pic);

        // Two peaks 200 ms apart give a shake count of 2, which is enough to show a punch.
        reading(PEAK);
        idle(200);
        reading(PEAK);
        // indexOf gives -1 when the background is not one of the six punch pictures, and that
        // fails the next line.
        int punch = PICTURES.indexOf(shadowOf(pic.getBackground()).getCreatedFromResId());
        assertTrue(punch >= 0);
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        assertEquals(0, prompt.getAnimation().getRepeatCount());

        idle(500);
        // soundPool is read by reflection from the first fragment; the test reports the punch's
        // sound as loaded, then checks that this sound was the one played.
        SoundPool pool = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "soundPool");
        shadowOf(pool).notifyResourceLoaded(SOUNDS[punch], true);
        assertTrue(shadowOf(pool).wasResourcePlayed(SOUNDS[punch]));

        // The idle screen comes back between 2600 and 2700 ms after the second peak: still
        // invisible at 500 plus 2100 ms, visible 100 ms later, with endless blinking and the
        // background restored.
        idle(2100);
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(Animation.INFINITE, prompt.getAnimation().getRepeatCount());
        assertEquals(R.drawable.background, shadowOf(pic.getBackground()).getCreatedFromResId());

        // Pausing must unregister the listener, leaving none on the sensor manager.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void listenerCountsPeaksAndSignalsStopOnceAfterTheLastShake() {
        sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        final List<String> calls = new ArrayList<String>();
        ShakeEventListener listener = new ShakeEventListener();
        listener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
            public void onShake(int count) { calls.add("shake " + count); }
            public void onShakeStopped() { calls.add("stopped"); }
        });
        // Registered on the application's SensorManager with no activity, so only the listener's
        // own counting and timing are tested.
        sensors.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);

        reading(STILL);
        idle(200);
        reading(STILL);
        reading(PEAK);          // a single peak
        idle(100);
        reading(PEAK);          // within 150 ms of it: ignored
        idle(1000);
        // A lone peak reports nothing, so onShake starts from a count of 2.
        assertTrue(calls.isEmpty());

        reading(PEAK);
        idle(600);
        reading(PEAK);          // over 500 ms later: the count starts again
        assertTrue(calls.isEmpty());

        // The peak after the 600 ms gap restarted the count at 1; these two peaks, 200 ms apart,
        // raise it to 2 and then 3.
        idle(200);
        reading(PEAK);
        idle(200);
        reading(PEAK);
        idle(499);
        assertEquals(List.of("shake 2", "shake 3"), calls);
        // The stop is signalled once, more than 499 ms and at most 2499 ms after the last peak.
        idle(2000);
        assertEquals(List.of("shake 2", "shake 3", "stopped"), calls);
    }
}
