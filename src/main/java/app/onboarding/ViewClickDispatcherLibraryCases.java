// Lines of app.onboarding.ViewClickDispatcher that no caller in the tree reaches (moved verbatim; kept lines, not built).
/*
import app.listeners.PendingAction;
import app.stepper.SettingsPage;
// ---- onClick kind 2, multi-select branch (kind-2 dispatchers are attached only by single-select selectors)
                    PendingAction action = selector.clickAction;
                    if (action != null) {
                        SettingsPage.Actions.openTag(((SettingsPage) action.owner).binding.root, (String) action.value);
                    }
*/
