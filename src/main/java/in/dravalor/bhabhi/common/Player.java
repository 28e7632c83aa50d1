/*
 * Holds one participant's state for the card game: id and display name, avatar bitmap, on-screen
 * position, seat index, alive and turn flags, and the list of Card objects in hand. getHandSize
 * and handSize both read the size of that list.
 */
package in.dravalor.bhabhi.common;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Player {
    String handSize;
    String id, name;
    Bitmap playerimg;
    /**
     * Starts empty. getHand returns this same list, so callers that add or remove cards change
     * this player's hand directly.
     */
    List<Card> myhand = new ArrayList<Card>();
    /**
     * False until setAlive(true) is called.
     */
    boolean isOn = false;
    int posX, posY;
    int index;
    boolean isMyTurn = false;

    /**
     * The id is also the initial display name. setName later changes only the name, so getId()
     * keeps returning the id.
     */
    public Player(String id, Bitmap logo) {
        this.name = id;
        this.id = id;
        this.playerimg = logo;

    }

    public boolean isMyTurn() {
        return this.isMyTurn;
    }

    public void isMyTurn(boolean t) {
        this.isMyTurn = t;
    }

    public String getHandSize() {
        // Size as text, e.g. a 3-card hand yields "3".
        return "" + myhand.size();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setX(int X) {
        posX = X;
    }

    public void setY(int Y) {
        posY = Y;
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public void setAlive(boolean isalive) {
        this.isOn = isalive;
    }

    public boolean isAlive() {
        return isOn;
    }

    public String getId() {
        return this.id;
    }

    public Bitmap getLogo() {
        return this.playerimg;
    }

    public void setLogo(Bitmap logo) {
        this.playerimg = logo;
    }

    public List<Card> getHand() {
        return this.myhand;
    }

    public void setHand(List<Card> hand) {
        // Stores the given list itself, so later changes the caller makes to it show up in this
        // hand.
        this.myhand = hand;
    }

    public int handSize() {
        return myhand.size();
    }

    public Bitmap getBitmap(int pos) {
        // pos must lie in 0..handSize()-1, otherwise List.get throws IndexOutOfBoundsException.
        return this.myhand.get(pos).getBitmap();
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
