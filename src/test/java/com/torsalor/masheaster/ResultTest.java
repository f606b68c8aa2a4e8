/*
 * Opens Result with a fixed story and checks the text it shows, which buttons each mode offers,
 * the result code of each exit, and the first-person text it passes to email and SMS.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * The story holds raw counts, which Result turns into readable phrases: "1 children" and "0
	 * children".
	 */
	private static final String STORY = "You are married to Tom. You live with your 1 children. You have your 0 children. ";

	@Test
	public void showsTheStoryAndReturnsItsExits() {
		Result result = show("game");
		assertEquals("You are married to Tom. You live with your only child. You have no children. ",
				((TextView) result.findViewById(R.id.result)).getText().toString());
		// The house image gets a background drawable when the screen is shown.
		assertNotNull(result.findViewById(R.id.imgHouse).getBackground());
		assertEquals(View.VISIBLE, result.findViewById(R.id.btnReplay).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.btnBack).getVisibility());

		result.findViewById(R.id.btnHome).performClick();
		// Home returns 0 (RESULT_CANCELED); Replay, journal Back and the back key each return -1
		// (RESULT_OK).
		assertExit(result, 0);

		result = show("game");
		result.findViewById(R.id.btnReplay).performClick();
		assertExit(result, -1);

		result = show("journal");
		result.findViewById(R.id.btnBack).performClick();
		assertExit(result, -1);

		result = show("game");
		// The back key is sent to onKeyDown directly and exits the way Replay does.
		result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertExit(result, -1);
	}

	@Test
	public void emailAndSmsShareTheStoryInFirstPerson() {
		Result result = show("game");
		result.findViewById(R.id.btnEmail).performClick();
		IntentForResult chooser = shadowOf(result).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent email = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("I am married to Tom. You live with my only child. You have no children. "));

		result.findViewById(R.id.btnSms).performClick();
		Intent sms = shadowOf(result).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body")
				.startsWith("I am married to Tom. You live with your only child. You have no children. "));
	}

	private static Result show(String screenname) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
				.putExtra("screenname", screenname).putExtra("result", STORY);
		// Each call builds a new screen, so every exit is checked on its own activity.
		return Robolectric.buildActivity(Result.class, intent).setup().get();
	}

	private static void assertExit(Activity result, int code) {
		assertTrue(result.isFinishing());
		assertEquals(code, shadowOf(result).getResultCode());
	}
}
