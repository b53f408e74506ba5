/*
 * Shows a volume screen with one seek bar tied to the music stream. The bar starts at the stream's
 * current level within its maximum, and each change is written back through AudioManager with
 * FLAG_PLAY_SOUND. An exit button goes back to MainActivity.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class Volumizer extends Activity {
		/**
		 * Both fields start null and are set in onCreate. audioManager must be set before
		 * setupVolumeBar runs, because the bar's range and its listener read it.
		 */
		SeekBar volumeBar = null;
		AudioManager audioManager = null;
		
		private void setupVolumeBar(SeekBar bar, final int streamType){
			// The maximum and the progress come from the same stream, so each bar position is one
			// volume step. For example, a stream with 15 steps gives a bar from 0 to 15.
			bar.setMax(audioManager.getStreamMaxVolume(streamType));
			bar.setProgress(audioManager.getStreamVolume(streamType));
			
			// The listener is attached after setProgress, so setting the starting value writes
			// nothing back.
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {	                                                                    
				}
				public void onStartTrackingTouch(SeekBar seekBar){
				}
				// fromUser is ignored, so any progress change writes the volume, not only a drag.
				// FLAG_PLAY_SOUND asks the system to play a feedback tone at the new level.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					audioManager.setStreamVolume(streamType, progress, AudioManager.FLAG_PLAY_SOUND);	                    
				}
			});	               
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Uses IMMERSIVE_STICKY, so bars that a swipe brings into view hide again by
			// themselves.
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    	setContentView(R.layout.volum_con);
	    	Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/TRIFORCE.ttf");
			TextView txt = findViewById(R.id.txt);
			txt.setTypeface(tf);
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);	          		
			volumeBar = findViewById(R.id.sound);
			setupVolumeBar(volumeBar,AudioManager.STREAM_MUSIC);	                
			
			Button evtx = findViewById(R.id.exit);
	            evtx.setOnClickListener(view -> {
				Intent y = new Intent();
				// Starts MainActivity by class name instead of calling finish(). If MainActivity
				// is already in the task below this screen, CLEAR_TOP finishes the activities
				// above it.
				y.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.MainActivity");
				y.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				y.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Volumizer.this.startActivity(y);
			});
		}
	}
