/*
 * Handles clicks for many unrelated screens through one listener. The constructor fixes a target
 * object and an integer kind. onClick switches on kind, casts target to the type that kind expects
 * and runs that screen's action, often handing on to callbacks or runnables built from the same
 * target plus their own number. onToggled ignores kind and always casts target to
 * SaveDialogFragment.
 */
package app.listeners

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import app.billing.AnalyticsTracker
import app.Designer as DialogCallback
import app.listeners.CallbackDispatcher2 as InputCallback
import app.MultiCallback as PickResultCallback
import app.cloud.card.ChartHolder
import app.cloud.card.CommentBodyHolder
import app.cloud.card.ItemViewHolder
import com.google.android.material.card.MaterialCardView
import com.mitazo.wristwear.pujieblack.About as AboutActivity
import com.mitazo.wristwear.pujieblack.MitazoIntro
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils
import app.designer.listeners.LayerViewHolder
import app.dialog.MessageDialogBuilder
import app.dispatch.ActionRunnable
import app.dispatch.ActionRunner
import app.ui2.WatchFaceHolder
import app.fonts.RetryController
import app.forecast.PrefsProvider
import app.settings2.TaggedCallback
import media.ImageIntents
import app.drawing.NavigationHelper
import app.onboarding.GoogleApiSignInHolder as DataPermissionFragment
import app.onboarding.DataPermissionFragment as RestoreStep
import app.onboarding.SetupFragment
import app.ui.picker.DialogHelper
import app.settings.WatchFaceSettings
import app.shape.ElementType2 as ElementType
import app.shape.ImageLayer
import app.shape.LayerGroup
import app.shape.LayerType
import app.shape.ShapeLayer
import app.shape.VectorLayer
import app.easing.ui.BaseBottomSheetDialog
import app.stepper.ChipSelector
import app.async.Screen
import app.listeners.DialogClickListener as DialogChoiceListener

// One click listener shared by many views; kind selects what the click does on target.
class ShareListener : View.OnClickListener, ChipSelector.ToggleListener {

    val target: Any
    val kind: Int

    /**
     * Nothing ties target's type to kind until a click casts it, so a mismatch throws
     * ClassCastException only at that point.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /** The moderation rows' "Free" switch (kind 0, ScreenResultHandler): sets whether the item is free. */
    override fun onToggled(checked: Boolean) {
        (target as SaveDialogFragment).preset.free = checked
    }

    override fun onClick(view: View) {
        val obj = target
        // Kinds 2, 10, 11 and 15 have no branch of their own, so they also reach the else branch.
        when (kind) {
            0 -> {
                val fragment = obj as SaveDialogFragment
                // Copies each selected tag's text into a new list in selection order, and that
                // list replaces preset.tags.
                val tags = java.util.ArrayList<String>()
                for (i in fragment.selectedTags.indices) {
                    tags.add(fragment.selectedTags[i].text())
                }
                val preset = fragment.preset
                preset.tags = tags
                // A null category keeps the preset's current categoryId.
                val category = fragment.category
                if (category != null) {
                    preset.categoryId = category.id
                }
                // Confirmation is asked only for a preset that already has a cloudId and a
                // fragment still attached to a context, and requireContext below relies on that
                // check. Otherwise the click only updates tags and category.
                if (preset.cloudId != null && fragment.context != null) {
                    val builder: MessageDialogBuilder = MessageDialogBuilder()
                    builder.title = "Are you sure?"
                    val messageStep: MessageDialogBuilder = builder.self as MessageDialogBuilder
                    // The message string is formatted with the preset's name.
                    messageStep.message = fragment.context!!.resources.getString(R.string.dialog_update_sure, *arrayOf(fragment.presetName))
                    val buttonStep: MessageDialogBuilder = messageStep.self as MessageDialogBuilder
                    buttonStep.positiveRes = R.string.yes
                    val nextStep = buttonStep.self
                    buttonStep.negativeRes = R.string.no
                    val callbackStep: MessageDialogBuilder = nextStep as MessageDialogBuilder
                    // The dialog's answer is delivered to DialogCallback(fragment, 2).
                    callbackStep.resultCallback = DialogCallback(fragment, 2) as app.dialog.DialogBuilder.ResultCallback<Void>
                    callbackStep.show2(fragment.requireContext())
                }
            }
            1 -> {
                val fragment = obj as EditProfileFragment
                // A click is ignored unless the fragment is hosted by a ScreenMetrics, because
                // resultLauncher lives there.
                if (fragment.activity is ScreenMetrics) {
                    val activity = fragment.activity as ScreenMetrics
                    val context = fragment.activity
                    // Photo picker is available on API 33+, on API 30+ with extension level 2, or when a system picker activity exists
                    if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && android.os.ext.SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2 || context!!.packageManager.resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY) != null) {
                        // With a picker available, a two-item dialog is shown;
                        // DialogChoiceListener(fragment, 0) receives the tapped index, 0 for "From
                        // your photos" and 1 for "Take a new picture".
                        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext())
                        builder.setTitle("Add a profile image")
                        val items = arrayOf<CharSequence>("From your photos", "Take a new picture")
                        val listener = DialogChoiceListener(fragment, 0)
                        builder.setItems(items, listener)
                        builder.show()
                    } else {
                        // Otherwise the intent from ImageIntents.pickImage runs through the host's
                        // resultLauncher and its result reaches PickResultCallback(fragment, 3);
                        // this path offers no camera choice.
                        activity.resultLauncher.launch(ImageIntents.pickImage(fragment.context), PickResultCallback(fragment, 3))
                    }
                }
            }
            3 -> {
                val fprefs = obj as DataPermissionFragment
                fprefs.page.setTitle("Opening the Play Store")
                fprefs.page.setMessage("on your watch..")
                val onboarding = fprefs.page.binding!!
                // Shows the progress view and hides the content (0 is View.VISIBLE, 8 is
                // View.GONE); the binding and both views must be non-null, or the !! throws.
                onboarding.progressView!!.visibility = 0
                onboarding.contentView!!.visibility = 8
                NavigationHelper.openStoreOnWatch(view.context)
                // ActionRunnable(fprefs, 1) runs about 1000 ms later on the container's message
                // queue, and the waiting state stays on screen until then.
                fprefs.page.binding!!.container!!.postDelayed(ActionRunnable(fprefs, 1), 1000L)
            }
            4 -> {
                obj as SetupFragment
            }
            5 -> {
                val fprefs = obj as RestoreStep
                // The context comes from the holder's binding root, so the binding must be set
                // when the click arrives.
                val context = fprefs.holder.binding!!.root.context
                // Preferences loaded by PrefsProvider are passed to WatchFaceSettings.restore
                // before the listener is told the step finished; a null listener throws at the !!.
                WatchFaceSettings.shared.restore(context, PrefsProvider.shared.load(context))
                fprefs.listener!!.onFinished()
            }
            6 -> {
                val type = AnalyticsTracker.DialogType.ReportComment
                val holder = obj as CommentBodyHolder
                // The report dialog opens only when checkAccess allows the ReportComment dialog
                // type, and its result goes to InputCallback(holder, 11).
                if (holder.checkAccess(type)) {
                    DialogHelper.showReportDialog(((holder.binding.card as MaterialCardView).context), "Report Comment", "Please enter why you would like to report this comment", InputCallback(holder, 11))
                }
            }
            // Runs the chart data's action when one is set; a null action makes the click do
            // nothing.
            7 -> {
                (obj as ChartHolder).data.action?.run()
            }
            8 -> {
                val holder = obj as ItemViewHolder
                val manager = holder.listener
                if (manager != null) {
                    val item = holder.binding
                    // Notified and archived are cleared and deleted is set before notifying. With
                    // no listener, the report is left unchanged.
                    item.notified = false
                    item.archived = false
                    item.deleted = true
                    manager.onItemButtonClicked(item, view)
                }
            }
            9 -> {
                (obj as BaseBottomSheetDialog<*, *>).dismiss()
            }
            12 -> {
                // Updates the host's status right away, then posts ActionRunnable(view2, 4) to run
                // about 2000 ms later on the retry container.
                val view2 = obj as RetryController
                view2.host.setStatus("", true)
                (view2.host.binding.retryContainer as FrameLayout).postDelayed(ActionRunnable(view2, 4), 2000L)
            }
            13 -> {
                // The cast throws if the fragment is detached or is hosted by a different activity
                // type.
                val activity = (obj as LibraryFragment).activity as ScreenMetrics
                val intent = Intent(activity, CloudActivity::class.java)
                intent.putExtra("MitazoBlack.FromMain", true)
                // Started for a result, so the reply returns to that activity's onActivityResult
                // under request code 10.
                activity.startActivityForResult(intent, 10)
            }
            14 -> {
                // The store hears of the export only when it implements ItemActionListener;
                // otherwise the click is ignored.
                val holder = obj as WatchFaceHolder
                (holder.store as? com.mitazo.wristwear.pujieblack.libraries.LibraryPage.ItemActionListener)?.onItemExported(holder.selectedPart)
            }
            16 -> {
                val holder = obj as LayerViewHolder
                val popupMenu = PopupMenu(holder.view.context, holder.menuButton)
                // Watch-hand rows get the group menu for a LayerGroup and the shape menu for any
                // other layer, while every other element type gets the group menu. For example, a
                // ShapeLayer in a watch-hand row shows shape_layer_context_menu.
                if (holder.elementType == ElementType.WatchHand) {
                    if (holder.layer.layerType() == LayerType.LayerGroup) {
                        popupMenu.inflate(R.menu.group_layer_context_menu)
                    } else {
                        popupMenu.inflate(R.menu.shape_layer_context_menu)
                    }
                } else {
                    popupMenu.inflate(R.menu.group_layer_context_menu)
                }
                val menu = popupMenu.menu
                // Flip items show only for shape, group, vector and image layers; both menus must
                // contain these ids, because findItem returns null for a missing id and this line
                // would throw.
                menu.findItem(R.id.action_flip_horizontal).isVisible = holder.layer is ShapeLayer || holder.layer is LayerGroup || holder.layer is VectorLayer || holder.layer is ImageLayer
                val flipVertical = menu.findItem(R.id.action_flip_vertical)
                val layer6 = holder.layer
                flipVertical.isVisible = layer6 is ShapeLayer || layer6 is LayerGroup || layer6 is VectorLayer || layer6 is ImageLayer
                // The outline item applies to shape layers alone, while the mask item follows
                // canBeMask.
                val outlineItem = menu.findItem(R.id.action_set_as_outline)
                outlineItem.isVisible = holder.layer is ShapeLayer
                val maskItem = menu.findItem(R.id.action_set_as_mask)
                maskItem.isVisible = holder.layer.canBeMask()
                // Titles follow the current state; for example, a ShapeLayer with isOutline true
                // reads "Unset as outline".
                if (holder.layer is ShapeLayer) {
                    outlineItem.title = if ((holder.layer as ShapeLayer).isOutline) "Unset as outline" else "Set as outline"
                }
                if (holder.layer.canBeMask()) {
                    maskItem.title = if (holder.layer.isMask) "Unset as clipping mask" else "Set as clipping mask"
                }
                // Menu item picks go to TaggedCallback(holder, 11).
                popupMenu.setOnMenuItemClickListener(TaggedCallback(holder, 11))
                popupMenu.show()
            }
            17 -> {
                // Opens the scoped-storage help address from HelpIntentUtils in the screen's
                // context.
                HelpIntentUtils.open((obj as Screen).context, HelpIntentUtils.urlFor(HelpIntentUtils.HelpTopic.ScopedStorage))
            }
            18 -> {
                val activity = obj as AboutActivity
                // Shows the terms-and-conditions page through DialogHelper.showWebPage under the
                // title "Terms & conditions".
                DialogHelper.showWebPage(activity, HelpIntentUtils.urlFor(HelpIntentUtils.HelpTopic.TermsAndConditions), "Terms & conditions")
            }
            else -> {
                // Any kind outside 0 to 18 lands here and must carry a MitazoIntro.
                val activity = obj as MitazoIntro
                // Focus leaves the second card first, and ActionRunner(activity, 23) then runs
                // after the current message on that view's queue.
                activity.binding.secondCardView.clearFocus()
                activity.binding.secondCardView.post(ActionRunner(activity, 23))
            }
        }
    }
}
