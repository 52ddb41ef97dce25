package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** The tap-action picker sheet: a search bar over tabs of action lists. */
public final class ViewBounds implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton btnClearSearch;
    public final EditText editTxtSearch;
    public final LinearLayout searchBarHolder;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    public ViewBounds(LinearLayout root, MaterialButton btnClearSearch, EditText editTxtSearch,
                      LinearLayout searchBarHolder, TabLayout tabs, ViewPager2 viewpager) {
        this.root = root;
        this.btnClearSearch = btnClearSearch;
        this.editTxtSearch = editTxtSearch;
        this.searchBarHolder = searchBarHolder;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
