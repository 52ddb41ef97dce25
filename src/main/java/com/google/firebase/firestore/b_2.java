package com.google.firebase.firestore;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.colorpicker.Designer;
import app.customizer.callbacks.FragmentHolder;
import app.customizer.callbacks.PermissionRequestCallbacks;
import app.easing.ui.BaseBottomSheetDialog;
import app.forecast.RefreshListener;
import app.listeners.CallbackAdapter;
import app.pages.SettingsPageAdapter;
import app.stepper.TagSelectorView;
import app.ui.items.EnumSetting;

/**
 * App listener filed under this name; kind picks the case. 4: the automation editor's expression is
 * saved on its action editor; 5: a settings tab gets its page title; 6: the fit provider sheet's
 * result refreshes the customizer; 7: "Restart now" shows the customizer tutorial again; 9: an enum
 * chip's label comes from its setting's labeler; 16: a weather refresh is passed on.
 */
public final class b_2 implements BaseBottomSheetDialog.OnResultListener, TabLayoutMediator.TabConfigurationStrategy,
        View.OnClickListener, EnumSetting.Labeler, TagSelectorView.LabelProvider, RefreshListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        if (kind == 4) {
            CallbackAdapter callback = (CallbackAdapter) target;
            ((Designer.ActionEditor) callback.target).saveAction((Context) callback.payload, (String) data);
        } else {
            ((PermissionRequestCallbacks) target).fragment.postDelayedRefresh();
        }
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(((SettingsPageAdapter) target).pages[position].id);
    }

    @Override
    public void onClick(View view) {
        ((FragmentHolder) target).fragment.showOnboardingHint(true);
    }

    @Override
    public String label(Enum e) {
        return ((EnumSetting) target).labeler.label(e);
    }

    @Override
    public void onRefresh() {
        ((RefreshListener) target).onRefresh();
    }
}
