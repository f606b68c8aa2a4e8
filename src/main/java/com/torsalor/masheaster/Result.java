/*
 * Shows the story text passed in the launching Intent's "result" extra, with a random house
 * picture and an AdWhirl ad banner sized for the screen density. In onCreate the "screenname"
 * extra decides which exit buttons appear. Each button gets a touch listener that swaps its
 * pressed background and a click listener that does the work. The story is kept in the result
 * field so the email and SMS actions can rewrite it in the first person and hand it to other apps
 * through intents.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

import java.util.Calendar;
import java.util.Random;

public class Result extends Activity implements AdWhirlLayout.AdWhirlInterface {
	/**
	 * The story as displayed, after the child-count swaps in onCreate; emailIntent and smsIntent
	 * read it later, and it stays the empty string if onCreate never reaches that point.
	 */
	private String result = "";
	private Button addToJournal, emailStory, smsStory, btnBack, btnReplay,
			getRoyal;
	private TextView txtresult;
	private Random random;
	private ImageButton btnHome;
	private ImageView imgHouse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

	    // AdWhirl keeps its fetched configuration for 1000 * 60 * 5 = 300,000 ms, five minutes,
	    // before fetching it again.
	    AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
	    AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.FEMALE);
	    AdWhirlTargeting.setKeywords("casual games romance fortune girls single social gaming");
	    AdWhirlTargeting.setTestMode(false);
	    
	    AdWhirlLayout adWhirlLayout = (AdWhirlLayout)findViewById(R.id.adwhirl_layout);
	  
	    RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
	        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	    // A 320 x 50 banner size in density-independent units, turned into pixels below.
	    int diWidth = 320;   
	    int diHeight = 50;

	    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
	    // The density is cast to int, so any fraction is dropped: 2.0 gives a 640 x 100 pixel cap,
	    // while 1.5 becomes 1 and gives 320 x 50.
	    int dm = (int) displayMetrics.density;
	 
	    adWhirlLayout.setAdWhirlInterface(this);
	      
	    adWhirlLayout.setMaxWidth(diWidth * dm);
	    adWhirlLayout.setMaxHeight(diHeight * dm);
	      
	    adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		
	    
	    
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.myFrame);

		// Every view lookup and listener below depends on this frame existing; when it is missing,
		// only an error is logged and the screen has no working buttons.
		if (frameLayout == null) {
			Log.e("AdWhirl", "Layout is null!");
 
		} else {
			frameLayout.invalidate();
			random = new Random();
			getRoyal = (Button) findViewById(R.id.btngetrw);

			btnHome = (ImageButton) findViewById(R.id.btnHome);
			btnReplay = (Button) findViewById(R.id.btnReplay);
			btnBack = (Button) findViewById(R.id.btnBack);
			txtresult = (TextView) findViewById(R.id.result);
			addToJournal = (Button) findViewById(R.id.btnaddTojournal);
			emailStory = (Button) findViewById(R.id.btnEmail);
			smsStory = (Button) findViewById(R.id.btnSms);
			imgHouse = (ImageView) findViewById(R.id.imgHouse);

			// getting the name of the activity from which the result is obtained
			if (getIntent().getExtras().getString("screenname")
					.equals("game")) {
				// From the game, Replay and Add to journal show and Back is hidden; any other
				// screen name gives the reverse.
				btnReplay.setVisibility(View.VISIBLE);
				btnBack.setVisibility(View.GONE);
				addToJournal.setVisibility(View.VISIBLE);

			} else {
				addToJournal.setVisibility(View.GONE);
				btnReplay.setVisibility(View.GONE);
				btnBack.setVisibility(View.VISIBLE);

			}

			result = getIntent().getExtras().getString("result");
			// These are plain, case-sensitive text swaps for counts that read badly: "... your 1
			// children" becomes "... your only child", and "your 0 children" becomes "no
			// children".
			result = result.replace("your 1 children", "your only child");
			result = result.replace("your 0 children", "no children");
			txtresult.setText(result);

			// nextInt(4) returns 0 to 3 with equal chance; 3 lands on default, so each of the four
			// pictures shows a quarter of the time.
			int nLife = random.nextInt(4);
			switch (nLife) {
			case 0:
				imgHouse.setBackgroundResource(R.drawable.shack);
				break;
			case 1:
				imgHouse.setBackgroundResource(R.drawable.apartment);
				break;
			case 2:
				imgHouse.setBackgroundResource(R.drawable.mansion);
				break;
			default:
				imgHouse.setBackgroundResource(R.drawable.house);
				break;

			}

			btnHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Home returns RESULT_CANCELED, while Replay, Back and the back key return
					// RESULT_OK, so the caller can tell the two exits apart.
					setResult(RESULT_CANCELED);
					finish();
				}
			});

			getRoyal.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						getRoyal.setBackgroundResource(R.drawable.getrw);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						getRoyal.setBackgroundResource(R.drawable.getrw);

					}

					// Returning false lets the event go on to the view's own handling, so the
					// click listener still fires; the same holds for every touch listener here.
					return false;
				}
			});

			getRoyal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A market: details URI asks the device's app store to open the listing page
					// for that package.
					String url = "market://details?id=com.torsalor.mashroyalwedding";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}
			});

			btnReplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setResult(RESULT_OK);
					finish();
				}
			});

			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setResult(RESULT_OK);
					finish();

				}
			});

			btnReplay.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Finger down shows the pressed picture and finger up restores the normal
						// one; the other buttons follow the same pattern with their own drawables.
						btnReplay.setBackgroundResource(R.drawable.pinkbtn_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						btnReplay.setBackgroundResource(R.drawable.pinkbtn);

					}
					return false;
				}

			});

			btnBack.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						btnBack.setBackgroundResource(R.drawable.back_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						btnBack.setBackgroundResource(R.drawable.back);

					}

					return false;
				}
			});
			
			btnHome.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						btnHome.setBackgroundResource(R.drawable.home_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						btnHome.setBackgroundResource(R.drawable.homebtn);

					}
					return false;
				}

			});

			addToJournal.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						addToJournal.setBackgroundResource(R.drawable.addtoj_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						addToJournal.setBackgroundResource(R.drawable.addtojournall);

					}

					return false;
				}
			});

			addToJournal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Adding to the journal opens another package's market listing; nothing is
					// stored by this screen.
					String url = "market://details?id=com.torsalor.mash";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}
			});

			smsStory.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						smsStory.setBackgroundResource(R.drawable.sms_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						smsStory.setBackgroundResource(R.drawable.smsstory);

					}
					return false;
				}
			});

			smsStory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					smsIntent();
				}
			});

			emailStory.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						emailStory.setBackgroundResource(R.drawable.emaistory_clicked);

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						emailStory.setBackgroundResource(R.drawable.emailstory);

					}
					return false;
				}
			});

			emailStory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					emailIntent();
				}
			});

		}
	}

	@Override
	public void adWhirlGeneric() {
	    // This generic AdWhirl callback only logs.
	    Log.e("AdWhirl SDK", "In adWhirlGeneric()");
	}


	/**
	 * Builds text such as "March 05, <year> 2:07 pm" from the current Calendar: month name,
	 * zero-padded day and year, then the 12-hour time from AMPM.
	 */
	private String getDateTime() {

		String strDate = "";

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int shr = c.get(Calendar.HOUR_OF_DAY);
		int smin = c.get(Calendar.MINUTE);

		String sMonth = "";

		// Calendar.MONTH counts from 0, so 0 is January and 11 is December.
		switch (month) {
		case 0:
			sMonth = "January";
			break;
		case 1:
			sMonth = "February";
			break;
		case 2:
			sMonth = "March";
			break;
		case 3:
			sMonth = "April";
			break;
		case 4:
			sMonth = "May";
			break;
		case 5:
			sMonth = "June";
			break;
		case 6:
			sMonth = "July";
			break;
		case 7:
			sMonth = "August";
			break;
		case 8:
			sMonth = "September";
			break;
		case 9:
			sMonth = "October";
			break;
		case 10:
			sMonth = "November";
			break;
		case 11:
			sMonth = "December";
			break;
		}

		strDate += sMonth + " ";
		strDate += (day > 9 ? "" + day : "0" + day);
		strDate += ", " + year;

		strDate += " " + AMPM(shr, smin);

		return strDate;

	}

	/**
	 * Turns a 24-hour hour and a minute into 12-hour text. Hour 0 becomes 12 am, 1 to 11 stay am,
	 * 12 stays 12 pm, and 13 to 23 lose 12 and are pm: 0:05 gives "12:05 am", 12:30 gives "12:30
	 * pm" and 18:09 gives "6:09 pm". The hour is never padded.
	 */
	public String AMPM(int Hour, int Minute) {
		boolean pm = true;
		int stHour;
		String amPm = "";
		String strTime = "";
		Log.e("Hour", Hour + "..");
		if ((Hour - 12) >= 0) {
			if ((Hour - 12) == 0) {
				stHour = 12;
				pm = true;
			} else {
				stHour = (Hour - 12);
				pm = true;
			}
		} else {
			if (Hour == 0) {
				Hour = 12;
			}
			stHour = Hour;
			pm = false;
		}
		if (pm == false) {
			amPm = "am";
		} else {
			amPm = "pm";
		}
		// Minutes below 10 get a leading zero, so 7 prints as 07.
		if (Minute < 10) {
			strTime = "0" + Minute;
			strTime = stHour + ":" + strTime + " " + amPm;
		} else {

			strTime = stHour + ":" + Minute + " " + amPm;
		}
		return strTime;
	}

	/**
	 * Every key is reported as handled because this always returns true. Only Back has an effect,
	 * and it closes with RESULT_OK like the Back button.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			finish();
			break;
		}
		return true;

	}

	void emailIntent() {

		String finalResult = result.replace("You are", "I am");
		finalResult = finalResult.replace("your", "my");
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"My MASH story");
		// The body is the rewritten story followed by an invitation line and the app's web
		// address.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalResult
				+ "\n\nGet the app M.A.S.H. and send me your story: \n"
				+ "www.mashstory.example/mash");
		// The chooser lets the user pick any app that handles ACTION_SEND for this type; request
		// code 7 tags the launch.
		startActivityForResult(
				Intent.createChooser(emailIntent, "Send mail..."), 7);

	}

	void smsIntent() {
		// Only "You are" is rewritten here, so unlike the email text every "your" stays.
		String finalResult = result.replace("You are", "I am");
		// ACTION_VIEW with the vnd.android-dir/mms-sms type and an sms_body extra is the common
		// way to open the messaging app with the text filled in.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent
				.putExtra("sms_body", "" + finalResult + "\n" + "www.mashstory.example/mash");
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}

}
