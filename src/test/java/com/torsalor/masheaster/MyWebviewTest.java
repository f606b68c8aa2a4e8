/*
 * Starts the web view screen with a "link" extra and checks, through the WebView shadow, that this
 * is the address it loads.
 */
package com.torsalor.masheaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWebviewTest {

	@Test
	public void loadsTheLinkExtra() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebview.class)
				.putExtra("link", "http://localhost/about");
		MyWebview page = Robolectric.buildActivity(MyWebview.class, intent).setup().get();
		WebView web = page.findViewById(R.id.webkit_view);
		// The shadow records the last URL passed to the WebView, so the check needs no network.
		assertEquals("http://localhost/about", shadowOf(web).getLastLoadedUrl());
	}
}
