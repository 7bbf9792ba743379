/*
 * Robolectric tests of ForgotPasswordActivity's form. start builds the activity from an intent,
 * send clicks the form's submit control, and text reads a TextView. One test fills both fields and
 * expects an OK result carrying newPass and code. The other checks the required-field messages one
 * at a time, then leaves with the toolbar's up arrow and expects empty values back.
 */
package io.passeio.passeio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.passeio.passeio.views.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ForgotPasswordActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the form is
        // laid out and can be clicked.
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    private void send(Activity activity) {
        // The submit control is found as the last child of the code field's parent, so moving it
        // in the layout breaks these tests.
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.editTextForgotPasswordCode).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filledFormFinishesWithPasswordAndCode() {
        // destination and deliveryMed are inserted into the message asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra("destination", "d***@passeio.io").putExtra("deliveryMed", "EMAIL");
        ForgotPasswordActivity activity = start(intent);
        assertEquals("Código para a alteração da senha foi enviado para d***@passeio.io por EMAIL",
                text(activity, R.id.textViewForgotPasswordMessage));

        ((EditText) activity.findViewById(R.id.editTextForgotPasswordPass)).setText("Nova@1234");
        ((EditText) activity.findViewById(R.id.editTextForgotPasswordCode)).setText("123456");
        // With both fields filled, a single send finishes the activity.
        send(activity);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Nova@1234", shadow.getResultIntent().getStringExtra("newPass"));
        assertEquals("123456", shadow.getResultIntent().getStringExtra("code"));
    }

    @Test
    public void emptyFieldsAreRequiredAndUpReturnsEmptyValues() {
        // An intent without extras; the message text is not checked in this test.
        ForgotPasswordActivity activity = start(new Intent());
        send(activity);
        // The password is checked first: with both fields empty, only its message is set and the
        // code message stays empty.
        assertEquals("Senha requerida", text(activity, R.id.textViewForgotPasswordUserIdMessage));
        assertEquals("", text(activity, R.id.textViewForgotPasswordCodeMessage));

        ((EditText) activity.findViewById(R.id.editTextForgotPasswordPass)).setText("Nova@1234");
        send(activity);
        assertEquals("Código requerido", text(activity, R.id.textViewForgotPasswordCodeMessage));
        // A missing code keeps the activity open.
        assertTrue(!activity.isFinishing());

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Alteração de senha", toolbar.getTitle());
        // The up arrow is the toolbar's ImageButton child; clicking it is the same as the user
        // pressing up.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Leaving with up still sets a result intent, and both extras are empty strings rather
        // than absent.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("newPass"));
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }
}
