/*
 * Binds one watch-part card in a RecyclerView library list and renders its shape preview. The
 * first holder created builds a static renderer (backingStore) at 320×320 that every holder,
 * PreviewDrawListener and FontLoadCallback share. A caller sets state, then runs a LoadShapeTask.
 * The task hides the preview and shows the spinner, then builds a WatchFaceDocument off the main
 * thread. That document is either loaded from the part library or generated from a built-in name.
 * Finally the task hands the document to the shape view and fades the views back in.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import app.shape.ElementType2;
import app.shape.WatchFaceDocument;

import app.calendar.ThemeColors;

import app.graphics.AnimationHost;
import app.graphics.DialIndicator;
import app.graphics.ScreenMetrics;

import app.ui.enums.GradientNames;
import app.ui.enums.PointerNames;
import app.ui.enums.TickmarkNames;
import app.ui.enums.ValueDisplayNames;
import app.ui.enums.WidgetNames;

import app.preset.WatchPartLibrary;

import app.forecast.FileUtils;

import app.util.DateUtils;

import app.cloud.DispatchClickListener;

import app.easing.ui.MultiActionClickListener;

import app.listeners.ActionClickListener;
import app.listeners.MiscActionListener;

import ui.watchlist.WatchListAdapter.PageCallbacks;

public final class WatchPartHolder extends RecyclerView.ViewHolder {
    //region Static property shared across all part renderers
    public static DialIndicator backingStore;
    //endregion

    //region Local instance properties
    public final int backgroundColor;
    /**
     * Both colors are opaque black. They are passed to the renderer's drawMark and used to choose
     * the preview background tint.
     */
    public final int foregroundColor;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final SimpleShapeView shapeView;
    public final View previewBackground;
    public final View container;
    public final View selectPartButton;
    public final View editButton;
    public final View menuButton;
    public final View shareButton;
    public final View cloudSynced;
    public final LibraryFragment.LibraryType mode;
    /**
     * The part shown on this card, assigned after construction. The task and the draw listener
     * read it, and doInBackground dereferences it without a check, so it must be set before the
     * task runs.
     */
    public WatchPartLibrary.LibraryPart state;
    /**
     * onPostExecute checks isCancelled, so cancelling a task held here stops it from changing
     * views once the holder shows another part.
     */
    public LoadShapeTask loadTask;

    /**
     * Runs in the AsyncTask order onPreExecute, doInBackground, onPostExecute. It works on the
     * enclosing holder's views and state instead of taking parameters.
     */
    public final class LoadShapeTask extends AsyncTask<Void, Void, WatchFaceDocument> {

        @Override
        public final WatchFaceDocument doInBackground(Void[] voids) {

            // Stays null when the type's ordinal is outside 0–4, and createDefinition then
            // receives null.
            Enum fillValue = null;
            WatchPartLibrary.LibraryPart partState = state;
            // For a part that is not a built-in library part, the file named by the part is loaded
            // through the WatchPartLibrary instance for its type. Built-in parts are generated
            // below from their enum name.
            if (!partState.isLibrary) {
                ElementType2 partType = partState.type;
                String fileName = partState.name;

                View bgView = previewBackground;
                // The context is taken from a view so the library lookup needs no other reference.
                Context ctx = bgView.getContext();

                WatchPartLibrary libSet = WatchPartLibrary.getInstance(ctx, partType, false, null);
                FileUtils.RenderResult renderResult = libSet.loadPart(fileName, true);
                // A missing render result gives a null document, which onPostExecute handles by
                // clearing the shape view.
                return renderResult != null ? renderResult.getOnly() : null;
            }

            ElementType2 previewType = partState.type;
            // The switch uses the ordinal, so case numbers follow ElementType2's declaration
            // order. Reordering that enum changes which name table each type uses.
            switch (previewType.ordinal()) {
                case 0: {
                    fillValue = PointerNames.fromName(partState.name);
                    break;
                }
                case 1: {
                    fillValue = GradientNames.fromName(partState.name);
                    break;
                }
                case 2: {
                    fillValue = WidgetNames.fromName(partState.name);
                    break;
                }
                case 3: {
                    fillValue = ValueDisplayNames.fromName(partState.name);
                    break;
                }
                case 4: {
                    fillValue = TickmarkNames.fromName(partState.name);
                    break;
                }
            }

            // Builds a document from the resolved enum value, so built-in parts need no file
            // access.
            WatchFaceDocument gen = app.defaults.DefaultParts.createDefinition(fillValue);
            return gen;
        }

        @Override
        public final void onPostExecute(WatchFaceDocument doc) {
            // After cancellation no view is touched. The alpha of 0 and the spinner set in
            // onPreExecute stay as they are.
            boolean cancelled = isCancelled();
            if (!cancelled) {
                SimpleShapeView partView = shapeView;
                if (partView != null) {
                    if (doc != null) {
                        // Render the preview
                        partView.setShapeCollection(doc, state.type);

                        // Check scale for the background view.
                        if (state.type == ElementType2.Background) {
                            // Background parts are drawn at 85% scale, for example an 85-pixel
                            // extent in a 100-pixel view.
                            partView.setAxisScale(0.85f);
                        }

                        // Hide the progress spinner
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        // With no document the view is cleared through configure(null, …). The
                        // spinner is not hidden here; the draw listener hides it for parts without
                        // a stored preview.
                        partView.configure(null, true, true, 1.2f, false);
                    }
                    // Both views fade in whether or not a document came back, undoing the zero
                    // alpha set in onPreExecute.
                    previewBackground.animate().alpha(1f);
                    partView.animate().alpha(1f);
                }
            }
        }

        @Override
        public final void onPreExecute() {
            SimpleShapeView partView = shapeView;
            // Runs on the UI thread before the background work. The shape view and background are
            // made fully transparent so the fade-in in onPostExecute starts from zero.
            partView.setAlpha(0.0F);
            previewBackground.setAlpha(0.0F);
            ProgressBar progressBar = WatchPartHolder.this.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
    //endregion

    //region Holder constructor
    public WatchPartHolder(final View itemView, LibraryFragment.LibraryType mode, final LibraryFragment.LibraryController library, final PageCallbacks callbacks) {
        super(itemView);

        // Configure the shared rendered for this holder type
        if (WatchPartHolder.backingStore == null) {
            WatchPartHolder.backingStore = new DialIndicator(new AnimationHost(itemView.getContext(), AnimationHost.PreviewMode.Phone, new FontLoadCallback()), new ScreenMetrics(320, 320));
        }

        // Get references to the components within the item view
        this.container = itemView;
        this.mode = mode;
        this.backgroundColor = 0xFF000000;
        this.foregroundColor = 0xFF000000;

        // Handlers
        this.selectPartButton = itemView.findViewById(R.id.btn_watch_part_select);
        View button = this.selectPartButton;
        button.setOnClickListener(new MultiActionClickListener(3, this, library));
        this.editButton = itemView.findViewById(R.id.btn_edit);
        button = this.editButton;
        button.setOnClickListener(new DispatchClickListener(3, this, library));
        this.menuButton = itemView.findViewById(R.id.btn_menu);
        button = this.menuButton;
        // This menu listener is the class from app.easing.ui, not the imported app.listeners one
        // used for the share button. It also receives the page callbacks.
        button.setOnClickListener(new app.easing.ui.ActionClickListener(this, library, callbacks, 1));
        this.shareButton = itemView.findViewById(R.id.btn_share);
        button = this.shareButton;
        button.setOnClickListener(new ActionClickListener(6, this, library));
        this.progressBar = itemView.findViewById(R.id.shape_view_loading_progress);
        this.titleText = itemView.findViewById(R.id.tv_watch_part_title);
        this.shapeView = itemView.findViewById(R.id.shape_view_watch_part);
        this.previewBackground = itemView.findViewById(R.id.preview_background);
        // Lets the shape view draw the fallback pointer preview through PreviewDrawListener when
        // the part has no stored preview.
        shapeView.setDrawListener(new PreviewDrawListener(this));
        this.cloudSynced = itemView.findViewById(R.id.cloud_synced);
        // Tints the cloud badge with the color resolved from the Card elevation theme attribute,
        // so it matches the card surface.
        this.cloudSynced.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.resolveColor(this.cloudSynced.getContext(), ThemeColors.ElevationLevel.Card.getAttr())));
        this.cloudSynced.setOnClickListener(new MiscActionListener(this, 18));
    }

    //endregion
}
