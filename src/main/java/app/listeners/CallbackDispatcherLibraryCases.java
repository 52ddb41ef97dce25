// CallbackDispatcher's cases no caller constructs a kind for (4 toggle items, selection sheet, 22 start options, clear-text dialog).
/*
// Tapping a ToggleItem adds it to the selection if absent or removes it if present, so a second
// tap undoes the first. Values that are not ToggleItem are ignored.
case 4:
{ ActionHandler owner=(ActionHandler)target; if(value instanceof ToggleItem) { ToggleItem item=(ToggleItem)value; ArrayList selected=owner.selectedItems; if(selected.contains(item)) { selected.remove(item); } else { selected.add(item); } owner.updateList(); } }
break;
default:
{ SelectionSheet owner=(SelectionSheet)target; owner.select((SelectionSheet.Choice)value); }
// Ordinal 0 gets the plus icon with "A blank watch face", and ordinal 1 gets the watch icon with
// "Your last design". Any other ordinal gets the bug icon and the enum's own name.
case 22:
{ OptionRowBinding binding=(OptionRowBinding)holder; ListItemController.ResultData choice=(ListItemController.ResultData)item; ListItemController owner=(ListItemController)target; int ordinal=choice.ordinal(); int icon=ordinal!=0 ? ordinal!=1 ? R.drawable.bug_outline : R.drawable.outline_watch_24 : R.drawable.plus; int ordinal1=choice.ordinal(); String text=ordinal1!=0 ? ordinal1!=1 ? choice.toString() : "Your last design" : "A blank watch face"; ActionDispatcher action=new ActionDispatcher(3, owner, choice); binding.title.setText(text); binding.icon.setImageResource(icon); ViewClickDispatcher click=new ViewClickDispatcher(action, 13); binding.root.setOnClickListener(click); }
break;
default:
{ String item=(String)result; ClearTextDialog owner=(ClearTextDialog)target; owner.textCallback.onText(item); }
import app.common.ToggleItem;
import app.dispatch.ActionDispatcher;
import app.dispatch.ActionHandler;
import app.easing.ui.ClearTextDialog;
import app.easing.ui.ListItemController;
import app.easing.ui.SelectionSheet;
import app.ui.OptionRowBinding;
// Reports an error with an empty message through the load callback.
case 6:
{ var callback=(CloudRepository.LoadCallback)target; var ex=new Exception(""); callback.callback.onError(ex.getMessage()); }
break;
import app.cloud.CloudRepository;
*/
