/*
 * Runs the question-by-question answering screen: the questions selected in SplashScreen are shown
 * one at a time, and each gets four answer fields filled from saved answers or from four distinct
 * random picks out of the database list. Continue saves the four answers in the static ansOptList
 * under the question id and moves count forward. Back moves count back and refills the fields.
 * Once count passes the last question, SpiralCalculator starts with request code 5. Contact picks
 * use request codes 1 to 4, one per field, and DBHelper is reopened and closed around each
 * database read.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.adwhirl.AdWhirlLayout;
import com.torsalor.data.AnswerOpt;
import com.torsalor.data.QuestionData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;

public class Play extends Activity implements AdWhirlLayout.AdWhirlInterface {

	/**
	 * Builds the screen in a fixed order: it sizes the ad view, opens the database, makes sure the
	 * three default questions are selected when fewer than three are, shows the first question and
	 * fills its answers, then wires every listener and closes the database. The intent must carry
	 * a "screenname" extra.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		
		// ADVERTISEMENT CODE ----------------------------------------------------------------------------------    
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);
        RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Calculate the dimensions of the AdWhirl view based on the screen density
        int width320 = 320;
        int height50 = 50;
        
        	DisplayMetrics metrics = getResources().getDisplayMetrics();
        	// Density is cast to int before multiplying, so a density of 1.5 gives 320 * 1 = 320
        	// by 50 px, while 2.0 gives 640 by 100.
        	int adWhirlWidth = width320 * (int) (metrics.density);
         	int adWhirlHeight = height50 * (int) (metrics.density);
     
        // Set the ad listener which will respond to generic events
        adWhirlLayout.setAdWhirlInterface(this);

        // Set the size of the layout explicitly
        adWhirlLayout.setMaxWidth(adWhirlWidth);
        adWhirlLayout.setMaxHeight(adWhirlHeight);

        // Center the adWhirlLayout view                  
        adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        FrameLayout layout = (FrameLayout) findViewById(R.id.myFrame);
        // Returning here skips all of the database, view and listener setup below for the life of
        // the screen.
        if (layout == null) {
            Log.e("AdWhirl", "Layout is null!");
            return;
        }
        layout.invalidate();
		
      //ADVERTISEMENT CODE ----------------------------------------------------------------------------------
		 
		 
		try {
			dbHelper = new DBHelper(this);
			dbHelper.open();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Positions in SplashScreen.questionList of the questions that are added when fewer than
		// three are selected.
		defaultIndex = new int[] { 0,8,9 };
		// Holds the four list positions drawn by FillAnswer, one per answer field.
		ranpick = new int[4];
		
		random = new Random();
		
			
		 imgCont1 = 	(ImageButton) findViewById(R.id.imgCont1);			
		 imgCont2 = 	(ImageButton) findViewById(R.id.imgCont2);
		 imgCont3 = 	(ImageButton) findViewById(R.id.imgCont3);
		 imgCont4 = 	(ImageButton) findViewById(R.id.imgCont4);
		 
		 btnBack = 		(Button) 		findViewById(R.id.btnBack);
		 btnpicks = 	(Button) 		findViewById(R.id.btnPick);
		 txtTitle = 	(TextView) 	findViewById(R.id.topbar_title);
		 
		 
		 imgBoy = 		(ImageButton) 	findViewById(R.id.imgBoy);
	     imgDice = 		(ImageButton) 	findViewById(R.id.imgDice);
		
		 edtans1 = 		(EditText) 		findViewById(R.id.edtans1);
		 edtans2 = 		(EditText) 		findViewById(R.id.edtans2);
		 edtans3 = 		(EditText) 		findViewById(R.id.edtans3);
		 edtans4 = 		(EditText) 		findViewById(R.id.edtans4);
		 
		 btnContinue = (Button) 		findViewById(R.id.btnContinue);
		
		 txtLayout = (LinearLayout) 	findViewById(R.id.TextLayout);
		 spnLayout = (LinearLayout) 	findViewById(R.id.spinnerLayout);
		 
		 spn1 = (Spinner) findViewById(R.id.spn1);
		 spn2 = (Spinner) findViewById(R.id.spn2);
		 spn3 = (Spinner) findViewById(R.id.spn3);
		 spn4 = (Spinner) findViewById(R.id.spn4);
		 
		 titleList = new ArrayList<String>();
		
		Bundle bundle = getIntent().getExtras();
		String screenname = bundle.getString("screenname");		
		
		//if user didn't select enough questions, add the 3 default questions 
		if(SplashScreen.selectedQuestions.size() < 3) {
			for(int i=0; i<3; ++i) {
				int c = defaultIndex[i];
				if(SplashScreen.questionList.get(c).isSelected() == false) {
					SplashScreen.questionList.get(c).setSelected(true);
					dbHelper.updateQuestionDataRow(SplashScreen.questionList.get(c).getId(), "1");
					SplashScreen.selectedQuestions.add(SplashScreen.questionList.get(c));
				}
			}
		}
		// titleList follows selectedQuestions by position, so titleList.get(count) and
		// selectedQuestions.get(count) name the same question.
		for(QuestionData qobj : SplashScreen.selectedQuestions)
		{
			titleList.add(qobj.getQuestionStr());
		}
		
		// count is still 0 here, so the title reads "1. " followed by the first question.
		txtTitle.setText(count+1+". "+titleList.get(0));
		DisplayOpt(count);
		
		mainAnsList= new ArrayList<String>();
		FillAnswer(count);
		
		Nxtnum = count;
		// Coming from "home" shows Back, which finishes the screen on the first question; any
		// other caller gets the picks button, which returns RESULT_OK.
		if (screenname.equals("home")) {
			btnpicks.setVisibility(View.GONE);
			btnBack.setVisibility(View.VISIBLE);		
		} else {
			btnBack.setVisibility(View.GONE);
			btnpicks.setVisibility(View.VISIBLE);
		}
		// Moving down from the last field lands on Continue, whose focus listener hides the
		// keyboard.
		edtans4.setNextFocusDownId(btnContinue.getId());	
	
			
			imgCont1.setVisibility(View.VISIBLE);
			imgCont2.setVisibility(View.VISIBLE);
			imgCont3.setVisibility(View.VISIBLE);
			imgCont4.setVisibility(View.VISIBLE);
			
			// Each spinner listener only records its current text; ContinueClick reads these four
			// values instead of the text fields for picker questions.
			spn1.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					spn1Val = spn1.getSelectedItem().toString();
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			spn2.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					spn2Val = spn2.getSelectedItem().toString();
					
				}

				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			spn3.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					spn3Val = spn3.getSelectedItem().toString();
					
				}

				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			spn4.setOnItemSelectedListener(new OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					spn4Val = spn4.getSelectedItem().toString();
					
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		// The four contact buttons differ only in request code, 1 to 4, which onActivityResult
		// maps back to the field that gets the chosen name. SplashScreen.list is pointed at the
		// current answer list object for ContactPage to use.
		imgCont1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				SplashScreen.list = new ArrayList<String>();
				SplashScreen.list = mainAnsList;
				Intent intentcontact = new Intent(Play.this, ContactPage.class);
				startActivityForResult(intentcontact, 1);
				edtans1.requestFocus();
				edtans1.setSelection(edtans1.getText().toString().length());
			}
		});
		imgCont2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				SplashScreen.list = new ArrayList<String>();
				SplashScreen.list = mainAnsList;
				Intent intentcontact = new Intent(Play.this, ContactPage.class);
				startActivityForResult(intentcontact, 2);
				edtans2.requestFocus();
				edtans2.setSelection(edtans2.getText().toString().length());
			}
		});

		imgCont3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				SplashScreen.list = new ArrayList<String>();
				SplashScreen.list = mainAnsList;
				Intent intentcontact = new Intent(Play.this, ContactPage.class);
				startActivityForResult(intentcontact, 3);
				edtans3.requestFocus();
				edtans3.setSelection(edtans3.getText().toString().length());
			}
		});
		
		imgCont4.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				SplashScreen.list = new ArrayList<String>();
				SplashScreen.list = mainAnsList;
				Intent intentcontact = new Intent(Play.this, ContactPage.class);
				
				startActivityForResult(intentcontact, 4);
				edtans4.requestFocus();
				edtans4.setSelection(edtans4.getText().toString().length());
			}
		});
		
		// Pressing any contact button hides the keyboard and swaps its background while held;
		// returning false lets the click listener still run.
		imgCont1.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(imgCont1.getWindowToken(), 0);
					imgCont1.setBackgroundResource(R.drawable.contact_clicked);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					imgCont1.setBackgroundResource(R.drawable.ab);
				}
				return false;
			}
		});
		imgCont2.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(imgCont2.getWindowToken(), 0);

					imgCont2.setBackgroundResource(R.drawable.contact_clicked);

				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					imgCont2.setBackgroundResource(R.drawable.ab);
				}
				return false;
			}
		});
		imgCont3.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(imgCont3.getWindowToken(), 0);

					imgCont3.setBackgroundResource(R.drawable.contact_clicked);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{

					imgCont3.setBackgroundResource(R.drawable.ab);
				}
				return false;
			}
		});
		imgCont4.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(imgCont4.getWindowToken(), 0);
					imgCont4.setBackgroundResource(R.drawable.contact_clicked);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					imgCont4.setBackgroundResource(R.drawable.ab);
				}
				return false;
			}
		});

		
		// Continue can gain focus from the last field's next-focus link, so focus is a second
		// place to hide the keyboard.
		btnContinue.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btnContinue.getWindowToken(), 0);
				btnContinue.setBackgroundResource(R.drawable.my_conti_2);
				}
				else
				{
					btnContinue.setBackgroundResource(R.drawable.btncontinue);
				}
			}
		});

		btnContinue.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				ContinueClick();
			}
		});
		
		// If count has run past the last index, it is first clamped to that index so the decrement
		// lands one before it; with three questions, count 3 becomes 2, then 1, showing "2. " and
		// the second question. prevNum follows so the dice refills the question now shown.
		btnBack.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				if(count != 0)
				{
					
					
					if(count == titleList.size())
					{
						count = titleList.size() - 1;
					}
					
					count--;
					prevNum = count;
					txtTitle.setText(count+1+". "+titleList.get(count));
					DisplayOpt(count);
					FillAnswer(count);
				}
				else
				{
					finish();
		}

			}
		});
		// Fills the four fields with independent draws from SplashScreen.boylist, so repeats can
		// occur, and leaves mainAnsList pointing at that list for the contact buttons. The list
		// must not be empty, since nextInt(0) throws.
		imgBoy.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				mainAnsList = SplashScreen.boylist;
				
				
				edtans1.setText(mainAnsList.get(random.nextInt(mainAnsList.size())));
				edtans2.setText(mainAnsList.get(random.nextInt(mainAnsList.size())));
				edtans3.setText(mainAnsList.get(random.nextInt(mainAnsList.size())));
				edtans4.setText(mainAnsList.get(random.nextInt(mainAnsList.size())));
				
				edtans1.setSelection(edtans1.getText().toString().length());					

			}
		});
		
		imgDice.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {				
			// refill the current question with fresh random answers, ignoring saved ones
			randomFlag=true;
					FillAnswer(prevNum);
					edtans1.setSelection(edtans1.getText().toString().length());

					// Reset right away so later Back and Continue calls restore saved answers
					// again.
					randomFlag=false;
		
			}
		});

		// The Back, Continue, boy and dice touch listeners only swap pressed and released
		// backgrounds and return false so clicks still fire.
		btnBack.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnBack.setBackgroundResource(R.drawable.back_clicked);

				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnBack.setBackgroundResource(R.drawable.back);
				}
				return false;
			}
		});

		
		btnContinue.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
				btnContinue.setBackgroundResource(R.drawable.my_conti_2);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnContinue.setBackgroundResource(R.drawable.btncontinue);
				}
				return false;
			}
		});
		
		
		imgBoy.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					imgBoy.setBackgroundResource(R.drawable.my_boy_2);

				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					imgBoy.setBackgroundResource(R.drawable.boy);

				}
				return false;
			}
		});
		imgDice.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					imgDice.setBackgroundResource(R.drawable.my_random_2);

				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					imgDice.setBackgroundResource(R.drawable.dice);

				}
				return false;
			}
		});
		
		// Closes the database and returns RESULT_OK to the caller.
		btnpicks.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dbHelper.close();
				setResult( RESULT_OK);
				finish();
			}
		});
		

		 // Done on the last field acts like Continue; returning true consumes every editor action
		 // on this field, not just Done.
		 edtans4.setOnEditorActionListener(new OnEditorActionListener() {
				
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtans1.getWindowToken(), 0);

						ContinueClick();
					}
					return true;							
				}
			});


		// Puts the cursor at the end of the first field whenever it gains focus.
		edtans1.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					edtans1.setSelection(edtans1.getText().toString().length());
				}
			}
		});
		
		// Closed once setup ends; FillAnswer and onActivityResult reopen it when they need it.
		dbHelper.close();
	}

	/**
	 * Codes 1 to 4 put the returned "name" extra into the matching field. Code 5 comes from
	 * SpiralCalculator: RESULT_OK lowers count by one, back to the last question's index, so Back
	 * works from there; RESULT_CANCELED cancels and finishes this screen too. A canceled contact
	 * pick changes nothing.
	 */
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		super.onActivityResult( requestCode, resultCode, intent );
		if ( resultCode == RESULT_OK ) {

			// Every OK result replaces the helper with a newly opened one.
			dbHelper.close();
			try {
				dbHelper = new DBHelper(this);
				dbHelper.open();

			} catch (SQLException e) {
				e.printStackTrace();
			}
			if(requestCode == 1)
			{
				edtans1.setText(intent.getExtras().getString("name").toString());	
				edtans1.setSelection(edtans1.getText().toString().length());

			}
			else if(requestCode==2)
			{
				edtans2.setText(intent.getExtras().getString("name").toString());	
				edtans2.setSelection(edtans2.getText().toString().length());

			}
			else if(requestCode==3)
			{
				edtans3.setText(intent.getExtras().getString("name").toString());	
				edtans3.setSelection(edtans3.getText().toString().length());

			}
			else if(requestCode==4)
			{
				edtans4.setText(intent.getExtras().getString("name").toString());	
				edtans4.setSelection(edtans4.getText().toString().length());

			}
			else if(requestCode==5)
			{
				count = count-1;
			}

		} else if ( resultCode == RESULT_CANCELED ) {
			if(requestCode == 5)
			{
			setResult(RESULT_CANCELED);
			finish();
			}
		}
	}
	/**
	 * count is the index of the question on screen and reaches titleList.size() after the last
	 * Continue; prevNum is the index the dice refills.
	 */
	private int count=0,prevNum=0,Nxtnum=0;
	private ImageButton imgCont1, imgCont2,imgCont3,imgCont4,imgBoy, imgDice;
	private Button btnBack, btnContinue, btnpicks;
	private EditText edtans1, edtans2, edtans3, edtans4;
	private TextView txtTitle;
	private Random random;
	private LinearLayout spnLayout, txtLayout;
	/**
	 * Static, so saved answers outlive this activity; each entry pairs a question id with its four
	 * answer strings.
	 */
	public static ArrayList<AnswerOpt> ansOptList = new ArrayList<AnswerOpt>();
	private QuestionData currentQuestion; 
	private DBHelper dbHelper; 
	private ArrayList<String> mainAnsList, titleList;
	private int[] ranpick,defaultIndex;
	/**
	 * Set only while the dice refills, to make FillAnswer skip saved answers.
	 */
	private boolean randomFlag=false;
	/**
	 * Hides every answer widget, then shows the set for the question's display mode: "Boxes" shows
	 * the text fields and dice, "Picker" shows the spinners and dice, and any other mode leaves
	 * them all hidden. It also sets currentQuestion, which FillAnswer and ContinueClick read, so
	 * it must run before them for the same index.
	 */
	private void DisplayOpt(int count) {
		imgDice.setVisibility(View.GONE);
		imgBoy.setVisibility(View.GONE);

		txtLayout.setVisibility(View.GONE);
		spnLayout.setVisibility(View.GONE);
		currentQuestion = SplashScreen.selectedQuestions.get(count);
		if (currentQuestion.getDisplay().equals("Boxes")) { 
			imgDice.setVisibility(View.VISIBLE);
			txtLayout.setVisibility(View.VISIBLE);
		}else if (currentQuestion.getDisplay().equals("Picker")) {
			spnLayout.setVisibility(View.VISIBLE);
			imgDice.setVisibility(View.VISIBLE);

		}
		
	
	}
	
	/**
	 * Callback from the ad layout; it only logs.
	 */
	public void adWhirlGeneric() {
	   Log.e("AdWhirl SDK", "In adWhirlGeneric()");
	}
	/**
	 * Loads the answer list for the question at count and draws four positions whose strings all
	 * differ. It then fills the fields from the saved entry if one exists, or else from the draws,
	 * or in "(special)" mode from the first four list entries. The draws run even when saved
	 * answers end up being shown.
	 */
	private void FillAnswer(int count)
	{
		boolean saved = false;
		// Ends as the position of the saved entry. It is read only when saved is true.
		int index = 0;
		if(!randomFlag)
		{
		// With randomFlag set this lookup is skipped, saved stays false and fresh picks are shown.
		for(AnswerOpt ansobj : ansOptList)
		{
			if(SplashScreen.selectedQuestions.get(count).getId().equals(ansobj.getId()))
			{
				saved=true;
				break;
			}
			index++;
			
		}
		}
		
		try {
			dbHelper.open();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Id "0" takes its answers from SplashScreen.boylist instead of the database.
		if (!SplashScreen.selectedQuestions.get(count).getId().equals("0"))
		{
			mainAnsList= dbHelper.getAnswer(SplashScreen.selectedQuestions.get(count).getId());


		}
		else
		{
			mainAnsList = SplashScreen.boylist;

		}
		Log.e("size", (mainAnsList.size() - 1)+"...");
		
		// pick four random answers with distinct values
		ranpick[0] = random.nextInt(mainAnsList.size());
		boolean NoRandFound = true;
		while(NoRandFound)
		{
			ranpick[1] = random.nextInt(mainAnsList.size());
		if(!mainAnsList.get(ranpick[1]).equals(mainAnsList.get(ranpick[0])))
		{
			NoRandFound = false;
		}
		}
		NoRandFound = true;
		while(NoRandFound)
		{
			ranpick[2] = random.nextInt(mainAnsList.size());
		if(!mainAnsList.get(ranpick[2]).equals(mainAnsList.get(ranpick[0])) && 
				!mainAnsList.get(ranpick[2]).equals(mainAnsList.get(ranpick[1])))
		{
			NoRandFound = false;
		}
		}
		NoRandFound = true;
		while(NoRandFound)
		{
			ranpick[3] = random.nextInt(mainAnsList.size());
		if(!mainAnsList.get(ranpick[3]).equals(mainAnsList.get(ranpick[0])) && 
				!mainAnsList.get(ranpick[3]).equals(mainAnsList.get(ranpick[1])) 
				&& !mainAnsList.get(ranpick[3]).equals(mainAnsList.get(ranpick[2])))
		{
			NoRandFound = false;
		}
		}
		
		// In this mode without a saved entry the first four list entries are shown in order, so
		// that list needs at least four items.
		if(currentQuestion.getDisplay().equals("(special)"))
		{
			if(saved)
			{
			// A saved entry holds the four strings ContinueClick stored, in field order.
			String[] ans = ansOptList.get(index).getAnsOptList();
			edtans1.setText(ans[0]);
			edtans2.setText(ans[1]);
			edtans3.setText(ans[2]);
			edtans4.setText(ans[3]);
			
			}
			else
			{
				edtans1.setText(mainAnsList.get(0));
				edtans2.setText(mainAnsList.get(1));
				edtans3.setText(mainAnsList.get(2));
				edtans4.setText(mainAnsList.get(3));
			}
		}
		else
		{
			
			if(saved)
			{
				String[] ans = ansOptList.get(index).getAnsOptList();
				edtans1.setText(ans[0]);
				edtans2.setText(ans[1]);
				edtans3.setText(ans[2]);
				edtans4.setText(ans[3]);
				
			}else
			{
			edtans1.setText(mainAnsList.get(ranpick[0]));
			edtans2.setText(mainAnsList.get(ranpick[1]));
			edtans3.setText(mainAnsList.get(ranpick[2]));
			edtans4.setText(mainAnsList.get(ranpick[3]));
			}
			
		}
		
		dbHelper.close();
	}
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
	/**
	 * Advances count first, while currentQuestion still names the question just answered, so its
	 * answers are stored under the right id.
	 */
	private void ContinueClick()
	{
		
		count++;
		
		String[] optlist = new String[4];
		// Picker questions store the recorded spinner values, which stay null until a spinner
		// reports a selection.
		if(currentQuestion.getDisplay().equals("Picker"))
		{
			
			optlist[0] = spn1Val;
			optlist[1] = spn2Val;
			optlist[2] = spn3Val;
			optlist[3] = spn4Val;
		}
		else
		{
			
		optlist[0] = edtans1.getText().toString();
		optlist[1] = edtans2.getText().toString();
		optlist[2] = edtans3.getText().toString();
		optlist[3] = edtans4.getText().toString();
		}
		
		// replace any previously saved answers for this question
		ArrayList<AnswerOpt> templist = new ArrayList<AnswerOpt>();
		// Removals go to a copy because removing from ansOptList while iterating it throws
		// ConcurrentModificationException. The copy then replaces the contents and the new entry
		// is appended, so this question's id ends with one entry.
		templist.addAll(ansOptList);
		for(AnswerOpt obj : ansOptList)
		{
			if(obj.getId().equals(currentQuestion.getId()))
			{
				templist.remove(obj);
			}
		}
		ansOptList.removeAll(ansOptList);
		ansOptList.addAll(templist);
		ansOptList.add(new AnswerOpt(currentQuestion.getId(), optlist));
		
		
		// With three questions, answering the third makes count 3, which fails this test and opens
		// SpiralCalculator with request code 5.
		if (count < titleList.size()) {
			
			DisplayOpt(count);
			txtTitle.setText(count + 1 + ". " + titleList.get(count));
			btnpicks.setVisibility(View.GONE);
			btnBack.setVisibility(View.VISIBLE);
			FillAnswer(count);
			prevNum = count;
			Nxtnum = count;

		} else {
			
			dbHelper.close();
			Intent intentSpiral = new Intent(Play.this, SpiralCalculator.class);
				
			startActivityForResult(intentSpiral,5);
		}
		// Focus and cursor return to the first field, ready for the next question.
		edtans1.requestFocus();
		edtans1.setSelection(edtans1.getText().toString().length());
	}
	private Spinner spn1,spn2,spn3,spn4;
	/**
	 * Last text chosen in each spinner, read by ContinueClick for picker questions.
	 */
	private String spn1Val,spn2Val,spn3Val,spn4Val;
}
