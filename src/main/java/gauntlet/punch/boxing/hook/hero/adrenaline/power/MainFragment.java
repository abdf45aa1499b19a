/*
 * Drives the punch screen: a pulsing prompt waits for a shake, and each detected shake shows a
 * randomly chosen punch image. Once shaking stops, the matching punch sound plays and the prompt
 * and background return after a delay. onCreateView builds the views, the six Punch entries, the
 * shared SoundPool and the ShakeEventListener callbacks, and reports a screen view to analytics.
 * The accelerometer listener is registered only between onResume and onPause, and the SoundPool is
 * released with the view.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MainFragment extends Fragment {
    private ArrayList<Punch> punches;
    private ShakeEventListener mSensorListener;
    private TextView puncherView;
    private AlphaAnimation fadeOut;
    private AlphaAnimation fadeIn;
    private SensorManager mSensorManager;
    private ImageView img;
    private int imgres;
    private SoundPool soundPool;
    /**
     * Delay in milliseconds between the end of shaking and restoring the idle screen.
     */
    final private int interval = 2200;
    private Handler handler = new Handler();
    /**
     * Restores the idle state: prompt visible and pulsing again, default background.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            puncherView.setVisibility(View.VISIBLE);
            resumeAnimation();
            img.setBackgroundResource(R.drawable.background);

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        puncherView = (TextView) rootView.findViewById(R.id.TVpuncher);
        animateTV();
        img = (ImageView) rootView.findViewById(R.id.pic);
        // Up to four sounds can play at once on the music stream; the pool is shared by every
        // Punch and released in onDestroyView.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        final Context context = getActivity();
        punches = new ArrayList<Punch>();
        // Each entry pairs a punch image with its sound, and the index chosen on a shake selects
        // both.
        punches.add(new Punch(R.drawable.one, R.raw.one, context));
        punches.add(new Punch(R.drawable.two, R.raw.two, context));
        punches.add(new Punch(R.drawable.three, R.raw.three, context));
        punches.add(new Punch(R.drawable.four, R.raw.four, context));
        punches.add(new Punch(R.drawable.five, R.raw.five, context));
        punches.add(new Punch(R.drawable.six, R.raw.six, context));
        // Shake detection
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        mSensorListener = new ShakeEventListener();

        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
            @Override
            public void onShake(int count) {
                // Picks an index from 0 to size minus one; for example 0.83 times 6 is 4.98, which
                // truncates to 4. Each shake in a burst may pick a new index, and the last one is
                // kept for the sound.
                imgres = (int) (Math.random() * punches.size());
                changeBG(imgres);
                stopAnimation();
                puncherView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onShakeStopped() {
                Log.d("sensor","shake was stopped");
                // Plays the sound of the last punch shown, then restarts the 2200 ms countdown;
                // removing the pending runnable first means only the final stop restores the idle
                // screen.
                punches.get(imgres).playSound(getActivity(), soundPool);
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, interval);

            }
        });
        // Track the screen.
        Tracker track=((AppController)getActivity().getApplication()).getTracker(AppController.TrackerName.APP_TRACKER);
        track.setScreenName("MainFragment");
        track.send(new HitBuilders.ScreenViewBuilder().build());

        return rootView;
    }


    private void changeBG(final int res) {
        img.setBackgroundResource(punches.get(res).getKickImage());
        Log.d("changeBG", "" + imgres);

    }








    @Override
    public void onResume() {
        super.onResume();
        // Sensor updates arrive only while the fragment is resumed, at UI rate.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The pool belongs to this view and is created again in onCreateView.
        soundPool.release();
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * startAnimation replaces any animation already on the view, so the last one started, fadeIn
     * (alpha 0 to 1), is what runs. REVERSE with INFINITE makes it pulse, each leg lasting 2000
     * ms.
     */
    private void animateTV() {
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeIn = new AlphaAnimation(0.0f, 1.0f);

        fadeOut.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatMode(Animation.REVERSE);

        fadeOut.setRepeatCount(Animation.INFINITE);
        fadeIn.setRepeatCount(Animation.INFINITE);

        puncherView.startAnimation(fadeOut);
        puncherView.startAnimation(fadeIn);


        fadeOut.setDuration(2000);
        fadeIn.setDuration(2000);
        fadeIn.setStartOffset(fadeOut.getStartOffset());


    }
    private void stopAnimation(){

        // With repeat count zero the pulse stops repeating; resumeAnimation sets it back to
        // INFINITE and restarts it.
        fadeOut.setRepeatCount(0);
        fadeIn.setRepeatCount(0);
    }
    private void resumeAnimation(){
        fadeOut.setRepeatCount(Animation.INFINITE);
        fadeIn.setRepeatCount(Animation.INFINITE);
        puncherView.startAnimation(fadeOut);
        puncherView.startAnimation(fadeIn);
    }
}
