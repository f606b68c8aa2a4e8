/*
 * Shows the saved journal entries as a list of dates and lets the user open one or erase them all.
 * In onCreate the entries are read from the database once and reversed, and the same list object
 * is handed to MyAdapter, so the screen and the adapter share one list. Tapping a row opens Result
 * with that entry's result for a reply. When Result answers RESULT_CANCELED, onActivityResult
 * closes this screen too. Confirming the clear button's dialog empties both the database table and
 * the shared list.
 */
package com.torsalor.masheaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalor.data.JournalData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

public class Journal extends Activity {

	private Button btnBack,btnClr;
	private ListView lstjournal;
	private MyAdapter mAdapter;
	private ArrayList<String> datelist;
	private DBHelper dbHelper = null;
	/**
	 * The rows in the ListView follow this list in order, so a row's position is also its index
	 * here.
	 */
	private ArrayList<JournalData> journalList=new ArrayList<JournalData>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journal);
		
		btnBack=(Button)findViewById(R.id.btnBack);
		lstjournal=(ListView)findViewById(R.id.lstjournal);
		btnClr=(Button)findViewById(R.id.btnclrjournal);
		datelist=new ArrayList<String>();
		
		dbHelper= new DBHelper(this);
		try {
			// If open throws, the error is only printed and getAllJournal below still runs.
			dbHelper.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The entries are copied out before the helper closes.
		journalList.addAll(dbHelper.getAllJournal());
		dbHelper.close();
		// After reversing, the last entry returned by getAllJournal shows at the top.
		Collections.reverse(journalList);
		mAdapter = new MyAdapter(Journal.this,journalList);
		lstjournal.setAdapter(mAdapter);
		// A null divider removes the line between rows.
		lstjournal.setDivider(null);
		
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					btnBack.setBackgroundResource(R.drawable.back);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					btnBack.setBackgroundResource(R.drawable.back);
				}
				// Returning false lets the click listener still run after the background swap.
				return false;
			}
		});
		
		btnClr.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					btnClr.setBackgroundResource(R.drawable.clrjournal_clicked);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					btnClr.setBackgroundResource(R.drawable.clrjournal);
				}
				return false;
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
		btnClr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try{
					
					AlertDialog.Builder	builder = new AlertDialog.Builder(Journal.this);
					AlertDialog alertDialog = builder.create();
					alertDialog.setTitle("MASH");
					alertDialog.setMessage("Are you sure you want to erase all the entries in your journal?");
					// setButton2 fills the negative slot of the dialog, and setButton3 below puts
					// "Yes" in the neutral slot.
					alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try{
								// This only sets the code returned when this screen later
								// finishes; the dialog closes on its own.
								setResult(RESULT_OK);
							}
							catch(Exception e){
								Log.e("Delete",e.toString());
							}
						}
					});
					alertDialog.setButton3("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							try {
								dbHelper.open();
							} catch (SQLException e) {
								e.printStackTrace();
							}
							dbHelper.clearAllJournal();
							// Removing the list from itself leaves it empty.
							journalList.removeAll(journalList);
							// A fresh adapter over the now empty list makes the ListView redraw
							// with zero rows.
							mAdapter = new MyAdapter(Journal.this,journalList);
							lstjournal.setAdapter(mAdapter);
							dbHelper.close();
						}
					});
					
					
					alertDialog.show();
 	            		
 	            
				}catch(Exception e){
					Log.e("Clear all",e.toString());
				}
				

			}
		});
		
		lstjournal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						Intent resultIntent = new Intent(Journal.this, Result.class);
						resultIntent.putExtra("screenname", "journal");
						// The position indexes straight into journalList because the adapter reads
						// the same list in the same order.
						resultIntent.putExtra("result", journalList.get(position).getResult());
						// Request code 1 is not checked when the reply comes back.
						startActivityForResult(resultIntent,1);								
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED also arrives when Result sets no code; in that case this screen closes
		// too.
		if(resultCode==RESULT_CANCELED){
			finish();
		}
	}


	private class MyAdapter extends BaseAdapter {

		/**
		 * The constructor replaces this empty list with the caller's list itself, so later changes
		 * to journalList show up here.
		 */
		ArrayList<JournalData> datarow=new ArrayList<JournalData>();
		Activity activity;

		public MyAdapter(Activity act,ArrayList<JournalData> datearr) {
			activity=act;
			datarow=datearr;
		}


		public int getCount() {
			return datarow.size();
		}


		public Object getItem(int position) {

			return datarow.get(position);
		}


		public long getItemId(int location) 
		{
			// The id comes from the entry's hashCode, and onItemClick above does not use it.
			return datarow.get(location).hashCode();
		}


		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// A recycled row is reused, and contact_item is inflated only when none is passed in.
			if (convertView == null) {
				LayoutInflater inflater = 
						(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.contact_item, null);
			}

			// Any exception while filling the text is dropped, and the row is returned as it is.
			try{

				TextView t1 = (TextView) view.findViewById(R.id.txtQuestion);
				t1.setTextColor(getResources().getColor(R.color.pink));
				t1.setText(datarow.get(position).getDateF());
			}
			catch(Exception e){
			}
			return view;



		}
	}
}
