/*
 * Shows one page of tap actions inside the picker dialog's pager and loads that page's list for
 * its ActionMode. loadActions picks a loader by mode: watch pages send a request through
 * WearSyncManager and arm a 15-second timeout; the TASKER_TASKS page first checks a provider's
 * external-access flag; phone app and shortcut pages load on AsyncTask's default executor; other
 * pages call showRecycler at once. A LoadingStateView switches between progress, message and
 * content. The parent fragment must implement OnActionChosenListener.
 */
package app.tapaction.ui;

import app.dispatch.ActionRunner;
import app.dispatch.DispatchRunnable;
import app.dispatch.MultiTaskRunnable;
import app.listeners.CollectionViewTask;
import app.listeners.RunnableDispatcher;
import app.cloud.DispatchClickListener;
import app.core.TypedHolder;
import app.ui.ContainerView;
import app.drawing.LoadingStateView;
import app.forecast.ElementCatalog;
import app.forecast.ElementCatalog.ActionMode;
import app.forecast.TapAction;
import app.async.WearSyncManager;
import androidx.viewbinding.ViewBindings;
import app.TaskDispatcher;
import wearsync.DataRequest;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public class TapActionListFragment extends Fragment {
    /**
     * This is the default page when no ARG_PAGE argument is given; loadActions overwrites it with
     * each mode it loads.
     */
    public ActionMode page = ActionMode.PHONE_APPS;
    /**
     * Set from ARG_AS_TAP_AREAS in onCreate; it stays false when the fragment has no arguments.
     */
    public boolean asTapAreas = false;
    public LoadingStateView stateView;
    public TypedHolder binding;
    public TapActionAdapter.OnActionChosenListener actionChosenListener;
    public TapActionAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending watch-timeout runnable, kept so onDestroyView and onDetach can remove it. It is
     * null until a watch page is loaded.
     */
    public PageRunnable timeoutRunnable;

    /**
     * Needs onCreateView to have run first, since it uses stateView and binding. Loading a mode
     * makes it the current page and shows progress before a loader is chosen.
     */
    public final void loadActions(ActionMode actionMode) {
        ActionMode actionMode2 = ActionMode.WEAR_MEDIA_APPS;
        ActionMode actionMode3 = ActionMode.WEAR_APPS;
        this.page = actionMode;
        this.stateView.showProgress();
        int ordinal = actionMode.ordinal();
        // The empty-list wording depends on declaration position: ordinals 7 and 8 get the
        // media-apps text, and every other mode gets the tap-actions text.
        this.stateView.setMessage((ordinal == 7 || ordinal == 8) ? "No media apps, tap to refresh..." : "No tap actions, tap to refresh...");
        // Watch pages empty the shared catalog's action list and then send a data request flagged
        // UISettings_PhoneRequestsTapActions. The request goes through a MultiTaskRunnable on
        // AsyncTask's default executor.
        if (actionMode == actionMode2 || actionMode == actionMode3) {
            ElementCatalog elementCatalog = ElementCatalog.instance;
            ArrayList<TapAction> arrayList = elementCatalog.actions;
            ElementCatalog.populateDefaults(arrayList);
            arrayList.clear();
            this.stateView.showProgress();
            // ElementCatalog.instance is shared, so this callback replaces whatever callback was
            // set on it before.
            elementCatalog.callback = new TaskDispatcher(this, 25);
            WearSyncManager companion = WearSyncManager.getInstance(((RelativeLayout) this.binding.primary).getContext());
            DataRequest request = WearSyncManager.createPath(true);
            Boolean value = Boolean.TRUE;
            request.dataMap.entries.put("UISettings_PhoneRequestsTapActions", value);
            AsyncTask.execute(new MultiTaskRunnable(2, companion, request));
        } else if (actionMode == ActionMode.TASKER_TASKS) {
            // z turns true only when the first row's ext_access column is exactly "true". A null
            // cursor, an empty cursor, a missing column or any thrown exception leaves z false.
            boolean z = false;
            Context context = ((RelativeLayout) this.binding.primary).getContext();
            try {
                Cursor query = context.getContentResolver().query(Uri.parse("content://net.dinglisch.android.tasker/prefs"), null, null, null, null);
                if (query != null) {
                    int columnIndex = query.getColumnIndex("ext_access");
                    if (query.moveToNext()) {
                        String string = query.getString(columnIndex);
                        query.close();
                        if (string.contentEquals("true")) {
                            z = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With access granted, loading runs in the background while progress shows. Otherwise
            // the message asks the user to enable external access, and the button listener is
            // given this fragment and the same mode so a tap can try again.
            if (z) {
                this.stateView.showProgress();
                AsyncTask.execute(new DispatchRunnable(this, 6));
            } else {
                this.stateView.setMessage("Please make sure you have Tasker installed and that you enabled 'Allow External Access' in the preferences of Tasker.\n\nTap to try again...");
                this.stateView.setButtonListener(new DispatchClickListener(2, this, actionMode));
                this.stateView.showContent();
            }
        } else if (actionMode == ActionMode.PHONE_MEDIA_APPS || actionMode == ActionMode.PHONE_APPS) {
            // Phone app pages and the shortcut page show progress while their lists load on
            // AsyncTask's default executor.
            this.stateView.showProgress();
            AsyncTask.execute(new CollectionViewTask(this, 8));
        } else if (actionMode == ActionMode.PHONE_SHORTCUTS) {
            this.stateView.showProgress();
            AsyncTask.execute(new RunnableDispatcher(this, 7));
        } else {
            // Any other mode needs no loading and goes straight to showRecycler.
            showRecycler();
        }
        // The timeout is armed only for the two watch modes and only after their request has been
        // queued, so the 15-second window starts after sending.
        if (actionMode == actionMode2 || actionMode == actionMode3) {
            // Show a hint if the watch does not answer in time
            PageRunnable pageRunnable = new PageRunnable(this, 1);
            this.timeoutRunnable = pageRunnable;
            this.handler.postDelayed(pageRunnable, 15000L);
        }
    }

    /**
     * Turns off nested scrolling on the list and posts an ActionRunner to the UI thread. When the
     * fragment has no activity, only the scrolling change happens.
     */
    public final void showRecycler() {
        ((RecyclerView) this.binding.secondary).setNestedScrollingEnabled(false);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ActionRunner(this, 9));
        }
    }

    /** Shows the page's list again once its actions were reloaded (Tasker tasks, phone shortcuts). */
    public final void refresh() {
        showRecycler();
    }

    /**
     * Same as refresh: both only call showRecycler.
     */
    public final void refreshList() {
        showRecycler();
    }

    /** Loads the page of the given mode again (the "tap to try again" retry). */
    public final void applyMode(ElementCatalog.ActionMode actionMode) {
        loadActions(actionMode);
    }

    /**
     * The fragment must be nested in a parent fragment that implements OnActionChosenListener; if
     * it is added any other way, onAttach throws a RuntimeException.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() == null || !(getParentFragment() instanceof TapActionAdapter.OnActionChosenListener)) {
            throw new RuntimeException(getParentFragment() + " parent fragment must be a TapActionsRecyclerAdapter.OnActionChosenListener");
        }
        this.actionChosenListener = (TapActionAdapter.OnActionChosenListener) getParentFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ARG_PAGE must hold an ActionMode constant name, because valueOf throws for any other
        // string, including null.
        if (getArguments() != null) {
            if (getArguments().containsKey("ARG_PAGE")) {
                this.page = ActionMode.valueOf(getArguments().getString("ARG_PAGE"));
            }
            this.asTapAreas = getArguments().getBoolean("ARG_AS_TAP_AREAS");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without a parent. The two required children are checked in order,
        // and i names the missing ID in the thrown error.
        View inflate = layoutInflater.inflate(R.layout.fragment_recycler_message_view, null, false);
        int i = R.id.message_view;
        View messageView = ViewBindings.findChildViewById(inflate, R.id.message_view);
        if (messageView != null) {
            ContainerView containerView = ContainerView.bind(messageView);
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view);
            if (recyclerView != null) {
                this.binding = new TypedHolder((RelativeLayout) inflate, containerView, recyclerView);
                // stateView wraps the message container and must exist before loadActions or a
                // PageRunnable touches it.
                this.stateView = new LoadingStateView(containerView);
                this.stateView.setIcon(R.drawable.refresh);
                showRecycler();
                return (RelativeLayout) this.binding.primary;
            }
            i = R.id.recycler_view;
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the pending watch timeout here stops it from reaching stateView after the view
        // is gone; any exception from the removal is swallowed.
        try {
            Handler handler = this.handler;
            if (!(handler == null || this.timeoutRunnable == null)) {
                handler.removeCallbacks(this.timeoutRunnable);
            }
        } catch (Exception unused) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // onDetach repeats the removal in case the view was never destroyed first; removing a
        // runnable that is not queued has no effect.
        try {
            Handler handler = this.handler;
            if (!(handler == null || this.timeoutRunnable == null)) {
                handler.removeCallbacks(this.timeoutRunnable);
            }
        } catch (Exception unused) {
        }
    }
}
