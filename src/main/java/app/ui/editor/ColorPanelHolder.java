/*
 * Backs one element row in the editor's list and opens that row's adjustment panel. Each button on
 * the row gets a listener object that carries this holder and a numeric code. showAdjustments
 * builds a copy of the row inside the fragment's panel scroll view and fills it with the element's
 * option items. It then slides the panel up from the row's on-screen position. hideAdjustments
 * slides the panel back to the position recorded in panelState.topOffsets[0] and clears expanded.
 * Those two values are the state the two methods share.
 */
package app.ui.editor;

import app.listeners.ActionDispatchListener;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.MiscActionListener;

import app.ui.ActionBarItem;
import app.ui.ComplicationItemBinding;

import app.easing.ui.MultiActionClickListener;

import app.drawing.ShapeDrawables;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.OptionHelper;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.HideScrollListener;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragmentState;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.OptionsListener;
import com.mitazo.wristwear.pujieblack.ui.main.ShowScrollListener;

import app.shape.ElementType2;
import app.shape.ElementSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calendar.ThemeColors;
import app.calendar.WatchFaceView;

import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;

import app.util.DensityUtils;

import app.core.AppManager;

public final class ColorPanelHolder extends RecyclerView.ViewHolder {
  /**
   * Bound once in the constructor from the row view and never reassigned; every other row view
   * below is reached through it.
   */
  public final ComplicationItemBinding binding;
  /**
   * This and the next four fields are public and are not set in the constructor, so the adapter
   * must fill them before any method here runs; a null panelState makes hideAdjustments return at
   * once.
   */
  public AppManager appManager;
  public OptionsListener optionsListener;
  public ElementSelection elementModel;
  public MainFragmentState panelState;
  public ItemStore.DisplayMode colorConfig;
  /**
   * Set true only after showAdjustments has added every option item, and set false at the end of
   * hideAdjustments; while it is false, hideAdjustments does nothing.
   */
  public boolean expanded = false;
  /** The same row state under the names the element menu's callbacks use (see syncNames). */
  public AppManager storeProvider;
  public ItemStore.DisplayMode displayMode;
  public ElementSelection element;
  public MainFragmentState fragmentState;
  public ComplicationItemBinding viewBinder;
  /**
   * Replaced by a new wrapper on each syncNames call.
   */
  public DragHandler dragHandler;

  /** Starts a drag of the row from its handle. */
  public static final class DragHandler {
    public final ItemTouchHelper itemTouchHelper;

    public DragHandler(ItemTouchHelper itemTouchHelper) {
      this.itemTouchHelper = itemTouchHelper;
    }
  }

  /** The row's element changed: its list and the preview follow. */
  public final void notifyChanged() {
    // Passes this row's display mode, so only that mode's list is told about the change.
    appManager.getItemStore().notifyChanged(colorConfig);
  }

  /** The open panel's collapse button: the adjustments close, animated when asked. */
  public final void select(boolean animate) {
    hideAdjustments(animate);
  }

  /** Copies the row state the list adapter just bound into the other names. */
  public final void syncNames(ItemTouchHelper touchHelper) {
    storeProvider = appManager;
    displayMode = colorConfig;
    element = elementModel;
    fragmentState = panelState;
    viewBinder = binding;
    // A new DragHandler is made on every call, wrapping whichever touch helper the caller passes.
    dragHandler = new DragHandler(touchHelper);
  }

  public ColorPanelHolder( final View v) {
    super(v);
    binding = ComplicationItemBinding.bind(v);
    // Each clickable view gets its own listener object built around this holder; the tune and edit
    // buttons both pass 22 but to different listener classes.
    binding.handleImage.setOnTouchListener(new PressTouchListener(this, this));
    binding.tuneButton.setOnClickListener(new ActionDispatchListener(this, 22));
    binding.editButton.setOnClickListener(new MiscActionListener(this, 22));
    binding.selectorLayout.setOnClickListener(new ActionClickListener(this, 1));
    binding.moreButton.setOnClickListener(new ClickDispatcher2(this, 21));
    binding.typeButton.setOnClickListener(new ClickHandler(this, 15));
  }

  public final Context getContext() {
    return binding.rootView.getContext();
  }

  /** The element's index in its display mode's list: the row's adapter position. */
  public final int getIndex() {
    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
    // bound or an adapter update is pending, so callers can get -1 here.
    return getBindingAdapterPosition();
  }

  public final void refreshWatchFace() {
    // The change is applied to this row's display mode first, and only then is the preview asked
    // to redraw, so the redraw sees the new state.
    appManager.getSession().applyChange(colorConfig, new OptionHelper(7));
    WatchFaceView watchFaceView = appManager.getSession().controller.activity.preview.getWatchFaceView();

    // With no drawer object the dirty flag is skipped and only the invalidate below happens.
    if (watchFaceView.getWatchFaceDrawerObject() != null)
      watchFaceView.getWatchFaceDrawerObject().setDirty(true);

    // postInvalidate may be called off the UI thread; the redraw itself runs on the next frame.
    watchFaceView.postInvalidate();
  }

  /**
   * Builds a fresh copy of this row inside the panel scroll view and animates it open. Any earlier
   * panel content is removed first. An exception while building is printed, the slide-in below is
   * skipped, and expanded then stays false.
   */
  public final void showAdjustments() {
    ScrollView scrollView = (ScrollView) panelState.fragment.binding.panelScrollView;
    try {
      ActionBarItem panelView = ActionBarItem.inflate(LayoutInflater.from(scrollView.getContext()));
      LinearLayout adjustablePanels = (LinearLayout) panelView.sectionLayout;
      ComplicationItemBinding panelBinding = (ComplicationItemBinding) panelView.binding;
      // Old panel content is cleared only after inflation succeeds, so a failing inflate leaves
      // the previous panel in place.
      scrollView.removeAllViews();
      scrollView.addView((LinearLayout) panelView.root);
      ElementType2 type = elementModel.getElement().type;
      TextView mainText = panelBinding.labelText;
      View labelsLayout = panelBinding.labelsLayout;
      ImageView imType = panelBinding.typeImage;
      View colorButton = panelBinding.colorButton;
      MaterialButton moreButton = panelBinding.moreButton;
      // The panel copy shows the same label and sub-label text as the row it was opened from.
      mainText.setText(binding.labelText.getText());
      panelBinding.subLabelText.setText(binding.subLabelText.getText());
      moreButton.setIconResource(R.drawable.chevron_down);
      moreButton.setAlpha(1);
      // Shifted 16dp left, and the 180 degree rotation below turns the down chevron into a
      // collapse arrow.
      moreButton.setTranslationX(-DensityUtils.dpToPx(moreButton.getContext(),16));

      moreButton.animate().rotation(180);
      moreButton.setContentDescription("Collapse adjustment options");
      // The colour dots are painted before the click listener is attached, using the button's
      // width if it already has one.
      updateColorBackground(colorButton);
      colorButton.setOnClickListener(new OpenPickerClickListener(colorButton, this,true));

      // Labels, type icon and colour button each shift 20dp left; hideAdjustments moves them back
      // to translationX 0.
      labelsLayout.animate()
          .setStartDelay(0)
          .setInterpolator(new DecelerateInterpolator())
          .translationX(-DensityUtils.dpToPx(labelsLayout.getContext(),20));
      imType.setImageResource(type.getIconRes());
      imType.animate()
          .setStartDelay(0)
          .setInterpolator(new DecelerateInterpolator())
          .translationX(-DensityUtils.dpToPx(imType.getContext(),20));
      colorButton.animate()
          .setStartDelay(0)
          .setInterpolator(new DecelerateInterpolator())
          .translationX(-DensityUtils.dpToPx(colorButton.getContext(),20));
      // INVISIBLE keeps the drag handle's space, so the label row keeps its layout while the
      // handle cannot be seen.
      panelBinding.typeButton.setVisibility(View.GONE);
      panelBinding.tuneButton.setVisibility(View.GONE);
      panelBinding.editButton.setVisibility(View.GONE);
      panelBinding.handleImage.setVisibility(View.INVISIBLE);
        // Starts the option list one scroll-view height below its place, then slides it to 0 after
        // 300 ms; if the scroll view has not been laid out, its height is 0 and there is no
        // visible slide.
        adjustablePanels.setTranslationY(scrollView.getHeight());
        adjustablePanels.setVisibility(View.VISIBLE);
      adjustablePanels.animate()
          .translationY(0)
          .setStartDelay(300)
          .setInterpolator(new DecelerateInterpolator())
          .setListener(null);
      panelBinding.selectorLayout.setOnClickListener(new MultiActionClickListener(9, this,panelView));
      // In the panel copy the more button gets code 0, while the row's own selector uses code 1.
      moreButton.setOnClickListener(new ActionClickListener(this,0));
      ThemeColors.applyShape(panelBinding.cardView, elementModel.shape);
      MainFragment mFragment = panelState.fragment;
      // Compact mode is read once and passed both to the section builder and to getOptions, so the
      // two agree.
      boolean pro = colorConfig.isCompact();
      boolean advanced = appManager.getSession().advanced;
      SettingsSectionBuilder elementOptions = new SettingsSectionBuilder();

      elementOptions.viewFactory=new ChipSelector.ChipSelectorBuilder(mFragment);
      elementOptions.advancedMode=advanced;
      elementOptions.compactMode=pro;
      elementOptions.changeListener=new RenameCallback(this);
      elementOptions.state=new EasingCopier(this,panelView);

      elementOptions.addItems(adjustablePanels, elementModel.getOptions(getContext(), colorConfig.isCompact()),true);
      expanded = true;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // Slide the panel in from the position of this item
    MainFragmentState state = panelState;
    final View view = binding.rootView;
    MainFragment frag = state.fragment;
    // The slide-in runs only when the scroll view is disabled, which is how hideAdjustments's
    // instant path leaves it; otherwise the new content just replaces the old in place.
    if(!((ScrollView)frag.binding.panelScrollView).isEnabled()&&((ScrollView)frag.binding.panelScrollView).getChildCount()!=0){
      View fadeView = state.fadeView;
      ElementTabs tabsContainer = frag.host.getElementTabs();
      // Tabs stay disabled and the current tab hidden while the panel covers them.
      tabsContainer.setTabsEnabled(false);
      tabsContainer.getCurrentTab().onHide();

      ((ScrollView)frag.binding.panelScrollView).scrollTo(0, 0);
      ((ScrollView)frag.binding.panelScrollView).setTranslationY(0);

      int[] topOffsets = state.topOffsets;
      Rect targetOffset = new Rect();
      RelativeLayout parent = (RelativeLayout)frag.binding.contentLayout;
      // Converts the row's drawing rect into contentLayout coordinates; a row whose top is 240px
      // below that layout's top gives targetOffset.top = 240.
      view.getDrawingRect(targetOffset);
      parent.offsetDescendantRectToMyCoords(view, targetOffset);

      // Stored so hideAdjustments can send the panel back to the row; with top = 240 the panel
      // starts at translationY 240 and reaches 0 after a 200 ms delay plus 300 ms.
      topOffsets[0] = targetOffset.top;
      ((ScrollView)frag.binding.panelScrollView).setTranslationY(targetOffset.top);
      ((ScrollView)frag.binding.panelScrollView).clearAnimation();
      ((ScrollView)frag.binding.panelScrollView).setAlpha(1);
      ((ScrollView)frag.binding.panelScrollView).setVisibility(View.VISIBLE);
      ((ScrollView)frag.binding.panelScrollView).animate()
          .setStartDelay(200L)
          .setDuration(300L)
          .setInterpolator(new DecelerateInterpolator())
          .setListener(new ShowScrollListener(state))
          .translationY(0);
      // The fade view is reset to fully opaque and then fades to 0 over 200 ms while the panel
      // rises.
      fadeView.clearAnimation();
      fadeView.setAlpha(1);
      fadeView.animate().setDuration((long) 200).setListener(null).alpha( 0);
      fadeView.setVisibility(View.VISIBLE);
    }
  }

  public final void hideAdjustments(final boolean animate) {
    // Returns early if no panel is open or the row has no fragment state, so repeated calls are
    // harmless.
    if (!expanded||panelState==null) return;
    ComplicationItemBinding panelBinding = binding;
    // Repaints the row's own colour button, since the panel may have changed the element's
    // colours.
    updateColorBackground(panelBinding.colorButton);
    MainFragmentState state = panelState;
    final MainFragment mainFragment = state.fragment;
    ScrollView scrollView = (ScrollView) mainFragment.binding.panelScrollView;

      // These lookups search the panel copy built by showAdjustments, not the row itself.
      View adjustPanel = scrollView.findViewById(R.id.control_view);
      View colorButton = scrollView.findViewById(R.id.colorButton);
      View labelsLayout = scrollView.findViewById(com.mitazo.wristwear.pujieblack.R.id.labels);
      ImageView typeImage = scrollView.findViewById(R.id.im_element_type);
      View moreButton = scrollView.findViewById(R.id.btn_more);
      adjustPanel.setVisibility(View.VISIBLE);
      // Animated: after 400 ms the options slide down one scroll-view height, the shifted views
      // return to translationX 0 and the more button fades out; the instant branch sets the same
      // end values directly.
      if (animate) {
        adjustPanel.animate()
            .setStartDelay(400)
            .setInterpolator(new AccelerateInterpolator())
            .setListener(null)
            .translationY(scrollView.getHeight());

        if (labelsLayout != null) {
          labelsLayout.animate()
              .setStartDelay(0)
              .setInterpolator(new DecelerateInterpolator())
              .translationX(0);
        }
        colorButton.animate()
            .setStartDelay(0)
            .setInterpolator(new DecelerateInterpolator())
            .translationX(0);
        if (typeImage != null) {
          typeImage.animate()
              .setStartDelay(0)
              .setInterpolator(new DecelerateInterpolator())
              .translationX(0);
        }
        moreButton.animate()
            .alpha( 0);
      } else {
        adjustPanel.setTranslationY(scrollView.getHeight());

        if (labelsLayout != null) {
          labelsLayout.setTranslationX( 0);
        }
        colorButton.setTranslationX( 0);
        if (typeImage != null) {
          typeImage.setTranslationX( 0);
        }
        moreButton.setAlpha( 0);
      }
      MainFragment frag = state.fragment;
      ElementTabs tabsContainer = frag.host.getElementTabs();
      // Tabs are disabled before either path; only the instant path below re-enables them and
      // shows the current tab.
      tabsContainer.setTabsEnabled(false);
      tabsContainer.getCurrentTab().onHide();

      ((ScrollView)frag.binding.panelScrollView).scrollTo(0, 0);
      int[] topOffsets = state.topOffsets;
      // Either way the scroll view returns to the row's top recorded by showAdjustments, so the
      // panel collapses onto its row.
      if (animate) {
        ((ScrollView)frag.binding.panelScrollView).animate()
            .setDuration(300L)
            .setInterpolator(new AccelerateInterpolator())
            .setListener(new HideScrollListener(state))
            .translationY(topOffsets[0]);
      } else {
        ((ScrollView)frag.binding.panelScrollView).setTranslationY(topOffsets[0]);
        View fadeView = state.fadeView;
        fadeView.setAlpha(0);

        ((ScrollView)frag.binding.panelScrollView).setAlpha(0);
        ((ScrollView)frag.binding.panelScrollView).setVisibility(View.GONE);

        fadeView.setAlpha( 1);

        ElementTabs tabsContainer2 = frag.host.getElementTabs();
        tabsContainer2.setTabsEnabled(true);
        if(tabsContainer2.getCurrentTab() != null) {
          tabsContainer2.getCurrentTab().onShow();
        }
        ((ScrollView)frag.binding.panelScrollView).setEnabled(false);
      }
    // Cleared as soon as the animations start, not when they finish.
    expanded = false;

    ElementSelection elem = this.elementModel;
    // Restores the row card's shape from the element, matching the shape the panel copy was given.
    if (elem != null) {
      ThemeColors.applyShape(binding.cardView, elem.shape);
    }
  }

  /** Repaints the colour button after the row's element changed (a part picked from the library). */
  public final void rebind(final View colorButton) {
    updateColorBackground(colorButton);
  }

  /**
   * Picks the colour list by the element type's ordinal, or an empty list with no element, and
   * sets a dots drawable sized to the button's width; an unlaid-out button (width 0) falls back to
   * the settings_color_button_size_main dimension.
   */
  public final void updateColorBackground(final View colorButton) {
    List<Integer> colors;
    ElementSelection elem = elementModel;
    if (elem != null) {
      ElementType2 type = elem.getElement().type;
      // Types 8 and 9 take their colours from the group's chart colours and the icon layer's fill
      switch (type.ordinal()) {
        case 8:
          colors = elem.chartStyle.getColors();
          break;
        case 9:
          // Only the layer's fill colour is used, wrapped by Arrays.asList into a fixed
          // one-element list.
          int bgC = elem.getLayerGroup().getLayer().style.fill.getColor();
          colors = Arrays.asList(bgC);
          break;
        default:
          colors = elem.getElement().style.getColors();
          break;
      }
    } else {
      // With no element bound, an empty colour list is passed to the drawable.
      colors = new ArrayList<>();
    }
    colorButton.setBackground(ShapeDrawables.createDotsDrawable(DensityUtils.toIntArray(colors),
        colorButton.getWidth() > 0 ? colorButton.getWidth() : getContext().getResources()
            .getDimensionPixelSize(R.dimen.settings_color_button_size_main)));
  }
}
