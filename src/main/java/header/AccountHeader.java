package header;

import android.view.View;

import com.mitazo.wristwear.pujieblack.R;

import app.util.SharedHelpers;

/**
 * The name lines of the drawer's account header (the "naming" block): the title and the subtitle
 * under it.
 */
public final class AccountHeader {
    public final View root;
    public final View title;
    public final View subtitle;

    public AccountHeader(View root, View title, View subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static AccountHeader bind(View view) {
        int id = R.id.title;
        View title = SharedHelpers.findViewByIdRecursive(view, id);
        if (title != null) {
            id = R.id.subtitle;
            View subtitle = SharedHelpers.findViewByIdRecursive(view, id);
            if (subtitle != null) {
                return new AccountHeader(view, title, subtitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
