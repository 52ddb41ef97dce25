/*
 * A list row layout that finds its icon child after inflation and keeps it in iconView.
 */
package com.mitazo.wristwear.pujieblack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;

public class WearableListItemLayout extends LinearLayout {
  public View iconView;



  public WearableListItemLayout(Context context) {
    this(context, null, 0);
  }

  public WearableListItemLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    iconView = findViewById(R.id.icon);
    // If the row has no child with the icon id, the icon_font child is used, and iconView can
    // still be null when neither is present.
    if (iconView == null) {
      iconView = findViewById(R.id.icon_font);
    }
    TextView nameView = (TextView) findViewById(R.id.name);

    View textsView = findViewById(R.id.texts);
  }
}
