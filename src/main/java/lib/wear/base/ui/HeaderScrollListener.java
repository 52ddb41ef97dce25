package lib.wear.base.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** Moves the list screen's header up with the list as it scrolls. */
public final class HeaderScrollListener extends RecyclerView.OnScrollListener {
    private final ComplicationSimpleConfigActivity activity;
    private final View header;

    public HeaderScrollListener(ComplicationSimpleConfigActivity activity, View header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        header.setTranslationY(-Math.min(recyclerView.computeVerticalScrollOffset(), header.getHeight()));
    }
}
