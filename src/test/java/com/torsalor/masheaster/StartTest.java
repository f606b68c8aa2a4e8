package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: `mvn -B test -Dtest=StartTest` runs the launcher screen until Home opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLoadsTheDatabaseAndOpensHome() throws Exception {
		// no question selected: the defaults at positions 0, 8 and 9 are taken and written back
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).open();
		for (String id : new String[] { "0", "8", "9" }) {
			db.updateQuestionDataRow(id, "0");
		}
		db.close();

		Intent next = Launch.start();

		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		assertEquals(10, SplashScreen.questionList.size());
		assertEquals(3, SplashScreen.selectedQuestions.size());
		assertEquals("01000000011", Launch.flags());
		assertTrue(SplashScreen.boylist.contains("Tom"));
		Robolectric.buildActivity(Home.class, next).setup();
	}
}
