/*
 * Runs one of two jobs for an AdActivity, chosen by kind. A kind of 0 calls its loadUserInit. Any
 * other kind checks the comic.db database file and rebuilds it through LitePal when the file is
 * empty, when it cannot be opened, or when a table fails a COUNT query. Each rebuild deletes the
 * file, reinitializes LitePal with the application instance and calls getDatabase so that a fresh
 * database is opened.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qc.common.ui.activity.AdActivity;

import java.io.File;
import java.util.Objects;

import org.litepal.LitePal;

import the.one.base.BaseApplication;

public final class AdActivityTask implements Runnable {
	public final int kind;
	public final AdActivity target;

	public AdActivityTask(AdActivity activity, int kind) {
		this.kind = kind;
		this.target = activity;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				target.loadUserInit();
				break;
			}
			default: {
				Context context = target;
				// This check sits outside the try, so a null activity fails the task rather than
				// causing a rebuild.
				Objects.requireNonNull(context);
				try {
					File databasePath = context.getDatabasePath("comic.db");
					// A missing file is left alone rather than created here.
					if (!databasePath.exists()) {
						return;
					}
					if (databasePath.length() == 0) {
						databasePath.delete();
						LitePal.initialize(BaseApplication.getInstance());
						LitePal.getDatabase();
					} else {
						SQLiteDatabase db = LitePal.getDatabase();
						if (db == null || !db.isOpen()) {
							databasePath.delete();
							LitePal.initialize(BaseApplication.getInstance());
							LitePal.getDatabase();
						} else {
							// A table that cannot be queried means the database is broken and is recreated
							String[] tables = new String[]{"comic", "novel", "video", "comicinfo", "novelinfo", "videoinfo"};
							// Checks stop at the first failing table. For example, if video fails,
							// comic and novel have already passed and comicinfo and later tables
							// are not queried.
							for (String table : tables) {
								try {
									Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
									if (cursor != null) {
										cursor.close();
									}
								} catch (Exception e) {
									databasePath.delete();
									LitePal.initialize(BaseApplication.getInstance());
									LitePal.getDatabase();
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					// Runs when opening or probing throws outside the per-table catch. The same
					// delete-and-recreate runs, and a failure there is only printed.
					try {
						File databasePath = context.getDatabasePath("comic.db");
						if (databasePath.exists()) {
							databasePath.delete();
						}
						LitePal.initialize(BaseApplication.getInstance());
						LitePal.getDatabase();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				break;
			}
		}
	}
}
