package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

/** Views of view_holder_onboarding_face: a sample face card with its preview. */
public final class ItemBinding2 implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final WatchPreviewView preview;

    public ItemBinding2(MaterialCardView root, WatchPreviewView preview) {
        this.root = root;
        this.card = root;
        this.preview = preview;
    }

    public static ItemBinding2 inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_holder_onboarding_face, null, false);
        return new ItemBinding2((MaterialCardView) view, view.findViewById(R.id.preview));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
