package app.watchface;

import android.content.Context;
import android.util.AttributeSet;

import com.mitazo.wristwear.pujieblack.view.CanvasImageView;

/**
 * The still image of a watch face that a preview shows in place of the live drawing (cards,
 * details, the Tasker editor); a drawing listener may draw over it.
 */
public class ImageWatchView extends CanvasImageView {
    /** The scale the face image is drawn at. */
    public float scale = 1.0f;
    /** Height over width of the watch shape the image shows. */
    public float aspectRatio = 1.0f;

    public ImageWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (Float.compare(this.aspectRatio, aspectRatio) != 0) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
