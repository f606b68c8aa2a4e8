/*
 * Opens the home screen and presses each button, checking which screen or outside page it starts.
 * It also checks that the spiral animation starts after a delay and that the free edition's Pick
 * button shows an upgrade notice instead of opening Pick.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.adwhirl.AdWhirlLayout;
import com.torsalor.data.AnswerOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void buttonsOpenTheirScreens() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertTrue(home.findViewById(R.id.adwhirl_layout) instanceof AdWhirlLayout);
		// the spiral starts turning on the main thread 100 ms after the screen opens
		AnimationDrawable spiral = (AnimationDrawable) home.findViewById(R.id.spiral1).getBackground();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(spiral.isRunning());

		// A stale answer is added first, so the assertion below shows that opening Play empties
		// the shared answer list.
		Play.ansOptList.add(new AnswerOpt("0", new String[4]));
		home.findViewById(R.id.playImg).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Play.class.getName(), play.getComponent().getClassName());
		assertEquals("home", play.getStringExtra("screenname"));
		assertTrue(Play.ansOptList.isEmpty());

		// The social button leaves the app with a VIEW intent, and only its host is checked.
		home.findViewById(R.id.facebookImg).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("facebook.com", page.getData().getHost());

		// About opens the in-app web view and passes the page address in the "link" extra.
		home.findViewById(R.id.btnAbout).performClick();
		Intent about = shadowOf(home).getNextStartedActivity();
		assertEquals(MyWebview.class.getName(), about.getComponent().getClassName());
		assertEquals("http://www.studio.example/mobile2", about.getStringExtra("link"));

		// the free edition's Pick is an upgrade notice: Cancel only closes it
		home.findViewById(R.id.pickImg).performClick();
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's dismissal run; after that the dialog is hidden and no intent
		// has been started.
		ShadowLooper.idleMainLooper();
		assertFalse(notice.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.pickImg).performClick();
		notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button carries the Upgrade label and opens the store with a VIEW intent on
		// the market scheme.
		assertEquals("Upgrade", notice.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
	}
}
