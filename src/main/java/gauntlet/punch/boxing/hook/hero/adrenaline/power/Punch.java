/*
 * Pairs a punch image resource with a raw sound resource and plays that sound through a
 * caller-supplied SoundPool. The playback volume is captured once at construction as the music
 * stream's current level over its maximum.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Punch {
    private int sound;
    private int kickImage;
    AudioManager audioManager;
     float curVolume;

     float rightVolume ;
     float maxVolume ;

    float leftVolume ;
     final int priority = 1;
     final int no_loop = 0;
    final float normal_playback_rate = 1f;
    public Punch(int kickImageres, int sound,Context context) {
        this.kickImage = kickImageres;
        this.sound = sound;
        initSound(context);
    }
    public int getKickImage() {
        return kickImage;
    }


    private void initSound(Context context){
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      curVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both channels get the same ratio, for example 7 of 15 gives about 0.47; later volume
        // changes don't affect it.
        rightVolume = curVolume / maxVolume;
        leftVolume = curVolume / maxVolume;
        audioManager=null;
    }


    public void playSound(final Context c, final SoundPool soundPool)
    {


        // Each call loads the sound again and replaces the pool's single load listener, which then
        // plays the id returned here once loading finishes.
        final int  soundId = soundPool.load(c, sound, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                soundPool.play(soundId, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
            }
        });
    }
}
