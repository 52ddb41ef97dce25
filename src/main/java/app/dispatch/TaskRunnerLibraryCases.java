// TaskRunner's kinds no caller constructs (0, 3, 4, 16).
/*
            case 0: {
                PresetManager.LoadCallback callback = (PresetManager.LoadCallback) first;
                // getClass() here and in later cases only forces a NullPointerException when the
                // reference is null; its result is unused.
                callback.getClass();
                ((ProgressDialogBuilder) second).dismissDialog();
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a finishing window.
                callback.owner.owner.owner.getActivity().finish();
                break;
            }
            case 3: {
                CloudItemListController controller = (CloudItemListController) first;
                controller.resultListener.onResult((CloudItemListController.ResultData) second);
                controller.dismiss();
                break;
            }
            case 4: {
                SearchTextWatcher watcher = (SearchTextWatcher) first;
                FontPickerFragment fragment = watcher.fragment;
                FontManager.FontQuery query = fragment.query;
                String oldText = query.text;
                String newText = (String) second;
                // The old text must be read before it is replaced; results refresh only on a real
                // change. A null old text throws here.
                boolean contentEquals = oldText.contentEquals(newText);
                query.text = newText;
                if (!contentEquals) {
                    fragment.refreshResults();
                }
                break;
            }
            case 16: {
                SerialQueue.Task queueTask = (SerialQueue.Task) first;
                Runnable task = (Runnable) second;
                queueTask.getClass();
                try {
                    task.run();
                } finally {
                    // The next queued task is scheduled even if this one throws, so one failure
                    // cannot stall the queue.
                    queueTask.scheduleNext();
                }
                break;
            }
import app.concurrent.SerialQueue;
import app.forecast.FontManager;
import app.dialog.ProgressDialogBuilder;
import app.ui.loading.FontPickerFragment;
import app.ui.loading.SearchTextWatcher;
import app.lists.CloudItemListController;
*/
