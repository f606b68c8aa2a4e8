/*
 * Loads question rows and boy names from the database on a background thread into static lists
 * that other screens read, then opens Home after two seconds. onCreate opens the DBHelper before
 * the thread starts; the thread reads, may save default selections, and closes the helper.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import com.torsalor.data.QuestionData;

import java.sql.SQLException;
import java.util.ArrayList;

public class SplashScreen extends Activity {

	/**
	 * Volatile because the loader thread sets it and onDestroy reads it on the main thread.
	 */
	private volatile boolean loaded = false;
	private Handler handler;
	private DBHelper dbHelper = null;
	/**
	 * These are positions in questionList, not question ids, so the list needs at least ten
	 * entries for index 9.
	 */
	private int[] defaultIndex = new int[] { 0, 8, 9 };

	public static boolean vflag = false;
	public static ArrayList<QuestionData> selectedQuestions = new ArrayList<QuestionData>();
	public static ArrayList<QuestionData> questionList = new ArrayList<QuestionData>();
	public static ArrayList<String> boylist;
	public static ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		handler = new Handler();

		boylist = new ArrayList<String>();
		try {
 
			dbHelper = new DBHelper(SplashScreen.this);
			dbHelper.open();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		new Thread(new Runnable() {

			@Override
			public void run() {

				questionList = new ArrayList<QuestionData>();
				selectedQuestions = new ArrayList<QuestionData>();

				Cursor cursor = dbHelper.getAllQuestion();
				if (cursor != null && cursor.getCount() > 0) {

					cursor.moveToFirst();

					for (int i = 0; i < cursor.getCount(); i++) {

						cursor.moveToPosition(i);

						QuestionData qobj = new QuestionData();
						qobj.setId(cursor.getString(0));
						qobj.setQuestion(cursor.getString(1));
						qobj.setQuestionStr(cursor.getString(2));
						qobj.setDisplay(cursor.getString(3));

						// Rows with id "-1" are left out of both lists, which shifts the positions
						// that defaultIndex refers to; a column 4 value of "1" marks a selected
						// question.
						if (!cursor.getString(0).equals("-1")) {

							if (cursor.getString(4).equals("1")) {
								qobj.setSelected(true);
								selectedQuestions.add(qobj);
							} else {
								qobj.setSelected(false);
							}

							questionList.add(qobj);
						}
					}
				}
				if (cursor != null) cursor.close();

				// fall back to the default questions when fewer than three are selected
				if (selectedQuestions.size() < 3) {
					// Each fallback not yet selected is marked, saved as "1" and appended, so none
					// is added twice; two selected non-default questions end up as five.
					for (int i = 0; i < 3; i++) {
						int c = defaultIndex[i];
						if (!questionList.get(c).isSelected()) {
							questionList.get(c).setSelected(true);
							dbHelper.updateQuestionDataRow(questionList.get(c)
									.getId(), "1");
							selectedQuestions.add(questionList.get(c));
						}
					}
				}
				boylist = dbHelper.getAllBoy();
				dbHelper.close();
				loaded = true;
				if (loaded) {
					// The handler was created on the main thread in onCreate, so Home starts on
					// the UI thread 2000 ms after loading ends.
					handler.postDelayed(new Runnable() {

						public void run() {
							Intent intenthome = new Intent(SplashScreen.this,
									Home.class);
							startActivity(intenthome);
							finish();

						}
					}, 2000);
				}

			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// While the loader thread still runs, it closes the helper itself when it is done.
		if (loaded) {
			dbHelper.close();
		}
	}

}
