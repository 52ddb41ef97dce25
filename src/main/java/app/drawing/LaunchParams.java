/*
 * Carries the arguments that pass between the editor and the library and cloud screens as Intent
 * extras. writeToIntent and readFromIntent use the same extra keys. Reading can also rebuild the
 * filtered watch-part list of WatchPartLibrary as a side effect. clone gives a separate holder, so
 * one screen can change its copy without touching another's.
 */
package app.drawing;

import app.complications.ComplicationType;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;
import app.ui.enums.PointerStyle;
import app.ui.enums.PointerNames;
import watchface.settings.WatchSetting;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class LaunchParams {
    public WatchSetting setting;
    public ElementType2 watchPart;
    public int indexWithinGroup = -1;
    public boolean forWidget = false;
    public int legacyTopColor;
    public int legacyBottomColor;
    public boolean inPlace = false;

    public LaunchParams() {
    }

    public final void writeToIntent(Intent intent) {
        intent.putExtra("SettingEnum", this.setting);
        intent.putExtra("ForWidget", this.forWidget);
        intent.putExtra("LegacyTopColor", this.legacyTopColor);
        intent.putExtra("LegacyBottomColor", this.legacyBottomColor);
        intent.putExtra("WatchPartType", this.watchPart);
        intent.putExtra("IndexWithinGroup", this.indexWithinGroup);
        // ForSeconds and ComplicationType are written as fixed values, not from fields, so every
        // intent built here asks for a non-seconds part of short-text type.
        intent.putExtra("ForSeconds", false);
        intent.putExtra("ComplicationType", ComplicationType.ShortText);
        intent.putExtra("InPlace", this.inPlace);
    }

    public final void readFromIntent(AppCompatActivity activity, Intent intent) {
        if (intent != null) {
            WatchSetting setting = null;
            if (intent.hasExtra("SettingEnum")) {
                setting = (WatchSetting) intent.getSerializableExtra("SettingEnum");
            }

            // Unlike the fields below, setting is always overwritten: an intent without
            // SettingEnum clears it to null instead of keeping the earlier value.
            this.setting = setting;
            if (intent.hasExtra("ForWidget")) {
                this.forWidget = intent.getBooleanExtra("ForWidget", false);
            }

            if (intent.hasExtra("LegacyTopColor")) {
                this.legacyTopColor = intent.getIntExtra("LegacyTopColor", -16777216);
            }

            if (intent.hasExtra("LegacyBottomColor")) {
                this.legacyBottomColor = intent.getIntExtra("LegacyBottomColor", -16777216);
            }

            if (intent.hasExtra("WatchPartType")) {
                this.watchPart = (ElementType2) intent.getSerializableExtra("WatchPartType");
            }

            if (intent.hasExtra("InPlace")) {
                this.inPlace = intent.getBooleanExtra("InPlace", false);
            }

            // IndexWithinGroup is read without a hasExtra check, so a missing extra resets the
            // index to -1.
            this.indexWithinGroup = intent.getIntExtra("IndexWithinGroup", -1);
            // ForSeconds is read back as a Serializable Boolean, because putExtra(boolean) stores
            // a boxed value. With false, the part list is rebuilt with a one-name pointer list
            // holding the Bounce style; with true, it is rebuilt with a null list. Without a watch
            // part, nothing is rebuilt.
            if (intent.hasExtra("ForSeconds") && this.watchPart != null) {
                boolean forSeconds = (Boolean) intent.getSerializableExtra("ForSeconds");
                if (!forSeconds) {
                    ArrayList pointers = new ArrayList();
                    pointers.add(PointerNames.pointerName(PointerStyle.Bounce));
                    WatchPartLibrary.getInstance(activity, this.watchPart, true, null).rebuildFilteredParts(activity, this.watchPart, pointers);
                } else {
                    WatchPartLibrary.getInstance(activity, this.watchPart, true, null).rebuildFilteredParts(activity, this.watchPart, null);
                }
            }

        }
    }

    @Override
    public final Object clone() {
        // The copy is built by hand instead of through super.clone, so no Cloneable is needed;
        // setting and watchPart are shared references, not deep copies.
        LaunchParams copy = new LaunchParams();
        copy.setting = this.setting;
        copy.watchPart = this.watchPart;
        copy.indexWithinGroup = this.indexWithinGroup;
        copy.forWidget = this.forWidget;
        copy.legacyTopColor = this.legacyTopColor;
        copy.legacyBottomColor = this.legacyBottomColor;
        copy.inPlace = this.inPlace;
        return copy;
    }
}
