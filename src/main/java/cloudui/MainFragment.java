package cloudui;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import app.common.ItemType;
import app.dispatch.CatalogFragment;
import lists.RefreshController;

/**
 * The cloud library's main screen: the newest public designs of the kind being browsed (watch
 * faces, or the part the designer asked for), paged as the list scrolls. Picking one for the
 * designer returns it; otherwise it opens its details.
 */
public final class MainFragment extends CatalogFragment {
    public final RefreshController refresher = () -> reload(true);

    /** The kind this screen browses: the designer's part, or watch faces. */
    @Override
    public ItemType contentType() {
        CloudActivity activity = (CloudActivity) requireActivity();
        ItemType part = activity.selectionHelper.watchPart != null ? ItemType.from(activity.selectionHelper.watchPart) : null;
        return part != null ? part : ItemType.Preset;
    }

    public void handleBackPressed() {
        if (binding != null) {
            binding.list.stopScroll();
        }
    }
}
