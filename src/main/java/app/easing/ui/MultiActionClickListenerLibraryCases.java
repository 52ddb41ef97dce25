// MultiActionClickListener.java's cases 4, 6, 7 and 10 and up, moved here verbatim (kept inside a comment): no caller constructs these kinds (kind 6 only app.stepper.StyleLoadCallback, which nothing constructs and whose ActionEditor exists nowhere), and they name classes that exist nowhere (HostWrapper, StateHolder, ActionInfo, PagerController, ElementCache, ChipSelector.Actions); with their imports.
/*
import app.host.ActionInfo;
import app.host.HostWrapper;
import app.shape.ElementCache;
import app.ui.pager.PagerController;
import app.ui.state.StateHolder;

            case 4:
                ((View) this.target).setVisibility(8);
                ActivityFragmentHost activityFragmentHost = (ActivityFragmentHost) ((HostWrapper) this.argument).host;
                // The name is blanked before upload, so the settings are sent without a name.
                activityFragmentHost.settings.name = "";
                CloudRepository.INSTANCE.upload(((LinearLayout) activityFragmentHost.container.layout.root).getContext(), activityFragmentHost.source.getKey(), activityFragmentHost.settings, null, false, null, new SuccessCallback(19));
                return;
            case 6:
                ChipSelector.Actions.perform(((ChipSelector) this.target).parent.host, (String) this.argument);
                return;
            case 7:
                StateHolder stateHolder = (StateHolder) this.target;
                BaseBottomSheetDialog textHelpDialog = new TextHelpUtils();
                Object value = stateHolder.value;
                ActionInfo actionInfo = (ActionInfo) this.argument;
                ShapeDocument document = stateHolder.document;
                textHelpDialog.resultListener = new ResultCallback(document, value, actionInfo, 10);
                ((TextHelpUtils) textHelpDialog.self).show(stateHolder.host.fragment.getChildFragmentManager(), "");
                return;
            // Kinds 10 and up all open the cache entry in Ask mode.
            default:
                PagerController.Mode mode = PagerController.Mode.Ask;
                ((PagerController) this.target).open((ElementCache.CacheEntry) this.argument, mode);
                return;
*/
