package com.torsalor.masheaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torsalor.data.JournalData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Wraps the prebuilt "Mash" database shipped in assets. open() copies it into the databases folder
 * on first use, and most queries reopen the handle if it is null or closed.
 */
public class DBHelper {

	private static String DATABASE_NAME = "Mash";
	private static int DATABASE_VERSION = 1;

	private static final String TABLE_JOURNAL = "Journal";
	private static final String TABLE_BOYS = "Boys";
	private static final String TABLE_QUESTIONMASTER = "QuestionMaster";
	private static final String TABLE_QUESTIONANSWER = "QuestionAnswer";

	/**
	 * checkDataBase and copyDataBase both build the file path from this and DATABASE_NAME. The
	 * constructor sets it to the Context's databases folder, where SQLiteOpenHelper keeps the file.
	 */
	private static String DB_PATH;

	private final Context context;

	private DatabaseHelper dataHelper;
	private SQLiteDatabase db;

	public DBHelper(Context ctx) {
		this.context = ctx;
		DB_PATH = ctx.getDatabasePath(DATABASE_NAME).getParent() + "/";
		dataHelper = new DatabaseHelper(context);
	}

	/**
	 * Helper class that actually creates and manages the provider's underlying
	 * data repository.
	 */

	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context myContext = null;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			myContext = context;
		}

		/**
		 * Left empty because the tables come from the copied asset file, not from SQL here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("DBHelper", "Upgrading database from version " + oldVersion
					+ " to " + newVersion
					+ ", which will destroy all old data");
			// Only calls onCreate, which runs no statements, so an upgrade leaves the tables as
			// they are.
			onCreate(db);
		}

		/**
		 * 
		 * Check whether or not database exist.
		 * 
		 */

		private boolean checkDataBase() {
			File f = new File(DB_PATH + DATABASE_NAME);
			return f.exists();
		}

		/**
		 * Overwrites the database file with the asset of the same name. Errors are logged and not
		 * rethrown, so the caller cannot tell whether the copy succeeded.
		 */
		private void copyDataBase() throws IOException {
			try {
				// Open your local db as the input stream
				InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
				// Path to the just created empty db
				String outFileName = DB_PATH + DATABASE_NAME;
				// Open the empty db as the output stream
				OutputStream myOutput = new FileOutputStream(outFileName);
				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, so the loop stops on any count that is not
				// above zero.
				while ((length = myInput.read(buffer)) > 0) {

					myOutput.write(buffer, 0, length);

				}

				// Close the streams
				myOutput.flush();
				myOutput.close();
				myInput.close();
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		}
	}

	/**
	 * create new journal entry to journal table.
	 * 
	 */
	public void createJournalRow(String id, String datef, String result) {

		try {

			ContentValues initialValues = new ContentValues();
			initialValues.put("SR_NO", id);
			initialValues.put("DATE_FIELD", datef);
			initialValues.put("RESULT_STR", result);
			// Uses db without reopening it, so open() must have been called first.
			db.insert(TABLE_JOURNAL, null, initialValues);

		} catch (Exception e) {

			Log.e("Create Row", e.toString());
		}

	}

	/**
	 * open data base
	 * 
	 * @throws SQLException
	 * 
	 */
	public DBHelper open() throws SQLException {

		try {

			boolean isExist = dataHelper.checkDataBase();
			// getWritableDatabase first creates the file at the path so the copy has a target. The
			// handle is then closed so the next open reads the copied contents.
			if (!isExist) {
				db = dataHelper.getWritableDatabase();
				dataHelper.copyDataBase();
				if (db.isOpen()) {
					db.close();
				}
			}
			// After a copy this reopens the database; when the file already exists, this is the
			// only open.
			db = dataHelper.getWritableDatabase();

		} catch (Exception e) {

			Log.e("########", e.toString());
		}

		// Returns this even if opening failed, in which case db may still be null.
		return this;
	}

	/**
	 * 
	 * Check is DB exist or not.
	 */
	public boolean isDBExist() {
		return dataHelper.checkDataBase();
	}

	/**
	 * close data base
	 * 
	 */
	public void close() {

		try {
			db.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * get all journal entries from journal table
	 * 
	 */
	public ArrayList<JournalData> getAllJournal() {

		ArrayList<JournalData> journalList = new ArrayList<JournalData>();
		try {
			// Reopens on demand so this still works after close().
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			Cursor c = db.query(TABLE_JOURNAL, new String[] { "DATE_FIELD",
					"RESULT_STR" }, null, null, null, null, null);

			// An empty table gives an empty list; null comes back only if the query throws.
			if (c != null && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					journalList.add(new JournalData(c.getString(0), c
							.getString(1)));
				}
			}
			c.close();
			return journalList;

		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * clear all journal entries from journal table
	 * 
	 */
	public void clearAllJournal() {
		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			db.delete(TABLE_JOURNAL, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all boy list from boys table
	 * 
	 */

	public ArrayList<String> getAllBoy() {

		ArrayList<String> boylist = new ArrayList<String>();
		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			Cursor c = db.query(TABLE_BOYS, new String[] { "field1" }, null,
					null, null, null, null);

			if (c != null && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					boylist.add(c.getString(0));
				}
			}
			c.close();
			return boylist;

		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * get all questions from questionMaster table
	 * 
	 */
	public Cursor getAllQuestion() {

		// Returns null if the query throws. The caller receives the open cursor.
		Cursor c = null;

		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			c = db.query(TABLE_QUESTIONMASTER, new String[] { "ID_NUM",
					"QUE_STR", "QUE_TITLE", "DISPLAY", "SELECTED" }, null,
					null, null, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * update the "SELECTED" flag of a question in questionMaster table
	 * 
	 */

	public void updateQuestionDataRow(String ID, String flag) {

		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}
			ContentValues initialValues = new ContentValues();
			// ID_NUM is written back with the same value, so only SELECTED changes on the matching
			// row.
			initialValues.put("ID_NUM", ID);
			initialValues.put("SELECTED", flag);
			db.update(TABLE_QUESTIONMASTER, initialValues, "ID_NUM=" + ID, null);
		} catch (Exception e) {
			Log.e("Exception in update query", e.toString());
		}

	}

	/************************************************/
	public void updateQuestionAnsRow(String ID, String answer) {

		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}
			ContentValues initialValues = new ContentValues();
			initialValues.put("ID_NUM", ID);
			initialValues.put("ANSWER", answer);
			db.update(TABLE_QUESTIONMASTER, initialValues, "ID_NUM=" + ID, null);
		} catch (Exception e) {
			Log.e("Exception in update query", e.toString());
		}

	}

	/**
	 * get Answer from QuestionAnswer table
	 * 
	 */

	public ArrayList<String> getAnswer(String ID) {

		ArrayList<String> anslist = new ArrayList<String>();
		Log.e("Id", ID);
		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			// Answers are read from column 1 of each row; with select *, that index depends on the
			// column order of QuestionAnswer.
			Cursor c = db.rawQuery("select * from QuestionAnswer where ID_NUM= ?",
					new String[] { ID });

			if (c != null && c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					String newStr = "";
					// Stored text encodes apostrophes as &apos;. For example, "Tom&apos;s" becomes
					// "Tom's".
					if (c.getString(1).contains("&apos;")) {
						newStr = c.getString(1).replace("&apos;", "'");

					} else {
						newStr = c.getString(1);
					}
					anslist.add(newStr);
				}
			}
			c.close();
			return anslist;

		} catch (Exception e) {
			Log.e("get Answer", e.toString());

			return null;
		}
	}

	/**
	 * get Phrase from questionMater table on basis of their id
	 * 
	 */

	public String getPhrase(String ID) {
		String phrase = null;
		Log.e("Id", ID);
		try {
			if (db == null || !db.isOpen()) {
				db = dataHelper.getWritableDatabase();
			}

			Cursor c = db.rawQuery("select PHRASE from QuestionMaster where ID_NUM= ?",
					new String[] { ID });

			if (c != null && c.getCount() > 0) {
				// If several rows match, the last one wins; if none match, the result is null.
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					phrase = c.getString(0);

				}
			}
			c.close();
			return phrase;

		} catch (Exception e) {
			Log.e("get Answer", e.toString());

			return null;
		}
	}

}
