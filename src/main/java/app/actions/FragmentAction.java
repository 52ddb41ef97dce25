package app.actions;

import app.onboarding.SubscribeFragment;
import app.onboarding.ViewClickDispatcher;
import app.preset.PresetManager;
import app.ui.ItemBinding2;
import app.ui.enums.ConfigSection;
import app.ui3.SectionedList;

/**
 * Binds a row of a fragment's list; kind 7: a built-in sample face of the onboarding list, whose
 * card previews the face and sends it to the watch when tapped.
 */
public final class FragmentAction implements SectionedList.SectionBinder<ItemBinding2, ConfigSection> {
    public final SubscribeFragment fragment;
    public final int kind;

    public FragmentAction(SubscribeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void bindView(ItemBinding2 binding, ConfigSection section, int position) {
        binding.preview.loadPreview(new PresetManager.StoredPreset(section, section.name()), false, false, true);
        binding.card.setOnClickListener(new ViewClickDispatcher(fragment, binding, section, 0));
    }
}
