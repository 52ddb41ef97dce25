package app.stepper;

import app.onboarding.ResultCallback;

/**
 * Holds the current selection.
 */
public final class ItemSelectionHolder {

/** The current selection indicator */
public ResultCallback selection;

}
