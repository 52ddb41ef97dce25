package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;

/** Binding of layout sheet_recycler: a sheet that is one list, so root and recycler are one view. */
public final class RecyclerBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView recycler;

    private RecyclerBinding(RecyclerView root, RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    public static RecyclerBinding bind(View view) {
        RecyclerView recycler = (RecyclerView) view;
        return new RecyclerBinding(recycler, recycler);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.sheet_recycler, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
