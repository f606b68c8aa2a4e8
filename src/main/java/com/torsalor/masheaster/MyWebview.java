/*
 * Loads the URL from the launching Intent's "link" extra into a WebView.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MyWebview extends Activity {

	private WebView mywebview;
	private String strLink;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywebview);
		
		mywebview	=	(WebView)findViewById(R.id.webkit_view);
		Bundle extras	=	getIntent().getExtras();
		// With no extras at all, getExtras returns null and getString throws.
		strLink			=	extras.getString("link");
		mywebview.loadUrl(strLink);
	}
}
