/*
 * Builds the "Tap actions" page: touch-feedback switches, an indicator section whose rows depend
 * on an assignment switch, six tap-drawer rows and six home tap-area rows. createTapItem builds
 * each tap row with a TapActionClickListener that opens the picker for its SettingKey. The
 * indicator rows are built before anything is added, because the switch's
 * IndicatorVisibilityUpdater needs references to them. They are appended later, after the
 * touch-feedback section.
 */
package app.settings2;

import android.content.Context;

import app.MultiCallback;
import app.cloud.actions.ActionHandler;
import app.listeners.CallbackDispatcher2;
import app.ui.items.BooleanSetting;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import settings.BackPressFragment;

import watchface.settings.SettingKey;

public class TapActionsSettings extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Tap actions";
    }

    @Override
    public final String getDescription() {
        return "Tap drawer, indicator & default tap actions. Touch feedback";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.gesture_tap;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        // The four location rows pass false for both flags, so their picker gets keepAppIcons and
        // includeDefaultActions false. The drawer and home rows pass true for both.
        Setting leftItem = createTapItem(SettingKey.UISettings_TapViewActionLeftIndicator, R.string.indicator_type_left_indicator, false, false);
        leftItem.iconRes = R.drawable.indicator_a;
        Setting indicatorLocated = (VoidSetting) leftItem.self;
        Setting middleItem = createTapItem(SettingKey.UISettings_TapViewActionMiddleIndicator, R.string.indicator_type_middle_indicator, false, false);
        middleItem.iconRes = R.drawable.indicator_b;
        Setting indicatorLocated2 = (VoidSetting) middleItem.self;
        Setting rightItem = createTapItem(SettingKey.UISettings_TapViewActionRightIndicator, R.string.indicator_type_right_indicator, false, false);
        rightItem.iconRes = R.drawable.indicator_c;
        Setting indicatorLocated3 = (VoidSetting) rightItem.self;
        Setting topItem = createTapItem(SettingKey.UISettings_TapViewActionTopIndicator, R.string.indicator_type_top_indicator, false, false);
        topItem.iconRes = R.drawable.indicator_d;
        Setting indicatorLocated4 = (VoidSetting) topItem.self;
        // The type row is built by hand rather than through createTapItem. It gets a summary, a
        // TaggedCallbackAdapter binder in place of the picker listener, and no formatter tied to a
        // SettingKey.
        Setting typeItem = new VoidSetting();
        typeItem.titleRes = R.string.Tap_actions_by_type;
        typeItem = (VoidSetting) typeItem.self;
        typeItem.summaryRes = R.string.Tap_actions_by_type_sub;
        VoidSetting typeAction = (VoidSetting) typeItem.self;
        typeAction.binder = new TaggedCallbackAdapter(this, 2);
        typeAction.iconRes = R.drawable.indicators;
        Setting indicatorTypeGroup = (VoidSetting) typeAction.self;

        // The switch value is true when assignment is by type, the case for which
        // OptionHelper.format2 shows the by-type string.
        Setting assignment = new BooleanSetting(new MultiCallback(this, 27), new CallbackDispatcher2(this, 25));
        assignment.titleRes = R.string.indicator_assignment;
        assignment = (BooleanSetting) assignment.self;
        // format2 never reads kind; it only reads the switch value, so this summary text does not
        // depend on the 1.
        assignment.formatter = new OptionHelper(1);
        assignment = (BooleanSetting) assignment.self;
        // The arguments must stay in left, middle, right, top, type order. When the switch is
        // true, the updater hides the first four rows and shows the last.
        assignment.observer = new IndicatorVisibilityUpdater(indicatorLocated, indicatorLocated2, indicatorLocated3, indicatorLocated4, indicatorTypeGroup);
        assignment = (BooleanSetting) assignment.self;
        assignment.iconRes = R.drawable.indicators;
        assignment = (BooleanSetting) assignment.self;
        // Visibility is set here from the current value so the page opens matching the switch.
        // These five lines must give the same states as IndicatorVisibilityUpdater.onChange. For
        // example, true hides the four location rows (8) and shows the type row (0).
        boolean assignmentByType = (Boolean) assignment.getter.get();
        indicatorLocated.setVisibility2(assignmentByType ? 8 : 0);
        indicatorLocated2.setVisibility2(assignmentByType ? 8 : 0);
        indicatorLocated3.setVisibility2(assignmentByType ? 8 : 0);
        indicatorLocated4.setVisibility2(assignmentByType ? 8 : 0);
        indicatorTypeGroup.setVisibility2(assignmentByType ? 0 : 8);
        Setting header = new StringSetting();
        header.titleRes = R.string.system_touch_feedback_header;
        items.add(header.self);
        Setting touchItem = createBooleanItem(SettingKey.UISettings_ShowTouchRipples, R.string.system_touch_feedback_reg, R.string.system_touch_feedback_reg_sub);
        touchItem.iconRes = R.drawable.tap_ripple;
        items.add(touchItem.self);
        touchItem = createBooleanItem(SettingKey.UISettings_ShowTouchMeHereRipples, R.string.system_touch_feedback, R.string.system_touch_feedback_sub);
        touchItem.iconRes = R.drawable.tap_ripple_here;
        items.add(touchItem.self);
        touchItem = createBooleanItem(SettingKey.UISettings_VibrateOnTap, R.string.system_touch_vibrate, R.string.system_touch_vibrate_sub);
        touchItem.iconRes = R.drawable.tap_vibrate;
        items.add(touchItem.self);
        header = new StringSetting();
        header.titleRes = R.string.indicator_tap_action;
        items.add(header.self);
        // The switch is added first so the rows it controls follow it. The location and type rows
        // were built above and are only appended here.
        items.add(assignment);
        items.add(indicatorLocated);
        items.add(indicatorLocated2);
        items.add(indicatorLocated3);
        items.add(indicatorLocated4);
        items.add(indicatorTypeGroup);
        header = new StringSetting();
        header.titleRes = R.string.tap_view;
        items.add(header.self);
        // Drawer rows 1 to 6 map in order to UISettings_TapViewAction1 to 6 and the tapdrawer_1 to
        // 6 icons.
        Setting tapItem = createTapItem(SettingKey.UISettings_TapViewAction1, R.string.tap_view1, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_1;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewAction2, R.string.tap_view2, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_2;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewAction3, R.string.tap_view3, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_3;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewAction4, R.string.tap_view4, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_4;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewAction5, R.string.tap_view5, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_5;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewAction6, R.string.tap_view6, true, true);
        tapItem.iconRes = R.drawable.tapdrawer_6;
        items.add(tapItem.self);
        header = new StringSetting();
        header.titleRes = R.string.default_tap_actions;
        items.add(header.self);
        // The home tap areas all share the gesture_tap icon, which is also this page's icon.
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome1, R.string.home_tap_area_1, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome2, R.string.home_tap_area_2, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome3, R.string.home_tap_area_3, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome4, R.string.home_tap_area_4, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome5, R.string.home_tap_area_5, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        tapItem = createTapItem(SettingKey.UISettings_TapViewActionHome6, R.string.home_tap_area_6, true, true);
        tapItem.iconRes = R.drawable.gesture_tap;
        items.add(tapItem.self);
        return items;
    }

    /**
     * Builds a row without adding it; callers set the icon and add it. The same target key goes to
     * both the formatter and the click listener, so each row stays tied to one key.
     */
    public final VoidSetting createTapItem(SettingKey target, int labelRes, boolean enableFirst, boolean enableSecond) {
        Setting item = new VoidSetting();
        item.titleRes = labelRes;
        item = (VoidSetting) item.self;
        item.formatter = new ActionHandler(8, this, target);
        VoidSetting tapItem = (VoidSetting) item.self;
        tapItem.binder = new TapActionClickListener(this, enableFirst, enableSecond, target);
        return tapItem;
    }
}
