/*
 * Reacts to the answer of a dialog or bottom sheet in a way chosen by mode, reading its four
 * Object fields differently per mode. Mode 0 removes an item from the cloud under a progress
 * dialog, and mode 1 saves a picked time zone and search text to preferences. The default copies a
 * share link to the clipboard and shares a preview bitmap. showPreview renders regular and ambient
 * previews of a preset into a given view, using the fields set by the four-argument constructor.
 */
package app.cloud.actions;

import app.async.RendererPool;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.common.ItemType;
import app.dialog.DialogBuilder;
import app.dialog.ProgressDialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.TimeZoneFragment;
import app.forecast.DisplayConfig;
import app.forecast.ImageCodec;
import app.forecast.WatchFaceDrawer;
import app.common.ActionCallback;
import app.messages.MessageUtils;
import app.forecast.RefreshListener;
import app.render.ShareHelper;
import app.settings2.TaggedCallbackAdapter;
import app.settings2.TimeZoneSettingsPage;
import app.shape.ComplicationStyle;
import app.stepper.ChipSelector;
import app.util.DateUtils;

import watchface.settings.SettingKey;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.HashMap;

public final class ResultHandler implements DialogBuilder.ResultCallback,
		BaseBottomSheetDialog.OnResultListener {

	/**
	 * 0 - make item local (remove it from the cloud)
	 * 1 - store the selected time zone
	 * 3 - apply complication font sizes
	 * other - copy the share link and share the preview image
	 */
	public final int mode;

	/**
	 * For mode 0 the ItemType, for mode 1 the preference key for the zone, for the default the
	 * share link string.
	 */
	public final Object source;
	/**
	 * For mode 0 and the default the Preset, for mode 1 the key for the search text; the
	 * four-argument constructor puts the message text here.
	 */
	public final Object payload;
	public final Object callback;
	public final Object context;

	/**
	 * Sets mode 2 for showPreview: source is the fragment, payload the message and callback the
	 * preset result.
	 */
	public ResultHandler(CustomizerFragment source, String payload, PresetApplier.PresetResult callback, Context context) {
		mode = 2;
		this.source = source;
		this.payload = payload;
		this.callback = callback;
		this.context = context;
	}

	public void showPreview(View view) {
        CustomizerFragment sa = (CustomizerFragment) source;
        DisplayConfig pref = DateUtils.getDisplayConfig(sa.getContext());

        WatchPreviewView mWatchFacePreviewRegular = view.findViewById(R.id.watch_face_preview_regular);
        WatchPreviewView mWatchFacePreviewAmbient = view.findViewById(R.id.watch_face_preview_ambient);
        TextView message = view.findViewById(R.id.message);
        message.setText((String) payload);

        mWatchFacePreviewRegular.setIsLiveDrawer(false);
        mWatchFacePreviewRegular.setScreenShape(pref.shape, pref.getAspectRatio(), true);

        mWatchFacePreviewAmbient.setIsLiveDrawer(false);
        mWatchFacePreviewAmbient.setScreenShape(pref.shape, pref.getAspectRatio(), true);

        PresetApplier.PresetResult cast = (PresetApplier.PresetResult) callback;
        // The preset data is decoded into a settings map once and reused for both renders.
        HashMap data = ImageCodec.decode(null, cast.presetData, true);
		Context sa2 = (Context) context;
        // Each preview is half the screen width, with height scaled by the display aspect ratio; a
        // 1080-pixel screen with ratio 1.0 gives 540 by 540.
        int width = sa2.getResources().getDisplayMetrics().widthPixels / 2;
        int height = (int) (width * pref.getAspectRatio());

        WatchFaceDrawer gen = RendererPool.acquire(sa2);
        Bitmap regularBitmap = ShareHelper.renderWatchFace(sa2, gen, data, null, false, false, width, height);
        mWatchFacePreviewRegular.getStaticWatchView().setImageBitmap(regularBitmap);

        // The same drawer and settings render again with the ambient flag set.
        Bitmap ambientBitmap = ShareHelper.renderWatchFace(sa2, gen, data, null, true, false, width, height);
        mWatchFacePreviewAmbient.getStaticWatchView().setImageBitmap(ambientBitmap);
    }

    @Override
    public void onResult(Object ignored) {
		switch (mode) {
			case 0: {
				Void v = (Void) ignored;

				Context mCtx = (Context) this.context;
				// The progress dialog is closed by CloudRemovalCallback on every outcome of the
				// removal.
				ProgressDialogBuilder progress = ProgressDialogBuilder.create(mCtx,
						"One moment please..", "Removing from the cloud", false);
				// MakeLocal gives the reason for removing the cloud copy; the item is addressed by
				// its name field.
				CloudRepository.deleteItem(mCtx, (ItemType) source, ((Preset) payload).name, Preset.DeleteReason.MakeLocal,
						new CloudRemovalCallback(((Preset) payload), mCtx, (ItemType) source, progress,
								(ActionCallback) callback));
				break;
			}

			case 1: {
				TimeZoneSettingsPage fragment = (TimeZoneSettingsPage) this.context;
				TimeZoneFragment.SavedState value = (TimeZoneFragment.SavedState) ignored;
				// Each value is written with its own edit and apply before the listener is asked
				// to refresh.
				fragment.getPreferences().edit().putString(((SettingKey) source).toString(), value.selectedZone).apply();
				fragment.getPreferences().edit().putString(((SettingKey) payload).toString(), value.searchText).apply();
				((RefreshListener) callback).onRefresh();
				break;
			}

			default: {

				Bitmap bitmap = (Bitmap) ignored;
				ScreenMetrics fragment = (ScreenMetrics) context;
				ClipboardManager cb = (ClipboardManager) fragment.getSystemService(Context.CLIPBOARD_SERVICE);
				String deepLink = (String) source;
				// The link goes to the clipboard first, then the bitmap is shared under the
				// preset's name2, and a message on the callback view confirms the copy.
				ClipData clip = ClipData.newPlainText("Nimbus share link", deepLink);
				cb.setPrimaryClip(clip);

				ShareHelper.shareBitmap(fragment, bitmap, ((Preset) payload).name2);
				MessageUtils.showMessage((View) callback, "The share link has been placed on your clipboard",
						null, null);

				break;
			}
		}
	}

	/**
	 * General constructor; its argument order differs from the field order, with context first and
	 * mode last.
	 */
	public ResultHandler(Object context, Object source, Object payload, Object callback, int mode) {
		this.mode = mode;
		this.context = context;
		this.source = source;
		this.payload = payload;
		this.callback = callback;
	}
}
