package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;

/** Opens dcte1.db, the second file of the word dictionary. */
public class MySQLiteHelper1 extends MySQLiteHelper {
	public MySQLiteHelper1(Context context) {
		super(context, "dcte1.db");
	}
}
