package in.dravalor.bhabhi;

import in.dravalor.bhabhi.common.Card;
import in.dravalor.bhabhi.common.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Picks which card a computer player throws in a Bhabhi-style trick game. It scores each seat's
 * suits in pref and remembers the ranks that each seat has picked up and that have been finished.
 */
public class ComputerPlayer {
	/*
	 * maintain preferance array pref[][ne,ch,pa,hu] of size 4*6 2600 100 300 250
	 * 200 150 100 -2600 -2400 -2200 -2000 -1800 -1600 *marks thorough mul of value 100 1.)for chooser still has those columns (200)
	 * and pick big zunds 2.)for folloeer's bs if he can still follow probability of failing is more
	 * more the number of columns he still have free less will be his probability losing 3.)if he has great totals 2600 will give (300) for
	 * lower values 2 to 5
	 * */
	private enum pnames {
		Me, Sam, Noob, Viking, Lamont, Myst
	}

	/**
	 * One row per seat (0..5, the pnames order) and one column per suit in the order ent, chidi,
	 * paan, hukam. The column is suit/100 - 1, so suit 300 maps to column 2. Negative scores mark
	 * a suit that the seat has failed or finished.
	 */
	int[][] pref = {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0},
			{0, 0, 0, 0}, {0, 0, 0, 0}};// maintain preferance array
										// pref[][ent,ch,pa,hu]
	PlayersCards[] playercards = new PlayersCards[6];
	/**
	 * The ranks of one seat's picked-up cards, split by suit. Only ranks are kept, so equal ranks
	 * in a suit are indistinguishable.
	 */
	private class PlayersCards {
		List<Integer> hukam = new ArrayList<Integer>();
		List<Integer> chidi = new ArrayList<Integer>();
		List<Integer> ent = new ArrayList<Integer>();
		List<Integer> paan = new ArrayList<Integer>();
	}

	/**
	 * The ranks of lead-suit cards from completed tricks, filled by handleturncomplete and read in
	 * getPlay to count how much of a suit is gone.
	 */
	PlayersCards finishdeck = new PlayersCards();
	static pnames plynames;

	/*
	 * 0 ->Me,1->Sam,2->Noob,3->Viking,4->Lmont,5->Myst use this serial to help
	 * determine who choose what and who folllows what
	 */
	public ComputerPlayer() {
		for (int i = 0; i < 6; i++)
			playercards[i] = new PlayersCards();
	}
	/**
	 * Always returns 100, the ent suit code, whatever the hand holds.
	 */
	public int chooseSuit(List<Card> h) {
		return 100;
	}
	/**
	 * Returns the distinct suit codes in the hand in ascending order, from 0 to 4 entries. An
	 * empty hand gives an empty array. Suit codes other than 100..400 are ignored.
	 */
	public int[] getAllSuits(Player player) {
		Boolean e, c, p, h;
		e = c = p = h = false;
		for (int i = 0; i < player.handSize(); i++) {
			switch (player.getHand().get(i).getSuit()) {
				case 100 : {
					e = true;
				}
				break;
				case 200 : {
					c = true;
				}
				break;
				case 300 : {
					p = true;
				}
				break;
				case 400 : {
					h = true;
				}
				break;
			}
		}
		// The array is sized to the number of suits found, so indexes past the present suits never
		// exist.
		int totalsize = (e ? 1 : 0) + (c ? 1 : 0) + (p ? 1 : 0) + (h ? 1 : 0);
		int[] as = new int[totalsize];
		int ins = -1;
		if (e) {
			as[++ins] = 100;
		}
		if (c) {
			as[++ins] = 200;
		}
		if (p) {
			as[++ins] = 300;
		}
		if (h) {
			as[++ins] = 400;
		}
		return as;
	}
	/*
	 * 1.)if current deck is empty then this is chooser chose a suit if you are
	 * not following suit chose a suit which suite against you and if has more
	 * cards of that suit with common throw big zund
	 * 2.)if we are following his bs or his move which we must follow and still
	 * have all cards of that suit
	 * 3.)if we are following him and dont have played the suite then if we can
	 * safely give a kand(our been score is less then 2000 till now and he is
	 * next player which not means killing of any thing got till now for other
	 * players whose suit is same) give kand of suite player not played till now
	 * else
	 * give smallest zund of that column to save as much cards as possible
	 * 
	 * @param :cards
	 * thrown there,player private deck,whose turn it was,who is next
	 * player,turn array
	 */
	public int getPlay(List<Card> currentDeck, Player player, int whoseturn,
			int getnextturn, int[] t,int[] allplayers) {
		// Leading a trick. Every return here is an index into player's hand, not a rank.
		if (currentDeck.isEmpty()) {
			int selectedsuit = getPrefSuit(player, getnextturn);
			List<Card> seldeck = new ArrayList<Card>();
			// index of card and its suit index is always 1 less than the
			// respective suit value(ent,ch... )
			// we can use suit value - 1 as index for same suit card
			for (int m = 0; m < player.getHand().size(); m++) {
				if (player.getHand().get(m).getSuit() == selectedsuit) {
					seldeck.add(player.getHand().get(m));
				}
			}
			// Sums the selected suit's column over all seats listed in allplayers. 0 means nobody
			// has been scored on that suit yet.
			int totalpref = 0;
			for (int j = 0; j < allplayers.length; j++) {
				totalpref+=pref[allplayers[j]][(selectedsuit / 100 - 1)];
			}
			// No information on the suit, so the highest rank of it is led.
			if (totalpref == 0) {
				Card selcard = Collections.max(seldeck, new Comparator<Card>() {
					@Override public int compare(Card lhs, Card rhs)
					{   Double distance = (double)lhs.getRank();
					Double distance1 = (double)rhs.getRank();
					return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
				});
				int i = 0;
				for (int m = 0; m < player.getHand().size(); m++) {
					if (player.getHand().get(m).getRank() == selcard.getRank()
							&& player.getHand().get(m).getSuit() == selcard
							.getSuit()) {
						i = m;
						break;
					}
				}
				return i;
			} else if (totalpref < 2600) {
				// Some score below 2600, including negative ones: lead the highest card ranked
				// under 6, or the lowest of the suit when none is under 6. For example, ranks
				// {3,5,9} lead the 5.
				Card Selcard=null;
				for (int t1 = 0; t1 < seldeck.size(); t1++) {
					if(seldeck.get(t1).getRank()<6)
					{
						if(Selcard==null||Selcard.getRank() < seldeck.get(t1)
								.getRank())
						{   Selcard = seldeck.get(t1);}
					}}
				if(Selcard!=null)
				{	int i=0;
				for(int m=0;m<player.getHand().size();m++)
				{
					if(player.getHand().get(m).getRank()==Selcard.getRank() && player.getHand().get(m).getSuit()==Selcard.getSuit())
					{
						i=m;break;
					}
				}
				return i;}
				// seldeck cannot be empty here because getPrefSuit returns a suit that the hand
				// holds.
				Card Selcard1 = Collections.min(seldeck, new Comparator<Card>() {
					@Override public int compare(Card lhs, Card rhs)
					{   Double distance = (double)lhs.getRank();
					Double distance1 = (double)rhs.getRank();
					return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
				});

				int i=0;
				for(int m=0;m<player.getHand().size();m++)
				{
					if(player.getHand().get(m).getRank()==Selcard1.getRank() && player.getHand().get(m).getSuit()==Selcard1.getSuit())
					{
						i=m;break;
					}
				}
				return i;

			} else {
				// Total of 2600 or more: lead the first card of the suit in hand order.
				for (int i = 0; i < player.handSize(); i++) {
					if (player.getHand().get(i).getSuit() == selectedsuit) {
						return i;
					}
				}
			}
		} else {
			// Following. The first card played decides the suit to follow.
			int selectedsuit = currentDeck.get(0).getSuit();
			// check whether we have the suit selected by user
			int[] allsuit = getAllSuits(player);
			boolean istochoo = true;
			for (int h = 0; h < allsuit.length; h++) {
				if (allsuit[h] == selectedsuit) {
					istochoo = false;
				}
			}
			if (istochoo) // means we dont have that suite we need to:-
			{
				// here choose which diva to choose by taking the final most
				// minimum of all available
				int[] cardscount = new int[4];
				for (int la = 0; la < 4; la++)
					cardscount[la] = 0;

				// Counts the hand per suit column, so that an off-suit discard comes from the
				// shortest suit the hand holds.
				for (int i = 0; i < player.getHand().size(); i++) {
					cardscount[player.getHand().get(i).getSuit() / 100 - 1]++;
				}
				// Seeds min with the first non-empty column so that empty suits are never chosen.
				// Counts {0,3,1,5} start at column 1 and end at column 2, suit 300.
				int minindex = 0;
				int min = cardscount[0];
				if (min == 0) {
					for (int j = 1; j < 4; j++) {
						if (cardscount[j] != 0) {
							min = cardscount[j];
							minindex = j;
							break;
						}
					}
				}
				for (int k = 0; k < 4; k++) {
					if (cardscount[k] < min) {
						if (cardscount[k] != 0) {
							min = cardscount[k];
							minindex = k;
						}
					}
				}
				// now choose biggest of that diva
				int minsuite = (minindex + 1) * 100;
				int max = 0;
				int maxindex = 0;
				// The first pass seeds max with the first card of that suit, and the second keeps
				// the highest rank. The first highest in hand order wins ties.
				for (int m = 0; m < player.getHand().size(); m++) {
					if (player.getHand().get(m).getSuit() == minsuite) {
						max = player.getHand().get(m).getRank();
						maxindex = m;
						break;
					}
				}
				for (int m = 0; m < player.getHand().size(); m++) {
					if (player.getHand().get(m).getSuit() == minsuite) {
						if (player.getHand().get(m).getRank() > max) {
							maxindex = m;
							max = player.getHand().get(m).getRank();
						}
					}
				}
				return maxindex;

			} else {
				// later maximum existing same suit or if not of use then find
				// least size same suit and kill it
				List<Card> seldeck = new ArrayList<Card>();
				// index of card and its suit index is always 1 less than the
				// respective suit value(ent,ch... )
				// we can use suit value - 1 as index for same suit card
				for (int m = 0; m < player.getHand().size(); m++) {
					if (player.getHand().get(m).getSuit() == selectedsuit) {
						seldeck.add(player.getHand().get(m));
					}
				}
				// The highest rank among all cards on the table, whatever their suit. Following
				// cards are compared against it.
				int maxcurrentRank = Collections
						.max(currentDeck, new Comparator<Card>() {
							@Override public int compare(Card lhs, Card rhs)
							{   Double distance = (double)lhs.getRank();
							Double distance1 = (double)rhs.getRank();
							return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
						}).getRank();

				// The number of cards of the lead suit already gone in completed tricks.
				int phaleke = 0;
				switch (currentDeck.get(0).getSuit()) {
					case 100 : {
						phaleke = finishdeck.ent.size();
					}
					break;
					case 200 : {
						phaleke = finishdeck.chidi.size();
					}
					break;
					case 300 : {
						phaleke = finishdeck.paan.size();
					}
					break;
					case 400 : {
						phaleke = finishdeck.hukam.size();
					}
					break;
				}

				int totalphaleke = currentDeck.size() + phaleke;
				// The next seat scores 1500 or less on this suit and at most 7 cards of it are
				// out.
				if (pref[getnextturn][selectedsuit / 100 - 1] <= 1500
						&& totalphaleke <= 7)// next player has none of this
				{
					Random r = new Random();
					Boolean z= r.nextBoolean();//can choose to give kand of this with loss or can give small zund of same suite
					int totalpref = 0;
					// Adds up the column from position getnextturn in allplayers onward.
					for (int j = getnextturn; j < allplayers.length; j++) {
						totalpref+=pref[allplayers[j]][(selectedsuit / 100 - 1)];
					}
					// A strong negative signal on the next seat or on the seats after it overrides
					// the coin flip and forces the low-card play.
					if(pref[getnextturn][selectedsuit / 100 - 1]<-1000||totalpref<-1900)
					{z=true;}
					// Throws the highest card below the table's top rank. When none is below it,
					// the lowest card of the suit is thrown.
					if(z==true)//choose to give small zund of same or bigger family
					{Card Selcard=null;
					for (int t1 = 0; t1 < seldeck.size(); t1++) {
						if(seldeck.get(t1).getRank()<maxcurrentRank){
							if(Selcard==null||Selcard.getRank() < seldeck.get(t1).getRank())
							{   Selcard = seldeck.get(t1);}
						}}
					if(Selcard!=null)
					{	int i=0;
					for(int m=0;m<player.getHand().size();m++)
					{
						if(player.getHand().get(m).getRank()==Selcard.getRank() && player.getHand().get(m).getSuit()==Selcard.getSuit())
						{
							i=m;break;
						}
					}
					return i;
					}
					//else give kand
					Card Selcard1 = Collections.min(seldeck, new Comparator<Card>() {
						@Override public int compare(Card lhs, Card rhs)
						{   Double distance = (double)lhs.getRank();
						Double distance1 = (double)rhs.getRank();
						return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
					});
					int i=0;
					for(int m=0;m<player.getHand().size();m++)
					{
						if(player.getHand().get(m).getRank()==Selcard1.getRank() && player.getHand().get(m).getSuit()==Selcard1.getSuit())
						{
							i=m;break;
						}
					}
					return i;

					}
					else
					{	//give zund
						Card selcard = Collections.max(seldeck, new Comparator<Card>() {
							@Override public int compare(Card lhs, Card rhs)
							{   Double distance = (double)lhs.getRank();
							Double distance1 = (double)rhs.getRank();
							return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
						});
						int i = 0;
						for (int m = 0; m < player.getHand().size(); m++) {
							if (player.getHand().get(m).getRank() == selcard.getRank()
									&& player.getHand().get(m).getSuit() == selcard
									.getSuit()) {
								i = m;
								break;
							}
						}
						return i;}
				} else {
					// The next seat is not the chooser t[0]. It gets the same low-card rule, with
					// the minimum found by a manual scan.
					if (getnextturn != t[0]) {// its not chooser.
						//give zund of same suite as smallar as possible
						Card Selcard=null;
						for (int t1 = 0; t1 < seldeck.size(); t1++) {
							if(seldeck.get(t1).getRank()<maxcurrentRank){
								if(Selcard==null||Selcard.getRank() < seldeck.get(t1).getRank())
								{   Selcard = seldeck.get(t1);}
							}}
						if(Selcard!=null)//means there are alternates to give kand
						{	int i=0;
						for(int m=0;m<player.getHand().size();m++)
						{
							if(player.getHand().get(m).getRank()==Selcard.getRank() && player.getHand().get(m).getSuit()==Selcard.getSuit())
							{
								i=m;break;
							}
						}
						return i;
						}
						else //giv e the min kand of that set
						{
							// seldeck holds at least one card, because this branch runs only when
							// the hand has the lead suit.
							Card Selcard1 = seldeck.get(0);
							for(int t1=0;t1<seldeck.size();t1++)
							{
								if(Selcard1.getRank() > seldeck.get(t1).getRank())
									Selcard1=seldeck.get(t1);
							}
							int i=0;
							for(int m=0;m<player.getHand().size();m++)
							{
								if(player.getHand().get(m).getRank()==Selcard1.getRank() && player.getHand().get(m).getSuit()==Selcard1.getSuit())
								{
									i=m;break;
								}
							}
							return i;
						}

					} else {// its chooser so he will not by sense throw dosa
						// The next seat is the chooser, so the highest card of the suit is played.
						Card selcard = Collections.max(seldeck, new Comparator<Card>() {
							@Override public int compare(Card lhs, Card rhs)
							{   Double distance = (double)lhs.getRank();
							Double distance1 = (double)rhs.getRank();
							return   distance.compareTo(distance1) < 0 ? -1: (distance.compareTo(distance1)>0 ? 1 : 0);}
						});
						int i = 0;
						for (int m = 0; m < player.getHand().size(); m++) {
							if (player.getHand().get(m).getRank() == selcard.getRank()
									&& player.getHand().get(m).getSuit() == selcard
									.getSuit()) {
								i = m;
								break;
							}
						}
						return i;
					}
				}
			}
		}
		// Reached only when no earlier branch returned. Index 0 is then played.
		return 0;
	}
	/*
	 * | calculate preferance index from returned suite of get all suite | here
	 * ap[0] is required the suite is missing just change it to 1 to make it
	 * one of most | then order priority of 100,200 300 400 from that if
	 * required use PRNG
	 */
	private int getPrefSuit(Player player, int Playernext) {
		// The hand must not be empty. allsuits[0] seeds the choice, and an empty array would
		// throw.
		int[] allsuits = getAllSuits(player);
		int maxindex = allsuits[0] / 100 - 1;
		int max = pref[Playernext][maxindex];
		// Scans all four columns, but only suits present in the hand can replace the current best.
		// A higher pref wins.
		for (int i = 0; i < 4; i++) {
			Boolean checkavail = true;
			for (int j = 0; j < allsuits.length; j++) {
				checkavail = false;
				if (allsuits[j] == (i + 1) * 100) {
					checkavail = true;
					break;
				}
			}
			if (checkavail && i != maxindex) {
				if (max == pref[Playernext][i]) {
					Random r = new Random();
					int a = r.nextInt(2);
					if (a != 0)
						maxindex = i;
				} else if (max < pref[Playernext][i]) {
					max = pref[Playernext][i];
					maxindex = i;
				}
			}
		}
		// When all four scores for the next seat are equal, a random start suit is tried. A case
		// whose suit is not in hand falls through to the next case.
		if(pref[Playernext][0] == pref[Playernext][1] && pref[Playernext][2] == pref[Playernext][3] && pref[Playernext][2] == pref[Playernext][1])
		{
			Random r = new Random();
			int a=r.nextInt(4);
			switch (a)
			{
			case 0:
			{for (int m = 0; m < allsuits.length; m++) {
				if (allsuits[m]==100) {
					return 100;
				}
			}
			}
			case 1:
			{

				for (int m = 0; m < allsuits.length; m++) {
					if (allsuits[m]==200) {
						return 200;
					}
				}
			}
			case 2:
			{

				for (int m = 0; m < allsuits.length; m++) {
					if (allsuits[m]==300) {
						return 300;
					}
				}
			}
			case 3:
			{
				for (int m = 0; m < allsuits.length; m++) {
					if (allsuits[m]==400) {
						return 400;
					}
				}
			}
			}
		}
		return (maxindex + 1) * 100;
	}
	/*
	 * when chooser killed its own family t is the array of player seq,
	 * currentdeck is the list of all cards till now mark pref again nigative
	 * and the largest pref to entire column of its suit(zund suit)
	 * 
	 * 
	 */
	public void handletochoo(int[] t, int kisnediya, int kiskomila,
			List<Card> currentDeck) {
		// The player who gave the card gets the lowest score on the lead suit column.
		pref[kisnediya][currentDeck.get(0).getSuit() / 100 - 1] = -2600;// chose
																		// own
																		// suit(hukam)
		settlecarddetails(t, kiskomila, kisnediya, currentDeck);
		addcardstouser(kiskomila, currentDeck);

	}

	private void settlecarddetails(int[] currentDeckSeq, int kiskomila,
			int kisnediya, List<Card> currentDeck) {
		int suit1 = currentDeck.get(0).getSuit();
		int suit2 = currentDeck.get(currentDeck.size()- 1).getSuit();
		// The taker gains 200 per other card on the lead suit column. A 4-card trick adds 600.
		pref[kiskomila][suit1 / 100 - 1] = pref[kiskomila][suit1 / 100 - 1] + (currentDeck.size() - 1)*2 * 100;
		// The suit of the last card played also gets +200 for the taker.
		pref[kiskomila][suit2 / 100 - 1] = pref[kiskomila][suit2 / 100 - 1] + 200;
		for (int i = 0; i < currentDeck.size(); i++) {
			if (currentDeckSeq[i] != kisnediya) {
				// The integer division gives 1 only for rank 2, a drop of 300. Any rank of 3 or
				// more gives 0 and no change.
				pref[currentDeckSeq[i]][suit1 / 100 - 1] = pref[currentDeckSeq[i]][suit1 / 100 - 1]
						- (2 / currentDeck.get(0).getRank()) * 100 * 3;
			}// no change jo dekar moton mei gya us per to score is 0
		}
	}

	/*
	 * 
	 * put this level current deck into the cards picked up by kiskomila
	 */
	private void addcardstouser(int kiskomila, List<Card> currentDeck) {
		// Works on a copy, so the removals below leave the caller's currentDeck untouched.
		List<Card> currentDeckclone = new ArrayList<Card>();
		currentDeckclone.addAll(currentDeck);
		while (currentDeckclone.size() > 0) {
			int suit = currentDeckclone.get(0).getSuit();
			switch (suit) {
				case 100 : {
					playercards[kiskomila].ent.add(currentDeckclone.get(0)
							.getRank());
				}
				break;
				case 200 : {
					playercards[kiskomila].chidi.add(currentDeckclone.get(0)
							.getRank());
				}
				break;
				case 300 : {
					playercards[kiskomila].paan.add(currentDeckclone.get(0)
							.getRank());
				}
				break;
				case 400 : {
					playercards[kiskomila].hukam.add(currentDeckclone.get(0)
							.getRank());
				}
				break;
			}
			currentDeckclone.remove(0);
		}
	}

	/**
	 * pseq[i] is the seat that played currentDeck[i], so both lists must be in play order.
	 */
	public void handleturncomplete(int[] pseq, List<Card> currentDeck) {
		int basesuite = currentDeck.get(0).getSuit();
		for (int i = 0; i < currentDeck.size(); i++) {

			// A card in the lead suit overwrites that seat's column with a negative score. An
			// off-suit card marks the seat at -2600 on the lead suit.
			switch (currentDeck.get(i).getSuit()) {
				case 100 : {
					if (currentDeck.get(i).getSuit() == basesuite) {
						int finishent;
						// The finished count is read before this card is added, with a floor of 1.
						// Within one trick it rises from card to card.
						if (finishdeck.ent.size() > 0)
							finishent = finishdeck.ent.size();
						else
							finishent = 1;
						int mul;
						switch (currentDeck.get(i).getRank()) {
							case 2 : {
								mul = 300;
							}
							break;
							case 3 : {
								mul = 250;
							}
							break;
							case 4 : {
								mul = 200;
							}
							break;
							case 5 : {
								mul = 150;
							}
							break;
							case 6 : {
								mul = 100;
							}
							break;
							case 7 :
							case 8 :
							case 9 :
							case 10 :
							case 11 :
							case 12 :
							case 13 :
							case 14 : {
								mul = 70;
							}
							break;
							default :
								mul = 70;
						}
						// The score is replaced, not added to. For 4 cards with rank 3 and none
						// finished yet: -(4*250 + 1) = -1001.
						pref[pseq[i]][0] = -(currentDeck.size() * mul + finishent);
						finishdeck.ent.add(currentDeck.get(i).getRank());
						try {
							// Integer.valueOf makes this remove(Object), which drops one matching
							// rank instead of an element at that index.
							playercards[pseq[i]].ent.remove(Integer.valueOf(currentDeck.get(i)
									.getRank()));// is it reqd. to do this
						} catch (Exception e) {
						}
					} else {
						pref[pseq[i]][basesuite / 100 - 1] = -2600;
					}
				}
				break;
				case 200 : {
					if (currentDeck.get(i).getSuit() == basesuite) {
						int finishchidi;
						if (finishdeck.chidi.size() > 0)
							finishchidi = finishdeck.chidi.size();
						else
							finishchidi = 1;
						int mul;
						switch (currentDeck.get(i).getRank()) {
							case 2 : {
								mul = 300;
							}
							break;
							case 3 : {
								mul = 250;
							}
							break;
							case 4 : {
								mul = 200;
							}
							break;
							case 5 : {
								mul = 150;
							}
							break;
							case 6 : {
								mul = 100;
							}
							break;
							case 7 :
							case 8 :
							case 9 :
							case 10 :
							case 11 :
							case 12 :
							case 13 :
							case 14 : {
								mul = 70;
							}
							break;
							default : {
								mul = 70;
							}
						}
						pref[pseq[i]][1] = -(currentDeck.size() * mul + finishchidi);
						finishdeck.chidi.add(currentDeck.get(i).getRank());
						try {
							playercards[pseq[i]].chidi.remove(Integer.valueOf(currentDeck.get(i)
									.getRank()));// is it reqd. to do this
						} catch (Exception e) {
						}
					} else {
						pref[pseq[i]][basesuite / 100 - 1] = -2600;
					}
				}
				break;
				case 300 : {
					if (currentDeck.get(i).getSuit() == basesuite) {
						int finishpaan;
						if (finishdeck.paan.size() > 0)
							finishpaan = finishdeck.paan.size();
						else
							finishpaan = 1;
						int mul;
						switch (currentDeck.get(i).getRank()) {
							case 2 : {
								mul = 300;
							}
							break;
							case 3 : {
								mul = 250;
							}
							break;
							case 4 : {
								mul = 200;
							}
							break;
							case 5 : {
								mul = 150;
							}
							break;
							case 6 : {
								mul = 100;
							}
							break;
							case 7 :
							case 8 :
							case 9 :
							case 10 :
							case 11 :
							case 12 :
							case 13 :
							case 14 : {
								mul = 70;
							}
							break;
							default :
								mul = 70;
						}
						pref[pseq[i]][2] = -(currentDeck.size() * mul + finishpaan);
						finishdeck.paan.add(currentDeck.get(i).getRank());
						try {
							playercards[pseq[i]].paan.remove(Integer.valueOf(currentDeck.get(i)
									.getRank()));// is it reqd. to do this
						} catch (Exception e) {
						}
					} else {
						pref[pseq[i]][basesuite / 100 - 1] = -2600;
					}
				}
				break;
				case 400 : {
					if (currentDeck.get(i).getSuit() == basesuite) {
						int finishhukam;
						if (finishdeck.hukam.size() > 0)
							finishhukam = finishdeck.hukam.size();
						else
							finishhukam = 1;
						int mul;
						switch (currentDeck.get(i).getRank()) {
							case 2 : {
								mul = 300;
							}
							break;
							case 3 : {
								mul = 250;
							}
							break;
							case 4 : {
								mul = 200;
							}
							break;
							case 5 : {
								mul = 150;
							}
							break;
							case 6 : {
								mul = 100;
							}
							break;
							case 7 :
							case 8 :
							case 9 :
							case 10 :
							case 11 :
							case 12 :
							case 13 :
							case 14 : {
								mul = 70;
							}
							break;
							default :
								mul = 70;
						}
						pref[pseq[i]][3] = -(currentDeck.size() * mul + finishhukam);
						finishdeck.hukam.add(currentDeck.get(i).getRank());
						try {
							playercards[pseq[i]].hukam.remove(Integer.valueOf(currentDeck
									.get(i).getRank()));// is it reqd. to do this
						} catch (Exception e) {
						}
					} else {
						pref[pseq[i]][basesuite / 100 - 1] = -2600;
					}
				}
				break;
			}
		}
	}
}
