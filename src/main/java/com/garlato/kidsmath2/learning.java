/*
 * Builds the learning screen: a grid of number pictures that all open vocabulary_math, and a pager
 * over the nine times-table pages that starts at the page index passed in the "tabs" extra.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.util.Arrays;
import java.util.List;

/**
 * Learning screen: the nine times tables one page at a time, opening at the page given by the
 * extra "tabs", and above them the number pictures, each opening the counting screen.
 */
public class learning extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learning);

		GridView pictures = findViewById(R.id.gridview);
		pictures.setAdapter(new ImageAdapter(this));
		// The clicked position is not used; every picture opens the same screen.
		pictures.setOnItemClickListener((parent, view, position, id) ->
				startActivity(new Intent(learning.this, vocabulary_math.class)));

		// Page order is table order: index 0 is the one times table and index 8 is the nine times
		// table.
		List<Fragment> tables = Arrays.asList(new TimesOneFragment(), new TimesTableSpeechFragment(),
				new Times3TableFragment(), new FourTimesTableFragment(), new FiveTimesTableFragment(),
				new MultiplicationTable6Fragment(), new SevenTimesTableFragment(),
				new MultiplicationTable8Fragment(), new NineTimesTableFragment());
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPageAdapter(new FragmentManager(getFragmentManager()), tables));
		// With no "tabs" extra the pager opens at page 0; tabs = 3 opens the fourth page,
		// FourTimesTableFragment.
		pager.setCurrentItem(getIntent().getIntExtra("tabs", 0));
	}
}
