package com.solmeria.an.plugin.b16kb.english;

import android.content.Intent;

import com.solmeria.plugin.IDctService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: plays the keyboard app that binds the plug-in. Started by
 * mvn -q test -Dtest=KeyboardHost -Dtext="good day. good" [-Dkeys=...] [-Ddelete=word] [-Dmeaning=word]
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHost {
	@Test
	public void type() throws Exception {
		DctService service = Robolectric.setupService(DctService.class);
		IDctService dct = IDctService.Stub.asInterface(service.onBind(new Intent()));
		System.out.println("GetData() -> " + dct.GetData());

		String keys = System.getProperty("keys", "");
		if (!keys.isEmpty()) {
			dct.sendKeys(keys);
			System.out.println("sendKeys(\"" + keys + "\")");
		}

		String before = "";
		String composing = "";
		for (char ch : System.getProperty("text", "").toCharArray()) {
			// The service counts letters, digits, ' and @ (and every character from 127 up) as word parts.
			if (ch >= 127 || Character.isLetterOrDigit(ch) || ch == '\'' || ch == '@') {
				composing += ch;
				System.out.println("typed \"" + before + composing + "\" -> "
						+ dct.CandidateList(before + composing, "", composing, 8, 0));
			} else {
				if (!composing.isEmpty()) {
					dct.addUsDb(composing, before + composing, 1, 0);
					System.out.println("committed \"" + composing + "\"");
				}
				before += composing + ch;
				composing = "";
				System.out.println("typed \"" + before + "\" -> next words " + dct.CandidateList(before, "", "", 8, 0));
			}
		}

		String delete = System.getProperty("delete", "");
		if (!delete.isEmpty()) {
			System.out.println("delUsDb(\"\", \"" + delete + "\") -> " + dct.delUsDb("", delete));
		}
		String meaning = System.getProperty("meaning", "");
		if (!meaning.isEmpty()) {
			System.out.println("GetMeaning(\"" + meaning + "\") -> " + dct.GetMeaning(meaning));
		}
	}
}
