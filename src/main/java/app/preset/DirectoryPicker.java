/*
 * Handles the result returned from a folder-picker request. A cancelled result is ignored. A
 * missing folder, or one whose address lacks the required name fragment, brings up a dialog
 * offering to retry, postpone or open help. An accepted folder gets a persisted read and write
 * grant, and its address is saved both as the text of the main directory file and under the
 * "MainDirectory" preference. Only the accepted path goes on to set the watch element's connected
 * flag from the current storage access.
 */
package app.preset;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.WindowManager;


import app.async.Screen;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.forecast.ImageCodec;
import app.render.ElementPair;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class DirectoryPicker {
    public static void handleResult(final Screen c, final int resultCode, final Intent data, ElementPair watch) {
        // Any result other than RESULT_OK leaves the stored directory and the element's connected
        // flag untouched.
        if (resultCode != Activity.RESULT_OK) return;

        if(resultCode == Activity.RESULT_OK){
            Uri uri = data.getData();
            // The match ignores case because the address is lowercased with Locale.ROOT. A null
            // address is treated the same as a wrong pick.
            if(uri == null || !uri.toString().toLowerCase(Locale.ROOT).contains("lumora")){
                //incorrect folder selected
                if(((ScreenMetrics)c).isFinishing()) return;
                // The dialog is skipped when the screen is finishing, and that check casts the
                // screen to ScreenMetrics.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(c.getContext());
                builder.setTitle("Wrong directory");
                builder.setMessage(Html.fromHtml("You have selected the wrong directory.<br/><br/>Please select or create a folder which contains <b><i>Lumora</i></b> in it's name."));
                builder.setPositiveButton(R.string.keywords_try_again, new OpenFileClickListener(c, watch));
                DismissClickListener dismissListener = new DismissClickListener(1);
                builder.setNegativeButton(R.string.keywords_not_now, dismissListener);
                StorageClickListener helpListener = new StorageClickListener(c);
                builder.setNeutralButton("Help", helpListener);
                final Dialog dialog = builder.create();
                // The soft-input mode is set only when the dialog has a window.
                if(dialog.getWindow()!= null) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                dialog.show();
                // Returning here also skips the connected-flag update at the end.
                return;
            }
            else {
                Context context = AppContext.context;
                try {
                    // A failed grant is only logged, and the address is still stored below.
                    context.getContentResolver()
                            .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SharedPreferences sp = AppContext.context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE);
                String uriString = uri.toString();
                File file = AppContext.getMainDirectoryFile(AppContext.context);
                // getBytes uses the platform default charset. The stream is opened without append,
                // so the file holds only this address.
                byte[] bytes = uriString.getBytes();
                // store the chosen directory in a file as well
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(file);
                    stream.write(bytes);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The preference is written after the file, and apply() saves it asynchronously.
                sp.edit().putString("MainDirectory", uri.toString()).apply();
            }
        }
        // The flag follows the storage-access check itself, not just the fact that a folder was
        // chosen.
        boolean hasAccess = DeviceUtil.hasStorageAccess(watch.style.getContext());
        watch.element.setConnected(hasAccess);
    }

}
