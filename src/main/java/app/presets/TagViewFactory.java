/*
 * Builds a single-line, centered TextView styled as a tag, with a fixed background, padding, text
 * color, size and medium sans-serif typeface, ready to add to a layout.
 */
package app.presets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;

import app.calendar.ThemeColors;
import app.util.DensityUtils;

public final class TagViewFactory
{
	/** Creates a text view with tag background. */
	public static TextView
	createTagView ( Context context, String text )
	{
		TextView view = new TextView ( context );

		view.setBackgroundResource ( R.drawable.tag_background_disabled );

		// The generated id gives each new tag its own view id, even when several tags are created.
		view.setId ( View.generateViewId() );
		view.setText ( text );
		view.setSingleLine ( true );

		view.setGravity ( Gravity.CENTER );
		// The dp values become pixels for this screen's density: 14 dp on the left and right and
		// 10 dp on the top and bottom.
		int pad1 = (int) ( DensityUtils.dpToPx ( context, 14 ) );
		int pad2 = (int) ( DensityUtils.dpToPx ( context, 10 ) );
		view.setPadding ( pad1, pad2, pad1, pad2 );
		view.setTextColor ( ThemeColors.resolveColor ( context, R.attr.colorOnSurface ) );
		
		// A dip unit keeps the text at 14 dp, so the user's font scale does not change it.
		view.setTextSize ( TypedValue.COMPLEX_UNIT_DIP, 14 );
		view.setTypeface ( Typeface.create ( "sans-serif-medium", Typeface.NORMAL ) );

		return view;
	}
}
