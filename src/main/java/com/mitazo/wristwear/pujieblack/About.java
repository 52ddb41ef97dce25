/*
 * Builds the about screen: a toolbar with up navigation, themed header and text views, the app's
 * version name, and entries that open pages or the changelog. ThemeUtil.applyTheme styles the
 * views listed by ID and returns a colour that is then painted onto the about_back view. The
 * licences, privacy and terms entries each pass a fixed address to showWebPageDialog, which loads
 * it in a WebView inside an alert dialog. The changelog entry calls ChangelogUtil instead. The
 * home menu item closes the activity.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ui.AboutDialogButtonListener;
import util.ChangelogUtil;
import util.ThemeUtil;

/**
 * Activity showing the about panel and links.
 */
public class About extends AppCompatActivity {

	/**
	 * Builds an alert dialog whose content is a new WebView, with an OK button handled by
	 * AboutDialogButtonListener for the same activity. The page loads only after the dialog is
	 * shown. Setting a plain WebViewClient keeps link navigation inside the view instead of
	 * handing URLs to another app.
	 */
	public static void showWebPageDialog(About instance, String srcStr) {

		AlertDialog.Builder d = new AlertDialog.Builder(instance, R.style.MyAlertDialogStyle);
		WebView wv = new WebView(instance);
		// the web view becomes the dialog's content view
		d.setView(wv);
		d.setPositiveButton(instance.getString(android.R.string.ok), new AboutDialogButtonListener(instance));

		d.show();
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(srcStr);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionbar = getActionBar();
		if (actionbar != null)
			actionbar.setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Passes two ID arrays to the themer, and the colour it returns is reused below as the
		// screen background, so both views share one theme colour.
		int backColor = ThemeUtil.applyTheme(this, null, null, findViewById(R.id.toolbar), false, new int[]{
				R.id.in_app_header,
				R.id.about_version_number,
				R.id.about_online_link1,
				R.id.about_privacy_policy,
				R.id.about_licenses,
				R.id.about_terms_and_conditions,
				R.id.about_people,
				R.id.about_thanks,
				R.id.about_changelog,

		}, new int[]{
				R.id.t_about_credits, R.id.t_about_online, R.id.t_about_version, R.id.t_about_libraries
		});

		// Depends on backColor from the call above, so it must stay after applyTheme.
		findViewById(R.id.about_back).setBackgroundColor(backColor);

		((TextView) findViewById(R.id.about_licenses)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebPageDialog(About.this, "https://pujieblack.com/legal/licenses/");
			}
		});

		((TextView) findViewById(R.id.about_privacy_policy)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebPageDialog(About.this, "https://pujieblack.com/legal/privacy/");
			}
		});

		((TextView) findViewById(R.id.about_terms_and_conditions)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebPageDialog(About.this, "https://pujieblack.com/legal/terms/");
			}
		});

		((TextView) findViewById(R.id.about_changelog)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangelogUtil.showChangelog(v.getContext());
			}
		});

		// Find the first text field
		TextView online = findViewById(R.id.about_online_link1);
		// Turns any web address, email address, phone number or map address found in the online
		// text into clickable spans.
		Linkify.addLinks(online, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
				| Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

		try {
			// Flag 0 asks for the basic package record only. If this app's own package is not
			// found, the trace is printed and the version view keeps whatever text the layout gave
			// it.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			TextView ver = findViewById(R.id.about_version_number);
			ver.setText(pInfo.versionName);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Tapping the up arrow finishes the activity, which returns to the previous screen.
			// Every other item falls through to the superclass.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
