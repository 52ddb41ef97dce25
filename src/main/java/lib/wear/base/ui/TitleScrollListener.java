package lib.wear.base.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** Fades the preset grid's title out as the grid scrolls. */
public final class TitleScrollListener extends RecyclerView.OnScrollListener {
    private final ComplicationSimpleConfigActivity activity;
    private final View title;

    public TitleScrollListener(ComplicationSimpleConfigActivity activity, View title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int height = Math.max(1, title.getHeight());
        title.setAlpha(1f - Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) height));
    }
}
