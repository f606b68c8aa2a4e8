/*
 * Lists the names in SplashScreen.list and returns one to the calling activity as the "name" extra
 * with RESULT_OK. The returned name is either the tapped row or a random one; Cancel returns
 * RESULT_CANCELED with no data. onCreate copies the shared list into an array, and the click
 * handlers index that array. The adapter reads SplashScreen.list itself, and both keep the same
 * order, so a row position maps to the same name. Both buttons hide the soft keyboard before
 * finishing.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class ContactPage extends Activity {

	private MyAdapter mAdapter;
	private String[] list;
	private ListView lstContact;
	private Random random;
	private Button btnCancel, btnRandom;
	private EditText edtSearch;
	private String[] filteredlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		// Both arrays are sized from the shared list, so an empty list gives zero-length arrays.
		list = new String[SplashScreen.list.size()];
		filteredlist = new String[SplashScreen.list.size()];

		lstContact = (ListView) findViewById(R.id.lstcontactList);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnRandom = (Button) findViewById(R.id.btnRandom);

		final Drawable d = getResources().getDrawable(R.drawable.b_line);
		lstContact.setDivider(d);

		// Copies names in iteration order, so list[i] matches row i of the adapter.
		int count = 0;
		for (String obj : SplashScreen.list) {

			list[count++] = obj;
		}

		filteredlist = new String[list.length];
		// From here filteredlist and list are the same array, so any write to one shows in the
		// other.
		filteredlist = list;
		mAdapter = new MyAdapter(ContactPage.this, SplashScreen.list);
		lstContact.setAdapter(mAdapter);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(btnCancel.getWindowToken(), 0);
				setResult(RESULT_CANCELED);
				finish();

			}
		});

		btnRandom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(btnRandom.getWindowToken(), 0);
				random = new Random();
				Intent intentback = new Intent();
				// nextInt(length) gives an index from 0 to length-1; with 5 names it picks one of
				// indexes 0 to 4, each equally likely.
				intentback.putExtra("name",
						filteredlist[random.nextInt(filteredlist.length)]);
				setResult(RESULT_OK, intentback);
				finish();

			}
		});

		lstContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intentback = new Intent();
				// position comes from the adapter over SplashScreen.list, which has the same order
				// as this array.
				intentback.putExtra("name", filteredlist[position]);
				setResult(RESULT_OK, intentback);
				finish();

			}
		});
	}

	/**
	 * Adapter that shows each string of the list it is given in the txtQuestion view of one row
	 * layout.
	 */
	private class MyAdapter extends BaseAdapter {

		ArrayList<String> datarow = new ArrayList<String>();
		Activity activity;

		public MyAdapter(Activity a, ArrayList<String> datarow) {

			super();
			this.activity = a;
			this.datarow = datarow;
		}

		@Override
		public int getCount() {
			return datarow.size();
		}

		@Override
		public Object getItem(int arg0) {
			return datarow.get(arg0);
		}

		@Override
		public long getItemId(int location) {
			// Uses the string's hash, so two equal names get the same item id.
			return datarow.get(location).hashCode();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// Inflates a new row only when the ListView passes no recycled view; otherwise it
			// rewrites the text of the reused one.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.contact_item2, null);
			}
			TextView t1 = (TextView) view.findViewById(R.id.txtQuestion);
			t1.setText(datarow.get(position));

			return view;
		}
	}

}
