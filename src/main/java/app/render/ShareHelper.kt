package app.render

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.wearable.Asset
import com.mitazo.wristwear.pujieblack.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.time.ZonedDateTime
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.connection.RealCall

import app.ads.SyncData
import app.calendar.CloudPresetHelper
import app.callback.ResultCallback
import app.dialog.ProgressDialogBuilder
import app.dispatch.DispatchingRunnable
import app.dispatch.MultiTaskRunnable
import app.forecast.ImageCodec
import app.forecast.PrefsProvider
import app.forecast.PrefsUtil
import app.forecast.WatchFaceDrawer
import app.listeners.MultiTypeDispatcher
import app.onboarding.TaskDispatcher
import app.async.WearSyncManager
import app.preset.PresetManager
import app.shape.ElementType2
import app.shape.ElementTypes
import app.shape.WatchFaceDocument
import app.ui.enums.ConfigSection
import app.ui.enums.ThemeNames
import app.ui.enums.WatchSize
import app.forecast.SettingsSyncTask
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics

/**
 * Helpers for sharing watch faces, presets, watch parts and images, and for
 * passing settings to the paired wearable.
 */
object ShareHelper {

    /**
     * Parsed once up front; a parse failure leaves it null, which the upload then sends as a part
     * with no media type instead of failing.
     */
    private val uPNG: MediaType? = try {
        "image/png".toMediaType()
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The PNG media type the share-link callers name. */
    @JvmField
    val MEDIA_TYPE: MediaType? = uPNG

    @JvmStatic
    fun shareBitmap(context: Context, temp: Bitmap?, fileName: String) {
        var uri: Uri?
        try {
            // insertImage can return null or throw, for example when storage access is denied; an
            // exception sends control to the cache-file fallback below.
            uri = Uri.parse(MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    temp,
                    fileName,
                    null
            ))

        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to a cached JPEG exposed through the file provider
            val imagesFolder = File(context.cacheDir, "images")
            imagesFolder.mkdir()
            val file = File(imagesFolder, "$fileName.jpg")
            try {
                val stream = FileOutputStream(file)
                // Quality 100 keeps the JPEG as close to the source as JPEG allows. A null bitmap
                // throws a NullPointerException here, which is not caught.
                temp!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            } catch (e1: FileNotFoundException) {
                // A file that cannot be opened is rethrown unchecked, so no share sheet opens
                // without an image.
                throw RuntimeException(e1)
            }

            // The authority must match a file provider declared in the manifest, or getUriForFile
            // fails.
            uri = FileProvider.getUriForFile(context, "com.mitazo.fileprovider", file)
        }

        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(share, "Share to"))
    }

    /**
     * Render a watch face bitmap from a settings map.
     *
     * @param context          Android context (passed to applySettings)
     * @param wfd              the WatchFaceDrawer to render with
     * @param settings         raw config HashMap applied via applySettings
     * @param bitmapRef        bitmap to draw into when its size matches
     * @param isAmbient        ambient mode flag
     * @param isAmbientNoTime  when set, ambient mode is switched off
     * @param w                render width in pixels
     * @param h                render height in pixels
     * @return the rendered bitmap, or the last bitmap in use when rendering fails
     */
    @JvmStatic
    fun renderWatchFace(
        context: Context?,
        wfd: WatchFaceDrawer,
        settings: HashMap<*, *>,
        bitmapRef: Bitmap?,
        isAmbient: Boolean,
        isAmbientNoTime: Boolean,
        w: Int,
        h: Int
    ): Bitmap? {
        var temp: Bitmap? = bitmapRef
        return try {
            wfd.applySettings(context, settings)

            val canvas: Canvas

            // Reuse the given bitmap when it has the requested size
            if (bitmapRef != null && bitmapRef.width == w && bitmapRef.height == h && !bitmapRef.isRecycled) {
                // Reusing a bitmap of matching size avoids a new allocation on every render. A
                // recycled bitmap cannot be drawn into, so it is replaced.
                temp = bitmapRef
                canvas = Canvas(bitmapRef)
            } else {
                // ARGB_8888 uses 4 bytes per pixel; a 400 by 400 render takes 640,000 bytes.
                val created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                temp = created
                canvas = Canvas(created)
            }

            // With isAmbientNoTime set, the face is drawn in normal mode whatever isAmbient says.
            if (isAmbientNoTime)
                wfd.setAmbientMode(false, false)
            else
                wfd.setAmbientMode(isAmbient, false)

            // Layer flags and drawing state are reset before each draw so nothing left over from
            // an earlier render shows in this one.
            wfd.clearLayerFlags()

            wfd.resetDrawing(true)

            val rect = Rect(0, 0, w, h)
            // Draws at the current time, so two calls can give different images.
            wfd.drawWatchFace(canvas, rect, ZonedDateTime.now(), true, true, false)

            temp
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the caller gets whichever bitmap was last assigned, which may be a new,
            // blank one if drawing threw after it was made.
            temp
        }
    }

    /**
     * Render a stored preset: built-in presets are loaded via [PrefsUtil.loadPresetMap],
     * others are read from their preset file and decoded, then passed to renderWatchFace.
     *
     * @param context        Android context
     * @param wfd            the WatchFaceDrawer to render with
     * @param preset         the stored preset to render
     * @param bitmapRef      reusable bitmap
     * @param isAmbient      ambient mode flag
     * @param isAmbientNoTime when set, ambient mode is switched off
     * @param w              render width in pixels
     * @param h              render height in pixels
     * @return the rendered bitmap
     */
    @JvmStatic
    fun renderFromSettings(
        context: Context?,
        wfd: WatchFaceDrawer,
        preset: PresetManager.StoredPreset,
        bitmapRef: Bitmap?,
        isAmbient: Boolean,
        isAmbientNoTime: Boolean,
        w: Int,
        h: Int
    ): Bitmap? {
        return try {
            val settings: HashMap<*, *>? = if (preset.builtIn) {
                PrefsUtil.loadPresetMap(context, preset.kind)
            } else {
                val presetFile = PresetManager.getPresetFile(preset.name, preset.widget, false)
                val code = if (presetFile.isFile) presetFile.readText() else null
                if (code != null) ImageCodec.decode(null, code, true) else null
            }
            // When no settings could be loaded the caller's bitmap comes back as it was.
            if (settings != null) renderWatchFace(context, wfd, settings, bitmapRef, isAmbient, isAmbientNoTime, w, h)
            else bitmapRef
        } catch (e: Exception) {
            e.printStackTrace()
            bitmapRef
        }
    }

    /**
     * Render from a shared code string, decoded by [ImageCodec.decode]
     * to a config HashMap and passed to [renderWatchFace].
     *
     * @param activity       the hosting Activity (used as context)
     * @param wfd            the WatchFaceDrawer
     * @param code           the shared code string
     * @param bitmapRef      reusable bitmap
     * @param isAmbient      ambient mode
     * @param isAmbientNoTime when set, ambient mode is switched off
     * @param w              render width
     * @param h              render height
     */
    @JvmStatic
    fun renderFromCode(
        activity: FragmentActivity,
        wfd: WatchFaceDrawer,
        code: String,
        bitmapRef: Bitmap?,
        isAmbient: Boolean,
        isAmbientNoTime: Boolean,
        w: Int,
        h: Int
    ): Bitmap? {
        try {
            val settings = ImageCodec.decode(null, code, true)
            if (settings != null)
                return renderWatchFace(activity, wfd, settings, bitmapRef, isAmbient, isAmbientNoTime, w, h)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmapRef
    }

    /**
     * Scale factor for a [WatchSize]: 0.85 for the first size, 0.71 for the
     * second and third, 1.0 for all others.
     *
     * @param size  the WatchSize enum value
     * @return scale factor (0.71–1.0)
     */
    @JvmStatic
    fun getSizeScale(size: WatchSize): Float {
        // Goes by ordinal, so reordering WatchSize changes the scale each size gets.
        return when (size.ordinal) {
            0 -> 0.85f
            1, 2 -> 0.71f
            else -> 1f
        }
    }

    /**
     * Show a long toast; posted to the UI thread when [MultiTypeDispatcher.isNotNull]
     * holds for the activity, otherwise shown directly.
     *
     * @param activity  the hosting Activity
     * @param message   text to display
     */
    @JvmStatic
    fun showToast(activity: FragmentActivity, message: String?) {
        if (MultiTypeDispatcher.isNotNull(activity)) {
            activity.runOnUiThread(DispatchingRunnable(29, activity, message))
            return
        }

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Sends the current settings together with a share code to the connected watch
     * via WearSyncManager.
     */
    @JvmStatic
    fun sendSettingsToWearable(context: Context, shareCode: String, keepConfig: Boolean) {
        val wsm = WearSyncManager.getInstance(context)
        if (wsm != null) {
            val dataMapRequest = WearSyncManager.createPath(true)
            val dataMap = dataMapRequest.dataMap
            try {
                val config = SyncData.getInstance(context).toJson(true).toString()
                try {
                    val data = ImageCodec.toBytes(config)
                    // A null byte array fails here and is caught below, so that entry is left out
                    // but the rest is still sent.
                    Preconditions.checkNotNull(data)
                    val bts = Asset.createFromBytes(data)
                    dataMap.entries.put("DataSettings_ContainerPhone", bts)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                PrefsUtil.logException(e, "Helper - Data", "PassSettingsToWearable")
            }

            // The keep-config flag is always sent, even when neither asset could be built.
            dataMap.entries.put("ShareCodeKeepConfig", keepConfig)
            try {
                val data = ImageCodec.toBytes(shareCode)
                Preconditions.checkNotNull(data)
                val bts = Asset.createFromBytes(data)
                dataMap.entries.put("ShareCodeKey", bts)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The request is sent off the calling thread.
            AsyncTask.execute(MultiTaskRunnable(2, wsm, dataMapRequest))
        }
    }

    /** Applies a sample face's share code, as applyShareCode does. */
    @JvmStatic
    fun applySelection(context: Context, shareCode: String?, keepConfig: Boolean) {
        applyShareCode(context, shareCode, keepConfig)
    }

    @JvmStatic
    fun applyShareCode(context: Context, shareCode: String?, keepConfig: Boolean) {
        if (shareCode != null) {
            try {
                /* Apply the theme whose style name matches the share code;
                 * otherwise import the code as a preset, then apply the config.
                 */
                val editorTemporary = context.getSharedPreferences("MitazoBlackPrefsTmpAlt", 0)
                var i = 0
                var theme = ConfigSection.None
                while (i < ThemeNames.themeStyles.size) {
                    // A share code that equals a theme's style name is treated as that theme, not
                    // as preset data.
                    if (ThemeNames.styleName(ThemeNames.themeStyles[i]) == shareCode) {
                        theme = ThemeNames.themeStyles[i]
                        break
                    }
                    i++
                }
                if (theme != ConfigSection.None) {
                    PrefsUtil.applyConfigSection(context, editorTemporary, theme)
                } else if (!PresetManager.importPreset(editorTemporary, shareCode, false)) {
                    // A code that is neither a theme name nor importable stops here, leaving the
                    // current config as it is.
                    return
                }
                // Settings are staged in the temporary preferences first, and only this call
                // applies them to the live UI and data prefs.
                AsyncTask.execute(SettingsSyncTask(context, editorTemporary, PrefsProvider.INSTANCE.getUiPrefs(context), PrefsProvider.INSTANCE.getDataPrefs(context), WearSyncManager.getInstance(context), false, false, true, keepConfig))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shares text through the system chooser. A [ScreenMetrics] host starts
     * the chooser for a result (request code 9).
     */
    @JvmStatic
    fun shareText(activity: FragmentActivity, text: String?, subject: String?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // subject must not be null; the !! throws before any intent is sent.
        sharingIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.app_name_short) + " - Shared " + subject!!.lowercase(Locale.getDefault()))
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_short) + " - Shared " + subject.lowercase(Locale.getDefault()))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, text)
        val share = Intent.createChooser(sharingIntent, "Share to..")
        // Request code 9 lets a ResultActivity tell the share chooser's result apart from its
        // other results.
        if (activity is ScreenMetrics) activity.startActivityForResult(share, 9) else activity.startActivity(share)
    }

    /**
     * Uploads a preset through [CloudPresetHelper] while a progress dialog is shown.
     */
    @JvmStatic
    fun sharePreset(activity: FragmentActivity, isWidget: Boolean, shareText: String?) {
        var progressDialog: ProgressDialogBuilder? = null
        try {
            if (CloudPresetHelper.isNetworkAvailable(activity)) {
                // The dialog is created before sign-in so the callback can close it; every failure
                // path below dismisses it too.
                progressDialog = ProgressDialogBuilder.create(activity, "Sharing", "Please wait...", false)

                // A null shareText shows the dialog but sends nothing.
                if (shareText != null) {
                    try {
                        CloudPresetHelper.signIn(activity, shareText, "presets", -1,
                            WatchFaceShareCallback(activity, isWidget, shareText, progressDialog))
                    } catch (e: Exception) {
                        progressDialog.dismissDialog()
                        PrefsUtil.logException(e, "SharePreset", "StaticAccess")
                    }
                }
            } else {
                activity.runOnUiThread(TaskDispatcher(21, activity, "You have to be connected to the internet to share a preset."))
            }
        } catch (e: Exception) {
            progressDialog?.dismissDialog()
            activity.runOnUiThread(TaskDispatcher(21, activity, "Failed sharing the preset, please try again..."))
            e.printStackTrace()
        }
    }

    /**
     * Uploads an encoded watch part through [CloudPresetHelper] while a progress dialog is shown.
     *
     * @param activity  the hosting Activity
     * @param document  the watch part to encode with the app's version code
     * @param type      the kind of watch part
     */
    @JvmStatic
    fun shareWatchPart(activity: FragmentActivity, document: WatchFaceDocument, type: ElementType2) {
        // Firebase is set up before the upload and its sign-in are used.
        CloudPresetHelper.initFirebase(activity, false)

        var progressDialog: ProgressDialogBuilder? = null
        try {
            if (CloudPresetHelper.isNetworkAvailable(activity)) {
                progressDialog = ProgressDialogBuilder.create(activity, "Sharing", "Please wait...", false)

                // Stays 0 if the package lookup fails, and the part is then encoded with version
                // 0.
                var versionCode = 0
                try {
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    if (pInfo != null) {versionCode = pInfo.versionCode}
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                val shareData = document.encode(versionCode)
                // Nothing is uploaded when encoding gives null.
                if (shareData != null) {
                    try {
                        val callback = WatchPartShareCallback(progressDialog, activity, document, type)
                        CloudPresetHelper.signIn(activity, shareData, ElementTypes.getSlug(type), type.ordinal, callback)
                    } catch (e: Exception) {
                        progressDialog.dismissDialog()
                        PrefsUtil.logException(e, "ShareWatchPart", "StaticAccess")
                    }
                }
            } else {
                showToast(activity, "You have to be connected to the internet to share a watch part.")
            }
        } catch (e: Exception) {
            progressDialog?.dismissDialog()
            showToast(activity, "Failed sharing the watch face, please try again...")
            e.printStackTrace()
        }
    }

    /**
     * Uploads bitmaps[currentIndex] as a PNG form post with its name as "key";
     * [ImageDownloadCallback] receives the state to go on with. [callback] is
     * notified once the index is past the last bitmap.
     *
     * @param bitmaps       bitmap images to upload
     * @param imageNames    keys for each image, same index-order as bitmaps[]
     * @param currentIndex  index of the image to upload
     * @param callback      ResultCallback.onSuccess() when all images are done
     */
    @JvmStatic
    fun uploadImages(bitmaps: Array<Bitmap>, imageNames: Array<String>, currentIndex: Int, callback: ResultCallback) {
        // Recursion ends here: each upload's callback is expected to call back with the next
        // index, so onSuccess fires once, after the last bitmap. An empty array succeeds at once
        // without any request.
        if (currentIndex >= bitmaps.size) {
            callback.onSuccess()
            return
        }

        val bitmap = bitmaps[currentIndex]
        // imageNames must be at least as long as bitmaps; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        val imageName = imageNames[currentIndex]
        // The callback gets the full arrays, the index and the final callback, so it can carry on
        // the chain from this index.
        val asyncCallback = ImageDownloadCallback(bitmaps, imageNames, currentIndex, callback)

        val output = ByteArrayOutputStream()
        val quality = 100
        // PNG is lossless, so the quality value has no effect on the output bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, output)

        val client = OkHttpClient()
        val multipart = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(
                        MultipartBody.Part.createFormData(
                                "key",
                                null,
                                imageName.toByteArray(Charsets.UTF_8).toRequestBody(null, 0, imageName.toByteArray(Charsets.UTF_8).size))
                )
                .addPart(
                        MultipartBody.Part.createFormData(
                                "image", "$imageName.png",
                                output.toByteArray().toRequestBody(uPNG, 0, output.toByteArray().size))
                )
                .build()


        val request = Request.Builder()
                .url("https://upload-host.example/tmp-test-path-api/v1/upl")
                .method("POST", multipart)
                .build()

        RealCall(client, request, false).enqueue(asyncCallback)
    }
}
