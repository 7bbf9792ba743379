package io.passeio.passeio;

import static io.passeio.passeio.TestSupport.text;
import static io.passeio.passeio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.passeio.passeio.views.TicketDetailsActivity;
import io.passeio.standin.AwsStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    private static TicketDetailsActivity open(String key, String id, String name, String evento) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailsActivity.class)
                .putExtra(key, id).putExtra("id_evento", evento);
        if (name != null) {
            intent.putExtra("txt_nome_evento", name);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        return loaded(Robolectric.buildActivity(TicketDetailsActivity.class, intent).setup().get(), before);
    }

    /** Waits until the screen has loaded, or shows a dialog other than before. */
    private static TicketDetailsActivity loaded(final TicketDetailsActivity activity, final Dialog before) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.loading_component).getVisibility() == View.GONE
                        || ShadowDialog.getLatestDialog() != before;
            }
        });
        return activity;
    }

    private static View page(TicketDetailsActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_ticket);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static int background(View root) {
        return ((ColorDrawable) root.findViewById(R.id.container_ticket_status).getBackground()).getColor();
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static int dot(TicketDetailsActivity activity, int index) {
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.view_pager_count_dots);
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void ticketShowsItsFrontWithQrCode() throws Exception {
        TicketDetailsActivity activity = open("id_ingresso", "i1", "Festival de Jazz", null);
        assertEquals("Festival de Jazz", text(activity.getWindow().getDecorView(), R.id.name_event_details));
        View front = page(activity, 0);

        assertEquals("15 de março", text(front, R.id.txt_event_date));
        assertEquals("19h00", text(front, R.id.txt_event_hour));
        assertEquals("Maria Silva", text(front, R.id.txt_ticket_user_name));
        assertEquals("Parque Ibirapuera", text(front, R.id.txt_ticket_local));
        assertEquals("Pista", text(front, R.id.txt_ticket_type));
        assertEquals("i1", text(front, R.id.txt_ticket_number));
        assertEquals("Ativo", text(front, R.id.txt_ticket_status));
        assertEquals(activity.getResources().getColor(R.color.active_ticket), background(front));
        assertEquals(AwsStandIn.record("ingressos", "i1").get("txtCriptograma").getAsString(),
                decodeQr((ImageView) front.findViewById(R.id.qr_code_ticket)));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.view_pager_count_dots)).getChildCount());
    }

    @Test
    public void reservationHasOnePagePerTicketAndTheCardFlips() throws Exception {
        TicketDetailsActivity activity = open("id_reserva", "r1", null, "e1");
        assertEquals("SEM NOME", text(activity.getWindow().getDecorView(), R.id.name_event_details));
        assertEquals(R.drawable.ticket_bullet_selected, dot(activity, 0));
        assertEquals(R.drawable.ticket_bullet_default, dot(activity, 1));

        ((ViewPager) activity.findViewById(R.id.pager_ticket)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ticket_bullet_default, dot(activity, 0));
        assertEquals(R.drawable.ticket_bullet_selected, dot(activity, 1));
        View second = page(activity, 1);
        assertEquals("VIP", text(second, R.id.txt_ticket_type));
        assertEquals(AwsStandIn.record("ingressos", "i2").get("txtCriptograma").getAsString(),
                decodeQr((ImageView) second.findViewById(R.id.qr_code_ticket)));

        second.findViewById(R.id.fab_details).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Festival de Jazz", text(second, R.id.txt_ticket_event_name));
        assertEquals("Parque Ibirapuera\nAv. Pedro Álvares Cabral, s/n - Vila Mariana, São Paulo - SP\n04094-050",
                text(second, R.id.txt_ticket_local));
        assertEquals("Maria Silva", text(second, R.id.txt_ticket_customer));
        assertEquals("#2016r1", text(second, R.id.txt_ticket_order_number));
        assertEquals("Ativo", text(second, R.id.txt_ticket_status));

        second.findViewById(R.id.fab_details).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(second.findViewById(R.id.txt_ticket_event_name));
        assertEquals("i2", text(second, R.id.txt_ticket_number));
    }

    @Test
    public void backAddsToCalendarAndOpensTheMap() throws Exception {
        TicketDetailsActivity activity = open("id_ingresso", "i1", "Festival de Jazz", null);
        View page = page(activity, 0);
        page.findViewById(R.id.fab_details).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        page.findViewById(R.id.btn_ticket_details_calendar).performClick();
        assertEquals("Evento adicionado ao seu calendário!", dialogMessage());
        ContentValues event = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Festival de Jazz", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(1931378400000L), event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("America/Sao_Paulo", event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));

        page.findViewById(R.id.btn_ticket_details_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("geo:0,0?q=" + Uri.encode("Av. Pedro Álvares Cabral, s/n - Vila Mariana, São Paulo - SP Portão 3")), map.getData());
    }

    @Test
    public void recreatedScreenLoadsItsPagesAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDetailsActivity.class)
                .putExtra("id_reserva", "r1").putExtra("id_evento", "e1");
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityController<TicketDetailsActivity> controller = Robolectric.buildActivity(TicketDetailsActivity.class, intent).setup();
        loaded(controller.get(), before);

        TicketDetailsActivity activity = loaded(controller.recreate().get(), before);
        assertEquals("i2", text(page(activity, 1), R.id.txt_ticket_number));
    }

    @Test
    public void beamSendsTheCurrentPagesCryptogram() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        TicketDetailsActivity activity = open("id_reserva", "r1", "Festival de Jazz", "e1");
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertEquals(activity, nfc.getNdefPushMessageCallback());
        assertEquals(activity, nfc.getOnNdefPushCompleteCallback());
        ((ViewPager) activity.findViewById(R.id.pager_ticket)).setCurrentItem(1);

        NdefMessage message = activity.createNdefMessage(null);
        NdefRecord record = message.getRecords()[0];
        assertEquals(NdefRecord.TNF_WELL_KNOWN, record.getTnf());
        String cryptogram = AwsStandIn.record("ingressos", "i2").get("txtCriptograma").getAsString();
        assertEquals("\u0002en" + cryptogram, new String(record.getPayload(), StandardCharsets.UTF_8));
    }

    @Test
    public void usedUnratedTicketAsksForARatingAndSavesIt() throws Exception {
        TicketDetailsActivity activity = open("id_ingresso", "i5", "Show de Samba", null);
        View front = page(activity, 0);
        assertEquals("Utilizado", text(front, R.id.txt_ticket_status));
        assertEquals(activity.getResources().getColor(R.color.alert_ticket), background(front));
        assertEquals(58, ((ImageView) front.findViewById(R.id.qr_code_ticket)).getImageAlpha());

        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("O quanto você gostou do evento Show de Samba?", text(dialog.getWindow().getDecorView(), R.id.txtNomeEventoAvaliacao));
        RatingBar stars = (RatingBar) dialog.findViewById(R.id.rtAvaliacao);
        stars.setRating(3);
        stars.setRating(0);
        assertEquals("A nota não pode ser 0", ShadowToast.getTextOfLatestToast());
        stars.setRating(4);
        dialog.findViewById(R.id.btn_finalizar).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals("Nota salva com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(4f, AwsStandIn.record("ingressos", "i5").get("numNota").getAsFloat(), 0f);
        assertEquals(true, AwsStandIn.record("ingressos", "i5").get("ifAvaliacao").getAsBoolean());
    }

    @Test
    public void ratedOrActiveTicketsAskNothing() throws Exception {
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        TicketDetailsActivity activity = open("id_reserva", "r2", "Festival de Rock", "e2");
        assertEquals("Utilizado", text(page(activity, 0), R.id.txt_ticket_status));
        open("id_ingresso", "i3", "Festival de Rock", null);
        open("id_ingresso", "i1", "Festival de Jazz", null);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachFailedCallSaysWhatFailed() throws Exception {
        AwsStandIn.failNext("TicketDetails");
        open("id_ingresso", "i1", null, null);
        assertEquals("Erro ao recuperar informações do ingresso", dialogMessage());

        AwsStandIn.failNext("TicketListFromIdReserva");
        open("id_reserva", "r1", null, "e1");
        assertEquals("Erro ao recuperar informações da reserva", dialogMessage());

        AwsStandIn.failNext("EventDetails");
        open("id_reserva", "r1", null, "e1");
        assertEquals("Erro ao recuperar informações do evento", dialogMessage());
    }
}
