/*
 * Builds a score screen for three levels (easy, normal, hard) of ten steps each. onCreate opens a
 * ScoreDatabase and asks it for one cursor per step. It copies the PERCENTAGE column of each
 * cursor's first row into a matching TextView, then reads those views back as integers to fill a
 * sum for each level and a grand total. A level's locked label is set to OPEN only when that
 * level's step 1 cursor has a row. The cursors and then the database are closed before onCreate
 * returns, and a button opens the scoreboard_math activity.
 */
package com.garlato.kidsmath2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Activity whose work is done in onCreate; it overrides no other lifecycle method, and the
 * screen's only later action is the button's click listener.
 */
public class update_score extends Activity{
	/**
	 * Easy-level cursors for steps 1 to 10. They are fields, but only onCreate assigns, reads and
	 * closes them.
	 */
	Cursor easyCursor1,easyCursor2,easyCursor3,easyCursor4,easyCursor5,easyCursor6,easyCursor7,easyCursor8,easyCursor9,easyCursor10;
	/**
	 * Normal-level cursors for steps 1 to 10, handled the same way as the easy ones.
	 */
	Cursor normalCursor1,normalCursor2,normalCursor3,normalCursor4,normalCursor5,normalCursor6,normalCursor7,normalCursor8,normalCursor9,normalCursor10;
	/**
	 * Hard-level cursors for steps 1 to 10, handled the same way as the easy ones.
	 */
	Cursor hardCursor1,hardCursor2,hardCursor3,hardCursor4,hardCursor5,hardCursor6,hardCursor7,hardCursor8,hardCursor9,hardCursor10;


	@Override
	@SuppressLint("SetTextI18n")
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Requests sticky immersive full screen, hiding the status and navigation bars and laying
		// content out beneath them.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		// Keeps the display awake while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before the findViewById calls below, because they search only
		// this content view.
		setContentView(R.layout.score_update);
		final TextView e1,e2,e3,e4,e5,e6,e7,e8,e9,e10;
		final TextView n1,n2,n3,n4,n5,n6,n7,n8,n9,n10;
		final TextView h1,h2,h3,h4,h5,h6,h7,h8,h9,h10;
		// Ids s1 to s10 hold easy steps, s11 to s20 normal steps and s21 to s30 hard steps. The
		// sums further down depend on this mapping.
		e1=findViewById(R.id.s1);
		// An alpha of 0 makes the text fully transparent. The step values are still stored as text
		// and read back for the sums, but they are not visible.
		e1.setTextColor(Color.argb(0,255,0,0));
		e2=findViewById(R.id.s2);
		e2.setTextColor(Color.argb(0,255,0,0));
		e3=findViewById(R.id.s3);
		e3.setTextColor(Color.argb(0,255,0,0));
		e4=findViewById(R.id.s4);
		e4.setTextColor(Color.argb(0,255,0,0));
		e5=findViewById(R.id.s5);
		e5.setTextColor(Color.argb(0,255,0,0));
		e6=findViewById(R.id.s6);
		e6.setTextColor(Color.argb(0,255,0,0));
		e7=findViewById(R.id.s7);
		e7.setTextColor(Color.argb(0,255,0,0));
		e8=findViewById(R.id.s8);
		e8.setTextColor(Color.argb(0,255,0,0));
		e9=findViewById(R.id.s9);
		e9.setTextColor(Color.argb(0,255,0,0));
		e10=findViewById(R.id.s10);
		e10.setTextColor(Color.argb(0,255,0,0));
		n1=findViewById(R.id.s11);
		n1.setTextColor(Color.argb(0,255,0,0));
		n2=findViewById(R.id.s12);
		n2.setTextColor(Color.argb(0,255,0,0));
		n3=findViewById(R.id.s13);
		n3.setTextColor(Color.argb(0,255,0,0));
		n4=findViewById(R.id.s14);
		n4.setTextColor(Color.argb(0,255,0,0));
		n5=findViewById(R.id.s15);
		n5.setTextColor(Color.argb(0,255,0,0));
		n6=findViewById(R.id.s16);
		n6.setTextColor(Color.argb(0,255,0,0));
		n7=findViewById(R.id.s17);
		n7.setTextColor(Color.argb(0,255,0,0));
		n8=findViewById(R.id.s18);
		n8.setTextColor(Color.argb(0,255,0,0));
		n9=findViewById(R.id.s19);
		n9.setTextColor(Color.argb(0,255,0,0));
		n10=findViewById(R.id.s20);
		n10.setTextColor(Color.argb(0,255,0,0));
		h1=findViewById(R.id.s21);
		h1.setTextColor(Color.argb(0,255,0,0));
		h2=findViewById(R.id.s22);
		h2.setTextColor(Color.argb(0,255,0,0));
		h3=findViewById(R.id.s23);
		h3.setTextColor(Color.argb(0,255,0,0));
		h4=findViewById(R.id.s24);
		h4.setTextColor(Color.argb(0,255,0,0));
		h5=findViewById(R.id.s25);
		h5.setTextColor(Color.argb(0,255,0,0));
		h6=findViewById(R.id.s26);
		h6.setTextColor(Color.argb(0,255,0,0));
		h7=findViewById(R.id.s27);
		h7.setTextColor(Color.argb(0,255,0,0));
		h8=findViewById(R.id.s28);
		h8.setTextColor(Color.argb(0,255,0,0));
		h9=findViewById(R.id.s29);
		h9.setTextColor(Color.argb(0,255,0,0));
		h10=findViewById(R.id.s30);
		h10.setTextColor(Color.argb(0,255,0,0));
		// The three locked labels keep their layout text unless a level's step 1 cursor has a row.
		final TextView easy_locked=findViewById(R.id.easy_locked);
		final TextView normal_locked=findViewById(R.id.normal_locked);
		final TextView hard_locked=findViewById(R.id.hard_locked);
		final TextView easy_score=findViewById(R.id.easy_score);
		final TextView normal_score=findViewById(R.id.normal_score);
		final TextView hard_score=findViewById(R.id.hard_score);
		// Receives the sum of the three level totals computed below.
		final TextView total_all_score=findViewById(R.id.total_all_score);

		// The database must be opened before any of the step queries run on it.
		ScoreDatabase entry = new ScoreDatabase(update_score.this);
		entry.open();
		// One query per step. Only the first row of each returned cursor is ever read.
		easyCursor1 = entry.lastEasyStep1Pass();
		easyCursor2 = entry.lastEasyStep2Pass();
		easyCursor3 = entry.lastEasyStep3Pass();
		easyCursor4 = entry.lastEasyStep4Pass();
		easyCursor5 = entry.lastEasyStep5Pass();
		easyCursor6 = entry.lastEasyStep6Pass();
		easyCursor7 = entry.lastEasyStep7Pass();
		easyCursor8 = entry.lastEasyStep8Pass();
		easyCursor9 = entry.lastEasyStep9Pass();
		easyCursor10 = entry.lastEasyStep10Pass();

		normalCursor1 = entry.lastNormalStep1Pass();
		normalCursor2 = entry.lastNormalStep2Pass();
		normalCursor3 = entry.lastNormalStep3Pass();
		normalCursor4 = entry.lastNormalStep4Pass();
		normalCursor5 = entry.lastNormalStep5Pass();
		normalCursor6 = entry.lastNormalStep6Pass();
		normalCursor7 = entry.lastNormalStep7Pass();
		normalCursor8 = entry.lastNormalStep8Pass();
		normalCursor9 = entry.lastNormalStep9Pass();
		normalCursor10 = entry.lastNormalStep10Pass();

		hardCursor1 = entry.lastHardStep1Pass();
		hardCursor2 = entry.lastHardStep2Pass();
		hardCursor3 = entry.lastHardStep3Pass();
		hardCursor4 = entry.lastHardStep4Pass();
		hardCursor5 = entry.lastHardStep5Pass();
		hardCursor6 = entry.lastHardStep6Pass();
		hardCursor7 = entry.lastHardStep7Pass();
		hardCursor8 = entry.lastHardStep8Pass();
		hardCursor9 = entry.lastHardStep9Pass();
		hardCursor10 = entry.lastHardStep10Pass();

		// A null or empty cursor leaves the view with whatever text the layout gave it. That text
		// is parsed as a number further down.
		if(easyCursor1!=null &&easyCursor1.moveToFirst())
		{
			// The column is read as an int and turned back into a string, so the view holds plain
			// digits that Integer.parseInt can read later.
			e1.setText(String.valueOf(easyCursor1.getInt(easyCursor1.getColumnIndex("PERCENTAGE"))));
			// Only a row for easy step 1 changes this label. Rows for later steps do not unlock
			// the level on their own.
			easy_locked.setText("OPEN");
		}
		if(easyCursor2!=null &&easyCursor2.moveToFirst())
		{
			e2.setText(String.valueOf(easyCursor2.getInt(easyCursor2.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor3!=null &&easyCursor3.moveToFirst())
		{
			e3.setText(String.valueOf(easyCursor3.getInt(easyCursor3.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor4!=null &&easyCursor4.moveToFirst())
		{
			e4.setText(String.valueOf(easyCursor4.getInt(easyCursor4.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor5!=null &&easyCursor5.moveToFirst())
		{
			e5.setText(String.valueOf(easyCursor5.getInt(easyCursor5.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor6!=null &&easyCursor6.moveToFirst())
		{
			e6.setText(String.valueOf(easyCursor6.getInt(easyCursor6.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor7!=null &&easyCursor7.moveToFirst())
		{
			e7.setText(String.valueOf(easyCursor7.getInt(easyCursor7.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor8!=null &&easyCursor8.moveToFirst())
		{
			e8.setText(String.valueOf(easyCursor8.getInt(easyCursor8.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor9!=null &&easyCursor9.moveToFirst())
		{
			e9.setText(String.valueOf(easyCursor9.getInt(easyCursor9.getColumnIndex("PERCENTAGE"))));
		}
		if(easyCursor10!=null &&easyCursor10.moveToFirst())
		{
			e10.setText(String.valueOf(easyCursor10.getInt(easyCursor10.getColumnIndex("PERCENTAGE"))));
		}
		// Same pattern for the normal level. Step 1 again decides whether normal_locked shows
		// OPEN.
		if(normalCursor1!=null &&normalCursor1.moveToFirst())
		{
			n1.setText(String.valueOf(normalCursor1.getInt(normalCursor1.getColumnIndex("PERCENTAGE"))));
			// Set only from the normal step 1 row.
			normal_locked.setText("OPEN");
		}
		if(normalCursor2!=null &&normalCursor2.moveToFirst())
		{
			n2.setText(String.valueOf(normalCursor2.getInt(normalCursor2.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor3!=null &&normalCursor3.moveToFirst())
		{
			n3.setText(String.valueOf(normalCursor3.getInt(normalCursor3.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor4!=null &&normalCursor4.moveToFirst())
		{
			n4.setText(String.valueOf(normalCursor4.getInt(normalCursor4.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor5!=null &&normalCursor5.moveToFirst())
		{
			n5.setText(String.valueOf(normalCursor5.getInt(normalCursor5.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor6!=null &&normalCursor6.moveToFirst())
		{
			n6.setText(String.valueOf(normalCursor6.getInt(normalCursor6.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor7!=null &&normalCursor7.moveToFirst())
		{
			n7.setText(String.valueOf(normalCursor7.getInt(normalCursor7.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor8!=null &&normalCursor8.moveToFirst())
		{
			n8.setText(String.valueOf(normalCursor8.getInt(normalCursor8.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor9!=null &&normalCursor9.moveToFirst())
		{
			n9.setText(String.valueOf(normalCursor9.getInt(normalCursor9.getColumnIndex("PERCENTAGE"))));
		}
		if(normalCursor10!=null &&normalCursor10.moveToFirst())
		{
			n10.setText(String.valueOf(normalCursor10.getInt(normalCursor10.getColumnIndex("PERCENTAGE"))));
		}
		// Same pattern for the hard level, with step 1 deciding whether hard_locked shows OPEN.
		if(hardCursor1!=null &&hardCursor1.moveToFirst())
		{
			h1.setText(String.valueOf(hardCursor1.getInt(hardCursor1.getColumnIndex("PERCENTAGE"))));
			// Set only from the hard step 1 row.
			hard_locked.setText("OPEN");
		}
		if(hardCursor2!=null &&hardCursor2.moveToFirst())
		{
			h2.setText(String.valueOf(hardCursor2.getInt(hardCursor2.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor3!=null &&hardCursor3.moveToFirst())
		{
			h3.setText(String.valueOf(hardCursor3.getInt(hardCursor3.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor4!=null &&hardCursor4.moveToFirst())
		{
			h4.setText(String.valueOf(hardCursor4.getInt(hardCursor4.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor5!=null &&hardCursor5.moveToFirst())
		{
			h5.setText(String.valueOf(hardCursor5.getInt(hardCursor5.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor6!=null &&hardCursor6.moveToFirst())
		{
			h6.setText(String.valueOf(hardCursor6.getInt(hardCursor6.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor7!=null &&hardCursor7.moveToFirst())
		{
			h7.setText(String.valueOf(hardCursor7.getInt(hardCursor7.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor8!=null &&hardCursor8.moveToFirst())
		{
			h8.setText(String.valueOf(hardCursor8.getInt(hardCursor8.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor9!=null &&hardCursor9.moveToFirst())
		{
			h9.setText(String.valueOf(hardCursor9.getInt(hardCursor9.getColumnIndex("PERCENTAGE"))));
		}
		if(hardCursor10!=null &&hardCursor10.moveToFirst())
		{
			h10.setText(String.valueOf(hardCursor10.getInt(hardCursor10.getColumnIndex("PERCENTAGE"))));
		}




		// The totals are taken from the views' text rather than the cursors. Each view must
		// therefore hold an integer string, either copied from the database or supplied by the
		// layout, or Integer.parseInt throws NumberFormatException.
		int e1v =Integer.parseInt(e1.getText().toString());
		int e2v =Integer.parseInt(e2.getText().toString());
		int e3v =Integer.parseInt(e3.getText().toString());
		int e4v =Integer.parseInt(e4.getText().toString());
		int e5v =Integer.parseInt(e5.getText().toString());
		int e6v =Integer.parseInt(e6.getText().toString());
		int e7v =Integer.parseInt(e7.getText().toString());
		int e8v =Integer.parseInt(e8.getText().toString());
		int e9v =Integer.parseInt(e9.getText().toString());
		int e10v =Integer.parseInt(e10.getText().toString());

		int n1v =Integer.parseInt(n1.getText().toString());
		int n2v =Integer.parseInt(n2.getText().toString());
		int n3v =Integer.parseInt(n3.getText().toString());
		int n4v =Integer.parseInt(n4.getText().toString());
		int n5v =Integer.parseInt(n5.getText().toString());
		int n6v =Integer.parseInt(n6.getText().toString());
		int n7v =Integer.parseInt(n7.getText().toString());
		int n8v =Integer.parseInt(n8.getText().toString());
		int n9v =Integer.parseInt(n9.getText().toString());
		int n10v =Integer.parseInt(n10.getText().toString());

		int h1v =Integer.parseInt(h1.getText().toString());
		int h2v =Integer.parseInt(h2.getText().toString());
		int h3v =Integer.parseInt(h3.getText().toString());
		int h4v =Integer.parseInt(h4.getText().toString());
		int h5v =Integer.parseInt(h5.getText().toString());
		int h6v =Integer.parseInt(h6.getText().toString());
		int h7v =Integer.parseInt(h7.getText().toString());
		int h8v =Integer.parseInt(h8.getText().toString());
		int h9v =Integer.parseInt(h9.getText().toString());
		int h10v =Integer.parseInt(h10.getText().toString());


		// A level's score is the plain sum of its ten step values. For example, easy values 100,
		// 80 and 60 with the other seven at 0 give easysum 240.
		int easysum = e1v+e2v+e3v+e4v+e5v+e6v+e7v+e8v+e9v+e10v;
		easy_score.setText(easysum+"");
		// The normal total is built from views s11 to s20 in the same way.
		int normalsum = n1v+n2v+n3v+n4v+n5v+n6v+n7v+n8v+n9v+n10v;
		normal_score.setText(normalsum+"");
		// The hard total is built from views s21 to s30 in the same way.
		int hardsum = h1v+h2v+h3v+h4v+h5v+h6v+h7v+h8v+h9v+h10v;
		hard_score.setText(hardsum+"");

		// Adds the three level sums. Easy 240, normal 150 and hard 0 give a total of 390.
		int totalscoreall = easysum+normalsum+hardsum;
		total_all_score.setText(totalscoreall+"");


		Button local = findViewById(R.id.local);
		// The listener runs only on a later click, after onCreate has closed the cursors and
		// database, so it uses none of them.
		local.setOnClickListener(view -> {


			// The explicit intent names the package and the activity class as strings, so it
			// starts scoreboard_math directly without an intent filter.
			Intent i=new Intent();
			i.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.scoreboard_math");
			startActivity(i);
		});




		// Each cursor is closed only after its value has been copied into its view, and none is
		// read after this point.
		easyCursor1.close();
		easyCursor2.close();
		easyCursor3.close();
		easyCursor4.close();
		easyCursor5.close();
		easyCursor6.close();
		easyCursor7.close();
		easyCursor8.close();
		easyCursor9.close();
		easyCursor10.close();


		// The normal cursors are released here, after their values have been shown and summed.
		normalCursor1.close();
		normalCursor2.close();
		normalCursor3.close();
		normalCursor4.close();
		normalCursor5.close();
		normalCursor6.close();
		normalCursor7.close();
		normalCursor8.close();
		normalCursor9.close();
		normalCursor10.close();



		// The hard cursors are released here, after their values have been shown and summed.
		hardCursor1.close();
		hardCursor2.close();
		hardCursor3.close();
		hardCursor4.close();
		hardCursor5.close();
		hardCursor6.close();
		hardCursor7.close();
		hardCursor8.close();
		hardCursor9.close();
		hardCursor10.close();


		// The database is closed last, after every cursor it produced has been closed.
		entry.close();
	}
}
