/*
 * Registers the two content providers, then builds SplashActivity and follows each activity it
 * starts, building that one with its intent, until one starts nothing; that last one is the screen
 * examined. It then runs the main looper for about three seconds so replies and posted work land,
 * walks the visible view tree printing non-empty texts, and draws the decor view into a bitmap.
 */
package ru.valtefen.mobile_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test; the suite leaves it out): the
 * launcher activity runs against the operator API stand-in, then the screen the app shows is
 * printed and saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Registered before any activity so that the startup library and Firebase are initialised
        // as the first screen is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "ru.valtefen.mobile_app.androidx-startup");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ru.valtefen.mobile_app.firebaseinitprovider");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each started activity is built with the intent that started it, so its extras arrive.
        // The loop ends when the last screen built started nothing.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        // Thirty rounds of idling with a 100 ms sleep give about three seconds for replies from
        // the network threads to be posted and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, so only texts the screen shows
        // are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
