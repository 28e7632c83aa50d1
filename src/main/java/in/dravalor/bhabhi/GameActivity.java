/*
 * Runs one table of a trick-taking shedding card game for a human in seat 0 against computer
 * players: it deals a 52-card deck, checks the human's plays, and decides who leads, who collects
 * the table and who wins. Setup in onCreate, and again on restart from the game-over dialog, runs
 * initCards, loadFirst and handleCardDistributed in that order, because dealing needs both the
 * deck and the seated players. Play then moves through the public entry points Turnover and
 * timerFinished, which wait on a background thread while paused and then act on the UI thread.
 * StartNextTurn either shows the human's timer or lets a computer play, and CheckNextStep settles
 * each card placed. Seats on the six-seat table (playeral) differ from turn order, so
 * getRealPosition translates between them. The static Constants.whoseTurn holds the seat to act,
 * and Constants.isDialogBoxShowing gates back navigation and timer-driven game over.
 */
package in.dravalor.bhabhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Constants;
import in.dravalor.bhabhi.common.DBHelper;
import in.dravalor.bhabhi.common.Misc;
import in.dravalor.bhabhi.common.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity
{

	/**
	 * Players still holding cards; starts equal to TotalDrawer and drops as each player empties a
	 * hand, and a trick is complete when the table holds this many cards.
	 */
	private int CurrentPlayers;
	private List<Card> deck;// deck of all cards
	/**
	 * True until the first trick completes; while set, the lead must be card 414 and a suit break
	 * does not count as a thoku.
	 */
	private boolean firstturn;
	private ArrayList<Card> myHand;// Arraylist of Current cards
	ComputerPlayer computerplayer;
	/**
	 * Names by turn index, not seat; index 0 is the human, and "Me" is what checktochoo and
	 * checkaliveplayers compare ids against.
	 */
	private String[] pname =
	{ "Me", "Sam", "Noob", "Viking", "Lamont", "Myst" };
	/**
	 * Turn index of the player who gets the next card while dealing; wraps modulo TotalDrawer.
	 */
	private int DRAWER;
	/**
	 * Indexed by seat 0 to 5; initplayers fills every null seat, leaving unused seats as dead
	 * players with empty names, so lookups by seat find a Player.
	 */
	Player[] playeral = new Player[6];
	/**
	 * Number of players seated at the start, read from the MaxPlayers setting; it fixes the seat
	 * mapping used by getRealPosition for the whole game.
	 */
	private int TotalDrawer;
	GameView mGameView;
	private List<Card> currentDeck;
	AdView mAdView;
	/**
	 * 0 from setup until the first timerFinished call, 1 while playing, 2 once the game is over;
	 * CheckNextStep stops leading new tricks at 2.
	 */
	private int currentGameState;
	/**
	 * Written on the UI thread by onPause and onResume and polled by the threads in Turnover and
	 * timerFinished, hence volatile.
	 */
	public volatile boolean isActivityRunning;
	private Misc misc;

	private DBHelper dbHelper;

	/**
	 * Builds views and ads, then runs the setup chain; the restart button in gameover repeats this
	 * same sequence, so a change here must be mirrored there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		deck = new ArrayList<Card>();
		currentDeck = new ArrayList<Card>();
		myHand = new ArrayList<Card>();
		dbHelper = DBHelper.getInstance(this);
		misc = new Misc(this);
		mGameView = (GameView) findViewById(R.id.gv_game_gameview);
		computerplayer = new ComputerPlayer();
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		DRAWER = 0;
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{

		}
		// Order matters: the deck must exist and players be seated before dealing, and the hand
		// goes to the view only after it is dealt.
		initCards();
		loadFirst();
		handleCardDistributed();

		mGameView.setMyCards(myHand);

	}

	/**
	 * Shuffles and deals all 52 cards one at a time in turn order, so with 5 players turn indexes
	 * 0 and 1 get 11 cards and the rest 10 (52 = 5×10 + 2). The human's cards go to myHand rather
	 * than to playeral[0], and whoever is dealt card 414 becomes Constants.whoseTurn. It then
	 * hands the players to the view and starts a timer; a later timerFinished call in state 0
	 * starts the first turn.
	 */
	private void handleCardDistributed()
	{
		try
		{
			Collections.shuffle(deck, new Random());
			for (int i = 0; i < 52; i++)
			{
				// 414 is the ace of spades; its holder starts the game
				boolean ace;
				// The top card is checked before drawCard removes it, so the flag describes the
				// card this player receives.
				if (deck.get(0).getId() == 414)
					ace = true;
				else
					ace = false;
				switch (DRAWER)
				{
				case 0:
					drawCard(myHand);
					if (ace)
						Constants.whoseTurn = 0;
					break;
				case 1:
					// Turn index is translated to a seat; e.g. with 3 players index 2 is seat 4.
					int rlPos = getRealPosition(TotalDrawer, 1);
					drawCard(playeral[rlPos].getHand());
					if (ace)
						Constants.whoseTurn = rlPos;
					break;
				case 2:
					rlPos = getRealPosition(TotalDrawer, 2);
					drawCard(playeral[rlPos].getHand());
					if (ace)
						Constants.whoseTurn = rlPos;
					break;
				case 3:
					rlPos = getRealPosition(TotalDrawer, 3);
					drawCard(playeral[rlPos].getHand());
					if (ace)
						Constants.whoseTurn = rlPos;
					break;
				case 4:
					rlPos = getRealPosition(TotalDrawer, 4);
					drawCard(playeral[rlPos].getHand());
					if (ace)
						Constants.whoseTurn = rlPos;
					break;
				case 5:
					rlPos = getRealPosition(TotalDrawer, 5);
					drawCard(playeral[rlPos].getHand());
					if (ace)
						Constants.whoseTurn = rlPos;
					break;

				}
				DRAWER++;
				DRAWER %= TotalDrawer;

			}
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						Toast t = Toast.makeText(GameActivity.this, "Game Initialized. You have 10 Seconds to Sort your cards", Toast.LENGTH_LONG);
						t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						t.show();
					} catch (Exception e)
					{

					}
				}
			});

			try
			{
				mGameView.setPlayers(playeral);
			} catch (Exception e)
			{

			}
			mGameView.ShowTimer(6, 11);

		} catch (Exception e)
		{
			System.err.print(e.getMessage());
		}

	}

	/**
	 * Moves the top card to the front of the given hand, so a hand holds its cards in reverse
	 * order of dealing; the deck must not be empty.
	 */
	private void drawCard(List<Card> handToDraw)
	{
		handToDraw.add(0, deck.get(0));
		deck.remove(0);
	}

	/**
	 * Also resets firstturn and currentGameState for a new game. The player count falls back to 5
	 * when the setting is missing, is the text "null", or the lookup throws. Values 3 to 6 set
	 * both counters and seat players, and any other value leaves them unchanged.
	 */
	private void loadFirst()
	{
		String tplayers;
		firstturn = true;
		currentGameState = 0;
		try
		{
			tplayers = dbHelper.getFieldValue("MaxPlayers");
			if (tplayers == null)
				tplayers = "5";
			if (tplayers.equals("null"))
				tplayers = "5";
		} catch (Exception e)
		{
			tplayers = "5";
		}

		switch (tplayers)
		{
		case "3":
			TotalDrawer = CurrentPlayers = 3;
			initplayers();
			break;

		case "4":
			TotalDrawer = CurrentPlayers = 4;
			initplayers();
			break;

		case "5":
			TotalDrawer = CurrentPlayers = 5;
			initplayers();

			break;

		case "6":
			TotalDrawer = CurrentPlayers = 6;
			initplayers();

			break;
		}
	}

	/**
	 * Seats turn indexes 0 to TotalDrawer-1 at their mapped seats, all alive, with names from
	 * pname and the drawable avatarN, where N is turn index plus 4. Every seat still null then
	 * gets a dead, unnamed placeholder with avatar5. With 3 players, seats 0, 2 and 4 are real and
	 * 1, 3 and 5 are placeholders.
	 */
	private void initplayers()
	{
		for (int i = 0; i <= 5; i++)
		{
			int realind = getRealPosition(TotalDrawer, i);

			if (i < TotalDrawer)
			{
				String uri = "avatar" + (i + 4);
				int resourceId = this.getResources().getIdentifier(uri, "drawable", this.getPackageName());
				Bitmap defaultuserimage = BitmapFactory.decodeResource(getResources(), resourceId);
				Player player = new Player(pname[i], defaultuserimage);
				player.setAlive(true);
				playeral[realind] = player;
			}
		}

		for (int i = 0; i < 6; i++)
		{
			if (playeral[i] == null)
			{
				String uri = "avatar5";
				int resourceId = this.getResources().getIdentifier(uri, "drawable", this.getPackageName());
				Bitmap defaultuserimage = BitmapFactory.decodeResource(getResources(), resourceId);
				Player player = new Player("", defaultuserimage);
				player.setAlive(false);
				playeral[i] = player;
			}

		}

	}

	// Maps a player's turn index to its seat on the six-seat table
	public int getRealPosition(int maxplayers, int indextoConvert)
	{
		// Seat tables per player count: 2 uses seats 0 and 4; 3 uses 0, 2 and 4; 4 uses 0, 2, 3
		// and 4; 5 and 6 map each index to the same seat. A maxplayers outside 2 to 6 gives -1.
		switch (maxplayers)
		{
		case 2:
			switch (indextoConvert)
			{
			case 0:
				return 0;
			case 1:
				return 4;

			}
		case 3:
			switch (indextoConvert)
			{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 4;

			}
		case 4:
			switch (indextoConvert)
			{
			case 0:
				return 0;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;

			}
		case 5:
			switch (indextoConvert)
			{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;

			}
		case 6:
			switch (indextoConvert)
			{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;

			}

		}
		return -1;
	}

	/**
	 * Builds 52 cards with ids 102 to 114, 202 to 214, 302 to 314 and 402 to 414, thirteen per
	 * hundred, each with the drawable named "card" plus its id.
	 */
	private void initCards()
	{

		for (int i = 0; i < 4; i++)
		{
			for (int j = 102; j < 115; j++)
			{
				int tempId = j + (i * 100);
				Card tempCard = new Card(tempId);
				String uri = "card" + tempId;
				int resourceId = this.getResources().getIdentifier(uri, "drawable", this.getPackageName());
				Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
				tempCard.setBitmap(tempBitmap);
				deck.add(tempCard);

			}
		}

	}

	/**
	 * Clearing isActivityRunning makes the turn and timer callbacks wait until onResume instead of
	 * acting while paused.
	 */
	@Override
	protected void onPause()
	{
		mAdView.pause();
		mGameView.onPause();
		isActivityRunning = false;

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mAdView.resume();
		isActivityRunning = true;
		mGameView.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mAdView.destroy();
		mGameView.destroyDrawingCache();
		mGameView = null;
	}

	/**
	 * Checks a card just placed and moves the game on. Index 0 of the table is the lead card and
	 * the last index is the card just played. An illegal human play is taken back with
	 * RevertLastCard and a warning; otherwise CheckNextStep settles it. Computer plays skip these
	 * checks.
	 */
	public void Turnover()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				while (!isActivityRunning)
				{
					// onDestroy clears mGameView: a destroyed game never resumes, so stop waiting.
					if (mGameView == null)
						return;
					try
					{
						Thread.sleep(1000);
					} catch (Exception e)
					{

					}
				}
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						currentDeck = mGameView.getCurrentDeck();
						if (Constants.whoseTurn == 0)
						{
							// On the first trick the lead must be 414; opening with any other card
							// is reverted.
							if (firstturn && currentDeck.get(0).getId() != 414)
							{
								mGameView.RevertLastCard();
								Toast t = Toast.makeText(GameActivity.this, "Don't Cheat!!! In first hand you have to throw Ace of Spades.", Toast.LENGTH_LONG);
								t.show();
							}
							else if (!checkForValidDraw())
							{
								mGameView.RevertLastCard();
								Toast t = Toast.makeText(GameActivity.this, "Don't Cheat!!! You have a card of that suit in your deck.", Toast.LENGTH_SHORT);
								t.show();
							}
							else
								CheckNextStep();
						}
						else
							CheckNextStep();
					}
				});
			}
		}).start();
	}

	/**
	 * The first call after setup (state 0) starts play and moves to state 1. With
	 * timerFullExhusted set, state 1 and no dialog up, the game ends as a loss through
	 * gameover(1); every other case only starts the next turn.
	 */
	public void timerFinished(boolean timerFullExhusted)
	{

		new Thread(new Runnable()
		{
			public void run()
			{
				while (!isActivityRunning)
				{
					// onDestroy clears mGameView: a destroyed game never resumes, so stop waiting.
					if (mGameView == null)
						return;
					try
					{
						Thread.sleep(1000);
					} catch (Exception e)
					{

					}
				}
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						if (currentGameState == 0)
						{
							StartNextTurn();
							currentGameState = 1;
						}
						else if (timerFullExhusted)
						{
							if (currentGameState == 1 && !Constants.isDialogBoxShowing)
							{
								currentGameState = 2;
								gameover(1);
							}
							else
							{
								StartNextTurn();
							}
						}
						else
						{
							StartNextTurn();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Seat 0 is the human, who gets ShowTimer(0, 61); any other seat plays at once through
	 * computersplay.
	 */
	private void StartNextTurn()
	{
		if (Constants.whoseTurn != 0)
		{
			computersplay();
		}
		else
		{
			mGameView.ShowTimer(Constants.whoseTurn, 61);
		}
	}

	/**
	 * Ignored while a dialog is showing; otherwise hands Misc a confirm dialog with a menu intent
	 * that clears the task.
	 */
	@Override
	public void onBackPressed()
	{
		if (!Constants.isDialogBoxShowing)
		{
			Intent intent = new Intent(this, ActivityMenu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			misc.ShowDialogBoxNewIntentFinishActivity("Finish", "Are you sure to exit this game?", "Exit Game", "Stay", intent);
		}
	}

	/**
	 * Plays one card for the computer seat in Constants.whoseTurn. On the opening lead with an
	 * empty table it searches the hand for 414 and plays that. Otherwise ComputerPlayer.getPlay
	 * picks an index into the hand from the table, the next seat, the table's seat order and the
	 * alive seats. The card id is read before the card is removed, so the index stays valid.
	 */
	private void computersplay()
	{
		try
		{
			if (firstturn && currentDeck.isEmpty())
			{
				int i = 0;
				for (i = 0; i < playeral[Constants.whoseTurn].handSize(); i++)
				{
					int tempid = playeral[Constants.whoseTurn].getHand().get(i).getId();
					if (tempid == 414)
						break;
				}
				playeral[Constants.whoseTurn].getHand().remove(i);
				mGameView.PlayTurn(414, Constants.whoseTurn);
				return;
			}

			int inds = computerplayer.getPlay(mGameView.getCurrentDeck(), playeral[Constants.whoseTurn], Constants.whoseTurn, getnextturnskipped(),
					mGameView.getCurrentDeckSeq(), getaliveplayers());
			mGameView.PlayTurn(playeral[Constants.whoseTurn].getHand().get(inds).getId(), Constants.whoseTurn);

			playeral[Constants.whoseTurn].getHand().remove(inds);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Seats of alive players in turn order; e.g. 4 players with seat 2 out gives [0, 3, 4].
	 */
	private int[] getaliveplayers()
	{
		List<Integer> temp = new ArrayList<Integer>();
		for (int i = 0; i < TotalDrawer; i++)
		{
			int realind = getRealPosition(TotalDrawer, i);
			if (playeral[realind].isAlive())
			{
				temp.add(realind);
			}

		}
		int[] temt = new int[temp.size()];
		for (int j = 0; j < temp.size(); j++)
		{
			temt[j] = temp.get(j);
		}

		return temt;
	}

	/**
	 * Finds the current seat's turn index, steps to the next index and keeps stepping past dead
	 * players. Example with 5 players: whoseTurn 3 and seat 4 out skips index 4 and lands on index
	 * 0, seat 0. If the current seat is not in the mapping, the walk starts after index 0.
	 */
	private int getnextturn()
	{
		int tempseq = 0;
		for (int i = 0; i < TotalDrawer; i++)
		{
			if (getRealPosition(TotalDrawer, i) == Constants.whoseTurn)
			{
				tempseq = i;
				break;
			}
		}

		tempseq++;
		tempseq %= TotalDrawer;
		int ids = getRealPosition(TotalDrawer, tempseq);
		// Seat 0 ends the loop even if the human is out, which also stops it when every computer
		// player is out.
		while (ids != 0 && playeral[ids].isAlive() == false)
		{
			tempseq++;
			tempseq %= TotalDrawer;
			ids = getRealPosition(TotalDrawer, tempseq);
		}
		return ids;
	}

	/**
	 * Walks the same way as getnextturn; its result goes to ComputerPlayer as the next seat to
	 * act.
	 */
	private int getnextturnskipped()
	{
		int tempseq = 0;
		for (int i = 0; i < TotalDrawer; i++)
		{
			if (getRealPosition(TotalDrawer, i) == Constants.whoseTurn)
			{
				tempseq = i;
				break;
			}
		}

		tempseq++;
		tempseq %= TotalDrawer;
		int ids = getRealPosition(TotalDrawer, tempseq);
		while (ids != 0 && playeral[ids].isAlive() == false)
		{
			tempseq++;
			tempseq %= TotalDrawer;
			ids = getRealPosition(TotalDrawer, tempseq);
		}
		return ids;
	}

	/**
	 * Settles the table after each card. A suit break goes to checktochoo and ends here, and an
	 * unfinished trick passes the turn. A finished trick ends the first-trick rule and removes
	 * players with empty hands. If the game goes on, the highest card among players still in wins
	 * the next lead, and HandleNextRound clears the table.
	 */
	public void CheckNextStep()
	{
		try
		{

			mGameView.hideTimer();
			currentDeck = mGameView.getCurrentDeck();
			 if(checktochoo())
			 return;
			if (!isturnover())
			{

				Constants.whoseTurn = getnextturn();
				StartNextTurn();
			}
			else
			{
				try
				{
					Thread.sleep(1000);
				} catch (Exception E)
				{

				}
				firstturn = false;

				if (checkaliveplayers())
				{
					if (currentGameState < 2)
					{
						// The starting max is the first card from a player still in, so a player
						// who went out on this trick cannot win the lead: ranks 9, 13 and 5 from
						// seats 0, 2 and 4, with seat 2 just out, give seat 0 the lead with 9.
						int max = currentDeck.get(0).getRank();
						int maxindex = 0;
						int currentDeckSeq[] = mGameView.getCurrentDeckSeq();
						for (int i = 0; i < currentDeck.size(); i++)
						{
							if (playeral[currentDeckSeq[i]].isAlive())
							{
								max = currentDeck.get(i).getRank();
								maxindex = i;
								break;
							}

						}

						for (int i = 0; i < currentDeck.size(); i++)
						{
							try
							{
								if (currentDeck.get(i).getRank() > max && playeral[currentDeckSeq[i]].isAlive())
								{
									maxindex = i;
									max = currentDeck.get(i).getRank();
								}
							} catch (Exception e)
							{

							}
						}

						// currentDeckSeq is parallel to currentDeck, giving the seat that played
						// each card.
						Constants.whoseTurn = currentDeckSeq[maxindex];
						new HandleNextRound().execute(new String[]
						{ "" + Constants.whoseTurn });
					}

				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Detects a thoku: after the first trick, a last card whose suit differs from the lead's. The
	 * highest rank among all cards but that last one decides who collects; e.g. hearts 10 (seat
	 * 0), hearts 12 (seat 2), spades 5 (seat 4) puts seat 2 in Constants.whoseTurn. Returns true
	 * only when a thoku was handled; an empty table throws inside the try and yields false.
	 */
	private boolean checktochoo()
	{
		boolean tochoo = false;
		try
		{
			if (currentDeck.get(0).getSuit() != currentDeck.get(currentDeck.size() - 1).getSuit() && !firstturn)
			{
				try
				{
					Thread.sleep(1000);
				} catch (Exception E)
				{

				}
				tochoo = true;
				int max = currentDeck.get(0).getRank();
				int maxindex = 0;
				for (int i = 0; i < currentDeck.size() - 1; i++)
				{
					if (currentDeck.get(i).getRank() > max)
					{
						maxindex = i;
						max = currentDeck.get(i).getRank();
					}

				}
				int[] mlist = mGameView.getCurrentDeckSeq();
				Constants.whoseTurn = mlist[maxindex];
				// Comparing with "Me", the human's name in pname, lets the toast say "You".
				if (playeral[mlist[maxindex]].getId().contentEquals("Me"))

				{
					Toast tk = Toast.makeText(this, "Oooops!!!! " + "You" + " gets the thoku.", Toast.LENGTH_SHORT);
					tk.show();
				}
				else
				{
					Toast tk = Toast.makeText(this, "Oooops!!!! " + playeral[mlist[maxindex]].getId() + " gets the thoku.", Toast.LENGTH_SHORT);
					tk.show();
				}

				new Handlingtochoo().execute(new String[]
				{ "" + Constants.whoseTurn });
				tochoo = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return tochoo;
	}

	/**
	 * Moves every card on the table into the collector's hand off the UI thread, after
	 * ComputerPlayer.handletochoo has seen the seat order, the seat of the off-suit card (last in
	 * the sequence) and the collector. Cards go to the front of myHand for the human and to the
	 * end of a computer hand. Afterwards the collector starts the next turn, unless
	 * checkaliveplayers ended the game.
	 */
	private class Handlingtochoo extends AsyncTask<String, Void, Void>
	{
		int whoseturn;
		int currentDeckSeq[];

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Read on the UI thread before the background work starts.
			currentDeckSeq = mGameView.getCurrentDeckSeq();
		}

		@Override
		protected Void doInBackground(String... params)
		{
			whoseturn = Integer.parseInt(params[0]);
			try
			{
				// Must run before the loop below empties currentDeck, which it receives.
				computerplayer.handletochoo(currentDeckSeq, currentDeckSeq[currentDeck.size() - 1], whoseturn, currentDeck);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			while (currentDeck.size() > 0)
			{

				Card lz = currentDeck.get(0);

				if (Constants.whoseTurn == 0)
					myHand.add(0, lz);
				else
					playeral[whoseturn].getHand().add(lz);
				currentDeck.remove(0);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (checkaliveplayers())
				StartNextTurn();
		}
	}

	/**
	 * Discards a completed trick: ComputerPlayer.handleturncomplete sees the table first, then the
	 * cards are removed and counted. onPostExecute adds the count to the view's finished pile,
	 * makes the passed seat (the trick winner) whoseTurn and starts its turn.
	 */
	private class HandleNextRound extends AsyncTask<String, Void, Void>
	{
		int totalfinish;
		int whoseturn;
		int currentDeckSeq[];

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			currentDeckSeq = mGameView.getCurrentDeckSeq();
			totalfinish = 0;
		}

		@Override
		protected Void doInBackground(String... params)
		{

			whoseturn = Integer.parseInt(params[0]);
			try
			{
				computerplayer.handleturncomplete(currentDeckSeq, currentDeck);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			while (currentDeck.size() > 0)
			{
				totalfinish++;
				currentDeck.remove(0);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			mGameView.incrementFinishedDeckSize(totalfinish);
			Constants.whoseTurn = whoseturn;
			StartNextTurn();
		}
	}

	/**
	 * Marks each alive player with an empty hand as out. Below two players the game ends: a win
	 * (gameover(2)) if the human's hand is empty, else a loss (gameover(1)). The human going out
	 * while others remain is also a win. Returns false once the game is over, else true. Example:
	 * with 3 players seat 2 empties, CurrentPlayers becomes 2 and a toast shows; when seat 4
	 * empties too, the human, still holding cards, loses.
	 */
	private boolean checkaliveplayers()
	{
		try
		{
			for (int i = 0; i < TotalDrawer; i++)
			{
				int realind = getRealPosition(TotalDrawer, i);
				if (playeral[realind].handSize() == 0 && playeral[realind].isAlive())
				{
					playeral[realind].setAlive(false);
					// This count also sets trick size in isturnover, so later tricks end with
					// fewer cards.
					CurrentPlayers--;
					if (CurrentPlayers < 2)
					{
						currentGameState = 2;
						if (mGameView.getMyCards().size() < 1)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									gameover(2);
								}
							});

						}
						else
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									gameover(1);
								}
							});
						}
						return false;
					}
					else if (playeral[realind].getId().contentEquals("Me"))
					{
						currentGameState = 2;
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								gameover(2);
							}
						});
						return false;

					}
					else
					{
						final int j = realind;
						runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								Toast t = Toast.makeText(GameActivity.this, playeral[j].getId() + " wins and out of game now.", Toast.LENGTH_SHORT);
								t.show();
							}
						});
					}
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * A trick is complete once the table holds one card per remaining player; e.g. 5 seated with
	 * one out ends it at 4 cards.
	 */
	private boolean isturnover()
	{
		boolean isturnend = false;
		try
		{
			if (currentDeck.size() == CurrentPlayers)
				isturnend = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return isturnend;
	}

	/**
	 * Type 1 shows the loser layout and any other type the winner layout, after clearing the table
	 * and finished pile. Constants.isDialogBoxShowing stays raised while the dialog is up, and the
	 * back key is consumed, so only the two buttons close it.
	 */
	private void gameover(int type)
	{
		List<Card> mCard = new ArrayList<Card>();
		mGameView.setCurrentDeck(mCard);
		mGameView.setFinishedDeckSize(0);
		final Dialog dialog = new Dialog(GameActivity.this);
		Constants.isDialogBoxShowing = true;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		if (type == 1)
			dialog.setContentView(R.layout.dialog_looser);
		else
			dialog.setContentView(R.layout.dialog_winer);
		Button buttonExit = (Button) dialog.findViewById(R.id.b_dialogfinal_exit);
		Button buttonRestart = (Button) dialog.findViewById(R.id.b_dialogfinal_restart);

		dialog.setOnKeyListener(new Dialog.OnKeyListener()
		{

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					return true;
				}
				return false;
			}
		});

		buttonExit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				Constants.isDialogBoxShowing = false;

				finish();
				// Started after finish() with task-clearing flags, so KillerActivity opens in a
				// fresh task.
				Intent i = new Intent(GameActivity.this, KillerActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});

		buttonRestart.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dialog.dismiss();
				Constants.isDialogBoxShowing = false;
				// Restart resets state and reruns the onCreate setup chain; Constants.whoseTurn is
				// set again by the deal.
				currentGameState = 0;
				deck = new ArrayList<Card>();// deck of all cards
				currentDeck = new ArrayList<Card>();
				myHand = new ArrayList<Card>();

				dbHelper = DBHelper.getInstance(GameActivity.this);
				misc = new Misc(GameActivity.this);
				mGameView = (GameView) findViewById(R.id.gv_game_gameview);
				computerplayer = new ComputerPlayer();

				mAdView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				DRAWER = 0;
				try
				{
					Thread.sleep(2000);
				} catch (Exception e)
				{

				}
				initCards();
				loadFirst();
				handleCardDistributed();

				mGameView.setMyCards(myHand);

			}
		});
		dialog.show();
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Judges the human's last card: legal on an empty table or when it follows the lead suit,
	 * otherwise illegal if the human's hand in the view still holds the lead suit. Example: lead
	 * hearts, human plays spades while holding a heart, so the result is false.
	 */
	private boolean checkForValidDraw()
	{
		boolean canDraw = true;
		if (currentDeck.isEmpty())
			canDraw = true;
		else
		{
			int curSuit = currentDeck.get(0).getSuit();
			int drSuit = currentDeck.get(currentDeck.size() - 1).getSuit();
			if (curSuit == drSuit)
			{
				canDraw = true;
			}
			else
			{
				List<Card> mHand = mGameView.getMyCards();
				for (int i = 0; i < mHand.size(); i++)
				{
					int tempSuit = mHand.get(i).getSuit();
					if (tempSuit == curSuit)
					{
						canDraw = false;
					}
				}
			}
		}
		return canDraw;
	}

}
