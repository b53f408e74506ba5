/*
 * Shows the 15 newest quiz attempts from ScoreDatabase as five side-by-side ListViews. All five
 * lists read the same cursor, and each one shows a single column in the text view of the row
 * layout. Since every adapter walks the cursor in the same newest-first order, position n in every
 * list is the same attempt. Each list still scrolls on its own, though, so the lists stay lined up
 * only by position. The database is opened in onCreate and stays open until onDestroy.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

public class scoreboard_math extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// immersive sticky fullscreen with hidden navigation bar
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		// Keeps the display awake for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.scoreboard_math);
		ListView level = findViewById(R.id.level);
		ListView step = findViewById(R.id.step);
		ListView date = findViewById(R.id.date);
	
		ListView percentage = findViewById(R.id.pecentage);
		ListView result = findViewById(R.id.result);
		// open() is enough here because this screen only reads.
		mathDb = new ScoreDatabase(scoreboard_math.this);
		mathDb.open();
		cursor = mathDb.queryRecent();
		// From here on the activity manages the cursor's lifecycle; the database is closed in onDestroy.
		startManagingCursor(cursor);
		
		String[] from = new String[] { "LEVEL"};
		int[] to = { R.id.text };
		
		String [] from1 = new String[] {"DATE"};
		int [] to1 = { R.id.text} ;
		
		String [] from2 = new String[] {"PERCENTAGE"};
		int [] to2 = { R.id.text} ;
		
		String [] from3 = new String[] {"RESULT"};
		int [] to3 = { R.id.text} ;
		
		String [] from4 = new String[] {"LEVEL_STEP"};
		int [] to4 = { R.id.text} ;
		
		// One adapter per column, all over the same cursor and the same row layout. The adapter
		// names do not follow column order: adapter1 shows LEVEL_STEP and adapter111 shows DATE.
		SimpleCursorAdapter adapter11 = new SimpleCursorAdapter(this, R.layout.row, cursor,
				from, to);
		SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(this, R.layout.row, cursor,
				from4, to4);
		SimpleCursorAdapter adapter111=new SimpleCursorAdapter(this, R.layout.row, cursor,
				from1, to1);
		SimpleCursorAdapter adapter2=new SimpleCursorAdapter(this, R.layout.row, cursor,
				from2, to2);
		SimpleCursorAdapter adapter3=new SimpleCursorAdapter(this, R.layout.row, cursor,
				from3, to3);

		// The lists must be filled in pairs that match the view ids above; swapping two adapters
		// would put a column under the wrong list.
		level.setAdapter(adapter11);
		step.setAdapter(adapter1);
		date.setAdapter(adapter111);
		percentage.setAdapter(adapter2);
		result.setAdapter(adapter3);
	}

	/**
	 * The lists read the cursor after onCreate, and it is requeried when the screen shows again,
	 * so the database stays open until the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy(), by which time the managed cursor has been released.
		mathDb.close();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		
	}
	@Override
	public void onStop() 
	{
		super.onStop();
		
	}
	
	/**
	 * Opened in onCreate; onDestroy relies on it being non-null.
	 */
	ScoreDatabase mathDb ;
	Cursor cursor;
	
}
