/*
 * Runs a timed elimination round on a grid of up to seven rows of four answers, then turns the
 * answers that survive into a result text for the Result screen. onCreate loads the answers from
 * Play.ansOptList into both the grid and a flat GameArray, opens the database, copies three sound
 * assets to temporary files for the media players, and starts gameRunnable on its own thread. That
 * thread walks GameArray in a loop, fading each cell in and crossing out the cell on every
 * spiralvalue-th step. Once a row has three crosses, the cell left in that row is highlighted.
 * Cell coordinates reach the UI through shared fields, which the Runnables posted to the
 * main-thread handler read. When every used row is done, buildString composes the result, Result
 * is started, and its reply finishes this activity.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.torsalor.data.GameData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is also the ad layout's callback target; its only callback, adWhirlGeneric, just
 * logs.
 */
public class Game extends Activity implements AdWhirlLayout.AdWhirlInterface

{

	/**
	 * Absolute path of the temporary copy of the click sound, set by saveFile in onCreate and
	 * deleted in onDestroy.
	 */
	private String audioClick = "";

	private String scratchSound = "";

	private String navigatesound = "";

	/**
	 * Volume of the click and scratch players; the hurry button sets both players to zero.
	 */
	private float volume = 1.0f;

	private float volume2 = 4.0f;

	/**
	 * Pause in milliseconds after each animated step of the game thread; the hurry button lowers
	 * it from 400 to 80, so each step runs five times faster.
	 */
	private long DELAY = 400;

	/**
	 * Keeps the game loop running; the loop clears it once the toStop flag of every used row is
	 * set.
	 */
	boolean play = true;

	/**
	 * Text built by buildString and sent to Result as the "result" extra.
	 */
	private String result = "";

	/**
	 * One GameData per grid cell, four per used row, appended in the order the rows are filled, so
	 * within a row the cell with option j sits j entries after the row's first cell.
	 */
	private ArrayList<GameData> GameArray;

	/**
	 * Grid views indexed [row][option]; row 0 holds the header cells and rows 1 to 6 hold the
	 * answers.
	 */
	private TextView[][] txtAnsList;

	private ImageView[][] imgAnsList;

	private TextView txtCount;

	/**
	 * Selected question count from SplashScreen; it decides which rows are filled and which toStop
	 * flags end the round.
	 */
	private int noOfSelQuestions;

	private Handler handler;

	private MediaPlayer clickmp;

	private MediaPlayer navigatemp;

	private MediaPlayer scratchmp;

	private DBHelper dbHelper;

	private Button btnhurry;

	/**
	 * Crossing interval from the "curvenumber" extra: every spiralvalue-th animated step crosses
	 * out the cell being visited.
	 */
	private int spiralvalue = 0;

	private Random random = new Random();

	/**
	 * Index into GameArray of the next cell the loop visits; it starts at a random value from 0 to
	 * 7, which always falls within rows 0 and 1, the two rows that are always filled.
	 */
	int count = random.nextInt(8);

	/**
	 * Counts animated steps, starting at 1; steps that skip a crossed cell or highlight a cell do
	 * not advance it.
	 */
	int playcount = 1;

	/**
	 * Row and option of the cell just crossed out, read by handleRunnable to show that cell's
	 * image.
	 */
	int question;

	int option;

	/**
	 * First uncrossed cell of the row just crossed, which is highlighted when that row reaches
	 * three crosses.
	 */
	int hlquestion;

	int hloption;

	/**
	 * Cell that highlightRunnable colors.
	 */
	int highI;

	int highJ;

	/**
	 * Per-row flag, set to 1 once a row has three crosses; the loop ends when the flags of all
	 * used rows are 1.
	 */
	int toStop[] = new int[7];

	/**
	 * Cell that animationRunnable fades in.
	 */
	int currentI;

	int currentJ;

	Animation fadein;

	Animation fadeout;

	/**
	 * Animation applied to each visited cell; it holds only the 50 ms fade-in.
	 */
	AnimationSet fadeSet;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		// Ad configuration expires after 1000 * 60 * 5 = 300000 ms, that is, five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
		AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.FEMALE);
		AdWhirlTargeting.setKeywords("casual games " + "romance fortune girls single social gaming");
		AdWhirlTargeting.setTestMode(false);

		// Get a handle to the AdWhirlLayout instance in the XML layout
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) this.findViewById(R.id.adwhirl_layout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Fixed ad size of 320x50, scaled by the screen density
		int diWidth = 320;
		int diHeight = 50;
		// Density is truncated to an int: at 2.0 the ad is capped at 640x100 pixels, while 1.5
		// becomes 1 and gives 320x50.
		int density = (int) getResources().getDisplayMetrics().density;
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(diWidth * density);
		adWhirlLayout.setMaxHeight(diHeight * density);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		FrameLayout layout = (FrameLayout) findViewById(R.id.myFrame);
		// Without the frame, onCreate returns here, so no views are bound and the game thread
		// never starts.
		if (layout != null)
		{
			layout.invalidate();
		}
		else
		{
			Log.e("AdWhirl", "Layout is null!");
			return;
		}

		btnhurry = (Button) findViewById(R.id.btnhurry);
		GameArray = new ArrayList<GameData>();

		noOfSelQuestions = SplashScreen.selectedQuestions.size();

		// Read without a null check, so the starting intent must carry extras that include
		// "curvenumber".
		spiralvalue = getIntent().getExtras().getInt("curvenumber");

		txtCount = (TextView) findViewById(R.id.numtxt);
		txtCount.setText(String.valueOf(spiralvalue));

		try
		{
			// An SQLException here is only printed, and onCreate carries on.
			dbHelper = new DBHelper(this);
			dbHelper.open();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		fadeSet = new AnimationSet(true);

		fadein = new AlphaAnimation(0.0f, 1.0f);
		fadein.setDuration(50);

		fadeout = new AlphaAnimation(1.0f, 0.0f);
		fadeout.setDuration(50);

		fadeSet.addAnimation(fadein);

		txtAnsList = new TextView[7][4];
		imgAnsList = new ImageView[7][4];
		handler = new Handler();

		clickmp = new MediaPlayer();
		navigatemp = new MediaPlayer();
		scratchmp = new MediaPlayer();

		// Each sound is first copied from assets to a temporary file, because the players are
		// given file paths.
		audioClick = saveFile("flik.mp3");
		clickmp.setVolume(volume, volume);

		scratchSound = saveFile("tap.mp3");
		scratchmp.setVolume(volume, volume);

		navigatesound = saveFile("paper_tearing.mp3");
		navigatemp.setVolume(volume2, volume2);

		// A failure while setting or preparing one player is logged and skips the players after
		// it; onCreate still goes on.
		try
		{

			clickmp.setDataSource(audioClick);
			clickmp.prepare();

			scratchmp.setDataSource(scratchSound);
			scratchmp.prepare();

			navigatemp.setDataSource(navigatesound);
			navigatemp.prepare();

		}
		catch (Exception e)
		{
			Log.e("on Create", e.toString());
		}

		txtAnsList[0][0] = (TextView) findViewById(R.id.Htxt);
		txtAnsList[0][1] = (TextView) findViewById(R.id.Stxt);
		txtAnsList[0][2] = (TextView) findViewById(R.id.Atxt);
		txtAnsList[0][3] = (TextView) findViewById(R.id.Mtxt);
		txtAnsList[1][0] = (TextView) findViewById(R.id.txt1);
		txtAnsList[1][1] = (TextView) findViewById(R.id.txt2);
		txtAnsList[1][2] = (TextView) findViewById(R.id.txt3);
		txtAnsList[1][3] = (TextView) findViewById(R.id.txt4);

		// Row 6 is bound in reverse, txt8 down to txt5, so option 0 of that row is txt8.
		txtAnsList[6][0] = (TextView) findViewById(R.id.txt8);
		txtAnsList[6][1] = (TextView) findViewById(R.id.txt7);
		txtAnsList[6][2] = (TextView) findViewById(R.id.txt6);
		txtAnsList[6][3] = (TextView) findViewById(R.id.txt5);
		txtAnsList[2][0] = (TextView) findViewById(R.id.txt9);
		txtAnsList[2][1] = (TextView) findViewById(R.id.txt10);
		txtAnsList[2][2] = (TextView) findViewById(R.id.txt11);
		txtAnsList[2][3] = (TextView) findViewById(R.id.txt12);
		txtAnsList[3][0] = (TextView) findViewById(R.id.txt13);
		txtAnsList[3][1] = (TextView) findViewById(R.id.txt14);
		txtAnsList[3][2] = (TextView) findViewById(R.id.txt15);
		txtAnsList[3][3] = (TextView) findViewById(R.id.txt16);
		txtAnsList[4][0] = (TextView) findViewById(R.id.txt17);
		txtAnsList[4][1] = (TextView) findViewById(R.id.txt18);
		txtAnsList[4][2] = (TextView) findViewById(R.id.txt19);
		txtAnsList[4][3] = (TextView) findViewById(R.id.txt20);
		txtAnsList[5][0] = (TextView) findViewById(R.id.txt21);
		txtAnsList[5][1] = (TextView) findViewById(R.id.txt22);
		txtAnsList[5][2] = (TextView) findViewById(R.id.txt23);
		txtAnsList[5][3] = (TextView) findViewById(R.id.txt24);

		imgAnsList[0][0] = (ImageView) findViewById(R.id.Himg);
		imgAnsList[0][1] = (ImageView) findViewById(R.id.Simg);
		imgAnsList[0][2] = (ImageView) findViewById(R.id.Aimg);
		imgAnsList[0][3] = (ImageView) findViewById(R.id.Mimg);
		imgAnsList[1][0] = (ImageView) findViewById(R.id.txt1img);
		imgAnsList[1][1] = (ImageView) findViewById(R.id.txt2img);
		imgAnsList[1][2] = (ImageView) findViewById(R.id.txt3img);
		imgAnsList[1][3] = (ImageView) findViewById(R.id.txt4img);
		imgAnsList[6][0] = (ImageView) findViewById(R.id.txt8img);
		imgAnsList[6][1] = (ImageView) findViewById(R.id.txt7img);
		imgAnsList[6][2] = (ImageView) findViewById(R.id.txt6img);
		imgAnsList[6][3] = (ImageView) findViewById(R.id.txt5img);
		imgAnsList[2][0] = (ImageView) findViewById(R.id.txt9img);
		imgAnsList[2][1] = (ImageView) findViewById(R.id.txt10img);
		imgAnsList[2][2] = (ImageView) findViewById(R.id.txt11img);
		imgAnsList[2][3] = (ImageView) findViewById(R.id.txt12img);
		imgAnsList[3][0] = (ImageView) findViewById(R.id.txt13img);
		imgAnsList[3][1] = (ImageView) findViewById(R.id.txt14img);
		imgAnsList[3][2] = (ImageView) findViewById(R.id.txt15img);
		imgAnsList[3][3] = (ImageView) findViewById(R.id.txt16img);
		imgAnsList[4][0] = (ImageView) findViewById(R.id.txt17img);
		imgAnsList[4][1] = (ImageView) findViewById(R.id.txt18img);
		imgAnsList[4][2] = (ImageView) findViewById(R.id.txt19img);
		imgAnsList[4][3] = (ImageView) findViewById(R.id.txt20img);
		imgAnsList[5][0] = (ImageView) findViewById(R.id.txt21img);
		imgAnsList[5][1] = (ImageView) findViewById(R.id.txt22img);
		imgAnsList[5][2] = (ImageView) findViewById(R.id.txt23img);
		imgAnsList[5][3] = (ImageView) findViewById(R.id.txt24img);

		// Every row starts hidden; the loop below shows only the rows it fills.
		for (int i = 0; i < 7; i++)
		{
			txtAnsList[i][0].setVisibility(View.GONE);
			txtAnsList[i][1].setVisibility(View.GONE);
			txtAnsList[i][2].setVisibility(View.GONE);
			txtAnsList[i][3].setVisibility(View.GONE);
		}
		// Picks the next entry of Play.ansOptList for each filled row except row 0.
		int ansIndex = 0;
		// the row index is advanced below, skipping the rows not used for the selected number of questions
		for (int i = 0; i < 7;)
		{
			// ansIndex advances only after an answer row is filled, so answer rows take ansOptList
			// entries 0, 1, 2 and so on in order.
			String[] ans = Play.ansOptList.get(ansIndex).getAnsOptList();

			if (i != 0)
			{
				Log.e("Loop.." + i, Play.ansOptList.get(ansIndex).getId() + "::" + ans[0] + ":" + ans[1] + ":"
						+ ans[2] + ":" + ans[3]);
				GameArray.add(new GameData(i, 0, 0, false, Play.ansOptList.get(ansIndex).getId(), ans[0]));
				GameArray.add(new GameData(i, 1, 0, false, Play.ansOptList.get(ansIndex).getId(), ans[1]));
				GameArray.add(new GameData(i, 2, 0, false, Play.ansOptList.get(ansIndex).getId(), ans[2]));
				GameArray.add(new GameData(i, 3, 0, false, Play.ansOptList.get(ansIndex).getId(), ans[3]));
			}
			else if (i == 0)
			{
				// Row 0 cells carry no id or answer, so buildString treats them separately.
				GameArray.add(new GameData(i, 0, 0, false));
				GameArray.add(new GameData(i, 1, 0, false));
				GameArray.add(new GameData(i, 2, 0, false));
				GameArray.add(new GameData(i, 3, 0, false));
			}

			txtAnsList[i][0].setVisibility(View.VISIBLE);
			txtAnsList[i][1].setVisibility(View.VISIBLE);
			txtAnsList[i][2].setVisibility(View.VISIBLE);
			txtAnsList[i][3].setVisibility(View.VISIBLE);

			if (i != 0)
			{
				txtAnsList[i][0].setText(ans[0]);
				txtAnsList[i][1].setText(ans[1]);
				txtAnsList[i][2].setText(ans[2]);
				txtAnsList[i][3].setText(ans[3]);
				ansIndex++;
			}

			// Example: with three questions, i goes 0, 1, 2, then 2 + 4 = 6, then 7. That fills
			// rows 0, 1, 2 and 6 and gives GameArray 16 cells.
			if (noOfSelQuestions == 1)
			{
				if (i != 0)
				{
					i = i + 6;
				}
				else
				{
					i = i + 1;
				}
			}
			else if (noOfSelQuestions == 2)
			{

				if (i != 0)
				{
					i = i + 5;
				}
				else
				{
					i = i + 1;
				}

			}
			else if (noOfSelQuestions == 3)
			{
				if (i == 2)
				{
					i = i + 4;
				}
				else
				{
					i = i + 1;
				}
			}

			else if (noOfSelQuestions == 4)
			{
				if (i == 3)
				{
					i = i + 3;
				}
				else
				{
					i = i + 1;
				}
			}
			else if (noOfSelQuestions == 5)
			{
				if (i == 4)
				{
					i = i + 2;
				}
				else
				{
					i = i + 1;
				}
			}
			// the grid has six answer rows, so more than six questions fill them like six
			else if (noOfSelQuestions >= 6)
			{
				if (i == 5)
				{
					i = i + 1;
				}
				else
				{
					i = i + 1;
				}
			}

		}

		// Hurry shortens the step pause to 80 ms and mutes the click and scratch players for the
		// rest of the round.
		btnhurry.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DELAY = 80;
				clickmp.setVolume(0, 0);
				scratchmp.setVolume(0, 0);
			}
		});

		// Swaps the button image on press; returning false lets the click listener still run.
		btnhurry.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnhurry.setBackgroundResource(R.drawable.hurry_clecked);
				}
				return false;
			}
		});

		// to start the thread
		new Thread(gameRunnable).start();
	}

	/**
	 * Game loop for the worker thread. Every UI change is posted to the main-thread handler, and
	 * any exception, including an interrupted sleep, is logged and ends the loop.
	 */
	Runnable gameRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			android.os.Looper.prepare();
			try
			{
				// Ends once toStop is set for every row the question count uses; for one question
				// that is rows 0 and 1, for 2 to 6 (or more) questions rows 0 to n - 1 plus row 6.
				while (play)
				{
					if (noOfSelQuestions == 1)
					{
						if (toStop[0] == 1 && toStop[1] == 1)
							play = false;
					}
					else if (noOfSelQuestions == 2)
					{
						if (toStop[0] == 1 && toStop[1] == 1 && toStop[6] == 1)
							play = false;
					}
					else if (noOfSelQuestions == 3)
					{
						if (toStop[0] == 1 && toStop[1] == 1 && toStop[2] == 1 && toStop[6] == 1)
							play = false;
					}
					else if (noOfSelQuestions == 4)
					{
						if (toStop[0] == 1 && toStop[1] == 1 && toStop[2] == 1 && toStop[3] == 1
								&& toStop[6] == 1)
							play = false;
					}
					else if (noOfSelQuestions == 5)
					{
						if (toStop[0] == 1 && toStop[1] == 1 && toStop[2] == 1 && toStop[3] == 1
								&& toStop[4] == 1 && toStop[6] == 1)
							play = false;
					}
					else if (noOfSelQuestions >= 6)
					{
						if (toStop[0] == 1 && toStop[1] == 1 && toStop[2] == 1 && toStop[3] == 1
								&& toStop[4] == 1 && toStop[5] == 1 && toStop[6] == 1)
							play = false;
					}

					if (!play)
					{
						// buildString runs before the database is closed, because it reads phrases
						// through dbHelper.
						buildString();
						dbHelper.close();
						// After play turns false, the rest of this pass still runs once before the
						// while test stops the loop.
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Intent intent = new Intent(Game.this, Result.class);
								intent.putExtra("screenname", "game");
								intent.putExtra("result", result);
								navigatemp.start();
								startActivityForResult(intent, 1);
							}
						});
					}

					// Wraps the walk back to the first cell after the last one.
					if (count == GameArray.size())
					{
						count = 0;
					}
					
					// Crossed cells are passed over with no pause and no playcount step.
					if(GameArray.get(count).isIsscratched())
					{
						count++;
						continue;
					}

					// An uncrossed cell whose row already has three crosses is that row's last
					// cell. It marks the row done and is highlighted again each time the walk
					// reaches it.
					if (GameArray.get(count).getScratchcount() == 3)
					{
						// highlight
						toStop[GameArray.get(count).getQuestion()] = 1;
						highI = GameArray.get(count).getQuestion();
						highJ = GameArray.get(count).getOption();

						handler.post(highlightRunnable);
						playsound();
						clickmp.seekTo(0);
						clickmp.start();
						count++;
						continue;
					}
					currentI = GameArray.get(count).getQuestion();
					currentJ = GameArray.get(count).getOption();
					handler.post(animationRunnable);
					playsound();
					clickmp.seekTo(0);
					clickmp.start();

					// Example with spiralvalue 3: the steps with playcount 3, 6, 9 and so on cross
					// out the cell being visited. The check against 4 keeps a row from counting
					// more than four crosses.
					if (playcount % spiralvalue == 0 && (GameArray.get(count).getScratchcount()) < 4)
					{
						int i = GameArray.get(count).getQuestion();
						int j = GameArray.get(count).getOption();
						// The cell is marked before the search below, so the search picks a
						// different cell of the row.
						GameArray.get(count).setIsscratched(true);

						question = GameArray.get(count).getQuestion();
						option = GameArray.get(count).getOption();

						// Option j puts the row's first cell at count - j. Each case adds one to
						// the scratch count of all four cells in the row, which keeps the counts
						// equal, and stores the row's first uncrossed cell in hlquestion/hloption.
						// Example: option 2 at count 10 updates entries 8 to 11.
						switch (j)
						{
						case 0:
							GameArray.get(count).setScratchcount(GameArray.get(count).getScratchcount() + 1);
							GameArray.get(count + 1).setScratchcount(GameArray.get(count + 1).getScratchcount() + 1);
							GameArray.get(count + 2).setScratchcount(GameArray.get(count + 2).getScratchcount() + 1);
							GameArray.get(count + 3).setScratchcount(GameArray.get(count + 3).getScratchcount() + 1);

							if (!GameArray.get(count).isIsscratched())
							{
								hlquestion = GameArray.get(count).getQuestion();
								hloption = GameArray.get(count).getOption();
							}
							else if (!GameArray.get(count + 1).isIsscratched())
							{
								hlquestion = GameArray.get(count + 1).getQuestion();
								hloption = GameArray.get(count + 1).getOption();
							}
							else if (!GameArray.get(count + 2).isIsscratched())
							{
								hlquestion = GameArray.get(count + 2).getQuestion();
								hloption = GameArray.get(count + 2).getOption();
							}
							
							else if (!GameArray.get(count + 3).isIsscratched())
							{
								hlquestion = GameArray.get(count + 3).getQuestion();
								hloption = GameArray.get(count + 3).getOption();
							}
							
							break;
						case 1:
							GameArray.get(count - 1).setScratchcount(GameArray.get(count - 1).getScratchcount() + 1);
							GameArray.get(count).setScratchcount(GameArray.get(count).getScratchcount() + 1);
							GameArray.get(count + 1).setScratchcount(GameArray.get(count + 1).getScratchcount() + 1);
							GameArray.get(count + 2).setScratchcount(GameArray.get(count + 2).getScratchcount() + 1);

							if (!GameArray.get(count - 1).isIsscratched())
							{
								hlquestion = GameArray.get(count - 1).getQuestion();
								hloption = GameArray.get(count - 1).getOption();
							}
							else if (!GameArray.get(count).isIsscratched())
							{
								hlquestion = GameArray.get(count).getQuestion();
								hloption = GameArray.get(count).getOption();
							}
							else if (!GameArray.get(count + 1).isIsscratched())
							{
								hlquestion = GameArray.get(count + 1).getQuestion();
								hloption = GameArray.get(count + 1).getOption();
							}
							else if (!GameArray.get(count + 2).isIsscratched())
							{
								hlquestion = GameArray.get(count + 2).getQuestion();
								hloption = GameArray.get(count + 2).getOption();
							}
							break;
						case 2:
							GameArray.get(count - 2).setScratchcount(GameArray.get(count - 2).getScratchcount() + 1);
							GameArray.get(count - 1).setScratchcount(GameArray.get(count - 1).getScratchcount() + 1);
							GameArray.get(count).setScratchcount(GameArray.get(count).getScratchcount() + 1);
							GameArray.get(count + 1).setScratchcount(GameArray.get(count + 1).getScratchcount() + 1);

							if (!GameArray.get(count - 2).isIsscratched())
							{
								hlquestion = GameArray.get(count - 2).getQuestion();
								hloption = GameArray.get(count - 2).getOption();
							}
							else if (!GameArray.get(count - 1).isIsscratched())
							{
								hlquestion = GameArray.get(count - 1).getQuestion();
								hloption = GameArray.get(count - 1).getOption();
							}
							else if (!GameArray.get(count).isIsscratched())
							{
								hlquestion = GameArray.get(count).getQuestion();
								hloption = GameArray.get(count).getOption();
							}
							else if (!GameArray.get(count + 1).isIsscratched())
							{
								hlquestion = GameArray.get(count + 1).getQuestion();
								hloption = GameArray.get(count + 1).getOption();
							}

							break;
						case 3:
							GameArray.get(count - 3).setScratchcount(GameArray.get(count - 3).getScratchcount() + 1);
							GameArray.get(count - 2).setScratchcount(GameArray.get(count - 2).getScratchcount() + 1);
							GameArray.get(count - 1).setScratchcount(GameArray.get(count - 1).getScratchcount() + 1);
							GameArray.get(count).setScratchcount(GameArray.get(count).getScratchcount() + 1);

							if (!GameArray.get(count - 3).isIsscratched())
							{
								hlquestion = GameArray.get(count - 3).getQuestion();
								hloption = GameArray.get(count - 3).getOption();
							}
							else if (!GameArray.get(count - 2).isIsscratched())
							{
								hlquestion = GameArray.get(count - 2).getQuestion();
								hloption = GameArray.get(count - 2).getOption();
							}
							else if (!GameArray.get(count - 1).isIsscratched())
							{
								hlquestion = GameArray.get(count - 1).getQuestion();
								hloption = GameArray.get(count - 1).getOption();
							}
							else if (!GameArray.get(count).isIsscratched())
							{
								hlquestion = GameArray.get(count).getQuestion();
								hloption = GameArray.get(count).getOption();
							}
							break;
						}
						currentI = question;
						currentJ = option;
						playsound();
						clickmp.seekTo(0);
						clickmp.start();
						// Spaces the click and the scratch sound 160 ms apart.
						Thread.sleep(160);
						scratchmp.seekTo(0);
						scratchmp.start();
						// handleRunnable reads question/option when it runs on the UI thread, not
						// when it is posted.
						handler.post(handleRunnable);
						// The third cross in this row marks the row done and highlights the one
						// cell left, which was found above.
						if (GameArray.get(count).getScratchcount() == 3)
						{

							toStop[GameArray.get(count).getQuestion()] = 1;
							highI = hlquestion;
							highJ = hloption;
							Thread.sleep(160);
							handler.post(highlightRunnable);
						}
					}

					Thread.sleep(DELAY);
					// Sets question/option back to the current cell after the pause.
					question = GameArray.get(count).getQuestion();
					option = GameArray.get(count).getOption();
					playcount++;
					count++;
				}
			}
			catch (Exception e)
			{
				Log.e("Scratch ", e.toString());
			}
		}
	};

	Runnable animationRunnable = new Runnable()
	{
		public void run()
		{
			// Uses the values of currentI/currentJ when this runs on the UI thread, which the game
			// thread may have changed since posting.
			txtAnsList[currentI][currentJ].startAnimation(fadeSet);
		}
	};

	Runnable handleRunnable = new Runnable()
	{
		public void run()
		{
			imgAnsList[question][option].setVisibility(View.VISIBLE);
		}
	};

	Runnable highlightRunnable = new Runnable()
	{
		public void run()
		{
			// Colors the remaining cell of a finished row light blue.
			txtAnsList[highI][highJ].setBackgroundColor(getResources().getColor(R.color.Bluelight));
		}
	};

	@Override
	public void adWhirlGeneric()
	{
		Log.e("AdWhirl SDK", "In adWhirlGeneric()");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode);
		finish();
	}

	private void playsound()
	{
	}

	@Override
	protected void onDestroy()
	{
		// Releases the three players and deletes their temporary sound files.
		super.onDestroy();
		clickmp.release();
		navigatemp.release();
		scratchmp.release();
		new File(audioClick).delete();
		new File(scratchSound).delete();
		new File(navigatesound).delete();
	}

	/**
	 * Copies an asset into a temp file so MediaPlayer can open it by path; onDestroy deletes it.
	 * Any failure is only logged.
	 */
	private String saveFile(String name)
	{
		String tmp = "";
		try
		{
			InputStream is = getResources().getAssets().open(name);
			if (is != null)
			{
				// Each asset gets a unique temporary file whose name starts with the asset's name.
				File outputFile = File.createTempFile("soccer_tmp_" + name, "wav");
				tmp = outputFile.getAbsolutePath();
				FileOutputStream outs = new FileOutputStream(outputFile);
				byte[] buf = new byte[128];
				while (true)
				{
					int numread = is.read(buf);
					// A read of zero bytes or fewer ends the copy, which runs in chunks of 128
					// bytes.
					if (numread <= 0)
						break;
					outs.write(buf, 0, numread);
				}
				outs.close();
				if (is != null)
					is.close();
			}
		}
		catch (FileNotFoundException e)
		{
			Log.e("Error in saveFile", e.toString());
		}
		catch (IllegalArgumentException e)
		{
			Log.e("Error in saveFile", e.toString());
		}
		catch (IllegalStateException e)
		{
			Log.e("Error in saveFile", e.toString());
		}
		catch (IOException e)
		{
			Log.e("Error in saveFile", e.toString());
		}
		catch (Exception e)
		{
			Log.e("Error in saveFile", e.toString());
		}
		// The path is empty until the temporary file exists; once the file is created, the path is
		// returned even if the copy then fails.
		return tmp;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return true;
	}

	/**
	 * For each answer cell that has an id and a non-empty answer and is not crossed, this fetches
	 * the phrase stored under that id, fills it with replaceStr, and appends it unless it starts
	 * with "with". Row 0 cells only record, in abodenum, the index of the last uncrossed header
	 * cell.
	 */
	private void buildString()
	{
		StringBuffer s = new StringBuffer();
		int abodenum = 0;
		for (int i = 0; i < GameArray.size(); i++)
		{
			GameData gobj = GameArray.get(i);
			// The first four entries are always row 0, because that row is filled first.
			if (i < 4)
			{
				if (!gobj.isIsscratched())
				{
					abodenum = i;
				}
			}
			else
			{
				if ((gobj.getId() != null) && (!gobj.isIsscratched()) && i != 0)
				{
					if (gobj.getAns() != null && !(gobj.getAns()).equals(""))
					{
						String str = replaceStr(dbHelper.getPhrase(gobj.getId()), gobj.getAns());
						Log.e("starts with", str);
						if (str.startsWith("with"))
						{
							String s1 = " " + str;
						}
						else
						{
							s.append(str);
						}
					}
				}
			}
		}

		ArrayList<String> hometype = new ArrayList<String>();
		hometype.addAll(dbHelper.getAnswer("-1"));

		for (int i = 0; i < 4; i++)
		{
			if (abodenum == i)
			{
				String s1 = hometype.get(i);
				break;
			}
		}

		// The result is the filled phrases joined with no separator.
		result = s.toString();
	}

	/**
	 * Puts ans in place of every "%@", then fills at most one escaped placeholder. The a/an token
	 * gets "an" when ans starts with one of the listed vowels and "a" otherwise; failing that, the
	 * my/your token becomes "your". Example: "drive &lt;&lt;a/an&gt;&gt; %@" with ans "old car"
	 * gives "drive an old car".
	 */
	private String replaceStr(String str, String ans)
	{
		String prefixStr = "";
		String prefix = "";
		String[] vowel =
			{ "a", "e", "o", "u", "i", "A", "E", "I", "O", "U" };
		String mystr = str.replace("%@", ans);

		// The a/an test looks at the unfilled phrase, but the my/your test looks at mystr after
		// "%@" is filled; if both tokens are present, only a/an is replaced.
		if (str.contains("&lt;&lt;a/an&gt;&gt;"))
		{
			if (vowel.length != 0)
			{
				prefix = "a";
				for (String v : vowel)
				{
					if (ans.startsWith(v))
					{
						prefix = "an";
						break;
					}
				}
			}
			prefixStr = mystr.replace("&lt;&lt;a/an&gt;&gt;", prefix);
		}
		else if (mystr.contains("&lt;&lt;my/your&gt;&gt;"))
		{
			String myyourStr = mystr.replace("&lt;&lt;my/your&gt;&gt;", "your");
			prefixStr = myyourStr;

		}
		else
		{
			prefixStr = mystr;
		}
		return prefixStr;
	}

}
