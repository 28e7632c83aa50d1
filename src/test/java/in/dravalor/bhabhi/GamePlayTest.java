/*
 * Plays whole games through GameTest's helpers. Each test opens a game from a menu button and
 * usually rigs the hands after the deal. It then runs the sorting clock out, drags cards onto the
 * board and steps frame by frame until the state the rules call for appears. The two button seats
 * 0, 2 and 4, and the three button seats 0, 2, 3 and 4. Assertions read private GameView fields by
 * name, so renaming one of them breaks these tests.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Constants;
import in.dravalor.bhabhi.common.Player;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GamePlayTest extends GameTest {

	@Test
	public void dealGivesAllCardsOneAtATimeAndTheAceOfSpadesLeads() {
		// With four players each hand holds 13 cards, and the set of ids proves that all 52
		// distinct cards were dealt.
		start(R.id.b_menu_three);
		Set<Integer> ids = new HashSet<>();
		for (int seat : new int[] { 0, 2, 3, 4 }) {
			Player p = game.playeral[seat];
			assertEquals(13, p.handSize());
			for (Card c : p.getHand())
				ids.add(c.getId());
			assertEquals("13 Cards", p.getHandSize() + " Cards");
		}
		assertEquals(52, ids.size());
		// whoseTurn must point at the seat holding the ace of spades, 414.
		assertTrue(place(game.playeral[Constants.whoseTurn].getHand(), 414) >= 0);
		assertEquals("Game Initialized. You have 10 Seconds to Sort your cards", ShadowToast.getTextOfLatestToast());
		assertTrue(ReflectionHelpers.<Boolean>getField(view, "showclock"));
		assertEquals(field("screenCenterX"), field("Xclock"));
		// Right after the deal the sorting clock sits at the screen centre and shows 9 to 11
		// seconds.
		assertTrue(field("timer") > 8 && field("timer") <= 11);
		// One drawn frame must paint each computer seat's logo, checked at the logo's pixel (40,
		// 56): seat 4's at the left edge, the others one card width left of the seat's x.
		Bitmap table = Bitmap.createBitmap(800, 430, Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(table));
		for (int seat : new int[] { 2, 3, 4 }) {
			Player p = game.playeral[seat];
			int logoX = seat == 4 ? 0 : p.getX() - field("CardW");
			assertEquals(p.getLogo().getPixel(40, 56), table.getPixel(logoX + 40, p.getY() + 56));
		}
		// Seat 1 stays unused when four play.
		assertFalse(game.playeral[1].isAlive());
	}

	@Test
	public void yourHandSortsOnYourAvatarMovesByDragAndScrollsWithTheSpinners() {
		start(R.id.b_menu_two);
		int[] dealt = ids(hand());
		// A tap near the bottom-left corner, on your avatar, sorts the hand by ascending id.
		tap(field("CardW") / 4, field("screenH") - 10);
		int[] sorted = dealt.clone();
		java.util.Arrays.sort(sorted);
		assertArrayEquals(sorted, ids(hand()));

		int half = field("CardW") / 2;
		// Shown cards overlap at half a card from leftme, so this x is the centre of the fourth
		// shown card. Dropping the first card there moves it to index 3 and shifts the next card
		// to index 0.
		drag(0, field("leftme") + 3 * half + half / 2, field("screenH") - 10);
		assertEquals(sorted[0], ids(hand())[3]);
		assertEquals(sorted[1], ids(hand())[0]);
		assertEquals(dealt.length, hand().size());

		// Your 18 cards don't all fit, so spinners show. The right spinner moves the first shown
		// index on by 3, or by what is left past myHandFinish; the left spinner returns it to 0.
		assertTrue(ReflectionHelpers.<Boolean>getField(view, "spinnersavail"));
		int lastShown = field("myHandFinish");
		assertTrue(lastShown < hand().size() - 1);
		tap(field("rspinnerX") + 5, field("lspinnerY") + 5);
		assertEquals(Math.min(3, hand().size() - 1 - lastShown), field("myHandStart"));
		tap(field("lspinnerX") + 5, field("lspinnerY") + 5);
		assertEquals(0, field("myHandStart"));
	}

	@Test
	public void youPlayByDragOnYourTurnOnlyAndBreakingSuitIsTakenBack() {
		start(R.id.b_menu_two);
		// Seat 2 holds 414 and so leads; you hold 413, 105 and 302 in that order.
		rig(new int[] { 2, 414, 110 }, new int[] { 4, 412, 106 }, new int[] { 0, 413, 105, 302 });
		playOnBoard(0);
		assertEquals("Ahhhhh! It's not your turn yet.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, hand().size());

		// Ending the sorting clock starts play, and seat 2's and seat 4's cards come before your
		// turn.
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		// Index 1 is 105, an ent, while you hold the spade 413, so it is refused and goes to the
		// end of the hand: 413, 302, 105. Playing 413 then leaves 302, 105.
		playOnBoard(1);
		waitFor("the card back", () -> hand().size() == 3, 5000);
		assertEquals("Don't Cheat!!! You have a card of that suit in your deck.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, view.getCurrentDeck().size());

		playOnBoard(place(hand(), 413));
		assertArrayEquals(new int[] { 302, 105 }, ids(hand()));
		waitFor("the trick to end", () -> field("finishedDeckSize") == 3, 10000);
	}

	@Test
	public void computerPlayersChooseFollowAndPassThePlayOn() {
		start(R.id.b_menu_three);
		// Seat 2 leads 414, seat 3 is expected to follow with 412 rather than 402, and seat 4 with
		// its only spade, 405.
		rig(new int[] { 2, 414, 110 }, new int[] { 3, 402, 412, 106 }, new int[] { 4, 405, 203 }, new int[] { 0, 413, 302 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 15000);
		assertArrayEquals(new int[] { 414, 412, 405 }, ids(view.getCurrentDeck()));
		assertArrayEquals(new int[] { 2, 3, 4 }, java.util.Arrays.copyOf(view.getCurrentDeckSeq(), 3));
		assertArrayEquals(new int[] { 110 }, ids(game.playeral[2].getHand()));
		assertArrayEquals(new int[] { 402, 106 }, ids(game.playeral[3].getHand()));
		assertArrayEquals(new int[] { 203 }, ids(game.playeral[4].getHand()));
	}

	/**
	 * A 1280 by 800 dp landscape screen instead of GameTest's 800 by 480.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void onATallerScreenTheCornerSeatsCardsStillSlideOntoTheBoard() {
		start(R.id.b_menu_two);
		rig(new int[] { 2, 414, 110 }, new int[] { 4, 405, 203 }, new int[] { 0, 413, 302 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		assertArrayEquals(new int[] { 414, 405 }, ids(view.getCurrentDeck()));
	}

	@Test
	public void aComputerLeadWeighsWhatItKnowsOfEverySeatStillIn() {
		start(R.id.b_menu_two);
		// Seat 4 wins the first trick with 414 and leads again. With seat 2 marked negative for
		// ent it leads 105, as ComputerPlayerTest expects for the same hand.
		rig(new int[] { 4, 414, 103, 105, 109 }, new int[] { 2, 413, 202 }, new int[] { 0, 412, 302 });
		game.computerplayer.pref[2][0] = -100;
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		playOnBoard(0);
		waitFor("seat 4's lead", () -> field("finishedDeckSize") == 3 && myTurnWaiting(), 10000);
		assertArrayEquals(new int[] { 105 }, ids(view.getCurrentDeck()));
	}

	@Test
	public void aFullTrickGoesToFinishedAndTheHighestCardLeads() {
		start(R.id.b_menu_two);
		// 105 sits at index 0; the first play must be the ace of spades, so it is refused and the
		// board stays empty.
		rig(new int[] { 0, 105, 414, 110 }, new int[] { 2, 413, 106 }, new int[] { 4, 412, 107 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		playOnBoard(0);
		assertEquals("Don't Cheat!!! In first hand you have to throw Ace of Spades.", ShadowToast.getTextOfLatestToast());
		assertTrue(view.getCurrentDeck().isEmpty());
		playOnBoard(place(hand(), 414));
		waitFor("the trick to end", () -> field("finishedDeckSize") == 3, 10000);
		waitFor("your lead", this::myTurnWaiting, 10000);
		assertTrue(view.getCurrentDeck().isEmpty());
		assertEquals(2, hand().size());
	}

	@Test
	public void aPlayerWhoCannotFollowGivesTheHighestTheThoku() {
		start(R.id.b_menu_two);
		// You win the spade trick and lead 105. Seat 2 has no ent and throws 204, so the trick
		// stops before seat 4 plays.
		rig(new int[] { 0, 414, 105, 302 }, new int[] { 2, 413, 203, 204 }, new int[] { 4, 412, 106 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		playOnBoard(place(hand(), 414));
		waitFor("your lead", () -> field("finishedDeckSize") == 3 && myTurnWaiting(), 10000);
		playOnBoard(place(hand(), 105));
		waitFor("the thoku", () -> hand().size() == 3 && myTurnWaiting(), 10000);
		assertEquals("Oooops!!!! You gets the thoku.", ShadowToast.getTextOfLatestToast());
		// The thoku puts 204 and then 105 in front of your 302. The computer's pref for seat 2 and
		// ent becomes the -2600 that ComputerPlayerTest checks.
		assertArrayEquals(new int[] { 204, 105, 302 }, ids(hand()));
		assertArrayEquals(new int[] { 203 }, ids(game.playeral[2].getHand()));
		assertTrue(view.getCurrentDeck().isEmpty());
		assertEquals(-2600, game.computerplayer.pref[2][0]);
		assertArrayEquals(new int[] { 106 }, ids(game.playeral[4].getHand()));
	}

	@Test
	public void emptyingYourHandWinsAndExitClosesTheApp() {
		start(R.id.b_menu_two);
		// Your only card, 414, empties your hand on the first play.
		rig(new int[] { 0, 414 }, new int[] { 2, 413, 202 }, new int[] { 4, 412, 203 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		playOnBoard(0);
		waitFor("the end", () -> finalDialog() != null, 10000);
		Dialog won = finalDialog();
		// The final dialog's box is green when you win and red when you lose.
		assertEquals(0xFF2E7D32, colourOf(won));
		won.findViewById(R.id.b_dialogfinal_exit).performClick();
		assertTrue(game.isFinishing());
		// Exit finishes the game and starts KillerActivity, which is finishing as soon as it is
		// set up.
		assertTrue(follow(game, KillerActivity.class).setup().get().isFinishing());
	}

	@Test
	public void theLastPlayerHoldingCardsLosesAndRestartDealsAgain() {
		start(R.id.b_menu_two);
		// Both other seats empty their hands in the first trick, so you are the last one still
		// holding cards.
		rig(new int[] { 0, 414, 202, 203 }, new int[] { 2, 413 }, new int[] { 4, 412 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		playOnBoard(0);
		waitFor("the end", () -> finalDialog() != null, 10000);
		assertTrue(ShadowToast.showedToast("Sam wins and out of game now."));
		Dialog lost = finalDialog();
		assertEquals(0xFFB71C1C, colourOf(lost));
		lost.findViewById(R.id.b_dialogfinal_restart).performClick();
		assertFalse(lost.isShowing());
		// Restart deals all 52 cards again among the living seats, 18 of them to you, and the
		// holder of 414 leads.
		int cards = 0;
		for (Player p : game.playeral)
			cards += p.isAlive() ? p.handSize() : 0;
		assertEquals(52, cards);
		assertEquals(18, hand().size());
		assertTrue(place(game.playeral[Constants.whoseTurn].getHand(), 414) >= 0);
	}

	@Test
	public void yourTurnClockRunningOutLosesTheGame() {
		start(R.id.b_menu_two);
		rig(new int[] { 0, 414, 105 }, new int[] { 2, 413 }, new int[] { 4, 412 });
		runClockOut();
		waitFor("your turn", this::myTurnWaiting, 10000);
		// On your turn the clock moves to half a card width from the left and starts above 58
		// seconds; letting it run out loses the game.
		assertEquals(field("CardW") / 2, field("Xclock"));
		assertTrue(field("timer") > 58);
		runClockOut();
		waitFor("the end", () -> finalDialog() != null, 10000);
		assertEquals(0xFFB71C1C, colourOf(finalDialog()));
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		// Five players. The first back press is cancelled and the game stays; the second is
		// confirmed, which finishes the game and opens the menu.
		start(R.id.b_menu_four);
		game.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure to exit this game?", ((TextView) ask.findViewById(R.id.tv_dialogtwobutton_desc)).getText().toString());
		ask.findViewById(R.id.b_dialogtwobutton_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());
		game.onBackPressed();
		ask = ShadowDialog.getLatestDialog();
		assertEquals("Exit Game", ((TextView) ask.findViewById(R.id.b_dialogtwobutton_ok)).getText().toString());
		ask.findViewById(R.id.b_dialogtwobutton_ok).performClick();
		assertTrue(game.isFinishing());
		assertEquals(ActivityMenu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingTheGameStopsItsLoopAndClocksAndComingBackResumesThem() throws Exception {
		// Six players. Pausing clears the loop thread's running flag and hides the clock, and the
		// timer then holds still for over two seconds.
		start(R.id.b_menu_five);
		controller.pause();
		Object loop = ReflectionHelpers.getField(view, "gameLoopThread");
		assertFalse(ReflectionHelpers.<Boolean>getField(loop, "running"));
		assertFalse(ReflectionHelpers.<Boolean>getField(view, "showclock"));
		int stopped = field("timer");
		Thread.sleep(2100);
		assertEquals(stopped, field("timer"));
		// A Java thread can be started only once, so resume is expected to bring a new loop thread
		// that is already started and running.
		controller.resume();
		Thread resumed = ReflectionHelpers.getField(view, "gameLoopThread");
		assertNotSame(loop, resumed);
		assertNotEquals(Thread.State.NEW, resumed.getState());
		assertTrue(ReflectionHelpers.<Boolean>getField(resumed, "running"));
		assertTrue(ReflectionHelpers.<Boolean>getField(view, "showclock"));
		Thread.sleep(2100);
		assertNotEquals(stopped, field("timer"));
	}

	/**
	 * Returns the place of the card with that id in the list, or -1 if no card has it.
	 */
	private static int place(List<Card> cards, int id) {
		for (int i = 0; i < cards.size(); i++)
			if (cards.get(i).getId() == id)
				return i;
		return -1;
	}

	/**
	 * Reads the colour from the background of the box that holds the final dialog's exit button.
	 */
	private static int colourOf(Dialog finalDialog) {
		View box = (View) finalDialog.findViewById(R.id.b_dialogfinal_exit).getParent();
		return ((ColorDrawable) box.getBackground()).getColor();
	}
}
