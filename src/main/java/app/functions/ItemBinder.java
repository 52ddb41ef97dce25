package app.functions;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.ui.ItemBinding2;
import app.ui3.SectionedList;

/** Makes the row views of a section; kind 5: a sample face card. */
public final class ItemBinder implements SectionedList.ViewFactory {
    public final int kind;

    public ItemBinder(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        return ItemBinding2.inflate(inflater);
    }
}
