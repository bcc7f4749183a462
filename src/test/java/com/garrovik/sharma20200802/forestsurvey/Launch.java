/*
 * Runs the app's start screen with nothing asserted. It builds LoginActivity from a launcher
 * intent and prints the title and message of any dialog that is showing. It then renders the
 * activity's window, with that dialog drawn centred over it, into one PNG file. Native graphics
 * mode and the fixed 360x640dp xhdpi qualifiers give a real-pixel screen of a known size.
 */
package com.garrovik.sharma20200802.forestsurvey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android's launcher does (LoginActivity, the manifest's launcher), prints the dialog
 * on screen and writes a picture of the screen to target/launch.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // Idling lets any dialog posted during startup appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + text(dialog, androidx.appcompat.R.id.alertTitle));
            System.out.println("        " + text(dialog, android.R.id.message));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out pixel size, 720 by 1280 at xhdpi for
        // 360x640dp.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Moves the origin so the dialog window sits centred. For example, a 600-pixel-wide
            // window on the 720-pixel screen is shifted right by (720 - 600) / 2 = 60.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The relative path resolves against the working directory, so the target folder must
        // already exist there.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/launch.png");
    }

    private static CharSequence text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Gives "" when the dialog has no view with that id, so the printout still works for a
        // dialog without a title.
        return view == null ? "" : view.getText();
    }
}
