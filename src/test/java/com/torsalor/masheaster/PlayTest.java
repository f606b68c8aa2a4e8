/*
 * Walks the answer-entry screen question by question. Each question's four fields start as
 * distinct answers from its pool, and a contact can fill a field. Continue saves the four answers
 * under the question id and moves on, Back shows the saved ones again, and after the last question
 * the spiral screen decides. It also covers the spinner display type and the mode opened from
 * Pick.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torsalor.data.QuestionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private static final int[] FIELDS = { R.id.edtans1, R.id.edtans2, R.id.edtans3, R.id.edtans4 };

	private Play play;

	@Before
	public void start() throws Exception {
		Launch.start();
		// Each test starts with no saved answers, so the first Continue stores its answers at
		// index 0.
		Play.ansOptList = new ArrayList<>();
	}

	@Test
	public void answersAreFilledPickedSavedAndBrowsed() throws Exception {
		open("home");
		// The first selected question, id 0, is titled with its number and its display text.
		assertEquals("1. Who will you marry?", text(R.id.topbar_title));
		List<String> first = answers();
		assertEquals(4, new HashSet<>(first).size());
		// This question draws four different answers from the shared boy names.
		assertTrue(SplashScreen.boylist.containsAll(first));

		play.findViewById(R.id.imgCont2).performClick();
		// The contact icon for field 2 opens ContactPage and first puts that same name list into
		// SplashScreen.list.
		IntentForResult contacts = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(ContactPage.class.getName(), contacts.intent.getComponent().getClassName());
		assertEquals(SplashScreen.boylist, SplashScreen.list);
		// The returned name fills field 2 only; field 1 is then edited by hand.
		shadowOf(play).receiveResult(contacts.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Noah"));
		assertEquals("Noah", text(R.id.edtans2));
		((EditText) play.findViewById(R.id.edtans1)).setText("Zed");

		play.findViewById(R.id.btnContinue).performClick();
		assertEquals("0", Play.ansOptList.get(0).getId());
		first.set(0, "Zed");
		first.set(1, "Noah");
		// The saved answers are the four field values in order, edits included.
		assertEquals(first, List.of(Play.ansOptList.get(0).getAnsOptList()));
		assertEquals("2. What will your job be?", text(R.id.topbar_title));
		// The second question's fields draw from DBHelper's pool for id "8".
		assertTrue(new DBHelper(play).getAnswer("8").containsAll(answers()));

		play.findViewById(R.id.btnBack).performClick();
		assertEquals("1. Who will you marry?", text(R.id.topbar_title));
		// Back shows the saved answers, not newly drawn ones.
		assertEquals(first, answers());

		// the dice re-rolls from the pool, not the saved answers
		play.findViewById(R.id.imgDice).performClick();
		assertTrue(SplashScreen.boylist.containsAll(answers()));

		play.findViewById(R.id.btnBack).performClick();
		// Back on the first question closes Play.
		assertTrue(play.isFinishing());
	}

	@Test
	public void afterTheLastQuestionTheSpiralDecides() {
		open("home");
		for (int i = 0; i < 3; i++) {
			play.findViewById(R.id.btnContinue).performClick();
		}
		IntentForResult spiral = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(SpiralCalculator.class.getName(), spiral.intent.getComponent().getClassName());
		// The spiral is started with request code 5; the last Continue also saves the third
		// question's answers.
		assertEquals(5, spiral.requestCode);

		// Replay: back on the last question, which plays again
		shadowOf(play).receiveResult(spiral.intent, Activity.RESULT_OK, null);
		// RESULT_OK (Replay) leaves Play on the last question.
		assertEquals("3. What car will you drive?", text(R.id.topbar_title));
		play.findViewById(R.id.btnContinue).performClick();
		assertEquals(5, shadowOf(play).getNextStartedActivityForResult().requestCode);
		// Playing the last question again replaces its saved answers instead of adding a fourth
		// entry.
		assertEquals(3, Play.ansOptList.size());

		// Home: Play closes
		shadowOf(play).receiveResult(spiral.intent, Activity.RESULT_CANCELED, null);
		// RESULT_CANCELED (Home) finishes Play.
		assertTrue(play.isFinishing());
	}

	@Test
	public void pickerTakesTheSpinnersAndSpecialTheFirstFour() {
		List<QuestionData> all = SplashScreen.questionList;
		SplashScreen.selectedQuestions = new ArrayList<>(List.of(all.get(1), all.get(2), all.get(8)));
		open("home");
		// Question id 1 shows spinners in place of the text fields.
		assertEquals(View.VISIBLE, play.findViewById(R.id.spinnerLayout).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.TextLayout).getVisibility());
		((Spinner) play.findViewById(R.id.spn1)).setSelection(2);
		((Spinner) play.findViewById(R.id.spn4)).setSelection(5);
		// Idling lets the spinner selection callbacks run before Continue reads them.
		shadowOf(Looper.getMainLooper()).idle();

		play.findViewById(R.id.btnContinue).performClick();
		// The spinner positions become the answers; spn2 and spn3 stay at 0.
		assertArrayEquals(new String[] { "2", "0", "0", "5" }, Play.ansOptList.get(0).getAnsOptList());
		assertEquals(View.GONE, play.findViewById(R.id.spinnerLayout).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.TextLayout).getVisibility());
		// Question id 2 hides both layouts and shows its own fixed four answers.
		assertEquals(List.of("Paris", "Hawaii", "Rome", "Tokyo"), answers());
	}

	@Test
	public void openedFromPickThePicksButtonReturnsOk() {
		open("pick");
		// Opened from Pick, Play has no Back button, and its Pick button returns OK and closes
		// Play.
		assertEquals(View.GONE, play.findViewById(R.id.btnBack).getVisibility());
		play.findViewById(R.id.btnPick).performClick();
		assertTrue(play.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
	}

	private void open(String screenname) {
		// The screenname extra tells Play which screen opened it, here "home" or "pick".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Play.class).putExtra("screenname", screenname);
		play = Robolectric.buildActivity(Play.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	private List<String> answers() {
		List<String> answers = new ArrayList<>();
		for (int id : FIELDS) {
			answers.add(text(id));
		}
		return answers;
	}
}
