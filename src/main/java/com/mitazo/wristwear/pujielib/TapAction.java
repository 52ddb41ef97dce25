/*
 * Describes one configurable tap action, such as a media key, volume or Wi-Fi change, settings,
 * voice assist, an app or shortcut launch, or a TaskerIntent task, and runs it on the phone or the
 * watch. StartAction switches on mTapActionType and the aOnPhone flag. It either performs the
 * action on this device or forwards the action to the other device through SendAction.
 * ToStoreString and FromStoreString convert the action to and from JSON, and ToTransferString
 * builds a variant that carries an icon. LoadIcon resolves a Drawable for the action's package,
 * optionally restyled by an icon pack. UpdateScaledBitmap keeps mIconScaled in step with mIcon
 * through the mShouldUpdateScaledBitmap flag.
 */
package com.mitazo.wristwear.pujielib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.mitazo.wristwear.pujielib.util.BitmapCodec;
import com.mitazo.wristwear.pujielib.settings.UiSettingKey;
import com.mitazo.wristwear.pujielib.enums.TapActionType;
import com.mitazo.wristwear.pujielib.tasker.TaskerIntent;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ordering used by Comparable is defined in compareTo, and it casts its argument to TapAction.
 */
public class TapAction implements Serializable, Comparable
{
	/**
	 * Full-size icon, decoded from an encoded string by the string-icon constructor or
	 * FromStoreString; Clear recycles it.
	 */
	@Expose public Bitmap mIcon;
	/**
	 * Square cache built from mIcon by UpdateScaledBitmap; it is null until the first call while
	 * mIcon is set.
	 */
	@Expose public Bitmap mIconScaled;
	/**
	 * Intent URI in URI_INTENT_SCHEME form, parsed by StartShortcut for AppShortcut actions.
	 */
	@Expose public String mShortcutIntentUri;

	/**
	 * When true, the next UpdateScaledBitmap rebuilds mIconScaled even if the size already
	 * matches; it is set again whenever FromStoreString decodes a new mIcon.
	 */
	private @Expose Boolean mShouldUpdateScaledBitmap = true;
	/**
	 * LoadIcon consults an icon pack only while this is non-null.
	 */
	public String mIconPackName = "";
	/**
	 * Key looked up in the icon pack's entry map to find the pack used to restyle this action's
	 * icon.
	 */
	public String mIconPackPackageName = "";

	@Expose public String mPackageName;
	@Expose public String mAppName;
	@Expose public String mClassName;
	/**
	 * Every switch in the class branches on this value.
	 */
	@Expose public TapActionType mTapActionType;
	/**
	 * Stored and sent as an opaque string; nothing in this class decodes it.
	 */
	@Expose public String mActionIcon;
	@Expose public boolean mIsMediaApp;

	public TapAction()
	{
		mTapActionType = TapActionType.None;
	}

	public TapAction(TapActionType aTapActionType)
	{
		mTapActionType = aTapActionType;
	}

	public TapAction(TapActionType aTapActionType, String aActionIcon)
	{
		mTapActionType = aTapActionType;
		mActionIcon = aActionIcon;
	}

	/**
	 * aIcon is an encoded bitmap decoded through BitmapCodec; when it is null, mIcon stays null.
	 */
	public TapAction(String aAppName, String aPackageName, String aClassName, String aIcon, TapActionType aTapType, boolean aIsMedia)
	{
		mAppName = aAppName;
		mPackageName = aPackageName;
		mClassName = aClassName;
		mTapActionType = aTapType;
		mIsMediaApp = aIsMedia;

		if (aIcon != null)
		{
			mIcon = BitmapCodec.decode(aIcon);
		}
	}

	public TapAction(TapActionType aTapActionType, String aAppName, String aActionIcon)
	{
		mAppName = aAppName;
		mTapActionType = aTapActionType;
		mActionIcon = aActionIcon;
	}

	public TapAction(String aAppName, String aPackageName, TapActionType aTapActionType)
	{
		mAppName = aAppName;
		mPackageName = aPackageName;
		mTapActionType = aTapActionType;
	}

	public TapAction(TapActionType aTapActionType, String aAppName, String aPackageName, String aActionIcon)
	{
		mAppName = aAppName;
		mPackageName = aPackageName;
		mTapActionType = aTapActionType;
		mActionIcon = aActionIcon;
	}

	/**
	 * The label is resolved once, here, through the PackageManager, and later changes to the app's
	 * label are not picked up.
	 */
	public TapAction(PackageManager aPackageManager, ApplicationInfo aApplicationInfo, TapActionType aTapActionType)
	{
		mAppName = aPackageManager.getApplicationLabel(aApplicationInfo).toString();
		mPackageName = aApplicationInfo.packageName;
		mTapActionType = aTapActionType;
	}

	/**
	 * Recycling frees the bitmap pixels, so any other holder of the same Bitmap objects cannot
	 * draw them afterwards; call this only when the action is discarded.
	 */
	public void Clear()
	{
		if (mIcon != null)
		{
			mIcon.recycle();
			mIcon = null;
		}

		if (mIconScaled != null)
		{
			mIconScaled.recycle();
			mIconScaled = null;
		}

		if (mActionIcon != null)
		{
			mActionIcon = null;
		}
	}

	/**
	 * Copies every field except the cached scaled icon. mIcon is deep-copied as a mutable bitmap
	 * only for WearApp, so clones of other types carry no icon and must obtain one through
	 * LoadIcon. The clone keeps the default update flag, so its first UpdateScaledBitmap builds a
	 * fresh scaled icon.
	 */
	public TapAction Clone()
	{
		TapAction lNewAction = new TapAction();

		lNewAction.mPackageName = mPackageName;
		lNewAction.mAppName = mAppName;
		lNewAction.mClassName = mClassName;
		lNewAction.mTapActionType = mTapActionType;
		lNewAction.mActionIcon = mActionIcon;
		lNewAction.mIsMediaApp = mIsMediaApp;
		lNewAction.mShortcutIntentUri = mShortcutIntentUri;
		lNewAction.mIconPackName = mIconPackName;
		lNewAction.mIconPackPackageName = mIconPackPackageName;

		if (lNewAction.mTapActionType == TapActionType.WearApp && mIcon != null)
		{
			lNewAction.mIcon = mIcon.copy(mIcon.getConfig(), true);
		}

		return lNewAction;
	}

	public boolean IsMediaAction()
	{
		return IsPhoneMediaAction() || IsWatchMediaAction();
	}

	public boolean IsPhoneMediaAction()
	{
		boolean lIsMediaAction;
		switch (mTapActionType)
		{
			case MusicPlayPausePhone:
			case MusicNextPhone:
			case MusicPreviousPhone:
			case MusicPlayPhone:
			case MusicPausePhone:
				lIsMediaAction = true;
				break;
			default:
				lIsMediaAction = false;
				break;
		}

		return lIsMediaAction;
	}

	public boolean IsWatchMediaAction()
	{
		boolean lIsMediaAction;
		switch (mTapActionType)
		{
			case MusicPlayPauseWatch:
			case MusicNextWatch:
			case MusicPreviousWatch:
			case MusicPlayWatch:
			case MusicPauseWatch:
				lIsMediaAction = true;
				break;
			default:
				lIsMediaAction = false;
				break;
		}

		return lIsMediaAction;
	}

	/**
	 * Returns the activity or application icon of mPackageName, optionally replaced by an icon
	 * pack's version. Returns null when the package or component is not installed, because
	 * NameNotFoundException is caught at the end.
	 */
	public Drawable LoadIcon(Context aContext)
	{
		Drawable lIcon = null;

		try
		{
			// A non-empty class name selects the specific activity's icon; otherwise the package's
			// application icon is used.
			if (mClassName != null && !mClassName.contentEquals(""))
			{
				lIcon = aContext.getPackageManager().getActivityIcon(new ComponentName(this.mPackageName, mClassName));
			}
			else
			{
				lIcon = aContext.getPackageManager().getApplicationIcon(this.mPackageName);
			}

			if (mIconPackName != null) // 用户为任务指定了一个iconpack
			{
				// The provider hands out a shared instance, and assigning its context here affects
				// every other user of that instance.
				IconPack iconPack = IconPackProvider.getInstance();
				iconPack.context = aContext;

				String pack = mIconPackPackageName;
				IconPack.Entry lEntry = (IconPack.Entry) iconPack.getEntries(false).get(pack);

				if (lEntry != null)
				{
					String packageName = mPackageName;
					// Kept as a bitmap so the pack can compose it onto its backgrounds when the
					// pack has no dedicated icon.
					Bitmap lAppIconBitmap = BitmapCodec.toBitmap(lIcon);
					Bitmap icon = lAppIconBitmap;

					// Entries are loaded lazily, once, the first time any action uses them.
					if (!lEntry.loaded)
					{
						lEntry.load();
					}

					PackageManager packageManager = iconPack.context.getPackageManager();
					String componentName = null;
					// ComponentName.toString yields the form
					// "ComponentInfo{com.example.app/com.example.app.Main}", which is the key
					// format used below.
					if (packageManager.getLaunchIntentForPackage(packageName) != null)
						componentName = packageManager.getLaunchIntentForPackage(packageName)
								.getComponent().toString();

					Bitmap bitmap = null;
					// Whether the icon pack supplied the icon, so no composed fallback is needed
					boolean lFound = false;

					// First try an exact entry in the pack's component-to-icon-name map.
					String iconName = lEntry.iconNames.get(componentName);

					if (iconName != null)
					{
						bitmap = lEntry.loadBitmap(iconName);
						lFound = bitmap != null;
					}
					else if (componentName != null) // 尝试从组件名称中得到匹配的图标
					{
						// Otherwise derive a drawable name from the text between the braces. For
						// example, "ComponentInfo{com.example.app/com.example.app.Main}" becomes
						// "com_example_app_com_example_app_main".
						int offset = 1;
						int start = componentName.indexOf("{") + offset;
						int end = componentName.indexOf("}", start);

						if (end > start)
						{
							iconName = componentName.substring(start, end).toLowerCase(Locale.getDefault())
									.replace(".", "_").replace("/", "_");
							// getIdentifier returns 0 when the pack has no drawable of that name,
							// so only a positive id counts as found.
							if (lEntry.resources.getIdentifier(iconName, "drawable", lEntry.packageName) > 0)
							{
								bitmap = lEntry.loadBitmap(iconName);
								lFound = true;
							}
						}
					}

					// The pack has no icon for this app, so compose one from the pack's
					// background, mask and overlay images.
					if (!lFound)
					{
						StringBuilder componentNameBuilder = new StringBuilder();
						componentNameBuilder.append(lEntry.packageName).append(":").append(packageName);

						// Without backgrounds there is nothing to compose, and the plain app icon
						// is used.
						if (lEntry.backgrounds.size() == 0)
						{
							bitmap = icon;
						}
						else
						{
							// 确定我们要使用哪个背景
							int iconId = new Random().nextInt(lEntry.backgrounds.size());
							Bitmap back = lEntry.backgrounds.get(iconId);

							// 获得图像的规模
							int sx = back.getWidth();
							int sy = back.getHeight();

							// The composed icon takes the background's size, and every layer is
							// drawn at the origin of this canvas.
							Bitmap mainBitmap = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(mainBitmap);
							canvas.drawBitmap(back, 0, 0, null);

							// 获取图标
							Bitmap bitmap1;

							// The icon is shrunk only when it is larger than the background, to
							// the background size times the pack's scale. For example, a 192 px
							// background with scale 0.75 gives a 144x144 icon; a smaller icon is
							// copied unscaled.
							if ((icon.getWidth() > sx) || (icon.getHeight() > sy))
							{
								bitmap1 = Bitmap.createScaledBitmap(icon, (int) (sx * lEntry.scale),
										(int) (sy * lEntry.scale), false);
							}
							else
							{
								bitmap1 = Bitmap.createBitmap(icon);
							}

							// 绘制遮罩
							if (lEntry.mask != null)
							{
								Bitmap mask = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_8888);
								Canvas maskCanvas = new Canvas(mask);
								maskCanvas.drawBitmap(lEntry.mask, 0, 0, new Paint());

								Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
								paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
								canvas.drawBitmap(bitmap1, (sx - bitmap1.getWidth()) / 2, (sy - bitmap1.getHeight())
										/ 2, null);
								canvas.drawBitmap(mask, 0, 0, paint);
								paint.setXfermode(null);
							}
							else // 绘制背景
							{
								Bitmap bm = Bitmap.createBitmap(sx, sy, Bitmap.Config.ARGB_8888);
								Canvas bitmapCanvas = new Canvas(bm);
								Paint paint = new Paint();
								bitmapCanvas.drawBitmap(back, 0, 0, paint);
								paint = new Paint(Paint.ANTI_ALIAS_FLAG);
								paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
								canvas.drawBitmap(bitmap1, (sx - bitmap1.getWidth()) / 2, (sy - bitmap1.getHeight())
										/ 2, null);
								canvas.drawBitmap(bm, 0, 0, paint);
								paint.setXfermode(null);
							}

							// 绘制前面壳像素
							if (lEntry.overlay != null)
								canvas.drawBitmap(lEntry.overlay, 0, 0, null);

							bitmap = mainBitmap;
						}
					}

					// The result replaces the plain icon whenever a matching pack entry exists.
					lIcon = new BitmapDrawable(aContext.getResources(), bitmap);
				}
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			lIcon = null;
		}

		return lIcon;
	}

	/**
	 * aOnPhone tells which device is running the code. Phone types run locally when it is true,
	 * watch types and WearApp run locally when it is false, and otherwise the action is forwarded
	 * with SendAction. Types without a case, such as None or the view types, do nothing. Any
	 * exception is logged together with the action's JSON without the icon, and a toast is shown.
	 */
	public void StartAction(Context aContext, boolean aOnPhone)
	{
		try
		{
			switch (mTapActionType)
			{
				case MusicPlayPausePhone:
					// The phone path sends only the key code; the command string is used by
					// DoMusicActionOnWatch.
					DoMusicActionOnPhone(aContext, "togglepause", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, aOnPhone);
					break;

				case MusicNextPhone:
					DoMusicActionOnPhone(aContext, "next", KeyEvent.KEYCODE_MEDIA_NEXT, aOnPhone);
					break;

				case MusicPreviousPhone:
					DoMusicActionOnPhone(aContext, "previous", KeyEvent.KEYCODE_MEDIA_PREVIOUS, aOnPhone);
					break;

				case MusicPlayPhone:
					DoMusicActionOnPhone(aContext, "play", KeyEvent.KEYCODE_MEDIA_PLAY, aOnPhone);
					break;

				case MusicPausePhone:
					DoMusicActionOnPhone(aContext, "pause", KeyEvent.KEYCODE_MEDIA_PAUSE, aOnPhone);
					break;

				case VoiceControlPhone:
					if (aOnPhone)
					{
						StartActivity(aContext, "android.intent.action.VOICE_ASSIST");
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case SettingsPhone:
					if (aOnPhone)
					{
						StartActivity(aContext, android.provider.Settings.ACTION_SETTINGS);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case VolumeUpPhone:
					if (aOnPhone)
					{
						AdjustVolume(aContext, true);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case VolumeDownPhone:
					if (aOnPhone)
					{
						AdjustVolume(aContext, false);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case MutePhone:
					if (aOnPhone)
					{
						MuteVolume(aContext);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case PhoneApp:
					if (aOnPhone)
					{
						RunPackage(aContext);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case EnableWifiPhone:
					if (aOnPhone)
					{
						EnableWifi(aContext, true);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case DisableWifiPhone:
					if (aOnPhone)
					{
						EnableWifi(aContext, false);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case ToggleWifiPhone:
					if (aOnPhone)
					{
						ToggleWifi(aContext);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case MusicPlayPauseWatch:
					DoMusicActionOnWatch(aContext, "togglepause", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, aOnPhone);
					break;

				case MusicNextWatch:
					DoMusicActionOnWatch(aContext, "next", KeyEvent.KEYCODE_MEDIA_NEXT, aOnPhone);
					break;

				case MusicPreviousWatch:
					DoMusicActionOnWatch(aContext, "previous", KeyEvent.KEYCODE_MEDIA_PREVIOUS, aOnPhone);
					break;

				case MusicPlayWatch:
					DoMusicActionOnWatch(aContext, "play", KeyEvent.KEYCODE_MEDIA_PLAY, aOnPhone);
					break;

				case MusicPauseWatch:
					DoMusicActionOnWatch(aContext, "pause", KeyEvent.KEYCODE_MEDIA_PAUSE, aOnPhone);
					break;

				case VoiceControlWatch:
					if (!aOnPhone)
					{
						StartActivity(aContext, "android.intent.action.VOICE_ASSIST");
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}

					break;

				case SettingsWatch:
					if (!aOnPhone)
					{
						StartActivity(aContext, android.provider.Settings.ACTION_SETTINGS);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case VolumeUpWatch:
					if (!aOnPhone)
					{
						AdjustVolume(aContext, true);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case VolumeDownWatch:
					if (!aOnPhone)
					{
						AdjustVolume(aContext, false);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				// Unlike PhoneApp, a WearApp is launched locally only when the code runs on the
				// watch.
				case WearApp:
					if (aOnPhone)
					{
						SendAction(aContext, aOnPhone);
					}
					else
					{
						RunPackage(aContext);
					}
					break;

				case TaskerTask:
					// mAppName holds the task name. When testStatus is not OK, nothing is
					// broadcast and no error is raised.
					if (aOnPhone)
					{
						String lTaskName = mAppName;
						TaskerIntent.Status situation = TaskerIntent.testStatus(aContext);
						if (situation.equals(TaskerIntent.Status.OK))
						{
							TaskerIntent ti = new TaskerIntent(lTaskName);
							aContext.sendBroadcast(ti);
						}
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;

				case AppShortcut:
					if (aOnPhone)
					{
						StartShortcut(aContext);
					}
					else
					{
						SendAction(aContext, aOnPhone);
					}
					break;
			}
		}
		catch (Exception ex)
		{
			AppLog.log(ex, "TapAction", "StartAction");

			try
			{
				AppLog.log("TapActionInfo", ToStoreString(aContext, false).toString());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			Toast.makeText(aContext.getApplicationContext(), "Failed to execute the Tap Action",
					Toast.LENGTH_LONG).show();

			AppLog.log((Context) null, "Failed to parse tapAction" + ex.getMessage());
		}
	}

	public void StartInternalShortcutSelector()
	{
	}
	
	/**
	 * Builds the JSON used for saving and forwarding. Types other than WearApp, PhoneApp,
	 * TaskerTask and AppShortcut return right after the common fields, so they never carry an
	 * icon. With aSaveIcon false no icon is written, which keeps the payloads from SendAction and
	 * the error log small.
	 */
	public JSONObject ToStoreString(Context aContext, boolean aSaveIcon) throws JSONException
	{
		JSONObject lTapActionJson = new JSONObject();
		lTapActionJson.put("AppName", mAppName);
		lTapActionJson.put("PackageName", mPackageName);
		lTapActionJson.put("TapType", mTapActionType);
		lTapActionJson.put("ActionIcon", mActionIcon);
		lTapActionJson.put("ClassName", mClassName);
		lTapActionJson.put("IsMediaApp", mIsMediaApp);
		lTapActionJson.put("ShortcutUri", mShortcutIntentUri);

		Drawable lAppIcon = null;
		switch (mTapActionType)
		{
			// WearApp never loads an icon through this device's package manager and relies on
			// mIcon alone.
			case WearApp:
				break;

			case PhoneApp:
			case TaskerTask:
			case AppShortcut:
				if (aSaveIcon)
				{
					lAppIcon = LoadIcon(aContext);
					if (lAppIcon != null)
					{
						lTapActionJson.put("Icon", BitmapCodec.encode(lAppIcon));
					}
				}
				break;

			default:
				return lTapActionJson;
		}

		// A stored icon takes precedence over the loaded one
		if (aSaveIcon && mIcon != null)
		{
			lTapActionJson.put("Icon", BitmapCodec.encode(mIcon));
		}

		return lTapActionJson;
	}

	/**
	 * Unlike ToStoreString, the type is written as its string and an icon is always loaded for
	 * WearApp, PhoneApp and AppShortcut, but not for TaskerTask. Any exception, including one
	 * while loading or encoding the icon, makes the whole result null rather than partial.
	 */
	public JSONObject ToTransferString(Context aContext)
	{
		JSONObject lTapActionJson = null;
		try
		{
			lTapActionJson = new JSONObject();
			lTapActionJson.put("AppName", mAppName);
			lTapActionJson.put("PackageName", mPackageName);
			lTapActionJson.put("TapType", mTapActionType.toString());
			lTapActionJson.put("ClassName", mClassName);
			lTapActionJson.put("IsMediaApp", mIsMediaApp);
			lTapActionJson.put("ShortcutUri", mShortcutIntentUri);

			if (mTapActionType == TapActionType.WearApp || mTapActionType == TapActionType.PhoneApp
					|| mTapActionType == TapActionType.AppShortcut)
			{
				Drawable lAppIcon = LoadIcon(aContext);
				lTapActionJson.put("Icon", BitmapCodec.encode(lAppIcon));
			}
		}
		catch (Exception ex)
		{
			lTapActionJson = null;
		}

		return lTapActionJson;
	}

	/**
	 * Never throws. On any parse failure the error is logged and the action is returned filled up
	 * to the failing step, so a bad TapType yields a None action with no names. Missing optional
	 * keys become null, or false for IsMediaApp.
	 */
	public static TapAction FromStoreString(String aStringValue)
	{
		TapAction return_value = new TapAction();
		try
		{
			JSONObject lTapActionJson = new JSONObject(aStringValue);

			return_value.mTapActionType = TapActionType.FromString((String) lTapActionJson.get("TapType"));
			return_value.mAppName = lTapActionJson.has("AppName") ? (String) lTapActionJson.get("AppName") : null;
			return_value.mPackageName = lTapActionJson.has("PackageName") ? (String) lTapActionJson.get("PackageName") : null;

			// Class name, media flag, shortcut URI and icon are read only for the four app-like
			// types, whatever else the JSON contains.
			switch (return_value.mTapActionType)
			{
				case WearApp:
				case PhoneApp:
				case TaskerTask:
				case AppShortcut:
					return_value.mClassName = lTapActionJson.has("ClassName") ? (String) lTapActionJson.get("ClassName") : null;
					return_value.mIsMediaApp = lTapActionJson.has("IsMediaApp") ? lTapActionJson.getBoolean("IsMediaApp") : false;
					return_value.mShortcutIntentUri = lTapActionJson.has("ShortcutUri") ? (String) lTapActionJson.get("ShortcutUri") : null;
					String lIconBase64 = lTapActionJson.has("Icon") ? (String) lTapActionJson.get("Icon") : null;
					if (lIconBase64 != null && !lIconBase64.contentEquals(""))
					{
						return_value.mIcon = BitmapCodec.decode(lIconBase64);
						// The new full-size icon makes any existing scaled copy stale.
						return_value.mShouldUpdateScaledBitmap = true;
					}
					break;

				default:
					break;
			}

			return_value.mActionIcon = lTapActionJson.has("ActionIcon") ? (String) lTapActionJson.get("ActionIcon") : null;
		}
		catch (Exception ex)
		{
			AppLog.log((Context) null, "Failed to parse tapAction" + ex.getMessage());
		}

		return return_value;
	}

	/**
	 * WearApp and PhoneApp actions are compared by app name, and all others by the type's string
	 * form, without regard to case. For example, app names "camera" and "Maps" give a negative
	 * result because c sorts before m.
	 */
	@Override
	public int compareTo(Object aOtherTapAction)
	{
		String lStringRepresentationThis = mTapActionType.toString();
		String lStringRepresentationOther = ((TapAction)aOtherTapAction).mTapActionType.toString();

		if (mTapActionType == TapActionType.WearApp || mTapActionType == TapActionType.PhoneApp)
		{
			lStringRepresentationThis = mAppName;
		}
		if (((TapAction)aOtherTapAction).mTapActionType == TapActionType.WearApp || ((TapAction)aOtherTapAction).mTapActionType == TapActionType.PhoneApp)
		{
			lStringRepresentationOther = ((TapAction) aOtherTapAction).mAppName;
		}

		return lStringRepresentationThis.toString().compareToIgnoreCase(lStringRepresentationOther);
	}

	/**
	 * The type, display name, app name and package must be equal. Class names match when either
	 * contains the other, so "Main" and "com.example.Main" count as the same app. All the name
	 * fields must be non-null on both actions, or contentEquals throws NullPointerException.
	 */
	public boolean IsTheSameApp(Context aContext, TapAction aTapAction)
	{
		return mTapActionType == aTapAction.mTapActionType
				&& this.toDisplayString(aContext).contentEquals(aTapAction.toDisplayString(aContext))
				&& this.mAppName.contentEquals(aTapAction.mAppName)
				&& this.mPackageName.contentEquals(aTapAction.mPackageName)
				&& (this.mClassName.contains(aTapAction.mClassName) || aTapAction.mClassName.contains(this.mClassName));
	}

	/**
	 * Phone and watch variants of the same action share one string resource, app-like types show
	 * mAppName, and the view types delegate to the enum's own display text. Any other type falls
	 * through to the unknown-action string.
	 */
	public String toDisplayString(Context aContext)
	{
		String lActionName;
		switch (mTapActionType)
		{
			case MusicPlayPausePhone:
			case MusicPlayPauseWatch:
				lActionName = aContext.getString(R.string.tap_action_play_pause);
				break;

			case MusicNextPhone:
			case MusicNextWatch:
				lActionName = aContext.getString(R.string.tap_action_next);
				break;

			case MusicPreviousPhone:
			case MusicPreviousWatch:
				lActionName = aContext.getString(R.string.tap_action_previous);
				break;

			case MusicPlayPhone:
			case MusicPlayWatch:
				lActionName = aContext.getString(R.string.tap_action_play);
				break;

			case MusicPausePhone:
			case MusicPauseWatch:
				lActionName = aContext.getString(R.string.tap_action_pause);
				break;

			case VoiceControlPhone:
			case VoiceControlWatch:
				lActionName = aContext.getString(R.string.tap_action_voice_search);
				break;

			case SettingsPhone:
			case SettingsWatch:
				lActionName = aContext.getString(R.string.tap_action_settings);
				break;

			case VolumeUpPhone:
			case VolumeUpWatch:
				lActionName = aContext.getString(R.string.tap_action_increase_volume);
				break;

			case VolumeDownPhone:
			case VolumeDownWatch:
				lActionName = aContext.getString(R.string.tap_action_decrease_volume);
				break;

			case MutePhone:
				lActionName = aContext.getString(R.string.tap_action_mute);
				break;

			case WearApp:
			case PhoneApp:
			case AppShortcut:
			case TaskerTask:
			case IconPicker:
			case IconPickerCurrent:
				lActionName = mAppName;
				break;

			case EnableWifiPhone:
				lActionName = aContext.getString(R.string.tap_action_enable_wifi);
				break;

			case DisableWifiPhone:
				lActionName = aContext.getString(R.string.tap_action_disable_wifi);
				break;

			case ToggleWifiPhone:
				lActionName = aContext.getString(R.string.tap_action_toggle_wifi);
				break;

			case None:
				lActionName = aContext.getString(R.string.tap_action_none);
				break;


			case TapView:
			case CalendarView:
			case FitViewSteps:
			case FitViewRunning:
			case FitViewWalking:
			case FitViewBiking:
			case WeatherViewToday:
			case WeatherViewDaily:
				lActionName = mTapActionType.ToDisplayString(aContext);
				break;

			default:
				lActionName = aContext.getString(R.string.tap_action_unknown);
				break;
		}

		return lActionName;
	}

	/**
	 * Appends the device to the display name. For example, MusicNextPhone with mAppName "Player"
	 * becomes the next-track label followed by " (Phone - Player)". Types without a case, such as
	 * AppShortcut, are returned unchanged.
	 */
	public String toDeviceExplicitString(Context aContext)
	{
		String lActionName = toDisplayString(aContext);
		switch (mTapActionType)
		{
			case MusicPlayPausePhone:
			case MusicNextPhone:
			case MusicPreviousPhone:
			case MusicPlayPhone:
			case MusicPausePhone:
				lActionName = lActionName + " (Phone" + (mAppName != null ? " - " + mAppName : "") + ")";
				break;

			case MusicPlayPauseWatch:
			case MusicNextWatch:
			case MusicPreviousWatch:
			case MusicPlayWatch:
			case MusicPauseWatch:
				lActionName = lActionName + " (Watch" + (mAppName != null ? " - " + mAppName : "") + ")";
				break;

			case VoiceControlPhone:
			case SettingsPhone:
			case VolumeUpPhone:
			case VolumeDownPhone:
			case MutePhone:
			case PhoneApp:
			case EnableWifiPhone:
			case DisableWifiPhone:
			case ToggleWifiPhone:
				lActionName = lActionName + " (Phone)";
				break;

			case VoiceControlWatch:
			case SettingsWatch:
			case VolumeUpWatch:
			case VolumeDownWatch:
			case WearApp:
				lActionName = lActionName + " (Watch)";
				break;

			case TaskerTask:
				lActionName = lActionName + " (Tasker)";
				break;

			case TapView:
			case CalendarView:
			case FitViewSteps:
			case FitViewRunning:
			case FitViewWalking:
			case FitViewBiking:
			case WeatherViewToday:
			case WeatherViewDaily:
				break;

			case None:
				break;
		}

		return lActionName;
	}

	private void EnableWifi(Context aContext, boolean aEnable)
	{
		WifiManager wifiManager = (WifiManager)aContext.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(aEnable);
	}

	/**
	 * The enabling state counts as on, so a second tap during start-up switches Wi-Fi off instead
	 * of re-enabling it.
	 */
	private void ToggleWifi(Context aContext)
	{
		WifiManager wifiManager = (WifiManager)aContext.getSystemService(Context.WIFI_SERVICE);
		int wifiState = wifiManager.getWifiState();

		if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING)
		{
			wifiManager.setWifiEnabled(false);
		}
		else
		{
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * adjustVolume lets the system choose which stream to change; FLAG_PLAY_SOUND plays the
	 * feedback tone.
	 */
	private void AdjustVolume(Context aContext, boolean aIncrease)
	{
		AudioManager lAudio = (AudioManager) aContext.getSystemService(Context.AUDIO_SERVICE);

		if (aIncrease)
		{
			lAudio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
		}
		else
		{
			lAudio.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
		}
	}

	/**
	 * FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback that a volume change would otherwise
	 * produce.
	 */
	private void MuteVolume(Context aContext)
	{
		AudioManager lAudio = (AudioManager) aContext.getSystemService(Context.AUDIO_SERVICE);
		lAudio.adjustVolume(AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * A non-empty class name starts that exact activity. Otherwise the package's launch intent is
	 * used; when the package has no launchable activity that intent is null, and the resulting
	 * exception reaches StartAction's handler and its toast.
	 */
	private void RunPackage(Context aContext)
	{
		if (mClassName != null && !mClassName.contentEquals(""))
		{
			Intent lLaunchIntent = new Intent();
			lLaunchIntent.setClassName(mPackageName, mClassName);
			lLaunchIntent.setAction(Intent.ACTION_MAIN);
			lLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			aContext.startActivity(lLaunchIntent);
		}
		else
		{
			Intent lLaunchIntent = aContext.getPackageManager().getLaunchIntentForPackage(mPackageName);
			lLaunchIntent.setAction(Intent.ACTION_MAIN);
			lLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			aContext.startActivity(lLaunchIntent);
		}
	}

	/**
	 * Sends a down event and then an up event, since receivers treat the pair as one button press.
	 * When mPackageName is set, the broadcasts go only to that app; otherwise they go to a fixed
	 * default player package and its receiver class.
	 */
	private void SendMediaButton(Context aContext, int aKey)
	{
		KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, aKey);

		Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		downIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyDown);
		if(mPackageName != null)
		{
			downIntent.setPackage(mPackageName);
		}
		else // redirect to the default
		{
			downIntent.setPackage("com.google.android.music");
			downIntent.setClassName("com.google.android.music", "com.google.android.music.playback.DefaultAudioFocus");
		}

		aContext.sendBroadcast(downIntent, null);

		KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, aKey);

		// Release up button
		Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		upIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyUp);
		if(mPackageName != null)
		{
			upIntent.setPackage(mPackageName);
		}
		else // redirect
		{
			upIntent.setPackage("com.google.android.music");
			upIntent.setClassName("com.google.android.music", "com.google.android.music.playback.DefaultAudioFocus");
		}
		aContext.sendBroadcast(upIntent, null);
	}

	private void DoMusicActionOnPhone(Context aContext, String aCommand, int aKey, boolean aOnPhone) throws JSONException
	{
		if (aOnPhone)
		{
			SendMediaButton(aContext, aKey);
		}
		else
		{
			SendAction(aContext, aOnPhone);
		}
	}

	/**
	 * On the watch, the command string is broadcast to the music service command action instead of
	 * sending a key event.
	 */
	private void DoMusicActionOnWatch(Context aContext, String aCommand, int aKey, boolean aOnPhone) throws JSONException
	{
		if (!aOnPhone)
		{
			DoMusicAction(aContext, aCommand);
		}
		else
		{
			SendAction(aContext, aOnPhone);
		}
	}

	/**
	 * Serializes the action without its icon and puts it in a data map request under the key for
	 * the sending side, phone or watch, so the receiver can tell which direction it came from.
	 */
	private void SendAction(Context aContext, boolean aOnPhone) throws JSONException
	{
		WearSender lWearSender = new WearSender(aContext);
		com.google.android.gms.wearable.PutDataMapRequest lRequest = WearSender.createRequest(aOnPhone);
		lRequest.getDataMap().putString(aOnPhone ? UiSettingKey.UISettings_PhoneSendsActionToPerform.toString()
				: UiSettingKey.UISettings_WatchSendsActionToPerform.toString(),
				ToStoreString(aContext, false).toString());
		lWearSender.send(lRequest, true, "tap action");
	}

	private void DoMusicAction(Context aContext, String aCommand)
	{
		Intent i = new Intent("com.google.android.music.musicservicecommand");
		i.putExtra("command", aCommand);
		aContext.sendBroadcast(i);
	}

	private boolean GetMusicIsPlaying(Context aContext)
	{
		AudioManager audioManager = (AudioManager) aContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		return audioManager.isMusicActive();
	}

	private void GetNetworkInfo(Context aContext)
	{
		ConnectivityManager connManager = (ConnectivityManager)aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		connManager.getActiveNetworkInfo();
	}

	/**
	 * Does nothing when no URI is stored. A malformed URI only prints a stack trace. setFlags
	 * replaces any flags parsed from the URI with FLAG_ACTIVITY_NEW_TASK.
	 */
	private void StartShortcut(Context aContext)
	{
		try
		{
			if (mShortcutIntentUri != null)
			{
				Intent lShortcutIntent = Intent.parseUri(mShortcutIntentUri, Intent.URI_INTENT_SCHEME);
				lShortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String lShortcutAction = lShortcutIntent.getAction();
				// ACTION_CALL would place the call at once and needs the CALL_PHONE permission;
				// ACTION_DIAL only opens the dialer with the number filled in.
				if (Intent.ACTION_CALL.equals(lShortcutAction))
				{
					lShortcutIntent.setAction(Intent.ACTION_DIAL);
				}

				aContext.startActivity(lShortcutIntent);
			}
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * aActivityName is an intent action, not a class name. FLAG_ACTIVITY_NEW_TASK is required when
	 * aContext is not an Activity.
	 */
	private void StartActivity(Context aContext, String aActivityName)
	{
		Intent lVoiceControlIntent = new Intent(aActivityName);
		lVoiceControlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aContext.startActivity(lVoiceControlIntent);
	}

	/**
	 * Rebuilds the square cache when it is flagged, missing, or a different width from
	 * aTargetSize. For example, a 96 px icon with a target of 48 becomes a filtered 48x48 bitmap.
	 * Nothing happens while mIcon is null.
	 */
	public void UpdateScaledBitmap(int aTargetSize)
	{
		if (mIcon != null)
		{
			if (mShouldUpdateScaledBitmap || mIconScaled == null || mIconScaled.getWidth() != aTargetSize)
			{
				mIconScaled = Bitmap.createScaledBitmap(mIcon, aTargetSize, aTargetSize, true);
				//Set this back to false here so that the only way we'll update scaled bitmap
				// is if we re-decode it from the original (non-scaled) or the size changes
				mShouldUpdateScaledBitmap = false;
			}
		}
	}
}
