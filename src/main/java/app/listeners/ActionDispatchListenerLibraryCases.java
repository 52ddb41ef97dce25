// ActionDispatchListener's library-internal case: MaterialDatePicker's input-mode toggle (case 20); and the kinds no caller constructs: 0, 12, 13, 17, 18.
/*
import com.google.android.material.datepicker.q_2;

            case 20:
                q_2 datePicker = (q_2) target;
                datePicker.d0.setEnabled(datePicker.F().n0());
                datePicker.b0.toggle();
                // Q flips between 0 and 1; any value other than 1 becomes 1.
                datePicker.Q = datePicker.Q != 1 ? 1 : 0;
                datePicker.J(datePicker.b0);
                datePicker.I();
                return;
            case 0:
                ComplicationType2 complicationType = (ComplicationType2) target;
                complicationType.onActionClicked();
                return;

            case 12:
                ScriptEditorFragment scriptEditor = (ScriptEditorFragment) target;
                // A null result means the script did not compile, so nothing runs and no dialog is
                // shown.
                Scriptable scriptable = scriptEditor.compileScript(scriptEditor.binding.scriptInput.getText().toString(), true, false);
                if (scriptable != null) {
                    DataItem globalData = BuiltinFunctions.globalData;
                    Object scriptResult = ScriptExecutor.execute(scriptable, globalData, null);
                    // Only an object result is described; other result types are dropped without
                    // feedback.
                    if (scriptResult instanceof NativeObject) {
                        NativeObject resultObject = (NativeObject) scriptResult;
                        scriptEditor.requireContext();
                        String json = app.ads.Designer.objectToString(resultObject, 0);
                        String description = DataItem.describe(scriptEditor.requireContext(), json);
                        TagHelpFragment tagHelp = new TagHelpFragment();
                        tagHelp.data = globalData;
                        tagHelp.text = description;
                        tagHelp.listener = new ComplicationItemBinder(scriptEditor);
                        ((TagHelpFragment) tagHelp.dialog).show(scriptEditor.getChildFragmentManager(), "");
                    }
                }
                return;

            case 13:
                LoadingTask loadingTask = (LoadingTask) target;
                LoadingFragment loadingFragment = loadingTask.fragment;
                // The status is reset before the task is scheduled, and the follow-up runs 2000 ms
                // (2 s) later on the container's view.
                loadingFragment.setStatus("", true);
                ContainerView container = (ContainerView) loadingFragment.binding.container;
                Runnable delayedTask = new DispatchRunnable(loadingTask, 5);
                container.root.postDelayed(delayedTask, 2000L);
                return;

            case 17:
                TapActionPickerDialog tapActionPicker = (TapActionPickerDialog) target;
                tapActionPicker.binding.editTxtSearch.setText("");
                return;

            case 18:
                LibraryFragment library = (LibraryFragment) target;
                ScreenMetrics hostActivity = (ScreenMetrics) library.getActivity();
                Intent intent = new Intent(hostActivity, CloudActivity.class);
                // The extra marks that the cloud screen was opened from the main screen; request
                // code 10 identifies its result on return.
                intent.putExtra("MitazoBlack.FromMain", true);
                hostActivity.startActivityForResult(intent, 10);
                return;

import app.dispatch.DispatchRunnable;
import app.easing.ui.ComplicationItemBinder;
import app.easing.ui.ScriptEditorFragment;
import app.easing.ui.TagHelpFragment;
import app.ui.ContainerView;
import app.ui.loading.LoadingFragment;
import app.ui.loading.LoadingTask;
import app.tapaction.ui.TapActionPickerDialog;
import app.scripting.BuiltinFunctions;
import app.scripting.DataItem;
import app.ads.ColorParser;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import app.easing.ui.ComplicationListFragment;
import app.ui.picker.OptionListener;
import androidx.recyclerview.widget.RecyclerView;
*/
