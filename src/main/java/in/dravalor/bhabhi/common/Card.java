package in.dravalor.bhabhi.common;

import android.graphics.Bitmap;

/**
 * One playing card. The id is suit + rank: the suit is the hundreds (100 ent, 200 chidi, 300 paan,
 * 400 hukam) and the rank the rest, 2 to 14, so 414 is the ace of hukam (spades).
 */
public class Card {
	private int id;
	private Bitmap bitmap;

	public Card(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getSuit() {
		return id / 100 * 100;
	}

	public int getRank() {
		return id % 100;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
