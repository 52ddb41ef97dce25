/*
 * One positioned element of a watch face, holding its centre, size and colour and either
 * complication data or a tap action. containsPoint does hit testing against a centre-based box.
 * isActive and isClickable decide from complication data, a complication id or an enabled tap
 * action, with clicks also needing interactive and a registered id. resolveAction then picks the
 * TapAction a tap runs, possibly one of six home actions from the host's settings.
 */
package app.forecast;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import app.graphics.AnimationHost;

import android.graphics.Color;

import app.shape.VectorLayer;
import app.shape.ElementSelection;
import app.ui4.ItemRegistry;

public final class WatchElement
{
    /**
     * This counter is shared by all instances and bumped by each constructor call, so every
     * element made in this process gets a different instanceId.
     */
    public static int idCounter;
    public float centerX;
    public float centerY;
    public float height;
    public boolean selected = false;
    public boolean visible = true;
    public int color;
    public boolean enabled = true;
    /**
     * -1 means no slot is assigned.
     */
    public int slotId = -1;
    public TapAction tapAction;
    public boolean interactive = true;
    public IndicatorTypes complicationType = IndicatorTypes.None;
    public boolean fallbackEnabled = false;
    /**
     * -1 means no complication id. isActive and isClickable both test against it.
     */
    public int complicationDataId = -1;
    public float width;
    public VectorLayer styleSettings;
    public final int instanceId;
    public ElementSelection complicationData;
    /** Colour of the tap action's label drawn on the face. */
    public int labelColor;
    
    public WatchElement() {
        this.instanceId = WatchElement.idCounter;
        ++WatchElement.idCounter;
    }
    
    public final boolean containsPoint(final float n, final float n2) {
        final float n3 = this.width / 2.0f;
        final float n4 = this.height / 2.0f;
        // The comparisons are strict, so points on an edge count as outside. Example: centre
        // (100,100), width 40 and height 20 accept x in (80,120) and y in (90,110).
        return n > this.centerX - n3 && n < this.centerX + n3 && n2 > this.centerY - n4 && n2 < this.centerY + n4;
    }
    
    public final boolean isActive() {
        // Unlike isClickable, this ignores interactive and does not check that the id is
        // registered.
        return this.complicationData != null || (this.complicationDataId != -1 && this.complicationType == IndicatorTypes.ComplicationAuto) || (this.complicationDataId != -1 && this.fallbackEnabled) || (this.tapAction != null && this.tapAction.tapType != TapActionType.None && this.enabled);
    }
    
    public final boolean isClickable() {
        if (this.complicationData != null) {
            return true;
        }
        if (this.complicationDataId != -1 && this.complicationType == IndicatorTypes.ComplicationAuto) {
            // A click also needs the element to be interactive and the id to still resolve through
            // ItemRegistry.find.
            return this.interactive && ItemRegistry.find(this.complicationDataId) != null;
        }
        if (this.complicationDataId != -1 && this.fallbackEnabled) {
            return this.interactive && ItemRegistry.find(this.complicationDataId) != null;
        }
        return this.tapAction != null && this.tapAction.tapType != TapActionType.None && this.enabled && this.interactive;
    }
    
    public final TapAction resolveAction(final AnimationHost animationHost) {
        TapAction tapAction = this.tapAction;
        if (this.complicationData != null) {
            // -1 takes the selection's own tap action, 0 to 5 map to homeAction1 to homeAction6,
            // and any other index keeps the element's action. animationHost is read only for 0 to
            // 5.
            switch (this.complicationData.selectionIndex) {
                case -1: {
                    tapAction = this.complicationData.tapAction;
                    break;
                }
                case 5: {
                    tapAction = animationHost.settings.tapSettings.homeAction6;
                    break;
                }
                case 4: {
                    tapAction = animationHost.settings.tapSettings.homeAction5;
                    break;
                }
                case 3: {
                    tapAction = animationHost.settings.tapSettings.homeAction4;
                    break;
                }
                case 2: {
                    tapAction = animationHost.settings.tapSettings.homeAction3;
                    break;
                }
                case 1: {
                    tapAction = animationHost.settings.tapSettings.homeAction2;
                    break;
                }
                case 0: {
                    tapAction = animationHost.settings.tapSettings.homeAction1;
                    break;
                }
                default: {
                    tapAction = this.tapAction;
                    break;
                }
            }
        }
        return tapAction;
    }
    
    public final void setSize(final float n) {
        // n is half the side, so setSize(24) makes a 48×48 box.
        final float n2 = n * 2.0f;
        this.width = n2;
        this.height = n2;
    }
    
    /** The same as updateColorContrast, under the dial's name. */
    public final void setColorContrast(final int n) {
        updateColorContrast(n);
    }

    public final void updateColorContrast(final int n) {
        // Halving the RGB sum makes the test a sum above 400. White (765, giving 382.5) gets
        // -16777216, opaque black 0xFF000000. Grey 100,100,100 (giving 150) gets -1, opaque white.
        if ((Color.red(n) + Color.green(n) + Color.blue(n)) / 2.0f > 200.0f) {
            this.color = -16777216;
            return;
        }
        this.color = -1;
    }
}
