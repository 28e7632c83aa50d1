/*
 * Drives the splash and menu screens under Robolectric and checks each setting in the database
 * through db(). It covers the splash timing, the first-run mask, the speed bar and its stored
 * value, and the player-count buttons with the seats they produce. It also covers the rules dialog
 * and the path taken when no ad loads.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import in.dravalor.bhabhi.common.Player;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends AppTest {

	@Test
	public void splashAnimatesAndOpensMenuAfterTwoSeconds() throws Exception {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		View loader = splash.findViewById(R.id.pb_splash_loading);
		assertEquals(R.drawable.splash_anim, shadowOf(loader.getBackground()).getCreatedFromResId());
		// After 1.9 s of looper time the splash must not have moved on, and at 2 s it must open
		// the menu; its animation is still running.
		Thread.sleep(1600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertTrue(((AnimationDrawable) loader.getBackground()).isRunning());
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(ActivityMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void maskShowsOnFirstLaunchOnlyUntilTouched() {
		// On a first launch the mask shows; a touch hides it and stores MaskShown, so the next
		// menu starts with it gone.
		View mask = menu().findViewById(R.id.lay_menu_mask);
		assertEquals(View.VISIBLE, mask.getVisibility());
		mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, mask.getVisibility());
		assertEquals("true", db().getFieldValue("MaskShown"));
		assertEquals(View.GONE, menu().findViewById(R.id.lay_menu_mask).getVisibility());
	}

	@Test
	public void speedIsStoredShownAgainAndReadByTheGame() {
		SeekBar bar = menu().findViewById(R.id.seekbar);
		// A fresh menu stores 80; moving the bar stores the new value at once, and the next menu
		// shows it.
		assertEquals("80", db().getFieldValue("Speed"));
		bar.setProgress(30);
		assertEquals("30", db().getFieldValue("Speed"));
		ActivityMenu menu = menu();
		assertEquals(30, ((SeekBar) menu.findViewById(R.id.seekbar)).getProgress());
		menu.findViewById(R.id.b_menu_two).performClick();
		ActivityController<GameActivity> game = follow(menu, GameActivity.class).setup();
		// The game turns the stored 30 into a GameSpeed of 70.
		assertEquals(70, (int) ReflectionHelpers.getField(game.get().mGameView, "GameSpeed"));
		game.get().mGameView.hideTimer();
		game.pause().stop().destroy();
	}

	@Test
	public void aBadStoredSpeedFallsBackToEighty() {
		// A stored value that is not a number puts the bar at 80 and is overwritten with "80".
		db().insertField("Speed", "fast");
		assertEquals(80, ((SeekBar) menu().findViewById(R.id.seekbar)).getProgress());
		assertEquals("80", db().getFieldValue("Speed"));
	}

	@Test
	public void eachPlayerButtonStoresItsCountAndOpensTheGame() {
		// The buttons two to five store 3 to 6 players, the button's place plus 3, then open the
		// game and finish the menu.
		int[] buttons = { R.id.b_menu_two, R.id.b_menu_three, R.id.b_menu_four, R.id.b_menu_five };
		for (int i = 0; i < buttons.length; i++) {
			ActivityMenu menu = menu();
			menu.findViewById(buttons[i]).performClick();
			assertEquals("" + (i + 3), db().getFieldValue("MaxPlayers"));
			assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void theGameSeatsTheStoredNumberOfPlayers() {
		ActivityMenu menu = menu();
		menu.findViewById(R.id.b_menu_three).performClick();
		ActivityController<GameActivity> game = follow(menu, GameActivity.class).setup();
		GameActivity activity = game.get();
		Player[] seats = ReflectionHelpers.getField(activity.mGameView, "players");
		int alive = 0;
		// getRealPosition maps each of the 4 players to a place in the players array; those
		// places, and no others, are alive.
		for (int i = 0; i < 4; i++)
			assertTrue(seats[activity.getRealPosition(4, i)].isAlive());
		for (Player p : seats)
			alive += p.isAlive() ? 1 : 0;
		assertEquals(4, alive);
		activity.mGameView.hideTimer();
		game.pause().stop().destroy();
	}

	@Test
	public void rulesDialogShowsTheShippedPageAndClosesBackToAWorkingMenu() throws Exception {
		ActivityMenu menu = menu();
		menu.findViewById(R.id.b_menu_six).performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		// The rules page is shipped in the app's assets; a Scanner split on \A, the start of
		// input, reads the whole page as one token.
		WebView web = rules.findViewById(R.id.wv_credittnc_web);
		assertEquals("file:///android_asset/terms_sow.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream page = menu.getAssets().open("terms_sow.html")) {
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Ace of Spades"));
		}
		rules.findViewById(R.id.iv_credittnc_cancel).performClick();
		assertFalse(rules.isShowing());
		// After the dialog closes, the menu still handles a click: the two button stores 3.
		menu.findViewById(R.id.b_menu_two).performClick();
		assertEquals("3", db().getFieldValue("MaxPlayers"));
	}

	@Test
	public void withNoAdTheMenuOpensTheGameAtOnceAndTheGameHoldsABanner() {
		ActivityMenu menu = menu();
		// Idling lets the ad load fail in the test environment; the menu then waits instead of
		// starting anything.
		idle();
		assertNull("the failed ad load waits for a choice", shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.b_menu_five).performClick();
		ActivityController<GameActivity> game = follow(menu, GameActivity.class).setup();
		View banner = game.get().findViewById(R.id.adView);
		assertTrue(banner instanceof AdView);
		// The banner is 50 dp tall, so its pixel height is 50 times the display density cut to a
		// whole number.
		assertEquals(50 * (int) menu.getResources().getDisplayMetrics().density, banner.getLayoutParams().height);
		game.get().mGameView.hideTimer();
		game.pause().stop().destroy();
	}
}
