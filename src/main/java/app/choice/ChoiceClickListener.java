package app.choice;

import android.content.DialogInterface;

/**
 * Told which row of a single-choice list dialog was tapped.
 */
public interface ChoiceClickListener {
    void onClick(DialogInterface dialog, int which);
}
