// ClickHandler2's kinds no caller constructs (1, 3).
/*
      case 1:
        String zone = (String)this.extra;
        TimeZoneFragment timeZoneFragment = (TimeZoneFragment)this.target;
        timeZoneFragment.selectedZone=zone;
        // Selecting a zone only refreshes the list when an adapter is attached.
        if(((RecyclerView)((ListBinding)timeZoneFragment.binding.content).primaryView).getAdapter() != null) {
            ((RecyclerView)((ListBinding)timeZoneFragment.binding.content).primaryView).getAdapter().notifyDataSetChanged();
          }
      break;
      case 3:
        FeedRepository feedRepositoryState=(FeedRepository)this.target;
        // Locked layers show a snackbar instead of the picker.
        if (!feedRepositoryState.layer.locked) {
          PickerCallback pickerCallback = new PickerCallback(feedRepositoryState, (RefreshListener) this.extra);
          ChipSelector.ChipSelectorBuilder selectorBuilder = feedRepositoryState.selectorBuilder;
          // The picker needs a live activity that is a PickerHost; otherwise the click is ignored.
          if (selectorBuilder.fragment.getActivity() != null) {
            Fragment hostFragment = selectorBuilder.fragment;
            if (hostFragment.getActivity() instanceof PickerHost) {
              DialogLauncher.show((PickerHost) hostFragment.getActivity(), feedRepositoryState.title, feedRepositoryState.message, feedRepositoryState.iconRes, pickerCallback);
            }
          }
        } else {
          MitazoWatchPartDesigner.showLayerIsLockedSnackBar(feedRepositoryState.view);
        }
        break;
import app.cloud.CloudRepository;
import app.easing.ui.TimeZoneFragment;
import app.holders.ListBinding;
import app.forecast.RefreshListener;
import app.stepper.ChipSelector;
import app.ui.state.DialogLauncher;
import app.ui.state.FeedRepository;
import app.ui.state.PickerCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.PickerHost;
*/
