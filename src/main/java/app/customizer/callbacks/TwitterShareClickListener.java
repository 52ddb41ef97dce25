/*
 * Click listener that opens the Twitter entry of HelpIntentUtils using the clicked view's context.
 */
package app.customizer.callbacks;

import android.view.View;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class TwitterShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int requestCode = MitazoCustomizer.REQUEST_CODE;
        // Relies only on the view's context, so it does not need a reference to the customizer.
        HelpIntentUtils.open(v.getContext(), HelpIntentUtils.Network.Twitter);
    }
}
