package databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import header.AccountHeader;

/**
 * The views of the drawer's account header (nav_header_customizer).
 */
public final class AccountHeaderBinding {
    public final LinearLayout root;
    public final AccountHeader naming;
    public final TextBinding premiumBtn;
    public final MaterialButton switchMenuBtn;
    public final LinearLayout textLayout;
    public final CircleOutlineImageView userImage;

    public AccountHeaderBinding(LinearLayout root, AccountHeader naming, TextBinding premiumBtn, MaterialButton switchMenuBtn, LinearLayout textLayout, CircleOutlineImageView userImage) {
        this.root = root;
        this.naming = naming;
        this.premiumBtn = premiumBtn;
        this.switchMenuBtn = switchMenuBtn;
        this.textLayout = textLayout;
        this.userImage = userImage;
    }
}
