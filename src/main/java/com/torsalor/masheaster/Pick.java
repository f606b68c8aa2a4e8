/*
 * Lists every question in SplashScreen.questionList and lets the user toggle each one; the
 * selection state is stored on the shared QuestionData objects themselves. selIndexList keeps the
 * chosen positions oldest first, and selCount keeps how many there are. Both are rebuilt from
 * those flags in onCreate and changed on every tap. The Play button, the Back button and the back
 * key all run saveSelection, which writes each flag to the database and rebuilds
 * SplashScreen.selectedQuestions. Play opens for a reply, and a RESULT_CANCELED answer closes this
 * screen as well.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalor.data.QuestionData;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Picks questions from the shared SplashScreen.questionList, at most six at a time;
 * saveSelection() stores the choice.
 */
public class Pick extends Activity {

	private Button btnBack, btnPlay;

	private DBHelper dbHelper;
	private int[] defaultIndex;


	private MyAdapter mAdapter;
	private ListView lstquestionList;
	private int selCount = 0;
	private ArrayList<Integer> selIndexList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick);
		// Positions in questionList used to top up a short selection, so the list needs at least
		// ten entries.
		defaultIndex = new int[] {0,8,9};

		btnBack = (Button) findViewById(R.id.btnBack);
		btnPlay = (Button) findViewById(R.id.btnplay);

		lstquestionList = (ListView) findViewById(R.id.lstqueList);
		Drawable gradDrawable	=	getResources().getDrawable(R.drawable.b_line);
		lstquestionList.setDivider(gradDrawable);

		selIndexList	=	new ArrayList<Integer>();



		try {
			dbHelper = new DBHelper(this);
			dbHelper.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Log.e("Size", SplashScreen.questionList.size()+"..");
		// Rebuilt from the stored flags in list order, so after reopening, the "oldest" pick is
		// the one with the lowest position.
		for (int i = 0; i < SplashScreen.questionList.size(); i++) {
			if(SplashScreen.questionList.get(i).isSelected()) {
				selIndexList.add(i);
				selCount++;
			}
		}

		mAdapter = new MyAdapter(Pick.this, SplashScreen.questionList);
		lstquestionList.setAdapter(mAdapter);
		// A transparent selector hides the tap highlight; only the check image shows state.
		lstquestionList.setSelector(android.R.color.transparent);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// saveSelection() runs first so selectedQuestions and the stored flags match the
				// current picks when Play opens.
				saveSelection();

				// Play.ansOptList is replaced by an empty list before Play opens.
				Play.ansOptList	=	new ArrayList<>();


				Intent i1 = new Intent(Pick.this, Play.class);
				i1.putExtra("screenname", "pick");
				startActivityForResult(i1,1);

			}
		});

		btnPlay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnPlay.setBackgroundResource(R.drawable.pinkbtn_clicked);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnPlay.setBackgroundResource(R.drawable.pinkbtn);
				}
				// Returning false lets the click listener still fire.
				return false;
			}
		});

		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnBack.setBackgroundResource(R.drawable.back);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnBack.setBackgroundResource(R.drawable.back);
				}
				return false;
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				saveSelection();
				finish();

			}
		});


		lstquestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Read before any change, this decides whether the tap deselects or selects.
				boolean checkstatus = SplashScreen.questionList.get(position).isSelected();


				Log.e("Clicked Before", String.valueOf(checkstatus)+":"+selCount+":"+selIndexList.size());
				try {
					dbHelper.open();
				} catch (SQLException e) {
					e.printStackTrace();
				}

				if (checkstatus) {


					SplashScreen.questionList.get(position).setSelected(false);

					Log.e("Clicked False", String.valueOf(checkstatus)+":"+selCount+":"+selIndexList.size());

					// Drops this position from the pick order; the loop compares the stored
					// Integer with position by unboxing.
					for (int i = 0; i < selIndexList.size(); i++) {

						if(position==selIndexList.get(i)) {
							selIndexList.remove(i);
						}
					}
					selCount--;
				} else {
					Log.e("sel count", selCount+"....");
					// At most six questions: past that, the oldest selection is dropped
					if(selCount!=6) {
						selIndexList.add(position);
						selCount++;
					}
					else {
						// Example: with picks 2,5,7,1,3,4, tapping 6 clears 2 and leaves
						// 5,7,1,3,4,6, while selCount stays 6.
						SplashScreen.questionList.get(selIndexList.get(0)).setSelected(false);
						selIndexList.remove(0);
						selIndexList.add(position);


					}


					SplashScreen.questionList.get(position).setSelected(true);

					Log.e("Clicked true", String.valueOf(checkstatus)+":"+selCount+":"+selIndexList.size());
				}
				// The adapter redraws the rows so their check marks match the flags.
				mAdapter.notifyDataSetChanged();
				lstquestionList.invalidate();
				// The helper is opened and closed on each tap, though nothing is written here.
				dbHelper.close();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED also arrives when Play sets no code; this screen then closes too.
		if(resultCode==RESULT_CANCELED){
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		dbHelper.close();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				saveSelection();
				finish();

			} catch (Exception ex) {
				Log.e("KeyBack", ex.toString());
			}
		}
		// True is returned for every key, so keys other than back get no default handling.
		return true;
	}

	// Saves the selection state; with fewer than three picks, the default questions are added
	private void saveSelection() {

		// The old helper is closed and a new one opened before writing.
		dbHelper.close();
		try {
			dbHelper = new DBHelper(this);
			dbHelper.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		int i = 0;


		SplashScreen.selectedQuestions	=	new ArrayList<QuestionData>();
		for(QuestionData qobj : SplashScreen.questionList) {

			if (qobj.isSelected()) {
				// Here questionList.get(i) is qobj, since i counts along with the loop.
				dbHelper.updateQuestionDataRow(SplashScreen.questionList.get(i).getId(), "1");
				SplashScreen.selectedQuestions.add(qobj);
			} else {
				dbHelper.updateQuestionDataRow(SplashScreen.questionList.get(i).getId(), "0");
			}
			i++;
		}

		// Defaults already picked are skipped. One pick at 8 adds 0 and 9, giving 3; picks at 5
		// and 6 add 0, 8 and 9, giving 5. The added ones count towards the six.
		if(SplashScreen.selectedQuestions.size()<3) {

			for (int k=0;k<3;k++) {
				int indx=defaultIndex[k];
				if(!SplashScreen.questionList.get(indx).isSelected()) {
					SplashScreen.questionList.get(indx).setSelected(true);
					// selIndexList and selCount are updated too, so later taps on this screen
					// count the defaults.
					selIndexList.add(indx);
					selCount++;
					dbHelper.updateQuestionDataRow(SplashScreen.questionList.get(indx).getId(), "1");
					SplashScreen.selectedQuestions.add(SplashScreen.questionList.get(indx));
				}
			}

		}

		dbHelper.close();
	}

	private class MyAdapter extends BaseAdapter {

		ArrayList<QuestionData> datarow = new ArrayList<QuestionData>();
		Activity activity;

		public MyAdapter(Activity act, ArrayList<QuestionData> arr) {
			activity = act;
			datarow = arr;
		}

		public int getCount() {
			return datarow.size();
		}

		public Object getItem(int position) {
			return datarow.get(position);
		}

		public long getItemId(int location) {
			return datarow.get(location).hashCode();
		}

		/**
		 * Checked rows decode ic_checked again on every draw, and unchecked rows hide the image
		 * with GONE.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.list_item, null);
			}

			TextView t1 = (TextView) view.findViewById(R.id.txtQuestion);
			ImageView img	=	(ImageView)view.findViewById(R.id.iBtncheck);

			if(datarow.get(position).isSelected()){

				Bitmap image= BitmapFactory.decodeResource(getResources(), R.drawable.ic_checked);
				img.setBackgroundDrawable(new BitmapDrawable(image));
				img.setVisibility(View.VISIBLE);
			}
			else{
				img.setVisibility(View.GONE);
			}
			t1.setText(datarow.get(position).getQuestion());
			return view;
		}
	}

}
