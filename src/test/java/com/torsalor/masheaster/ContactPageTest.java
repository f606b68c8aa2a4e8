/*
 * Drives the contact picker against a fixed name list and checks what it hands back to its caller:
 * the tapped name, a random name or a cancel. Each path finishes the activity, so the assertions
 * read the result code and the "name" extra from the Robolectric shadow.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactPageTest {

	private ContactPage page;

	@Before
	public void showNames() {
		// The names go into the shared static list before the activity is built, so the screen's
		// list shows these four.
		SplashScreen.list = new ArrayList<>(List.of("Tom", "Jake", "Ryan", "Luke"));
		page = Robolectric.buildActivity(ContactPage.class).setup().get();
	}

	@Test
	public void aTappedRowReturnsItsName() {
		ListView list = page.findViewById(R.id.lstcontactList);
		// Position 2 is the third name, so that name must come back with RESULT_OK.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertReturned(Activity.RESULT_OK, "Ryan");
	}

	@Test
	public void randomReturnsANameFromTheList() {
		page.findViewById(R.id.btnRandom).performClick();
		ShadowActivity shadow = shadowOf(page);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The pick is random, so the test checks only that the returned name is in the list.
		assertTrue(SplashScreen.list.contains(shadow.getResultIntent().getStringExtra("name")));
	}

	@Test
	public void cancelReturnsCanceled() {
		page.findViewById(R.id.btnCancel).performClick();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	private void assertReturned(int code, String name) {
		assertTrue(page.isFinishing());
		assertEquals(code, shadowOf(page).getResultCode());
		assertEquals(name, shadowOf(page).getResultIntent().getStringExtra("name"));
	}
}
