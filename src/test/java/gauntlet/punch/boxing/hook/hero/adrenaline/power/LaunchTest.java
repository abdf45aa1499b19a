/*
 * Launches the app through the package manager's launcher intent, as a home screen would, and then
 * checks the idle screen: a visible prompt whose animation repeats endlessly, over the background
 * picture. It finally renders the window into a PNG that a person can open.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the app as a phone's launcher does and writes a PNG of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launchShowsBlinkingPromptOverIdlePicture() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppController);
        // The launcher activity comes from the manifest, not from a class name, so a wrong
        // launcher entry fails the test; with no launcher entry, launch is null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();

        View prompt = activity.findViewById(R.id.TVpuncher);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(Animation.INFINITE, prompt.getAnimation().getRepeatCount());
        View pic = activity.findViewById(R.id.pic);
        assertEquals(R.drawable.background, shadowOf(pic.getBackground()).getCreatedFromResId());

        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode lets the draw below produce real pixels; the bitmap matches the
        // decor view's laid-out size.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(screen));
        // The path is relative to the test run's working directory and is printed so the file can
        // be found.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
