package app.scripting

import app.core.TypedHolder

import app.easing.ui.TagHelpFragment


import app.drawing.ShapeDrawables


import app.shape.ComplicationStyle as ShadowStyle

import app.ads.EventBus


import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton


import android.content.Context
import android.graphics.Color


// Runs one of several deferred tasks, chosen by kind, on the objects it was given
class TaskRunnable : Runnable {
    /**
     * kind selects the branch in run(); each branch casts owner, value and callback to fixed
     * types, so mismatched arguments fail with ClassCastException only when run.
     */
    private val kind : Int
    private val owner : Any?
    private val value : Any?
    private val callback : Any?
    constructor(cache: DataItem, entry : DataItem.ComplicationRequest, destination : DataItem) {
        this.kind = 0
        this.owner = cache
        this.value = destination
        this.callback = entry
    }
    /**
     * kind must match the argument types its branch casts to; kinds 1, 2, 4 to 8 and the fallback (library
     * code) are kept in TaskRunnableLibraryCases.java.
     */
    constructor(owner: Any?, value: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.value = value
        this.callback = callback
    }

    override fun run() {
        when(kind){
            0 -> {
                val instance = owner as DataItem
                val entry = callback as DataItem.ComplicationRequest
                val designerCache = value as DataItem
                // Any exception while resolving or applying is caught, so it never escapes run().
                try {
                    // Use the resolved value if available, else fall back to the default
                    val userValue = instance.updateCallback.fetchValue(entry)
                    val effectiveValue = userValue ?: instance.defaultValue

                    EventBus.applyValue(entry.context, designerCache, effectiveValue)
                }catch (ex : Exception){
                    ex.message
                }
            }
            3 -> {
                val fragment = owner as TagHelpFragment
                val holder = value as TypedHolder
                val buttonRemove = holder.imageButton as CanvasImageButton
                val context: Context = fragment.themedContext
                // Half the button's current width, for example 48 px gives 24f; width is 0 before
                // layout.
                val strokeW: Float = buttonRemove.width / 2.0f
                buttonRemove.background = ShapeDrawables.createComplicationLayers(
                    context,
                    null,
                    callback as ShadowStyle,
                    Color.TRANSPARENT,strokeW,Color.BLACK, false)
            }
        }
    }
}
