/*
 * Stores two journal rows through DBHelper, then opens the journal screen. It checks that rows
 * list newest first, that a tapped row opens Result in its journal mode with the stored story, and
 * that the clear button asks first before it empties both the list and the table.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Journal is a Pro screen that the free edition does not open: started directly, behind that gate. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	private Journal journal;
	private ListView list;

	@Before
	public void storeTwoEntries() throws Exception {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).open();
		db.createJournalRow("1", "March 05, 2026 2:07 pm", "You drive a Jeep. ");
		db.createJournalRow("2", "March 06, 2026 3:10 pm", "You live with your 1 children. ");
		db.close();
		journal = Robolectric.buildActivity(Journal.class).setup().get();
		list = journal.findViewById(R.id.lstjournal);
	}

	@Test
	public void aRowOpensItsStoryNewestFirst() {
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 shows the date of the second row created, so the list is newest first.
		assertEquals("March 06, 2026 3:10 pm", text(list.getAdapter().getView(0, null, list)));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent story = shadowOf(journal).getNextStartedActivityForResult().intent;
		assertEquals("journal", story.getStringExtra("screenname"));
		// The started intent is passed straight to a Result built here, because Robolectric does
		// not launch it on its own.
		Result result = Robolectric.buildActivity(Result.class, story).setup().get();
		// Result rewrites "1 children" as "only child" before it shows the story.
		assertEquals("You live with your only child. ", text(result.findViewById(R.id.result)));
		assertEquals(View.VISIBLE, result.findViewById(R.id.btnBack).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.btnReplay).getVisibility());
		// Opened from the journal, Result offers only Back; Replay and adding to the journal are
		// hidden.
		assertEquals(View.GONE, result.findViewById(R.id.btnaddTojournal).getVisibility());
	}

	@Test
	public void clearAsksThenEmptiesTheJournal() {
		answerClear(DialogInterface.BUTTON_NEGATIVE); // No
		// No, on the negative button, keeps both entries.
		assertEquals(2, list.getAdapter().getCount());

		answerClear(DialogInterface.BUTTON_NEUTRAL); // Yes
		assertEquals(0, list.getAdapter().getCount());
		// Yes, on the neutral button, empties the list and the table, and a new helper reads the
		// table back without calling open().
		assertEquals(0, new DBHelper(journal).getAllJournal().size());
	}

	private void answerClear(int button) {
		journal.findViewById(R.id.btnclrjournal).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs the dialog's click handling before the counts are read.
		ShadowLooper.idleMainLooper();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
