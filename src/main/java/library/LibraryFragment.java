package library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.cloud.UserProfile;
import cloud.CloudCollection;
import databinding.ToolbarBinding;

/**
 * The cloud library page inside the customizer: its toolbar (which the activity's drawer toggle
 * uses) and the way into the cloud library screen. The host activity is its Callback.
 */
public class LibraryFragment extends Fragment {
    public interface Callback {
        int getTopInset();

        int getBottomInset();

        void onCollectionSelected(CloudCollection collection);

        void onProfileClicked(UserProfile profile, ImageView userImage);

        void onReload();

        void onOpenLibrary();
    }

    public ToolbarBinding toolbarBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getActivity() instanceof Callback) {
            Callback callback = (Callback) getActivity();
            root.setPadding(0, callback.getTopInset(), 0, callback.getBottomInset());
        }
        MaterialToolbar toolbar = new MaterialToolbar(requireContext());
        toolbar.setTitle(R.string.cloud_library_brand);
        root.addView(toolbar);
        toolbarBinding = new ToolbarBinding(root, toolbar);
        MaterialButton open = new MaterialButton(requireContext());
        open.setText(R.string.cloud_library_brand);
        open.setOnClickListener(v -> CloudActivity.startFromMain((ScreenMetrics) requireActivity()));
        root.addView(open);
        return root;
    }
}
