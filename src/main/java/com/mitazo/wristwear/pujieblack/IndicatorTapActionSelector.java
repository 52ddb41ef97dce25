/*
 * Shows a one-column grid of tap actions supplied by TapActionAdapter, with a close icon in place
 * of the up arrow. The launching intent picks the theme: only the action
 * "MitazoBlack.SettingsForWidget" makes it dark. Any other action, or a null intent, keeps the
 * light default.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import ui.TapActionAdapter;
import util.ThemeUtil;

public class IndicatorTapActionSelector extends h.j_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_indicator_tap_action_selecter);
		Toolbar toolbar = findViewById(R.id.toolbar);
		f0(toolbar);

		ActionBar actionbar = getActionBar();
		if (actionbar != null)
			actionbar.setDisplayHomeAsUpEnabled(true);
		d0().m(true);
		d0().p(R.drawable.ic_close_white_24dp);

		// The flag starts false, so a missing intent or action leaves the theme light. It is then
		// passed as the dark argument to applyTheme.
		boolean dark = false;
		Intent i = getIntent();
		if (i != null) {
			String sAction = i.getAction();
			if ("MitazoBlack.SettingsForWidget".equals(sAction))
				dark = true;
		}

		// No ID arrays are given, so only the app bar view and the activity are handed to the
		// themer.
		ThemeUtil.applyTheme(this, null, null, findViewById(R.id.appbar), dark, null, null);
		GridView gridView = findViewById(R.id.selection_grid);
		// A single column lays out every tap action as one full-width row.
		int numColums = 1;
		gridView.setNumColumns(numColums);
		gridView.setAdapter(new TapActionAdapter(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; close
				finish();
				return true;
			default:
				// Menu items other than home are left to the superclass.
				return super.onOptionsItemSelected(item);
		}
	}
}
