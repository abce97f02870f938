package com.solmeria.an.plugin.b16kb.english;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmeria.plugin.IDctService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class DctService extends Service {
	/**
	 * Each helper is built during field initialisation with this service as its context, and is
	 * asked for a handle only in onBind, addUsDb and delUsDb. DBHlpu is the only helper that is
	 * also asked for writable handles.
	 */
	MySQLiteHelper DBHlp = new MySQLiteHelper(this);
	MySQLiteHelper1 DBHlp1 = new MySQLiteHelper1(this);
	MySQLiteHelper2 DBHlp2 = new MySQLiteHelper2(this);
	MySQLiteHelperu DBHlpu = new MySQLiteHelperu(this);
	MySQLiteHelperwm DBHlpm = new MySQLiteHelperwm(this);
	MySQLiteHelperww DBHlpw = new MySQLiteHelperww(this);

	/**
	 * rDB, rDB1 and rDB2 hold the ENG tables. rDB's table is picked by getN on the first letter,
	 * rDB1's by getM on the first two letters and rDB2's by getX on the first three. Each search
	 * in CandidateList runs the user table first and then these three in that order, moving on
	 * only while the list is still short.
	 */
	SQLiteDatabase rDB;
	SQLiteDatabase rDB1; 
	SQLiteDatabase rDB2;
	/**
	 * uDB reads the usTB tables of learned words. addUsDb and delUsDb close it before each write
	 * and assign a newly opened read handle afterwards, so the object held in this field changes
	 * with every write.
	 */
	SQLiteDatabase uDB;
	/**
	 * wmDB serves the WNETm tables and wwDB the WNETw tables; only GetMeaning reads them.
	 */
	SQLiteDatabase wmDB;
	SQLiteDatabase wwDB;

	/**
	 * This is the one binder instance that every onBind returns. Its methods share the fields
	 * declared inside it (key, com, dbl, dblnum, autoup, prlist, the counters and VH), so each
	 * result depends on the calls made before it.
	 */
	private final IDctService.Stub myBinder = new IDctService.Stub() {
  // Builds a new ten-entry list holding the same fixed strings on every call. Positions 2 to 5
  // hold the only non-empty values, and nothing else in this service reads or changes them.
  @Override
  public List<String> GetData() throws RemoteException {
   List<String> list = new ArrayList<String>();
   list.add("");
   list.add("");
   list.add("#395069");
   list.add("#FFFFFF");
   list.add("17");
   list.add("3");
   list.add("");
   list.add("");
   list.add("");
   list.add("");

   return list;
  }

  // Fills the key table from s, which needs at least 32 characters: for rows 0 to 15, character 2i
  // goes to key[i][0] and character 2i + 1 goes to key[i][1]. A 33rd character equal to '1' turns
  // VH on; any other 33rd character, or none, turns it off. A shorter s makes the array reads
  // throw ArrayIndexOutOfBoundsException part way through, after the table has already been
  // cleared.
  @Override
  public void sendKeys(String s) throws RemoteException {
   char[] chs = s.toCharArray();

   for ( int i =0; i < 16; i++ ) {
    for ( int j = 0; j < 2; j++ ) {
     key[i][j] = '\0';
    }
   }

   // Example: an s starting "lkmn" gives key[0] = {'l', 'k'} and key[1] = {'m', 'n'}. doubledKey
   // later matches a typed character against the second slot of a row and answers with the first,
   // so a typed k could then be read as a double l.
   for ( int i = 0 ; i < 32/2 ; i++ ) {
    key[i][0] = chs[i*2];
   }

   for ( int i = 0 ; i < 16 ; i++ ) {
    key[i][1] = chs[i*2+1];
   }

   // Characters past the 33rd are ignored. VH is read only in CandidateList, where it turns off
   // the dbl carry-over and the doubled-key search, and lets key[11][0] serve as an alternative to
   // key[10][0] when a split word is tested.
   if ( chs.length > 32 ) {
    if ( chs[32] == '1' ) {
     VH = true;
    } else {
     VH = false;
    }
   } else {
    VH = false;   
   }
  }
  
  // Sixteen rows of two characters, all the null character until sendKeys runs. In that state
  // doubledKey finds no row for any typed letter, so no doubling is tried.
  private char key[][] = new char[16][2];
  
  // Returns the candidate list for the word being composed. Slot 0 holds a status code, slot 1 a
  // preferred pick or "", slot 2 the composing text, and candidates follow from slot 3. A search
  // stops adding once the list has T + 2 entries, so a numofreturn of 10 gives at most nine
  // candidates. With empty composing, the list is two "0" entries followed by the stored followers
  // of the previous word. The method can return null when every fallback fails and no good list
  // has been kept.
  @Override
  public List<String> CandidateList(String beforecursor, String aftercursor, String composing, int numofreturn, int mode) {
   List<String> list = new ArrayList<String>();

   // Empty composing means a new word starts, so the per-word state is reset here; otherwise the
   // next letters could be joined onto an old dbl or compared with a stale com.
   if ( composing.equals("") ) {
    shortCount = 0;
    missCount = 0;
    com = "";
    dbl = "";
    dblnum = 0;
    list.add("0");
    list.add("0");

    // preWord also rewrites autoup, and the capitalisation choice just below reads it, so this
    // call must come first.
    String pre = preWord(composing, beforecursor);

    if (!pre.equals("")) {
     // select * returns the columns in the order created in onBind (cr, c, af1 to af5), so columns
     // 2 to 6 are the follower slots, with the most recent in af1. Empty slots are skipped, and no
     // prefix search is made on this path.
     Cursor cursor = uDB.rawQuery("select * from usTB"+getN(pre.charAt(0),true)+
       " where upper(cr) = upper(?)", new String[] {pre});
     if (cursor.getCount() > 0 ) {
      cursor.moveToFirst();
      
      // autoup is true after ". ", "? " or "! ", after a double space, after a newline, after a
      // single leading space or at the very start. In those positions each follower is offered
      // with a capital first letter.
      if (!cursor.getString(2).equals("")) {
        if ( autoup ) {
          list.add(cap(cursor.getString(2)));
        } else {
          list.add(cursor.getString(2));
        }
      }

      if (!cursor.getString(3).equals("")) {
        if ( autoup ) {
          list.add(cap(cursor.getString(3)));
        } else {
          list.add(cursor.getString(3));
        }
      }

      if (!cursor.getString(4).equals("")) {
        if ( autoup ) {
          list.add(cap(cursor.getString(4)));
        } else {
          list.add(cursor.getString(4));
        }
      }

      if (!cursor.getString(5).equals("")) {
        if ( autoup ) {
          list.add(cap(cursor.getString(5)));
        } else {
          list.add(cursor.getString(5));
        }
      }

      if (!cursor.getString(6).equals("")) {
        if ( autoup ) {
          list.add(cap(cursor.getString(6)));
        } else {
          list.add(cursor.getString(6));
        }
      }

     }
     cursor.close();
    }
   } else {
    // T is used both as the SQL limit of every query and in the T + 2 cap on list size, which
    // counts the three header slots.
    int T = numofreturn;
    boolean upper;
    String cmps;
    // Only the first letter is lowered into cmps, so "HeLLo" is searched as "heLLo". All queries
    // compare through upper(), and upper later restores the capital on each shown match.
    if ( Character.isUpperCase(composing.charAt(0))) {
     upper = true;
     cmps = low(composing);
    } else {
     upper = false;
     cmps = composing;
    }

    // The header slots are placeholders that are written later with set(); code that reads
    // candidates starts at index 3.
    list.add("");
    list.add("");
    list.add("");

    int rewrite = 0;
    String sr = "";
    String pre1 = "";

    // pre1 is the word just before the composing text: the one character before composing is
    // skipped as the separator, then non-separator characters are counted backward. Example:
    // beforecursor "it ys" and composing "ys" give bf = "it" and pre1 = "it". A beforecursor no
    // longer than composing leaves pre1 empty.
    if ( beforecursor.length() > composing.length() ) {
     CharSequence bf = beforecursor.subSequence(0, beforecursor.length() - composing.length() -1);
     if ( bf.length() > 0) {
      int k = 0;
      for ( int i = 1; i < bf.length() +1; i++) {
       if ( !isSeperator(bf.charAt(bf.length()-i))) {
        k++;
       } else {
        break;
       }
      }      
      pre1 = bf.subSequence(bf.length()-k, bf.length()).toString();
     }
    }

    if ( pre1.length() > 0 ) {
     pre1 = low(pre1);

     // Only the exact text "ys" after one of these six words is turned into "is". That path
     // returns at once with ["a", "is", "ys", "is"], capitalised when composing was, skipping
     // every search and leaving all stored state unchanged.
     if ( ((pre1.equals("it")) || (pre1.equals("this")) || (pre1.equals("that")) || (pre1.equals("there")) 
       || (pre1.equals("he")) || (pre1.equals("she"))) && 
       (cmps.equals("ys"))) {
      sr = "is";
      rewrite = 1;
     }
    }

    // "shuw" is rewritten inside the search text. rewrite -1 only marks the status as "a" and adds
    // no pick.
    if ( cmps.contains("shuw")) {
     cmps = cmps.replace("shuw", "show");
     rewrite = -1;
    } else {
     if ( ( cmps.equals("tee")) || ( cmps.equals("t'")) ) {
      sr = "the";
      rewrite = 2;
     } else if ( composing.equals("i")) {
      sr = "I";
      rewrite = 3;
     }
    }

    // Status codes written into slot 0 by this method: "a" after a rewrite, a carried dbl or a
    // doubled key; "i" for the lone i; "b" for a two-word split; "h" for a split made after
    // dropping a key character; and digit strings from the fallback counters. The empty-composing
    // path uses "0".
    if ( rewrite == -1 ) {
     list.set(0,"a");
    } else if (rewrite == 1) {
     if ( upper ) { sr = cap(sr);}
     list.set(0,"a");
     list.set(1, sr);
     list.add(sr);
     list.set(2,composing);

     return list;
    } else if ( rewrite == 2 ) {
     if ( upper ) { sr = cap(sr);}
     list.set(0,"a");
     list.set(1, sr);
     list.add(sr);
    } else if ( rewrite == 3 ) {
     list.set(0,"i");
     list.set(1, sr);
     list.add(sr);
    }

    // While VH is off, text that was doubled in an earlier call is carried forward, with
    // dbl.length() - dblnum marking where the typed text is cut. Example: dbl "hello", dblnum 1
    // and cmps "helop" give "hello" + "p" = "hellop". A cmps shorter than four characters in that
    // case drops the whole doubled state.
    if ( !VH && !dbl.equals("") ) {
     if ( cmps.length() < (dbl.length() - dblnum)) {
      dbl = "";
      dblnum = 0;
      com = "";
     } else {
      cmps = dbl + cmps.substring(dbl.length() - dblnum);
      list.set(0,"a");
     }
    }

    // getN with true gives usTB0 to usTB25 for letters and usTB26 for any other first character.
    int n = getN(cmps.charAt(0),true);

    // The order clause puts words whose length equals the typed text first, then ranks them by the
    // use count c. Numbers are concatenated into the SQL, while the typed text is bound as a
    // parameter with % appended, so every search here is a prefix match.
    String sql = "select cr from usTB"+n+" where upper(cr) like upper(?)" 
      +" order by (case when length(cr)="+cmps.length()+" then 1 else 2 end)"
      +", c desc limit "+T;
    Cursor cursor = uDB.rawQuery(sql, new String[] {cmps+"%"});

    if (cursor.getCount() > 0 ) {
     cursor.moveToFirst();
     do {
      if (upper) {
       sr = cap(cursor.getString(0));
      } else {
       sr = cursor.getString(0);
      }

      // A duplicate is skipped before the size test, so a repeated word never ends the loop; the
      // break happens only when a new word would push the list past T + 2 entries.
      if (!list.contains(sr)) {
       if (list.size() >= (T + 2)) {
        break;
       }
       list.add(sr);
      }
     } while (cursor.moveToNext());
    }
    cursor.close();

    List<String> rareList = new ArrayList<String>();

    // The ENG tiers run only if the user table left room. getN with false sends any non-letter to
    // ENG25, the same table chosen for z.
    if (list.size() < (T+2)) {
     n = getN(cmps.charAt(0),false);

     sql = "select * from ENG"+n+" where upper(eng) like upper(?)"
     +" order by (case when length(eng)="+cmps.length()+" then 1 else 2 end)"
     +"  limit "+T;
     cursor = rDB.rawQuery(sql, new String[] {cmps+"%"});

     if (cursor.getCount() > 0 ) {
      cursor.moveToFirst();
      do {
       if (upper) {
        sr = cap(cursor.getString(0));
       } else {
        sr = cursor.getString(0);
       }

       // The value in column 1 is compared with 10001, the same cut-off that later queries write
       // as f < 10001.
       int f = cursor.getInt(1);

       // list and rareList share one T + 2 budget, so rare words already collected can end the
       // loop even though they are only appended at the end.
       if (list.size()+rareList.size() >= (T + 2)) {
        break;
       }

       // Rows whose second column is 10001 or more go to rareList. They are only appended after the
       // other matches, and only when the list is otherwise good.
       if ( f < 10001) {
        if (!list.contains(sr)) {
         list.add(sr);
        }
       } else if (!rareList.contains(sr)) {
        rareList.add(sr);
       }
      } while (cursor.moveToNext());
     }
     cursor.close();
    }

    // The second tier needs at least two characters. low2 lowercases them for getM, which picks
    // one of the table numbers 0 to 107 of rDB1 by alphabetical range. Example: "ch" is not below
    // "ch" but is below "ci", so ENG18 is searched.
    if ((list.size() < (T+2)) && (cmps.length() > 1)) {
     String s = cmps.substring(0, 2);
     s = low2(s);

     sql = "select * from ENG"+getM(s)+" where upper(eng) like upper(?)"
     +" order by (case when length(eng)="+cmps.length()+" then 1 else 2 end)"
     +"  limit "+T;
     cursor = rDB1.rawQuery(sql, new String[] {cmps+"%"});

     if (cursor.getCount() > 0 ) {
      cursor.moveToFirst();
      do {
       if (upper) {
        sr = cap(cursor.getString(0));
       } else {
        sr = cursor.getString(0);
       }

       int f = cursor.getInt(1);

       if (list.size()+rareList.size() >= (T + 2)) {
        break;
       }

       if ( f < 10001) {
        if (!list.contains(sr)) {
         list.add(sr);
        }
       } else if (!rareList.contains(sr)) {
        rareList.add(sr);
       }
      } while (cursor.moveToNext());
     }
     cursor.close();

     // The third tier in rDB2 is tried only for these 15 two-letter prefixes and only for text of
     // three or more characters; the same prefix list guards each rDB2 lookup in this class.
     if ((list.size()+rareList.size() < (T+2)) && (cmps.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
       || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) || (s.equals("in")) 
       || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) || (s.equals("pr")) || (s.equals("re")) 
       || (s.equals("sa")) || (s.equals("st")) || (s.equals("un")))) {

      // Example: "con" is not below "con" but is below "cop", so getX returns 5 and ENG5 of rDB2
      // is searched.
      String s1 = cmps.substring(0, 3);
      s1 = low3(s1);

      sql = "select * from ENG"+getX(s1)+" where upper(eng) like upper(?)"
      +" order by (case when length(eng)="+cmps.length()+" then 1 else 2 end)"
      +"  limit "+T;
      cursor = rDB2.rawQuery(sql, new String[] {cmps+"%"});

      if (cursor.getCount() > 0 ) {
       cursor.moveToFirst();
       do {
        if (upper) {
         sr = cap(cursor.getString(0));
        } else {
         sr = cursor.getString(0);
        }

        int f = cursor.getInt(1);

        if (list.size()+rareList.size() >= (T + 2)) {
         break;
        }

        if ( f < 10001) {
         if (!list.contains(sr)) {
          list.add(sr);
         }
        } else if (!rareList.contains(sr)) {
         rareList.add(sr);
        }
       } while (cursor.moveToNext());
      }
      cursor.close();
     }
    }

    // shortCount counts consecutive calls with three or fewer entries, counting list and rareList
    // together. It resets on any richer result.
    if (list.size()+rareList.size() > 3) {
     shortCount = 0;
    } else {
     shortCount = shortCount+1;
    }

    // More than three entries means at least one candidate. The miss count resets, com records
    // cmps as the last prefix that matched, and the list is kept in prlist for the fallbacks of
    // later calls.
    if (list.size() > 3) {
     missCount = 0;
     com = cmps;

     // Rare words are appended only after every ordinary match, and only while the T + 2 cap
     // allows.
     if ( rareList.size() > 0 ) {
      for ( int i = 0; i < rareList.size() && list.size() < (T+2); i++) {
       if (!list.contains(rareList.get(i))) {
        list.add(rareList.get(i)); 
       }
      }
     }

     // sr is the typed text with its capital restored, which is the form in which it would appear
     // among the shown candidates.
     if ( upper ) {
      sr = cap(cmps);
     } else {
      sr = cmps;
     }

     // When the typed word is itself a candidate and no pick is set, it becomes the pick and moves
     // to index 3. When it is not a candidate, the first candidate becomes the pick if slot 1 is
     // still empty. This step never replaces a pick set by a rewrite, and several later returns
     // repeat it.
     int index = list.indexOf(sr);
     if ( index > 0 ) {
      if ( list.get(1).equals("") ) {
       list.set(1, sr);
       list.remove(index);
       list.add(3,sr);
      } 
     } else {
      if ( list.get(1).equals("") ) {
       list.set(1, list.get(3));
      }
     }
     list.set(2,composing);
     // prlist keeps a reference to this list, not a copy, so a later fallback that edits prlist
     // edits this same object.
     prlist = list;

    } else {
     // The plain search found no candidate. missCount counts such calls since the last good result
     // and, together with shortCount, chooses the status code below.
     missCount = missCount+1;

     int status;
     // status is the status code for fallbacks. shortCount 0 gives 0, shortCount 1 gives 1 (or 2
     // after more than one miss), and any higher shortCount is used as it is.
     if (shortCount == 1 ) {
      if ( missCount > 1 ) { 
       status = 2;
      } else {
       status = 1;
      }
     } else if (shortCount == 0 ) { 
      status = 0;
     } else {
      status = shortCount;
     }

     int n1;
     String sql1;

     // The doubled-key search runs only while VH is off; doubledKey decides which typed characters
     // may be read as two copies of a paired letter.
     if ( !VH ) {
      // try the composing text with one typed key doubled
      List<String> rareDoubledList = new ArrayList<String>();

      String doubled = "";

      // Only the part typed after com is tried first. For example, com of length 3 and cmps of
      // length 5 try positions 4, 3 and then 2, and the search stops at the first key doubledKey
      // accepts.
      if ( com.length() > 0 ) {
       boolean t = false;
       for ( int i = cmps.length()-1; i > com.length()-2; i--) {
        String s = doubledKey(cmps.charAt(i));
        if ( !s.equals("")) {
         // Example: with a key row ('l', 'k') and cmps "bak", i = 2 gives "ba" + "ll" + "" =
         // "ball". At most one position is doubled per call.
         doubled = cmps.substring(0, i)+s+s+cmps.substring(i+1);
         t = true;
         break; 
        }   
       }

       // If nothing from the end of com onward can be doubled, earlier positions are tried from
       // com.length() - 2 down to 1; this second loop never reaches position 0.
       if (( !t ) && (com.length() >1)) {
        for ( int i = com.length()-2; i > 0; i--) {
         String s = doubledKey(cmps.charAt(i));
         if ( !s.equals("")) {
          doubled = cmps.substring(0, i)+s+s+cmps.substring(i+1);
          break;
         }
        }
       } 

      } else {
      
       // Without a com, positions are scanned forward from 1, so the first character of the text
       // is never doubled on this path.
       for ( int i = 1; i < cmps.length(); i++) {
        String s = doubledKey(cmps.charAt(i));
        if ( !s.equals("")) {
         doubled = cmps.substring(0, i)+s+s+cmps.substring(i+1);
         break;
        }
       }   
      }

      // The doubled text goes through the same four tiers as cmps did. Ordinary matches go into
      // list directly, and rows at or above the cut-off go into rareDoubledList.
      if ( !doubled.equals("")) {

       n1 = getN(doubled.charAt(0),true);

       sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
       +" order by (case when length(cr)="+doubled.length()+" then 1 else 2 end)"
       +", c desc limit "+T;

       // The doubled text keeps the lowered first letter of cmps, and upper restores the capital
       // on each match, so a typed "Bak" can show "Ball".
       cursor = uDB.rawQuery(sql1, new String[] {doubled+"%"});

       if (cursor.getCount() > 0 ) {
        cursor.moveToFirst();
        do {
         if (upper) {
          sr = cap(cursor.getString(0));
         } else {
          sr = cursor.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor.moveToNext());
       }
       cursor.close();

       if ((list.size()+rareDoubledList.size() < (T+2))) {

        n1 = getN(doubled.charAt(0),false);

        sql1 = "select * from ENG"+n1+" where upper(eng) like upper(?)"
        +" order by (case when length(eng)="+doubled.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB.rawQuery(sql1, new String[] {doubled+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          int f = cursor.getInt(1);

          if (list.size()+rareDoubledList.size() >= (T + 2)) {
           break;
          }

          if ( f < 10001) {
           if (!list.contains(sr)) {
            list.add(sr);
           }
          } else if (!rareDoubledList.contains(sr)) {
           rareDoubledList.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();
       }

       if ((list.size()+rareDoubledList.size() < (T+2)) && (doubled.length() > 1)) {

        String s = doubled.substring(0, 2);
        s = low2(s);

        sql1 = "select * from ENG"+getM(s)+" where upper(eng) like upper(?)"
        +" order by (case when length(eng)="+doubled.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB1.rawQuery(sql1, new String[] {doubled+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          int f = cursor.getInt(1);

          if (list.size()+rareDoubledList.size() >= (T + 2)) {
           break;
          }

          if ( f < 10001) {
           if (!list.contains(sr)) {
            list.add(sr);
           }
          } else if (!rareDoubledList.contains(sr)) {
           rareDoubledList.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((list.size()+rareDoubledList.size() < (T+2)) && (doubled.length() > 2) && ((s.equals("ba")) 
          || (s.equals("ca")) || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) 
          || (s.equals("ha")) || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) 
          || (s.equals("pe")) || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) 
          || (s.equals("st")) || (s.equals("un")))) {

         String s1 = doubled.substring(0, 3);
         s1 = low3(s1);

         sql1 = "select * from ENG"+getX(s1)+" where upper(eng) like upper(?)"
         +" order by (case when length(eng)="+doubled.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB2.rawQuery(sql1, new String[] {doubled+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           int f = cursor.getInt(1);

           if (list.size()+rareDoubledList.size() >= (T + 2)) {
            break;
           }

           if ( f < 10001) {
            if (!list.contains(sr)) {
             list.add(sr);
            }
           } else if (!rareDoubledList.contains(sr)) {
            rareDoubledList.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }
       }
      }

      List<String> unchangedList = new ArrayList<String>();

      // The unchanged composing text is also searched, but only when cmps was rewritten above. Its
      // matches go to unchangedList and rank last.
      if (!cmps.equals(low(composing))) {

       // The table is chosen from composing rather than cmps; getN treats upper and lower case
       // alike, so it is the same table either way.
       n1 = getN(composing.charAt(0),true);

       sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
       +" order by (case when length(cr)="+composing.length()+" then 1 else 2 end)"
       +", c desc limit "+T;

       cursor = uDB.rawQuery(sql1, new String[] {composing+"%"});

       if (cursor.getCount() > 0 ) {
        cursor.moveToFirst();
        do {
         if (upper) {
          sr = cap(cursor.getString(0));
         } else {
          sr = cursor.getString(0);
         }

         // unchangedList has its own T + 2 cap, independent of list. Its ENG queries apply no f
         // cut-off, so rare rows go in as well.
         if (!unchangedList.contains(sr)) {
          if (unchangedList.size() >= (T + 2)) {
           break;
          }
          unchangedList.add(sr);
         }
        } while (cursor.moveToNext());
       }
       cursor.close();

       if (unchangedList.size() < (T+2)) {

        n1 = getN(composing.charAt(0),false);

        sql1 = "select * from ENG"+n1+" where upper(eng) like upper(?)"
        +" order by (case when length(eng)="+composing.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB.rawQuery(sql1, new String[] {composing+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          if (!unchangedList.contains(sr)) {
           if (unchangedList.size() >= (T + 2)) {
            break;
           }
           unchangedList.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();
       }

       if ((unchangedList.size() < (T+2)) && (composing.length() > 1)) {

        String s = composing.substring(0, 2);
        s = low2(s);

        sql1 = "select * from ENG"+getM(s)+" where upper(eng) like upper(?)"
        +" order by (case when length(eng)="+composing.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB1.rawQuery(sql1, new String[] {composing+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          if (!unchangedList.contains(sr)) {
           if (unchangedList.size() >= (T + 2)) {
            break;
           }
           unchangedList.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((unchangedList.size() < (T+2)) && (composing.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
          || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
          || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
          || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
          || (s.equals("un")))) {

         String s1 = composing.substring(0, 3);
         s1 = low3(s1);

         sql1 = "select * from ENG"+getX(s1)+" where upper(eng) like upper(?)"
         +" order by (case when length(eng)="+composing.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB2.rawQuery(sql1, new String[] {composing+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!unchangedList.contains(sr)) {
            if (unchangedList.size() >= (T + 2)) {
             break;
            }
            unchangedList.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }
       }
      }

      // A doubled search that produced a candidate wins. The doubled text goes into dbl and dblnum
      // grows, so following calls rebuild their text from dbl. The leftover lists are appended in
      // the order rareDoubled, rare, unchanged.
      if ( list.size() > 3 ) {
       dbl = doubled;
       dblnum = dblnum +1;

       if ( rareDoubledList.size() > 0 ) {
        for ( int i = 0; i < rareDoubledList.size() && list.size() < (T+2); i++) {
         if (!list.contains(rareDoubledList.get(i))) {
          list.add(rareDoubledList.get(i)); 
         }
        }
       }

       if ( rareList.size() > 0 ) {
        for ( int i = 0; i < rareList.size() && list.size() < (T+2); i++) {
         if (!list.contains(rareList.get(i))) {
          list.add(rareList.get(i)); 
         }
        }
       }

       if ( unchangedList.size() > 0 ) {
        for ( int i = 0; i < unchangedList.size() && list.size() < (T+2); i++) {
         if (!list.contains(unchangedList.get(i))) {
          list.add(unchangedList.get(i)); 
         }
        }
       }

       list.set(0, "a");
       // The pick is the first candidate cut to cmps.length() + 1 characters, the length of the
       // doubled text, because doubling adds one character. Every doubled match starts with that
       // text, so it is long enough. Example: cmps "bak" and first candidate "balls" give "ball".
       sr = list.get(3).substring(0,cmps.length()+1);

       int index = list.indexOf(sr);
       if ( index > 0 ) {
        if ( list.get(1).equals("") ) {
         list.set(1, sr);
         list.remove(index);
         list.add(3,sr);
        } 
       } else {
        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
       }

       list.set(2,composing);
       return list;
      }

      // With no direct candidate, the leftovers decide the result: rareList alone when it has
      // entries; otherwise rareDoubledList, which also sets status "a", followed by unchangedList.
      if ((rareList.size()+rareDoubledList.size()+unchangedList.size()) > 0) {

       if ( rareList.size() > 0 ) {
        for ( int i = 0; i < rareList.size() && list.size() < (T+2); i++) {
         if (!list.contains(rareList.get(i))) {
          list.add(rareList.get(i)); 
         }
        }
       } else {

        if ( rareDoubledList.size() > 0 ) {
         list.set(0, "a");
         for ( int i = 0; i < rareDoubledList.size() && list.size() < (T+2); i++) {
          if (!list.contains(rareDoubledList.get(i))) {
           list.add(rareDoubledList.get(i)); 
          }
         }
        }

        if ( unchangedList.size() > 0 ) {
         for ( int i = 0; i < unchangedList.size() && list.size() < (T+2); i++) {
          if (!list.contains(unchangedList.get(i))) {
           list.add(unchangedList.get(i)); 
          }
         }
        }
       }

       // The status slot keeps whatever was set earlier, or "" when nothing was.
       if ( upper ) {
        sr = cap(cmps);
       } else {
        sr = cmps;
       }

       int index = list.indexOf(sr);
       if ( index > 0 ) {
        if ( list.get(1).equals("") ) {
         list.set(1, sr);
         list.remove(index);
         list.add(3,sr);
        } 
       } else {
        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
       }
       
       list.set(2,composing);
       return list;
      }

     } else if ( rareList.size() > 0 ) {
      // When VH is on, the doubled search is skipped, so only rare plain matches can be offered
      // here.
      for ( int i = 0; i < rareList.size() && list.size() < (T+2); i++) {
       if (!list.contains(rareList.get(i))) {
        list.add(rareList.get(i)); 
       }
      }

      if ( upper ) {
       sr = cap(cmps);
      } else {
       sr = cmps;
      }

      int index = list.indexOf(sr);
      if ( index > 0 ) {
       if ( list.get(1).equals("") ) {
        list.set(1, sr);
        list.remove(index);
        list.add(3,sr);
       } 
      } else {
       if ( list.get(1).equals("") ) {
        list.set(1, list.get(3));
       }
      }
      
      list.set(2,composing);
      return list;
     }

     // com1 is the part of the last good prefix that still fits the new text. Example: with com
     // "hel" and cmps "hekp", cmps does not contain "hel" and is not shorter, so com1 = "he". A
     // com of zero or one character is kept when cmps contains it, and an empty com is contained
     // in every string.
     String com1 = "";

     if ( com.length() > 1) {
      if ( cmps.contains(com) ) {
       com1 = com;       
      } else if ( cmps.length() < com.length() ) {
       com1 = cmps;
      } else {
       com1 = com.substring(0, com.length()-1);
      }
     } else if ( cmps.contains(com) ) {
      com1 = com;       
     }

     // Text starting with "an" and longer than three characters is also read as the article plus a
     // word: "anapple" searches "apple" and offers "an apple". The ENG queries in the article
     // splits all keep only rows with f below 10001.
     if ((cmps.indexOf("an") == 0 ) && (cmps.length() > 3)) {
      String rm = cmps.substring(2, cmps.length());

      n1 = getN(rm.charAt(0),true);

      sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
      +" order by (case when length(cr)="+rm.length()+" then 1 else 2 end)"
      +", c desc limit "+T;

      Cursor cursor1 = uDB.rawQuery(sql1, new String[] {rm+"%"});

      if (cursor1.getCount() > 0 ) {
       cursor1.moveToFirst();
       do {
        if (upper) {
         sr = cap("an "+cursor1.getString(0));
        } else {
         sr = "an "+cursor1.getString(0);
        }

        if (!list.contains(sr)) {
         if (list.size() >= (T + 2)) {
          break;
         }
         list.add(sr);
        }
       } while (cursor1.moveToNext());
      }
      cursor1.close();

      if ((list.size() < (T+2))) {

       n1 = getN(rm.charAt(0),false);

       sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("an "+cursor1.getString(0));
         } else {
          sr = "an "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();
      }

      if ((list.size() < (T+2)) && (rm.length() > 1)) {

       String s = rm.substring(0, 2);
       s = low2(s);

       sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB1.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("an "+cursor1.getString(0));
         } else {
          sr = "an "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();

       if ((list.size() < (T+2)) && (rm.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
         || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
         || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
         || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
         || (s.equals("un")))) {

        String s1 = rm.substring(0, 3);
        s1 = low3(s1);

        sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor1 = rDB2.rawQuery(sql1, new String[] {rm+"%"});

        if (cursor1.getCount() > 0 ) {
         cursor1.moveToFirst();
         do {
          if (upper) {
           sr = cap("an "+cursor1.getString(0));
          } else {
           sr = "an "+cursor1.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor1.moveToNext());
        }
        cursor1.close();
       }
      }

      // If room remains, the same text is also split after one letter as "a" plus the rest, so
      // "anapple" also searches "napple".
      if ((list.size() < (T+2)) && (cmps.length() > 2)) {
       rm = cmps.substring(1, cmps.length());

       n1 = getN(rm.charAt(0),true);

       sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
       +" order by (case when length(cr)="+rm.length()+" then 1 else 2 end)"
       +", c desc limit "+T;

       cursor1 = uDB.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("a "+cursor1.getString(0));
         } else {
          sr = "a "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();

       if ((list.size() < (T+2))) {

        n1 = getN(rm.charAt(0),false);

        sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor1 = rDB.rawQuery(sql1, new String[] {rm+"%"});

        if (cursor1.getCount() > 0 ) {
         cursor1.moveToFirst();
         do {
          if (upper) {
           sr = cap("a "+cursor1.getString(0));
          } else {
           sr = "a "+cursor1.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor1.moveToNext());
        }
        cursor1.close();
       }

       if ((list.size() < (T+2)) && (rm.length() > 1)) {

        String s = rm.substring(0, 2);
        s = low2(s);

        sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor1 = rDB1.rawQuery(sql1, new String[] {rm+"%"});

        if (cursor1.getCount() > 0 ) {
         cursor1.moveToFirst();
         do {
          if (upper) {
           sr = cap("a "+cursor1.getString(0));
          } else {
           sr = "a "+cursor1.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor1.moveToNext());
        }
        cursor1.close();

        if ((list.size() < (T+2)) && (rm.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
          || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
          || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
          || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
          || (s.equals("un")))) {

         String s1 = rm.substring(0, 3);
         s1 = low3(s1);

         sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor1 = rDB2.rawQuery(sql1, new String[] {rm+"%"});

         if (cursor1.getCount() > 0 ) {
          cursor1.moveToFirst();
          do {
           if (upper) {
            sr = cap("a "+cursor1.getString(0));
           } else {
            sr = "a "+cursor1.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor1.moveToNext());
         }
         cursor1.close();
        }
       }
      }
     } else if ((cmps.indexOf("a") == 0 ) && (cmps.length() > 2)) {
      // Text that starts with "a", is longer than two characters and is not caught by the "an"
      // branch offers "a" plus a word: "alot" searches "lot" and offers "a lot".
      String rm = cmps.substring(1, cmps.length());

      n1 = getN(rm.charAt(0),true);

      sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
      +" order by (case when length(cr)="+rm.length()+" then 1 else 2 end)"
      +", c desc limit "+T;

      Cursor cursor1 = uDB.rawQuery(sql1, new String[] {rm+"%"});

      if (cursor1.getCount() > 0 ) {
       cursor1.moveToFirst();
       do {
        if (upper) {
         sr = cap("a "+cursor1.getString(0));
        } else {
         sr = "a "+cursor1.getString(0);
        }

        if (!list.contains(sr)) {
         if (list.size() >= (T + 2)) {
          break;
         }
         list.add(sr);
        }
       } while (cursor1.moveToNext());
      }
      cursor1.close();

      if ((list.size() < (T+2))) {

       n1 = getN(rm.charAt(0),false);

       sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("a "+cursor1.getString(0));
         } else {
          sr = "a "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();
      }

      if ((list.size() < (T+2)) && (rm.length() > 1)) {

       String s = rm.substring(0, 2);
       s = low2(s);

       sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB1.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("a "+cursor1.getString(0));
         } else {
          sr = "a "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();

       if ((list.size() < (T+2)) && (rm.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
         || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
         || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
         || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
         || (s.equals("un")))) {

        String s1 = rm.substring(0, 3);
        s1 = low3(s1);

        sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor1 = rDB2.rawQuery(sql1, new String[] {rm+"%"});

        if (cursor1.getCount() > 0 ) {
         cursor1.moveToFirst();
         do {
          if (upper) {
           sr = cap("a "+cursor1.getString(0));
          } else {
           sr = "a "+cursor1.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor1.moveToNext());
        }
        cursor1.close();
       }
      }
     } else if ((cmps.indexOf("the") == 0 ) && (cmps.length() > 4)) {
      // Text starting with "the" needs more than four characters, so at least two follow: "thecat"
      // searches "cat" and offers "the cat".
      String rm = cmps.substring(3, cmps.length());

      n1 = getN(rm.charAt(0),true);

      sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
      +" order by (case when length(cr)="+rm.length()+" then 1 else 2 end)"
      +", c desc limit "+T;

      Cursor cursor1 = uDB.rawQuery(sql1, new String[] {rm+"%"});

      if (cursor1.getCount() > 0 ) {
       cursor1.moveToFirst();
       do {
        if (upper) {
         sr = cap("the "+cursor1.getString(0));
        } else {
         sr = "the "+cursor1.getString(0);
        }

        if (!list.contains(sr)) {
         if (list.size() >= (T + 2)) {
          break;
         }
         list.add(sr);
        }
       } while (cursor1.moveToNext());
      }
      cursor1.close();

      if ((list.size() < (T+2))) {

       n1 = getN(rm.charAt(0),false);

       sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("the "+cursor1.getString(0));
         } else {
          sr = "the "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();
      }

      if ((list.size() < (T+2)) && (rm.length() > 1)) {

       String s = rm.substring(0, 2);
       s = low2(s);

       sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
       +" and f <10001"
       +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
       +"  limit "+T;

       cursor1 = rDB1.rawQuery(sql1, new String[] {rm+"%"});

       if (cursor1.getCount() > 0 ) {
        cursor1.moveToFirst();
        do {
         if (upper) {
          sr = cap("the "+cursor1.getString(0));
         } else {
          sr = "the "+cursor1.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor1.moveToNext());
       }
       cursor1.close();

       if ((list.size() < (T+2)) && (rm.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
         || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
         || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
         || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
         || (s.equals("un")))) {

        String s1 = rm.substring(0, 3);
        s1 = low3(s1);

        sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rm.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor1 = rDB2.rawQuery(sql1, new String[] {rm+"%"});

        if (cursor1.getCount() > 0 ) {
         cursor1.moveToFirst();
         do {
          if (upper) {
           sr = cap("the "+cursor1.getString(0));
          } else {
           sr = "the "+cursor1.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor1.moveToNext());
        }
        cursor1.close();
       }
      }
     }

     // A full list after the article splits returns with status "b".
     if ( list.size() > (T+1) ) {
      list.set(0, "b");
      // split(" ") on the top candidate yields its first word. Only that word's length is used, so
      // the pick is cmps with one space inserted at that length. Example: top candidate "an apple"
      // and cmps "anapple" give "an apple".
      String[] stp = list.get(3).split(" ");
      sr = cmps.substring(0,stp[0].length())+" "+cmps.substring(stp[0].length());

      if ( upper ) {
       sr = cap(sr);
      }

      int index = list.indexOf(sr);
      if ( index > 0 ) {
       if ( list.get(1).equals("") ) {
        list.set(1, sr);
        list.remove(index);
        list.add(3,sr);
       } 
      } else {
       if ( list.get(1).equals("") ) {
        list.set(1, list.get(3));
       }
      }

      list.set(2,composing);
      return list;
     }

     // The word split runs only when com1 is non-empty, the text has grown past com, and at least
     // two characters follow com1. com1 counts as a word when the user table holds it exactly, or
     // when an ENG tier holds it with f below 5001.
     if (( com1.length() > 0) && ( com.length() < cmps.length()) && ((cmps.length() - com1.length()) > 1 )) {

      boolean com1IsWord = false;

      n1 = getN(com1.charAt(0),true);

      sql1 = "select cr from usTB"+n1+" where upper(cr) = upper(?)"+" limit "+T;

      cursor = uDB.rawQuery(sql1, new String[] {com1});

      int gc = cursor.getCount();
      cursor.close();

      if ( gc > 0 ) {
       com1IsWord = true; 
      } else {


       n1 = getN(com1.charAt(0),false);

       sql1 = "select eng from ENG"+n1+" where upper(eng) = upper(?)"
       +" and f <5001 limit "+T;

       cursor = rDB.rawQuery(sql1, new String[] {com1});
       gc = cursor.getCount();
       cursor.close();

       if ( gc > 0 ) {
        com1IsWord = true; 
       } else if (com1.length() >1) {
        String s = com1.substring(0, 2);
        s = low2(s);
        sql1 = "select eng from ENG"+getM(s)+" where upper(eng) = upper(?)"
        +" and f <5001 limit "+T;

        cursor = rDB1.rawQuery(sql1, new String[] {com1});
        gc = cursor.getCount();
        cursor.close();

        if ( gc > 0 ) {
         com1IsWord = true; 
        } else if ((com1.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) || (s.equals("co")) 
          || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) || (s.equals("in")) 
          || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) || (s.equals("pr")) 
          || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) || (s.equals("un")))) {

         String s1 = com1.substring(0, 3);
         s1 = low3(s1);

         sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) = upper(?)"
         +" and f <5001 limit "+T;

         cursor = rDB2.rawQuery(sql1, new String[] {com1});

         if (cursor.getCount() > 0 ) {
          com1IsWord = true;
         }
         cursor.close();
        }
       }
      }

      // rmdr is cmps after com1's length. It is searched as the start of a second word, and each
      // match is shown as com1, a space and the match.
      String rmdr = cmps.substring(com1.length());

      // Both this search and the key-drop search below need com1IsWord; when it is false, neither
      // adds a candidate.
      if ( com1IsWord && !rmdr.equals("")) {

       n1 = getN(rmdr.charAt(0),true);

       sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
       +" order by (case when length(cr)="+rmdr.length()+" then 1 else 2 end)"
       +", c desc limit "+T;

       cursor = uDB.rawQuery(sql1, new String[] {rmdr+"%"});

       if (cursor.getCount() > 0 ) {
        cursor.moveToFirst();
        do {
         if (upper) {
          sr = cap(com1+" "+cursor.getString(0));
         } else {
          sr = com1+" "+cursor.getString(0);
         }

         if (!list.contains(sr)) {
          if (list.size() >= (T + 2)) {
           break;
          }
          list.add(sr);
         }
        } while (cursor.moveToNext());
       }
       cursor.close();

       if ((list.size() < (T+2))) {

        n1 = getN(rmdr.charAt(0),false);

        sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rmdr.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB.rawQuery(sql1, new String[] {rmdr+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(com1+" "+cursor.getString(0));
          } else {
           sr = com1+" "+cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();
       }

       if ((list.size() < (T+2)) && (rmdr.length() > 1)) {

        String s = rmdr.substring(0, 2);
        s = low2(s);

        sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
        +" and f <10001"
        +" order by (case when length(eng)="+rmdr.length()+" then 1 else 2 end)"
        +"  limit "+T;

        cursor = rDB1.rawQuery(sql1, new String[] {rmdr+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(com1+" "+cursor.getString(0));
          } else {
           sr = com1+" "+cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((list.size() < (T+2)) && (rmdr.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
          || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
          || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
          || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
          || (s.equals("un")))) {

         String s1 = rmdr.substring(0, 3);
         s1 = low3(s1);

         sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rmdr.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB2.rawQuery(sql1, new String[] {rmdr+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(com1+" "+cursor.getString(0));
           } else {
            sr = com1+" "+cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }
       }
      }

      // Here any candidate is enough, not a full list. Status "b" marks the two-word result, and
      // the pick is built from the top candidate's first word as above.
      if ( list.size() > 3 ) {
       list.set(0, "b");
       String[] stp = list.get(3).split(" ");
       sr = cmps.substring(0,stp[0].length())+" "+cmps.substring(stp[0].length());

       if ( upper ) {
        sr = cap(sr);
       }

       int index = list.indexOf(sr);
       if ( index > 0 ) {
        if ( list.get(1).equals("") ) {
         list.set(1, sr);
         list.remove(index);
         list.add(3,sr);
        } 
       } else {
        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
       }
       
       list.set(2,composing);
       return list;
      }

      // When rmdr starts with key[10][0], or with key[11][0] while VH is on, that character is
      // dropped and the remainder is searched as the second word. Because && binds tighter than
      // ||, VH guards only the key[11] test.
      if ( !rmdr.equals("") && (rmdr.substring(0,1).equals(Character.toString(key[10][0])) 
        || VH && rmdr.substring(0,1).equals(Character.toString(key[11][0]))) ) {
       String rmd = rmdr.substring(1);

       if ( com1IsWord ) {

        n1 = getN(rmd.charAt(0),true);

        sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
        +" order by (case when length(cr)="+rmd.length()+" then 1 else 2 end)"
        +", c desc limit "+T;

        cursor = uDB.rawQuery(sql1, new String[] {rmd+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(com1+" "+cursor.getString(0));
          } else {
           sr = com1+" "+cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if ( list.size() >= (T+2)) { 
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ( list.size() < (T+2)) {
         n1 = getN(rmd.charAt(0),false);

         sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rmd.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB.rawQuery(sql1, new String[] {rmd+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(com1+" "+cursor.getString(0));
           } else {
            sr = com1+" "+cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if ( list.size() >= (T+2)) { 
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }

        if ((list.size() < (T+2)) && (rmd.length() > 1)) {

         String s = rmd.substring(0, 2);
         s = low2(s);

         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rmd.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {rmd+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(com1+" "+cursor.getString(0));
           } else {
            sr = com1+" "+cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if ( list.size() >= (T+2)) { 
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();

         if ((list.size() < (T+2)) && (rmd.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
           || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
           || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
           || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
           || (s.equals("un")))) {

          String s1 = rmd.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
          +" and f <10001"
          +" order by (case when length(eng)="+rmd.length()+" then 1 else 2 end)"
          +"  limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {rmd+"%"});

          if (cursor.getCount() > 0 ) {
           cursor.moveToFirst();
           do {
            if (upper) {
             sr = cap(com1+" "+cursor.getString(0));
            } else {
             sr = com1+" "+cursor.getString(0);
            }

            if (!list.contains(sr)) {
             if ( list.size() >= (T+2)) { 
              break;
             }
             list.add(sr);
            }
           } while (cursor.moveToNext());
          }
          cursor.close();
         }
        }
       }
      }

      // Status "h" marks a split found by dropping that character. The pick is still cut from
      // cmps, so it keeps the dropped character after the space.
      if ( list.size() > 3 ) {
       list.set(0, "h");
       String[] stp = list.get(3).split(" ");
       sr = cmps.substring(0,stp[0].length())+" "+cmps.substring(stp[0].length());

       if ( upper ) {
        sr = cap(sr);
       }

       int index = list.indexOf(sr);
       if ( index > 0 ) {
        if ( list.get(1).equals("") ) {
         list.set(1, sr);
         list.remove(index);
         list.add(3,sr);
        } 
       } else {
        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
       }
       
       list.set(2,composing);
       return list;
      }

      // A last split shortens com1 by one character into com2. com2 counts as a word only if the
      // user table holds it or an ENG tier holds it with f below 2501. The rest of cmps after com2
      // is then searched as the second word, and a hit returns with status "b".
      if (!list.get(0).equals("b") && !list.get(0).equals("h") && com1.length() > 2) {
       String com2 = com1.substring(0,com1.length()-1);

       boolean com2IsWord = false;

       n1 = getN(com2.charAt(0),true);

       sql1 = "select cr from usTB"+n1+" where upper(cr) = upper(?)"+" limit "+T;

       cursor = uDB.rawQuery(sql1, new String[] {com2});

       gc = cursor.getCount();
       cursor.close();

       if ( gc > 0 ) {
        com2IsWord = true; 
       } else {

        n1 = getN(com2.charAt(0),false);

        sql1 = "select eng from ENG"+n1+" where upper(eng) = upper(?)"
        +" and f <2501 limit "+T;

        cursor = rDB.rawQuery(sql1, new String[] {com2});
        gc = cursor.getCount();
        cursor.close();

        if ( gc > 0 ) {
         com2IsWord = true; 
        } else if (com2.length() > 1) {
         String s = com2.substring(0, 2);
         s = low2(s);
         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) = upper(?)"
         +" and f <2501 limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {com2});
         gc = cursor.getCount();
         cursor.close();

         if ( gc > 0 ) {
          com2IsWord = true; 
         } else if ((com2.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) || (s.equals("co")) 
           || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) || (s.equals("in")) 
           || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) || (s.equals("pr")) 
           || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) || (s.equals("un")))) {

          String s1 = com2.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) = upper(?)"
          +" and f <2501 limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {com2});

          if (cursor.getCount() > 0 ) {
           com2IsWord = true;
          }
          cursor.close();
         }
        }
       }

       String rmdr1 = cmps.substring(com2.length());

       if ( com2IsWord ) {

        n1 = getN(rmdr1.charAt(0),true);

        sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
        +" order by (case when length(cr)="+rmdr1.length()+" then 1 else 2 end)"
        +", c desc limit "+T;

        cursor = uDB.rawQuery(sql1, new String[] {rmdr1+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(com2+" "+cursor.getString(0));
          } else {
           sr = com2+" "+cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if (list.size() < (T+2)) {

         n1 = getN(rmdr1.charAt(0),false);

         sql1 = "select eng from ENG"+n1+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rmdr1.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB.rawQuery(sql1, new String[] {rmdr1+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(com2+" "+cursor.getString(0));
           } else {
            sr = com2+" "+cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }

        if ((list.size() < (T+2)) && (rmdr1.length() > 1)) {

         String s = rmdr1.substring(0, 2);
         s = low2(s);

         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
         +" and f <10001"
         +" order by (case when length(eng)="+rmdr1.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {rmdr1+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(com2+" "+cursor.getString(0));
           } else {
            sr = com2+" "+cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();

         if ((list.size() < (T+2)) && (rmdr1.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
           || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
           || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
           || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
           || (s.equals("un")))) {

          String s1 = rmdr1.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
          +" and f <10001"
          +" order by (case when length(eng)="+rmdr1.length()+" then 1 else 2 end)"
          +"  limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {rmdr1+"%"});

          if (cursor.getCount() > 0 ) {
           cursor.moveToFirst();
           do {
            if (upper) {
             sr = cap(com2+" "+cursor.getString(0));
            } else {
             sr = com2+" "+cursor.getString(0);
            }

            if (!list.contains(sr)) {
             if (list.size() >= (T + 2)) {
              break;
             }
             list.add(sr);
            }
           } while (cursor.moveToNext());
          }
          cursor.close();
         }
        }
       }

       if ( list.size() > 3 ) {
        list.set(0, "b");
        String[] stp = list.get(3).split(" ");
        sr = cmps.substring(0,stp[0].length())+" "+cmps.substring(stp[0].length());

        if ( upper ) {
         sr = cap(sr);
        }

        int index = list.indexOf(sr);
        if ( index > 0 ) {
         if ( list.get(1).equals("") ) {
          list.set(1, sr);
          list.remove(index);
          list.add(3,sr);
         } 
        } else {
         if ( list.get(1).equals("") ) {
          list.set(1, list.get(3));
         }
        }
        
        list.set(2,composing);
        return list;
       }
      }
     }

     // This branch is reached when the last call also came back short (shortCount 1) and this is
     // the first miss since a good result (missCount 1). It reuses the last good list. It returns
     // null when no good list has been stored yet.
     if (shortCount == 1 && missCount == 1) {

      if ( prlist != null ) {

       // In this branch status is always 1, so slot 0 of the reused list becomes "11" when this
       // call's slot 0 is "a", and "1" otherwise.
       if (prlist.size() > 0) {
        if ( list.get(0).equals("a")) {
         // This is string concatenation, so the code is the digits of status followed by "1". For
         // example, status 2 gives "21".
         prlist.set(0, ""+status+1);
        } else {
         prlist.set(0, ""+status);
        }
       }
       // The list built in this call is dropped and prlist itself is returned, so the reply and
       // the stored list are one object; the promotion below edits prlist too.
       list.clear();
       list = prlist;
       if ( upper ) {
        sr = cap(cmps);
       } else {
        sr = cmps;
       }

       int index = list.indexOf(sr);
       if ( index > 0 ) {
        if ( list.get(1).equals("") ) {
         list.set(1, sr);
         list.remove(index);
         list.add(3,sr);
        } 
       } else {
        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
       }
       
       list.set(2,composing);
       return list;
      } else {
       return null;
      }

     } else {

      // Wildcard fallback. The first loop runs only for a com1 of one to five characters. ff is
      // the exclusive bound on f for its ENG queries: 20001 when com1 is no longer than cmps, and
      // 50001 otherwise.
      boolean t = false;
      int ff;
      String pattern;

      if (!com1.equals("") && (com1.length() < 6)) { 

       if (!com1.equals("") && (com1.length() <= cmps.length())) { 
        ff = 20001;
       } else {
        ff = 50001;
       }

       // wildcard one character near the end of the committed part
       for ( int i = 0; i < com1.length()-1; i++) {
        // Each pass replaces one character inside the com1 part with %, starting at its last
        // character and moving toward position 1. In like, % matches any run of characters,
        // including none. Example: com1 "hel" and cmps "helk" try "he%k" and then "h%lk".
        pattern = cmps.substring(0, com1.length()-1-i)+"%"+cmps.substring(com1.length()-i, cmps.length());

        // pattern.charAt(0) is always a typed character, because the first loop never replaces
        // position 0.
        n1 = getN(pattern.charAt(0),true);

        sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
        +" order by (case when length(cr)="+pattern.length()+" then 1 else 2 end)"
        +", c desc limit "+T;

        cursor = uDB.rawQuery(sql1, new String[] {pattern+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((list.size() < (T+2))) {

         n1 = getN(pattern.charAt(0),false);

         sql1 = "select * from ENG"+n1+" where upper(eng) like upper(?)"
         +" and f <"+ff
         +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB.rawQuery(sql1, new String[] {pattern+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }

        if ((list.size() < (T+2)) && (pattern.length() > 1)) {

         String s = pattern.substring(0, 2);
         s = low2(s);

         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
         +" and f <"+ff
         +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {pattern+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();

         if ((list.size() < (T+2)) && (pattern.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
           || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
           || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
           || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
           || (s.equals("un")))) {

          String s1 = pattern.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
          +" and f <"+ff
          +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
          +"  limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {pattern+"%"});

          if (cursor.getCount() > 0 ) {
           cursor.moveToFirst();
           do {
            if (upper) {
             sr = cap(cursor.getString(0));
            } else {
             sr = cursor.getString(0);
            }

            if (!list.contains(sr)) {
             if (list.size() >= (T + 2)) {
              break;
             }
             list.add(sr);
            }
           } while (cursor.moveToNext());
          }
          cursor.close();
         }
        }

        // The first pattern that yields a candidate ends the loop, and t then skips the second
        // loop.
        if (list.size() >3) {
         t = true;
         break;
        }
       }
      }

      if (!t && (com1.length() < cmps.length())) {
       ff = 20001;

       // wildcard one character after the committed part
       for ( int i = 0; i < cmps.length()-com1.length(); i++) {
        // Here the % replaces one character after com1, moving right. Example: com1 "he" and cmps
        // "hekl" try "he%l" and then "hek%". ff stays 20001 for these queries.
        pattern = cmps.substring(0, com1.length()+i)+"%"+cmps.substring(com1.length()+1+i, cmps.length());

        n1 = getN(pattern.charAt(0),true);

        sql1 = "select cr from usTB"+n1+" where upper(cr) like upper(?)"
        +" order by (case when length(cr)="+pattern.length()+" then 1 else 2 end)"
        +", c desc limit "+T;

        cursor = uDB.rawQuery(sql1, new String[] {pattern+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((list.size() < (T+2))) {

         n1 = getN(pattern.charAt(0),false);

         sql1 = "select * from ENG"+n1+" where upper(eng) like upper(?)"
         +" and f <"+ff
         +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB.rawQuery(sql1, new String[] {pattern+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }

        if ((list.size() < (T+2)) && (pattern.length() > 1)) {

         String s = pattern.substring(0, 2);
         s = low2(s);

         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like upper(?)"
         +" and f <"+ff
         +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
         +"  limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {pattern+"%"});

         if (cursor.getCount() > 0 ) {
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();

         if ((list.size() < (T+2)) && (pattern.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
           || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
           || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
           || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
           || (s.equals("un")))) {

          String s1 = pattern.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like upper(?)"
          +" and f <"+ff
          +" order by (case when length(eng)="+pattern.length()+" then 1 else 2 end)"
          +"  limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {pattern+"%"});

          if (cursor.getCount() > 0 ) {
           cursor.moveToFirst();
           do {
            if (upper) {
             sr = cap(cursor.getString(0));
            } else {
             sr = cursor.getString(0);
            }

            if (!list.contains(sr)) {
             if (list.size() >= (T + 2)) {
              break;
             }
             list.add(sr);
            }
           } while (cursor.moveToNext());
          }
          cursor.close();
         }
        }

        // As in the first loop, the first pattern that adds a candidate ends the search.
        if (list.size() > 3) {
         break;
        }
       }
      }

      // A full list returns shortCount as the status.
      if ( list.size() > (T+1) ) {
       list.set(0, ""+shortCount);

       // If the top candidate does not end with the last character of the typed text, the first
       // later candidate that does moves to index 3. add(3, ...) shifts that candidate one place
       // down, hence remove(x + 1). Example: cmps "helk" with candidates "help" and "hulk" puts
       // "hulk" first.
       if ( !list.get(3).substring(list.get(3).length()-1).equals(cmps.substring(cmps.length()-1))) {
        int x = -1;

        for ( int i = 4; i < list.size(); i++) {
         if ( list.get(i).substring(list.get(i).length()-1).equals(cmps.substring(cmps.length()-1)) ) {
          x = i;
          break;
         }
        }

        if ( x > -1 ) {
         list.add(3, list.get(x));
         list.remove(x+1);
        }
       }

       // This return does not look for the typed text among the candidates; slot 1 simply takes
       // the top candidate if it is empty.
       if ( list.get(1).equals("") ) {
        list.set(1, list.get(3));
       }
       list.set(2,composing);
       return list;
      } else {

       // When the wildcard loops leave the list short, plain completions of com1 are added. These
       // ENG queries carry no f filter, so rare rows count too.
       if (!com1.equals("")) {
        cursor.close();

        n1 = getN(com1.charAt(0),true);

        sql1 = "select cr from usTB"+n1+" where upper(cr) like "+
          "upper(?)"+" order by (case when length(cr)="+com1.length()+" then 1 else 2 end)"
          +", c desc limit "+T;

        cursor = uDB.rawQuery(sql1, new String[] {com1+"%"});

        if (cursor.getCount() > 0 ) {
         cursor.moveToFirst();
         do {
          if (upper) {
           sr = cap(cursor.getString(0));
          } else {
           sr = cursor.getString(0);
          }

          if (!list.contains(sr)) {
           if (list.size() >= (T + 2)) {
            break;
           }
           list.add(sr);
          }
         } while (cursor.moveToNext());
        }
        cursor.close();

        if ((list.size() < (T+2))) {

         n1 = getN(com1.charAt(0),false);

         sql1 = "select eng from ENG"+n1+" where upper(eng) like "+
           "upper(?)"+" order by (case when length(eng)="+com1.length()+" then 1 else 2 end)"
           +"  limit "+T;

         cursor = rDB.rawQuery(sql1, new String[] {com1+"%"});

         if (cursor.getCount() > 0 ) {  
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();
        }

        if ((list.size() < (T+2)) && (com1.length()>1)) {

         String s = com1.substring(0, 2);
         s = low2(s);

         sql1 = "select eng from ENG"+getM(s)+" where upper(eng) like "+
           "upper(?)"+" order by (case when length(eng)="+com1.length()+" then 1 else 2 end)"
           +"  limit "+T;

         cursor = rDB1.rawQuery(sql1, new String[] {com1+"%"});

         if (cursor.getCount() > 0 ) {  
          cursor.moveToFirst();
          do {
           if (upper) {
            sr = cap(cursor.getString(0));
           } else {
            sr = cursor.getString(0);
           }

           if (!list.contains(sr)) {
            if (list.size() >= (T + 2)) {
             break;
            }
            list.add(sr);
           }
          } while (cursor.moveToNext());
         }
         cursor.close();

         if ((list.size() < (T+2)) && (com1.length() > 2) && ((s.equals("ba")) || (s.equals("ca")) 
           || (s.equals("co")) || (s.equals("de")) || (s.equals("di")) || (s.equals("ha")) 
           || (s.equals("in")) || (s.equals("ma")) || (s.equals("pa")) || (s.equals("pe")) 
           || (s.equals("pr")) || (s.equals("re")) || (s.equals("sa")) || (s.equals("st")) 
           || (s.equals("un")))) {

          String s1 = com1.substring(0, 3);
          s1 = low3(s1);

          sql1 = "select eng from ENG"+getX(s1)+" where upper(eng) like "+
            "upper(?)"+" order by (case when length(eng)="+com1.length()+" then 1 else 2 end)"
            +"  limit "+T;

          cursor = rDB2.rawQuery(sql1, new String[] {com1+"%"});

          if (cursor.getCount() > 0 ) {  
           cursor.moveToFirst();
           do {
            if (upper) {
             sr = cap(cursor.getString(0));
            } else {
             sr = cursor.getString(0);
            }

            if (!list.contains(sr)) {
             if (list.size() >= (T + 2)) {
              break;
             }
             list.add(sr);
            }
           } while (cursor.moveToNext());
          }
          cursor.close();
         }
        }
       }

       if ( list.size() > 3 ) {
        // status is the status code for the com1 prefix matches.
        list.set(0, ""+status);

        if ( !list.get(3).substring(list.get(3).length()-1).equals(cmps.substring(cmps.length()-1))) {
         int x = -1;

         for ( int i1 = 4; i1 < list.size(); i1++) {
          if ( list.get(i1).substring(list.get(i1).length()-1).equals(cmps.substring(cmps.length()-1)) ) {
           x = i1;
           break;
          }
         }

         if ( x > -1 ) {
          list.add(3, list.get(x));
          list.remove(x+1);
         }
        }

        if ( list.get(1).equals("") ) {
         list.set(1, list.get(3));
        }
        list.set(2,composing);
        return list;
       } else if (prlist != null) {
        if (prlist.size() > 0) {
         if ( list.get(0).equals("a")) {
          prlist.set(0, ""+status+1);
         } else {
          prlist.set(0, ""+status);
         }
        }
        list.clear();
        list = prlist;
        if ( upper ) {
         sr = cap(cmps);
        } else {
         sr = cmps;
        }

        int index = list.indexOf(sr);
        if ( index > 0 ) {
         if ( list.get(1).equals("") ) {
          list.set(1, sr);
          list.remove(index);
          list.add(3,sr);
         } 
        } else {
         if ( list.get(1).equals("") ) {
          list.set(1, list.get(3));
         }
        }
        
        list.set(2,composing);
        return list;
       } else {
        // prlist is null here, so the caller receives null.
        return prlist;
       }
      }
     }
    }
   }

   // Only the empty-composing path and a good first search reach this return; every fallback path
   // returns on its own.
   return list;
  }

  // Deletes sel from the learned words. It acts when sel has a row in its usTB table, or when sel
  // contains a space while com1 is empty. In that case the row is deleted and every follower slot
  // equal to sel, ignoring case, is blanked in all 27 tables. It returns 1 and drops prlist when
  // no row for sel remains afterwards; it returns 0 otherwise, including for an empty sel.
  @Override
  public int delUsDb(String com1, String sel) throws RemoteException {
   if ( !sel.equals("") ) {
    String sql = "select cr from usTB"+getN(sel.charAt(0),true)+" where upper(cr) = upper(?)";
    Cursor cursor = uDB.rawQuery(sql, new String[] {sel});
    int count = cursor.getCount();
    cursor.close();

    if ( (sel.contains(" ") && com1.equals("")) || count != 0 ) {
     // The read handle is closed before the writable one is opened, and reopened only after the
     // writable one is closed; until then, uDB must not be queried.
     uDB.close();
     SQLiteDatabase wDB = DBHlpu.getWritableDatabase();

     wDB.execSQL("delete from usTB"+getN(sel.charAt(0),true)+" where upper(cr) = upper(?)", new Object[] {sel});

     // The bound 27 matches the usTB0 to usTB26 tables created in onBind; a table added there has
     // to be counted here as well.
     for ( int i1 = 0; i1 < 27; i1++) {
      wDB.execSQL("update usTB"+i1+" set af1 = '' where upper(af1) = upper(?)", new Object[] {sel});
      wDB.execSQL("update usTB"+i1+" set af2 = '' where upper(af2) = upper(?)", new Object[] {sel});
      wDB.execSQL("update usTB"+i1+" set af3 = '' where upper(af3) = upper(?)", new Object[] {sel});
      wDB.execSQL("update usTB"+i1+" set af4 = '' where upper(af4) = upper(?)", new Object[] {sel});
      wDB.execSQL("update usTB"+i1+" set af5 = '' where upper(af5) = upper(?)", new Object[] {sel});
     }
     wDB.close();
     uDB = DBHlpu.getReadableDatabase();

     String sql1 = "select cr from usTB"+getN(sel.charAt(0),true)+" where upper(cr) = upper(?)";
     Cursor cursor1 = uDB.rawQuery(sql1, new String[] {sel});
     int t = cursor1.getCount();
     cursor1.close();

     // The re-check reads through the reopened handle, so it sees the state after the delete.
     if ( t == 0 ) {
      prlist = null;
      return 1;
     }
     return 0;
    }
   }

   return 0;
  }

  // Records a committed word cr: its count c grows by one, or a new row is created with a count of
  // 1, and cr becomes the newest follower of the word before it. Nothing happens when mo is 0 or
  // cr is empty. before must end with cr, because preWord cuts cr's length off its end.
  @Override
  public void addUsDb(String cr, String before, int mo, int md) throws RemoteException {
   if ( mo != 0 ) {
    // This call also sets autoup, which the capital test below reads.
    String bf = preWord(cr, before);

    if ( !cr.equals("") ) {
     boolean upper = false;

     // A leading capital is kept only when preWord saw no sentence start. At a sentence start the
     // first letter is lowered, so a sentence-initial "The" is counted as "the".
     if ( Character.isUpperCase(cr.charAt(0)) ) {
      if ( !autoup ) {
       upper = true;
      } else {
       cr = low(cr);
      }
     }

     // count stays -1 when cr has no row; any stored c, even 0, marks an existing row.
     int count = -1;

     Cursor cursor = uDB.rawQuery("select c from usTB"+getN(cr.charAt(0),true)+
       " where upper(cr) = upper(?)", new String[] {cr});
     if ( cursor.getCount() > 0 ) {
      cursor.moveToFirst();
      count = cursor.getInt(0);
     }
     cursor.close();

     // Same bracket as in delUsDb: close uDB, write through a fresh writable handle, close it,
     // then reopen uDB. This method does so up to three times, once per write step.
     uDB.close();
     SQLiteDatabase wDB = DBHlpu.getWritableDatabase();

     if ( count > -1 ) {
      if ( upper ) {
       // The match ignores case, so an existing "paris" row is counted when "Paris" is committed,
       // and with upper set its stored spelling becomes "Paris".
       wDB.execSQL("update usTB"+getN(cr.charAt(0),true)+" set c = "+(count+1)+", cr = ?"
         +" where upper(cr) = upper(?)", new Object[] {cr, cr});
      } else {
       wDB.execSQL("update usTB"+getN(cr.charAt(0),true)+" set c = "+(count+1)
         +" where upper(cr) = upper(?)", new Object[] {cr});
      }
     } else {
      // A new row fills all seven not-null columns: the word, a count of 1 and five empty follower
      // slots.
      ContentValues row = new ContentValues();
      row.put("cr", cr);
      row.put("c", 1);
      row.put("af1", "");
      row.put("af2", "");
      row.put("af3", "");
      row.put("af4", "");
      row.put("af5", "");
      wDB.insert("usTB"+getN(cr.charAt(0),true), null, row);
     }
     wDB.close();
     uDB = DBHlpu.getReadableDatabase();

     String af1, af2, af3, af4, af5;

     // remember which word followed the previous word
     if ( !bf.equals("") && !cr.equals("the") && !cr.equals("The") && !cr.equals("and") 
       && !cr.equals("it") && !cr.equals("It") && !cr.equals("to") && !cr.equals("To") 
       && !cr.equals("of") && !cr.equals("is") && !cr.equals("a") ) {
      // The words listed in the condition above are not recorded as followers here. count is
      // reused only to tell whether bf already has a row.
      count = -1;

      cursor = uDB.rawQuery("select * from usTB"+getN(bf.charAt(0),true)+
        " where upper(cr) = upper(?)", new String[] {bf});
      af1 = "";
      af2 = "";
      af3 = "";
      af4 = "";
      af5 = "";

      if ( cursor.getCount() > 0 ) {
       cursor.moveToFirst();
       count = cursor.getInt(1);
       af1 = cursor.getString(2);
       af2 = cursor.getString(3);
       af3 = cursor.getString(4);
       af4 = cursor.getString(5);
       af5 = cursor.getString(6);
      }
      cursor.close();

      uDB.close();
      wDB = DBHlpu.getWritableDatabase();

      if ( count > -1 ) {
       if ( !cr.equals(af1) ) {
        String sql;
        Object[] args;

        // af1 to af5 form a most-recent-first list: cr goes to af1, the words ahead of its old
        // place move down one slot, and its old copy is cleared or overwritten. Example: [x, y,
        // cr, z, ""] finds cr in af3 and becomes [cr, x, y, z, ""]. With all five slots filled and
        // no cr among them, af5 takes af4 and the old af5 is lost.
        if ( af1.equals("") ) {
         if ( cr.equals(af2) ) {
          sql = "af1 = ?, af2= ''";
          args = new Object[] {cr, bf};
         } else if ( cr.equals(af3) ) {
          sql = "af1 = ?, af3= ''";
          args = new Object[] {cr, bf};
         } else if ( cr.equals(af4) ) {
          sql = "af1 = ?, af4= ''";
          args = new Object[] {cr, bf};
         } else if ( cr.equals(af5) ) {
          sql = "af1 = ?, af5= ''";
          args = new Object[] {cr, bf};
         } else {
          sql = "af1 = ?";
          args = new Object[] {cr, bf};
         }
        } else if ( af2.equals("") ) {
         // With af2 empty, only af1 moves down, into af2, and a copy of cr in a lower slot is
         // cleared.
         if ( cr.equals(af3) ) {
          sql = "af1 = ?, af2= ?, af3= ''";
          args = new Object[] {cr, af1, bf};
         } else if ( cr.equals(af4) ) {
          sql = "af1 = ?, af2= ?, af4= ''";
          args = new Object[] {cr, af1, bf};
         } else if ( cr.equals(af5) ) {
          sql = "af1 = ?, af2= ?, af5= ''";
          args = new Object[] {cr, af1, bf};
         } else {
          sql = "af1 = ?, af2= ?";
          args = new Object[] {cr, af1, bf};
         }
        } else if ( af3.equals("") ) {
         if ( cr.equals(af2) ) {
          sql = "af1 = ?, af2= ?";
          args = new Object[] {cr, af1, bf};
         } else if ( cr.equals(af4) ) {
          sql = "af1 = ?, af2= ?, af3= ?, af4= ''";
          args = new Object[] {cr, af1, af2, bf};
         } else if ( cr.equals(af5) ) {
          sql = "af1 = ?, af2= ?, af3= ?, af5= ''";
          args = new Object[] {cr, af1, af2, bf};
         } else {
          sql = "af1 = ?, af2= ?, af3= ?";
          args = new Object[] {cr, af1, af2, bf};
         }
        } else if ( af4.equals("") ) {
         if ( cr.equals(af2) ) {
          sql = "af1 = ?, af2= ?";
          args = new Object[] {cr, af1, bf};
         } else if ( cr.equals(af3) ) {
          sql = "af1 = ?, af2= ?, af3= ?";
          args = new Object[] {cr, af1, af2, bf};
         } else if ( cr.equals(af5) ) {
          sql = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ''";
          args = new Object[] {cr, af1, af2, af3, bf};
         } else {
          sql = "af1 = ?, af2= ?, af3= ?, af4= ?";
          args = new Object[] {cr, af1, af2, af3, bf};
         }
        } else if ( cr.equals(af2) ) {
         sql = "af1 = ?, af2= ?";
         args = new Object[] {cr, af1, bf};
        } else if ( cr.equals(af3) ) {
         sql = "af1 = ?, af2= ?, af3= ?";
         args = new Object[] {cr, af1, af2, bf};
        } else if ( cr.equals(af4) ) {
         sql = "af1 = ?, af2= ?, af3= ?, af4= ?";
         args = new Object[] {cr, af1, af2, af3, bf};
        } else {
         sql = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ?";
         args = new Object[] {cr, af1, af2, af3, af4, bf};
        }

        // sql holds one ? per value it sets, and args ends with bf for the where clause, so args
        // must stay exactly one longer than the number of ? in sql.
        String sqla = "update usTB"+getN(bf.charAt(0),true)+" set "+sql+" where upper(cr) = upper(?)";
        wDB.execSQL(sqla, args);
       }
      } else {
       // bf had no row yet, so one is created with a count of 1, a lowered first letter and cr as
       // its only follower.
       bf = low(bf);
       ContentValues row = new ContentValues();
       row.put("cr", bf);
       row.put("c", 1);
       row.put("af1", cr);
       row.put("af2", "");
       row.put("af3", "");
       row.put("af4", "");
       row.put("af5", "");
       wDB.insert("usTB"+getN(bf.charAt(0),true), null, row);
      }
      wDB.close();
      uDB = DBHlpu.getReadableDatabase();
     }

     // a short function word directly before: store the two-word phrase after the word before it
     if ( (bf.equals("the") && before.substring(before.length()-4-cr.length(), before.length()).equals("the "+cr))
       || (bf.equals("and") && before.substring(before.length()-4-cr.length(), before.length()).equals("and "+cr))
       || (bf.equals("it") && before.substring(before.length()-3-cr.length(), before.length()).equals("it "+cr))
       || (bf.equals("to") && before.substring(before.length()-3-cr.length(), before.length()).equals("to "+cr))
       || (bf.equals("is") && before.substring(before.length()-3-cr.length(), before.length()).equals("is "+cr))
       || (bf.equals("a") && before.substring(before.length()-2-cr.length(), before.length()).equals("a "+cr))
       || (bf.equals("The") && before.substring(before.length()-4-cr.length(), before.length()).equals("The "+cr))
       || (bf.equals("It") && before.substring(before.length()-3-cr.length(), before.length()).equals("It "+cr))
       || (bf.equals("To") && before.substring(before.length()-3-cr.length(), before.length()).equals("To "+cr))
       || (bf.equals("of") && before.substring(before.length()-3-cr.length(), before.length()).equals("of "+cr)) ) {
      cr = bf+" "+cr;
      bf = preWord(cr, before);

      // With no word before the phrase, for example at the start of the text, the phrase is not
      // stored.
      if ( !bf.equals("") ) {
       count = -1;

       cursor = uDB.rawQuery("select * from usTB"+getN(bf.charAt(0),true)+
         " where upper(cr) = upper(?)", new String[] {bf});
       af1 = "";
       af2 = "";
       af3 = "";
       af4 = "";
       af5 = "";

       if ( cursor.getCount() > 0 ) {
        cursor.moveToFirst();
        count = cursor.getInt(1);
        af1 = cursor.getString(2);
        af2 = cursor.getString(3);
        af3 = cursor.getString(4);
        af4 = cursor.getString(5);
        af5 = cursor.getString(6);
       }
       cursor.close();

       uDB.close();
       wDB = DBHlpu.getWritableDatabase();

       if ( count > -1 ) {
        if ( !cr.equals(af1) ) {
         String sql;
         Object[] args;

         if ( af1.equals("") ) {
          if ( cr.equals(af2) ) {
           sql = "af2 = ?";
           args = new Object[] {cr, bf};
          } else if ( cr.equals(af3) ) {
           sql = "af1 = ?, af3= ''";
           args = new Object[] {cr, bf};
          } else if ( cr.equals(af4) ) {
           sql = "af1 = ?, af4= ''";
           args = new Object[] {cr, bf};
          } else if ( cr.equals(af5) ) {
           sql = "af1 = ?, af5= ''";
           args = new Object[] {cr, bf};
          } else {
           sql = "af1 = ?";
           args = new Object[] {cr, bf};
          }
         } else if ( af2.equals("") ) {
          if ( cr.equals(af3) ) {
           sql = "af1 = ?, af2= ?, af3= ''";
           args = new Object[] {cr, af1, bf};
          } else if ( cr.equals(af4) ) {
           sql = "af1 = ?, af2= ?, af4= ''";
           args = new Object[] {cr, af1, bf};
          } else if ( cr.equals(af5) ) {
           sql = "af1 = ?, af2= ?, af5= ''";
           args = new Object[] {cr, af1, bf};
          } else {
           sql = "af1 = ?, af2= ?";
           args = new Object[] {cr, af1, bf};
          }
         } else if ( af3.equals("") ) {
          if ( cr.equals(af2) ) {
           sql = "af1 = ?, af2= ?";
           args = new Object[] {cr, af1, bf};
          } else if ( cr.equals(af4) ) {
           sql = "af1 = ?, af2= ?, af3= ?, af4= ''";
           args = new Object[] {cr, af1, af2, bf};
          } else if ( cr.equals(af5) ) {
           sql = "af1 = ?, af2= ?, af3= ?, af5= ''";
           args = new Object[] {cr, af1, af2, bf};
          } else {
           sql = "af1 = ?, af2= ?, af3= ?";
           args = new Object[] {cr, af1, af2, bf};
          }
         } else if ( af4.equals("") ) {
          if ( cr.equals(af2) ) {
           sql = "af1 = ?, af2= ?";
           args = new Object[] {cr, af1, bf};
          } else if ( cr.equals(af3) ) {
           sql = "af1 = ?, af2= ?, af3= ?";
           args = new Object[] {cr, af1, af2, bf};
          } else if ( cr.equals(af5) ) {
           sql = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ''";
           args = new Object[] {cr, af1, af2, af3, bf};
          } else {
           sql = "af1 = ?, af2= ?, af3= ?, af4= ?";
           args = new Object[] {cr, af1, af2, af3, bf};
          }
         } else if ( cr.equals(af2) ) {
          sql = "af1 = ?, af2= ?";
          args = new Object[] {cr, af1, bf};
         } else if ( cr.equals(af3) ) {
          sql = "af1 = ?, af2= ?, af3= ?";
          args = new Object[] {cr, af1, af2, bf};
         } else if ( cr.equals(af4) ) {
          sql = "af1 = ?, af2= ?, af3= ?, af4= ?";
          args = new Object[] {cr, af1, af2, af3, bf};
         } else {
          sql = "af1 = ?, af2= ?, af3= ?, af4= ?, af5= ?";
          args = new Object[] {cr, af1, af2, af3, af4, bf};
         }

         String sqla = "update usTB"+getN(bf.charAt(0),true)+" set "+sql+" where upper(cr) = upper(?)";
         wDB.execSQL(sqla, args);
        }
       } else {
        bf = low(bf);
        ContentValues row = new ContentValues();
        row.put("cr", bf);
        row.put("c", 1);
        row.put("af1", cr);
        row.put("af2", "");
        row.put("af3", "");
        row.put("af4", "");
        row.put("af5", "");
        wDB.insert("usTB"+getN(bf.charAt(0),true), null, row);
       }
       wDB.close();
       uDB = DBHlpu.getReadableDatabase();
      }
     }
    }
   }
  }

  // Returns the word just before the trailing s of scp, and rewrites autoup as a side effect; scp
  // must end with s, because only s's length is cut off. Between the two words there may be one
  // space, one other separator, or a space after one separator. autoup is set when the text before
  // s ends with . ? ! or a space followed by a space, ends with a newline, is a single space, or
  // is empty.
  private String preWord(String s, String scp) {

   autoup = false;

   String s1, str;

   // A scp shorter than s makes this substring throw StringIndexOutOfBoundsException.
   s1 = scp.substring(0, scp.length()-s.length());
   str = "";

   if ( s1.length() > 1) {

    // Example: scp "hello wor" and s "wor" leave s1 = "hello ". Counting back from the character
    // before the space finds five letters, so "hello" is returned.
    if ( s1.charAt(s1.length()-1) == ' ' ) {
     int i2 = 0;
     if ( isSeperator(s1.charAt(s1.length()-2)) == false ) {
      for ( int i1 = 2; i1 < s1.length()+1; i1++) {
       if ( isSeperator(s1.charAt(s1.length()-i1))) {
        break;
       } else {
        i2++;
       }
      }      
      str = s1.substring(s1.length()-1-i2, s1.length()-1);
     } else {

      // A space after . ? ! or another space marks a sentence start, yet the word before that mark
      // is still returned. Example: s1 "end. " sets autoup and returns "end".
      if (( s1.charAt(s1.length()-2) == '.') || 
        ( s1.charAt(s1.length()-2) == '?') || 
        ( s1.charAt(s1.length()-2) == '!') || 
        ( s1.charAt(s1.length()-2) == ' ')) {
       autoup = true;
      }
      s1 = s1.substring(0, s1.length()-2);

      for ( int i1 = 1; i1 < s1.length()+1; i1++) {
       if ( isSeperator(s1.charAt(s1.length()-i1))) {
        break;
       } 
       i2++;
      }

      str = s1.substring(s1.length()-i2, s1.length());
     }
    } else if ( s1.charAt(s1.length()-1) == '\n' ) {
     // A newline right before s sets autoup and leaves the result empty.
     autoup = true;
    } else {
     int i2 = 0;

     // A non-separator right before s means s continues a longer run, and that run is returned
     // whole: s1 "abc" returns "abc".
     if ( isSeperator(s1.charAt(s1.length()-1)) == false ) {
      for ( int i1 = 1; i1 < s1.length()+1; i1++) {
       if ( isSeperator(s1.charAt(s1.length()-i1))) {
        break;
       } else {
        i2++;
       }
      }      
      str = s1.substring(s1.length()-i2, s1.length());
     } else {
      // A single separator other than a space or newline is dropped first: s1 "end," returns
      // "end", while "end.," returns "" because the next character is also a separator.
      s1 = s1.substring(0, s1.length()-1);

      for ( int i1 = 1; i1 < s1.length()+1; i1++) {
       if ( isSeperator(s1.charAt(s1.length()-i1))) {
        break;
       } 
       i2++;
      }

      str = s1.substring(s1.length()-i2, s1.length());
     }
    }
   } else if ( s1.length() == 1 ) {
    // With one character before s, no word is returned; only a space sets autoup.
    if ( s1.charAt(0) == ' ' ) {
     autoup = true;
    }
   } else {
    autoup = true;
   }

   return str;
  }

  // Maps a first character to a table number by ASCII range: A to Z and a to z give 0 to 25, so
  // 'C' and 'c' both give 2. Any other character, including digits and accented letters, gives 26
  // for the user tables and 25 for ENG, the slot also used for z.
  private int getN(char ch, boolean userTable) {
   int x = 0;

   if ( (ch > 64) && ( ch < 91)) {
    x = ch-65;
   } else if ( (ch > 96) && ( ch < 123)) {
    x = ch-97;
   } else {
    if ( userTable ) {
     x = 26;
    } else {
     x = 25;
    }
   }
   return x;
  }

  // Picks a table number from 0 to 107 for a two-letter prefix: the scan returns the number of the
  // first bound the prefix sorts below, and anything at or after "wh" gets 107. compareTo orders
  // by UTF-16 code, so callers pass the lowercase output of low2. Example: "st" is not below "st"
  // but is below "su", giving 92.
  private int getM(String s) {
   int m = 0;

   if ( s.compareTo("ac") < 0 ) {
    m = 0;
   } else if ( s.compareTo("af") < 0 ) {
    m = 1;
   } else if ( s.compareTo("al") < 0 ) {
    m = 2;
   } else if ( s.compareTo("an") < 0 ) {
    m = 3;
   } else if ( s.compareTo("ao") < 0 ) {
    m = 4;
   } else if ( s.compareTo("ar") < 0 ) {
    m = 5;
   } else if ( s.compareTo("as") < 0 ) {
    m = 6;
   } else if ( s.compareTo("au") < 0 ) {
    m = 7;
   } else if ( s.compareTo("ba") < 0 ) {
    m = 8;
   } else if ( s.compareTo("bb") < 0 ) {
    m = 9;
   } else if ( s.compareTo("be") < 0 ) {
    m = 10;
   } else if ( s.compareTo("bi") < 0 ) {
    m = 11;
   } else if ( s.compareTo("bo") < 0 ) {
    m = 12;
   } else if ( s.compareTo("br") < 0 ) {
    m = 13;
   } else if ( s.compareTo("bu") < 0 ) {
    m = 14;
   } else if ( s.compareTo("ca") < 0 ) {
    m = 15;
   } else if ( s.compareTo("cb") < 0 ) {
    m = 16;
   } else if ( s.compareTo("ch") < 0 ) {
    m = 17;
   } else if ( s.compareTo("ci") < 0 ) {
    m = 18;
   } else if ( s.compareTo("cl") < 0 ) {
    m = 19;
   } else if ( s.compareTo("co") < 0 ) {
    m = 20;
   } else if ( s.compareTo("cp") < 0 ) {
    m = 21;
   } else if ( s.compareTo("cr") < 0 ) {
    m = 22;
   } else if ( s.compareTo("cy") < 0 ) {
    m = 23;
   } else if ( s.compareTo("da") < 0 ) {
    m = 24;
   } else if ( s.compareTo("de") < 0 ) {
    m = 25;
   } else if ( s.compareTo("df") < 0 ) {
    m = 26;
   } else if ( s.compareTo("di") < 0 ) {
    m = 27;
   } else if ( s.compareTo("dj") < 0 ) {
    m = 28;
   } else if ( s.compareTo("do") < 0 ) {
    m = 29;
   } else if ( s.compareTo("dy") < 0 ) {
    m = 30;
   } else if ( s.compareTo("ea") < 0 ) {
    m = 31;
   } else if ( s.compareTo("el") < 0 ) {
    m = 32;
   } else if ( s.compareTo("en") < 0 ) {
    m = 33;
   } else if ( s.compareTo("eu") < 0 ) {
    m = 34;
   } else if ( s.compareTo("fa") < 0 ) {
    m = 35;
   } else if ( s.compareTo("fe") < 0 ) {
    m = 36;
   } else if ( s.compareTo("fl") < 0 ) {
    m = 37;
   } else if ( s.compareTo("fr") < 0 ) {
    m = 38;
   } else if ( s.compareTo("ga") < 0 ) {
    m = 39;
   } else if ( s.compareTo("ge") < 0 ) {
    m = 40;
   } else if ( s.compareTo("go") < 0 ) {
    m = 41;
   } else if ( s.compareTo("gu") < 0 ) {
    m = 42;
   } else if ( s.compareTo("ha") < 0 ) {
    m = 43;
   } else if ( s.compareTo("hb") < 0 ) {
    m = 44;
   } else if ( s.compareTo("he") < 0 ) {
    m = 45;
   } else if ( s.compareTo("ho") < 0 ) {
    m = 46;
   } else if ( s.compareTo("hy") < 0 ) {
    m = 47;
   } else if ( s.compareTo("ia") < 0 ) {
    m = 48;
   } else if ( s.compareTo("in") < 0 ) {
    m = 49;
   } else if ( s.compareTo("io") < 0 ) {
    m = 50;
   } else if ( s.compareTo("ir") < 0 ) {
    m = 51;
   } else if ( s.compareTo("ja") < 0 ) {
    m = 52;
   } else if ( s.compareTo("le") < 0 ) {
    m = 53;
   } else if ( s.compareTo("li") < 0 ) {
    m = 54;
   } else if ( s.compareTo("lo") < 0 ) {
    m = 55;
   } else if ( s.compareTo("ma") < 0 ) {
    m = 56;
   } else if ( s.compareTo("mb") < 0 ) {
    m = 57;
   } else if ( s.compareTo("me") < 0 ) {
    m = 58;
   } else if ( s.compareTo("mi") < 0 ) {
    m = 59;
   } else if ( s.compareTo("mo") < 0 ) {
    m = 60;
   } else if ( s.compareTo("mu") < 0 ) {
    m = 61;
   } else if ( s.compareTo("na") < 0 ) {
    m = 62;
   } else if ( s.compareTo("ni") < 0 ) {
    m = 63;
   } else if ( s.compareTo("no") < 0 ) {
    m = 64;
   } else if ( s.compareTo("oa") < 0 ) {
    m = 65;
   } else if ( s.compareTo("or") < 0 ) {
    m = 66;
   } else if ( s.compareTo("ox") < 0 ) {
    m = 67;
   } else if ( s.compareTo("pa") < 0 ) {
    m = 68;
   } else if ( s.compareTo("pb") < 0 ) {
    m = 69;
   } else if ( s.compareTo("pe") < 0 ) {
    m = 70;
   } else if ( s.compareTo("pf") < 0 ) {
    m = 71;
   } else if ( s.compareTo("pi") < 0 ) {
    m = 72;
   } else if ( s.compareTo("pl") < 0 ) {
    m = 73;
   } else if ( s.compareTo("po") < 0 ) {
    m = 74;
   } else if ( s.compareTo("pr") < 0 ) {
    m = 75;
   } else if ( s.compareTo("ps") < 0 ) {
    m = 76;
   } else if ( s.compareTo("pu") < 0 ) {
    m = 77;
   } else if ( s.compareTo("ra") < 0 ) {
    m = 78;
   } else if ( s.compareTo("re") < 0 ) {
    m = 79;
   } else if ( s.compareTo("rf") < 0 ) {
    m = 80;
   } else if ( s.compareTo("ro") < 0 ) {
    m = 81;
   } else if ( s.compareTo("sa") < 0 ) {
    m = 82;
   } else if ( s.compareTo("sb") < 0 ) {
    m = 83;
   } else if ( s.compareTo("sc") < 0 ) {
    m = 84;
   } else if ( s.compareTo("se") < 0 ) {
    m = 85;
   } else if ( s.compareTo("sh") < 0 ) {
    m = 86;
   } else if ( s.compareTo("si") < 0 ) {
    m = 87;
   } else if ( s.compareTo("sl") < 0 ) {
    m = 88;
   } else if ( s.compareTo("so") < 0 ) {
    m = 89;
   } else if ( s.compareTo("sp") < 0 ) {
    m = 90;
   } else if ( s.compareTo("st") < 0 ) {
    m = 91;
   } else if ( s.compareTo("su") < 0 ) {
    m = 92;
   } else if ( s.compareTo("sw") < 0 ) {
    m = 93;
   } else if ( s.compareTo("ta") < 0 ) {
    m = 94;
   } else if ( s.compareTo("te") < 0 ) {
    m = 95;
   } else if ( s.compareTo("th") < 0 ) {
    m = 96;
   } else if ( s.compareTo("to") < 0 ) {
    m = 97;
   } else if ( s.compareTo("tr") < 0 ) {
    m = 98;
   } else if ( s.compareTo("tu") < 0 ) {
    m = 99;
   } else if ( s.compareTo("ua") < 0 ) {
    m = 100;
   } else if ( s.compareTo("un") < 0 ) {
    m = 101;
   } else if ( s.compareTo("um") < 0 ) {
    m = 102;
   } else if ( s.compareTo("va") < 0 ) {
    m = 103;
   } else if ( s.compareTo("vo") < 0 ) {
    m = 104;
   } else if ( s.compareTo("wa") < 0 ) {
    m = 105;
   } else if ( s.compareTo("wh") < 0 ) {
    m = 106;
   } else  {
    m = 107;
   }

   return m;
  }

  // The same first-bound scan for three-letter prefixes, giving table numbers 0 to 20 for rDB2.
  // Example: "res" is not below "res" but is below "rfa", giving 16; anything at or after "uns"
  // gets 20.
  private int getX(String s) {
   int m = 0;

   if ( s.compareTo("bba") < 0 ) {
    m = 0;
   } else if ( s.compareTo("cas") < 0 ) {
    m = 1;
   } else if ( s.compareTo("cba") < 0 ) {
    m = 2;
   } else if ( s.compareTo("com") < 0 ) {
    m = 3;
   } else if ( s.compareTo("con") < 0 ) {
    m = 4;
   } else if ( s.compareTo("cop") < 0 ) {
    m = 5;
   } else if ( s.compareTo("cpa") < 0 ) {
    m = 6;
   } else if ( s.compareTo("dfa") < 0 ) {
    m = 7;
   } else if ( s.compareTo("dja") < 0 ) {
    m = 8;
   } else if ( s.compareTo("hba") < 0 ) {
    m = 9;
   } else if ( s.compareTo("ioa") < 0 ) {
    m = 10;
   } else if ( s.compareTo("mba") < 0 ) {
    m = 11;
   } else if ( s.compareTo("pba") < 0 ) {
    m = 12;
   } else if ( s.compareTo("pfa") < 0 ) {
    m = 13;
   } else if ( s.compareTo("psa") < 0 ) {
    m = 14;
   } else if ( s.compareTo("res") < 0 ) {
    m = 15;
   } else if ( s.compareTo("rfa") < 0 ) {
    m = 16;
   } else if ( s.compareTo("sba") < 0 ) {
    m = 17;
   } else if ( s.compareTo("sua") < 0 ) {
    m = 18;
   } else if ( s.compareTo("uns") < 0 ) {
    m = 19;
   } else  {
    m = 20;
   }

   return m;
  }

  // Uppercases only the first character and keeps the rest, so "an apple" becomes "An apple". s
  // must be non-empty, because charAt(0) throws on "".
  private String cap(String s) {    
   char ch = s.charAt(0);
   if ( Character.isLowerCase(ch)) {
    ch = Character.toUpperCase(ch);
   }
   return ch+s.substring(1);
  }

  // Lowercases only the first character, so "NASA" becomes "nASA"; like cap, it needs a non-empty
  // s.
  private String low(String s) {    
   char ch = s.charAt(0);
   if ( Character.isUpperCase(ch)) {
    ch = Character.toLowerCase(ch);
   }
   return ch+s.substring(1);
  }

  // Lowercases a two-character string; any other length gives "", which getM would map to table 0.
  private String low2(String s) {    
   String ch = "";

   if ( s.length() == 2 ) {
    char ch1 = s.charAt(0);
    char ch2 = s.charAt(1);

    ch1 = Character.toLowerCase(ch1);
    ch2 = Character.toLowerCase(ch2);
    ch=ch1+String.valueOf(ch2);
   }

   return ch;
  }

  // Lowercases a three-character string; any other length gives "", which getX would map to table
  // 0.
  private String low3(String s) {    
   String ch = "";

   if ( s.length() == 3 ) {
    char ch1 = s.charAt(0);
    char ch2 = s.charAt(1);
    char ch3 = s.charAt(2);

    ch1 = Character.toLowerCase(ch1);
    ch2 = Character.toLowerCase(ch2);
    ch3 = Character.toLowerCase(ch3);

    ch=ch1+String.valueOf(ch2)+String.valueOf(ch3);
   }

   return ch;
  }

  // Below 127, every character that is not a letter or digit separates words, except the
  // apostrophe and @, so "don't" stays one word. Every character from 127 up, such as é, counts as
  // part of a word.
  private boolean isSeperator(char ch) {    
   if  ( ch < 127) {
    if ( !Character.isLetterOrDigit(ch) && (ch != '\'') && (ch != '@')) {
     return true;
    }
   }

   return false;
  }

  // Finds the first key row whose second character equals ch and returns that row's first
  // character as a string, but only if it is one of c, e, o, d, l, m, n, r, s or t; otherwise it
  // returns "".
  private String doubledKey(char ch) {    
   String st = "";
   for ( int i = 0; i < key.length; i++) {
    if ( key[i][1] == ch ) {
     switch(key[i][0]) {
     case 'c':
     case 'e':
     case 'o':
     case 'd':
     case 'l':
     case 'm':
     case 'n':
     case 'r':
     case 's':
     case 't':
      st = String.valueOf(key[i][0]);
      break;
     default:
      break;
     }
     // This break leaves the loop at the first matching row, so a later row with an accepted
     // letter is never checked.
     break;
    }
   }
   return st;
  }

  // com is the cmps of the last good result. It sets where the doubled-key scan starts and seeds
  // com1, and it is cleared on empty composing or when the dbl state is dropped.
  private String com="";
  // dbl is the doubled text of the last doubled success, and dblnum counts such successes since
  // the last reset; both are cleared along with com.
  private String dbl="";
  private int dblnum = 0;
  // autoup is written only inside preWord, so it always reflects the most recent preWord call,
  // whether that came from CandidateList or addUsDb.
  private boolean autoup = false;
  // prlist is the last good list, held by reference. It is replaced on each good result, reused by
  // fallbacks that find nothing, and set to null when delUsDb removes a row.
  private List<String> prlist = null;
  // Both counters are reset on empty composing, and missCount is also reset on every good result.
  private int missCount = 0, shortCount = 0;
  // VH stays off until sendKeys sets it from its 33rd character.
  private boolean VH = false;

  // Finds s in the WNETw table picked by getWW and splits column 1 of that row on commas. Each
  // number is looked up in the WNETm table picked by getWM, and column 1 of each found row is
  // added as "k. text" followed by a blank line. Returns null when s has no row, and "" when none
  // of its numbers has a row.
  @Override
  public String GetMeaning(String s) throws RemoteException {

   String s1, str;
   str = "";

   int n = getWW(s);

   String sql0 = "select * from WNETw"+n+" where upper(eng) = upper(?)";

   Cursor cc0 = wwDB.rawQuery(sql0, new String[] {s});

   if ( cc0.getCount() == 0 ) {
    s1 = null;
   } else {
    cc0.moveToFirst();

    String[] stp = cc0.getString(1).split(",");

    for ( int i = 0; i < stp.length; i++) {
     int x = 0;

     try {
      // A piece that is not a number stays 0, which is below the first bound, so getWM sends it to
      // WNETm0.
      x = Integer.parseInt(stp[i]);
     } catch ( Exception e ) {}

     int m = getWM(x);

     String sql = "select * from WNETm"+m+" where num = "+x;
     Cursor cc = wmDB.rawQuery(sql, null);

     if ( cc.getCount() > 0 ) {
      cc.moveToFirst();
      s1 = cc.getString(1);

      // k is the piece's position in the list, so a missing row leaves a gap: "1. ..." may be
      // followed by "3. ...".
      str = str+(i+1)+". "+s1+"\n\n";
     }

     cc.close();
    }

    s1 = str;
   }

   cc0.close();

   return s1;
  }

  @Override
  public String GetDsc(String hanja) throws RemoteException {
   return null;
  }
  @Override
  public List<String> GetSim(String hanja) throws RemoteException {
   return null;
  }
  @Override
  public List<String> GetHangul(String hanja, int du) throws RemoteException {
   return null;
  }

  // Picks the WNETw table by comparing str, ignoring case, with each bound in turn: the first
  // bound that str does not sort after gives the index, and a word after the last bound gets
  // bounds.length. Example: "apple" sorts after "adenoidal", "Aldrovanda", "anathematise" and
  // "aposiopesis" but before "asparaginase", giving 4.
  private int getWW(String str) {
   String[] bounds = {"adenoidal", "Aldrovanda", "anathematise", "aposiopesis", "asparaginase", 
     "azoturia", "bearnaise", "birdbrain", "botanic", "bullethead", 
     "cannibal", "Ceftin", "Chin", "closeness", "compositor", 
     "Copepoda", "criminalization", "dactylic", "demarcate", "dictatorial", 
     "distressing", "Duncan", "embellish", "equiprobable", "expiation", 
     "FET", "Fonteyn", "Fusanus", "girandole", "griddle", 
     "haphazardly", "Heteromyidae", "hudud", "Illyrian", "inefficient", 
     "intrasentential", "joist", "Kokka", "lechery", "liturgics", 
     "mackerel", "marvelously", "mesmerise", "mithramycin", "Muhammadanism",
     "needful", "nonperformance", "officiously", "outmaneuver", "Papio", 
     "pennyroyal", "phrenitis", "plower", "pratincole", "proscribed", 
     "Q", "reattribute", "reproducibly", "robotlike", "sampling", 
     "screamingly", "shackle", "Sinology", "solemnly", "sporty", 
     "Stradavarius", "supermarketeer", "tambourine", "thalmencephalon", "Tomistoma", 
     "triploid", "unbaffled", "uninhabited", "untufted", "verminous", 
     "Washingtonian", "woodcreeper"};

   int n = bounds.length;
   for ( int i = 0; i < bounds.length; i++ ) {
    if ( str.compareToIgnoreCase(bounds[i]) <= 0 ) {
     n = i;
     break;
    }
   }

   return n;
  }

  // The same first-bound scan over numbers: an x at or below a bound gets that bound's index, and
  // an x above the last bound gets bounds.length. Example: 100300000 is above 100210724 and not
  // above 100399446, giving 1.
  private int getWM(int x) {
   int[] bounds = {100210724, 100399446, 100581091, 100765595, 100956596, 
     101146227, 101339500, 101532896, 101722275, 101902119, 102070066, 102244831, 102409675, 102584012, 102750142, 
     102912408, 103079980, 103250767, 103412053, 103577461, 103745226, 103913109, 104076869, 104238966, 104404609, 
     104573669, 104732322, 104905467, 105089343, 105285659, 105471189, 105673182, 105897810, 106090417, 106271618, 
     106453175, 106610414, 106792879, 106970967, 107135132, 107277275, 107426613, 107624978, 107821011, 108033409, 
     108235969, 108457377, 108648921, 108836538, 109008112, 109173005, 109334233, 109493539, 109651045, 109819230, 
     109980824, 110145604, 110331014, 110505858, 110681095, 110910324, 111119244, 111329434, 111541216, 111749745, 
     111957358, 112164503, 112376530, 112557169, 112736741, 112916378, 113073707, 113253484, 113441081, 113610966, 
     113785249, 113970420, 114139780, 114313326, 200061661, 200270816, 200470030, 200666866, 200880979, 201082174, 
     201264145, 201455049, 201648594, 201853896, 202042874, 202246645, 202450829, 202654580, 300136577, 300303313, 
     300472367, 300646003, 300824748, 300993038, 301164372, 301337721, 301497146, 301671187, 301841054, 302009946, 
     302166445, 302330773, 302492743, 302619312, 302752149, 302886364, 400044377, 400184041, 400327476, 400470589};

   int n = bounds.length;

   for (int i = 0; i < bounds.length; i++ ) {
    if ( x <= bounds[i] ) {
     n = i;
     break;
    }
   }

   return n;
  }
 };

 /**
  * Writes the gunzipped content of an asset to dbf, but only when dbf does not exist yet.
  * IOException and FileNotFoundException are caught inside the method.
  */
 private void copyDB(File dbf, String asset) {
  if (!dbf.exists()) {
   File f = dbf.getParentFile();
   // A plain file sitting at the parent path is deleted so that mkdirs can create the directory
   // there.
   if ( !f.isDirectory()) {
    f.delete();
   }
   if (!f.exists()) { 
    f.mkdirs();
   } 

   InputStream myInput = null;
   GZIPInputStream zis = null;
   BufferedInputStream bis = null;

   try {
    myInput = getResources().getAssets().open(asset);

    bis = new BufferedInputStream(myInput);
    // Wrapping the stream in GZIPInputStream means the bytes written to dbf are the decompressed
    // content of the asset.
    zis = new GZIPInputStream(bis);
   } catch (IOException e1) {
   }

   // Set the output file stream up:
   OutputStream myOutput;
   try {
    myOutput = new FileOutputStream(dbf);

    // Transfer the unzipped bytes 1 kB at a time
    byte[] buffer = new byte[1024];
    int length;
    try {
     while ((length = zis.read(buffer)) > 0) {
      myOutput.write(buffer, 0, length);
     }

     // Close the streams
     myOutput.flush();
     myOutput.close();

     zis.close();
     bis.close();
     myInput.close();

    } catch (IOException e) {
    }
   } catch (FileNotFoundException e) {
   }

  }
 } 

 /**
  * Runs on each bind. A database file already present is left untouched, so the learned words in
  * usdb.db survive later binds, and only the read handles are opened afresh.
  */
 @Override
 public IBinder onBind(Intent intent) {
  File dbf = getDatabasePath("dcte.db");
  if (!dbf.exists()) {
   copyDB(dbf, "edctf1s.jpg");
  }

  File dbf1 = getDatabasePath("dcte1.db");
  if (!dbf1.exists()) {
   copyDB(dbf1, "edctf2s.jpg");
  }

  File dbf2 = getDatabasePath("dcte2.db");
  if (!dbf2.exists()) {
   copyDB(dbf2, "edctf3s.jpg");
  }

  // usdb.db is not copied from an asset but created through DBHlpu's writable handle, with 27
  // tables usTB0 to usTB26. Their column order (cr, c, af1 to af5) is what the select * readers in
  // CandidateList and addUsDb index into.
  File dbfu = getDatabasePath("usdb.db");
  if (!dbfu.exists()) {

   SQLiteDatabase wDB = DBHlpu.getWritableDatabase();

   for ( int i = 0; i < 27; i++) {
    wDB.execSQL("create table usTB"+i+"(cr text not null, c integer not null, af1 text not null, af2 text not null, af3 text not null, af4 text not null, af5 text not null);");
   }
  }

  File dbfm = getDatabasePath("wnetm.db");
  if (!dbfm.exists()) {
   copyDB(dbfm, "wnetm.jpg");
  }

  File dbfw = getDatabasePath("wnetw.db");
  if (!dbfw.exists()) {
   copyDB(dbfw, "wnetw.jpg");
  }

  // The read handles are opened only after every file above is in place.
  rDB = DBHlp.getReadableDatabase();
  rDB1 = DBHlp1.getReadableDatabase();
  rDB2 = DBHlp2.getReadableDatabase();
  uDB = DBHlpu.getReadableDatabase();
  wmDB = DBHlpm.getReadableDatabase();
  wwDB = DBHlpw.getReadableDatabase();
  // The same binder instance is returned every time, so all bound clients share its state.
  return myBinder;
 }
}
