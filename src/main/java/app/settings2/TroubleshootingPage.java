/*
 * Builds the troubleshooting screen and keeps its two data rows current. buildItems creates the
 * font-list and cache rows first and keeps them in fields, because updateFontStatus writes to
 * both; only then does it fill their summaries and lay out the Data, Settings & Tools and Help
 * sections. updateFontStatus chooses the font-row summary and recomputes the cache size through
 * cacheSizeText, which adds up the app's internal and external cache directories.
 */
package app.settings2;

import settings.BackPressFragment;

import android.content.Context;

import app.easing.ui.MultiCallbackHandler;
import app.forecast.FileUtils;
import app.forecast.FontManager;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiCallback;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import font.loader.FontEntry;

public class TroubleshootingPage extends BackPressFragment {
	public VoidSetting resetFontsItem;
	public VoidSetting clearCacheItem;
	
	@Override
	public final String getTitle() {
		return "Troubleshooting";
	}

	@Override
	public final String getDescription() {
		return "Something not right?";
	}

	@Override
	public final int getIconRes() {
		return R.drawable.tools;
	}

	@Override
	public final ItemList buildItems(Context context, ItemList result) {
		resetFontsItem = new VoidSetting()
				.setBinder(new CallbackDispatcher2(this, 26))
				.setTitle("Reset fonts list")
				.setSummary("Tap update the fonts list with the latest available fonts.")
				.setIcon(R.drawable.refresh)
				.self;

		clearCacheItem = new VoidSetting()
				.setBinder(new ResultCallback(this, 2))
				.setTitle("Clear cache")
				.setSummary(cacheSizeText())
				.setIcon(R.drawable.refresh)
				.self;

		// This must run after both fields are assigned, or updateFontStatus dereferences a null
		// item; with null and false it shows the current count of visible fonts.
		updateFontStatus(null, false);
		result.add(new StringSetting()
				.setTitle("Data")
				.self);
		result.add(resetFontsItem);
		result.add(clearCacheItem);

		result.add(new StringSetting()
				.setTitle("Settings & Tools")
				.self);
		result.add(new VoidSetting()
				.setBinder(new MultiCallback(this, 26))
				.setTitle("Reset settings")
				.setSummary("Tap to reset all the settings to their default values")
				.setIcon(R.drawable.refresh)
				.self);
		result.add(new VoidSetting()
				.setBinder(new SettingsCallbacks(8))
				.setTitle("Play store on watch")
				.setSummary("Tap to open our Play Store listing page on the watch")
				.setIcon(R.drawable.google_play)
				.self);


		result.add(new StringSetting()
				.setTitle("Help")
				.self);
		result.add(new VoidSetting()
				.setBinder(new TaggedCallbackAdapter(this, 3))
				.setTitle("Frequently asked questions")
				.setSummary("Visit our webpage with frequently asked questions")
				.setIcon(R.drawable.help_circle_outline)
				.self);
		result.add(new VoidSetting()
				.setBinder(new app.MultiCallback(this, 29))
				.setTitle("Support")
				.setSummary("Contact us if you have any questions")
				.setIcon(R.drawable.help_circle_outline)
				.self);
		return result;
	}

	public final String cacheSizeText() {
		final Context context = getContext();
		long result = 0;
		// With no context the total stays at 0, and the bare figure is returned when the string
		// is formatted.
		if (context != null) {
			// Both directory sizes go into one byte total.
			result += FileUtils.directorySize(context.getCacheDir());
			result += FileUtils.directorySize(context.getExternalCacheDir());
		}

		// Divides by one million, so 2,500,000 bytes becomes 2.50; the default locale decides the
		// decimal separator.
		final String format = String.format("%.2f", result / (1000.0 * 1000.0));
		return context == null ? format : context.getString(R.string.tools_cache, format);
	}

	public final void updateFontStatus(String message, boolean isUpdating) {
		// An in-progress update wins over a message, and a message wins over the font count.
		if (isUpdating)
			resetFontsItem.setSummary("Updating the list..");
		else if (message != null)
			resetFontsItem.setSummary(message);
		else {
			StringBuilder builder = new StringBuilder("Tap to update the fonts list with the latest available fonts. Currently there are ");
			Context context = getContext();
			// Hidden fonts are not counted
			int count = 0;
			for (FontEntry entry : FontManager.loadFonts(context, false).allFonts) {
				// This is a case-sensitive substring test on the family, so every family
				// containing hidden anywhere is left out of the count.
				if (!entry.family.contains("hidden"))
					count++;
			}
			resetFontsItem.setSummary(MultiCallbackHandler.appendToBuilder(" fonts available.", count, builder));
		}
		// Each summary change is followed by runCallback on the same item, and the cache figure is
		// recalculated on every call whatever the arguments.
		resetFontsItem.runCallback();

		clearCacheItem.setSummary(cacheSizeText());
		clearCacheItem.runCallback();
	}
}
