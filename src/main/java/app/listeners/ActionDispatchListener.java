/*
 * Routes a view click to one action, picked by the integer kind fixed at construction, with the
 * stored target cast to the type that kind expects. Each instance is bound to one target and one
 * kind, both final, so every click on the view repeats the same action. If the target's type does
 * not match its kind, the first click throws a ClassCastException. Kinds with no case of their own
 * reach the default branch. These are 0, 12, 13, 17, 18, 20, negative values and anything above
 * 22. That branch handles a click on a layer row of the part designer, either toggling the row in
 * selection mode or opening the layer's style editor.
 */
package app.listeners;

import app.dispatch.AccountFragment;
import app.dispatch.ActivityFragmentHost;
import app.dispatch.CreateItemListener;
import app.dispatch.HostFragment;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.LocationPickerFragment;

import app.billing.AnalyticsTracker;

import app.ui.PreviewBinding;
import app.ui.loading.FontPickerFragment;
import app.ui.picker.DialogHelper;
import app.ui.pager.StylePagerAdapter;

import app.ui2.FeedbackHolder;

import app.model.RatingsModel;

import app.cloud.card.AllLinkViewHolder;
import app.cloud.card.CommentBodyHolder;
import app.cloud.card.CommentEditor;
import app.cloud.card.DesignerViewHolder;

import app.CloudFeedAdapter;

import app.drawing.NavigationHelper;

import app.fonts.ListAdapterHolder;
import app.fonts.SearchPanel;

import app.search.SearchFilter;

import app.onboarding.SubscribeFragment;


import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;



import app.shape.DrawingTool;
import app.shape.VectorLayer;

import app.designer.listeners.AddButtonHideListener;
import app.designer.listeners.ContextMenuClickListener;
import app.designer.listeners.DesignerToolClickListener;
import app.designer.listeners.EmptyEventListener;
import app.designer.listeners.GridStyleCallback;
import app.designer.listeners.LayerViewHolder;
import app.designer.listeners.ToolbarClickListener;
import app.designer.listeners.TransformClickListener;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import app.util.DensityUtils;
import app.ui.editor.ColorPanelHolder;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;



public final class ActionDispatchListener implements View.OnClickListener {

    /**
     * Selects which branch of onClick runs; it never changes after construction.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match what the branch for kind
     * casts it to, or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    public ActionDispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every branch returns right after its action, so no case falls through into the next one.
        switch (kind) {
            case 1:
                ActivityFragmentHost host = (ActivityFragmentHost) target;
                AnalyticsTracker.getInstance();
                host.getContext();
                FragmentManager childFragmentManager = host.getChildFragmentManager();
                // The comment dialog opens only when checkAccess returns true for the add-comment
                // dialog type on this host's child fragment manager; otherwise the click does
                // nothing.
                if (AnalyticsTracker.checkAccess(childFragmentManager, AnalyticsTracker.DialogType.AddComment)) {
                    FragmentActivity act = host.getActivity();
                    // The entered text goes to a CreateItemListener bound to the same host, and a
                    // CallbackDispatcher with kind 11 is passed alongside it as a second callback.
                    CreateItemListener commentListener = new CreateItemListener(host);
                    DialogHelper.showTextInput(act,
                        "Write comment",
                        "Thanks for writing a comment. Positive feedback and constructive criticism is important for the designers and makes this library worthwhile!",
                        "Comment",
                        "",
                        250,
                        new CallbackDispatcher(act, 11),
                        commentListener);
                }
                return;

            case 2:
                // The target itself is the action; it runs synchronously inside onClick.
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;

            case 3:
                AccountFragment account = (AccountFragment) target;
                account.signIn(AccountFragment.LoginProvider.Email);
                return;

            case 4:
                HostFragment hostFragment = (HostFragment) target;
                // The callback must be set before the click, since it is used without a null
                // check.
                hostFragment.callback.onClose();
                return;

            case 5:
                SubscribeFragment subscribe = (SubscribeFragment) target;
                subscribe.listener.onSubscribe();
                return;

            case 6:
                CommentBodyHolder commentHolder = (CommentBodyHolder) target;
                // The edit dialog opens only when showSheet returns true for the edit-comment
                // dialog type.
                if (commentHolder.showSheet(AnalyticsTracker.DialogType.EditComment)) {
                    Context ctx = ((MaterialCardView) commentHolder.binding.card).getContext();
                    // Unlike case 1, the input starts with the comment's current text, and the
                    // result goes to a CommentEditor for this holder.
                    String initialText = commentHolder.comment.text;
                    CommentEditor editListener = new CommentEditor(commentHolder);
                    DialogHelper.showTextInput(ctx,
                        "Edit comment",
                        "Thanks for writing a comment. Positive feedback and constructive criticism is important for the designers and makes this library worthwhile!",
                        "Comment",
                        initialText,
                        250,
                        new CallbackDispatcher(ctx, 11),
                        editListener);
                }
                return;

            case 7:
                AllLinkViewHolder linkHolder = (AllLinkViewHolder) target;
                // Passes null as the second argument, where case 8 passes the preview's tag.
                linkHolder.listener.onItemButtonClicked(linkHolder.item, null);
                return;

            case 8:
                DesignerViewHolder designerHolder = (DesignerViewHolder) target;
                CloudFeedAdapter.FeedCallbacks feedCallbacks = designerHolder.listener;
                // With no listener set, the click is ignored.
                if (feedCallbacks != null) {
                    feedCallbacks.onItemButtonClicked(designerHolder.item, ((PreviewBinding) designerHolder.binding.preview).tag);
                }
                return;

            case 9:
                Context context = (Context) target;
                // Both store-opening calls run one after the other with the same context.
                NavigationHelper.openStoreOnWatch(context);
                NavigationHelper.openStorePage(context);
                return;

            case 10:
                BaseBottomSheetDialog sheetDialog = (BaseBottomSheetDialog) target;
                // Opens the help page for the complications topic with the sheet's themed context.
                HelpIntentUtils.openUrl(
                    sheetDialog.getThemedContext(),
                    HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.Complications));
                return;

            case 11:
                LocationPickerFragment locationPicker = (LocationPickerFragment) target;
                LocationPickerFragment.LocationListener locationListener = locationPicker.locationListener;
                // The sheet is dismissed only when a listener was notified; with no listener, the
                // click leaves the sheet open.
                if (locationListener != null) {
                    locationListener.onLocationChanged();
                    locationPicker.dismissSheet();
                }
                return;

            case 14:
                FontPickerFragment fontPicker = (FontPickerFragment) target;
                // Flipping enabled and then calling updateViews keeps the views in line with the
                // filter state; without updateViews they would show the old state.
                fontPicker.filterState.enabled = !fontPicker.filterState.enabled;
                fontPicker.updateViews();
                return;

            case 15:
                ListAdapterHolder.WebFontViewHolder itemHolder = (ListAdapterHolder.WebFontViewHolder) target;
                // The first click on an unselected item only selects it; only a click on an
                // already selected item reaches the listener.
                if (!itemHolder.selected) {
                    itemHolder.select();
                    return;
                }

                ListAdapterHolder.WebFontViewHolder.OnInteractionListener itemCallback = itemHolder.listener;
                if (itemCallback != null) {
                    LinearLayout layout = itemHolder.binding.root;
                    itemCallback.onFontClicked(itemHolder.fontItem);
                }
                return;

            case 16:
                // An icon of the detail panel: its glyph is the picked icon's label.
                SearchPanel.SuggestionViewHolder suggestion = (SearchPanel.SuggestionViewHolder) target;
                suggestion.listener.onFontAction(suggestion.item, suggestion.iconView.getText().toString());
                return;

            case 19:
                // Steps advance as follows: 0 goes to 1; 1 goes to 3 after the rate callback; 2
                // goes to 4 after the feedback callback; 3 and 4 end the sequence. Any other value
                // redisplays the current step unchanged.
                FeedbackHolder feedback = (FeedbackHolder) target;
                RatingsModel rating = feedback.ratingsModel;
                int stage = feedback.step;
                if (stage == 0) {
                    feedback.step = 1;
                } else if (stage == 1) {
                    // A null ratings model skips the callback, but the step still advances.
                    if (rating != null) {
                        rating.onRateClicked.run();
                    }
                    feedback.step = 3;
                } else if (stage == 2) {
                    if (rating != null) {
                        rating.onFeedbackClicked.run();
                    }
                    feedback.step = 4;
                } else if (stage == 3 || stage == 4) {
                    feedback.finishSequence();
                    // Returning here skips showStep once the sequence has finished.
                    return;
                }
                feedback.showStep();
                return;

            case 21:
                MitazoCustomizer.MenuCallback menuCallback = (MitazoCustomizer.MenuCallback) target;
                // Reaches the enclosing customizer through outer and refreshes its preview.
                menuCallback.outer.refreshPreview();
                return;

            case 22:
                ColorPanelHolder colorPanel = (ColorPanelHolder) target;
                colorPanel.showAdjustments();
                return;

            default:
                LayerViewHolder layerHolder = (LayerViewHolder) target;
                // actionMode is static, so while it is set it applies to every layer row. A click
                // then toggles this layer's dirty3 flag and refreshes the row's selection display
                // instead of opening the style editor.
                if (LayerViewHolder.actionMode != null) {
                    layerHolder.animateButtonsHide();
                    VectorLayer vec = layerHolder.layer;
                    vec.dirty3 = !vec.dirty3;
                    layerHolder.updateSelectionMode();
                } else {
                    MitazoWatchPartDesigner.DesignerRef layerCallback = layerHolder.designerRef;
                    // Outside action mode, a row with no designer reference ignores the click.
                    if (layerCallback != null) {
                        VectorLayer vec = layerHolder.layer;
                        MitazoWatchPartDesigner designer = layerCallback.designer;

                        // A layer used as a clipping mask gets an explanatory dialog instead of
                        // the style editor.
                        if (vec.mask) {
                            DialogBuilder dialog = new MessageDialogBuilder();
                            dialog.title = "Clipping mask";
                            // Each builder step reads the builder back through self and casts it
                            // to MessageDialogBuilder. The code sets the message, then the OK
                            // button, then shows the dialog over the designer.
                            DialogBuilder dialogWithMessage = (MessageDialogBuilder) dialog.self;
                            dialogWithMessage.message = "This layer is currently used as a clipping mask for all the layers below it (in the same group). It will therefore not be rendered.\n\nTo change it's style you first need to unset it as a clipping mask from the menu of the layer.";
                            DialogBuilder dialogWithButton = (MessageDialogBuilder) dialogWithMessage.self;
                            dialogWithButton.positiveRes = R.string.keywords_ok;
                            ((MessageDialogBuilder) dialogWithButton.self).show2(designer);
                        } else {
                            // Fade(1) is Fade.IN. beginDelayedTransition makes the next visibility
                            // change on the toolbar fade instead of switching at once.
                            Fade fade = new Fade(1);
                            TransitionManager.beginDelayedTransition(designer.binding.toolbar.root, fade);
                            designer.binding.toolbar.layerActions.setVisibility(8);
                            // Keeps the designer's flag in step with the layer actions just
                            // hidden; visibility 8 is View.GONE.
                            designer.layerActionsVisible = false;
                            // The style actions start 30 dp to the right and slide back to 0 on a
                            // decelerating curve; visibility 0 is View.VISIBLE.
                            designer.binding.toolbar.styleActions.setTranslationX(DensityUtils.dpToPx(designer, 30.0F));
                            designer.binding.toolbar.styleActions.setVisibility(0);
                            designer.binding.toolbar.styleActions.animate().translationX(0.0F).setInterpolator(new DecelerateInterpolator());
                            designer.binding.toolbar.addButton.setRotation(0.0F);
                            // The add button's rotation is reset, then it shrinks to zero scale
                            // over 200 ms, with AddButtonHideListener receiving the animation's
                            // events.
                            designer.binding.toolbar.addButton.animate().scaleX(0.0F).scaleY(0.0F).setDuration(200L).setListener(new AddButtonHideListener(designer));

                            // Style fragments already in the support fragment manager are removed
                            // before the adapter gets this layer's style, shapes, palette,
                            // complication data and coordinate mapper.
                            StylePagerAdapter.removeStyleFragments(designer.getSupportFragmentManager());
                            designer.stylePagerAdapter.setLayers(
                                new EmptyEventListener(),
                                new GridStyleCallback(designer),
                                vec.style,
                                designer.binding.drawingSurface.getShapeCollection(),
                                vec,
                                designer.editorState.palette,
                                designer.binding.drawingSurface.getCurrentComplicationData(),
                                designer.binding.drawingSurface.getCoordinateMapper());

                            // The adapter is set again and notified so the pager builds its pages
                            // from the new layer data; the offscreen limit of 5 keeps up to five
                            // pages on each side of the current one alive.
                            designer.binding.stylePager.setAdapter(designer.stylePagerAdapter);
                            designer.binding.stylePager.setOffscreenPageLimit(5);
                            designer.stylePagerAdapter.notifyDataSetChanged();
                            // The pager starts 200 dp below its resting place and slides up;
                            // setListener(null) drops any listener left from an earlier animation
                            // on this view.
                            designer.binding.stylePager.setTranslationY(DensityUtils.dpToPx(designer, 200.0F));
                            designer.binding.stylePager.setVisibility(0);
                            designer.binding.stylePager.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator()).setListener(null);
                            // The drawing tools are hidden while the four style-mode buttons are
                            // shown, and each button gets a fresh listener bound to this designer.
                            designer.binding.toolbar.drawingTools.setVisibility(8);
                            designer.binding.toolbar.transformButton.setVisibility(0);
                            designer.binding.toolbar.optionsButton.setVisibility(0);
                            designer.binding.toolbar.menuButton.setVisibility(0);
                            designer.binding.toolbar.toolButton.setVisibility(0);
                            designer.binding.toolbar.transformButton.setOnClickListener(new TransformClickListener(designer, 2));
                            designer.binding.toolbar.optionsButton.setOnClickListener(new ToolbarClickListener(designer, 4));
                            designer.binding.toolbar.menuButton.setOnClickListener(new ContextMenuClickListener(designer, 3));
                            designer.binding.toolbar.toolButton.setOnClickListener(new DesignerToolClickListener(designer, 4));
                            // No drawing tool is active while styling, and the transform button is
                            // highlighted as the starting choice.
                            designer.binding.drawingSurface.setCurrentDrawingTool(DrawingTool.NONE);
                            designer.highlight(designer.binding.toolbar.transformButton);
                        }
                    }
                }
                return;
        }
    }
}
