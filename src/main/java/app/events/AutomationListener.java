package app.events;

import app.automation.AutomationValue;
import app.colorpicker.Designer;

/** Told when a value's automation is set or cleared (null); the action editor reports it. */
public interface AutomationListener extends Designer.ActionEditor.ActionListener {

    void onAutomationChanged(AutomationValue automation);

    @Override
    default void onActionChanged(AutomationValue value) {
        onAutomationChanged(value);
    }
}
