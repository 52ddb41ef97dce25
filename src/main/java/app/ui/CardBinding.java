package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.Callback2;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card layout with six images. The images are told apart only by the order of the
 * arguments.
 */
public final class CardBinding implements Callback2 {
    public final ConstraintLayout rootLayout;
    public final TextView firstText;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final FrameLayout frameLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final TextView secondText;
    public final LinearLayout linearLayout;

    /**
     * Arguments are stored in the same order they are declared.
     */
    public CardBinding(ConstraintLayout constraintLayout, TextView textView, MaterialCardView materialCardView, MaterialCardView materialCardView2, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView2, LinearLayout linearLayout) {
        this.rootLayout = constraintLayout;
        this.firstText = textView;
        this.firstCard = materialCardView;
        this.secondCard = materialCardView2;
        this.frameLayout = frameLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.fifthImage = imageView5;
        this.sixthImage = imageView6;
        this.secondText = textView2;
        this.linearLayout = linearLayout;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
