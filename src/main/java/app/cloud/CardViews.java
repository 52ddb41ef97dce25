package app.cloud;

import android.view.View;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;

/** The views of one offer card of the premium page: the row added to the list, the tappable card and its status tag. */
public final class CardViews extends CatalogConfig {
    public final View row;
    public final View card;
    public final TextView status;

    public CardViews(View row) {
        this.row = row;
        this.card = row.findViewById(R.id.premium_option_card);
        this.status = row.findViewById(R.id.premium_option_status);
    }
}
