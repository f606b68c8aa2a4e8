/*
 * Opens a new helper for each test and checks the queries other screens use: answer pools and
 * phrases by question id, writing a question's selected flag, and adding, listing and clearing
 * journal rows.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsalor.data.JournalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The database calls the screens rest on, against the bundled asset. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private DBHelper db;

	@Before
	public void openCopiesTheAsset() throws Exception {
		db = new DBHelper(RuntimeEnvironment.getApplication());
		// The database file must be absent before open() and present after it, so each test has to
		// start without a copied database.
		assertTrue(!db.isDBExist());
		db.open();
		assertTrue(db.isDBExist());
	}

	@Test
	public void answersAndPhrases() {
		assertTrue(db.getAnswer("8").contains("McDonald's manager"));
		// Id "-1" has its own pool too, returned in stored order.
		assertEquals(List.of("House", "Shack", "Apartment", "Mansion"), db.getAnswer("-1"));
		assertEquals("You drive &lt;&lt;a/an&gt;&gt; %@. ", db.getPhrase("9"));
		// An id with no phrase row gives null.
		assertNull(db.getPhrase("99"));
	}

	@Test
	public void selectionFlagIsWrittenBack() throws Exception {
		db.updateQuestionDataRow("4", "1");
		db.updateQuestionDataRow("0", "0");
		// Flags run in table order for ids -1 and 0 to 9. Starting from the asset's picks 0, 8 and
		// 9, setting 4 and clearing 0 leaves a 1 only at ids 4, 8 and 9.
		assertEquals("00000100011", Launch.flags());
	}

	@Test
	public void journalRowsAreCreatedListedAndCleared() {
		db.createJournalRow("1", "March 05, 2026 2:07 pm", "You are married to Tom. ");
		db.createJournalRow("2", "March 06, 2026 3:10 pm", "You drive a Jeep. ");
		List<JournalData> rows = db.getAllJournal();
		assertEquals(2, rows.size());
		// getAllJournal returns rows in the order they were created, so the second row is at index
		// 1.
		assertEquals("March 06, 2026 3:10 pm", rows.get(1).getDateF());
		assertEquals("You drive a Jeep. ", rows.get(1).getResult());
		db.clearAllJournal();
		assertEquals(0, db.getAllJournal().size());
	}
}
