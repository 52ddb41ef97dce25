/*
 * A grid layout manager for RecyclerView whose layout pass catches IndexOutOfBoundsException. An
 * inconsistent adapter state during layout is then logged instead of crashing the app.
 */
package app.dispatch;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that logs and swallows IndexOutOfBoundsException thrown while laying out children.
 */
public final class SafeGridLayoutManager
        extends GridLayoutManager {
  public SafeGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State recyclerViewState) {
    try {
      super.onLayoutChildren(recycler, recyclerViewState);
    } catch (IndexOutOfBoundsException e) {
      Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
    }
  }
}
