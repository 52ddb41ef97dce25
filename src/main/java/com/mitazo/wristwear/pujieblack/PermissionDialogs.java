/*
 * Builds and shows the permission prompt for one PermissionRequest. Three switches over the
 * request's ordinal pick the title, message and icon. Two flags then set the info button and the
 * third-option label. Everything goes to DialogHelper.showLinkDialog together with a
 * PermissionDialogCallback carrying the same screen, callbacks and request. Every choice keys on
 * ordinal position, so reordering the enum shifts each group here and in the help links of
 * PermissionDialogCallback.
 */
package com.mitazo.wristwear.pujieblack;

import app.async.Screen;

import app.ui.picker.DialogHelper;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

public final class PermissionDialogs {
    public final void showPermissionDialog(Screen screen, DeviceUtil.PermissionCallbacks permissionCallbacks, DeviceUtil.PermissionRequest permissionRequest) {
        Context context = screen.getContext();
        // Ordinals 0 to 16 all have a case below, so only ordinals 17 and above keep this
        // placeholder title.
        String title = "Title";
        // requests are grouped by their position in PermissionRequest
        switch (permissionRequest.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // The eight storage requests share one title and one icon but each gets its own
                // message below.
                title = "Storage";
                break;
            case 8:
            case 9:
                title = "Weather";
                break;
            case 10:
                title = "Calendar";
                break;
            case 11:
                title = "Steps";
                break;
            case 12:
                title = "Heart rate";
                break;
            case 13:
            case 14:
            case 15:
                title = "Notifications";
                break;
            case 16:
                title = "Tasker tasks";
                break;
            default:
                break;
        }
        // Any unlisted ordinal keeps this placeholder value, because no case below sets a
        // message for it.
        String message = "Title";
        // Each ordinal from 0 to 16 gets its own wording except 8 and 9, which share the weather
        // text; messages 14 and 15 break lines with <br/> tags, while the weather text uses
        // newline characters.
        switch (permissionRequest.ordinal()) {
            case 0:
                message = "To save your watch face, we need permission to store data in a folder on your device.";
                break;
            case 1:
                message = "To browse your saved watch faces, we need permission to read data from a folder on your device.";
                break;
            case 2:
                message = "To browse your saved watch elements, we need permission to read data from a folder on your device.";
                break;
            case 3:
                message = "To create a watch element, we need permission to store data in a folder on your device.";
                break;
            case 4:
                message = "To save favourite fonts, we need permission to store data in a folder on your device.";
                break;
            case 5:
                message = "To import a backup, we need permission to store data in a folder on your device.";
                break;
            case 6:
                message = "To create a backup, we need permission to read data from a folder on your device.";
                break;
            case 7:
                message = "To download your watch faces and watch elements from the cloud, we need permission to store data in a folder on your device.";
                break;
            case 8:
            case 9:
                message = "To be able to show the weather conditions at your location on your watch face, we need permission to access your device's location. Approximate location is sufficient.\n\nYou can also set your location manually.";
                break;
            case 10:
                message = "To be able to display your calendar events on your watch face, we need permission to access your calendar.";
                break;
            case 11:
                message = "To be able to show your daily step count, we need permission to view your physical activity data.";
                break;
            case 12:
                message = "To be able to show your heart rate on your watch face, we need permission to access your heart rate data.";
                break;
            case 13:
                message = "If you want to stay informed about new items in the Cloud Library and about how users interact with your items, please allow us to post notifications.";
                break;
            case 14:
                message = "Thanks for adding a new item to the library!<br/><br/>If you want to stay informed of how other users interact with your items, please allow us to post notifications.";
                break;
            case 15:
                message = "Thanks for following this user!<br/><br/>If you want to stay informed about new designs by this and other users, please allow us to post notifications.";
                break;
            case 16:
                message = "To be able to run tasker task, we need permission to do so. Please allow us permission to run tasker tasks in the following dialog.";
                break;
            default:
                break;
        }

        // Icon groups match the title groups, and here the default assigns the shield drawable, so
        // globeIcon always holds a value when the dialog is built.
        int globeIcon;
        switch (permissionRequest.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                globeIcon = R.drawable.content_save;
                break;
            case 8:
            case 9:
                globeIcon = R.drawable.cloud_outline;
                break;
            case 10:
                globeIcon = R.drawable.calendar;
                break;
            case 11:
                globeIcon = R.drawable.ic_shield_alert_steps;
                break;
            case 12:
                globeIcon = R.drawable.heart;
                break;
            case 13:
            case 14:
            case 15:
                globeIcon = R.drawable.baseline_notifications;
                break;
            case 16:
                globeIcon = R.drawable.lightning_bolt;
                break;
            default:
                globeIcon = R.drawable.shield;
                break;
        }

        // Only ordinal 8 shows the info button, while ordinals 8 and 9 both label the third option
        // "Manually"; every other request passes an empty label.
        boolean showInfoButton = permissionRequest.ordinal() == 8;
        String option3Text = permissionRequest.ordinal() == 8 || permissionRequest.ordinal() == 9 ? "Manually" : "";
        // The callback gets the same three arguments, so the option handlers act on this exact
        // request, screen and callbacks.
        DialogHelper.showLinkDialog(context, title, message, globeIcon, showInfoButton, option3Text, new PermissionDialogCallback(screen, permissionCallbacks, permissionRequest));
    }
}
