package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;

/** Opens wnetw.db, the words that the meanings belong to. */
public class MySQLiteHelperww extends MySQLiteHelper {
	public MySQLiteHelperww(Context context) {
		super(context, "wnetw.db");
	}
}
