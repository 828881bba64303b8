/*
 * Launches the app's start activity under Robolectric and saves a picture of its whole window.
 */
package com.rz.perfect.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric as a launcher does (the manifest's Application, then
 * its MAIN/LAUNCHER activity) and writes the screen to target/screen.png. Skipped by a plain
 * `mvn test`; run it with `mvn test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage answers with the activity the manifest declares as
        // MAIN/LAUNCHER, or null if there is none.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the window is attached
        // and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and opening the stream fails if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
