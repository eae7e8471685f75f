/*
 * Opens the login screen under Robolectric with native graphics, so drawing the window yields real
 * pixels, writes them as a PNG and checks that a sign-in text is on screen.
 */
package com.velvotia.stratusperson;

import static com.velvotia.stratusperson.StandIn.open;
import static com.velvotia.stratusperson.StandIn.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velvotia.stratusperson.activity.LoginActivity;
import com.velvotia.stratusperson.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: what Android does when the launcher icon is tapped (SipApplication, then the
 * launcher activity), against the backend stand-in. Saves target/screenshots/start.png and prints
 * the texts on screen. README: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        // Called before open, so BackendStandIn.shared() exists before the activity's first call.
        BackendStandIn.shared();
        LoginActivity activity = open(LoginActivity.class, null);
        // Runs the work the activity posted to the main looper, so the window is laid out before
        // its size is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The decor view's current size sets the bitmap size; Bitmap.createBitmap throws on a zero
        // width or height, which a window not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots when it is missing, so the FileOutputStream can open the
        // file.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        List<String> texts = texts(root);
        System.out.println("Screen (" + activity.getClass().getSimpleName() + ", " + file + "): " + texts);
        // Either spelling passes; on failure the message lists every text found.
        assertTrue(texts.toString(), texts.contains("Sign In") || texts.contains("SIGN IN"));
    }
}
