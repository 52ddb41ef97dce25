// listeners.MultiCallback's interfaces no caller hands it out as (tab index, onboarding dismiss, remote service value).
/*
  @Override
  public void onIndexSelected(int index) {
    ((TabSelector.Listener)this.target).select(index);
  }

  @Override
  public void onDismissed() {
    ((OnboardingTask)this.target).run();
  }

  @Override
  public void onServiceConnected(IInterface service, SetListener resultListener) {

    TextUtils2 owner=(TextUtils2)this.target;
    owner.getClass();
    ServiceProxy proxy=(ServiceProxy)service;
    resultListener.accept(proxy.getValue());
  }

import app.forecast.IndexedSource;
import app.onboarding.OnboardingTask;
import app.remote.ServiceProxy;
import app.services.AppServices;
import app.stepper.ChipSelector;
import app.text.TextUtils2;
import app.tabs.TabSelector;
import app.tasks.SetListener;
import android.os.IInterface;
import java.util.HashMap;
*/
