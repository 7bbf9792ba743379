/*
 * Base for fragments that take their host activity's back presses and, when they act as
 * sub-fragments, drive the action bar's up state and title. On attach it registers itself as the
 * back-press listener of a BaseActivity host. For a sub-fragment it also saves the current action
 * bar title, requests up navigation and shows its own title. On detach it undoes both, restoring
 * the saved title through the shared mTitle field. onStop closes both dialog fields, and
 * subclasses supply the title resource and may override isSubFragment and onActivityBackPressed.
 */
package io.passeio.passeio.views.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import io.passeio.passeio.views.BaseActivity;
import io.passeio.passeio.views.MainActivity;

public abstract class BaseFragment extends Fragment implements BaseActivity.OnActivityBackPressedListener {

    /**
     * Action bar title saved in onAttach for a sub-fragment and put back in onDetach; it stays
     * null when no action bar was found on attach.
     */
    private String mTitle;
    private ProgressDialog progressDialog;
    private AlertDialog simpleDialog;

    protected View rootView;

    public String getTitle() {
        final int titleResId = this.getTitleResource();
        // A resource id of 0 means the subclass has no title, and returning "" avoids calling
        // getString with an id that does not exist.
        if (titleResId == 0) {
            return "";
        }
        return this.getString(titleResId);
    }

    public abstract int getTitleResource();

    protected void dismissSimpleDialog() {
        if(simpleDialog != null) {
            if(simpleDialog.isShowing()) {
                simpleDialog.dismiss();
            }
            // Clearing the reference makes later calls no-ops, whether or not the dialog was still
            // showing.
            simpleDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both dialogs are closed whenever the fragment stops, so neither stays on screen after it
        // leaves view.
        dismissDialog();
        dismissSimpleDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Defaults to false; a subclass returning true gets the up request and title swap in onAttach
     * and onDetach.
     */
    protected boolean isSubFragment() {
        return false;
    }

    protected ActionBar getActionBar() {
        // Returns null when the fragment is detached or the host is neither activity type.
        if (getActivity() != null) {
            if (getActivity() instanceof android.support.v7.app.ActionBarActivity) {
                return ((android.support.v7.app.ActionBarActivity)getActivity()).getSupportActionBar();
            } else if (getActivity() instanceof AppCompatActivity) {
                return ((AppCompatActivity)getActivity()).getSupportActionBar();
            }
        }
        return null;
    }


    /**
     * Looks only inside rootView, which subclasses must assign; returns null when it is unset or
     * the id is absent, and the cast to T is unchecked, so asking for the wrong view type fails at
     * the caller.
     */
    public final <T extends View> T findViewById(int id) {
        if (this.rootView == null)
            return null;
        if (rootView.findViewById(id) == null)
            return null;
        return rootView.findViewById(id);
    }

    protected void RequestUp(boolean up) {
        FragmentActivity activity = getActivity();
        // Only a MainActivity host receives the up request; any other host ignores it.
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity)activity).onUpRequested(up);
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // Answers false for every back press unless a subclass overrides it.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the fragment is attach to a activity
        // set activity backpressed listener to itself
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).setBackPressedListener(this);
        }

        if (isSubFragment()) {
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                RequestUp(true);
                // The old title must be read before setTitle below overwrites it; a null title is
                // saved as "".
                mTitle = actionBar.getTitle() != null ? actionBar.getTitle().toString() : "";
                actionBar.setTitle(this.getTitle());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A detached fragment no longer takes its activity's back presses.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).removeBackPressedListener(this);
        }

        if (isSubFragment()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                RequestUp(false);
                // Puts back the title saved in onAttach, mirroring the attach step.
                actionBar.setTitle(mTitle);
            }
        }
    }

    public void makeToast(int resId) {
        // Without an attached activity there is no context for the toast, so the call is skipped.
        if (isAdded()) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
