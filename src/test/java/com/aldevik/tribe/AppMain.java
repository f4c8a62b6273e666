/*
 * main starts the seeded backend and sets its three URLs as system properties before running
 * Launch. It stops the server only after Launch returns, so the server outlives every screen the
 * app opens. The process exits with 0 only when Launch passed. Launch builds the home screen,
 * follows the chain of activity starts, then prints the visible texts and draws the last screen to
 * a PNG.
 */
package com.aldevik.tribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the backend stand-in on localhost, then MainApplication and the launcher
 * HomeActivity, following each screen the app routes to. Prints what the last screen shows and writes target/screen.png.
 * A plain main() cannot enter Robolectric's sandbox, so it hands one Robolectric "test" to JUnitCore.
 * Run: mvn -q test-compile exec:java
 */
public class AppMain {
    public static void main(String[] args) throws Exception {
        backend.BackendServer server = backend.BackendServer.startSeeded(0, null);
        System.setProperty("tribe.graphql.url", server.graphqlUrl());
        System.setProperty("tribe.graphql.ws.url", server.subscriptionsUrl());
        System.setProperty("tribe.slack.url", server.slackUrl());
        Result r = new JUnitCore().run(Launch.class);
        // Failures are only printed, so the server is still stopped and the exit code still
        // reports the result.
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void run() throws Exception {
            Activity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // At most five hops are followed, so screens that keep starting one another cannot
            // loop without end.
            for (int hop = 0; hop < 5; hop++) {
                // Idling runs the posted work, which may start the next activity.
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the queue; null means the current
                // screen started nothing.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
                // The class comes from the intent's component name; asSubclass throws if that
                // class is not an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The next screen is built with the intent itself, so its extras reach it.
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            dump(root, "");
            // Math.max(1, ...) keeps the size at least 1 pixel, because createBitmap rejects a
            // zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            // An invisible or gone view is skipped together with everything under it.
            if (v.getVisibility() != View.VISIBLE) return;
            // Only TextViews, including subclasses such as buttons, with non-empty text are
            // printed; each level of nesting adds two spaces.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
