// TaskDispatcher's library-internal parts: datatransport CctTransportBackend.send, SynchronizationGuard work (execute), Play Integrity and Crashlytics continuations (then).
/*
import backend.UploadBackend;
import cleanup.CleanupJob;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.encoders.EncodingException;
import locking.Guard;
import logging.TransportLog;
import responses.ResponseParser;
import runtime.Destination;
import scheduling.StartupScheduler;
    /**
     * Posts the gzip-compressed JSON body and reduces the outcome to a status code, an optional
     * redirect URL and a wait time. Failures while connecting or writing come back as a Response
     * with code 500 or 400 instead of being thrown. IOExceptions after the body is written still
     * propagate.
     */
/*
    public UploadBackend.Response send(UploadBackend.Request request) throws IOException {
        UploadBackend uploadBackend = (UploadBackend) target;
        String tag = TransportLog.getTag("CctTransportBackend");
        // Level 4 is Log.INFO, so the request URL is only logged when INFO is enabled for this
        // tag.
        boolean loggable = Log.isLoggable(tag, 4);
        URL url = request.url;
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s; only the read timeout is configurable, through the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(uploadBackend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with its Location, and
        // the caller decides whether to retry there.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes its trailer. The body must be complete before
        // getResponseCode, so the writes stay inside this try-with-resources.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            uploadBackend.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new UploadBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new UploadBackend.Response(400, null, 0L);
        }
        // From here on, IOExceptions from reading the response are thrown to the caller, not
        // mapped to a status code.
        int responseCode = connection.getResponseCode();
        String statusTag = TransportLog.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        TransportLog.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                "Content-Encoding: %s");
        // Only these three codes count as redirects. Any other 3xx takes the non-200 path below.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            // If the Location header is absent, new URL(null) throws MalformedURLException out of
            // this method.
            return new UploadBackend.Response(responseCode, new URL(location), 0L);
        }
        // Every non-200 status returns without reading the body, so its wait time is 0.
        if (responseCode != 200) {
            return new UploadBackend.Response(responseCode, null, 0L);
        }
        // The body is decompressed only when the server labels it gzip. Asking for gzip does not
        // guarantee it.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait time comes from the parsed response body, and only on a 200.
            long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
            return new UploadBackend.Response(responseCode, null, waitMillis);
        }
    }
    @Override
    public Object execute() {
        // Kind 28 runs a cleanup job. Every other kind treats target as a StartupScheduler.
        switch (kind) {
            case 28:
                return ((CleanupJob) target).execute();
            default:
                {
                    StartupScheduler scheduler = (StartupScheduler) target;
                    for (Destination destination : scheduler.eventStore.loadActive()) {
                        // Each destination the event store reports as active is scheduled again
                        // with 1 as the second argument.
                        scheduler.workScheduler.schedule(destination, 1);
                    }
                    return null;
                }
        }
    }
    @Override
    public Task then(Object result) {
        return PlayIntegrityAppCheckProvider.d((PlayIntegrityAppCheckProvider) target, (IntegrityTokenResponse) result);
    }
    @Override
    public Object then(Task task) {
        return CrashlyticsWorker.b((Callable) target, task);
    }
*/
// TaskDispatcher: the cases of screens that are not in this tree (comments.CommentsFragment, community.FilterDialog, presets.PresetsFragment,
// settings.ActionsFragment/TextListFragment/GroupsFragment, options.OptionList, items.ItemAdapter, cloud.CloudManager comments); no caller
// constructs TaskDispatcher with their kinds, so no job reaches them. Moved verbatim from app/TaskDispatcher.java; stays out of the build.
/*
import catalog.Catalog;
import choices.ChoiceDialog;
import cloud.CloudEntry;
import cloud.CloudManager;
import cloud.Comment;
import comments.CommentCallback;
import comments.CommentsFragment;
import community.FilterDialog;
import databinding.ActionItemBinding;
import databinding.HeaderItemBinding;
import databinding.PresetItemBinding;
import display.PreviewSettings;
import items.ItemAdapter;
import items.ItemCallback;
import model.Category;
import options.OptionList;
import prefs.PreviewSpec;
import presets.ActionClickHandler;
import presets.PresetClickListener;
import presets.PresetsFragment;
import previews.PreviewSource;
import settings.ActionsFragment;
import settings.GroupsFragment;
import settings.HeaderClickListener;
import settings.SettingsPage;
import settings.TextListFragment;
import watch.Design;
import watch.Shape;
import actions.Action;
import actions.ActionNames;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

// the kind-12 constructor (items.ItemAdapter rows):
    /**
     * Fixes kind 12, so onResult pushes this item to CloudManager.updateItem.
     */
/*
    public TaskDispatcher(ItemAdapter.Holder holder, CloudItem item) {
        kind = 12;
        target = item;
    }


// onSubmit (comments.CommentsFragment) and onOptionClicked (community.FilterDialog):
    @Override
    public void onSubmit(String text) {
        // The comment is addressed from the fragment's current entry and thread. The author is
        // whichever user CloudManager reports at send time.
        CommentsFragment fragment = (CommentsFragment) target;
        Comment comment = new Comment();
        CloudEntry entry = fragment.entry;
        comment.targetId = entry.id;
        comment.targetName = entry.title;
        comment.threadId = fragment.threadId;
        comment.text = text;
        comment.timestamp = System.currentTimeMillis();
        comment.authorId = CloudManager.instance.getUserId();
        CloudManager.sendComment(comment, new CommentCallback(fragment));
    }

    @Override
    public void onOptionClicked(Enum option) {
        // A Category option is toggled in or out of the selection. Any other option still marks
        // the filters as changed.
        FilterDialog dialog = (FilterDialog) target;
        if (option instanceof Category) {
            ArrayList list = dialog.selectedFilters;
            if (list.contains(option)) {
                list.remove(option);
            } else {
                list.add((Category) option);
            }
        }
        dialog.filtersChanged = true;
    }


// onAction (PendingAction):
    @Override
    public void onAction() {
        ((PendingAction) target).run();
    }


// bindView cases 7 (presets.PresetsFragment) and 16 (settings.ActionsFragment):
            case 7:
                {
                    PresetItemBinding binding = (PresetItemBinding) viewBinding;
                    Design design = (Design) item;
                    PresetsFragment fragment = (PresetsFragment) owner;
                    PreviewSpec spec = PreviewSettings.load(binding.root.getContext());
                    Shape shape = spec.shape;
                    float scale = spec.getScale();
                    WatchPreviewView preview = binding.preview;
                    preview.setShape(shape, scale, false);
                    preview.setSource(new PreviewSource.DesignSource(design, design.name()), false, false, false);
                    int cardColor = ThemeColors.resolveColor(preview.getContext(), R.attr.mitazoColorCardOnDialog);
                    MaterialCardView card = binding.card;
                    card.setCardBackgroundColor(cardColor);
                    card.setOnClickListener(new PresetClickListener(fragment, binding, design, 0));
                    return;
                }
            case 16:
                {
                    ActionItemBinding binding = (ActionItemBinding) viewBinding;
                    Action action = (Action) item;
                    ActionsFragment fragment = (ActionsFragment) owner;
                    int iconRes = action.getIconRes();
                    String name = ActionNames.getName(action);
                    ActionClickHandler clickHandler = new ActionClickHandler(2, fragment, action);
                    binding.label.setText(name);
                    binding.icon.setImageResource(iconRes);
                    ClickHandler listener = new ClickHandler(clickHandler, 5);
                    binding.root.setOnClickListener(listener);
                    return;
                }

// bindView case 20 (settings.TextListFragment) and default (settings.GroupsFragment):
            case 20:
                {
                    HeaderItemBinding binding = (HeaderItemBinding) viewBinding;
                    String text = (String) item;
                    TextListFragment fragment = (TextListFragment) owner;
                    ((TextView) binding.content.text).setText(text);
                    // Indented lists shift the text by 56 dp, which is about 112 px at density
                    // 2.0.
                    if (fragment.indented) {
                        ((TextView) binding.content.text).setTranslationX(
                                DensityUtils.dpToPx(fragment.requireContext(), 56.0F));
                    }
                    return;
                }
            default:
                {
                    HeaderItemBinding binding = (HeaderItemBinding) viewBinding;
                    Catalog.Group group = (Catalog.Group) item;
                    GroupsFragment fragment = (GroupsFragment) owner;
                    ((TextView) binding.content.text).setText(group.name);
                    ImageView arrow = binding.arrow;
                    // 0 is View.VISIBLE. The arrow is shown explicitly because the same header
                    // layout is also used without it.
                    arrow.setVisibility(0);
                    View root = binding.root;
                    root.setClickable(true);
                    root.setFocusable(true);
                    root.setForeground(SettingRow.resolveDrawable(root.getContext(), R.attr.selectableItemBackground));
                    HashMap<Catalog.Group, Boolean> expandedGroups = fragment.expandedGroups;
                    Boolean expanded;
                    // A group without an entry counts as collapsed.
                    if (expandedGroups.containsKey(group)) {
                        expanded = expandedGroups.get(group);
                    } else {
                        expanded = Boolean.FALSE;
                    }
                    // 0 degrees means collapsed and 180 means expanded. A stored null value is
                    // shown as expanded.
                    arrow.setRotation(expanded != null && !expanded.booleanValue() ? 0.0F : 180.0F);
                    root.setOnClickListener(new HeaderClickListener(fragment, group, binding, 0));
                    return;
                }

// onResult cases 10 (cloud.Comment) and 12 (cloud.CloudManager.updateItem):
            case 10:
                {
                    Comment comment = (Comment) target;
                    // The comment is marked sent before it is saved, so the stored copy records
                    // that delivery succeeded.
                    comment.sent = true;
                    CloudManager.saveComment(comment);
                    return;
                }
            case 12:
                {
                    CloudManager manager = CloudManager.instance;
                    ItemCallback callback = new ItemCallback(20);
                    manager.updateItem((CloudItem) target, callback);
                    return;
                }

// itemAt case 18 (options.OptionList):
            case 18:
                {
                    OptionList options = (OptionList) target;
                    Object value;
                    // Each entry is either a label in its own right or an Integer index into
                    // getLabels().
                    if (options.getEntries()[index] instanceof String) {
                        value = options.getEntries()[index];
                    } else {
                        // Non-string entries are indexes into the label list
                        int labelIndex = (Integer) options.getEntries()[index];
                        value = options.getLabels()[labelIndex];
                    }
                    return value;
                }

*/
