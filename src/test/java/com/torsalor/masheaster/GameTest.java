/*
 * Plays whole rounds of the elimination game with fixed answer grids and waits for the story it
 * opens in Result. The first test checks that one answer survives per question, that each survivor
 * is written into its question's phrase with a matching article, and that Result's code passes
 * back through Game. The second test covers a single question and seven questions on a grid with
 * six rows.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torsalor.data.AnswerOpt;
import com.torsalor.data.QuestionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void theRoundLeavesOneAnswerARowAndOpensTheStory() throws Exception {
		Launch.start(); // three questions selected: ids 0, 8 and 9
		// Every media source gets a 100 ms length and no preparation delay, so Game's sounds can
		// be prepared and can finish under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		Play.ansOptList = new ArrayList<>(List.of(
				new AnswerOpt("0", new String[] { "Tom", "Jake", "Ryan", "Luke" }),
				new AnswerOpt("8", new String[] { "astronaut", "doctor", "engineer", "McDonald's manager" }),
				new AnswerOpt("9", new String[] { "Ferrari", "old bicycle", "Jeep", "minivan" })));
		Game game = start();
		IntentForResult result = result(game);
		assertEquals(Result.class.getName(), result.intent.getComponent().getClassName());
		assertEquals("game", result.intent.getStringExtra("screenname"));

		// one survivor a row, each in its question's phrase, with a/an matching the answer
		Matcher story = Pattern.compile("You are married to (Tom|Jake|Ryan|Luke)\\. "
				+ "You work as (an?) (astronaut|doctor|engineer|McDonald's manager)\\. "
				+ "You drive (an?) (Ferrari|old bicycle|Jeep|minivan)\\. ")
				.matcher(result.intent.getStringExtra("result"));
		assertTrue(story.matches());
		// The article follows the answer's first letter: a vowel gives "an" and anything else
		// gives "a". So "engineer" takes "an" and "doctor" takes "a".
		assertEquals("aeiou".indexOf(story.group(3).charAt(0)) < 0 ? "a" : "an", story.group(2));
		assertEquals("aeiou".indexOf(story.group(5).charAt(0)) < 0 ? "a" : "an", story.group(4));

		// Result's Home comes back through Game
		shadowOf(game).receiveResult(result.intent, 0, null);
		// Code 0 is Home; Game finishes and returns it unchanged.
		assertTrue(game.isFinishing());
		assertEquals(0, shadowOf(game).getResultCode());
	}

	@Test
	public void oneQuestionOrMoreThanSixStillPlayOut() throws Exception {
		Launch.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		List<QuestionData> all = SplashScreen.questionList;
		// With one selected question, the story holds just that question's phrase.
		SplashScreen.selectedQuestions = new ArrayList<>(List.of(all.get(9)));
		Play.ansOptList = new ArrayList<>(List.of(new AnswerOpt("9", new String[] { "Ferrari", "Jeep", "minivan", "van" })));
		assertTrue(result(start()).intent.getStringExtra("result").matches("You drive a (Ferrari|Jeep|minivan|van)\\. "));

		// seven: the grid has six rows, and the first six questions fill them
		SplashScreen.selectedQuestions = new ArrayList<>(all.subList(0, 7));
		// Answers are built for all seven questions, so every question that gets a row has a pool.
		Play.ansOptList = new ArrayList<>();
		for (QuestionData question : SplashScreen.selectedQuestions) {
			Play.ansOptList.add(new AnswerOpt(question.getId(), new String[] { "p", "q", "r", "s" }));
		}
		// Only the first six phrases appear, because the seventh question has no row and adds
		// nothing to the story.
		assertTrue(result(start()).intent.getStringExtra("result").matches("You are married to [pqrs]\\. "
				+ "You live with your [pqrs] children\\. You honeymoon in [pqrs]\\. Your home town is [pqrs]\\. "
				+ "You walk your [pqrs] every day\\. You earn [pqrs] a year\\. "));
	}

	private static Game start() {
		// Game reads the spiral number from "curvenumber"; 3 is the lowest value SpiralCalculator
		// passes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class).putExtra("curvenumber", 3);
		Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
		// Clicks the hurry button once the activity is set up; result() then waits for the round
		// to open Result.
		game.findViewById(R.id.btnhurry).performClick();
		return game;
	}

	/** Waits for the round to end and open the story. */
	private static IntentForResult result(Game game) throws InterruptedException {
		IntentForResult result = null;
		// Polls up to 1500 times at 20 ms, about 30 s of real time, and idles the main looper on
		// each pass so posted steps run. If Result never opens it returns null, and the caller's
		// first use of the result then throws.
		for (int i = 0; i < 1500 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			result = shadowOf(game).getNextStartedActivityForResult();
		}
		return result;
	}
}
