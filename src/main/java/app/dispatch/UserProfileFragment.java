/*
 * Shows a cloud user's profile: a header with name, bio, info and avatar, a favourite button, an
 * options menu and a tabbed pager of that user's items. The profile arrives as JSON in the
 * arguments and is parsed in onCreate. onCreateView builds the binding, hooks up listeners and
 * calls bindUser, which fills the header, releases the postponed enter transition and attaches the
 * pager adapter. The options menu fetches a profile to decide whether edit and favourite are
 * offered, and onResume loads the ad. Every method that touches binding needs onCreateView to have
 * run first.
 */
package app.dispatch;

import app.CategoryPagerAdapter;
import app.advertising.AdHelper;
import androidx.fragment.app.Fragment;
import app.callback.ResultCallback;
import app.cloud.CacheHolder;
import app.cloud.CloudRepository;
import app.cloud.CloudRequestType;
import app.cloud.UserProfile;
import app.ui.UserProfileBinding;
import app.listeners.CallbackDispatcher2;
import app.listeners.CollectionViewTask;
import app.listeners.EditProfileFragment;
import app.util.SharedHelpers;
import app.billing.AnalyticsTracker;
import app.ui.picker.DialogHelper;

import android.content.Context;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.ArrayList;

public class UserProfileFragment extends Fragment {
  
  /**
   * Always -1 from the no-argument constructor; passed unchanged to CategoryPagerAdapter.
   */
  public final int tabIndex;
  /**
   * Parsed from the userJson argument in onCreate; stays null when the arguments are absent or the
   * JSON fails to parse.
   */
  public UserProfile user = null;
  /**
   * Assigned in onCreateView, and only once every required view has been found.
   */
  public UserProfileBinding binding;
  /**
   * Read from the cloudItemType argument; null means the pager gets one tab per item category plus
   * followers, otherwise only one tab for this type.
   */
  public app.common.ItemType itemType;
  public OnFragmentInteractionListener listener;
  /**
   * Created on the first bindUser and kept in the field across view recreation; onDestroy clears
   * its title and fragment references.
   */
  public CategoryPagerAdapter adapter;
  
  public UserProfileFragment() {
    tabIndex = -1;
  }
  
  public interface OnFragmentInteractionListener {
  }
  
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The hosting context must implement OnFragmentInteractionListener, otherwise attaching fails
    // with a RuntimeException.
    if (!(context instanceof OnFragmentInteractionListener)) {
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
    listener = (OnFragmentInteractionListener) context;
  }
  
  @Override
  public final void onCreate(Bundle state) {
    super.onCreate(state);
    if (getArguments() != null) {
      String userJson = getArguments().getString("userJson");
      this.itemType = (app.common.ItemType) getArguments().getSerializable("cloudItemType");
      
      try {
        // A parse failure is only printed, which leaves user null.
        this.user = UserProfile.fromJson(userJson);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The enter transition waits until bindUser calls startPostponedEnterTransition after the
    // header is filled.
    postponeEnterTransition();
  }
  
  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first keeps entries from the activity or earlier passes from remaining next to the
    // inflated menu.
    menu.clear();
    inflater.inflate(R.menu.user_profile_menu, menu);
    final MenuItem editItem = menu.findItem(R.id.action_edit);
    // Edit and favourite stay hidden until the profile returned by the enqueued request is known.
    editItem.setVisible(false);
    binding.favouriteButton.setVisibility(View.GONE);
    CloudRepository.INSTANCE.enqueue(new ResultCallback(20) {
      @Override
      public final void onSuccess(Object result) {
        UserProfile user = (UserProfile) result;
        // An admin, or a profile whose name equals this user's name, sees the edit item; an admin
        // also gets the favourite button, and anyone else gets only the favourite button. So a
        // non-admin viewing their own profile gets edit but no favourite.
        if (user.admin || user.name.contentEquals(UserProfileFragment.this.user.name)) {
          editItem.setVisible(true);
          if (user.admin) binding.favouriteButton.setVisibility(View.VISIBLE);
        } else {
          binding.favouriteButton.setVisibility(View.VISIBLE);
        }
        // The heart reflects whether this user's name is a key in the returned profile's users
        // cache, and is set without animation.
        CacheHolder cache = (CacheHolder) user.extras.get("users");
        updateFavourite(UserProfileFragment.this, cache.cache.containsKey(UserProfileFragment.this.user.name), false);
      }
    });
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_profile, null, false);
    // id always holds the ID of the lookup in progress, so the exception below names the first
    // missing view; a missing tv_bio, for example, leaves id at R.id.tv_bio.
    int id = R.id.ad_container;
    LinearLayout adContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.ad_container);
    if (adContainer != null) {
      id = R.id.ad_holder;
      MaterialCardView adHolder = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, R.id.ad_holder);
      if (adHolder != null) {
        id = R.id.appbar_layout;
        AppBarLayout appBar = (AppBarLayout) SharedHelpers.findViewByIdRecursive(view, R.id.appbar_layout);
        if (appBar != null) {
          id = R.id.btn_favourite;
          FloatingActionButton favouriteButton = (FloatingActionButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_favourite);
          if (favouriteButton != null) {
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) SharedHelpers.findViewByIdRecursive(view, R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
              id = R.id.layout_holder;
              // layout_holder is only checked for presence and is not stored in the binding.
              if ((LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.layout_holder) != null) {
                // The inflated root itself must be a CoordinatorLayout.
                CoordinatorLayout root = (CoordinatorLayout) view;
                id = R.id.parallax_view;
                LinearLayout parallaxView = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.parallax_view);
                if (parallaxView != null) {
                  id = R.id.sliding_tabs_collapsed;
                  TabLayout tabs = (TabLayout) SharedHelpers.findViewByIdRecursive(view, R.id.sliding_tabs_collapsed);
                  if (tabs != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) SharedHelpers.findViewByIdRecursive(view, R.id.toolbar);
                    if (toolbar != null) {
                      id = R.id.tv_bio;
                      TextView bioText = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.tv_bio);
                      if (bioText != null) {
                        id = R.id.tv_info;
                        TextView infoText = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.tv_info);
                        if (infoText != null) {
                          id = R.id.tv_name;
                          TextView nameText = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.tv_name);
                          if (nameText != null) {
                            id = R.id.user_profile_image;
                            CircleOutlineImageView profileImage = (CircleOutlineImageView) SharedHelpers.findViewByIdRecursive(view, R.id.user_profile_image);
                            if (profileImage != null) {
                              id = R.id.viewpager;
                              ViewPager viewPager = (ViewPager) SharedHelpers.findViewByIdRecursive(view, R.id.viewpager);
                              if (viewPager != null) {
                                binding = new UserProfileBinding(root, adContainer, adHolder, appBar, favouriteButton,
                                        collapsingToolbar, parallaxView, tabs, toolbar, bioText,
                                        infoText, nameText, profileImage, viewPager);
                                // The name user_profile lets the avatar take part in a
                                // shared-element transition.
                                ViewCompat.setTransitionName(profileImage, "user_profile");
                                binding.appBar.addOnOffsetChangedListener(new ParallaxFadeListener(this));
                                binding.favouriteButton.setOnClickListener(new FavouriteClickListener(this));
                                // Only when the activity is a ScreenMetrics is the options menu
                                // enabled and the toolbar made the support action bar, with the
                                // title hidden and the up button shown.
                                if (getActivity() instanceof ScreenMetrics) {
                                  setHasOptionsMenu(true);
                                  ScreenMetrics activity = (ScreenMetrics) getActivity();
                                  activity.setSupportActionBar(binding.toolbar);
                                  if (activity.getSupportActionBar() != null) {
                                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                    activity.getSupportActionBar().setHomeButtonEnabled(true);
                                  }
                                }
                                View bar = binding.appBar;
                                bar.post(new CollectionViewTask(bar, 20));
                                // bindUser reads binding, so it runs only after every view has
                                // been found and the binding built.
                                bindUser();
                                return binding.root;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The adapter outlives the view, so its fragment references are released here when the
    // fragment itself is destroyed.
    if (adapter != null) {
      adapter.title = "";
      if (adapter.fragmentRef != null) {
        adapter.fragmentRef.clear();
      }
      adapter.fragmentRef = null;
    }
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    // Each resume loads the ad into its holder, then posts a DispatchRunnable to the holder so it
    // runs later on the main thread.
    AdHelper.loadAd(binding.adHolder);
    binding.adHolder.post(new DispatchRunnable(this, 1));
  }
  
  /**
   * Shows the filled heart when favourited and the outline otherwise; with animate the button
   * grows from 30% to full size with an overshoot.
   */
  public static void updateFavourite(final UserProfileFragment fragment, boolean favourited, boolean animate) {
    if (favourited) {
      fragment.binding.favouriteButton.setImageResource(R.drawable.heart);
    } else {
      fragment.binding.favouriteButton.setImageResource(R.drawable.heart_outline);
    }
    if (animate) {
      fragment.binding.favouriteButton.setScaleX(0.3f);
      fragment.binding.favouriteButton.setScaleY(0.3f);
      fragment.binding.favouriteButton.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator());
    }
  }
  
  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      // Without an activity the home case falls through to the final return true.
      if (getActivity() != null) {
        getActivity().onBackPressed();
        return true;
      }
    } else if (itemId == R.id.action_edit) {
      // The edit dialog gets this user's name as userId and a ProfileEditedListener for the
      // result, and is shown through its self reference in the child fragment manager.
      EditProfileFragment editDialog = new EditProfileFragment();
      editDialog.userId = user.name;
      editDialog.resultListener = new ProfileEditedListener(this);
      ((EditProfileFragment) editDialog.self).show(getChildFragmentManager(), "");
      return true;
    } else if (itemId == R.id.action_report) {
      AnalyticsTracker.getInstance();
      FragmentManager childFragmentManager = getChildFragmentManager();
      // The report dialog opens only if AnalyticsTracker allows this dialog type; the method
      // returns true either way.
      if (AnalyticsTracker.checkAllowed(childFragmentManager, AnalyticsTracker.DialogType.ReportUser)) {
        DialogHelper.showReportDialog(
                getActivity(),
                "Report " + user.username,
                "Please describe why you would like to report this user",
                new CallbackDispatcher2(this, 5));
      }
    } else {
      // Unknown items return false so other menu handlers can still process them.
      return false;
    }
    return true;
  }
  
  public final void bindUser() {
    binding.nameText.setText(user.username);
    // A null bio shows "No bio".
    binding.bioText.setText(user.bio == null ? "No bio" : user.bio);
    binding.infoText.setText(user.summary());
    binding.collapsingToolbar.setTitle(user.username);
    CloudRepository.loadAvatar(binding.profileImage, user.name, null);
    final long color = user.color;
    // When a shared-element enter transition is set, the window's enter transition is replaced by
    // the arc bound change, run for 300 ms with acceleration.
    if (getSharedElementEnterTransition() != null) {
      Transition transition = TransitionInflater.from(getContext()).inflateTransition(R.transition.change_bound_with_arc);
      transition.setDuration(300);
      transition.setInterpolator(new AccelerateInterpolator());
      if (getActivity() != null) {
        getActivity().getWindow().setSharedElementEnterTransition(transition);
      }
    }
    startPostponedEnterTransition();
    // Tabs are only built while the fragment is added and not detached, because the adapter uses
    // the child fragment manager.
    if (!isDetached() && isAdded()) {
      final CloudRequestType requestType = CloudRequestType.UserPublicItems;
      ArrayList<CategoryPagerAdapter.TabItem> fragments = new ArrayList<>();
      // A null itemType gives seven tabs, six public-item categories and the followers list; a
      // single type gives one tab in fixed mode.
      if (itemType == null) {
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.Preset));
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.WatchHand));
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.Graphic));
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.LiveText));
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.Complication));
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, app.common.ItemType.TickMark));
        fragments.add(new CategoryPagerAdapter.TabItem(CloudRequestType.UserFollowers, app.common.ItemType.User));
      } else {
        fragments.add(new CategoryPagerAdapter.TabItem(requestType, itemType));
        binding.tabs.setTabMode(TabLayout.MODE_FIXED);
      }
      
      // The adapter is created once; later calls keep the existing pages, and a recreated view's
      // pager is given it again.
      if (adapter == null) {
        adapter = new CategoryPagerAdapter(getChildFragmentManager(), user.name, fragments, tabIndex);
      }
      // The adapter is set and the tabs linked only when the pager does not already hold it, so
      // repeated bindUser calls leave the pager as it is.
      if (binding.viewPager.getAdapter() != adapter) {
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);
      }
    }
  }
}
