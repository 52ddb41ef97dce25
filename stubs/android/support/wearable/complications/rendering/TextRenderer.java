// Stand-in for the wearable support library's android.support.wearable.complications.rendering.TextRenderer
// (not served): draws a text centred in a box, wrapped to at most a number of lines.
package android.support.wearable.complications.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextRenderer {
    private TextPaint paint = new TextPaint();
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int maxLines = 1;

    public void setPaint(TextPaint paint) {
        this.paint = paint;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void draw(Canvas canvas, Rect bounds) {
        if (bounds.width() <= 0 || text.length() == 0) {
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, bounds.width())
                .setAlignment(alignment).setMaxLines(maxLines).build();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top + Math.max(0, (bounds.height() - layout.getHeight()) / 2f));
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }
}
