/*
 * Runs the main screen. onCreate sets up the toolbar, puts the signed-in user's name in its
 * subtitle and listens to the bottom navigation. Each tab choice replaces the content container
 * with a new fragment for that tab. bindUser and onUpRequested are public so that callers outside
 * the activity can refresh the subtitle or toggle the up arrow.
 */
package io.passeio.passeio.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import io.passeio.passeio.R;
import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.views.fragments.EventsFragment;
import io.passeio.passeio.views.fragments.HomeFragment;
import io.passeio.passeio.views.fragments.TicketsFragment;
import io.passeio.passeio.views.fragments.UserProfileFragment;

/**
 * The launcher: hosts the four screens under a bottom navigation and shows the signed-in user in
 * the toolbar.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs first so that the action bar exists when bindUser sets its subtitle.
		initializeToolbar();
		bindUser();

		BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
		navigation.setOnNavigationItemSelectedListener(this);
		// After a recreation the FragmentManager restores the fragment that was showing; adding
		// Home again would replace the tab the user had open.
		if (savedInstanceState == null) {
			showFragment(HomeFragment.newInstance());
		}
	}

	/**
	 * Shows the signed-in user's name under the toolbar title.
	 */
	public void bindUser() {
		// AppHelper's user must be set before the activity is created; with no user this line
		// throws NullPointerException.
		getSupportActionBar().setSubtitle(AppHelper.getUsuario().getTxtNome());
	}

	public void onUpRequested(boolean up) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(up);
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Each chosen tab gets a new fragment instance; returning true lets the navigation mark
		// that item as selected.
		switch (item.getItemId()) {
			case R.id.navigation_home:
				showFragment(HomeFragment.newInstance());
				return true;
			case R.id.navigation_events:
				showFragment(EventsFragment.newInstance());
				return true;
			case R.id.navigation_tickets:
				showFragment(TicketsFragment.newInstance());
				return true;
			case R.id.navigation_profile:
				showFragment(UserProfileFragment.newInstance());
				return true;
		}
		// Unknown item ids return false, so the navigation keeps its current selection.
		return false;
	}

	private void showFragment(Fragment fragment) {
		// replace removes whatever fragment is in R.id.content; commit is carried out later on the
		// main thread, not inside this call.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
	}
}
