/*
 * A SurfaceView that draws a six-seat card table and turns the user's touches into card moves.
 * Constructors call init, which registers the surface callback, reads the game speed from DBHelper
 * and starts DrawInit; DrawInit measures the screen, loads bitmaps, sizes the board and creates
 * the deck and player arrays before a GameLoopThread is built. Each frame, onDraw paints the
 * board, the finished pile, the opponents, any card flying to the board, the user's hand and the
 * countdown clock, in that order. Touch handlers and DrawMineHand share drag state (upcard, ind,
 * incards, myHandStart, myHandFinish, leftcur): handlers read what the last frame laid out and
 * change what the next frame draws. Played cards go into currentDeck and currentDeckSeq, followed
 * by a call to GameActivity.Turnover; ShowTimer counts down on its own thread and reports to
 * GameActivity.timerFinished.
 */
package in.dravalor.bhabhi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Constants;
import in.dravalor.bhabhi.common.DBHelper;
import in.dravalor.bhabhi.common.Player;

import java.util.ArrayList;
import java.util.List;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Keeps the countdown thread looping; hideTimer or a new ShowTimer clears it to end the
	 * current countdown without a timerFinished callback.
	 */
	private boolean runningThread;
	/**
	 * A Java Thread can be started only once, so a terminated loop thread is replaced rather than
	 * restarted.
	 */
	private GameLoopThread gameLoopThread;
	private SurfaceHolder mHolder;

	private Bitmap cardBack, clock, leftspin, rightspin, leftspinon, rightspinon;
	/**
	 * screenH leaves out 50 dp at the bottom of the display; CardW and CardH come from the
	 * card-back bitmap and stay 0 until DrawInit has run.
	 */
	private int screenW, screenH, CardW, CardH, screenCenterX, screenCenterY;
	private float scale;

	Context context;
	/**
	 * Boxed flags such as this stay null until DrawInit assigns them; reading one earlier throws,
	 * and onDraw's catch absorbs that frame.
	 */
	private Boolean showclock;
	private Paint clockpaint;
	/**
	 * Xclock and Yclock are the clock's centre in pixels; timer is the number of seconds still
	 * shown on it.
	 */
	private int Xclock, Yclock, timer;
	private Thread th;
	private Bitmap gameBoard;
	private Paint whitepaint, rectpaint;
	/**
	 * The r fields are the pixel bounds of the central board; upcardx and upcardy hold the latest
	 * finger position while a card is dragged.
	 */
	private int rStartX, rStartY, rFinishX, rFinishY, upcardx, upcardy;
	private RectF rect;
	private List<Card> currentDeck;
	private int finishedDeckSize;
	/**
	 * The card being animated from an opponent's seat to the board; isopenCard decides whether a
	 * frame draws it.
	 */
	private Card openCard;
	private Boolean isopenCard;
	private Boolean leftSpinnerPressed, rightSpinnerPressed;
	private Player[] players;
	private Boolean spinnersavail;
	/**
	 * Hand layout state: myHandStart and myHandFinish are the first and last visible hand indices,
	 * leftme and rightme bound the hand strip, leftcur is the running x while drawing, ind is the
	 * picked card and incards is the drop slot, or -1 when the finger is not over a slot.
	 */
	private int myHandFinish, myHandStart, reqwidth, availwidth, leftme, rightme,
			leftcur, incards, lspinnerX, lspinnerY, rspinnerX,
			openCardX, openCardY, ind;
	private Boolean upcard;
	private DBHelper dbHelper;
	/**
	 * Milliseconds slept per animation step, set to 100 minus the stored Speed: a Speed of 70
	 * gives 30 ms. A missing or unparsable value gives 40.
	 */
	private int GameSpeed;
	/**
	 * Seat number of whoever played each card, at the same index as the card in currentDeck.
	 */
	private int[] currentDeckSeq;
	/**
	 * Set while the activity is not running during a countdown, so onResume can show the clock
	 * again.
	 */
	private boolean wasTimerRunning;

	public GameView(Context context) {
		super(context);
		this.context = context;
		this.dbHelper = DBHelper.getInstance(context);
		init();
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.dbHelper = DBHelper.getInstance(context);
		init();
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.dbHelper = DBHelper.getInstance(context);
		init();
	}

	/**
	 * Order matters: the callback must be registered before the surface is created, and DrawInit
	 * must be started before any drawing or touch handling reads the fields it sets.
	 */
	private void init() {

		mHolder = getHolder();
		mHolder.addCallback(this);

		runningThread = false;
		// CardW and CardH still hold 0 here; DrawInit and surfaceChanged store the measured sizes
		// later.
		dbHelper.insertField("CardW", "" + CardW);
		dbHelper.insertField("CardH", "" + CardH);
		
		try {
			GameSpeed = 100 - Integer.parseInt(dbHelper.getFieldValue("Speed"));
		} catch (Exception e) {
			GameSpeed = 40;
		}

		// Runs asynchronously, so geometry, paints and the players array are filled in after the
		// constructor returns.
		new DrawInit().execute();
	}

	/**
	 * Clears any drag in progress so the next frame does not draw a stale picked card; players
	 * must already hold seat 0.
	 */
	public void setMyCards(ArrayList<Card> myCards) {
		upcard = false;
		players[0].setHand(myCards);
	}

	/**
	 * Hides the clock without stopping the countdown thread, then stops the render loop. The join
	 * is retried after each interrupt until the thread has ended.
	 */
	public void onPause() {
		try {
			showclock = false;
		} catch (Exception e) {
		}
		gameLoopThread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				gameLoopThread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void onResume() {
		// A thread stopped by onPause has terminated and cannot be restarted, so a new one is built.
		if (gameLoopThread == null || gameLoopThread.getState() == Thread.State.TERMINATED) {
			mHolder = getHolder();
			gameLoopThread = new GameLoopThread(mHolder, this);
		}
		// Calling start on a thread that is already running throws IllegalThreadStateException,
		// which is swallowed here so repeated resumes do nothing.
		try {
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
		} catch (Exception e) {

		}
		if (wasTimerRunning)
			showclock = true;
	}

	/**
	 * Zeroing timer and clearing runningThread both end the countdown loop. Because runningThread
	 * is then false, the thread skips its timerFinished call, so calling this cancels a countdown
	 * silently.
	 */
	public void hideTimer() {
		timer = 0;
		runningThread = false;
		try {
			showclock = false;
		} catch (Exception e) {
		}
	}

	/**
	 * pos is a seat index from 0 to 5, or 6 to place the clock at the board centre; time is in
	 * seconds. The caller blocks, polling once a second, until the previous countdown thread has
	 * exited.
	 */
	public void ShowTimer(final int pos, final int time) {
		// The hosting context must be a GameActivity, or this cast throws.
		final GameActivity context = (GameActivity) this.context;

		if (th != null) {
			while (th.isAlive()) {
				runningThread = false;
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
		}

		th = new Thread(new Runnable() {
			public void run() {

				boolean timerZeroAuto = false;

				// Set inside the new thread, after the previous one has exited, so the old loop
				// cannot see it as true again.
				runningThread = true;

				// For a seat, the clock is centred on the card back whose position the last frame
				// stored in that Player. With CardW 120 and a seat at x 900, Xclock becomes 960.
				switch (pos) {
				case 6:
					Xclock = screenCenterX;
					Yclock = screenCenterY;
					break;

				default:
					Xclock = players[pos].getX() + CardW / 2;
					Yclock = players[pos].getY() + CardH / 2;
					break;
				}
				showclock = true;
				timer = time;
				// timer drops once per second only while the activity is running, so time 15 means
				// 15 seconds of foreground play. While paused the count holds and wasTimerRunning
				// is set.
				while (timer > 0 && runningThread) {
					if (context.isActivityRunning) {
						timer--;
						// Records that zero was reached by counting. If time starts at 0 or below
						// the loop never runs, and the callback still fires with timedOutAuto
						// false.
						if (timer <= 0)
							timerZeroAuto = true;
					} else
						wasTimerRunning = true;
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}

				// Skipped when hideTimer or a newer ShowTimer cancelled this countdown.
				if (runningThread) {

					wasTimerRunning = false;
					// Only the user's own seat 0 reports an automatic timeout, and only when the
					// count ran down to zero.
					boolean timedOutAuto = pos == 0 && timerZeroAuto;

					// Clears the clock and runningThread before the callback, so a ShowTimer
					// started from timerFinished does not wait on this thread's flag.
					hideTimer();
					context.timerFinished(timedOutAuto);
				}
			}
		});
		th.start();
	}

	/**
	 * Builds the loop thread on first creation when onPostExecute of DrawInit has not built one
	 * yet. The start is wrapped because the thread may already be running.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.isCreating() && gameLoopThread == null) {
			gameLoopThread = new GameLoopThread(holder, this);
			mHolder = holder;
		}
		try {
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
		} catch (Exception e) {

		}
		// Stores the card size again, since DrawInit may not have finished when init first wrote
		// it.
		dbHelper.insertField("CardW", "" + CardW);
		dbHelper.insertField("CardH", "" + CardH);
	}

	/**
	 * After onPause has joined the loop thread it is terminated, so a new one is built before
	 * starting.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (gameLoopThread.getState() == Thread.State.TERMINATED) {
			gameLoopThread = new GameLoopThread(mHolder, this);
			mHolder = holder;
		}
		try {
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
		} catch (Exception e) {

		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Fills the background with a brown ARGB colour, then draws the scene. Any exception, such as
	 * from state not set yet, leaves a partly drawn frame instead of ending the caller.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			canvas.drawARGB(255, 131, 92, 59);
			updateGameState(canvas);
		} catch (Exception e) {
		}
	}

	/**
	 * Later calls paint over earlier ones. DrawAliveOpponents also records seat positions that the
	 * flying card and the clock read, and the clock is drawn last so it stays on top.
	 */
	private void updateGameState(Canvas canvas) {
		DrawCurrentDeckShape(canvas);
		DrawClosedDeckShape(canvas);
		DrawAliveOpponents(canvas);
		if (isopenCard)
			DrawOpenCard(canvas);
		DrawMineHand(canvas);
		if (showclock)
			showalarm(canvas);

	}

	/**
	 * Moves an opponent's played card from its seat onto the board in small steps off the UI
	 * thread, then hands it to openDrawclosing.
	 */
	private class DrawOpenCard extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Open Card movement function
			{
				// Starts at the top-left of the current seat's card back, as stored by the last
				// frame that drew that seat.
				int cardX = players[Constants.whoseTurn].getX();
				int cardY = players[Constants.whoseTurn].getY();
				openCardX = cardX;
				openCardY = cardY;
				isopenCard = true;
				int midcardX = cardX + CardW / 2;
				int midcardY = cardY + CardH / 2;

				// Distance from the card's centre to the nearest board edge on each axis; it stays
				// 0 on an axis where the centre already lies between the edges.
				int diffX = 0, diffY = 0;

				if (midcardX < rStartX)
					diffX = rStartX - midcardX;
				else if (midcardX > rFinishX)
					diffX = rFinishX - midcardX;

				if (midcardY < rStartY)
					diffY = rStartY - midcardY;
				else if (midcardY > rFinishY)
					diffY = rFinishY - midcardY;

				// Splits the x distance into scale*10 steps and the y distance into scale*5. At
				// scale 2, diffX 400 becomes 20 px per step and diffY 100 becomes 10 px.
				diffX = (int) (diffX / (scale * 10));
				diffY = (int) (diffY / (scale * 5));

				// Runs until the centre is strictly inside the board on both axes, sleeping
				// GameSpeed ms per step; the render loop reads openCardX and openCardY as they
				// change.
				while (midcardX <= rStartX || midcardX >= rFinishX
						|| midcardY <= rStartY || midcardY >= rFinishY) {

					try {
						Thread.sleep(GameSpeed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Each axis stops once the card's centre is inside the board on it, so the
					// faster vertical step of a corner seat cannot carry the card past the board.
					if (midcardX <= rStartX || midcardX >= rFinishX) {
						openCardX = openCardX + diffX;
						midcardX = midcardX + diffX;
					}

					if (midcardY <= rStartY || midcardY >= rFinishY) {
						openCardY = openCardY + diffY;
						midcardY = midcardY + diffY;
					}

				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread once the card has arrived.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			openDrawclosing();
		}

	}

	/**
	 * openCard is null until the first PlayTurn, and the catch absorbs that case.
	 */
	private void DrawOpenCard(Canvas canvas) {
		try {
			canvas.drawBitmap(openCard.getBitmap(), openCardX, openCardY, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the drawable named "card" plus the id: id 12 uses card12. Only seats 1 to 5 are
	 * animated; for any other seat the card is only decoded and stored, and nothing is added to
	 * the deck.
	 */
	public void PlayTurn(int CardId, int whoseTurn) {
		int resourceId = this.getResources().getIdentifier("card" + CardId,
				"drawable", context.getPackageName());
		Bitmap tempBitmap = BitmapFactory
				.decodeResource(context.getResources(), resourceId);
		openCard = new Card(CardId);
		openCard.setBitmap(tempBitmap);

		if (whoseTurn > 0 && whoseTurn <= 5) {
			new DrawOpenCard().execute();
		}
	}

	/**
	 * Scrolls the hand forward by up to three cards without passing the last one. With a 10-card
	 * hand (last index 9) and myHandFinish 5, the gap of 4 moves the start by 3; with myHandFinish
	 * 7 it moves by 2.
	 */
	private void rightspinnerpressed() {
		rightSpinnerPressed = false;
		int handsize = players[0].getHand().size() - 1;
		if (myHandFinish < handsize) {
			if (handsize - myHandFinish >= 3)
				myHandStart = myHandStart + 3;
			else
				myHandStart = myHandStart + (handsize - myHandFinish);
		}
	}

	/**
	 * Scrolls back by three cards, clamped at 0: a start of 2 becomes 0.
	 */
	private void leftspinnerpressed() {
		if (myHandStart > 0) {
			if (myHandStart >= 3)
				myHandStart = myHandStart - 3;
			else
				myHandStart = 0;
		}
	}

	/**
	 * Handles each gesture while holding the lock on mHolder. Returning true consumes the event,
	 * which lets the view keep receiving the gesture's later move and up events.
	 */
	public boolean doTouchEvent(MotionEvent event) {

		synchronized (mHolder) {
			int eventaction = event.getAction();
			int X = (int) event.getX();
			int Y = (int) event.getY();
			switch (eventaction) {
			case MotionEvent.ACTION_DOWN: // touch screen pressed
				GameSceneActionDownEvent(X, Y);
				break;

			case MotionEvent.ACTION_UP:
				GameSceneActionUpEvent(X, Y);
				break;

			case MotionEvent.ACTION_MOVE:
				GameSceneActionMoveEvent(X, Y);
				break;

			default:
				break;
			}
			return true; // processed
		}
	}

	/**
	 * Any finger movement clears both spinner highlights, so a spinner shows as pressed only for a
	 * tap that stays still.
	 */
	private void GameSceneActionMoveEvent(int X, int Y) {
		upcardx = X;
		upcardy = Y;
		leftSpinnerPressed = false;
		rightSpinnerPressed = false;
	}

	/**
	 * The left spinner scrolls on press and the right spinner only on release. Both hit boxes span
	 * from one spinner height above lspinnerY to two below it, and the left box reaches a fifth of
	 * a logo width further left.
	 */
	private void GameSceneActionDownEvent(int X, int Y) {

		//check spinner touch event
		if (spinnersavail) {
			if (X > lspinnerX - players[0].getLogo().getWidth() / 5
					&& X < lspinnerX + leftspin.getWidth()
					&& Y > lspinnerY - leftspin.getHeight()
					&& Y < lspinnerY + leftspin.getHeight() * 2) {
				leftSpinnerPressed = true;
				leftspinnerpressed();
			} else if (X > rspinnerX
					&& X < rspinnerX + leftspin.getWidth()
					&& Y > lspinnerY - leftspin.getHeight()
					&& Y < lspinnerY + leftspin.getHeight() * 2) {
				rightSpinnerPressed = true;
			}
		}

		//check whether user clicked on his deck
		if (X > leftme && X < leftcur && Y > screenH - CardH && Y < screenH) {
			int orgx = X - leftme;

			// The rightmost visible card shows its full width. Every other card shows half a
			// width: with CardW 100, a touch 230 px into the strip gives 230/50 = 4, so
			// myHandStart + 4.
			if (X > leftcur - CardW)
				ind = myHandFinish;
			else
				ind = myHandStart + (orgx / (CardW / 2));

			// Pulls an index that is one past the end back onto the last card.
			if (ind > players[0].getHand().size() - 1)
				ind = ind - 1;

			upcard = true;

			upcardx = X;
			upcardy = Y;
		}
	}

	private void GameSceneActionUpEvent(int X, int Y) {

		//check whether user released spinner button 
		if (spinnersavail) {
			if (X > lspinnerX - players[0].getLogo().getWidth() / 5
					&& X < lspinnerX + leftspin.getWidth()
					&& Y > lspinnerY - leftspin.getHeight()
					&& Y < lspinnerY + leftspin.getHeight() * 2) {
				leftSpinnerPressed = false;
			} else if (X > rspinnerX
					&& X < rspinnerX + leftspin.getWidth()
					&& Y > lspinnerY - leftspin.getHeight()
					&& Y < lspinnerY + leftspin.getHeight() * 2) {
				// The right spinner acts only here, on release inside its box.
				rightspinnerpressed();
			}
		}

		try {
			//if user left click held
			if (upcard) {
				upcard = false;
				//check whether user picked a card and dropped it somewhere inside his hand,
				//then move the picked card to the dropped position in the hand.
				if (incards != -1) {

					Card cd = players[0].getHand().get(ind);
					players[0].getHand().remove(ind);

					if (incards > ind)
						players[0].getHand().add(incards - 1, cd);
					else
						players[0].getHand().add(incards, cd);

					incards = -1;

				} 
				//check whether user released the card on the current deck
				else if (X > rStartX && X < rFinishX && Y > rStartY
						&& Y - CardH / 10 < rFinishY) {
					// Only on the user's turn is the card moved to the deck and seat 0 recorded
					// beside it.
					if (Constants.whoseTurn == 0) {
						Card cd = players[0].getHand().get(ind);
						players[0].getHand().remove(ind);
						currentDeck.add(cd);
						// currentDeckSeq has six slots, one per seat, so this index must stay
						// below six.
						currentDeckSeq[currentDeck.size() - 1] = Constants.whoseTurn;
						((GameActivity) context).Turnover();
					} else {
						Toast t = Toast.makeText(context,
								"Ahhhhh! It's not your turn yet.",
								Toast.LENGTH_SHORT);
						t.show();
					}
				}
			} 
			//check whether user tapped on his logo region and then his cards are rearranged
			//Rearranging is a bubble sort according to card ID...
			else if (X > 0
					&& X < players[0].getLogo().getWidth()
							- players[0].getLogo().getWidth() / 5
					&& Y > players[0].getY() && Y < screenH
					&& players[0].isAlive()) {
				int handsize = players[0].getHand().size();
				int exchange_flag = 1;
				// Bubble sort that stops after a pass with no swaps. Each swap uses add and
				// remove: for [5,3] at j 0, add(2,5) gives [5,3,5], remove(1) and remove(0) leave
				// [5], and add(0,3) gives [3,5].
				for (int k = 1; k < handsize && exchange_flag == 1; k++) {
					exchange_flag = 0;
					for (int j = 0; j < handsize - k; j++) {
						if (players[0].getHand().get(j).getId() > players[0]
								.getHand().get(j + 1).getId()) {
							exchange_flag = 1;
							Card temp = players[0].getHand().get(j);
							players[0].getHand().add(j + 2, temp);
							Card temp1 = players[0].getHand().get(j + 1);
							players[0].getHand().remove(j + 1);
							players[0].getHand().remove(j);
							players[0].getHand().add(j, temp1);
						}
					}
				}
			}
		} catch (Exception e) {
			// if error occurs then print it and ignore it.
			System.err.print(e.getMessage());
		}
	}

	// To display alarm clock
	private void showalarm(Canvas canvas) {
		// Centres the clock bitmap on Xclock, Yclock and pads the count to two digits, so 7 shows
		// as "07"; text offsets scale with density.
		try {
			// draw clock
			canvas.drawBitmap(clock, Xclock - clock.getWidth() / 2,
					Yclock - clock.getHeight() / 2, null);
			// draw number
			if (timer < 10)
				canvas.drawText("0" + timer, Xclock - 18 * scale, Yclock + 11
						* scale, clockpaint);
			else
				canvas.drawText(Integer.toString(timer),
						Xclock - 18 * scale, Yclock + 11 * scale,
						clockpaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return doTouchEvent(event);
	}

	// to display current deck
	private void DrawCurrentDeckShape(Canvas canvas) {

		// Stretches the board bitmap to fill rect, the board bounds computed in DrawInit.
		canvas.drawBitmap(gameBoard, null, rect, null);

		// set paint properties
		whitepaint.setTextSize(25);

		// draw text on mat
		float[] arr = new float["Current Deck".length()];
		// The title width is the sum of the glyph widths, each truncated to int, and is used to
		// centre the title above the board.
		whitepaint.getTextWidths("Current Deck", arr);
		int textWidth = 0;
		int i;
		for (i = 0; i < arr.length; i++) {
			textWidth += (int) arr[i];
		}

		float textCenter = screenCenterX - textWidth / 2;
		canvas.drawText("Current Deck", textCenter, rStartY
				- (whitepaint.getTextSize() - 10 * scale), whitepaint);

		// Cards start 20 dp inside the board's left edge, vertically centred, and overlap: each
		// one moves right by CardW/2.4, which is 50 px when CardW is 120.
		try {
			// draw cards of the current deck
			int left = (int) rect.left + (int) (20 * scale);
			int top = (int) rect.centerY() - CardH / 2;
			for (i = 0; i < currentDeck.size(); i++) {
				canvas.drawBitmap(currentDeck.get(i).getBitmap(), left, top,
						null);
				left += (int) (CardW / 2.4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// to display close deck i.e.; deck when player finishes his game.
	private void DrawClosedDeckShape(Canvas canvas) {

		// set paint properties
		whitepaint.setTextSize(25);

		// draw finished deck
		canvas.drawBitmap(cardBack, screenW - CardW, screenH - CardH, null);

		float[] arr = new float["Finished".length()];
		whitepaint.getTextWidths("Finished", arr);
		int textWidth = 0;
		int i;
		for (i = 0; i < arr.length; i++) {
			textWidth += (int) arr[i];
		}

		float textCenter = screenW - CardW / 2 - textWidth / 2;
		canvas.drawText("Finished", textCenter, screenH - CardH
				- whitepaint.getTextSize() + 5 * scale,
				whitepaint);

		float[] arrt = new float[(finishedDeckSize + " Cards").length()];
		whitepaint.getTextWidths(finishedDeckSize + " Cards", arrt);
		int textWidtht = 0;
		for (i = 0; i < arrt.length; i++) {
			textWidtht += (int) arrt[i];
		}

		float textCentert = screenW - CardW / 2 - textWidtht / 2;
		canvas.drawText(finishedDeckSize + " Cards", textCentert, screenH
				- CardH / 2, whitepaint);
	}

	// to display active/set opponent players
	private void DrawAliveOpponents(Canvas canvas) {
		// Seats run clockwise from the user: 1 right middle, 2 top right, 3 top middle, 4 top
		// left, 5 left middle. Each seat draws its logo and a card back, the name centred on the
		// logo and the hand size on the card back.
		try {

			// set paint properties
			whitepaint.setTextSize(9 * scale);

			// check Opponent at right middle
			if (players[1].isAlive()) {
				// draw right middle player's card at mat
				float currentY = screenCenterY - CardH / 2;
				float currentX = screenW - CardW * 2;
				canvas.drawBitmap(players[1].getLogo(), currentX, currentY, null);
				currentX += CardW;
				canvas.drawBitmap(cardBack, currentX, currentY, null);

				// Draw label
				float[] arr = new float[players[1].getName().length()];
				whitepaint.getTextWidths(players[1].getName(), arr);
				int textWidth = 0;
				int i;
				for (i = 0; i < arr.length; i++) {
					textWidth += (int) arr[i];
				}

				float textCenter = currentX - CardW + (CardW / 2) - textWidth
						/ 2;
				canvas.drawText(players[1].getName(), textCenter, currentY + 15
						* scale, whitepaint);

				float[] arrcards = new float[(players[1].getHandSize() + " Cards").length()];
				whitepaint.getTextWidths(players[1].getHandSize() + " Cards",
						arrcards);
				int textWidthCards = 0;
				for (i = 0; i < arrcards.length; i++) {
					textWidthCards += (int) arrcards[i];
				}

				float textCenterCards = currentX + CardW / 2 - textWidthCards / 2;
				canvas.drawText(players[1].getHandSize() + " Cards",
						textCenterCards, screenCenterY, whitepaint);

				// Stores the card-back position for this seat; DrawOpenCard and ShowTimer read it,
				// so a seat has a position only after a frame has drawn it.
				players[1].setX((int) currentX);
				players[1].setY((int) currentY);
			}

			// check Opponent at top right
			if (players[2].isAlive()) {
				// draw top right player's card at mat
				float currentX = screenW - (CardW + CardW);
				canvas.drawBitmap(players[2].getLogo(), currentX, 0, null);
				currentX = screenW - CardW;
				canvas.drawBitmap(cardBack, currentX, 0, null);

				// Draw label
				float[] arr = new float[players[2].getName().length()];
				whitepaint.getTextWidths(players[2].getName(), arr);
				int textWidth = 0;
				int i;
				for (i = 0; i < arr.length; i++) {
					textWidth += (int) arr[i];
				}

				float textCenter = currentX - CardW / 2 - textWidth / 2;
				canvas.drawText(players[2].getName(), textCenter, 15 * scale,
						whitepaint);

				float[] arrcards = new float[(players[2].getHandSize() + " Cards").length()];
				whitepaint.getTextWidths(players[2].getHandSize() + " Cards",
						arrcards);
				int textWidthCards = 0;
				for (i = 0; i < arrcards.length; i++) {
					textWidthCards += (int) arrcards[i];
				}

				float textCenterCards = currentX + CardW / 2 - textWidthCards / 2;
				canvas.drawText(players[2].getHandSize() + " Cards",
						textCenterCards, CardH / 2, whitepaint);

				players[2].setX((int) currentX);
				players[2].setY(0);
			}

			// check Opponent in top middle player
			if (players[3].isAlive()) {
				// draw top middle player's card at mat
				float currentX = screenCenterX - CardW;
				canvas.drawBitmap(players[3].getLogo(), currentX, 0, null);
				currentX = screenCenterX;
				canvas.drawBitmap(cardBack, currentX, 0, null);

				// Draw label
				float[] arr = new float[players[3].getName().length()];
				whitepaint.getTextWidths(players[3].getName(), arr);
				int textWidth = 0;
				int i;
				for (i = 0; i < arr.length; i++) {
					textWidth += (int) arr[i];
				}

				float textCenter = currentX - CardW / 2 - textWidth / 2;
				canvas.drawText(players[3].getName(), textCenter, 15 * scale,
						whitepaint);

				float[] arrcards = new float[(players[3].getHandSize() + " Cards").length()];
				whitepaint.getTextWidths(players[3].getHandSize() + " Cards",
						arrcards);
				int textWidthCards = 0;
				for (i = 0; i < arrcards.length; i++) {
					textWidthCards += (int) arrcards[i];
				}

				float textCenterCards = currentX + CardW / 2 - textWidthCards / 2;
				canvas.drawText(players[3].getHandSize() + " Cards",
						textCenterCards, CardH / 2, whitepaint);

				players[3].setX((int) currentX);
				players[3].setY(0);
			}

			// check Opponent at top left
			if (players[4].isAlive()) {
				// draw top left player's card at mat
				float currentY = 0;
				float currentX = 0;
				canvas.drawBitmap(players[4].getLogo(), currentX, currentY, null);
				currentX = CardW;
				canvas.drawBitmap(cardBack, currentX, currentY, null);

				// Draw label
				float[] arr = new float[players[4].getName().length()];
				whitepaint.getTextWidths(players[4].getName(), arr);
				int textWidth = 0;
				int i;
				for (i = 0; i < arr.length; i++) {
					textWidth += (int) arr[i];
				}

				float textCenter = currentX - CardW / 2 - textWidth / 2;
				canvas.drawText(players[4].getName(), textCenter, currentY + 16
						* scale, whitepaint);

				float[] arrcards = new float[(players[4].getHandSize() + " Cards").length()];
				whitepaint.getTextWidths(players[4].getHandSize() + " Cards",
						arrcards);
				int textWidthCards = 0;
				for (i = 0; i < arrcards.length; i++) {
					textWidthCards += (int) arrcards[i];
				}

				float textCenterCards = currentX + CardW / 2 - textWidthCards / 2;
				canvas.drawText(players[4].getHandSize() + " Cards",
						textCenterCards, CardH / 2, whitepaint);

				players[4].setX((int) currentX);
				players[4].setY((int) currentY);
			}

			// check Opponent at left middle
			if (players[5].isAlive()) {
				// draw left middle player's card at mat

				float currentY = screenCenterY - CardH / 2;
				float currentX = 0;
				canvas.drawBitmap(players[5].getLogo(), currentX, currentY - 1
						* scale, null);
				currentX = CardW;
				canvas.drawBitmap(cardBack, currentX, currentY, null);

				// Draw label
				float[] arr = new float[players[5].getName().length()];
				whitepaint.getTextWidths(players[5].getName(), arr);
				int textWidth = 0;
				int i;
				for (i = 0; i < arr.length; i++) {
					textWidth += (int) arr[i];
				}

				float textCenter = currentX - CardW / 2 - textWidth / 2;
				canvas.drawText(players[5].getName(), textCenter, currentY + 15
						* scale, whitepaint);

				float[] arrcards = new float[(players[5].getHandSize() + " Cards").length()];
				whitepaint.getTextWidths(players[5].getHandSize() + " Cards",
						arrcards);
				int textWidthCards = 0;
				for (i = 0; i < arrcards.length; i++) {
					textWidthCards += (int) arrcards[i];
				}

				float textCenterCards = currentX + CardW / 2 - textWidthCards / 2;
				canvas.drawText(players[5].getHandSize() + " Cards",
						textCenterCards, screenCenterY, whitepaint);

				players[5].setX((int) currentX);
				players[5].setY((int) currentY);
			}
		} catch (Exception e) {
			System.err.print(e.getMessage());
		}

	}

	// Store all players and place the user at the bottom left
	public void setPlayers(Player[] pl) {
		// Replaces the array DrawInit created and pins the user to the bottom-left. Uses screenH
		// and CardH, so the position is meaningful only after DrawInit has measured the screen.
		this.players = pl;
		float currentY = screenH - CardH;
		players[0].setX(0);
		players[0].setY((int) currentY);
	}

	// to display user's cards and names and manage user's action to deal with
	// user's cards
	private void DrawMineHand(Canvas canvas) {
		try {
			canvas.drawBitmap(players[0].getLogo(), 0, screenH - CardH, null);

			// Draw label
			float[] arr = new float[players[0].getName().length()];
			whitepaint.getTextWidths(players[0].getName(), arr);
			int textWidth = 0;
			int i;
			for (i = 0; i < arr.length; i++) {
				textWidth += (int) arr[i];
			}

			float textCenter = CardW / 2 - textWidth / 2;
			canvas.drawText(players[0].getName(), textCenter, screenH - CardH
					+ 15 * scale, whitepaint);
			whitepaint.setTextSize(11 * scale);

			// Chooses the hand layout. Spinners appear when (n+1) half-card widths exceed screenW
			// - 2*CardW - 5: with screenW 1080 and CardW 120 the limit is 835, so 12 cards (780)
			// fit and 14 (900) do not.
			reqwidth = (players[0].getHand().size() + 1)
					* (int) Math.ceil(CardW / 2);
			availwidth = screenW - (CardW * 2 + 5);
			if (reqwidth < availwidth) {
				spinnersavail = false;
				// When everything fits, the scroll position resets so no card stays hidden.
				myHandStart = 0;
				leftme = CardW;
				rightme = screenW - CardW;
			} else {
				spinnersavail = true;
				// With spinners, the strip narrows by half a card on each side to leave room for
				// them.
				leftme = CardW + CardW / 2;
				rightme = screenW - (int) Math.ceil(1.5 * CardW);
				availwidth = availwidth - CardW;
			}

			leftcur = leftme;

			// draw user's cards
			// swap current user finger with one of his card
			// set spinners
			boolean drwd = false;
			// While dragging, the picked card floats above the finger at the first slot the finger
			// is over. A half-card gap opens there and incards records the slot as the insertion
			// index.
			if (upcard) {
				for (i = myHandStart; i < players[0].getHand().size(); i++) {
					// When scrolled to the start, the area over the left spinner also counts as
					// the first slot.
					if (myHandStart == 0 && spinnersavail && upcardx > CardW
							&& upcardx < CardW + CardW
							&& upcardy > screenH - CardH && upcardy < screenH
							&& !drwd) {
						canvas.drawBitmap(players[0].getHand().get(ind)
								.getBitmap(), upcardx - CardW / 20,
								(float) (upcardy - CardH / 1.2), null);
						leftcur += CardW / 2;
						incards = i;
						drwd = true;
					} else if (upcardx > leftme && upcardx < leftcur + CardW/2
							&& upcardy > screenH - CardH
							&& upcardy < screenH && !drwd) {
						canvas.drawBitmap(
								players[0].getHand().get(ind).getBitmap(), upcardx - CardW / 20
										, (float) (upcardy - CardH / 1.2), null);
						leftcur += CardW / 2;
						incards = i;
						drwd = true;
						// Stops laying out once the floating card would pass the strip's right
						// edge.
						if (upcardx + ((1.5 * CardW) - (CardW / 20))  > rightme) {
							myHandFinish = i;
							break;
						}
					}

					// The picked card is left out of the row so the other cards close up around
					// it.
					if (i != ind) {
						canvas.drawBitmap(
								players[0].getHand().get(i).getBitmap(),
								leftcur, screenH - CardH, null);
						leftcur += CardW / 2;
						if (leftcur + CardW > rightme) {
							myHandFinish = i;
							break;
						}
					}
				}
				// A finger just past the last drawn card inserts after myHandFinish.
				if (upcardx > leftcur && upcardx < leftcur + CardW / 2
						&& upcardy > screenH - CardH && upcardy < screenH
						&& !drwd) {
					canvas.drawBitmap(
							players[0].getHand().get(ind).getBitmap(), upcardx - CardW / 20,
							(float) (upcardy - CardH / 1.2), null);
					leftcur += CardW / 2;
					incards = myHandFinish + 1;
					drwd = true;
				}
				// When the finger is not over any slot, hovering over a spinner scrolls the hand,
				// and this repeats every frame the finger stays there.
				if (!drwd) {
					if (spinnersavail) {
						lspinnerX = CardW;
						lspinnerY = screenH
								- ((CardH / 2) + (leftspin.getHeight() / 2));
						rspinnerX = leftcur;

						if (upcardx > lspinnerX
								&& upcardx < (lspinnerX + leftspin.getWidth())
								&& upcardy > screenH - CardH
								&& upcardy < screenH) {
							leftspinnerpressed();
						} else if (upcardx > leftcur
								&& upcardx < (leftcur + leftspin.getWidth() + CardW / 2)
								&& upcardy > screenH - CardH
								&& upcardy < screenH) {
							int handsize = players[0].getHand().size() - 1;
							if (myHandFinish < handsize)
								rightspinnerpressed();
						}
					}

					if (!drwd) {
						canvas.drawBitmap(
								players[0].getHand().get(ind).getBitmap(),
								(upcardx - CardW / 20),
								(float) (upcardy - CardH / 1.2), null);
						// No slot is under the finger, so releasing will not reorder the hand.
						incards = -1;
					}
				}
			} else {
				// Normal layout: myHandFinish ends as the last index drawn before the strip's
				// right edge.
				for (i = myHandStart; i < players[0].getHand().size(); i++) {
					canvas.drawBitmap(players[0].getHand().get(i).getBitmap(),
							leftcur, screenH - CardH, null);
					leftcur += CardW / 2;
					if (leftcur + CardW > rightme) {
						myHandFinish = i;
						break;
					}
					myHandFinish = i;
				}
			}
			// Moves past the last card's right edge, since each card was advanced by only half a
			// width; the right spinner is placed there.
			leftcur += CardW / 2;
			if (spinnersavail) {
				lspinnerX = CardW;
				lspinnerY = screenH
						- ((CardH / 2) + (leftspin.getHeight() / 2));
				rspinnerX = leftcur;

				// The left spinner shows only when scrolled; the right only while cards remain
				// beyond myHandFinish.
				if (myHandStart != 0) {
					if (!leftSpinnerPressed)
						canvas.drawBitmap(leftspin, lspinnerX, lspinnerY, null);
					else
						canvas.drawBitmap(leftspinon, lspinnerX, lspinnerY,
								null);
				}

				if (myHandFinish < players[0].getHand().size() - 1) {
					if (!rightSpinnerPressed)
						canvas.drawBitmap(rightspin, rspinnerX, lspinnerY, null);
					else
						canvas.drawBitmap(rightspinon, rspinnerX, lspinnerY,
								null);
				}
			}
		} catch (Exception e) {
		}
	}

	// to close operational card.
	// It closes operation of opening and it shift to current deck.
	public void openDrawclosing() {

		// Runs on the UI thread from DrawOpenCard, appending the card with the seat in
		// Constants.whoseTurn; the six-slot limit of currentDeckSeq applies here as well.
		try {
			isopenCard = false;
			currentDeck.add(openCard);
			currentDeckSeq[currentDeck.size() - 1] = Constants.whoseTurn;
			((GameActivity) context).Turnover();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// to set finished deck size
	public void setFinishedDeckSize(int FinishedSize) {
		this.finishedDeckSize = FinishedSize;
	}

	// to increment finished deck size by 1
	public void incrementFinishedDeckSize() {
		this.finishedDeckSize++;
	}

	// to increment finished deck size or no. of cards in Closed deck.
	public void incrementFinishedDeckSize(int totalfinish) {
		this.finishedDeckSize += totalfinish;
	}

	public void setCurrentDeck(List<Card> currentDeck) {
		// Keeps the caller's list itself, so later changes to it appear in the next frame.
		this.currentDeck = currentDeck;
	}

	public List<Card> getCurrentDeck() {
		return currentDeck;
	}

	public int[] getCurrentDeckSeq() {
		return currentDeckSeq;
	}

	public List<Card> getMyCards() {
		return players[0].getHand();
	}

	// to take the last card of the current deck back into the user's hand
	public void RevertLastCard() {

		// Moves the top card of the deck to the end of the user's hand. On an empty deck, get(-1)
		// throws and nothing here catches it. The seat entry in currentDeckSeq is left for the
		// next play to overwrite.
		players[0].getHand().add(currentDeck.get(currentDeck.size() - 1));
		currentDeck.remove(currentDeck.size() - 1);
	}

	private class DrawInit extends AsyncTask<Void, Void, Void> {

		/**
		 * onPreExecute runs on the UI thread and loads the clock and spinner bitmaps that
		 * doInBackground scales later.
		 */
		protected void onPreExecute() {

			super.onPreExecute();

			// Load bitmaps
			clock = BitmapFactory.decodeResource(getResources(),
					R.drawable.clock);
			leftspin = BitmapFactory.decodeResource(getResources(),
					R.drawable.leftspinner);
			rightspin = BitmapFactory.decodeResource(getResources(),
					R.drawable.rightspinner);
			leftspinon = BitmapFactory.decodeResource(getResources(),
					R.drawable.leftspinneron);
			rightspinon = BitmapFactory.decodeResource(getResources(),
					R.drawable.rightspinneron);
		}

		protected Void doInBackground(Void... params) {

			// get Target screen properties
			scale = context.getResources().getDisplayMetrics().density;
			// Screen height minus 50 dp: 1920 px at density 3 gives 1770.
			screenH = (int) (context.getResources().getDisplayMetrics().heightPixels - (50 * scale));
			screenW = context.getResources().getDisplayMetrics().widthPixels;
			screenCenterX = screenW / 2;
			screenCenterY = screenH / 2;

			cardBack = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cardback);
			CardW = cardBack.getWidth();
			CardH = cardBack.getHeight();

			dbHelper.insertField("CardW", "" + CardW);
			dbHelper.insertField("CardH", "" + CardH);

			currentDeck = new ArrayList<Card>();
			players = new Player[6];
			currentDeckSeq = new int[6];

			// Set paint
			whitepaint = new Paint();
			whitepaint.setAntiAlias(true);
			whitepaint.setColor(Color.WHITE);
			whitepaint.setStrokeWidth(2);
			whitepaint.setShadowLayer(5, 2, 2, Color.RED);
			whitepaint.setStyle(Paint.Style.FILL_AND_STROKE);

			rectpaint = new Paint();
			rectpaint.setColor(Color.rgb(207, 242, 165));

			reqwidth = availwidth = myHandStart = leftme = rightme = 0;
			leftcur = finishedDeckSize = upcardx = upcardy = ind = 0;
			incards = myHandFinish = lspinnerX = lspinnerY = 0;
			rspinnerX = 0;
			spinnersavail = upcard = isopenCard = false;
			leftSpinnerPressed = rightSpinnerPressed = false;
			showclock = false;
			timer = 0;
			gameBoard = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cardboard);

			// To Draw current deck
			rStartX = screenCenterX - (int) (3.70f * CardW) / 2;
			rFinishX = screenCenterX + (int) (3.70f * CardW) / 2;
			rStartY = screenCenterY
					- ((CardH / 2) + (screenH / 42));
			rFinishY = screenCenterY
					+ ((CardH / 2) + (screenH / 20));

			// Area of the current deck board
			rect = new RectF(rStartX, rStartY, rFinishX, rFinishY);

			clockpaint = new Paint();
			clockpaint.setAntiAlias(true);
			clockpaint.setColor(Color.RED);
			clockpaint.setStrokeWidth(2);
			clockpaint.setStyle(Paint.Style.FILL_AND_STROKE);
			clockpaint.setTextSize(30 * scale);

			Xclock = 0;
			Yclock = 0;

			// The ratio takes leftspin's width and rightspin's height; all four spinner bitmaps
			// are then scaled to half a card width, for example 60 px when CardW is 120.
			int logowidth = leftspin.getWidth();
			int logoheight = rightspin.getHeight();
			float logoratio = logoheight / (float) logowidth;

			int targetwidth = CardW / 2;
			int targetheight = (int) (targetwidth * logoratio);

			leftspin = Bitmap.createScaledBitmap(leftspin, targetwidth,
					targetheight, true);
			rightspin = Bitmap.createScaledBitmap(rightspin, targetwidth,
					targetheight, true);
			leftspinon = Bitmap.createScaledBitmap(leftspinon, targetwidth,
					targetheight, true);
			rightspinon = Bitmap.createScaledBitmap(rightspinon, targetwidth,
					targetheight, true);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Built here unless onResume has already built and started one, which would otherwise
			// be left running with no way to stop it.
			if (gameLoopThread == null)
				gameLoopThread = new GameLoopThread(mHolder, GameView.this);
		}
	}
}
