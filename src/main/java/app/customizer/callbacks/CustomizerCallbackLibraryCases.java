// CustomizerCallback's Rhino-internal case (ContextAction.run through the shell's Global; no job reaches it), moved here with its imports.
/*
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.tools.shell.Global;

    @Override
    public Object run(Context arg13) {
        return Global.d((Global) target, arg13);
    }

// onResult's case 4 (applies a picked element to a settings row's item): no caller builds mode 4 and
// its ItemHolder type exists nowhere; moved here with its imports.
import app.async.TaskRunnable;
import app.stepper.SettingsSectionBuilder;
import app.ui.items.ItemHolder;

            case 4:
                ElementSelection value2 = (ElementSelection) value;
                MultiTaskCallback wrapper = (MultiTaskCallback)target;
                SettingsSectionBuilder callback = (SettingsSectionBuilder) wrapper.arg1;
                ItemHolder vdoc = (ItemHolder) wrapper.arg2;
                TaskRunnable doBackgroundTask = (TaskRunnable) wrapper.arg3;
                // The order matters: apply the selection, invalidate the state, notify, then run
                // the background task with the new elements.
                vdoc.config.elements.apply(value2);
                callback.state.invalidate();
                callback.notifyChanged();
                doBackgroundTask.run();
                break;
*/
