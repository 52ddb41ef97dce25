/*
 * One class with two roles, chosen by which interface method is called, and each role casts the
 * four untyped fields differently. As a draw listener, it sizes the ScreenMetrics in holder to the
 * canvas and draws the chart style of the ElementSelection in callback through the ViewportMapper
 * in field. As a setting getter, it reads an int from the SharedPreferences in callback under the
 * SettingKey's string, using the key's default from PrefsUtil, and maps it through the Formatter
 * in holder. Any field holding the wrong type fails with ClassCastException.
 */
package app.easing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import app.forecast.PrefsUtil;
import settings.BackPressFragment;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import app.shape.ChartStyle;
import app.shape.ElementSelection;
import app.ui.ElementListItemBinding;
import app.ui.items.Setting;
import watchface.settings.SettingKey;

import java.time.ZonedDateTime;


public final class ValueCallbacks implements SimpleShapeView.DrawListener, Setting.Getter {
    public final Object holder;
    public final Object callback;
    public final Object mapper;
    public final Object field;

    public ValueCallbacks(Object holder, Object callback, Object mapper, Object field) {
        this.holder = holder;
        this.callback = callback;
        this.mapper = mapper;
        this.field = field;
    }

    @Override
    public final void draw(Canvas sheet) {
        int width = sheet.getWidth();
        int height = sheet.getHeight();
        ((ScreenMetrics)this.holder).setSize(width, height);
        ChartStyle rawDefault = ((ElementSelection)this.callback).chartStyle;
        Context rawStatus = ((ElementListItemBinding)this.mapper).shapeView.getContext();
        ZonedDateTime.now();
        rawDefault.draw(rawStatus, sheet, (ViewportMapper)this.field, 1.0f, 255, null, false);
    }

    @Override
    public final Object get() {
        SettingKey k = (SettingKey)this.mapper;
        String str = k.toString();
        Context rawDefault = (Context)this.field;
        int cat = PrefsUtil.getDefaultInt(rawDefault, k);
        // A missing key yields the default from PrefsUtil; the int read is then used as the index
        // passed to enumAt.
        int index = ((SharedPreferences)this.callback).getInt(str, cat);
        return ((BackPressFragment.Formatter)this.holder).enumAt(index);
    }

}
