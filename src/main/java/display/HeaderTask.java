package display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

/**
 * Fills CloudActivity's message banner (icon, title, message) and shows it over the content when
 * there is something to say; with an empty title and message it is hidden.
 */
public final class HeaderTask implements Runnable {
    public final int iconRes;
    public final CloudActivity activity;
    public final String title;
    public final String message;
    public final boolean showAction;

    public HeaderTask(int iconRes, CloudActivity activity, String title, String message, boolean showAction) {
        this.iconRes = iconRes;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.showAction = showAction;
    }

    @Override
    public void run() {
        View banner = activity.binding.emptyContainer;
        ((ImageView) banner.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView) banner.findViewById(R.id.title)).setText(title);
        ((TextView) banner.findViewById(R.id.text)).setText(message);
        boolean visible = !title.isEmpty() || !message.isEmpty();
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
