/*
 * Maps a click in a dialog to an action, chosen by the mode given at construction and the clicked
 * index i. In mode 0, index 1 captures a photo into a cache file that FileProvider exposes as a
 * content URI, and index 0 opens the system photo picker limited to images. Results from both
 * paths go back to the EditProfileFragment through callback objects built with that fragment. Mode
 * 1 calls the neutral listener if one is set. Every other mode maps indices 0 to 4 onto the
 * element actions and then dismisses the dialog.
 */
package app.listeners

import android.content.DialogInterface
import android.os.Build
import android.provider.MediaStore
import android.os.ext.SdkExtensions
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.customizer.callbacks.ElementEditAction
import app.dialog.DialogBuilder
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import java.io.File

/**
 * Dispatches dialog clicks by mode: 0 is the profile photo dialog on an EditProfileFragment, 1
 * forwards to a DialogBuilder's neutral listener, and any other value drives an ElementEditAction's
 * actions.
 */
class DialogClickListener(val target: Any?, val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {

        when (mode) {
            0 -> {

                // Called when the photo dialog is invoked. Option 0 picks an image,
                // option 1 takes a photo.
                val fragment: Fragment = target as EditProfileFragment

                // In mode 0 any index other than 0 or 1 does nothing.
                if (i != 0) {
                    if (i == 1) {
                        try {
                            // Create a file to save the image
                            val activity = fragment.activity
                            // Every capture writes to the same temp_image.jpg in the cache
                            // "images" folder, so each new capture replaces the last one; mkdir is
                            // harmless when the folder already exists.
                            val imagePath = File(activity!!.cacheDir, "images")
                            imagePath.mkdir()
                            val file = File(imagePath, "temp_image.jpg")

                            // getUriForFile throws if the authority or path is not set up for
                            // FileProvider; that exception, like any other here, is printed and
                            // the capture is skipped.
                            val uri = FileProvider.getUriForFile(activity, "com.mitazo.fileprovider", file)
                            (fragment.activity as ScreenMetrics).cameraCapture.capture(uri, CallbackAdapter(0, fragment, uri))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val mPhotoPicker = (fragment.activity as ScreenMetrics).imagePicker
                    val sdk = Build.VERSION.SDK_INT
                    // MediaStore.getPickImagesMaxLimit exists only on API 33 and up, or on API 30
                    // and up with extension version 2 or higher for R, so it is called only there.
                    if (sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
                        MediaStore.getPickImagesMaxLimit()
                    }
                    val mediaType = PickVisualMedia.ImageOnly
                    val request = PickVisualMediaRequest.Builder().setMediaType(mediaType).build()
                    // The request limits the picker to images; the result goes to a dispatcher
                    // built with the fragment and 2.
                    mPhotoPicker.launch(request, CallbackDispatcher(fragment, 2))
                }
            }
            1 -> {
                // A null neutral listener makes this click do nothing.
                val listener = (target as DialogBuilder<*, *>).neutralListener
                listener?.invoke()
            }

            else -> {

                val actions = (target as ElementEditAction).actions

                // An index outside 0 to 4 runs no action, but the dialog is still dismissed below.
                when (i) {

                    0 -> actions.onSent()
                    1 -> actions.onRetry()
                    2 -> actions.onConnected()
                    3 -> actions.onStart()
                    4 -> actions.onStop()
                }

                // di must be non-null in this mode, or the !! throws before the dialog closes.
                di!!.dismiss()
            }
        }
    }
}
