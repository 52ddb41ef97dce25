package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

/**
 * App animation listener filed under this name: kind 11 takes CloudActivity's splash away once it
 * has faded out.
 */
public final class d_2 extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 11) {
            ((CloudActivity) target).binding.splash.setVisibility(View.GONE);
        }
    }
}
