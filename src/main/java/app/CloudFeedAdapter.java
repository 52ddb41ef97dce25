/*
 * Drives a RecyclerView feed of cloud items, such as presets, user profiles, comments,
 * notifications, reports, collections and help cards, all kept in displayItems, which the item
 * count, ids, view types and binding all read. Content comes from a Firestore query run page by
 * page through queued PendingLoad entries, from the search service when search filters come with a
 * query, or from pendingItems filtered in memory when there is no query. insertItem, addItem,
 * appendItems and loadBatch add entries, and reset clears them together with the live Firestore
 * listeners. getItemViewType returns layout resource ids that onCreateViewHolder inflates as they
 * are, and onBindViewHolder then fills each holder according to the item's class.
 */
package app;

import app.listeners.ActionDispatchListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.ShareListener;
import app.listeners.VisibilityCallback;

import app.cloud.CategorySource;
import app.cloud.CloudDatabase;
import app.cloud.CloudItem;
import app.cloud.CloudRepository;
import app.cloud.CommentItem;
import app.cloud.DraftItem;
import app.cloud.FollowStatusCallback;
import app.cloud.LocalFaceItem;
import app.cloud.NamedItem;
import app.cloud.NotificationItem;
import app.cloud.Preset;
import app.cloud.RandomIdItem;
import app.cloud.Report;
import app.cloud.SearchManager;
import app.cloud.SearchQuery;
import app.cloud.SessionRecord;
import app.cloud.UserProfile;
import app.cloud.ValueHolder;
import app.cloud.ValueStore;

import app.cloud.card.ActionClickListener;
import app.cloud.card.AllLinkViewHolder;
import app.cloud.card.AvatarLoadCallback;
import app.cloud.card.ButtonVisibilityCallback;
import app.cloud.card.CardHolder;
import app.cloud.card.ChartHolder;
import app.cloud.card.ClearAllClickListener;
import app.cloud.card.CloudItemViewHolder;
import app.cloud.card.CommentBodyHolder;
import app.cloud.card.CommentViewHolder;
import app.cloud.card.DesignerViewHolder;
import app.cloud.card.EmptyViewHolder;
import app.cloud.card.HorizontalCardsHolder;
import app.cloud.card.CheckAllClickListener;
import app.cloud.card.ItemLoadCallback;
import app.cloud.card.ItemViewHolder;
import app.cloud.card.ListItemViewHolder;
import app.cloud.card.NewItemHolder;
import app.cloud.card.NotificationImageCallback;
import app.cloud.card.NotificationViewHolder;
import app.cloud.card.OpenDialogClickListener;
import app.cloud.card.ProfileClickListener;
import app.cloud.card.RecyclableHolder;
import app.cloud.card.RefreshClickListener;
import app.cloud.card.ReportTargetCallback;
import app.cloud.card.ToggleOtherClickListener;

import app.ui.ActionBarItem;
import app.ui.CoordinatorBinding;
import app.ui.HelpInfoBinding;
import app.ui.NotificationBinding;
import app.ui.PreviewBinding;

import app.common.ItemType;
import app.calendar.ImageRequestManager;
import app.forecast.DisplayConfig;
import app.forecast.PrefsUtil;
import app.graphics.CanvasUtils;
import app.util.SharedHelpers;
import app.billing.AnalyticsTracker;

import app.binding.DesignerBinding;
import app.util.DateUtils;
import app.watch.StaticWatchHolder;
import app.datastore.NetUtils;
import app.watchface.ImageWatchView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CloudFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Supplied by the host through replaceItems or updateState and kept in listener; most bound
	 * holders get it as their own listener or callback field, so clicks inside a card reach the
	 * host through it.
	 */
	public interface FeedCallbacks {
		void onLoadError(@NonNull final Exception e, @Nullable final View statusView);
		void onItemSelected(@NonNull final CloudItem item);
		void onItemChanged(@NonNull final CloudItem item);
		void onItemDetailsRequested(@NonNull final CloudItem item);
		int getSpacing();
		void bindWatchView(@Nullable final CloudItem item, @NonNull final ImageWatchView watchView);
		void onItemButtonClicked(@NonNull final CloudItem item, @NonNull final View v);
		int getColumnCount();
	}
	/**
	 * Describes what the feed shows. updateState swaps in a new instance but carries over the
	 * previous filters, when present, and the previous reasonFilter.
	 */
	public static final class FeedState {
		public boolean compact = false;
		/** Set to trace page loads (the listeners read it). */
		public boolean verbose = false;
		public ItemType contentType;
		@Nullable public ValueHolder source;
		@Nullable public SearchQuery filters;
		public Query query;
		public ValueStore reasonFilter;
		/**
		 * -1 means no paging; load marks a query as paginated only when this is set and extraItems
		 * is null, and startPendingLoad then limits each page to this many documents.
		 */
		public int pageSize = -1;
		/**
		 * When not -1, insertItem writes it into each item's level, which getItemViewType returns
		 * as the layout unless compact is set.
		 */
		public int layoutOverride = -1;
		/**
		 * Pinned entries added ahead of the results by updateState; when present they turn paging
		 * off, and if one is a SessionRecord, newer presets are inserted right after them.
		 */
		public ArrayList<CloudItem> extraItems;
		/** How many shown entries are the pinned extra items rather than results. */
		public final int getTabItemCount() {
			return extraItems == null ? 0 : extraItems.size();
		}
		/**
		 * When set, insertItem puts a NamedItem header before a preset whose formatted publish
		 * time differs from that of the last preset shown.
		 */
		public boolean groupByDate;
		public boolean showFavourites = false;
		public boolean showDownloads = false;

		/**
		 * source must not be null, since its kind is read at once; the two flags derived here are
		 * copied by insertItem into each new item's pinned and hidden fields.
		 */
		public final void setSource(ValueHolder source) {
			this.source = source;
			ValueHolder.Kind kind = source.kind;
			showFavourites = kind == ValueHolder.Kind.Favourites;
			showDownloads = kind == ValueHolder.Kind.Downloads;
		}
	}
	/**
	 * Shared by both randomize overloads.
	 */
	public static final Random random = new Random();

	static {
		new Hashtable<>();
	}

	/** Takes the search service's answer for a page of the feed; Designer (kind 6) loads the hits in order. */
	public static final class ItemLoader implements com.android.volley.Response.Listener<org.json.JSONObject> {
		public final CloudFeedAdapter adapter;
		public final CloudFeedAdapter this$0;

		public ItemLoader(CloudFeedAdapter adapter) {
			this.adapter = adapter;
			this.this$0 = adapter;
		}

		@Override
		public void onResponse(org.json.JSONObject response) {
			new Designer(SearchManager.instance, this).parseHits(response);
		}
	}

	/**
	 * One queued Firestore query. inFlight marks the single load that startPendingLoad has
	 * started; paginated makes that start add the page cursor and page-size limit.
	 */
	public static final class PendingLoad {
		public boolean inFlight;
		public boolean paginated;
		public Query query;
		public int position;
	}
	/**
	 * Registrations of live snapshot listeners started by startPendingLoad; reset removes each one
	 * so that no further pages arrive after the feed is cleared.
	 */
	public final ArrayList<ListenerRegistration> listenerRegistrations = new ArrayList<>();
	/**
	 * Local items that load filters or copies into displayItems when no query is set; replaceItems
	 * takes a separate list through a parameter of the same name.
	 */
	public final ArrayList<CloudItem> pendingItems = new ArrayList<>();
	public final ArrayList<PendingLoad> pendingLoads = new ArrayList<>();
	/**
	 * Posts the delayed retry of replaceItems while a load is running.
	 */
	public final Handler handler = new Handler();
	/**
	 * Formats publish times for date grouping; the fragment constructor leaves it null when the
	 * fragment has no context.
	 */
	public final DateFormat dateFormat;
	/**
	 * Set when replaceItems had to be retried later; appendItems drops whole batches while it is
	 * set.
	 */
	public boolean refreshQueued = false;
	public Calendar calendar;
	/**
	 * The single list every RecyclerView callback reads; positions handed to notify calls are
	 * indexes into it.
	 */
	public final ArrayList<CloudItem> displayItems = new ArrayList<>();
	public ImageRequestManager imageLoader;
	public FeedCallbacks listener;
	public final LocalSnapshotListener snapshotListener = new LocalSnapshotListener(this);
	public FeedState state = new FeedState();
	/**
	 * Cursor for the next page: startPendingLoad starts the query after this document, and reset
	 * clears it so the next load starts from the top.
	 */
	public DocumentSnapshot lastSnapshot;
	/**
	 * replaceItems sets this before loading a batch; while it is true, further calls are retried
	 * 500 ms later instead of running.
	 */
	public boolean loading = false;
	/**
	 * Result offset handed to the search service; reset sets it back to 0 when a query was active.
	 */
	public int pageOffset = 0;
	/**
	 * Drained by the runnables built in the constructors, which add each entry and notify its
	 * insertion.
	 */
	public final ArrayList<CloudItem> deferredItems = new ArrayList<>();
	public int requestCount = 0;
	/**
	 * Shared by every horizontal list row so that their nested card views can be reused across
	 * rows; created on demand when the first such row is made.
	 */
	public RecyclerView.RecycledViewPool recycledPool;
	/**
	 * Given to comment and help-card holders as their listener; the Context constructor sets it to
	 * null.
	 */
	public ChartHolder.ChartListener viewListener;


	/**
	 * Maps a collection kind to the card layout used inside nested carousels, by the enum's
	 * ordinal: 1 and 3 share the opt card, 5 and 6 share the user card, and any other ordinal, 0
	 * included, gives -1. For example, ordinal 4 gives cloud_item_small_round.
	 */
	public static int layoutFor(CategorySource.Kind kind) {
		switch(kind.ordinal()) {
			case 1:
			case 3:
				return R.layout.cloud_item_view_card_opt;
			case 2:
				return R.layout.cloud_item_view_small_card;
			case 4:
				return R.layout.cloud_item_small_round;
			case 5:
			case 6:
				return R.layout.cloud_user_view_card;
			case 7:
				return R.layout.cloud_item_small_round_carousel;
		}
		return -1;
	}

	/**
	 * Linear scan comparing each entry's label with the id; the first match's position is
	 * returned, and a null id or no match gives -1. Labels also feed getItemId, so the label
	 * serves as the entry's key throughout.
	 */
	public final int indexOfContentId(final String contentId) {
		if(contentId != null) {
			for(CloudItem entry : displayItems) {
				if(entry.getLabel().contentEquals(contentId))
					return displayItems.indexOf(entry);
			}
		}
		return -1;
	}

	/**
	 * Turns a page of snapshots into feed entries, skipping any document whose id is already
	 * shown, so a re-delivered snapshot does not duplicate a row. The count includes the skipped
	 * documents: three snapshots, one already shown, adds two entries and returns 3.
	 */
	public final int addSnapshots(List<DocumentSnapshot> snapshotList) {
		int count = 0;
		for(DocumentSnapshot snapshot : snapshotList) {
			boolean isOffline = snapshot.getMetadata().isFromCache();
			CloudItem item;

			if(calendar == null)
				calendar = Calendar.getInstance();

			if(indexOfContentId(snapshot.getId()) == -1) {
				item = itemFromSnapshot(snapshot);

				insertItem(item);

				if(item instanceof Preset) {
					long recordId = ((Preset)item).pubTime;
					Date date = new Date();
					date.setTime(recordId);
					String nameId = dateFormat.format(date);
				}
				// A notification always moves the page cursor; any other item moves it only when
				// it ended up as the last entry. An entry that was not shown has index -1, which
				// matches only when the list is empty.
				if(item instanceof NotificationItem) {
					lastSnapshot = snapshot;
				}
				if(displayItems.indexOf(item) == displayItems.size() - 1) {
					lastSnapshot = snapshot;
					if(item instanceof Preset) {
						String nameId = ((Preset)item).name2;
					}
				}
			}
			count ++;
		}
		return count;
	}

	/**
	 * Starts at most one query at a time: the first queued load runs only when activeLoad finds
	 * none in flight, and it is marked inFlight before the query starts, so a second call
	 * meanwhile starts nothing.
	 */
	public final synchronized void startPendingLoad() {
		PendingLoad load = activeLoad();
		pendingLoads.size();

		if(load == null && pendingLoads.size() > 0) {
			load = pendingLoads.get(0);

			load.inFlight = true;
			Query query = load.query;
			// A paginated load continues after lastSnapshot with a limit of pageSize; with no
			// cursor yet, it fetches only the first pageSize documents.
			if(load.paginated) {
				if(lastSnapshot != null) {
					query = query.startAfter(lastSnapshot).limit(state.pageSize);
					CloudItem item = itemFromSnapshot(lastSnapshot);
					if(item instanceof Preset) {
						long recordId = ((Preset)item).pubTime;
						dateFormat.format(new Date(recordId));
					}
				}
				else
					query = query.limit(state.pageSize);
			}

			// The remote config flag chooses a one-time get over a live listener; if reading the
			// flag throws, the default of false keeps the live listener.
			boolean getFiresteore = false;
			try {
				getFiresteore = FirebaseRemoteConfig.getInstance().getBoolean("firestore_use_get");
			} catch(Exception e) {
				e.printStackTrace();
			}

			if(getFiresteore)
				query.get().addOnCompleteListener(new TaskCompleteListener(0, this, load));
			else {
				// Live listeners keep delivering until removed, so each registration is kept for
				// reset to remove.
				ListenerRegistration registration = query.addSnapshotListener(new SnapshotListener(this, load));
				listenerRegistrations.add(registration);
			}
		}
	}

	/**
	 * Empty hooks called after the shown list changes, after a non-query load completes and before
	 * each comment is bound; the class is not final, so a subclass can override them.
	 */
	public void onDataChanged() {
	}

	public void onRefreshDone() {
	}

	public void onCommentBound() {
	}

	/**
	 * Loads content along one of three paths. With a query and search filters, one page of 20
	 * results at pageOffset is requested from the search service and ItemLoader handles the
	 * answer. With a query alone, a PendingLoad is queued and started. With no query, pendingItems
	 * are filtered in memory or copied into the shown list.
	 */
	public final void load() {
		if(state.query != null) {
			if(state.filters != null) {
				try {
					SearchManager.getInstance(null).searchItems(state.filters, state.source, state.contentType, pageOffset, 20, new ItemLoader(this));
				} catch(AuthFailureError authFailureError) {
					authFailureError.printStackTrace();
				}
				return;
			}

			Query query = state.query;
			// Only reasons whose value is TRUE are kept; the resulting list, when not empty, goes
			// into whereIn on the "reason" field.
			if(state.reasonFilter != null) {
				ArrayList<String> list = new ArrayList<>();
				HashMap<String, Boolean> entries = (HashMap<String, Boolean>)state.reasonFilter.entries;
				if(entries != null) {
					Set<String> keysCopy = entries.keySet();
					for(String key : keysCopy) {
						if(Boolean.TRUE.equals(entries.get(key))) {
							list.add(key);
						}
					}
				}
				if(!list.isEmpty())
					query = query.whereIn("reason", list);
			}
			// For example, a pageSize of 20 with no extra items gives paged loading, while any
			// extra items make one unpaged query.
			boolean paginated = state.pageSize != -1 && state.extraItems == null;
			requestCount++;
			PendingLoad load = new PendingLoad();
			load.position = 0;
			load.query = query;
			load.paginated = paginated;
			pendingLoads.add(load);
			startPendingLoad();
			return;
		}
		else if(state.filters != null) {
			// Rebuilds the shown list from pendingItems. Only presets and user profiles are kept.
			// A preset must carry every selected tag. A preset that is not a LocalFaceItem must
			// pass the public, private and pending flags, while a LocalFaceItem needs
			// includeLocal. Each search word is looked for in the lowercased name or username, the
			// words themselves being used as given.
			CloudItem item;
			displayItems.clear();
			NEXT_ITEM:
			for(int i = 0; i < pendingItems.size(); i ++) {
				item = pendingItems.get(i);

				if(item instanceof Preset || item instanceof UserProfile) {
					SearchQuery filters = state.filters;
					boolean isPreset = item instanceof Preset;

					if(isPreset) {
						boolean isReport = item instanceof LocalFaceItem;
						Preset preset = (Preset)item;

						for(int k = 0; k < filters.selectedTags.size(); k ++) {
							if(!preset.hasTag(filters.selectedTags.get(k))) {
								continue NEXT_ITEM;
							}
						}
						if(!isReport) {
							if((preset.isPublic && preset.approved && !filters.includePublic) ||
							      (!preset.isPublic && !filters.includePrivate) ||
							      (preset.isPendingReview() && !filters.includePending) ||
							      (preset.isPendingReview() && !filters.includePending))
								continue NEXT_ITEM;
						}
						if(isReport && !filters.includeLocal)
							continue NEXT_ITEM;

						if(filters.searchWords != null) {
							for(String term : filters.searchWords) {
								if(!preset.name2.toLowerCase().contains(term))
									continue NEXT_ITEM;
							}
						}
					}

					if(item instanceof UserProfile) {
						UserProfile user = (UserProfile)item;
						if(filters.searchWords != null) {
							for(String term : filters.searchWords) {
								if(!user.username.toLowerCase().contains(term))
									continue NEXT_ITEM;
							}
						}
					}
					displayItems.add(item);
				}
			}
			notifyDataSetChanged();
			onDataChanged();
			return;
		}
		else if(pendingItems.size() != displayItems.size()) {
			displayItems.addAll(pendingItems);
			notifyDataSetChanged();
			onDataChanged();
		}
		// Reached only on the path without a query or filters; the other two paths return earlier.
		onRefreshDone();
	}

	/**
	 * Replaces the feed with a list of items loaded one at a time through loadBatch, which removes
	 * items from the given list as it goes. If a load is already running, the call is retried 500
	 * ms later and refreshQueued makes appendItems ignore batches in the meantime.
	 */
	public final synchronized void replaceItems(
			Context context, ArrayList<CloudItem> pendingItems, FeedCallbacks callback) {
		listener = callback;
		if(loading) {
			refreshQueued = true;
			handler.postDelayed(new DelayedReplace(this, context, pendingItems, callback), 500L);
		}
		else {
			loading = true;
			reset(true);
			notifyDataSetChanged();
			loadBatch(pendingItems, new ItemsLoadCallback2(this, pendingItems, context));
		}
	}

	/**
	 * Context-based constructor: images load through a Glide manager for the context, and comment
	 * and help holders get no view listener.
	 */
	public CloudFeedAdapter(final Context context) {
		// adds the deferred items; created but never scheduled
		new Runnable() {
			@Override
			public void run() {
				synchronized(CloudFeedAdapter.this) {
					deferredItems.size();
					for(CloudItem item : deferredItems) {
						addItem(item, true);
						notifyItemInserted(displayItems.indexOf(item));
					}
					deferredItems.clear();
				}
			}
		};
		// Stable ids come from each entry's label hash in getItemId; RecyclerView requires this to
		// be set before the adapter has observers.
		setHasStableIds(true);
		viewListener = null;
		imageLoader = (ImageRequestManager)Glide.with(context);
		dateFormat = NetUtils.getDateFormat();
	}

	/** The fragment showing the feed; its cards open their sheets through it. */
	public Fragment fragment;

	/**
	 * Fragment-based constructor: imageLoader is set only when the fragment already has an
	 * activity and stays null otherwise, and the date format is read only when the fragment has a
	 * context.
	 */
	public CloudFeedAdapter(final Fragment fragment, RecyclerView.RecycledViewPool pool, ChartHolder.ChartListener viewListener) {
		this.fragment = fragment;
		// adds the deferred items; created but never scheduled
		new Runnable() {
			@Override
			public void run() {
				synchronized(CloudFeedAdapter.this) {
					deferredItems.size();
					for(CloudItem item : deferredItems) {
						addItem(item, true);
						notifyItemInserted(displayItems.indexOf(item));
					}
					deferredItems.clear();
				}
			}
		};
		setHasStableIds(true);
		this.viewListener = viewListener;
		recycledPool = pool;

		if(fragment.getActivity() != null) {
			Context context = fragment.getContext();
			java.util.Objects.requireNonNull(fragment.getActivity(),
					"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null "
					+ "(which usually occurs when getActivity() is called before the Fragment is attached or after the "
					+ "Fragment is destroyed).");
			imageLoader = (ImageRequestManager)Glide.with(fragment);
		}

		if(fragment.getContext() != null) {
			Context context = fragment.getContext();
			dateFormat = NetUtils.getDateFormat();
		}
		else
			dateFormat = null;
	}

	/**
	 * Switches to a new state: reset first clears the shown entries and any live query, then the
	 * new state takes over the previous search filters when there were any, and always the
	 * previous reasonFilter, even when that is null. Visible extra items are added first, so a
	 * load lists its results after them.
	 */
	public final void updateState(FeedState newState, FeedCallbacks callback) {
		reset(true);
		ValueStore reasonFilter = state.reasonFilter;
		SearchQuery filters = state.filters;
		state = newState;
		if(filters != null)
			newState.filters = filters;
		newState.reasonFilter = reasonFilter;
		listener = callback;
		ArrayList<CloudItem> list = newState.extraItems;
		if(list != null) {
			for(CloudItem entry : list) {
				addItem(entry, true);
			}
		}
		load();
	}

	@Override
	public final int getItemCount() {
		return displayItems == null ? 0 : displayItems.size();
	}

	@Override
	public final long getItemId(int position) {
		// The id is the hash of the entry's label, so entries with equal labels share an id; a
		// null entry or null label gives 0.
		return displayItems.get(position) == null ||
			displayItems.get(position).getLabel() == null ? 0 :
				displayItems.get(position).getLabel().hashCode();
	}

	@LayoutRes
	@Override
	public final int getItemViewType(final int position) {
		@LayoutRes int type = -1;
		CloudItem item = itemAt(position);

		if(item != null) {
			if(item instanceof RandomIdItem)
				return R.layout.cloud_item_spacing;
			if(!state.compact && item.level != -1)
				return item.level;
			if(item instanceof Preset)
				return R.layout.cloud_item_view_card_opt;
			if(item instanceof NamedItem)
				return R.layout.cloud_item_title_big;
			if(item instanceof SessionRecord) {
				type = R.layout.cloud_item_new;
			}
			else if(item instanceof DraftItem)
				type = R.layout.cloud_item_help_info;
			else if(item instanceof CategorySource) {
				// When the content type is Collection, every category source uses the collection
				// layout, whatever its own layout field says.
				if(state.contentType == ItemType.Collection)
					return R.layout.cloud_item_collection;
				if(((CategorySource)item).layout == CategorySource.Layout.Multi)
					type = R.layout.cloud_item_featured_collection;
				else
					type = R.layout.cloud_item_horizontal_list;
			}
			else if(item instanceof UserProfile)
				type = R.layout.cloud_user_view_card;
			else if(item instanceof Report)
				type = R.layout.cloud_report_card;
			else if(item instanceof NotificationItem)
				type = R.layout.cloud_notification;
			else if(item instanceof CommentItem)
				type = R.layout.cloud_item_comment;
		}
		else {
			type = R.layout.cloud_item_view_card_opt;
		}
		return type;
	}

	public final CloudItem itemAt(int position) {
		if(displayItems.size() > position && position >= 0)
			return displayItems.get(position);
		return null;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ArrayList<CloudItem> contents = displayItems;
		CloudItem item = itemAt(position);
		int offset = 0;

		// rank counts from the first preset in the list
		for(int i = 0; i < contents.size(); i ++) {
			if(contents.get(i) instanceof Preset)
				break;
			offset = i + 1;
		}
		// Rank is set on every entry before its type branch; the preset ranker view and the user
		// badge display it.
		item.rank = position - offset + 1;

		if(item instanceof Preset || item instanceof LocalFaceItem) {
			CloudItemViewHolder container = (CloudItemViewHolder)holder;
			ImageRequestManager glideInstance = imageLoader;
			Preset item2 = (Preset)item;
			FeedCallbacks callback = listener;

			if(item instanceof LocalFaceItem)
				container.offline = true;
			else
				container.offline = false;
			container.detailsListener = callback;

			// An order other than -1 is used as the card's width.
			if(item2.order != -1) {
				ViewGroup.LayoutParams params = container.itemView.getLayoutParams();
				params.width = item2.order;
			}

			// Cancels the load a recycled holder may still be running, so it cannot write the
			// previous item's image into this card.
			if(container.loadTask != null) {
				container.loadTask.cancel(true);
				container.loadTask = null;
			}
			WatchPreviewView previewView = container.preview;
			previewView.getStaticWatchView().setAlpha(0);
			container.item = item2;
			container.updatePreview();

			if(container.deleteProgress != null) {
				if(container.item.deleted != Preset.DeleteReason.None) {
					if(container.deleteProgress.getVisibility() != View.VISIBLE)
						container.deleteProgress.setVisibility(View.VISIBLE);
					Preset item3 = container.item;
					// Progress grows with the time elapsed since deletion over a span of 864000000
					// ms; an elapsed 432000000 ms gives a ratio of 0.5 and progress 50, and
					// clamping keeps the result between 0 and 100.
					double ratio = (double)(System.currentTimeMillis() - item3.deletedTime) / 864000000L;
					double clamped = Math.max(0, Math.min(1, ratio));
					container.deleteProgress.setProgress((int)(clamped * 100));
				}
				else if(container.deleteProgress.getVisibility() != View.GONE)
					container.deleteProgress.setVisibility(View.GONE);
			}
			// The favourite state is reset on each bind, so a recycled holder never shows the
			// previous item's favourite button.
			if(container.favouriteButton != null) {
				container.favourite = false;
				if(container.favouriteButton.getVisibility() != View.INVISIBLE)
					container.favouriteButton.setVisibility(View.INVISIBLE);
			}

			if(container.item.itemType == ItemType.Preset) {
				if(container.title != null) {
					if(container.title.getCurrentTextColor() != container.surfaceTextColor)
						container.title.setTextColor(container.surfaceTextColor);
				}
				if(container.description != null)
					container.description.setTextColor(container.variantTextColor);
			}
			if(container.title != null) {
				container.title.setText(item2.name2);
			}

			// For a local face, its stored state is looked up by type and name; when found, the
			// item is reloaded for the current user and ItemLoadCallback binds the card, otherwise
			// the card binds right away.
			if(container.offline) {
				((LocalFaceItem)container.item).source2 = CloudDatabase.getItemState(previewView.getContext(),
							((LocalFaceItem)container.item).itemType, ((LocalFaceItem)container.item).name2);
				if(((LocalFaceItem)container.item).source2 != null) {
					String uid = CloudRepository.instance.getUserId();
					Preset path = container.item;
					CloudRepository.loadItem(uid, path.name2, path.itemType,
							Preset.DeleteReason.None, new ItemLoadCallback(container, glideInstance));
				}
				else
					container.bindTo(glideInstance);
			}
			else {
				if(container.layoutRes == R.layout.cloud_item_small_round ||
				      container.layoutRes == R.layout.cloud_item_featured_card) {
					long color = container.item.color;
				}
				container.bindTo(glideInstance);
			}

			if(container.rankerView != null) {
				String text = String.valueOf(container.item.rank);
				((TextView)container.rankerView.scoreView).setText(text);
				// The badge is hidden for a local face, for an item neither pinned nor hidden, or
				// for one that is not public; a public pinned preset shows it.
				boolean hiddenBadge = container.item instanceof LocalFaceItem || (
							!container.item.pinned && !container.item.hidden) || !container.item.isPublic;
				((FrameLayout)container.rankerView.badgeLayout).setVisibility(hiddenBadge ? View.GONE : View.VISIBLE);
			}

			if(container.item.isPublic && container.item.free) {
				AnalyticsTracker.getInstance();
			}
			return;
		}

		// Section header: scroll buttons show only for a horizontal source, and the link button
		// shows only when there is a source; the name and subtitle are lowercased before
		// localizing.
		if(item instanceof NamedItem) {
			AllLinkViewHolder linkHolder = (AllLinkViewHolder)holder;
			NamedItem item2 = (NamedItem)item;
			FeedCallbacks callback = listener;
			CategorySource source = item2.type;
			View scrollButtons = linkHolder.scrollButtons;
			View linkButton = linkHolder.linkButton;

			if(source != null && source.layout == CategorySource.Layout.Horizontal) {
				scrollButtons.setVisibility(View.VISIBLE);
				linkButton.setVisibility(View.VISIBLE);
			}
			else {
				scrollButtons.setVisibility(View.GONE);
				linkButton.setVisibility(View.VISIBLE);
			}

			linkHolder.item = item2;
			linkHolder.listener = callback;
			String name = PrefsUtil.localize(item2.name3.toLowerCase());
			linkHolder.titleView.setText(name);
			if(linkHolder.item.slug != null) {
				String descr = PrefsUtil.localize(linkHolder.item.slug.toLowerCase());
				linkHolder.subtitleView.setText(descr);
			}
			else
				linkHolder.subtitleView.setVisibility(View.GONE);
			linkHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
			linkButton.setVisibility(source == null ? View.GONE : View.VISIBLE);
			return;
		}
		// A SessionRecord binds either the big button holder or the new-item holder, depending on
		// which layout created it. The new-item label formats the type's display name into a
		// string resource, using the record's own type when the feed has no content type.
		if(item instanceof SessionRecord) {
			if(holder instanceof ListItemViewHolder) {
				ListItemViewHolder newHolder = (ListItemViewHolder)holder;
				SessionRecord item2 = (SessionRecord)item;
				ItemType type = state.contentType;
				FeedCallbacks callback = listener;

				newHolder.item = item2;
				newHolder.listener = callback;
			}
			else {
				NewItemHolder newHolder = (NewItemHolder)holder;
				SessionRecord item2 = (SessionRecord)item;
				ItemType type = state.contentType;

				if(type == null)
					type = item2.session;

				newHolder.commentAdapter = listener;
				newHolder.newItem = item2;
				View button = newHolder.newItemButton;

				String msg = button.getContext().getString(R.string.keywords_new_item_of_type);
				msg = String.format(msg, type.displayName().toLowerCase());
				if(newHolder.titleView != null)
					newHolder.titleView.setText(msg);
				if(button instanceof MaterialButton)
					((MaterialButton)button).setText(msg);
			}
			return;
		}
		// User card: the rank badge shows only for users marked pinned or hidden, which insertItem
		// sets from the favourites and downloads flags. The avatar is cleared first, then reloaded
		// through the repository.
		if(item instanceof UserProfile) {
			final DesignerViewHolder userViewHolder = ((DesignerViewHolder)holder);
			ImageRequestManager glideInstance = imageLoader;
			UserProfile user = (UserProfile)item;
			FeedCallbacks callback = listener;

			userViewHolder.item = user;
			userViewHolder.listener = callback;
			DesignerBinding binding = userViewHolder.binding;
			((TextView)((PreviewBinding)binding.preview).content.subtitle).setText(user.username);
			PreviewBinding profileRow = (PreviewBinding)binding.preview;
			((TextView)profileRow.content.title).setText(user.summary());
			profileRow.userImage.setImageDrawable(null);
			View badge = profileRow.tag;
			String text = Integer.toString(userViewHolder.item.rank);
			((TextView)badge).setText(text);
			boolean showBadge = user.pinned || user.hidden;
			int visibility = showBadge ? View.VISIBLE : View.GONE;
			((TextView)badge).setVisibility(visibility);
			CloudRepository.instance.loadAvatar(null, userViewHolder.imageLoader, user.name, glideInstance);
			CloudRepository.instance.registerListener(new VisibilityCallback(userViewHolder, 1));
			return;
		}
		else if(item instanceof Report) {
			final ItemViewHolder reportHolder = ((ItemViewHolder)holder);
			Report report = (Report)item;
			FeedCallbacks callback = listener;

			String title = report.itemType.displayName() + " report by " + report.reportedBy;
			reportHolder.titleView.setText(title);
			reportHolder.binding = report;
			reportHolder.subtitleView.setText(report.reason);
			if(report.groupUid != null) {
				CloudRepository.instance.loadReportTarget(report.groupUid, new ReportTargetCallback(reportHolder));
			}
			reportHolder.listener = callback;
			return;
		}
		else if(item instanceof CommentItem) {
			final CommentBodyHolder commentHolder = (CommentBodyHolder)holder;
			CommentItem item2 = (CommentItem)item;
			ItemType type = state.contentType;

			onCommentBound();
			commentHolder.listener = viewListener;
			commentHolder.comment = item2;
			commentHolder.commentType = type;
			CoordinatorBinding binding = commentHolder.binding;
			TextView textView = (TextView)((ActionBarItem)binding.scrollView).primaryText;
			CharSequence text2 = NetUtils.formatRelative(item2.time, textView.getContext(), true);
			textView.setText(text2);

			((MaterialButton)binding.dataBinding).setVisibility(View.GONE);
			((MaterialButton)binding.appBar).setVisibility(View.GONE);
			((MaterialButton)binding.contentLayout).setVisibility(View.GONE);
			CloudRepository repository = CloudRepository.instance;
			repository.loadUserProfile(item2.uuid, false, new AvatarLoadCallback(commentHolder));
			repository.registerListener(new ButtonVisibilityCallback(commentHolder));
			commentHolder.resolveMentions();
			return;
		}
		else if(item instanceof DraftItem) {
			final ChartHolder chartHolder = (ChartHolder)holder;
			DraftItem item2 = (DraftItem)item;
			chartHolder.listener = viewListener;
			chartHolder.chartItem = item2;

			int bgColor = CanvasUtils.NO_COLOR;
			float[] hsv = new float[3];
			Color.colorToHSV(item2.color, hsv);
			hsv[2] = 0.3f;
			bgColor = Color.HSVToColor(hsv);

			HelpInfoBinding infoBinding = chartHolder.binding;
			infoBinding.mainText.setText(Html.fromHtml(item2.fontName));
			Spanned text = Html.fromHtml(item2.subtitle);
			infoBinding.subText.setText(text);

			if(item2.size != -1) {
				infoBinding.image.setImageResource(item2.size);
				infoBinding.image.setVisibility(View.GONE);
			}
			else
				infoBinding.image.setVisibility(View.GONE);
			String str = item2.imageUrl;
			infoBinding.positiveButton.setText(str);

			// alignment, when not -1, is a layout resource inflated into the extra container; the
			// container is cleared first, so rebinding replaces the previous copy.
			if(item2.alignment != -1) {
				int margin = item2.alignment;
				FrameLayout frame = infoBinding.extraContainer;
				LayoutInflater inflater = LayoutInflater.from(frame.getContext());
				frame.removeAllViews();
				frame.addView(inflater.inflate(margin, null));
			}
			else
				infoBinding.extraContainer.removeAllViews();

			if(chartHolder.chartItem.text != null) {
				infoBinding.negativeButton.setText(chartHolder.chartItem.text);
				infoBinding.negativeButton.setVisibility(View.VISIBLE);
			}
			else
				infoBinding.negativeButton.setVisibility(View.GONE);

			if(chartHolder.chartItem.selected)
				infoBinding.closeButton.setVisibility(View.GONE);
			chartHolder.paint.setColor(bgColor);
			return;
		}
		else if(item instanceof CategorySource) {
			if(holder instanceof CommentViewHolder) {
				CommentViewHolder collectionHolder = (CommentViewHolder)holder;
				CategorySource collection = (CategorySource)item;
				FeedCallbacks callback = listener;

				collectionHolder.commentItem = collection;
				String str1 = collection.name2;
				String str2 = collection.subtitle;
				// For example, a collection named Winter with subtitle Set and 12 ids shows Winter
				// - Set, then its description, a blank line and 12 items followed by the type's
				// display name in brackets.
				collectionHolder.userName.setText(str1 + " - " + str2);
				int size = collection.ids.size();
				String descr = collection.description + "\n\n" + size + " items" +
				               " (" + collection.type.displayName() + ")";
				collectionHolder.commentText.setText(descr);
				collectionHolder.commentUser = callback;
				return;
			}
			else if(holder instanceof HorizontalCardsHolder) {
				// Each carousel row owns a nested adapter that is cleared and refilled on every
				// bind, with items sized to the card width and laid out by layoutFor of the
				// source's kind; ItemsLoadCallback receives them in the nested adapter.
				final HorizontalCardsHolder cardsHolder = ((HorizontalCardsHolder)holder);
				CategorySource item2 = (CategorySource)item;
				FeedCallbacks callback = listener;
				int space = 0;

				// Unlinks the source this holder showed before, so that source no longer points at
				// a holder now showing something else; reset clears these links too.
				if(cardsHolder.cardHolder != null)
					cardsHolder.cardHolder.holder = null;

				CloudFeedAdapter adapter = cardsHolder.adapter;
				Context context = cardsHolder.itemView.getContext().getApplicationContext();
				// A nested adapter built without an image loader gets one from the application
				// context here, before its cards bind.
				if(adapter.imageLoader == null)
					adapter.imageLoader = (ImageRequestManager)Glide.with(context);

				cardsHolder.cardHolder = item2;
				cardsHolder.selectedItem = callback;
				space = cardsHolder.cardWidth;

				adapter.reset(true);
				adapter.notifyDataSetChanged();
				adapter.listener = callback;
				item2.loadItems(space, false, layoutFor(item2.kind), false,
						new ItemsLoadCallback(adapter));

				cardsHolder.cardHolder.holder = cardsHolder;
				return;
			}
			else if(holder instanceof CardHolder) {
				final CardHolder card = (CardHolder)holder;
				CategorySource item2 = (CategorySource)item;
				ImageRequestManager glideInstance = imageLoader;
				FeedCallbacks callback = listener;

				card.cardItem = item2;
				card.titleView.setText(item2.name2);
				card.subtitleView.setText(item2.description);

				card.commentAdapter = callback;
				item2 = card.cardItem;
				ItemType type = item2.type;
				item2.loadItems(-1, false, -1, false, new FollowStatusCallback(card, glideInstance, type));
				return;
			}
		}
		else if(item instanceof NotificationItem) {
			final NotificationViewHolder notification = (NotificationViewHolder)holder;
			NotificationItem item2 = (NotificationItem)item;
			FeedCallbacks callback = listener;

			notification.notification = item2;
			notification.listener = callback;
			NotificationBinding binding = notification.binding;

			TextView textView = (TextView)((PreviewBinding)binding.preview).header.title;
			CharSequence text = NetUtils.formatRelative(item2.date, ((LinearLayout)binding.root).getContext(), true);
			SharedHelpers.setTextAnimated(textView, text.toString());

			PreviewBinding profileRow = (PreviewBinding)binding.preview;
			PreviewBinding.TextLines infoView = profileRow.content;
			TextView textView2 = (TextView)infoView.title;
			textView2.setText("");
			textView2.setAlpha(0);
			TextView textView3 = (TextView)infoView.subtitle;
			textView3.setText("");
			textView3.setAlpha(0);

			CircleOutlineImageView imageView = profileRow.userImage;
			imageView.setImageBitmap(null);
			((ImageView)binding.itemImage).setImageBitmap(null);
			MaterialCardView cardView = (MaterialCardView)binding.itemImageCard;
			cardView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);

			Context context = ((TextView)infoView.subtitle).getContext();
			item2.load(context, false, false, new NotificationImageCallback(notification));
			return;
		}
	}

	@Override
	public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
		return true;
	}

	@Override
	public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		if (holder instanceof RecyclableHolder)
			((RecyclableHolder) holder).unbind(imageLoader);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, @LayoutRes final int itemType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(itemType, parent, false);

		if(itemType == R.layout.cloud_item_view_small_card) {
			Object lock = CloudItemViewHolder.LOCK;
			return new CloudItemViewHolder(view, itemType, new ActionCallbacks(this, 0));
		}
		else if(itemType == R.layout.cloud_item_view_card_opt) {
			Object lock = CloudItemViewHolder.LOCK;
			CloudItemViewHolder cardHolder = new CloudItemViewHolder(view, itemType, new ActionCallbacks(this, 0));
			return cardHolder;
		} else if(itemType == R.layout.cloud_item_featured_card || itemType == R.layout.cloud_item_small_round ||
				itemType == R.layout.cloud_item_small_round_carousel) {
			Object lock = CloudItemViewHolder.LOCK;
			return new CloudItemViewHolder(view, itemType, new ActionCallbacks(this, 0));
		} else if(itemType == R.layout.default_layout_big_button) {
			final ListItemViewHolder itemHolder = new ListItemViewHolder(view);
			((MaterialCardView)view).setOnClickListener(new ClickDispatcher(itemHolder, 5));
			return itemHolder;
		} else if(itemType == R.layout.cloud_item_spacing) {
			return new EmptyViewHolder(view);
		} else if(itemType == R.layout.cloud_item_new || itemType == R.layout.cloud_item_new_big) {
			return new NewItemHolder(view);
		} else if(itemType == R.layout.cloud_user_view_card) {
			return new DesignerViewHolder(view);
		} else if(itemType == R.layout.cloud_item_comment) {
			// Required views are looked up in a fixed order, with missingId naming the one being
			// checked; if btn_delete exists but btn_edit does not, the exception names btn_edit.
			// The layout's root must be a MaterialCardView.
			CommentBodyHolder holder = new CommentBodyHolder(view);
			holder.adapter = new TaskDispatcher(this, 0);
			// bind the comment layout, reporting the first view that is missing
			int missingId = R.id.background;
			if((LinearLayout)SharedHelpers.findViewByIdRecursive(view, R.id.background) != null) {
				missingId = R.id.btn_delete;
				MaterialButton deleteButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_delete);
				if(deleteButton != null) {
					missingId = R.id.btn_edit;
					MaterialButton editButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_edit);
					if(editButton != null) {
						missingId = R.id.btn_reply;
						MaterialButton replyButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_reply);
						if(replyButton != null) {
							missingId = R.id.btn_report;
							MaterialButton reportButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_report);
							if(reportButton != null) {
								missingId = R.id.btn_user_image;
								if((LinearLayout)SharedHelpers.findViewByIdRecursive(view, R.id.btn_user_image) != null) {
									missingId = R.id.naming;
									View namingView = SharedHelpers.findViewByIdRecursive(view, R.id.naming);
									if(namingView != null) {
										ActionBarItem naming = ActionBarItem.bind(namingView);
										missingId = R.id.tv_comment;
										TextView commentView = (TextView)SharedHelpers.findViewByIdRecursive(view, R.id.tv_comment);
										if(commentView != null) {
											missingId = R.id.user_image;
											CircleOutlineImageView userImage = (CircleOutlineImageView)SharedHelpers.findViewByIdRecursive(view,
													R.id.user_image);
											if(userImage != null) {
												MaterialCardView root = (MaterialCardView)view;
												holder.binding = new CoordinatorBinding(root, deleteButton, editButton, replyButton,
														reportButton, naming, commentView, userImage);
												replyButton.setOnClickListener(new ClickDispatcher2(holder, 7));
												deleteButton.setOnClickListener(new ClickHandler(holder, 3));
												reportButton.setOnClickListener(new ShareListener(holder, 6));
												editButton.setOnClickListener(new ActionDispatchListener(holder, 6));
												userImage.setOnClickListener(new ProfileClickListener(holder));
												return holder;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
			throw new NullPointerException(message);
		} else if(itemType == R.layout.cloud_item_featured_collection) {
			// Featured collection card: three static watch previews are each wrapped in a
			// StaticWatchHolder and sized from the display configuration.
			CardHolder cardHolder = new CardHolder(view);
			cardHolder.titleView = (TextView)view.findViewById(R.id.grid_text);
			cardHolder.subtitleView = (TextView)view.findViewById(R.id.grid_sub_text);
			DisplayConfig config = DateUtils.getDisplayConfig(view.getContext());
			cardHolder.gestureHelper = config;
			WatchPreviewView previewA = (WatchPreviewView)view.findViewById(R.id.watch_preview_left);
			WatchPreviewView previewB = (WatchPreviewView)view.findViewById(R.id.watch_preview_middle);
			WatchPreviewView previewC = (WatchPreviewView)view.findViewById(R.id.watch_preview_right);
			ImageWatchView watchViewA = previewA.getStaticWatchView();
			cardHolder.subscriptionA = new StaticWatchHolder(watchViewA);
			watchViewA = previewB.getStaticWatchView();
			cardHolder.subscriptionB = new StaticWatchHolder(watchViewA);
			watchViewA = previewC.getStaticWatchView();
			cardHolder.subscriptionC = new StaticWatchHolder(watchViewA);

			DisplayConfig displayConfig = cardHolder.gestureHelper;
			previewA.configure(displayConfig.width, displayConfig.height, false);
			displayConfig = cardHolder.gestureHelper;
			previewB.configure(displayConfig.width, displayConfig.height, false);
			displayConfig = cardHolder.gestureHelper;
			previewC.configure(displayConfig.width, displayConfig.height, false);

			MaterialButton addButton = (MaterialButton)view.findViewById(R.id.btn_select);
			addButton.setOnClickListener(new ActionClickListener(cardHolder));
			return cardHolder;
		}
		else if(itemType == R.layout.cloud_item_horizontal_list) {
			// One pool serves all horizontal rows; a pool passed to the constructor is used when
			// given.
			if(recycledPool == null)
				recycledPool = new RecyclerView.RecycledViewPool();
			HorizontalCardsHolder horizontalHolder = new HorizontalCardsHolder(view);
			RecyclerView.RecycledViewPool pool = recycledPool;
			horizontalHolder.recycler.setRecycledViewPool(pool);
			return horizontalHolder;
		} else if(itemType == R.layout.cloud_item_collection) {
			CommentViewHolder collectionHolder = new CommentViewHolder(view);
			collectionHolder.userName = (TextView)view.findViewById(R.id.tv_name);
			collectionHolder.commentText = (TextView)view.findViewById(R.id.tv_description);
			view.findViewById(R.id.btn_select)
					.setOnClickListener(new RefreshClickListener(collectionHolder));
			view.findViewById(R.id.btn_edit)
					.setOnClickListener(new OpenDialogClickListener(collectionHolder));
			return collectionHolder;
		} else if(itemType == R.layout.cloud_item_title_big || itemType == R.layout.cloud_item_title) {
			return new AllLinkViewHolder(view);
		} else if(itemType == R.layout.cloud_notification) {
			return new NotificationViewHolder(view);
		} else if(itemType == R.layout.cloud_report_card) {
			ItemViewHolder reportHolder = new ItemViewHolder(view);
			reportHolder.subtitleView = (TextView)view.findViewById(R.id.tv_report_reason);
			reportHolder.titleView = (TextView)view.findViewById(R.id.tv_report_by);
			view.findViewById(R.id.btn_to_reporter)
					.setOnClickListener(new ClearAllClickListener(reportHolder));
			view.findViewById(R.id.btn_to_item).setOnClickListener(new CheckAllClickListener(reportHolder));
			view.findViewById(R.id.btn_email).setOnClickListener(new ShareListener(reportHolder, 8));
			view.findViewById(R.id.btn_remove).setOnClickListener(new ToggleOtherClickListener(reportHolder));
			return reportHolder;
		} else if(itemType == R.layout.cloud_item_help_info) {
			// Built with the same missing-view check as comments; the paint starts as a white fill
			// and each bind replaces its colour with the darkened item colour.
			final ChartHolder chartHolder = new ChartHolder(view);
			Paint paint;
			chartHolder.paint = paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// bind the help layout, reporting the first view that is missing
			int missingId = R.id.btn_action_negative;
			MaterialButton negativeButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_action_negative);
			if(negativeButton != null) {
				missingId = R.id.btn_action_positive;
				MaterialButton positiveButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_action_positive);
				if(positiveButton != null) {
					missingId = R.id.btn_close;
					MaterialButton closeButton = (MaterialButton)SharedHelpers.findViewByIdRecursive(view, R.id.btn_close);
					if(closeButton != null) {
						missingId = R.id.extra_layout_container;
						FrameLayout extraContainer = (FrameLayout)SharedHelpers.findViewByIdRecursive(view, R.id.extra_layout_container);
						if(extraContainer != null) {
							missingId = R.id.image;
							ImageView image = (ImageView)SharedHelpers.findViewByIdRecursive(view, R.id.image);
							if(image != null) {
								missingId = R.id.main_panel;
								if((MaterialCardView)SharedHelpers.findViewByIdRecursive(view, R.id.main_panel) != null) {
									missingId = R.id.main_text;
									TextView mainText = (TextView)SharedHelpers.findViewByIdRecursive(view, R.id.main_text);
									if(mainText != null) {
										RelativeLayout root = (RelativeLayout)view;
										missingId = R.id.sub_text;
										TextView subText = (TextView)SharedHelpers.findViewByIdRecursive(view, R.id.sub_text);
										if(subText != null) {
											chartHolder.binding = new HelpInfoBinding(root, negativeButton, positiveButton,
													closeButton, extraContainer, image, mainText, subText);
											paint.setColor(Color.WHITE);
											paint.setStyle(Paint.Style.FILL);
											closeButton.setOnClickListener(new ClickDispatcher2(chartHolder, 8));
											positiveButton.setOnClickListener(new ClickHandler(chartHolder, 4));
											negativeButton.setOnClickListener(new ShareListener(chartHolder, 7));
											return chartHolder;
										}
									}
								}
							}
						}
					}
				}
			}
			String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
			throw new NullPointerException(message);
		}

		Object lock = CloudItemViewHolder.LOCK;
		final CloudItemViewHolder cachedHolder = new CloudItemViewHolder(view, itemType, new MultiCallback(this, 0));
		return cachedHolder;
	}

	/** One item of the list picked at random. */
	public final CloudItem randomize(List<CloudItem> items) {
		return items.get(random.nextInt(items.size()));
	}

	/** Up to limit items of the list picked at random, leaving out the excluded (featured) one. */
	public final List<CloudItem> randomize(int limit, CloudItem excluded, List<CloudItem> items) {
		ArrayList<CloudItem> pool = new ArrayList<>(items);
		pool.remove(excluded);
		java.util.Collections.shuffle(pool, random);
		return new ArrayList<>(pool.subList(0, Math.min(limit, pool.size())));
	}

	/**
	 * Hidden items are dropped and give -1; otherwise the index of the appended entry is returned.
	 * The notify flag only triggers onDataChanged, so callers send the RecyclerView notification
	 * themselves.
	 */
	public final int addItem(CloudItem item, boolean notify) {
		if(item.visible) {
			displayItems.add(item);
			if(notify)
				onDataChanged();
			return displayItems.size() - 1;
		}
		return -1;
	}

	/**
	 * Adds one item from a query result. Each item is first recorded with the repository,
	 * including ones that are then skipped. It gets the layout override and the pinned and hidden
	 * flags. Comments are appended with a full refresh. Presets may gain a date header, or go
	 * right after the extra items when newer than the first preset shown.
	 */
	public final synchronized void insertItem(CloudItem item) {
		CloudRepository.instance.recordItem(item);
		if(item instanceof Preset &&
				((Preset)item).contentVersion > 5L) //discard
			return;
		if(item != null) {
			int insertAt = -1;

			if(state.layoutOverride != -1)
				item.level = state.layoutOverride;

			item.pinned = state.showFavourites;
			item.hidden = state.showDownloads;

			if(item instanceof CommentItem) {
				addItem(item, true);
				notifyDataSetChanged();
			} else {
				NamedItem inserted = null;
				if(state.groupByDate && item instanceof Preset) {
					Preset last = null;
					for(int i = displayItems.size() - 1; i >= 0; i--) {
						if(displayItems.get(i) instanceof Preset) {
							last = (Preset)displayItems.get(i);
							break;
						}
					}

					if(last != null) {
						long recordId = ((Preset)item).pubTime;
						String groupId = dateFormat.format(new Date(recordId));

						recordId = last.pubTime;
						if(!groupId.contentEquals(dateFormat.format(new Date(recordId)))) {
							inserted = new NamedItem();
							inserted.slug = null;
							inserted.name3 = groupId;
						}
					}
				}

				// When a SessionRecord is among the extra items, a preset newer than the first
				// shown preset goes at index extraItems.size. For example, with two extra items
				// and lastUpdated values of 200 for the new preset and 100 for the first shown, it
				// lands at index 2.
				if(state.extraItems != null) {
					boolean header = false;
					for(CloudItem sessionItem : state.extraItems) {
						if(sessionItem instanceof SessionRecord) {
							header = true;
							break;
						}
					}
					if(header && item instanceof Preset) {
						Preset last = null;
						for(int i = 0; i < displayItems.size(); i ++) {
							if(displayItems.get(i) instanceof Preset) {
								last = (Preset)displayItems.get(i);
								break;
							}
						}

						if(last != null &&
						      ((Preset)item).lastUpdated > last.lastUpdated)
							insertAt = state.extraItems.size();
					}
				}

				// A header exists only after an earlier preset was found, so the list is not empty
				// here; it is skipped when the last entry is already a header, so two headers
				// never stand in a row.
				if(inserted != null && item.visible) {
					if(!(displayItems.get(displayItems.size() - 1) instanceof NamedItem)) {
						displayItems.add(inserted);
						notifyItemInserted(displayItems.indexOf(inserted));
					}
				}
				if(insertAt == -1)
					addItem(item, true);
				else if(item.visible) {
					displayItems.add(insertAt, item);
					onDataChanged();
				}
				if(item.visible)
					notifyItemInserted(displayItems.indexOf(item));
			}
		}
	}

	/**
	 * Appends a batch of visible items, notifying one range that starts at the first appended
	 * entry; while a replacement is queued the whole batch is ignored.
	 */
	public final void appendItems(List<CloudItem> pendingItems) {
		int index = -1;
		int count = 0;

		if(refreshQueued)
			return;

		for(CloudItem item : pendingItems) {
			if(item != null && item.visible) {
				displayItems.add(item);
				if(index == -1)
					index = displayItems.indexOf(item);
				count ++;
			}
		}

		notifyItemRangeInserted(index, count);
		onDataChanged();
	}

	/**
	 * Takes the first item off the given list, which the call therefore shortens. A category
	 * source loads its own items and FeaturedLoadCallback receives them; any other item is added,
	 * triggering onDataChanged only when it was the last one, and callback.onSuccess runs. An
	 * empty list does nothing, and the callback is not called.
	 */
	public final void loadBatch(ArrayList<CloudItem> items, ItemsLoadCallback2 callback) {
		int count = items.size();
		if(items.size() > 0) {
			int index;
			CloudItem item = items.get(0);
			items.remove(item);
			if(item instanceof CategorySource) {
				final CategorySource collection = (CategorySource)item;
				collection.loadItems(-1, false, layoutFor(collection.kind), false,
						new FeaturedLoadCallback(this, collection, callback));
			}
			else {
				addItem(item, count == 1);
				// The position is found by label, so the first entry with the same label is the
				// one notified.
				index = indexOfContentId(item.getLabel());
				if(index != -1)
					notifyItemInserted(index);
				callback.onSuccess();
			}
		}
	}

	/** Readies a new nested (carousel) adapter: it starts empty, with no query. */
	public final void prepare() {
		reset(true);
	}

	/**
	 * Empties the feed. Category sources are first unlinked from their holders. Only when a query
	 * is active are the pending loads dropped, the live listeners removed and the offset reset,
	 * and with clearReference the query is also forgotten, so a later load has nothing to run. The
	 * shown list and the page cursor are always cleared.
	 */
	public final void reset(boolean clearReference) {
		for(CloudItem item : displayItems) {
			if(item instanceof CategorySource)
				((CategorySource)item).holder = null;
		}
		if(state.query != null) {
			if(clearReference)
				state.query = null;
			if(pendingLoads != null)
				pendingLoads.clear();
			for(int i = 0; i < listenerRegistrations.size(); i ++) {
				if(listenerRegistrations.get(i) != null) {
					listenerRegistrations.get(i).remove();
					listenerRegistrations.set(i, null);
				}
			}
			listenerRegistrations.clear();
			pageOffset = 0;
		}
		displayItems.clear();
		notifyDataSetChanged();
		lastSnapshot = null;
		onDataChanged();
	}


	@Nullable
	public final CloudItem itemFromSnapshot(DocumentSnapshot snapshot) {
		CloudItem item = null;

		if(snapshot.contains("comment"))
			item = CommentItem.fromSnapshot(snapshot);
		else if(snapshot.contains("ids"))
			item = CategorySource.fromSnapshot(snapshot);
		else if(snapshot.contains("message"))
			item = NotificationItem.fromSnapshot(snapshot);
		else if(snapshot.contains("public"))
			item = Preset.fromSnapshot(snapshot, state.contentType);
		else if(snapshot.contains("bio"))
			item = UserProfile.fromSnapshot(snapshot);
		else if(snapshot.contains("reason")) {
			item = Report.fromSnapshot(snapshot);
		}
		return item;
	}

	/**
	 * Returns the first load marked inFlight, or null; it shares the adapter's lock with
	 * startPendingLoad.
	 */
	public final synchronized PendingLoad activeLoad() {
		Iterator<PendingLoad> it = pendingLoads.iterator();
		while(it.hasNext()) {
			PendingLoad loadTask = it.next();
			if(loadTask.inFlight)
				return loadTask;
		}
		return null;
	}
}
