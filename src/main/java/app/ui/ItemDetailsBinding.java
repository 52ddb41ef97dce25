package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

/** Views of fragment_item_details, the cloud item's details screen. */
public final class ItemDetailsBinding implements ViewBinding {
    /** The like button: its clickable frame, icon and count label. */
    public static final class LikeBar {
        public final View container;
        public final View button;
        public final View icon;
        public final View label;

        LikeBar(View container, View icon, View label) {
            this.container = container;
            this.button = container;
            this.icon = icon;
            this.label = label;
        }
    }

    /** A row of the details: its layout and its button. */
    public static final class Row {
        public final View layout;
        public final View actionButton;
        public final View userChips;

        Row(View layout, View actionButton, View userChips) {
            this.layout = layout;
            this.actionButton = actionButton;
            this.userChips = userChips;
        }
    }

    /** The author's avatar and the two lines beside it (name, summary). */
    public static final class AuthorRow {
        public final android.widget.ImageView authorImage;
        public final TwoLines authorText;

        AuthorRow(View row) {
            authorImage = row.findViewById(R.id.author_image);
            authorText = new TwoLines(row.findViewById(R.id.author_name), row.findViewById(R.id.author_info));
        }
    }

    public static final class TwoLines {
        public final View nameText;
        public final View infoText;

        TwoLines(View nameText, View infoText) {
            this.nameText = nameText;
            this.infoText = infoText;
        }
    }

    public final LinearLayout rootLayout;
    public final View toolbarBackground;
    public final View watchPreview;
    public final TextView title;
    public final TextView description;
    public final TextView deviceInfo;
    public final LikeBar likeBar;
    public final Row customizeRow;
    public final Row actionRow;
    public final Row userRow;
    public final RelativeLayout tagContainer;
    public final View container;
    public final View progress;
    public final AuthorRow authorRow;
    /** The preview that slides out when the item goes to the watch. */
    public final View slideView;
    /** Where the send dialog shows its snackbar. */
    public final View detailsView;
    /** Writes a comment on the item; the item's comments are listed below. */
    public final View commentButton;
    public final View shareButton;
    public final View commentsContainer;

    private ItemDetailsBinding(View root) {
        rootLayout = (LinearLayout) root;
        toolbarBackground = root.findViewById(R.id.toolbar_background);
        watchPreview = root.findViewById(R.id.watch_preview);
        title = root.findViewById(R.id.item_title);
        description = root.findViewById(R.id.item_description);
        deviceInfo = root.findViewById(R.id.device_info);
        likeBar = new LikeBar(root.findViewById(R.id.like_bar), root.findViewById(R.id.like_icon), root.findViewById(R.id.like_label));
        customizeRow = new Row(root.findViewById(R.id.customize_row), null, null);
        actionRow = new Row(root.findViewById(R.id.customize_row), root.findViewById(R.id.action_button), null);
        userRow = new Row(root.findViewById(R.id.user_row), null, root.findViewById(R.id.user_chips));
        tagContainer = root.findViewById(R.id.tag_container);
        container = root.findViewById(R.id.details_container);
        progress = root.findViewById(R.id.details_progress);
        authorRow = new AuthorRow(root.findViewById(R.id.author_row));
        slideView = watchPreview;
        detailsView = container;
        commentButton = root.findViewById(R.id.btn_comment);
        shareButton = root.findViewById(R.id.btn_share);
        commentsContainer = root.findViewById(R.id.comments_container);
    }

    public static ItemDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ItemDetailsBinding(inflater.inflate(R.layout.fragment_item_details, parent, false));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
