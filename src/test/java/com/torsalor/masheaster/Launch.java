package com.torsalor.masheaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Starts the app as Android would: the launcher activity, with the bundled database. */
class Launch {

	/** Runs the launcher activity until it opens its next screen, and returns that intent. */
	static Intent start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.torsalor.masheaster");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(found.get(0).activityInfo.name);
		Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
		for (int i = 0; i < 200; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				shadowOf(splash).getNextStartedActivityForResult();
				return next;
			}
		}
		throw new AssertionError("the launcher opened no screen");
	}

	/** The stored SELECTED flags of QuestionMaster, in table order (ids -1, 0 to 9). */
	static String flags() throws Exception {
		Cursor c = new DBHelper(RuntimeEnvironment.getApplication()).open().getAllQuestion();
		StringBuilder flags = new StringBuilder();
		while (c.moveToNext()) {
			flags.append(c.getString(4));
		}
		return flags.toString();
	}
}
