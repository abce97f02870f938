/*
 * Drives DctService end to end under Robolectric, calling it only through the IDctService binder
 * as a keyboard would. Each test binds a fresh service, types a word one character at a time
 * through CandidateList, marks word ends with next, and teaches or forgets words with addUsDb and
 * delUsDb. A typed-word list holds a status code, then the top suggestion, then the composing text
 * as typed, then the candidates. A next-word list holds two "0" entries and then the followers.
 * The service keeps state between calls, such as the key pairs and the last good list, so the
 * order of calls within a test matters.
 */
package com.solmeria.an.plugin.b16kb.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.RemoteException;

import com.solmeria.plugin.IDctService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plug-in as a keyboard reaches it: DctService bound by Robolectric, called through its binder. */
@RunWith(RobolectricTestRunner.class)
public class DctServiceTest {
	// 16 key pairs: (q,w) (e,r) (t,y) (u,i) (o,p) (a,s) (d,f) (g,h) (j,k) (l,z) (x,c) ...
	private static final String KEYS = "qwertyuiopasdfghjklzxcvbnm.,?!'@";

	/**
	 * Kept so that tests can check getDatabasePath and call onBind a second time on the same
	 * instance; each bind replaces it.
	 */
	private DctService service;

	/**
	 * Wraps the returned binder with Stub.asInterface so that every call goes through the
	 * interface a keyboard uses, not the service object.
	 */
	private IDctService bind() {
		service = Robolectric.setupService(DctService.class);
		return IDctService.Stub.asInterface(service.onBind(new Intent()));
	}

	// Types word after before one character at a time, as the keyboard does, and returns the last list.
	private static List<String> type(IDctService dct, String before, String word) throws RemoteException {
		// An empty word skips the loop and returns null.
		List<String> list = null;
		for (int i = 1; i <= word.length(); i++) {
			String composing = word.substring(0, i);
			// Only the last list is returned, but every earlier call still runs and can change
			// service state. For example, type(dct, "It ", "ys") sends "It y" with composing "y",
			// then "It ys" with composing "ys".
			list = dct.CandidateList(before + composing, "", composing, 8, 0);
		}
		return list;
	}

	private static List<String> next(IDctService dct, String before) throws RemoteException {
		// An empty composing text asks for the followers of the last word in before, as in
		// next(dct, "good ").
		return dct.CandidateList(before, "", "", 8, 0);
	}

	private static void learn(IDctService dct, String before, String word) throws RemoteException {
		// The third argument is 1; with 0 nothing is learned, as nothingIsLearnedWithMoZero
		// checks.
		dct.addUsDb(word, before + word, 1, 0);
	}

	@Test
	public void bindUnpacksTheDictionariesOnceAndKeepsTheLearnedStore() throws Exception {
		IDctService dct = bind();
		for (String db : new String[] {"dcte.db", "dcte1.db", "dcte2.db", "usdb.db", "wnetm.db", "wnetw.db"}) {
			// All six files must exist right after the first bind. The word learned before the
			// second onBind must still be offered, so binding again leaves usdb.db as it was.
			assertTrue(db, service.getDatabasePath(db).isFile());
		}
		learn(dct, "", "zorbly");

		IDctService again = IDctService.Stub.asInterface(service.onBind(new Intent()));
		assertTrue(type(again, "", "zo").contains("zorbly"));
	}

	@Test
	public void getDataReturnsTheDisplayData() throws Exception {
		assertEquals(Arrays.asList("", "", "#395069", "#FFFFFF", "17", "3", "", "", "", ""), bind().GetData());
	}

	@Test
	public void sendKeysLetsASecondKeyStandForItsFirstKeyDoubled() throws Exception {
		IDctService dct = bind();
		// Before sendKeys, "gp" has no pairs and stays as typed with an empty code. After KEYS, p
		// is the second key of (o,p) and stands for "oo", so "gp" reads as "goo" and yields "good"
		// with code "a".
		assertEquals(Arrays.asList("", "gp", "gp"), type(dct, "", "gp").subList(0, 3));

		next(dct, "");
		dct.sendKeys(KEYS);
		assertEquals(Arrays.asList("a", "good", "gp", "good"), type(dct, "", "gp").subList(0, 4));
		// the doubled form is replayed on the next key
		assertEquals(Arrays.asList("a", "good", "gpd", "good"), type(dct, "", "gpd").subList(0, 4));
	}

	@Test
	public void completesTheTypedWordFromLearnedWordsFirst() throws Exception {
		IDctService dct = bind();
		List<String> list = type(dct, "", "hel");
		// The list has ten entries, and every candidate after index 2 starts with "hel".
		assertEquals(Arrays.asList("", "help", "hel", "help", "hello", "hell"), list.subList(0, 6));
		assertEquals(10, list.size());
		for (String word : list.subList(3, list.size())) {
			assertTrue(word, word.startsWith("hel"));
		}

		learn(dct, "", "helmsley");
		next(dct, "");
		// A word learned once goes ahead of the dictionary's "help".
		assertEquals(Arrays.asList("", "helmsley", "hel", "helmsley", "help"), type(dct, "", "hel").subList(0, 5));
	}

	@Test
	public void rareWordsComeFromTheSecondAndThirdDictionaryFiles() throws Exception {
		IDctService dct = bind();
		// Whole lists are compared here, so each prefix must give exactly these matches and no
		// others.
		assertEquals(Arrays.asList("", "oxymoron", "oxym", "oxymoron", "oxymorons"), type(dct, "", "oxym"));
		next(dct, "");
		assertEquals(Arrays.asList("", "hapless", "hapl", "hapless", "haply"), type(dct, "", "hapl"));
		// the second file's tables for mo..mt and pu..qz
		next(dct, "");
		assertEquals(Arrays.asList("", "morbid", "morb", "morbid", "morbidly", "morbidity"), type(dct, "", "morb"));
		next(dct, "");
		assertEquals(Arrays.asList("", "quag", "quag", "quag", "quagmire"), type(dct, "", "quag"));
	}

	@Test
	public void correctsAMistypedWordFromTheLastGoodListThenByWildcard() throws Exception {
		IDctService dct = bind();
		List<String> good = type(dct, "", "hel");
		List<String> candidates = good.subList(3, good.size());

		List<String> fallBack = type(dct, "", "helo");
		// "helo" matches nothing. It gets code "1", keeps the composing text, and reuses the
		// candidates of "hel" unchanged.
		assertEquals("1", fallBack.get(0));
		assertEquals("helo", fallBack.get(2));
		assertEquals(candidates, fallBack.subList(3, fallBack.size()));

		List<String> wildcard = type(dct, "", "helop");
		// A second miss in a row gives code "2" and a wildcard match, which offers "help" and
		// "helicopter".
		assertEquals(Arrays.asList("2", "help", "helop", "help", "helicopter"), wildcard.subList(0, 5));
	}

	@Test
	public void splitsRunTogetherWords() throws Exception {
		IDctService dct = bind();
		// Code "b" marks a split; the top entry holds the two words with a space, and the
		// composing text stays run together.
		assertEquals(Arrays.asList("b", "an apple", "anapple", "an apple"), type(dct, "", "anapple").subList(0, 4));
		next(dct, "");
		assertEquals(Arrays.asList("b", "the man", "theman", "the man"), type(dct, "", "theman").subList(0, 4));
		next(dct, "");
		assertEquals(Arrays.asList("b", "good day", "goodday", "good day"), type(dct, "", "goodday").subList(0, 4));
	}

	@Test
	public void predictsTheLearnedFollowersOfThePreviousWord() throws Exception {
		IDctService dct = bind();
		learn(dct, "", "good");
		learn(dct, "good ", "day");
		// "day" was learned after "good ", so it is offered there; "bad " has no learned followers
		// and gives only the two zeros.
		assertEquals(Arrays.asList("0", "0", "day"), next(dct, "good "));
		assertEquals(Arrays.asList("0", "0"), next(dct, "bad "));
	}

	@Test
	public void learningCountsAWordAndRanksItByUse() throws Exception {
		IDctService dct = bind();
		learn(dct, "", "zorbla");
		learn(dct, "", "zorbly");
		learn(dct, "", "zorbly");
		// "zorbly" was learned twice and "zorbla" once, so "zorbly" ranks first.
		assertEquals(Arrays.asList("", "zorbly", "zorb", "zorbly", "zorbla"), type(dct, "", "zorb"));
	}

	@Test
	public void forgettingAWordRemovesItAndClearsItAsAFollower() throws Exception {
		IDctService dct = bind();
		learn(dct, "good ", "zorbly");
		learn(dct, "good ", "day");
		assertTrue(type(dct, "", "zo").contains("zorbly"));

		// The return value 1 reports one removed word. Afterwards "good " keeps only "day" as a
		// follower.
		assertEquals(1, dct.delUsDb("", "zorbly"));
		assertEquals(Arrays.asList("0", "0", "day"), next(dct, "good "));
		assertFalse(type(dct, "", "zo").contains("zorbly"));
	}

	@Test
	public void meaningListsTheNumberedGlossesAndNullForAnUnknownWord() throws Exception {
		IDctService dct = bind();
		String meaning = dct.GetMeaning("dog");
		// Glosses are numbered from 1, separated by a blank line, and the text ends with two
		// newlines. A mixed-case, two-word query such as "Hot Dog" is still found, and a word with
		// no entry gives null.
		assertTrue(meaning, meaning.startsWith("1. a member of the genus Canis"));
		assertTrue(meaning, meaning.contains("\n\n2. "));
		assertTrue(meaning, meaning.endsWith("\n\n"));
		assertTrue(dct.GetMeaning("Hot Dog").startsWith("1. "));

		assertNull(dct.GetMeaning("zorbly"));
	}

	@Test
	public void fixedRewrites() throws Exception {
		IDctService dct = bind();
		// After "It ", "ys" is rewritten to "is" with code "a"; after "my " it is not. "tee", "t'"
		// and "shuw" are fixed the same way, and a lone "i" becomes "I" with code "i".
		assertEquals(Arrays.asList("a", "is", "ys", "is"), type(dct, "It ", "ys"));
		next(dct, "");
		assertFalse("is".equals(type(dct, "my ", "ys").get(1)));
		next(dct, "");
		assertEquals(Arrays.asList("a", "the", "tee", "the"), type(dct, "", "tee").subList(0, 4));
		next(dct, "");
		assertEquals(Arrays.asList("a", "the", "t'", "the"), type(dct, "", "t'"));
		next(dct, "");
		assertEquals(Arrays.asList("i", "I", "i", "I", "it"), type(dct, "", "i").subList(0, 5));
		next(dct, "");
		assertEquals(Arrays.asList("a", "show", "shuw", "show", "showed"), type(dct, "", "shuw").subList(0, 5));
	}

	@Test
	public void capitalsFollowTheComposingTextAndTheSentence() throws Exception {
		IDctService dct = bind();
		List<String> list = type(dct, "", "Hel");
		// A capital in the composing text capitalises every candidate.
		assertEquals(Arrays.asList("", "Help", "Hel", "Help", "Hello"), list.subList(0, 5));
		for (String word : list.subList(3, list.size())) {
			assertTrue(word, Character.isUpperCase(word.charAt(0)));
		}

		// a capital at a sentence start is dropped, one inside a sentence is kept
		learn(dct, "", "Zorbly");
		learn(dct, "we met Zorbly. ", "Good");
		learn(dct, "we met ", "Zorbla");
		learn(dct, "we met ", "Zorbla");
		next(dct, "");
		// "Zorbly" and "Good" were learned at sentence starts and are offered in lower case.
		// "Zorbla" was learned inside a sentence and twice, so it keeps its capital and ranks
		// first.
		assertEquals(Arrays.asList("", "Zorbla", "zorb", "Zorbla", "zorbly"), type(dct, "", "zorb"));

		// followers come back capitalised at a sentence start
		assertEquals(Arrays.asList("0", "0", "good"), next(dct, "hi zorbly."));
		// Only the space after the full stop makes the follower "Good"; without it the follower
		// stays "good".
		assertEquals(Arrays.asList("0", "0", "Good"), next(dct, "hi zorbly. "));
	}

	@Test
	public void followerSlotsKeepTheFiveMostRecentWithoutRepeats() throws Exception {
		IDctService dct = bind();
		for (String word : new String[] {"day", "night", "morning", "luck", "job", "time"}) {
			learn(dct, "good ", word);
		}
		// Six followers were learned, but only the five most recent are kept, newest first, so
		// "day" is gone.
		assertEquals(Arrays.asList("0", "0", "time", "job", "luck", "morning", "night"), next(dct, "good "));

		learn(dct, "good ", "luck");
		// Learning "luck" again moves it to the front without adding a second copy.
		assertEquals(Arrays.asList("0", "0", "luck", "time", "job", "morning", "night"), next(dct, "good "));
	}

	@Test
	public void aShortFunctionWordMakesATwoWordFollower() throws Exception {
		IDctService dct = bind();
		learn(dct, "eat ", "the");
		learn(dct, "eat the ", "apple");
		// "the" as the follower of "eat" joins the word learned after it, giving "the apple".
		// After "eat the ", only "apple" is offered.
		assertEquals(Arrays.asList("0", "0", "the apple"), next(dct, "eat "));
		assertEquals(Arrays.asList("0", "0", "apple"), next(dct, "eat the "));
	}

	@Test
	public void nothingIsLearnedWithMoZeroAndNothingIsDeletedThatWasNotLearned() throws Exception {
		IDctService dct = bind();
		dct.addUsDb("zorbly", "zorbly", 0, 0);
		// Nothing was learned with 0, so the delete finds nothing and returns 0; an empty word
		// also returns 0.
		assertEquals(0, dct.delUsDb("", "zorbly"));
		assertEquals(0, dct.delUsDb("", ""));
	}

	@Test
	public void statusCodesOfTheFallBacks() throws Exception {
		IDctService dct = bind();
		// each further miss in a row counts up
		assertEquals("", type(dct, "", "x").get(0));
		// "x" alone has an empty code; "xq", "xqz" and "xqzt" are the first, second and third
		// misses in a row.
		assertEquals("1", type(dct, "", "xq").get(0));
		assertEquals("2", type(dct, "", "xqz").get(0));
		assertEquals("3", type(dct, "", "xqzt").get(0));

		// a fall-back after a rewrite appends 1 to the code
		next(dct, "");
		// "shuw" is rewritten to "show", and the extra "q" then misses, so a 1 is appended to the
		// code.
		assertEquals("11", type(dct, "", "shuwq").get(0));

		// a split after a dropped key (key[10][0], here x)
		next(dct, "");
		dct.sendKeys(KEYS);
		// With KEYS sent, the pair (x,c) is key[10]. Its x is dropped between "good" and "day",
		// and the split is reported with code "h".
		assertEquals(Arrays.asList("h", "good day", "goodxday"), type(dct, "", "goodxday").subList(0, 3));
		next(dct, "");
		// a digit after the dropped key: no split, the fall-back of the second miss
		assertEquals(Arrays.asList("2", "good", "goodx4"), type(dct, "", "goodx4").subList(0, 3));
	}
}
