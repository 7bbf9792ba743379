/*
 * Checks the search box on MainActivity: a typed term and a tap on Buscar lead to a dialog with a
 * count line and an image. The tests also cover the case where no event matches, a null or failed
 * backend answer, and an empty field. The search helper grabs the latest AlertDialog right after
 * the click and then waits until its message text is non-empty, because the result reaches the
 * dialog later through the main looper. message and image read that dialog's text and the resource
 * id of its drawable. One test carries an EventoList through an Intent parcel on its own.
 */
package io.passeio.passeio;

import static io.passeio.passeio.TestSupport.signedInMain;
import static io.passeio.passeio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.passeio.passeio.models.EventoList;
import io.passeio.passeio.models.EventoTicket;
import io.passeio.passeio.models.ObjLocalizacao;
import io.passeio.passeio.views.MainActivity;
import io.passeio.standin.AwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the text, taps Buscar and waits for the dialog's answer. */
    private AlertDialog search(MainActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.buscarEvento)).setText(text);
        activity.findViewById(R.id.btn_buscar).performClick();
        // The dialog is expected to exist as soon as the click returns, while its text is only
        // filled in later.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return message(dialog).length() > 0;
            }
        });
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMensagem)).getText().toString();
    }

    /**
     * getCreatedFromResId returns the resource the drawable was built from, so it can be compared
     * with R.drawable ids.
     */
    private static int image(AlertDialog dialog) {
        return shadowOf(((ImageView) dialog.findViewById(R.id.imageMensagem)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchCountsMatchesAndVisualizarShowsTheCount() throws Exception {
        MainActivity activity = signedInMain();
        AlertDialog dialog = search(activity, "festival");

        // "festival" matches two events, and the search field is cleared once the search has run.
        assertEquals("2 eventos encontrados", message(dialog));
        assertEquals(R.drawable.feliz, image(dialog));
        assertEquals("", ((EditText) activity.findViewById(R.id.buscarEvento)).getText().toString());

        // Tapping Visualizar swaps the message panel for the list panel, and the list panel
        // repeats the count.
        dialog.findViewById(R.id.btn_visulizar).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.listar).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mensagem).getVisibility());
        assertEquals("2 eventos encontrados", ((TextView) dialog.findViewById(R.id.txt_result_evento)).getText().toString());
    }

    @Test
    public void countLineIsSingularForOneAndNoneShowsThinkingImage() throws Exception {
        MainActivity activity = signedInMain();
        // An upper-case term still finds one event, and the count line uses the singular form.
        assertEquals("1 evento encontrado", message(search(activity, "JAZZ")));

        AlertDialog none = search(activity, "ópera");
        // Zero results also use the singular form and show the pensando image, with the Visualizar
        // button hidden.
        assertEquals("0 evento encontrado", message(none));
        assertEquals(R.drawable.pensando, image(none));
        assertEquals(View.GONE, none.findViewById(R.id.visualizar).getVisibility());

        // A null answer from EventSearch is shown the same way as no match.
        AwsStandIn.answerNullNext("EventSearch");
        AlertDialog nothing = search(activity, "festival");
        assertEquals("0 evento encontrado", message(nothing));
        assertEquals(R.drawable.pensando, image(nothing));
    }

    @Test
    public void foundEventsPassAsAnExtra() {
        EventoTicket event = new EventoTicket();
        event.setTxtNome("Festival de Jazz");
        event.setObjLocalizacao(new ObjLocalizacao());
        EventoList found = new EventoList();
        // The event includes an ObjLocalizacao, so the nested object goes through serialization as
        // well.
        found.setEventosEncontrados(new ArrayList<>(Collections.singletonList(event)));

        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("eventos", found).writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading. Without this, createFromParcel would
        // start reading at the end of the written data.
        parcel.setDataPosition(0);
        // The list comes back through getSerializableExtra, so EventoList and the objects it
        // contains have to be Serializable for this cast to hold.
        EventoList passed = (EventoList) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("eventos");
        assertEquals("Festival de Jazz", passed.getEventosEncontrados().get(0).getTxtNome());
    }

    @Test
    public void emptyFieldIsRefusedAndAnErrorSaysSo() throws Exception {
        MainActivity activity = signedInMain();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // An empty field only shows a toast, and the latest dialog stays the same object as
        // before.
        activity.findViewById(R.id.btn_buscar).performClick();
        assertEquals("O campo não pode está vazio!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        // If the search call fails, the dialog shows the error text and keeps Visualizar hidden.
        AwsStandIn.failNext("EventSearch");
        AlertDialog dialog = search(activity, "festival");
        assertEquals("Error inesperado!", message(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.visualizar).getVisibility());
    }
}
