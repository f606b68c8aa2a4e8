/*
 * Home screen activity that sizes an ad banner, starts a spiral frame animation and wires the menu
 * buttons. Play starts the Play activity with fresh answer state. About opens MyWebview on a page
 * address. The social image opens an external page. Pick shows an upgrade dialog. Each image gets
 * a touch listener that swaps in a pressed image on down and restores it on up, alongside its
 * click listener. All of that setup runs only if the myFrame layout is found. The ad layout
 * reports back through adWhirlGeneric, which only logs.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;

import java.util.ArrayList;

public class Home extends Activity implements AdWhirlLayout.AdWhirlInterface {

	private ImageView imgPlay, imgPick, imgFacebook;
	private ImageView[] spiralimg;
	private Button btnAbout;
	private RelativeLayout topbar;

	Animation.AnimationListener al;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);
		RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Banner size in density-independent pixels, scaled below to physical pixels.
		final int adViewWidth = 320;
		final int adViewHeight = 50;

		int adWhirlWidth = 0, adWhirlHeight = 0;
		// Density is truncated to an int, so 1.5 gives a 320 by 50 limit and 2.0 gives 640 by 100.
		final int density = (int) getResources().getDisplayMetrics().density;

		adWhirlWidth = adViewWidth * density;
		adWhirlHeight = adViewHeight * density;
		// Registers this activity for the ad layout's generic callback and caps the banner to the
		// scaled size.
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(adWhirlWidth);
		adWhirlLayout.setMaxHeight(adWhirlHeight);

		adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.myFrame);
		// If the frame is missing, only an error is logged and none of the buttons get listeners.
		if (frameLayout == null) {
			Log.e("AdWhirl", "Layout is null!");
		} else {
			frameLayout.invalidate();

			spiralimg = new ImageView[3];
			btnAbout = (Button) findViewById(R.id.btnAbout);
			spiralimg[0] = (ImageView) findViewById(R.id.spiral1);

			imgPlay = (ImageView) findViewById(R.id.playImg);
			imgPick = (ImageView) findViewById(R.id.pickImg);
			imgFacebook = (ImageView) findViewById(R.id.facebookImg);

			topbar = (RelativeLayout) findViewById(R.id.topbar_layout);
			// Draws the top bar above any sibling views that overlap it in its parent.
			topbar.bringToFront();

			// The animation is started on the main thread 100 ms later instead of here, since an
			// AnimationDrawable started during onCreate may not run before the view is attached.
			spiralimg[0].setBackgroundResource(R.anim.simple);

			MyAnimationRoutine mar = new MyAnimationRoutine();
			// The Handler is created on the UI thread in onCreate, so the routine runs there.
			new Handler().postDelayed(mar, 100);

			btnAbout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						btnAbout.setBackgroundResource(R.drawable.pinklongbtn_clicked);
					} else
						if (event.getAction() == MotionEvent.ACTION_UP) {
							btnAbout.setBackgroundResource(R.drawable.pinklongbtn);

						}
					// Returning false leaves the event unconsumed, so the button's click listener
					// still fires after the press image is shown.
					return false;
				}
			});

			// Same pressed and released image swap as for About, here for the play image.
			imgPlay.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgPlay.setImageResource(R.drawable.my_play2);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgPlay.setImageResource(R.drawable.play);
					}
					return false;
				}
			});

			imgPick.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgPick.setImageResource(R.drawable.my_pick2);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgPick.setImageResource(R.drawable.pick);
					}
					return false;
				}
			});

			imgFacebook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hands the address to whichever installed app handles ACTION_VIEW for it.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://facebook.com/examplepage"));
				    startActivity(intent);
				}
			});

			btnAbout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// MyWebview reads the page address from the "link" extra.
					Intent intent = new Intent(Home.this, MyWebview.class);
					intent.putExtra("link", "http://www.studio.example/mobile2");
					startActivity(intent);
				}
			});

			imgFacebook.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgFacebook.setImageResource(R.drawable.facebook1);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgFacebook.setImageResource(R.drawable.facebook);
					}
					return false;
				}
			});

			/***************** Click Events *************/
			imgPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Gives Play a new empty static answer list before it starts, so answers from
					// an earlier game are not carried over.
					Play.ansOptList = new ArrayList<>();
					Intent intentPlay = new Intent(Home.this, Play.class);
					intentPlay.putExtra("screenname", "home");
					startActivity(intentPlay);
				}
			});

			imgPick.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The dialog is built first and its title, message and two buttons are set on
					// the AlertDialog itself.
					final AlertDialog.Builder b = new AlertDialog.Builder(
							Home.this);
					AlertDialog alertDialog = b.create();
					alertDialog.setTitle("MASH Upgrade Notice");
					alertDialog
							.setMessage("Get MASH Pro for only $0.99 and you can:\n\n"
									+ "     * Pick from 12+ questions\n"
									+ "     * Save your favorite stories\n"
									+ "     * Play with No Ads!!\n "

							);
					alertDialog.setButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Sets only this activity's result; pressing the button also
									// dismisses the dialog.
									setResult(RESULT_OK);
								}
							});
					alertDialog.setButton2("Upgrade",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// A market scheme URI, opened with ACTION_VIEW so an app store
									// app can show the listing.
									String url = "market://details?id=com.example.mash";
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									startActivity(i);
								}
							});

					alertDialog.show();

				}
			});
		}
	}

	/**
	 * Runs on the main thread and starts the frame animation set as the background of spiral1.
	 */
	class MyAnimationRoutine implements Runnable {

		@Override
		public void run() {
			// Looks up the view again rather than using spiralimg, since this inner class runs
			// later from the handler.
			ImageView img = (ImageView) findViewById(R.id.spiral1);

			// The cast holds because onCreate set the background to the R.anim.simple resource
			// before posting this routine.
			AnimationDrawable frameAnimation = (AnimationDrawable) img
					.getBackground();

			frameAnimation.start();

		}
	}

	@Override
	public void adWhirlGeneric() {
		// Only logs; no ad action is taken in this callback.
		Log.e("AdWhirl SDK", "In adWhirlGeneric()");
	}

}
