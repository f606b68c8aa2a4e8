package com.torsalor.masheaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Turns the spiral while a number counts round from 3 to 9. Stop takes the number shown as the
 * spiral number and starts Game with it as "curvenumber"; Game's result code is handed back to
 * Play unchanged.
 */
public class SpiralCalculator extends Activity {

	private ImageView imgSpiral;
	private TextView txtNumber;
	private Button btnStop;
	private Handler handler;
	private int number = 3;

	private Runnable countRunnable = new Runnable() {
		public void run() {
			number = (number == 9) ? 3 : number + 1;
			txtNumber.setText(String.valueOf(number));
			handler.postDelayed(this, 150);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spiralcalculator);

		imgSpiral = (ImageView) findViewById(R.id.spiral);
		txtNumber = (TextView) findViewById(R.id.txtNumber);
		btnStop = (Button) findViewById(R.id.btnStop);

		imgSpiral.setBackgroundResource(R.anim.simple);
		((AnimationDrawable) imgSpiral.getBackground()).start();
		txtNumber.setText(String.valueOf(number));
		handler = new Handler();
		handler.postDelayed(countRunnable, 150);

		btnStop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				handler.removeCallbacks(countRunnable);
				((AnimationDrawable) imgSpiral.getBackground()).stop();
				Intent intentGame = new Intent(SpiralCalculator.this, Game.class);
				intentGame.putExtra("curvenumber", number);
				startActivityForResult(intentGame, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result's Home (RESULT_CANCELED) or Replay (RESULT_OK), passed on through Game, goes on to
		// Play.
		setResult(resultCode);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(countRunnable);
	}
}
