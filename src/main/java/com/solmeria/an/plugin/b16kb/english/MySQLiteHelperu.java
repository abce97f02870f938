package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;

/** Opens usdb.db, the learned words. */
public class MySQLiteHelperu extends MySQLiteHelper {
	public MySQLiteHelperu(Context context) {
		super(context, "usdb.db");
	}
}
