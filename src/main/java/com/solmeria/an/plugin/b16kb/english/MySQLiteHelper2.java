package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;

/** Opens dcte2.db, the third file of the word dictionary. */
public class MySQLiteHelper2 extends MySQLiteHelper {
	public MySQLiteHelper2(Context context) {
		super(context, "dcte2.db");
	}
}
