/*
 * Drives the whole app in Robolectric and prints a text snapshot of the screen. It starts
 * AwsStandIn and signs in before building MainActivity, optionally clicks the tab named by the
 * passeio.tab property, and lets the main looper run for a while so background work can finish. It
 * then prints the toolbar title and subtitle, the navigation titles with the checked one in
 * brackets, and every visible text under the content area.
 */
package io.passeio.passeio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.passeio.passeio.views.MainActivity;
import io.passeio.standin.AwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a device would, against the local AWS stand-in, with the
 * demo user signed in, and prints what the screen shows. -Dpasseio.tab=<navigation title> opens
 * that tab first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The backend and sign-in come before the activity is built, because onCreate reads
        // AppHelper's user.
        AwsStandIn.start();
        AwsStandIn.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        // Null when the property is not set; no title equals null, so the home tab stays selected.
        String tab = System.getProperty("passeio.tab");
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(tab)) {
                // The navigation's child view for an item has the item's id, so clicking it goes
                // through the normal selection path.
                activity.findViewById(menu.getItem(i).getItemId()).performClick();
            }
        }
        // 100 rounds of idling plus 30 ms sleeps, about 3 s in all, give background tasks and
        // their main-thread callbacks time to land before the screen is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        System.out.println("== Passeio ==");
        System.out.println("Toolbar: " + toolbar.getTitle() + " | " + toolbar.getSubtitle());
        StringBuilder items = new StringBuilder("Navegação:");
        for (int i = 0; i < menu.size(); i++) {
            // A checked item is wrapped in brackets, for example " [Perfil]"; every other title is
            // preceded only by a space.
            items.append(menu.getItem(i).isChecked() ? " [" : " ").append(menu.getItem(i).getTitle())
                    .append(menu.getItem(i).isChecked() ? "]" : "");
        }
        System.out.println(items);
        print(activity.findViewById(R.id.content));
    }

    private static void print(View view) {
        // Skips a hidden view together with its whole subtree, so only what a user could see is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in parentheses instead of text, for example "
            // (hint)".
            System.out.println("  " + text.getText() + (text.getHint() != null && text.length() == 0 ? "(" + text.getHint() + ")" : ""));
        }
        // Walks the tree depth-first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
