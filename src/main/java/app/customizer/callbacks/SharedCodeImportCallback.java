/*
 * Acts on text entered in the share code dialog. A library link opens as a URI. Any other text
 * hides the dialog and is tried, in order, as a locally decodable code imported at once, then as a
 * cloud reference fetched with a progress dialog when online. The fetch ends in
 * ImportShareCodeCallback for negative types or ShareCodeWithTypeCallback otherwise. a() queues a
 * RefreshOnSuccess for the customizer on the cloud repository.
 */
package app.customizer.callbacks;

import android.net.Uri;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.RefreshOnSuccess;

import app.billing.AnalyticsTracker;
import app.calendar.CloudPresetHelper;
import app.cloud.CloudRepository;
import app.dialog.DialogBuilder;
import app.dialog.ProgressDialogBuilder;
import app.forecast.ImageCodec;

public final class SharedCodeImportCallback implements DialogBuilder.ResultCallback, AnalyticsTracker.InputCallback {
	public final MitazoCustomizer customizer;

	public SharedCodeImportCallback(MitazoCustomizer customizer) {
		this.customizer=customizer;
	}

	@Override
	public final void onResult(Object x) {
		// The result must be a non-null String. Anything else fails at this cast or at the
		// contains call.
		String str=(String)x;
		MitazoCustomizer customizer=this.customizer;
		customizer.getClass();
		if(str.contains("https://library.example/lib/")) {
			customizer.openUri(null,Uri.parse(str));
		} else {
			AnalyticsTracker tracker=AnalyticsTracker.getInstance();
			customizer.getSupportFragmentManager();
			tracker.getClass();
			AnalyticsTracker.hideDialog();
			// Text that ImageCodec decodes is imported directly, with no network check or request.
			if(ImageCodec.decode(null,str,true)!=null) {
				try {
					customizer.importSharedCode(str,false);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(!CloudPresetHelper.isNetworkAvailable(customizer.getApplicationContext())) {
				customizer.showErrorToast(customizer,"You have to be connected to the internet to import a shared code.");
			} else {
				CloudPresetHelper.PresetReference partInfo=CloudPresetHelper.decodeReference(str);
				if(partInfo==null) {
					customizer.showErrorToast(customizer,"Invalid shared code :(");
				} else {
					ProgressDialogBuilder dialog=ProgressDialogBuilder.create(customizer,customizer.getResources().getString(R.string.key_sentences_one_moment_please),"Getting data",false);
					if(partInfo.type<0) {
						// For default presets a refused read only closes the dialog and shows no
						// toast, unlike the typed branch below.
						if(!CloudPresetHelper.readDefaultPreset(partInfo,new ImportShareCodeCallback(customizer,dialog))&&dialog.isShowing()) {
							dialog.dismissDialog();
						}
					} else if(!CloudPresetHelper.readPreset(partInfo,new ShareCodeWithTypeCallback(customizer,dialog,partInfo))) {
						if(dialog.isShowing()) {
							dialog.dismissDialog();
						}
						customizer.showErrorToast(customizer,"Wrong watch part type");
					}
				}
			}
		}
	}

	public final void a() {
		MitazoCustomizer customizer=this.customizer;
		customizer.getClass();
		CloudRepository.instance.enqueue(new RefreshOnSuccess(customizer));
	}
}
