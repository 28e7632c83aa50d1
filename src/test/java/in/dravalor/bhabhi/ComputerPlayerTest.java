/*
 * Checks ComputerPlayer without a running game. getPlay gets the table's cards, a hand and seat
 * details, and returns the hand index of the card to throw. The learning calls change the pref
 * table, which is indexed by seat and by suit: 100 at 0, 200 at 1, 300 at 2.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertEquals;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ComputerPlayerTest {
	/**
	 * JUnit makes a new test object for each test, so pref changes in one test never reach
	 * another.
	 */
	private final ComputerPlayer computer = new ComputerPlayer();
	/**
	 * The seat order and the living seats of a three-player game, seats 0, 2 and 4, as SeatsTest
	 * gives them.
	 */
	private final int[] seq = { 0, 2, 4, 0, 0, 0 };
	private final int[] alive = { 0, 2, 4 };

	private static List<Card> cards(int... ids) {
		List<Card> cards = new ArrayList<Card>();
		for (int id : ids)
			cards.add(new Card(id));
		return cards;
	}

	private static Player holding(int... ids) {
		Player p = new Player("Noob", null);
		p.setHand(cards(ids));
		return p;
	}

	@Test
	public void leadIsTheHighestCardWhenNothingIsKnownElseTheHighestUnderSixOrTheLowest() {
		assertEquals(1, computer.getPlay(cards(), holding(103, 109, 105), 4, 0, seq, alive));
		computer.pref[2][0] = -100;
		// With seat 2 marked negative for ent, the lead drops from 109 to 105, the highest under
		// six; with 107 and 109 the lowest, index 0, leads.
		assertEquals(2, computer.getPlay(cards(), holding(103, 109, 105), 4, 0, seq, alive));
		assertEquals(0, computer.getPlay(cards(), holding(107, 109), 4, 0, seq, alive));
	}

	@Test
	public void followIsInSuitLowUnderTheTableOrHighBeforeTheChooser() {
		computer.pref[4][0] = -2000;
		assertEquals(0, computer.getPlay(cards(110), holding(105, 112, 302), 2, 4, seq, alive));
		computer.pref[4][0] = 2000;
		assertEquals(0, computer.getPlay(cards(110), holding(105, 112, 302), 2, 4, seq, alive));
		computer.pref[0][0] = 2000;
		assertEquals(1, computer.getPlay(cards(110), holding(105, 112, 302), 2, 0, seq, alive));
	}

	@Test
	public void withoutTheLeadSuitTheHighestOfTheShortestSuitIsThrown() {
		// Without ent, chidi (202, 210) is the shortest suit, so its highest card, 210 at index 1,
		// is thrown.
		assertEquals(1, computer.getPlay(cards(104), holding(202, 210, 305, 306, 307, 402, 403, 404, 405), 2, 4, seq, alive));
	}

	@Test
	public void itLearnsFromAThokuAndFromAFinishedTrick() {
		// GamePlayTest expects the same -2600 after a thoku in a real game.
		computer.handletochoo(seq, 2, 0, cards(105, 204));
		assertEquals(-2600, computer.pref[2][0]);
		assertEquals(200, computer.pref[0][0]);
		assertEquals(200, computer.pref[0][1]);
		computer.handleturncomplete(seq, cards(305, 303, 310));
		assertEquals(-451, computer.pref[0][2]);
		assertEquals(-751, computer.pref[2][2]);
		assertEquals(-212, computer.pref[4][2]);
	}
}
