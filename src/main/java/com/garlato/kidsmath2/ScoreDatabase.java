/*
 * Stores quiz attempts as rows of one SQLite table, MATH, and reads them back as cursors. A caller
 * builds the object with a Context, then calls open() or openWritable(). Either call creates a
 * DatabaseHelper and keeps the handle it returns in database, which saveResult and every query
 * use. Until one of them runs, database is null and every other method throws
 * NullPointerException. The read methods form two families keyed by LEVEL and LEVEL_STEP_OK: the
 * newest passing row for a pair, and a count of all rows for a pair, each with its level text and
 * step number fixed in the SQL.
 */
package com.garlato.kidsmath2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDatabase {

	/**
	 * Kept only so that open() and openWritable() can build the helper later; the constructor
	 * itself touches no files.
	 */
	private Context context;
	/**
	 * Shared by every insert and query; it holds whichever handle the latest open() or
	 * openWritable() call obtained.
	 */
	private SQLiteDatabase database ;
	/**
	 * Replaced on each open call, so close() closes only the most recent helper and the database
	 * it handed out.
	 */
	private DatabaseHelper dbHelper;
	public ScoreDatabase(Context context)
	{
		this.context = context;
	} 
	/**
	 * SQLiteOpenHelper opens the file lazily on the first getReadableDatabase or
	 * getWritableDatabase call. It runs onCreate when the database is new, and onUpgrade when the
	 * stored version is lower than the version passed in.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper
	{

		DatabaseHelper ( final Context context, final String name, final SQLiteDatabase.CursorFactory factory,
				final int version)
		{
			super(context, name, factory, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is AUTOINCREMENT, so ids rise with insert order; the "ORDER BY _id DESC" queries
			// rely on that to mean newest first. LEVEL, DATE and RESULT are NOT NULL, so an insert
			// with a null in any of them is rejected.
			db.execSQL("CREATE TABLE MATH " +
					"(_id" +
					" INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "LEVEL TEXT NOT NULL, CORRECT INTEGER, INCORRECT INTEGER, DATE TEXT NOT NULL, PERCENTAGE INTEGER, RESULT TEXT NOT NULL, LEVEL_STEP INTEGER, LEVEL_STEP_OK INTEGER);");
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Every stored row is discarded on upgrade, so raising the version wipes all history
			// before the table is rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS MATH");
			onCreate(db);
		}

	}

	
	/**
	 * Writes one attempt and returns the new row's _id, or -1 when SQLiteDatabase.insert fails,
	 * for example when level, date or result is null and breaks a NOT NULL rule. Each key must
	 * match a column name in onCreate exactly. Later lookups compare LEVEL and RESULT as
	 * case-sensitive text, so a row saved with "pass" is not found by the 'Pass' queries.
	 */
	public long saveResult(String level,int correct,int incorrect,String date,int percentage,String result,int levelStep,int levelStepOk)
	{
		ContentValues conten = new ContentValues();
		conten.put("LEVEL", level);
		conten.put("CORRECT", correct);
		conten.put("INCORRECT", incorrect);
		conten.put("DATE", date);
		conten.put("PERCENTAGE", percentage);
		conten.put("RESULT", result);
		conten.put("LEVEL_STEP", levelStep);
		conten.put("LEVEL_STEP_OK", levelStepOk);
		return database.insert("MATH", null, conten);
	}
	public void open()
	{
		// These two values are repeated in openWritable(); both places must match. A higher
		// version in either one runs onUpgrade and drops the table.
		String DATABASE_NAME="KIDSNUMBERCAMBODIA";
		int DATABASE_VERSION=2;
		dbHelper = new DatabaseHelper(context,DATABASE_NAME,null, DATABASE_VERSION);
		// The platform usually returns the same writable handle here, falling back to read-only
		// only when it cannot write, such as on a full disk. That is why saveResult works after
		// open().
		database = dbHelper.getReadableDatabase();
	}
	/**
	 * The cursor holds at most one row: the highest _id where LEVEL is 'Easy', RESULT is 'Pass'
	 * and LEVEL_STEP_OK is 1. If passes were saved as ids 3 and 7, only row 7 comes back. With no
	 * match the cursor is empty, so callers must check moveToFirst() before reading a column.
	 */
	public Cursor lastEasyStep1Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=1 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep2Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=2 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep3Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=3 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep4Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=4 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep5Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=5 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep6Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=6 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep7Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=7 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep8Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=8 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}


	/**
	 * The Expert family is split into two groups: steps 5 to 10 appear here, and steps 1 to 4
	 * appear further down. All of them follow the same newest-pass rule as the Easy family.
	 */
	public Cursor lastExpertStep5Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=5 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep6Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=6 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastExpertStep7Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=7 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep8Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=8 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep9Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=9 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep10Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=10 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	/**
	 * Easy steps 9 and 10 sit apart from steps 1 to 8, but they use the same query shape.
	 */
	public Cursor lastEasyStep9Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=9 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastEasyStep10Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Easy' AND RESULT='Pass' AND LEVEL_STEP_OK=10 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	/**
	 * The Normal family runs in order from step 1 to step 10. Only the level text changes from the
	 * Easy family.
	 */
	public Cursor lastNormalStep1Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=1 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep2Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=2 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep3Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=3 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastNormalStep4Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=4 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep5Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=5 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep6Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=6 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep7Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=7 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep8Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=8 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastNormalStep9Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=9 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastNormalStep10Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Normal' AND RESULT='Pass' AND LEVEL_STEP_OK=10 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	/**
	 * The Hard family covers steps 1 to 10. Each query filters on RESULT='Pass', so failed
	 * attempts at a step are never returned.
	 */
	public Cursor lastHardStep1Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=1 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep2Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=2 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastHardStep3Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=3 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep4Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=4 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep5Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=5 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep6Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=6 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep7Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=7 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep8Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=8 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastHardStep9Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=9 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastHardStep10Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Hard' AND RESULT='Pass' AND LEVEL_STEP_OK=10 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	/**
	 * These finish the Expert family for steps 1 to 4.
	 */
	public Cursor lastExpertStep1Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=1 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep2Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=2 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);	
	}
	public Cursor lastExpertStep3Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=3 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	public Cursor lastExpertStep4Pass()
	{
		String query = 
				"SELECT * FROM MATH WHERE LEVEL='Expert' AND RESULT='Pass' AND LEVEL_STEP_OK=4 ORDER BY _id DESC LIMIT 1";
		return database.rawQuery(query,null);
	}
	
	/**
	 * Same setup as open(), except that it asks for a writable handle, which throws if the file
	 * cannot be opened for writing. It returns this so that a call can be chained onto it.
	 */
	public ScoreDatabase openWritable()
	{
		String DATABASE_NAME="KIDSNUMBERCAMBODIA";
		int DATABASE_VERSION=2;
		dbHelper = new DatabaseHelper(context,DATABASE_NAME,null, DATABASE_VERSION);
		database = dbHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Throws NullPointerException if no open method ran first. Cursors already returned by this
	 * object should not be read after this call.
	 */
	public void close()
	{
		dbHelper.close();
	}
	/**
	 * Returns at most the 15 newest rows, newest first, with all nine columns. If ids 1 to 20
	 * exist, the cursor holds ids 20 down to 6. The _id column is included because cursor adapters
	 * need a column with that name.
	 */
	public Cursor queryRecent()
	{
		String columns[] = new String[] {
				"_id", "LEVEL", "CORRECT","INCORRECT","DATE","PERCENTAGE","RESULT","LEVEL_STEP","LEVEL_STEP_OK"
		};
		// The limit goes to SQLite as the text "15", and the trailing space in the ORDER BY clause
		// does no harm.
		return database.query("MATH",columns,null,null,null,null,"_id DESC ","15");
	}
	/**
	 * count(*) always yields exactly one row and one column, with 0 when nothing matches, so
	 * moveToFirst() then getInt(0) is always valid here. Unlike the last-pass queries, these
	 * counts ignore RESULT and include failed attempts.
	 */
	public Cursor countEasyStep1()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=1";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep2()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=2";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep3()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=3";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep4()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=4";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep5()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=5";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep6()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=6";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep7()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=7";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep8()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=8";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep9()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=9";
		return database.rawQuery(query,null);
	}
	public Cursor countEasyStep10()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Easy' AND LEVEL_STEP_OK=10";
		return database.rawQuery(query,null);
	}
	/**
	 * The Normal count family covers steps 1 to 10, with the same one-row result as the Easy
	 * counts.
	 */
	public Cursor countNormalStep1()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=1";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep2()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=2";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep3()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=3";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep4()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=4";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep5()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=5";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep6()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=6";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep7()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=7";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep8()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=8";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep9()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=9";
		return database.rawQuery(query,null);
	}
	public Cursor countNormalStep10()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Normal' AND LEVEL_STEP_OK=10";
		return database.rawQuery(query,null);
	}
	/**
	 * The Hard count family covers steps 1 to 10. For example, two passes and one fail saved at
	 * step 4 give 3 from countHardStep4.
	 */
	public Cursor countHardStep1()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=1";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep2()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=2";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep3()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=3";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep4()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=4";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep5()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=5";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep6()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=6";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep7()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=7";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep8()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=8";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep9()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=9";
		return database.rawQuery(query,null);
	}
	public Cursor countHardStep10()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Hard' AND LEVEL_STEP_OK=10";
		return database.rawQuery(query,null);
	}
	/**
	 * The Expert count family covers steps 1 to 10. A step number with no saved rows still returns
	 * a single row holding 0.
	 */
	public Cursor countExpertStep1()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=1";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep2()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=2";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep3()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=3";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep4()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=4";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep5()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=5";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep6()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=6";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep7()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=7";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep8()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=8";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep9()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=9";
		return database.rawQuery(query,null);
	}
	public Cursor countExpertStep10()
	{
		String query = 
				"SELECT count(*) FROM MATH WHERE LEVEL='Expert' AND LEVEL_STEP_OK=10";
		return database.rawQuery(query,null);
	}
}
