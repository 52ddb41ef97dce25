// DispatchRunnable.kt's library-internal cases, moved here verbatim: kinds 8, 10, 11, 12 (Crashlytics metadata, Firestore local store, FCM). Also the unreached app kinds 0, 2, 4, 5, 13-16 and 18 (no caller constructs them; they need AccountFragment.updateFavourite, DialogBuilder result state, ImageCropDialog, PageCallback, background.BackgroundTask, PreviewRenderer, LoadingController, AccountDialog and PopupHelper, which exist nowhere), with their imports, at the end.
/*
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.P_2
import com.google.firebase.messaging.FirebaseMessaging
            8 -> with (target as UserMetadata.a_2) {
                b.set(null)
                var p: Map<String, String>? = null
                // The marked flag is read and cleared under the lock so only one runner takes the
                // pending map; the write happens outside the lock.
                synchronized(this) {
                    if (a.isMarked) {
                        p = a.reference.a()
                        a.set(a.reference, false)
                    }
                }
                if (p != null) {
                    `this$0`.metaDataStore.h(
                        `this$0`.sessionIdentifier,
                        p!!, c
                    )
                }
            }
            10 -> {
                LocalStore.r(target as LocalStore)
            }
            11 -> (target as P_2).a
                .run {
                    // The three tables share uid; mutations and document_mutations key on batch_id
                    // under that uid.
                    execSQL("CREATE TABLE mutation_queues (" +
                            "uid TEXT PRIMARY KEY," +
                            " last_acknowledged_batch_id INTEGER," +
                            " last_stream_token BLOB)")
                    execSQL("CREATE TABLE mutations (" +
                            "uid TEXT," +
                            " batch_id INTEGER, mutations BLOB," +
                            " PRIMARY KEY (uid, batch_id))")
                    execSQL("CREATE TABLE document_mutations (" +
                            "uid TEXT," +
                            " path TEXT," +
                            " batch_id INTEGER," +
                            " PRIMARY KEY (uid, path, batch_id))")
                }
            12 -> FirebaseMessaging.c(target as FirebaseMessaging)
import background.BackgroundTask
import com.mitazo.wristwear.pujieblack.ui.main.LoadingController
import com.mitazo.wristwear.pujieblack.ui.main.PreviewRenderer
import components.AccountDialog
import app.dialog.DialogBuilder
import dialogs.ImageCropDialog
import handlers.IndexedActionHandler
import listeners.IndexedClickHandler
import pages.PageCallback
import popups.PopupHelper
import purchases.PurchaseStore
import app.util.DensityUtils as Dimensions
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
            0 -> (target as AccountFragment).updateFavourite(true, true)
            2 -> with (target as DialogBuilder) {
                val r = resultCallback
                r.state = DialogBuilder.State.New
                resultListener.onResult(r)
                finish()
            }
            // Auto zoom is switched off while the view is resized, then turned back on and
            // reapplied so the zoom fits the final height.
            4 -> with (target as ImageCropDialog) {
                binding.cropView.setAutoZoomEnabled(false)
                binding.cropView.applyZoom()
                val w0: Int = binding.cropView.imageWidth
                val h = binding.cropView.imageHeight
                // A zero image dimension would divide by zero or give a zero height, so resizing
                // is skipped until the image is loaded.
                if (w0 > 0 && h > 0) {
                    // Height the image takes when scaled to the view width, e.g. a 1000x500 image
                    // in a 720 px wide view gives 360.
                    var scaledHeight = binding.cropView.measuredWidth.toFloat()
                    scaledHeight = (scaledHeight / w0) * h
                    // Capped at half the screen height minus 104 dp, e.g. 2000 px screen and 104
                    // dp = 312 px gives a cap of 688.
                    val maxHeight =
                        Math.min(scaledHeight.toInt(), (requireContext().resources.displayMetrics.heightPixels * 0.5f).toInt() - Dimensions.dpToPx(requireContext(), 104f).toInt())
                    // The view only ever grows here; a smaller computed height leaves the current
                    // one.
                    if (maxHeight > binding.cropView.measuredHeight) {
                        binding.cropView.layoutParams.height = maxHeight
                        binding.cropView.requestLayout()
                    }
                }
                binding.cropView.setAutoZoomEnabled(true)
                binding.cropView.applyZoom()
            }
            5 -> (target as PageCallback).owner.reload()
            13 -> BackgroundTask.execute(target as BackgroundTask)
            14 -> with (target as PreviewRenderer) {
                // Priority 10 is Android's background priority, keeping preview rendering off the
                // foreground.
                android.os.Process.setThreadPriority(10)
                // tryAcquire skips this frame instead of blocking when a render is already
                // running.
                if (renderLock.tryAcquire()) {
                    render(PreviewRenderer.Mode.Ambient)
                    renderLock.release()
                }
            }
            15 -> with(target as LoadingController) {
                val p = binding
                p.contentView.visibility = (View.VISIBLE)
                p.loadingView.visibility = (View.GONE)
                if (listener() != null) {
                    listener()!!.onContentShown()
                }
            }
            16 -> {
                val listener = target as MitazoCustomizer.LicenseListener
                val customizer = listener.`this$0`
                ((customizer.binding.licensePrompt as PromptBarBinding).bar as LinearLayout).visibility = View.GONE
                customizer.refreshLicenseState()
                customizer.updateToolbar()
                (customizer.binding.statusIcon as ImageView).visibility = View.VISIBLE
                PurchaseStore.getInstance()
                val mode = AccountDialog.Mode.PayedVersionRegisterOrLogin
                val sheet = AccountDialog()
                sheet.styleRes = R.style.Mitazo_BottomSheetDialog_No_Dim
                val configured = sheet.self as AccountDialog
                configured.primaryAction = IndexedClickHandler(listener, 12)
                val dialog = configured.self as AccountDialog
                dialog.mode = mode
                dialog.secondaryAction = IndexedActionHandler(listener, 10)
                (dialog.self as AccountDialog).show(customizer.supportFragmentManager, "")
            }
            18 -> (target as PopupHelper).setVisible(false)
*/
