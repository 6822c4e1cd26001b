/*
 * Starts the app's launcher activity under Robolectric and saves its drawn window as a PNG. A
 * TranslateServer listens on the port of EUGeneralHelper.server_base_url for the whole run, so
 * requests made during start-up reach a server. The launcher is found by resolving a MAIN/LAUNCHER
 * intent through the package manager, so the test follows whatever the manifest declares.
 */
package com.talverel.dev.telugu.speechtotext;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.TranslateServer;

/**
 * The start command (see README): launches the manifest's launcher activity with the stand-in
 * server running and saves what the screen shows to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TranslateServer server = TranslateServer.start(java.net.URI.create(EUGeneralHelper.server_base_url).getPort());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            assertTrue("no launcher activity in the manifest", !launchers.isEmpty());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();

            View decor = activity.getWindow().getDecorView();
            // The size comes from the decor view after setup has laid it out; createBitmap rejects
            // a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The PNG format is lossless, so the quality argument of 100 has no effect here.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Started " + launcher.getName() + "; screen saved to " + png.getAbsolutePath());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop();
        }
    }
}
