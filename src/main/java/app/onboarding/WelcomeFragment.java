/*
 * Builds the first onboarding page from a layout, starts a background task and wires the next
 * button. Each of the four required views is looked up in turn. If any is absent, a
 * NullPointerException names the first missing id.
 */
package app.onboarding;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

public class WelcomeFragment extends app.dispatch.BaseOptionsFragment {
    @Override
    public final View createContentView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.subscribe_layout_welcome, null, false);
        // i always holds the id being looked up, so the error below reports the view that failed.
        int i = R.id.btn_next;
        MaterialButton materialButton = (MaterialButton) app.util.SharedHelpers.findViewByIdRecursive(inflate, R.id.btn_next);
        if (materialButton != null) {
            i = R.id.tv_hi;
            TextView textView = (TextView) app.util.SharedHelpers.findViewByIdRecursive(inflate, R.id.tv_hi);
            if (textView != null) {
                i = R.id.tv_info;
                TextView textView2 = (TextView) app.util.SharedHelpers.findViewByIdRecursive(inflate, R.id.tv_info);
                if (textView2 != null) {
                    i = R.id.tv_title;
                    TextView textView3 = (TextView) app.util.SharedHelpers.findViewByIdRecursive(inflate, R.id.tv_title);
                    if (textView3 != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        android.content.Context context = layoutInflater.getContext();
                        java.util.ArrayList arrayList = SubscribeFragment.selectedFaces;
                        // TaskRunner type 5 runs on the shared AsyncTask thread pool, so view
                        // creation does not wait for it.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new app.listeners.TaskRunner(context, 5));
                        // The next tap is handled by ClickDispatcher2 type 5 with this fragment.
                        materialButton.setOnClickListener(new app.listeners.ClickDispatcher2(this, 5));
                        return linearLayout;
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
