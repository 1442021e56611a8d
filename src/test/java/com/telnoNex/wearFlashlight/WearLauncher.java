/*
 * Runs WearActivity through create, start, resume and visible under Robolectric with native
 * graphics, and prints the light state, the keep-screen-on flag and the button text. It then draws
 * the window's decor view into a bitmap and writes it to target/screen.png.
 */
package com.telnoNex.wearFlashlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app with Robolectric as its host: mvn test -Dtest=WearLauncher */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearLauncher {

    @Test
    public void launch() throws Exception {
        // Sends Robolectric's log output to standard output, so the activity's log lines appear in
        // the console.
        ShadowLog.stream = System.out;
        WearActivity a = Robolectric.buildActivity(WearActivity.class).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Screen: light " + (WearActivity.lightOn ? "on" : "off") + ", keep screen on: "
                + shadowOf(a.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                + ", button: " + ((Button) a.findViewById(R.id.buttonMain)).getText());
        View screen = a.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
