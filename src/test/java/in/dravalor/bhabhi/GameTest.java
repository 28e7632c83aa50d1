/*
 * start saves a speed, follows the menu's click into GameActivity and draws one frame. step draws
 * a frame onto an offscreen canvas the size of the display, then idles the main looper. waitFor
 * repeats step every 20 ms of real time until its condition holds. rig reshapes the hands after
 * the deal. The touch helpers send MotionEvents straight to the view and step after each one.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Constants;
import in.dravalor.bhabhi.common.Player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs a game as the menu starts it, on a landscape screen, drawing the table as the game's loop
 * does and idling the main looper while the game's own clocks run.
 */
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest extends AppTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity game;
	protected GameView view;
	private Canvas canvas;

	protected void start(int menuButton) {
		// Speed is stored before the menu opens, since the game reads it when it starts, as
		// MenuTest checks.
		db().insertField("Speed", "100");
		ActivityMenu menu = menu();
		menu.findViewById(menuButton).performClick();
		controller = follow(menu, GameActivity.class).setup();
		game = controller.get();
		view = game.mGameView;
		canvas = new Canvas(Bitmap.createBitmap(game.getResources().getDisplayMetrics().widthPixels,
				game.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
		step();
	}

	@After
	public void stopGame() {
		if (game.mGameView != null) {
			game.mGameView.hideTimer();
			controller.pause().stop().destroy();
		}
	}

	protected void step() {
		view.onDraw(canvas);
		idle();
	}

	protected void waitFor(String what, BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		// Real sleeps let the game's own threads and clocks advance between frames; the assertion
		// fails the test once the deadline passes.
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			SystemClock.sleep(20);
			step();
		}
	}

	/** Gives each listed seat, {seat, card ids...}, just these cards, the rest set aside. */
	protected void rig(int[]... seats) {
		// Every card leaves its hand and is kept by id. Listed seats then get just their listed
		// cards, in the given order, and whoever gets 414 takes the turn. Seats that aren't listed
		// end up empty.
		Map<Integer, Card> deck = new HashMap<>();
		for (Player p : game.playeral) {
			for (Card c : p.getHand())
				deck.put(c.getId(), c);
			p.getHand().clear();
		}
		for (int[] seat : seats)
			for (int k = 1; k < seat.length; k++) {
				game.playeral[seat[0]].getHand().add(deck.get(seat[k]));
				if (seat[k] == 414)
					Constants.whoseTurn = seat[0];
			}
		step();
	}

	/** Lets the running clock reach zero now, as it would after its seconds. */
	protected void runClockOut() {
		// With one second left, the clock's next tick ends it.
		ReflectionHelpers.setField(view, "timer", 1);
	}

	protected int[] ids(List<Card> cards) {
		int[] ids = new int[cards.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = cards.get(i).getId();
		return ids;
	}

	protected int field(String name) {
		return ReflectionHelpers.getField(view, name);
	}

	protected List<Card> hand() {
		return view.getMyCards();
	}

	protected void touch(int action, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		step();
	}

	/** Drags the card at the given place in your hand, scrolling the hand to it first. */
	protected void drag(int index, int toX, int toY) {
		// The hand shows places myHandStart to myHandFinish, and spinner taps scroll until the
		// wanted place is shown. With CardW 80, place 2 shown from start 0 is pressed at leftme +
		// 2 * 40 + 20 = leftme + 100, half a card above the bottom.
		int spinY = field("lspinnerY") + 5;
		while (index > field("myHandFinish"))
			tap(field("rspinnerX") + 5, spinY);
		while (index < field("myHandStart"))
			tap(field("lspinnerX") + 5, spinY);
		int half = field("CardW") / 2;
		int x = field("leftme") + (index - field("myHandStart")) * half + half / 2;
		int y = field("screenH") - field("CardH") / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void playOnBoard(int index) {
		drag(index, field("screenCenterX"), field("screenCenterY"));
	}

	protected Dialog finalDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog that has the final exit button counts, so the back dialog and
		// closed dialogs give null.
		return d != null && d.isShowing() && d.findViewById(R.id.b_dialogfinal_exit) != null ? d : null;
	}

	protected boolean myTurnWaiting() {
		// Your turn clock sits less than a card width from the left, while the sorting clock is at
		// the centre, so this holds only once play has reached you.
		return Constants.whoseTurn == 0 && ReflectionHelpers.<Boolean>getField(view, "showclock")
				&& field("Xclock") < field("CardW");
	}
}
