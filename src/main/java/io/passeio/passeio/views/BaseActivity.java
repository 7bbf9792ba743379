/*
 * Gives its subclasses shared screen plumbing: an optional support toolbar, one progress spinner
 * and one message dialog at a time, long toasts, a started flag, and a single back-press listener
 * that can take over the back key. Both dialogs are held in fields so that showing a new one first
 * closes the old one. onStop closes both and clears the flag, so neither dialog stays open on a
 * stopped screen. The flag is true only between onStart and onStop, and isRunning reports it to
 * callers deciding whether the screen may still show UI.
 */
package io.passeio.passeio.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import io.passeio.passeio.R;

public abstract class BaseActivity extends AppCompatActivity {
	
	private ProgressDialog progressDialog;
	private boolean running;
	private OnActivityBackPressedListener backPressedListener;
	private AlertDialog simpleDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Looks up R.id.toolbar in the current layout, so call it after setContentView; a layout
	 * without that view keeps the default action bar.
	 */
	protected void initializeToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}
	
	/**
	 * Each call closes the previous spinner and builds a new one from the string resource.
	 * hideLoading or onStop dismisses it.
	 */
	protected void showLoading(int stringId) {
		
		dismissDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(stringId));
		
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	protected void showSimpleDialog(int stringId) {
		
		// Closing first keeps at most one message dialog referenced; without it the old one would
		// stay open untracked and onStop could not dismiss it.
		dismissSimpleDialog();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		// The neutral OK button has no listener, so tapping it only closes the dialog, while the
		// field keeps holding it until the next dismissSimpleDialog.
		builder.setMessage(stringId).setNeutralButton(R.string.dialog_simple_confirm_ok, null);
        simpleDialog = builder.show();
	}
	
	protected void showSimpleDialog(String string) {
		
		dismissSimpleDialog();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		builder.setMessage(string).setNeutralButton(R.string.dialog_simple_confirm_ok, null);
        simpleDialog = builder.show();
	}
	
	protected void dismissSimpleDialog() {
		if (simpleDialog != null) {
			if (simpleDialog.isShowing()) {
				simpleDialog.dismiss();
			}
			
			// Cleared even when the user already closed it, so later calls never act on a stale
			// dialog.
			simpleDialog = null;
		}
	}
	
	protected void hideLoading() {
		dismissDialog();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		running = true;
	}
	
	@Override
	protected void onStop() {
		running = false;
		
		// Both dialogs are dismissed before super.onStop; a later showLoading builds a fresh
		// spinner.
		dismissDialog();
		dismissSimpleDialog();
		
		super.onStop();
	}
	
	public boolean isRunning() {
		return running;
	}
	
	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void setBackPressedListener(OnActivityBackPressedListener listener) {
		backPressedListener = listener;
	}
	
	/**
	 * Clears the listener only if it is still this one, so a newer listener stays.
	 */
	public void removeBackPressedListener(OnActivityBackPressedListener listener) {
		if (backPressedListener == listener) {
			backPressedListener = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// A listener returning true consumes the back press; false, or no listener, falls through
		// to the default handling.
		if (backPressedListener != null && backPressedListener.onActivityBackPressed()) {
			return;
		}
		
        super.onBackPressed();
	}
	
	protected void makeToast(int stringId) {
		Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
	}
	
	protected void makeToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returning true stops the default back handling in onBackPressed.
	 */
	public interface OnActivityBackPressedListener {
		boolean onActivityBackPressed();
	}
}
