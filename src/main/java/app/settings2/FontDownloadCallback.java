/*
 * Relays the outcome of a font-list download to the troubleshooting page, always with isUpdating
 * false so the updating text there is replaced.
 */
package app.settings2;

import app.forecast.FontManager;

public final class FontDownloadCallback implements FontManager.FontListener {
	public final TroubleshootingPage page;

	public FontDownloadCallback(TroubleshootingPage page) {
		this.page = page;
	}

	@Override
	public final void onLoaded() {
		// A null message makes the page count the visible fonts and show that number instead of a
		// status text.
		page.updateFontStatus(null, false);
	}

	@Override
	public final void onUpdated() {
		page.updateFontStatus("Failed to download the list (No connection)", false);
	}

	@Override
	public final void onError() {
		page.updateFontStatus("Failed to download the list", false);
	}
}
