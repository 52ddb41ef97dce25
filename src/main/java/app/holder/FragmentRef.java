package app.holder;

import androidx.fragment.app.Fragment;

/** Holds the fragment a callback works on. */
public final class FragmentRef {
    public Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
