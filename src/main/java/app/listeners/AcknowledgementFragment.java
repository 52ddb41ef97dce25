/*
 * A bottom sheet for finding a designer by name and returning the chosen one as its result.
 * createContent builds the layout, hides the content, details and footer areas, and sets up a
 * one-column sectioned list. It also wires the search field so typing re-runs searchDesigner
 * through a debounced task on the shared handler. A non-empty query asks the cloud search for
 * users, and an empty one shows a prompt in the message panel. ClickHandler2's action 0 stores the
 * chosen hit in selectedDesigner, which getResult hands back.
 */
package app.listeners;

import app.TaskDispatcher;
import app.astro.ValueResolver;
import app.calendar.ImageRequestManager;
import app.calendar.ThemeColors;
import app.cloud.CloudRepository;
import app.cloud.SearchManager;
import app.cloud.SearchQuery;
import app.cloud.SearchResults;
import app.cloud.ValueHolder;
import app.common.ItemType;
import app.cloud.SearchResponseListener;
import app.drawing.LoadingStateView;
import app.easing.ui.BaseBottomSheetDialog;
import app.text.TextUtils2;
import app.ui.FontPickerBinding;
import app.ui3.SectionedList;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.bumptech.glide.Glide;
import com.mitazo.wristwear.pujieblack.R;

public class AcknowledgementFragment extends BaseBottomSheetDialog {
    public FontPickerBinding binding;
    public ImageRequestManager glideManager;
    /**
     * Bound to the looper of the thread that constructs the sheet; DebouncedTextWatcher cancels
     * and reposts the search task on it.
     */
    public final Handler handler = new Handler();
    public LoadingStateView messageView;
    /**
     * Stays null until a hit is chosen, so getResult returns null if the sheet closes without a
     * choice.
     */
    public SearchResults.SearchHit selectedDesigner;
    public SectionedList sectionList;

    public AcknowledgementFragment() {
        this.self = this;
    }

    /**
     * The binding and message view must be created here before searchDesigner runs, because the
     * empty-query branch writes to messageView.
     */
    @Override
    public final View createContent(LayoutInflater inflater) {

      this.binding = FontPickerBinding.inflate(inflater);
      this.binding.content.setVisibility(View.GONE);
      this.binding.details.setVisibility(View.GONE);
      this.binding.footer.setVisibility(View.GONE);
      this.binding.actionButton.setOnClickListener(new ClickDispatcher2(this, 0));
      this.setTitleText("Add acknowledgement");
      // Glide's request manager is scoped to the root view's context, so image loads follow that
      // context's lifecycle.
      this.glideManager = (ImageRequestManager) Glide.with(this.binding.root.getContext());
      this.messageView = new LoadingStateView(this.binding.messagePanel);
      ThemeColors.applyElevation(this.binding.messagePanel.root, ThemeColors.ElevationLevel.Dialog);

      SectionedList sectionedList = new SectionedList();
      // One column with a 1 dp gutter on all four edges and tinting enabled.
      sectionedList.gutterDp=1;
      sectionedList.columns=1;
      sectionedList.includeStart=true;
      sectionedList.includeTop=true;
      sectionedList.includeEnd=true;
      sectionedList.includeBottom=true;
      sectionedList.tintEnabled=true;
      SectionedList.Section sec1 = new SectionedList.Section<>(new FragmentResultCallback(0), new TextUtils2(1), new TaskDispatcher(this, 2), new ValueResolver(2));
      sec1.spanProvider = new ValueResolver(1);
      sectionedList.addSection(sec1);

      this.sectionList = sectionedList;

     // The watcher waits 500 ms after the last text change before running this task, so a burst of
     // keystrokes triggers one search.
     CollectionViewTask searchRunnable = new CollectionViewTask(this, 0);
      this.binding.searchField.addTextChangedListener(new DebouncedTextWatcher(this, searchRunnable));
      // Calling this with an empty string on creation shows the prompt instead of querying.
      this.searchDesigner("");
      return this.binding.root;
   }

    @Override
    public final Object getResult() {
        return this.selectedDesigner;
    }

    @Override
    public final void onSheetResumed() {
        this.hideSecondaryButton();
    }

    public final void searchDesigner(String query) {
        // An empty query never reaches the network, and a null query would throw on length().
        if (query.length() > 0) {
            CloudRepository instance = CloudRepository.instance;
            Context themedContext = this.getThemedContext();
            MultiCallback ack = new MultiCallback(this,0);
            instance.getClass();
            SearchQuery searchQuery = new SearchQuery();
            searchQuery.setSearchText(query);
            ValueHolder sort = new ValueHolder();
            // Results are ordered by the users' number of items.
            sort.metric = ValueHolder.Metric.NrItems;
            try {
                // Requests the first page (offset 0, 10 results) of users only; responses reach
                // ack through SearchResponseListener and the dispatch-side MultiCallback built
                // with code 2 and the themed context. Volley's AuthFailureError is only printed,
                // and the panel is left as it was.
                SearchManager.getInstance(themedContext).searchItems(searchQuery, sort, ItemType.User, 0, 10, new SearchResponseListener(new app.dispatch.MultiCallback(2, ack, themedContext)));
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
            // Returning here keeps the prompt from overwriting the panel while a search is in
            // flight.
            return;
        }
        this.messageView.setIcon(R.drawable.license);
        this.messageView.setMessage("Please write the name of the designer in the search box above and tap the designer's name to acknowledge them.");
        this.messageView.showContent();
    }
}
