package io.passeio.passeio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.passeio.passeio.views.MainActivity;
import io.passeio.standin.AwsStandIn;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The app as a user runs it: the AWS stand-in up, the demo user signed in, MainActivity started.
 */
final class TestSupport {

    static MainActivity signedInMain() throws Exception {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A fresh backend and the demo user signed in. */
    static void signIn() throws Exception {
        AwsStandIn.reset();
        AwsStandIn.signIn();
    }

    /** Taps a bottom navigation item. */
    static void open(MainActivity activity, int navigationItem) {
        activity.findViewById(navigationItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds: background calls post their results there. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
