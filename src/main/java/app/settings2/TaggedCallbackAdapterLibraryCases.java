// Members of app.settings2.TaggedCallbackAdapter whose targets no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.shape.ComplicationSlot2;
import com.mitazo.wristwear.pujieblack.HealthConnectRationalActivity;
// ---- TaggedCallbackAdapter.onDismissed
  @Override
  public void onDismissed() {
    // Target must be a HealthConnectRationalActivity; dismissing the sheet ends the activity.
    HealthConnectRationalActivity activity = (HealthConnectRationalActivity) this.target;
    activity.finish();
  }
// ---- TaggedCallbackAdapter.set case 19
      case 19:
        Float f = (Float) value;
        ComplicationSlot2 s = (ComplicationSlot2) target;
        s.setValue(f);
        break;
import app.ads.EventBus;
import app.automation.Automation;
import app.events.AutomationListener;
import app.forecast.Data;
// ---- get() and onAutomationChanged
  @Override
  public Object get() {
    switch (kind) {
      // Kind 17 maps text alignment ordinals 0, 1, 2 to Left, Center, Right; any other ordinal
      // also reads as Center.
      case 17: {
        AlignmentController alignmentController = (AlignmentController) target;
        int v = alignmentController.getTextLayer().fontStyle.horizontalAlign.ordinal();
        HandState state = v == 0 ? HandState.Left : (v == 1 ? HandState.Center : (v == 2 ? HandState.Right : HandState.Center));
        return state;
      }

      // Every other kind returns the indicator slot's value.
      default: {
        IndicatorSlot slot = (IndicatorSlot) target;
        return slot.value;
      }
    }
  }

  @Override
  public void onAutomationChanged(AutomationValue automation) {
    ValueStepper valueStepper = (ValueStepper)target;
    InputViewHolder inputViewHolder = valueStepper.views;
    // A non-null automation locks the stepper: both buttons and the label are disabled and the
    // label reads as automated.
    if (automation != null) {
      ((ImageView) inputViewHolder.decrement).setEnabled(false);
      ((ImageView) inputViewHolder.increment).setEnabled(false);
      TextView label = (TextView) inputViewHolder.title;
      label.setText(R.string.keywords_automated);
      label.setEnabled(false);
    } else {
      // Rewriting the current value refreshes the display before the controls are re-enabled.
      valueStepper.setValue(valueStepper.value);
      ((TextView) inputViewHolder.title).setEnabled(true);
      ((ImageView) inputViewHolder.decrement).setEnabled(true);
      ((ImageView) inputViewHolder.increment).setEnabled(true);
    }
    ValueStepper.ValueChangeListener listener = valueStepper.listener;
    // With no listener nothing is applied or reported.
    if (listener != null) {
      if (automation != null) {
        // Failures while resolving or applying the automation are logged and swallowed so the
        // stepper stays usable.
        try {
          EventBus.update(((ImageView) inputViewHolder.decrement).getContext(), ZonedDateTime.now(), valueStepper.valueModel.data);
          // Without forecast data the automation resolves with the stored fallback value instead
          // of 0.
          if (valueStepper.valueModel.data != null) {
            Context context = ((ImageView) inputViewHolder.decrement).getContext();
            Data data = valueStepper.valueModel.data;
            Automation.apply(automation.resolve(context, null, 0, data));
            ValueStepper.ValueChangeListener listener2 = valueStepper.listener;
            if (listener2 != null) {
              listener2.onValueChanged(valueStepper.value);
            }
          } else {
            Context context2 = ((ImageView) inputViewHolder.decrement).getContext();
            int fallback = SyncData.getInstance(((ImageView) valueStepper.views.decrement).getContext()).tasker.fallback;
            Automation.apply(automation.resolve(context2, null, fallback, null));
            ValueStepper.ValueChangeListener listener2 = valueStepper.listener;
            if (listener2 != null) {
              listener2.onValueChanged(valueStepper.value);
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      } else {
        listener.onValueChanged(valueStepper.value);
      }
    }
  }

*/
