/*
 * Bottom sheet listing fit data providers in a one-column sectioned list, plus the steps that run
 * when a provider connects. Only one provider row is offered: Health Connect when
 * HealthRepository.hasHealthConnectSdk returns true, otherwise Google Fit. requestHealthConnect
 * asks the hosting activity for activity permission and, when that call returns true, runs a
 * sign-out step with a SignInLauncher. onActivityResult treats request code 1 as the Google Fit
 * result. On success a message is shown, the provider is stored in SyncData, and a fit sync
 * starts.
 */
package app.easing.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ActionCallbacks;
import android.content.Context;
import app.ads.SyncData;
import app.calendar.SyncManager;
import app.calendar.ThemeColors;
import app.dispatch.DispatchRunnable;
import app.healthconnect.FitnessSignOut;
import app.healthconnect.HealthRepository;
import app.healthconnect.SignInLauncher;
import app.listeners.CallbackAdapter;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiCallback;
import app.listeners.MultiTypeDispatcher;
import app.easing.ui.MultiCallbackHandler;
import app.messages.MessageUtils;
import app.binding.RecyclerBinding;
import app.ui.enums.FitDataProvider;
import app.ui3.SectionedList;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public class FitProviderFragment extends BaseBottomSheetDialog {
    /**
     * Inflated in createContent. Its root and its recycler are both used as the RecyclerView.
     */
    public RecyclerBinding binding;

    public FitProviderFragment() {
        self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        setTitleText("Select fit provider");
        binding = RecyclerBinding.inflate(inflater);
        // One list instance is shared by both callbacks passed to setup below, so they see the
        // same provider entries.
        ArrayList<Object> providers = new ArrayList<>();

        if (HealthRepository.hasHealthConnectSdk(((RecyclerView)binding.root).getContext())) {
            providers.add(FitDataProvider.HealthConnect);
        } else {
            providers.add(FitDataProvider.GoogleFit);
        }

        SectionedList list = new SectionedList();
        list.columns = 1;
        list.tintEnabled = false;
        list.gutterDp = 16;
        list.includeStart = true;
        list.includeTop = true;
        list.includeBottom = true;
        list.includeEnd = false;

        list.addSection(new SectionedList.Section<>(
                new RowBinders(1),
                new MultiTypeDispatcher(28),
                new app.MultiCallback(this, 16)));
        list.setup((RecyclerView)binding.recycler,
                new MultiCallback(providers, 12), new ActionCallbacks(providers, 15));
        ThemeColors.applyElevation((RecyclerView)binding.recycler, ThemeColors.ElevationLevel.Dialog);

        return (RecyclerView)binding.root;
    }

    /** The context the provider rows read their state with. */
    public final Context getSafeContext() {
        return getThemedContext();
    }

    @Override
    public final void onSheetResumed() {
        setSecondaryVisibility(View.GONE);
        setCancelableFlags(true, true, true);
    }

    @Override
    public final Object getResult() {
        return null;
    }

    public final void requestHealthConnect() {
        // Runs only while the fragment is attached and its activity is a ScreenMetrics, the type
        // requestPermission takes. Otherwise nothing happens.
        if (getActivity() != null &&
                getActivity() instanceof ScreenMetrics) {
            if (DeviceUtil.instance.requestPermission((ScreenMetrics)getActivity(),
                    DeviceUtil.PermissionRequest.Activity, new CallbackDispatcher2(this, 14))) {
                FitnessSignOut.disableFitIfSignedIn(getContext(), new SignInLauncher(this));
            }
        }
    }

    /**
     * Called with the provider that just connected. It shows a confirmation in the title bar,
     * stores the provider as enabled, then starts a fit sync with a callback built from this
     * fragment and the provider.
     */
    public final void onProviderConnected(FitDataProvider provider) {
        String message = "Connection to " + provider.getDisplayName() + " succeeded";
        MessageUtils.show((FrameLayout)titleBarBinding.root, message, null, null);
        // The provider is stored before syncFit starts.
        SyncData.getInstance(getThemedContext()).setFitProvider(getThemedContext(), true, provider);
        SyncManager.syncFit(getThemedContext(), new CallbackAdapter(3, this, provider));
    }

    /**
     * Does nothing when the list has no adapter yet or the fragment is detached. Otherwise the
     * refresh goes through runOnUiThread, so callers such as FitSetupCallback need not be on the
     * UI thread.
     */
    public final void refreshList() {
        if (((RecyclerView)binding.recycler).getAdapter() != null &&
                getActivity() != null) {
            getActivity().runOnUiThread(new DispatchRunnable(this, 3));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here, as the Google Fit connection result. Other codes
        // are only passed to the base class.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                onProviderConnected(FitDataProvider.GoogleFit);
                return;
            }
            // On any result other than RESULT_OK, the stored provider is reset to None with the
            // flag false, and the list is refreshed so its rows rebind.
            MessageUtils.show((FrameLayout)titleBarBinding.root,
                    "Google Fit connection failed", null, null);
            SyncData.getInstance(getThemedContext()).setFitProvider(getThemedContext(), false, FitDataProvider.None);
            refreshList();
        }
    }
}
