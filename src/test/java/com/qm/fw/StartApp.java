/*
 * Launcher.backend runs first, so the base-URL system property points at the backend replacement
 * before the launcher activity opens on a 360x720dp xhdpi screen. Launcher.close sits in finally,
 * so activities and the backend are torn down even when a step throws.
 */
package com.qm.fw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.backend.BackendServer;

/**
 * The start command (see README): runs the app from its launcher against the backend
 * replacement, prints the visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = Launcher.backend();
        try {
            Activity activity = Launcher.launch();
            View root = activity.getWindow().getDecorView();
            // waitFor gives up after 200 rounds of idling plus a 25ms sleep, about 5 seconds, and
            // its result is not checked, so whatever texts have appeared by then get printed.
            Launcher.waitFor(() -> Launcher.texts(root).size() > 20);
            System.out.println("== Visible texts of " + activity.getClass().getSimpleName());
            for (String text : Launcher.texts(root)) {
                System.out.println(text);
            }
            // NATIVE graphics mode lets draw produce real pixels; the bitmap takes the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screen written to " + png.getAbsolutePath());
        } finally {
            Launcher.close();
        }
    }
}
