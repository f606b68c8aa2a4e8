/*
 * Checks the question picker: rows show a check mark for selected questions, and taps toggle them.
 * At most six stay picked, with the oldest dropped first, and leaving with fewer than three
 * restores the default picks. Play and the back key both write the flags to QuestionMaster and
 * rebuild the selected list.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.torsalor.data.AnswerOpt;
import com.torsalor.data.QuestionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pick is a Pro screen that the free Home does not open: started directly, behind that gate. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {

	private Pick pick;
	private ListView list;

	@Before
	public void open() throws Exception {
		// Launch.start loads the questions with 0, 8 and 9 selected; Pick lists ids 0 to 9 at
		// positions 0 to 9.
		Launch.start();
		pick = Robolectric.buildActivity(Pick.class).setup().get();
		list = pick.findViewById(R.id.lstqueList);
	}

	@Test
	public void listsTogglesStoresAndOpensPlay() throws Exception {
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, check(0));
		assertEquals(View.GONE, check(3));

		tap(3);
		tap(5);
		// A second tap on the same row unselects it again.
		tap(5);
		assertEquals(View.VISIBLE, check(3));
		assertEquals(View.GONE, check(5));

		Play.ansOptList.add(new AnswerOpt("0", new String[4]));
		pick.findViewById(R.id.btnplay).performClick();
		// Flags run for ids -1 and then 0 to 9: a 1 at ids 0, 3, 8 and 9, and selectedQuestions
		// holds those four.
		assertEquals("01001000011", Launch.flags());
		assertEquals(4, SplashScreen.selectedQuestions.size());
		assertTrue(Play.ansOptList.isEmpty());
		Intent play = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertEquals(Play.class.getName(), play.getComponent().getClassName());
		assertEquals("pick", play.getStringExtra("screenname"));

		// RESULT_OK, which Play's Pick button returns, keeps Pick open; RESULT_CANCELED closes it
		// too.
		shadowOf(pick).receiveResult(play, Activity.RESULT_OK, null);
		assertFalse(pick.isFinishing());
		shadowOf(pick).receiveResult(play, Activity.RESULT_CANCELED, null);
		assertTrue(pick.isFinishing());
	}

	@Test
	public void atMostSixPicksAndTheDefaultsUnderThree() throws Exception {
		// picked at start: 0, 8, 9; three more fill it, a seventh drops the oldest (0)
		tap(1);
		tap(2);
		tap(3);
		tap(4);
		assertFalse(SplashScreen.questionList.get(0).isSelected());
		assertTrue(SplashScreen.questionList.get(4).isSelected());

		// down to 3 and 4: the back key stores them and adds the defaults 0, 8 and 9
		tap(8);
		tap(9);
		tap(1);
		tap(2);
		pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Taps on 8, 9, 1 and 2 leave 3 and 4, and the defaults bring the set to five, a 1 at ids
		// 0, 3, 4, 8 and 9.
		assertEquals("01001100011", Launch.flags());
		assertEquals(5, SplashScreen.selectedQuestions.size());
		assertTrue(pick.isFinishing());
	}

	@Test
	public void defaultsAddedForPlayCountTowardsTheSix() {
		// down to one pick: Play adds 8 and 9 back, and they count when picking goes on
		tap(8);
		tap(9);
		pick.findViewById(R.id.btnplay).performClick();
		// Play puts 8 and 9 back after the taps leave only 0, and RESULT_OK keeps Pick open with
		// those three picked.
		shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		tap(1);
		tap(2);
		tap(3);
		tap(4);
		// Counted from the in-memory list: 0, 8, 9, 1, 2 and 3 fill six, then 4 drops 0, so six
		// remain.
		int selected = 0;
		for (QuestionData question : SplashScreen.questionList) {
			selected += question.isSelected() ? 1 : 0;
		}
		assertEquals(6, selected);
		assertFalse(SplashScreen.questionList.get(0).isSelected());
	}

	private void tap(int position) {
		// Each row view is taken fresh from the adapter, and the position also serves as the item
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private int check(int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.iBtncheck).getVisibility();
	}
}
