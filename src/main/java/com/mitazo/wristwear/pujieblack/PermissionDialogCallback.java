/*
 * Maps the four options of a permission dialog to actions. The first and second go straight to the
 * caller's PermissionCallbacks as confirm and cancel, the third opens a help page chosen by the
 * request, and the fourth shows a location picker whose listeners report back to the same
 * callbacks.
 */
package com.mitazo.wristwear.pujieblack;

import app.listeners.CallbackDispatcher3;

import app.async.Screen;

import app.ui.picker.DialogHelper;

import app.customizer.callbacks.CustomizerCallback;

import app.easing.ui.LocationPickerFragment;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class PermissionDialogCallback implements DialogHelper.FourOptionListener {
    public final DeviceUtil.PermissionCallbacks callbacks;
    public final Screen screen;
    public final DeviceUtil.PermissionRequest request;

    public PermissionDialogCallback(Screen screen, DeviceUtil.PermissionCallbacks callbacks, DeviceUtil.PermissionRequest request) {
        this.callbacks = callbacks;
        this.screen = screen;
        this.request = request;
    }

    @Override
    public void onOptionOne() {
        callbacks.onConfirm();
    }

    @Override
    public void onOptionTwo() {
        callbacks.onCancel();
    }

    @Override
    public void onOptionThree() {
        Context context = screen.getContext();
        DeviceUtil.PermissionRequest request = this.request;
        String str;
        // Uses the same ordinal groups as PermissionDialogs: 0–7 share the storage anchor and
        // 13–15 the notification anchor, while any other request gets an anchor built from its own
        // enum name in lower case, such as ordinal 10 linking to its constant's name.
        switch (request.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                str = "help/faq/permissions-access-to-my-data#all-storage-permission";
                break;
            case 13:
            case 14:
            case 15:
                str = "help/faq/permissions-access-to-my-data#all-notification-permission";
                break;
            default:
                str = "help/faq/permissions-access-to-my-data#" + request.name().toLowerCase();
                break;
        }
        HelpIntentUtils.openUrl(context, "https://help.example/" + str);
    }

    @Override
    public void onOptionFour() {
        LocationPickerFragment fragment = new LocationPickerFragment();
        DeviceUtil.PermissionCallbacks callbacks = this.callbacks;
        fragment.locationListener = new CustomizerCallback(callbacks, 8);
        // The show call below casts the screen to ScreenMetrics, so this option works only when
        // the screen is one; its fragment manager hosts the picker under an empty tag.
        fragment.resultListener = new CallbackDispatcher3(20, screen, callbacks);
        ((LocationPickerFragment) fragment.self).show(((ScreenMetrics) screen).getSupportFragmentManager(), "");
    }
}
