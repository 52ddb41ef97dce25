package app.widgets;

import app.stepper.ChipSelector;

/**
 * Told each change of a settings row's switch (the row's ChangeListener).
 */
public interface SwitchListener extends ChipSelector.ChangeListener {
}
