/*
 * The order of steps matters: the server is started and its URL put in a system property before
 * LoginActivity is built, and the server is stopped in a finally block even when rendering or
 * writing the image fails.
 */
package com.ds.merchant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ds.merchant.data.api.RetrofitSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/**
 * Starts the app on its host here, Robolectric: the stand-in server on loopback, then
 * LoginActivity, whose screen it writes to target/start/login.png. Run it with
 * mvn -q test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws IOException {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        System.setProperty(RetrofitSource.SERVER_PROPERTY, server.getUrl());
        System.out.println("Stand-in server at " + server.getUrl());
        try {
            // visible() attaches the window so the decor view gets a laid-out size; without it the
            // width and height stay zero and createBitmap throws.
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
            View screen = activity.getWindow().getDecorView();
            // The @Config screen of 360 by 640 dp at xhdpi, twice the base density, makes this
            // bitmap about 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start/login.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Login screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
