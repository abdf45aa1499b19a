/*
 * Detects shake bursts from accelerometer readings and reports them through OnShakeListener. Each
 * reading over the g-force threshold counts as a spike, subject to spacing and reset windows. From
 * the second spike on, onShake fires and a 500 ms timer restarts; when no counted spike arrives in
 * that time, the Handler runs onShakeStopped.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;

public class ShakeEventListener implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 1.45F;
    private static final int SHAKE_SLOP_TIME_MS = 150;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 500;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    public interface OnShakeListener {
        void onShake(int count);
        void onShakeStopped();
    }

    final private int interval = 500;
    /**
     * The Handler binds to the looper of the thread that creates this listener, so onShakeStopped
     * runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d("Shake event listnener","shakestoppp");
            mListener.onShakeStopped();


        }
    };

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (mListener != null) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Dividing by standard gravity expresses each axis in g; for example x 12, y 5, z 9.81
            // gives about 1.22, 0.51 and 1.0, a magnitude near 1.66, which passes the 1.45
            // threshold.
            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;


            // gForce will be close to 1 when there is no movement.

            float gForce = FloatMath.sqrt(gX * gX + gY * gY + gZ * gZ);

            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                final long now = System.currentTimeMillis();

                // ignore shake events too close to each other (150ms)

                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {

                    return;

                }

                // reset the shake count after 500ms

                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {

                    // A spike more than 500 ms after the last counted one starts a new burst;
                    // since the timestamp starts at 0, the very first spike does too.
                    mShakeCount = 0;

                }
                mShakeTimestamp = now;
                mShakeCount++;

                // A single spike alone never triggers onShake.
                if (mShakeCount > 1) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, interval);
                    mListener.onShake(mShakeCount);


                }


            }
        }
    }


}
