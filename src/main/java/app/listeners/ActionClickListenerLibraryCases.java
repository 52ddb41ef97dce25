// ActionClickListener's cases no caller constructs a kind for (2 image crop reset, 3 script data item details, 8 action editor).
/*
            case 2 -> {
                ImageCropFragment s = (ImageCropFragment) target;
                // Auto zoom is off while the crop rect is reset to the full image and turned back
                // on at the end, so the reset does not trigger a zoom.
                s.binding.cropImageView.setAutoZoomEnabled(false);
                s.binding.cropImageView.setCropRect(new Rect(0, 0, s.binding.cropImageView.getImageWidth(), s.binding.cropImageView.getImageHeight()));

                // Falls back to the first chip if Rectangle is not among the selector values.
                int selectedIndex = 0;
                ImageCropFragment.CropShape selected = ImageCropFragment.CropShape.Rectangle;

                for (int i = 0; i < ((TagSelectorView) payload).values.length; i++) {
                    Object value = ((TagSelectorView) payload).values[i];
                    // Compared by reference, which is enough because the values are enum
                    // constants.
                    if (value == selected)
                        selectedIndex = i;
                }

                View v = ((TagSelectorView) payload).flowLayout.getChildAt(selectedIndex);
                // Clicking the chip runs its own listener, so the crop shape and chip state are
                // updated through the normal path.
                if (v instanceof CompoundButton)
                    ((CompoundButton) v).performClick();

                s.binding.cropImageView.setAutoZoomEnabled(true);
            }
            case 3 -> {
                ScriptDataFragment fragment = (ScriptDataFragment) target;
                DataItem item = (DataItem) payload;
                // Items that do not show details ignore the click.
                if (item.showsDetails) {
                    // The data object is built from the fragment's current state rather than
                    // evaluated, and shown as its JSON text.
                    if (item == BuiltinFunctions.dataObject) {
                        NativeObject object = fragment.buildDataObject();
                        Context context = fragment.requireContext();
                        fragment.requireContext();
                        String text = DataItem.buildDescription(context, ScriptJson.objectToString(object, 0));
                        TagHelpFragment dialog = new TagHelpFragment();
                        dialog.dataItem = item;
                        dialog.text = text;
                        dialog.onClose = new MultiCallback(fragment, 20);
                        ((TagHelpFragment) dialog.self).show(fragment.getChildFragmentManager(), "");
                    } else {
                        // Evaluated with no arguments; with parameters the result must be a
                        // NativeObject, otherwise the cast fails.
                        Object result = ScriptEvaluator.evaluate(fragment.requireContext(), item, null);
                        HashMap<String, DataItem.Parameter> parameters = item.parameters;
                        if (parameters != null && parameters.size() > 0) {
                            TagHelpFragment dialog = new TagHelpFragment();
                            dialog.dataItem = item;
                            dialog.dataObject = (NativeObject) result;
                            dialog.onClose = new BackgroundRenderer(fragment, 25);
                            ((TagHelpFragment) dialog.self).show(fragment.getChildFragmentManager(), "");
                        } else {
                            String text;
                            if (result instanceof NativeObject) {
                                fragment.requireContext();
                                text = ScriptJson.objectToString((NativeObject) result, 0);
                            } else if (result instanceof NativeArray) {
                                NativeArray array = (NativeArray) result;
                                fragment.requireContext();
                                text = ScriptJson.arrayToString(array, 0);
                            } else {
                                // A null result is shown as the text "empty".
                                text = result != null ? result.toString() : "empty";
                            }
                            TagHelpFragment dialog = new TagHelpFragment();
                            dialog.dataItem = item;
                            dialog.text = text;
                            dialog.onClose = new ScriptDialogAction(fragment, 21);
                            ((TagHelpFragment) dialog.self).show(fragment.getChildFragmentManager(), "");
                        }
                    }
                }
            }
            case 8 -> {
                // The editor is opened with the chip selector's context, not the clicked view's.
                Context context = ((ChipSelector) this.target).binding.root.getContext();
                ActionEditor ae = (ActionEditor) this.payload;
                ae.showEditor(context);
            }
import app.MultiCallback;
import app.easing.ui.ImageCropFragment;
import app.easing.ui.ScriptDataFragment;
import app.editor.EditorPanel.ActionEditor;
import app.scripting.BuiltinFunctions;
import app.scripting.runtime.ScriptEvaluator;
import app.scripting.runtime.ScriptJson;
import android.graphics.Rect;
import android.widget.CompoundButton;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
*/
