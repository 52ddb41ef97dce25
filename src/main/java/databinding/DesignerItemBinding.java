package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

/** One designer row of the designer search (view_holder_designer_item). */
public final class DesignerItemBinding implements ViewBinding {

    /** The small label over the name. */
    public static final class LabelBinding {
        public final View text;

        public LabelBinding(View text) {
            this.text = text;
        }
    }

    public final LinearLayout root;
    public final CircleOutlineImageView avatar;
    public final LabelBinding label;
    public final TextPairBinding details;

    public DesignerItemBinding(LinearLayout root) {
        this.root = root;
        this.avatar = root.findViewById(R.id.avatar);
        this.label = new LabelBinding(root.findViewById(R.id.label_text));
        this.details = new TextPairBinding(root.findViewById(R.id.title), root.findViewById(R.id.subtitle));
    }

    public static DesignerItemBinding inflate(LayoutInflater inflater) {
        return new DesignerItemBinding((LinearLayout) inflater.inflate(R.layout.view_holder_designer_item, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
