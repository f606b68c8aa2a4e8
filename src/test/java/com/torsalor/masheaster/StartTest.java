package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.torsalor.data.QuestionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;

/** The app's start: run it with `mvn -B test -Dtest=StartTest`. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLoadsTheDatabaseAndOpensHome() throws Exception {
		// a first run with no question selected: the defaults at positions 0, 8 and 9 are taken
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).open();
		for (String id : new String[] { "0", "8", "9" }) {
			db.updateStationDataRow(id, "0");
		}
		db.close();

		Intent next = Launch.start();

		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertEquals(10, SplashScreen.questionList.size());
		assertEquals(3, SplashScreen.selectedQuestions.size());
		assertTrue(SplashScreen.boylist.contains("Tom"));
		Cursor c = db.open().getAllQuestion();
		int selected = 0;
		while (c.moveToNext()) {
			selected += c.getString(4).equals("1") ? 1 : 0;
		}
		assertEquals(3, selected);
		Robolectric.buildActivity(Home.class, next).setup();
	}
}
