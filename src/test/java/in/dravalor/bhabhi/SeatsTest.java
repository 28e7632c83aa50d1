/*
 * getRealPosition(players, i) puts the ith of 3 to 6 players on seats 0 to 5: three players take
 * 0, 2 and 4, four add 3, five fill 0 to 4 and six fill every seat.
 */
package in.dravalor.bhabhi;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeatsTest extends AppTest {

	@Test
	public void eachPlayerCountHasItsSeats() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
		int[][] seats = { { 0, 2, 4 }, { 0, 2, 3, 4 }, { 0, 1, 2, 3, 4 }, { 0, 1, 2, 3, 4, 5 } };
		for (int players = 3; players <= 6; players++) {
			int[] got = new int[players];
			for (int i = 0; i < players; i++)
				got[i] = game.getRealPosition(players, i);
			assertArrayEquals(seats[players - 3], got);
		}
	}
}
