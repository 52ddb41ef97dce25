/*
 * RecyclerView adapter that reads counts and items from its SectionedList host on every call, so
 * swapping the host's providers changes what it shows. An item's view type is the position of the
 * first section whose matcher accepts it. onCreateViewHolder inflates that section's view, and
 * onBindViewHolder hands the item to the section's binder.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import app.calendar.ThemeColors;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SectionedList host;

    public SectionAdapter(SectionedList host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return host.countSource.count();
    }

    @Override
    public int getItemViewType(int position) {
        SectionedList list = host;
        Object item = list.dataSource.itemAt(position);
        for (SectionedList.Section section : list.sections) {
            if (section.matcher.matches(item)) {
                return section.position;
            }
        }
        // An item that no section matches gets -1, and onCreateViewHolder then throws, so every
        // item must match some section.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionedList.SectionHolder) {
            SectionedList.SectionHolder sectionHolder = (SectionedList.SectionHolder) holder;
            Object item = host.dataSource.itemAt(position);
            sectionHolder.binder.bindView(sectionHolder.binding, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (SectionedList.Section section : host.sections) {
            // Positions equal list indexes because addSection assigns them in order.
            if (section.position == viewType) {
                ViewBinding binding = section.viewFactory.createView(LayoutInflater.from(parent.getContext()));
                // Theming is applied once, at inflation; recycled holders keep that view.
                if (host.tintEnabled) {
                    ThemeColors.applyTheme(binding.getRoot(), host.style);
                }
                return new SectionedList.SectionHolder(binding.getRoot(), binding, section.binder);
            }
        }
        throw new RuntimeException("Missing Binder for this type");
    }
}
