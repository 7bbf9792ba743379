/*
 * Collects a new password and a verification code for a password reset and returns them to the
 * calling screen in the result intent. If the starting intent carries "destination", init shows
 * where the code was sent, using that value and "deliveryMed". The click handler forgotPassword
 * validates both fields through getCode and passes them to exit when both are filled, while the
 * toolbar's up arrow calls exit with nulls. Either way the result is RESULT_OK, so only empty
 * "newPass" and "code" extras tell a cancel apart from a submit.
 */
package io.passeio.passeio.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.passeio.passeio.R;

public class ForgotPasswordActivity extends AppCompatActivity {


    private AlertDialog userDialog;

    private Button setPassword;
    private EditText passwordInput;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Alteração de senha");

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit(null, null);
            }
        });

        init();
    }

    /**
     * The View argument is unused; validation and the result both come from getCode.
     */
    public void forgotPassword(View view) {
        getCode();
    }

    private void init() {

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("destination")) {
            String destination = extras.getString("destination");
            String deliveryMed = extras.getString("deliveryMed");
            TextView textView = (TextView) findViewById(R.id.textViewForgotPasswordMessage);
            textView.setText("Código para a alteração da senha foi enviado para " + destination + " por " + deliveryMed);
        }

        passwordInput = (EditText) findViewById(R.id.editTextForgotPasswordPass);
        codeInput = (EditText) findViewById(R.id.editTextForgotPasswordCode);
    }

    private void getCode() {

        String password = passwordInput.getText().toString();

        // The password is checked first, so with both fields empty only the password message is
        // set and the code field is not examined.
        if (password == null || password.length() < 1) {
            TextView message = (TextView) findViewById(R.id.textViewForgotPasswordUserIdMessage);
            message.setText("Senha requerida");
            return;
        }

        String code = codeInput.getText().toString();

        // Messages are set but never cleared, so a message from an earlier attempt stays visible
        // after the field is filled.
        if (code == null || code.length() < 1) {
            TextView message = (TextView) findViewById(R.id.textViewForgotPasswordCodeMessage);
            message.setText("Código requerido");
            return;
        }

        exit(password, code);
    }

    private void exit(String newPass, String code) {

        Intent returnIntent = new Intent();

        // A missing value turns both into empty strings, so the caller never gets one filled and
        // one blank; getCode only passes non-empty values, so this branch runs just for the up
        // arrow.
        if (newPass == null || code == null) {
            newPass = "";
            code = "";
        }

        returnIntent.putExtra("newPass", newPass);
        returnIntent.putExtra("code", code);
        // finish hands this intent back to the caller's activity-result callback.
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
