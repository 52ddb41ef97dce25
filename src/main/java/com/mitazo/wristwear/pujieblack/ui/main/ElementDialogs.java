/*
 * Builds the dialogs and menus that create, name, load and pick watch-face elements. A new element
 * goes from showNewElementDialog, possibly through a complication type picker, to showNameDialog,
 * whose NameValidator checks the typed name against forbidden characters and the library, then
 * saves it locally or through the cloud before confirming. loadElement reads an element's JSON
 * from preferences, and showElementMenu uses it to pick an action menu. showLibraryChooser opens
 * the local or cloud library by source or sign-in state.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import app.material.MaterialDialogBuilder.AlertController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.actions.SyncStatusCallback;
import app.common.ItemType;
import app.complication.ComplicationKeys;
import app.complications.ComplicationType;
import app.customizer.callbacks.CustomElementMenuListener;
import app.customizer.callbacks.CustomizerCallback;
import app.customizer.callbacks.ElementEditAction;
import app.customizer.callbacks.ElementMenuClickListener;
import app.customizer.callbacks.PartEditCallback;
import app.dialog.ActionClickListener;
import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.dialog.MultiActionClickListener;
import app.dialog.OptionClickListener;
import app.dispatch.MultiCallback;
import app.drawing.LaunchParams;
import app.drawing.LibraryAccessCallback;
import app.drawing.NavigationHelper;
import app.easing.ui.ComplicationTypeFragment;
import app.easing.ui.ElementPaletteSheet;
import app.easing.ui.LibrarySelection;
import app.forecast.PrefsUtil;
import app.graphics.AnimationHost;
import app.listeners.DialogClickListener;
import app.material.MaterialDialogBuilder;
import app.preset.WatchPartLibrary;
import app.preview.ItemListAdapter;
import app.shape.ElementListCodec;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.WatchFaceDocument;
import app.ui.picker.DialogHelper;
import watchface.settings.WatchSetting;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import java.util.ArrayList;

import org.json.JSONException;

public final class ElementDialogs {

	/**
	 * Receives the selection from the element palette sheet, passed on through CustomizerCallback.
	 */
	public interface ItemCallback {
		void onItemSelected(ElementSelection selection);
	}

	
	/**
	 * Entry point for creating a library element: a complication with no preset name first goes to
	 * a type picker, which gets every argument through PartEditCallback; all other cases go
	 * straight to the name dialog.
	 */
	public static void showNewElementDialog(
		final ScreenMetrics activity,
		final WatchPartLibrary library,
		String title,
		String description,
		String initialName,
		boolean overwrite,
		DialogHelper.StringResultCallback callback
	) {
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		activity.getSupportFragmentManager();
		tracker.logNewElement();
		// In the else branch ComplicationType.ShortText is passed as a fixed type, so the result
		// callback receives ShortText even for non-complication parts.
		if (library.partType == ElementType2.Complication && initialName == null) {
			// Special logic to show complication type picker
			ComplicationTypeFragment dlg = new ComplicationTypeFragment();
			dlg.resultListener = new PartEditCallback(activity, library, title, description, initialName, overwrite, callback);
			dlg.show(activity.getSupportFragmentManager(), "ComplicationTypeBottomSheetDialog");
		}
		else {
			// Logic if not complication
			showNameDialog(activity, library, ComplicationType.ShortText, title, description, initialName, overwrite, callback);
		}
	}


	/**
	 * Shows a text-input dialog for the element's name once storage is usable; the callback gets
	 * the accepted name with the type given here.
	 */
	public static void showNameDialog(
		final ScreenMetrics activity,
		final WatchPartLibrary library,
		final ComplicationType type,
		final String title,
		final String messageText,
		final String initialName,
		final boolean overwrite,
		final DialogHelper.StringResultCallback callback
	) {
		// A null activity ends the call, since everything below needs it for resources and
		// dialogs.
		if(activity == null) return;

		// Ask for storage access if not currently granted
		DeviceUtil deviceUtil = DeviceUtil.instance;
		// Without storage access it asks and returns; on grant it calls itself again with the same
		// arguments so the checks rerun, and on refusal nothing more happens.
		if(!DeviceUtil.hasStorageAccess(activity)) {
			deviceUtil.requestPermission(activity, DeviceUtil.PermissionRequest.StorageCreateWatchPart, new DeviceUtil.PermissionCallback() {
				@Override
				public void onPermissionResult(boolean isGranted) {
					if(isGranted)
						showNameDialog(activity, library, type, title, messageText, initialName, overwrite, callback);
				}
			});
			return;
		}

		// Storage must be mounted read/write; any other state shows a short toast and stops.
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			Toast.makeText(activity,
				activity.getResources().getString(R.string.dialog_storage_unmounted),
				Toast.LENGTH_SHORT
			).show();
			return;
		}

		String defaultName;
		// With no initial name, a unique default is derived from the complication key for the type
		// or from the part type's display name.
		if(initialName == null) {
			ElementType2 partType = library.partType;
			if(partType == ElementType2.Complication) {
				defaultName = library.uniqueWatchName(activity, ComplicationKeys.keyFor(type));
			}
			else {
				// Slashes become ' and ' because NameValidator rejects '/'; a generated 'A/B'
				// becomes 'A and B'.
				defaultName = library.uniqueWatchName(activity, ElementTypes.getDisplayName(partType)).replace("/", " and ");
			}
		}
		else {
			defaultName = initialName;
		}

		MessageDialogBuilder2 dialogBuilder = new MessageDialogBuilder2();
		dialogBuilder.setTitleText(title);
		dialogBuilder.setMessageText(messageText);
		dialogBuilder.setTextFieldHint("Name");
		dialogBuilder.setTextFieldInitialValue(defaultName);
		dialogBuilder.setPositiveButtonText(R.string.keywords_ok);
		dialogBuilder.setNegativeButtonText(R.string.keywords_cancel);
		// The result is taken as the entered String and forwarded with this dialog's type.
		dialogBuilder.setOnOptionResultCallback(new DialogBuilder.ResultCallback() {
			@Override
			public void onResult(Object result) {
				String newName = (String)result;
				callback.onResult2(newName, type);
			}
		});
		// NameValidator accepts or rejects a typed name through the handler's confirm or
		// showError.
		dialogBuilder.setOnTextValidationCallback(new NameValidator(activity, library, overwrite));
		dialogBuilder.show2(activity);

	}

	/** The name dialog under the name the complication-type callback uses. */
	public static void openPartEditor(ScreenMetrics activity, WatchPartLibrary library, ComplicationType type, String title,
			String messageText, String initialName, boolean overwrite, DialogHelper.StringResultCallback callback) {
		showNameDialog(activity, library, type, title, messageText, initialName, overwrite, callback);
	}

	/**
	 * Checks a proposed name and saves a new one; its fields are also read by CloudSaveCallback
	 * when the cloud reply arrives.
	 */
	static final class NameValidator implements MessageDialogBuilder2.InputValidator {

		final ScreenMetrics activity;
		final WatchPartLibrary library;
		final boolean overwrite;

		NameValidator(ScreenMetrics activity, WatchPartLibrary library, boolean overwrite) {
			this.activity = activity;
			this.library = library;
			this.overwrite = overwrite;
		}

		@Override
		public void validate(final app.dialog.InputResultHandler result, String newName) {
			// A null or empty name is rejected before any other check.
			if (newName == null || newName.length() == 0) {
				result.showError(activity.getResources().getString(R.string.dialog_invalid_preset_name));
				return;
			}

			// Each listed character found in the name is collected in list order, joined by ', ':
			// for 'a/b.c' the error shows '/, .'.
			String[] invalidChars = new String[] { "|", "\\", "?", "*", "<", "\"", ":", ">", "/", ",", "\'", ".", };
			StringBuilder invalid = new StringBuilder();
			for (String s : invalidChars) {
				if (newName.contains(s)) {
					// A separator is added only after a first match, so the list has no leading
					// comma.
					if(!invalid.toString().equals(""))
						s = ", " + s;
					invalid.append(s);
				}
			}
			if (!invalid.toString().equals("")) {
				String fmt = activity.getResources().getString(R.string.dialog_invalid_characters, invalid.toString());
				result.showError(fmt);
				return;
			}

			final String errorText;
			// An existing name is rejected, or with overwrite allowed confirmed after a yes on the
			// warning; a no shows the same error and dismissal does nothing. This path confirms
			// without calling CloudActivity.save.
			if (library.nameExists(newName)) {
				String partTypeName = ElementTypes.getDisplayName(library.partType);
				errorText = "You already have a " + partTypeName.toLowerCase() + " called '" + newName + "' in your library";
				if (!overwrite) {
					result.showError(errorText);
				}
				else {
					DialogHelper.showYesNoDialog(activity, "Warning", errorText + "\n\nAre you sure you want to overwrite this item? This cannot be undone.", new DialogHelper.DialogActionListener() {
						@Override
						public void onPositive() {
							result.confirm();
						}

						@Override
						public void onNegative() {
							result.showError(errorText);
						}

						@Override
						public void onDismiss() {

						}
					});
				}
			}
			else {
				// When signed in, the new name is saved to the cloud with CloudSaveCallback,
				// wrapped in SyncStatusCallback, passed to the save; otherwise it is saved through
				// CloudActivity and confirmed at once.
				CloudRepository cloud = CloudRepository.INSTANCE;
				if(cloud.isSignedIn()) {
					ItemType t = ItemType.from(library.partType);
					CloudSaveCallback cb = new CloudSaveCallback(this, newName, result);
					SyncStatusCallback cb2 = new SyncStatusCallback(activity, t, cb);
					cloud.saveItem(cloud.getUserId(), newName, t, null, cb2);
				}
				else {
					ElementType2 partType = library.partType;
					CloudActivity.save(activity, newName, ItemType.from(partType));
					result.confirm();
				}
			}
		}
	}


	/**
	 * Handed to the library screen through MultiCallback; it has one method for a selection and
	 * one for a whole element document.
	 */
	public interface ItemSelectionListener {
		void onItemSelected(ElementSelection selection);

		void onElementSelected(WatchFaceDocument element);
	}


	/**
	 * Opens the element palette sheet for the selection; a null selection or context shows
	 * nothing, and the result reaches callback through CustomizerCallback.
	 */
	public static void showLibraryItemSheet(Context context, FragmentManager fm, SharedPreferences settings, AnimationHost styleHelper, ElementSelection selection, final ItemCallback callback) {
		if(selection == null || context == null) return;
		ElementPaletteSheet sheet = new ElementPaletteSheet();
		sheet.element = selection;
		sheet.styleHelper = styleHelper;
		sheet.resultListener = new CustomizerCallback(callback, 3);
		sheet.show(fm, "");
	}


	/**
	 * Returns null when reading the preference throws, it holds nothing, the list has no entry at
	 * index, or the JSON can't be parsed; with isElementList false the index is ignored.
	 */
	public static WatchFaceDocument loadElement(SharedPreferences settings, WatchSetting s, boolean isElementList, int index) {
		String contents = null;
		try {
			contents = PrefsUtil.getString(settings, s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WatchFaceDocument document = null;
		if(contents != null) {
			try {
				if(isElementList) {
					ElementListCodec codec = ElementListCodec.parse(contents);
					// A list of three elements yields a document for index 2 but null for index 3.
					if(codec.elements.size() > index)
						document = codec.elements.get(index).toDocument();
				}
				else
					document = WatchFaceDocument.fromJsonString(contents);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * Both legacy colors are set to black. An explicit source picks local or cloud directly; a
	 * null source goes through LibraryAccessCallback when signed in and to the local library
	 * otherwise.
	 */
	public static void showLibraryChooser(ScreenMetrics activity, LibrarySelection.Source source, ElementType2 type, ItemSelectionListener callback) {
		LaunchParams launchParams = new LaunchParams();
		launchParams.watchPart = type;
		launchParams.legacyBottomColor = Color.BLACK;
		launchParams.legacyTopColor = Color.BLACK;
		MultiCallback wrapper = new MultiCallback(15, activity, callback);
		if(source != null) {
			boolean isCloud = (source == LibrarySelection.Source.CloudLibrary);
			NavigationHelper.openLibrary(isCloud, activity, launchParams, wrapper);
		}
		else {
			CloudRepository cloudRepository = CloudRepository.INSTANCE;
			if (cloudRepository.isSignedIn()) {
				LibraryAccessCallback restCallback = new LibraryAccessCallback(activity, launchParams, wrapper);
				cloudRepository.enqueue(restCallback);
			} else {
				NavigationHelper.openLibrary(false, activity, launchParams, wrapper);
			}
		}
	}


	/**
	 * Index -1 means s holds a single element, any other index picks an entry of an element list.
	 * When nothing loads, callback.onDisconnected is called and no menu appears.
	 */
	public static void showElementMenu(
		final Fragment fragment,
		SharedPreferences prefs,
		ElementType2 type,
		boolean isAmbient,
		boolean isView,
		WatchSetting s,
		int index,
		DialogHelper.NineOptionListener callback
	) {
		ElementEditAction callback2 = new ElementEditAction(callback, prefs, s, index, fragment, isView);
		WatchFaceDocument document = loadElement(prefs, s, index != -1, index);
		if (document == null) {
			callback.onDisconnected();
			return;
		}

		String name = document.shapeCollection.collectionName;
		Context context = fragment.getContext();
		boolean isList = (index != -1);
		// The copy label names the other mode: 'Copy to interactive' for LiveTextDimmed, 'Copy to
		// ambient' for any other setting.
		boolean doAmbient = (s == WatchSetting.LiveTextDimmed);
		String ambientDescription = doAmbient ? "interactive" : "ambient";
		MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(context, 0);
		AlertController.AlertParams dlg = dialogBuilder.params;
		try {
			// A single element gets four actions; list entries get a menu chosen by isAmbient,
			// then by element type, each with its own listener class wrapping callback2.
			if(!isList) {
				ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
				items.add(new ItemListAdapter.Item("Select/replace from library..."));
				items.add(new ItemListAdapter.Item("Edit in-place"));
				AnalyticsTracker.getInstance().logSaveToLibrary();
				items.add(new ItemListAdapter.Item("Save to my library...", 0));
				items.add(new ItemListAdapter.Item("Reset to default..."));
				dlg.mTitle = name;

				dialogBuilder.setAdapter(new ItemListAdapter(items), new MultiActionClickListener(callback2, 1));
			}
			else {
				// Ambient list entries get one fixed menu for every type, without rename or
				// in-place edit.
				if(isAmbient) {
					ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
					items.add(new ItemListAdapter.Item("Select/replace from library..."));
					items.add(new ItemListAdapter.Item("Duplicate"));
					String copyToLabel = "Copy to " + ambientDescription;
					items.add(new ItemListAdapter.Item(copyToLabel));
					items.add(new ItemListAdapter.Item("Remove..."));
					dlg.mTitle = name;

					dialogBuilder.setAdapter(new ItemListAdapter(items), new OptionClickListener(callback2, 2));
				}
				else {
					// Menus for element types by their position in ElementType2
					switch (type.ordinal()) {
						case 5:
						case 6:
						case 7:
						case 8: {
							ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
							items.add(new ItemListAdapter.Item("Convert to custom element"));
							items.add(new ItemListAdapter.Item("Duplicate"));
							String copyToLabel = "Copy to " + ambientDescription;
							items.add(new ItemListAdapter.Item(copyToLabel));
							items.add(new ItemListAdapter.Item("Rename..."));
							items.add(new ItemListAdapter.Item("Remove..."));
							dlg.mTitle = name;

							dialogBuilder.setAdapter(new ItemListAdapter(items), new ActionClickListener(callback2, 1));
							break;
						}
						// Like the previous case but with no copy-to action.
						case 9: {
							ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
							items.add(new ItemListAdapter.Item("Convert to custom element"));
							items.add(new ItemListAdapter.Item("Duplicate"));
							items.add(new ItemListAdapter.Item("Rename..."));
							items.add(new ItemListAdapter.Item("Remove..."));
							dlg.mTitle = name;

							dialogBuilder.setAdapter(new ItemListAdapter(items), new CustomElementMenuListener(callback2));
							break;
						}
						// Offers conversion to a graphic instead of to a custom element.
						case 10: {
							ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
							items.add(new ItemListAdapter.Item("Convert to graphic"));
							items.add(new ItemListAdapter.Item("Duplicate"));
							String copyToLabel = "Copy to " + ambientDescription;
							items.add(new ItemListAdapter.Item(copyToLabel));
							items.add(new ItemListAdapter.Item("Rename..."));
							items.add(new ItemListAdapter.Item("Remove..."));
							dlg.mTitle = name;

							dialogBuilder.setAdapter(new ItemListAdapter(items), new DialogClickListener(callback2, 2));
							break;
						}
						// All other types get the full menu; a conversion entry appears only for
						// Background or LiveText, so the list length varies, and
						// ElementMenuClickListener receives the list and copy label.
						default: {
							String copyToLabel = "Copy to " + ambientDescription;
							ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
							items.add(new ItemListAdapter.Item("Select/replace from library...", 0));
							if (type == ElementType2.Background)
								items.add(new ItemListAdapter.Item("Convert to custom element...", 0));
							if (type == ElementType2.LiveText)
								items.add(new ItemListAdapter.Item("Convert to graphic...", 0));
							items.add(new ItemListAdapter.Item("Edit in-place", 0));
							AnalyticsTracker.getInstance().logSaveToLibrary();
							items.add(new ItemListAdapter.Item("Save to my library...", 0));
							items.add(new ItemListAdapter.Item("Duplicate", 0));
							items.add(new ItemListAdapter.Item(copyToLabel, 0));
							items.add(new ItemListAdapter.Item("Rename...", 0));
							items.add(new ItemListAdapter.Item("Remove...", 0));
							dlg.mTitle = name;

							dialogBuilder.setAdapter(new ItemListAdapter(items), new ElementMenuClickListener(items, callback2, copyToLabel));
							break;
						}
					}
				}
			}
			// Any exception while building or showing the dialog is printed and the menu is not
			// shown.
			dialogBuilder.create().show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
