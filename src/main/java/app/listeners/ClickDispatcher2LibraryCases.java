// ClickDispatcher2's kinds no caller constructs (10 gradient stop, 11 clear text, 12 loading reload, 18 stepper editor, default licences page).
/*
case 10:
{ GradientDesignerView gradient=(GradientDesignerView)((GradientPickerFragment)target).binding.gradientView; GradientDesignerView.ColorStop stop=gradient.new ColorStop(-7829368, 0.5F, 1.0F); ArrayList stops=gradient.stops;
// the new stop goes into the middle of the widest gap: before the first stop, between two stops or after the last one
float gap=((GradientDesignerView.ColorStop)stops.get(0)).position; int gapIndex=-1; for(int i=0;i<stops.size()-1;i++) { float distance=Math.abs(((GradientDesignerView.ColorStop)stops.get(i)).position-((GradientDesignerView.ColorStop)stops.get(i+1)).position); if(distance>gap) { gapIndex=i; gap=distance; } } float endGap=Math.abs(1.0F-((GradientDesignerView.ColorStop)ListHelper.getFromEnd(stops, 1)).position); if(endGap>gap) { gapIndex=stops.size()-1; gap=endGap; } if(gapIndex==-1) { stop.position=gap/2.0F; } else { stop.position=gap/2.0F+((GradientDesignerView.ColorStop)stops.get(gapIndex)).position; } stops.add(stop); gradient.selectStop(stop); gradient.onStopsChanged(); }
break;
case 11:
{ ClearTextDialog owner=(ClearTextDialog)target; DialogHelper.showYesNoDialog(owner.getThemedContext(),  "Clear",  "Are you sure you want to clear the " + ((TextView) owner.binding.header.title).getText().toString().toLowerCase()+"?",new ClearTextDialogListener(owner)); }
break;
case 12:
LoadingUtils.reload(((LoadingState)target).host);
break;
case 18:
{ ValueStepper owner=(ValueStepper)target; if(owner.valueModel!=null) { owner.valueModel.showEditor(owner.views.icon.getContext()); } }
break;
default:
{ AboutActivity about=(AboutActivity)target; DialogHelper.showWebPage(about, HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.Licenses), "Licenses"); }
import app.stepper.ValueStepper;
import app.easing.ui.ClearTextDialog;
import app.easing.ui.ClearTextDialogListener;
import app.easing.ui.GradientPickerFragment;
import app.settings2.ListHelper;
import app.ui.loading.LoadingState;
import app.ui.loading.LoadingUtils;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;
import android.widget.TextView;
import java.util.ArrayList;
import com.mitazo.wristwear.pujieblack.AboutActivity;
import app.ui.picker.ContextAwareCallback;
*/
