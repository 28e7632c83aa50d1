/*
 * Robolectric tests that drive Misc's dialogs against a live ActivityMenu host: each test opens a
 * dialog through one Misc method, checks its title, text and buttons with shown, clicks one button
 * with press, then inspects whether the host finished or started an activity.
 * Constants.isDialogBoxShowing is static state shared across dialogs; shown expects it true and
 * press expects it false, so each dialog must be closed before the next opens. The finish-app
 * tests follow the host into the started killer activity to check how the app closes.
 */
package in.dravalor.bhabhi.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import in.dravalor.bhabhi.ActivityMenu;
import in.dravalor.bhabhi.AppTest;
import in.dravalor.bhabhi.GameActivity;
import in.dravalor.bhabhi.KillerActivity;
import in.dravalor.bhabhi.KillerDialerActivity;
import in.dravalor.bhabhi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MiscTest extends AppTest {
	private ActivityMenu host;
	private Misc misc;
	/**
	 * Handed to the new-intent dialogs; the tests expect this intent back as the host's next
	 * started activity.
	 */
	private final Intent game = new Intent().setClassName("in.dravalor.bhabhi", GameActivity.class.getName());

	@Before
	public void openHost() {
		// setup() takes the activity through create, start and resume, so the host can show
		// dialogs; each test gets a fresh host and Misc.
		host = Robolectric.buildActivity(ActivityMenu.class).setup().get();
		misc = new Misc(host);
	}

	/**
	 * Reads whichever dialog was shown last, so it must run right after the Misc call that opened
	 * it.
	 */
	private static Dialog shown(String title, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialogtwobutton_title)).getText().toString());
		assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_dialogtwobutton_desc)).getText().toString());
		assertTrue(Constants.isDialogBoxShowing);
		return dialog;
	}

	/**
	 * Requires the button to be visible with the given label, and requires the click to both
	 * dismiss the dialog and clear the shared flag.
	 */
	private static void press(Dialog dialog, int button, String label) {
		TextView b = dialog.findViewById(button);
		assertEquals(View.VISIBLE, b.getVisibility());
		assertEquals(label, b.getText().toString());
		b.performClick();
		assertFalse(dialog.isShowing());
		assertFalse(Constants.isDialogBoxShowing);
	}

	@Test
	public void twoButtonsOrOneWideButtonAndBackDoesNotClose() {
		misc.ShowDialogBox("Note", "Two", "Yes", "No");
		Dialog two = shown("Note", "Two");
		assertEquals(View.GONE, two.findViewById(R.id.b_dialogtwobutton_bigok).getVisibility());
		// A full down and up back-key pair is sent; the dialog staying open shows back cannot
		// dismiss it.
		two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(two.isShowing());
		press(two, R.id.b_dialogtwobutton_cancel, "No");

		// A null cancel label switches to one wide button, so the ok and cancel buttons are gone
		// and bigok carries the label.
		misc.ShowDialogBox("Note", "One", "Fine", null);
		Dialog one = shown("Note", "One");
		assertEquals(View.GONE, one.findViewById(R.id.b_dialogtwobutton_ok).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.b_dialogtwobutton_cancel).getVisibility());
		press(one, R.id.b_dialogtwobutton_bigok, "Fine");
		// Plain ShowDialogBox only dismisses: nothing finishes and nothing starts.
		assertFalse(host.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void newIntentStartsItAndKeepsTheActivity() {
		misc.ShowDialogBoxNewIntent("Go", "Play?", "Play", "Later", game);
		press(shown("Go", "Play?"), R.id.b_dialogtwobutton_ok, "Play");
		assertEquals(game, shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());
	}

	@Test
	public void newIntentFinishActivityFinishesAndStartsOnOkOnly() {
		misc.ShowDialogBoxNewIntentFinishActivity("Go", "Leave?", "Leave", "Stay", game);
		// Cancel here leaves the host running; only the confirm button, used below as the wide
		// bigok, finishes the host and starts the intent.
		press(shown("Go", "Leave?"), R.id.b_dialogtwobutton_cancel, "Stay");
		assertFalse(host.isFinishing());
		misc.ShowDialogBoxNewIntentFinishActivity("Go", "Leave!", "Leave", null, game);
		press(shown("Go", "Leave!"), R.id.b_dialogtwobutton_bigok, "Leave");
		assertTrue(host.isFinishing());
		assertEquals(game, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void newIntentFinishAppCancelFinishesWithoutStarting() {
		misc.ShowDialogBoxNewIntentFinishApp("Quit", "Sure?", "Yes", "No", game);
		press(shown("Quit", "Sure?"), R.id.b_dialogtwobutton_cancel, "No");
		// Unlike the finish-activity variant, cancel still finishes the host, yet starts nothing.
		assertTrue(host.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void finishFragmentGoesBackOnOk() {
		misc.ShowDialogBoxFinishFragment("Back", "Go back?", "Back", "Stay");
		press(shown("Back", "Go back?"), R.id.b_dialogtwobutton_ok, "Back");
		assertTrue(host.isFinishing());
	}

	@Test
	public void finishAppClosesThroughKillerActivityEvenOnCancel() {
		misc.ShowDialogBoxFinishApp("Bye", "Closing", "OK", "Cancel");
		// Cancel closes the app just as OK would.
		press(shown("Bye", "Closing"), R.id.b_dialogtwobutton_cancel, "Cancel");
		assertTrue(host.isFinishing());
		ActivityController<KillerActivity> killer = follow(host, KillerActivity.class).setup();
		assertTrue(killer.get().isFinishing());
	}

	@Test
	public void dialerFinishAppOpensTheDialerOnTheNumber() {
		misc.ShowDialogBoxDialerFinishApp("Call", "Call us?", "Call", null, "12345");
		press(shown("Call", "Call us?"), R.id.b_dialogtwobutton_bigok, "Call");
		assertTrue(host.isFinishing());
		KillerDialerActivity dialer = follow(host, KillerDialerActivity.class).setup().get();
		Intent dial = shadowOf(dialer).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number string becomes a tel URI, so "12345" becomes "tel:12345".
		assertEquals("tel:12345", dial.getDataString());
		assertTrue(dialer.isFinishing());
	}

	@Test
	public void networkStateIsTold() {
		assertTrue(misc.isNetworkAvailable());
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric reports a network by default; clearing the active network info makes
		// isNetworkAvailable false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(misc.isNetworkAvailable());
	}
}
