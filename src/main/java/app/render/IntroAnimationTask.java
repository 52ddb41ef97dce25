package app.render;

import android.view.animation.OvershootInterpolator;

import actions.SourceTypes;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/**
 * One runnable shared by two intro actions, chosen by mode: 0 plays the entrance animation, and
 * any other value opens the customizer.
 */
public final class IntroAnimationTask implements Runnable {
    public final int mode;
    public final MitazoIntro intro;

    public IntroAnimationTask(MitazoIntro mitazoIntro, int mode) {
        this.mode = mode;
        this.intro = mitazoIntro;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                MitazoIntro mitazoIntro = this.intro;
                // The staggered start delays of 300, 400 and 500 ms fade in the title, subtitle
                // and button one after another while the 600 ms logo overshoot plays.
                mitazoIntro.binding.frame.animate().translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(600L).setInterpolator(new OvershootInterpolator());
                // The background scale uses the default animation duration and starts at the same
                // time as the logo.
                mitazoIntro.binding.imageOne.animate().scaleY(1.0f).scaleX(1.0f);
                mitazoIntro.binding.contentLayout.animate().alpha(1.0f).setDuration(500L).setStartDelay(300L);
                mitazoIntro.binding.secondCardView.animate().alpha(1.0f).setDuration(500L).setStartDelay(400L);
                mitazoIntro.binding.cardView.animate().alpha(1.0f).setDuration(500L).setStartDelay(500L);
                return;
            default:
                MitazoIntro introScreen = this.intro;
                // If the button has been detached, for example because the screen was left, the
                // launch is skipped silently.
                if (introScreen.binding.cardView.isAttachedToWindow()) {
                    // The transition name must match the one the customizer expects so the shared
                    // element animates between the screens.
                    introScreen.binding.cardView.setTransitionName(introScreen.getString(R.string.transition_button));
                    MitazoCustomizer.LaunchOptions options = new MitazoCustomizer.LaunchOptions();
                    // This launch comes from the intro's selector.
                    options.SourceOfOpeningCode = SourceTypes.SELECTOR;
                    MitazoCustomizer.launch(introScreen, options);
                    return;
                }
                return;
        }
    }
}
