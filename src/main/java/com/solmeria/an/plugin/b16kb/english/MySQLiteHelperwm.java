/*
 * Supplies wnetm.db to the shared base helper, with its version 1 and its empty create and upgrade
 * steps.
 */
package com.solmeria.an.plugin.b16kb.english;

import android.content.Context;

/** Opens wnetm.db, the meanings. */
public class MySQLiteHelperwm extends MySQLiteHelper {
	public MySQLiteHelperwm(Context context) {
		super(context, "wnetm.db");
	}
}
