/*
 * Checks that the Events and Tickets tabs of MainActivity fill their lists from the purchases that
 * AwsStandIn serves, and that tapping a row opens TicketDetailsActivity with the right extras.
 * Each test starts from signedInMain and switches tabs with open. Before reading any row, it calls
 * rows, which keeps idling the main looper until the RecyclerView holds exactly the expected
 * number of children. The Tickets test also follows the rating notification's PendingIntent into a
 * real TicketDetailsActivity. The empty-list test swaps the signed-in user in AppHelper and later
 * makes one backend call fail.
 */
package io.passeio.passeio;

import static io.passeio.passeio.TestSupport.open;
import static io.passeio.passeio.TestSupport.signedInMain;
import static io.passeio.passeio.TestSupport.text;
import static io.passeio.passeio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.models.Usuario;
import io.passeio.passeio.views.MainActivity;
import io.passeio.passeio.views.TicketDetailsActivity;
import io.passeio.standin.AwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** The Events and Tickets tabs, loaded from the user's purchase list. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseListTest {

    /**
     * Returns the list only once it shows exactly count children. A list that settles at any other
     * size never meets the condition, so waitUntil fails the test on its timeout.
     */
    private static RecyclerView rows(final MainActivity activity, int id, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == count;
            }
        });
        return list;
    }

    /**
     * The click must start an activity. If it doesn't, getNextStartedActivity returns null and the
     * assertion throws. Reading the next started intent also takes it off the shadow's queue, so
     * each tap reads only the intent it caused.
     */
    private static Intent tap(MainActivity activity, View row) {
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eventsTabListsActiveReservationsAndOpensDetails() throws Exception {
        MainActivity activity = signedInMain();
        open(activity, R.id.navigation_events);
        // The Events tab is expected to show one row, for the single active reservation.
        RecyclerView list = rows(activity, R.id.view, 1);

        assertEquals("Eventos em destaque!", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
        assertEquals("Festival de Jazz", text(list.getChildAt(0), R.id.txt_event_name));
        assertEquals("15/03 19h00", text(list.getChildAt(0), R.id.txt_event_date));

        // The intent carries both ids and the event name, which is the same set of extras that
        // TicketDetailsActivity reads in the other tests.
        Intent intent = tap(activity, list.getChildAt(0));
        assertEquals("r1", intent.getStringExtra("id_reserva"));
        assertEquals("e1", intent.getStringExtra("id_evento"));
        assertEquals("Festival de Jazz", intent.getStringExtra("txt_nome_evento"));
    }

    @Test
    public void ticketsTabSplitsUpcomingAndPastAndAsksForARating() throws Exception {
        MainActivity activity = signedInMain();
        open(activity, R.id.navigation_tickets);
        // The upcoming filter is the default, and it shows two tickets.
        RecyclerView list = rows(activity, R.id.ticket_list, 2);
        TextView upcoming = (TextView) activity.findViewById(R.id.btn_next_events);

        // The active filter button is marked by the primary color and a bold typeface.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), upcoming.getCurrentTextColor());
        assertEquals(Typeface.BOLD, upcoming.getTypeface().getStyle());
        assertEquals("Festival de Jazz", text(list.getChildAt(0), R.id.txt_event_name));
        assertEquals("Teatro Municipal", text(list.getChildAt(1), R.id.txt_event_name));
        assertEquals("20/05 19h30", text(list.getChildAt(1), R.id.txt_event_date));
        // The empty-list message stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.no_tickets_msg).getVisibility());

        // Loading the tickets is expected to post one notification only, a rating prompt for the
        // past event Teatro Municipal.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Você gostou do evento Teatro Municipal?", shadowOf(notifications.get(0)).getContentTitle());
        // getSavedIntent reads the Intent wrapped inside the notification's PendingIntent, so the
        // next lines check where a tap on it would lead.
        Intent rate = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(TicketDetailsActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("e3", rate.getStringExtra("id_evento"));
        assertEquals("Teatro Municipal", rate.getStringExtra("txt_nome_evento"));
        // The details screen loads its pages in the background, so the test polls until the
        // ticket-number view exists before reading it.
        final TicketDetailsActivity details = Robolectric.buildActivity(TicketDetailsActivity.class, rate).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.txt_ticket_number) != null;
            }
        });
        assertEquals("i4", ((TextView) details.findViewById(R.id.txt_ticket_number)).getText().toString());

        // Tapping the same ticket in the list passes its ticket id, i4, which matches what the
        // notification led to.
        assertEquals("i4", tap(activity, list.getChildAt(1)).getStringExtra("id_ingresso"));

        // The old-events filter reloads the list, so rows waits again for the new two rows.
        activity.findViewById(R.id.btn_old_events).performClick();
        list = rows(activity, R.id.ticket_list, 2);
        // A null typeface counts as NORMAL, so either state passes as "not highlighted".
        assertEquals(Typeface.NORMAL, upcoming.getTypeface() == null ? Typeface.NORMAL : upcoming.getTypeface().getStyle());
        assertEquals("Festival de Rock", text(list.getChildAt(0), R.id.txt_event_name));
        assertEquals("Show de Samba", text(list.getChildAt(1), R.id.txt_event_name));
        assertEquals("r2", tap(activity, list.getChildAt(0)).getStringExtra("id_reserva"));
    }

    /**
     * User "9" is set after MainActivity has started, so the assertions below require the Tickets
     * tab to read the current user when it is opened.
     */
    @Test
    public void emptyTabShowsTheMessageAndAnErrorToo() throws Exception {
        final MainActivity activity = signedInMain();
        Usuario semIngressos = new Usuario();
        semIngressos.setIdUsuario("9");
        AppHelper.setUsuario(semIngressos);
        open(activity, R.id.navigation_tickets);
        final View message = activity.findViewById(R.id.no_tickets_msg);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return message.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.ticket_list)).getChildCount());

        // The test signs in again and arms a failure for the next PurchaseListTickets call.
        AwsStandIn.signIn();
        AwsStandIn.failNext("PurchaseListTickets");
        // Going to Home and back makes the Tickets tab load again, and this time the load hits the
        // armed failure.
        open(activity, R.id.navigation_home);
        open(activity, R.id.navigation_tickets);
        final View again = activity.findViewById(R.id.no_tickets_msg);
        // The test waits for the loading view to be gone as well as the message, so the empty-list
        // assertion runs after the failed call has finished.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.getVisibility() == View.VISIBLE
                        && activity.findViewById(R.id.loading_component).getVisibility() == View.GONE;
            }
        });
        assertTrue(((RecyclerView) activity.findViewById(R.id.ticket_list)).getChildCount() == 0);
    }
}
