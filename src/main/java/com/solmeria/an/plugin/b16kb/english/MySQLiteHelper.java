package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens dcte.db, the first file of the word dictionary, and is the base of the other five
 * helpers, one for each file. DctService.onBind prepares each file and its tables, so the
 * helpers create nothing.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	public MySQLiteHelper(Context context) {
		this(context, "dcte.db");
	}

	protected MySQLiteHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
