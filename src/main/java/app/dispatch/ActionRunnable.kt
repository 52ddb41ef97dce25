/*
 * Runs one of several small UI actions, chosen by the kind code, on a target whose type depends on
 * that code. Each branch casts target to the type it needs, so a kind paired with the wrong object
 * fails with a ClassCastException. A kind with no branch here makes run do nothing.
 */
package app.dispatch

import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.billing.AnalyticsTracker
import app.dialog.MessageDialogBuilder2
import app.fonts.RetryController
import lansaro.IconFontLoader
import app.onboarding.GoogleApiSignInHolder
import app.onboarding.ActionClickListener as OnboardingHelper
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs as PanelState
import com.google.android.material.textfield.TextInputEditText
import com.mitazo.wristwear.pujieblack.R

/**
 * target is held untyped and is only cast inside the branch that kind selects.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CatalogFragment).reload(true)
            1 -> {
                // The status card is switched from progress to an alert with install guidance, and
                // its button click is handed to OnboardingHelper with code 0.
                val fragment = target as GoogleApiSignInHolder
                fragment.statusCard.setTitle("Now check your watch..")
                fragment.statusCard.hideProgress()
                fragment.statusCard.setIcon(R.drawable.alert_outline)
                AnalyticsTracker.getInstance()
                fragment.statusCard.setMessage("If you see the Play Store on the Nordwatch listing, press <b><u>Install</u></b>. After installation press the try again below.<br/><br/>If you are <b><u>requested to pay again, don't do this</u></b>! You should not have to pay twice. Make sure you are using the same Google account on both devices. If this is the case, restart the watch and try again.")
                fragment.statusCard.setButtonText("Try again")
                fragment.statusCard.binding.actionButton.setOnClickListener(OnboardingHelper(fragment, 0))
            }
            3 -> {
                // A missing secondary view, or one that is not a TextInputEditText, makes the cast
                // or the !! throw before focus is requested.
                val ds = (target as MessageDialogBuilder2).binding.secondView as TextInputEditText?
                ds!!.requestFocus()
                // The service is looked up by the "input_method" name, the same string that
                // Context.INPUT_METHOD_SERVICE holds.
                val im = ds!!.getContext().getSystemService(softInputModeShort) as InputMethodManager?
                im!!.showSoftInput(ds, 1)
            }
            4 -> {
                // The retry container's listener is cleared before the load starts, so it stops
                // reacting to taps while the loading status is shown; a new RetryController for
                // the same dialog is passed to the loader.
                val helper = target as RetryController
                val dialog = helper.host
                (dialog.binding.retryContainer as FrameLayout).setOnClickListener(null)
                dialog.setStatus("One moment please, loading icons...", true)
                IconFontLoader.INSTANCE.loadLansaRo(dialog.requireContext(), true, RetryController(dialog))
            }
            // A null target throws here because of the !!.
            16 -> (target as PanelState?)!!.setActive(true)
        }
    }

    companion object {
        private val softInputModeShort: String = "input_method"
    }
}
