/*
 * Starts the spiral screen and lets the counter run for three ticks, then stops it. It checks that
 * Game receives the number shown and that Game's result code is passed on.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpiralCalculatorTest {

	@Test
	public void theStoppedNumberStartsGameAndGamesCodeGoesBack() {
		SpiralCalculator spiral = Robolectric.buildActivity(SpiralCalculator.class).setup().get();
		assertTrue(((AnimationDrawable) spiral.findViewById(R.id.spiral).getBackground()).isRunning());
		// The counter starts at 3 and steps every 150 ms, so 450 ms gives three steps: 4, 5, 6.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		TextView number = spiral.findViewById(R.id.txtNumber);
		assertEquals("6", number.getText().toString());

		spiral.findViewById(R.id.btnStop).performClick();
		IntentForResult game = shadowOf(spiral).getNextStartedActivityForResult();
		assertEquals(Game.class.getName(), game.intent.getComponent().getClassName());
		// Stop hands the number on screen to Game as "curvenumber".
		assertEquals(6, game.intent.getIntExtra("curvenumber", 0));

		// Result's Replay (-1), handed back by Game, goes on to Play
		shadowOf(spiral).receiveResult(game.intent, -1, null);
		// -1 is RESULT_OK, and SpiralCalculator finishes with that same code.
		assertTrue(spiral.isFinishing());
		assertEquals(-1, shadowOf(spiral).getResultCode());
	}
}
