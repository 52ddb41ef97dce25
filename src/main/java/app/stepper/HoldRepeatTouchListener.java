/*
 * Drives press-and-hold stepping for a ValueStepper's increase and decrease buttons. A down event
 * marks the button pressed, takes one immediate step and posts the matching runnable after 500 ms.
 * While its button stays pressed, that runnable steps again, and each step reposts it after 33 ms.
 * The speed field grows by one every second step and is reset to 5 on each down. An up event
 * clears the pressed state and removes both runnables, which ends the loop.
 */
package app.stepper;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that triggers the hold-to-repeat increments.
 */
public final class HoldRepeatTouchListener implements View.OnTouchListener {

    /**
     * Checks the pressed state before stepping, so a run that fires after release does nothing.
     */
    public final Runnable increaseRunnable = new Runnable() {

        @Override
        public void run() {
            if (stepper.views.increaseButton.isPressed()) {
                // Passes the current speed field, which stepValue may raise only after using the
                // passed value.
                stepValue(stepper.views.increaseButton, 33, speed);
            }
        }
    };

    public final Runnable decreaseRunnable = new Runnable() {

        @Override
        public void run() {
            if (stepper.views.decreaseButton.isPressed()) {
                stepValue(stepper.views.decreaseButton, 33, speed);
            }
        }
    };

    public final ValueStepper stepper;

    /**
     * The finger held speed multiplier
     */
    public int speed;

    /**
     * Counts repeated steps; every second one raises the speed.
     */
    public int repeatTicks;

    public HoldRepeatTouchListener(ValueStepper stepper) {
        this.stepper = stepper;

        speed = 5;
        repeatTicks = 0;
    }

    /**
     * @param button clicked view to get current state
     * @param mills repeat interval of post delay in mills
     * @param speed finger speed multiplier
     */
    public final void stepValue(View button, int mills, int speed) {
        float displayValue = stepper.value;
        float direction = (button == stepper.views.decreaseButton) ? -1.0f : 1.0f;

        // With ticks reset to 0 on down, the first call leaves the speed at 5 and the second
        // raises it to 6.
        repeatTicks++;

        if (repeatTicks > 1) {
            this.speed++;
            repeatTicks = 0;
        }

        // Uses the speed parameter, not the field. A hold moves by 1, 5, 6, 6, 7, 7 steps, and so
        // on, each multiplied by stepSize.
        float newValue = displayValue + speed * direction * stepper.stepSize;

        // Reaching a bound sets the value to that bound and does not repost, so repeating stops
        // there.
        if (stepper.hasMax && newValue > stepper.maxValue) {
            stepper.setValue(stepper.maxValue);
        } else if (stepper.hasMin && newValue < stepper.minValue) {
            stepper.setValue(stepper.minValue);
        } else {
            stepper.setValue(newValue);

            if (button.isPressed()) {
                Handler handler = stepper.handler;

                // Clearing both runnables before posting keeps at most one repeat pending.
                handler.removeCallbacks(increaseRunnable);
                handler.removeCallbacks(decreaseRunnable);

                handler.postDelayed(button == stepper.views.increaseButton
                        ? increaseRunnable : decreaseRunnable, mills);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.performClick();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                view.setPressed(true);

                // Reset speed
                this.speed = 5;
                this.repeatTicks = 0;

                // Trigger first step instantly
                stepValue(view, 500, 1);

                return true;
            }

            case MotionEvent.ACTION_UP -> {
                view.setPressed(false);

                // Stop pending repeats
                Handler handler = stepper.handler;

                handler.removeCallbacks(increaseRunnable);
                handler.removeCallbacks(decreaseRunnable);

                return true;
            }
        }

        // Other actions are not consumed.
        return false;
    }
}
