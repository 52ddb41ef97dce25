package com.mitazo.wristwear.pujieblack.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.ads.SyncData;
import app.cloud.SubscriptionDialogBinding;
import app.forecast.PrefsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasker "set variable": the config screen checks the name; firing stores the value in the synced data. */
@RunWith(RobolectricTestRunner.class)
public class EditVariableActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().clear().commit();
        SyncData.instance = null;
    }

    @Test
    public void configScreenShowsTheTagOfTheVariable() {
        Intent intent = new Intent(context, EditVariableActivity.class)
                .putExtra("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME", "%MOOD");
        EditVariableActivity activity = Robolectric.buildActivity(EditVariableActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.binding.subtitleText.getVisibility());
        assertEquals("[tskr_MOOD]", activity.binding.subtitleText.getText().toString());
        assertEquals("%MOOD", activity.variable.name);
    }

    /** Tasker fires the bundle the config screen gave back, with the variable's value put in for its name. */
    @Test
    public void firingFromTaskerStoresTheValueInTheSyncedData() throws Exception {
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClassName(context, EditVariableActivity.class.getName())
                .putExtra("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME", "%MOOD");
        EditVariableActivity activity = Robolectric.buildActivity(EditVariableActivity.class, edit).setup().get();
        ((View) ((SubscriptionDialogBinding) activity.binding.bindingExtra).purchaseData).performClick();
        Bundle bundle = TaskerHost.configured(activity);
        // Tasker puts the variable's value in place of %MOOD (a key it is told to replace) as it fires.
        bundle.putString("variable", "happy");

        TaskerHost.fire(context, bundle);
        // The plugin's service stores and saves it on its own thread.
        for (int i = 0; i < 200 && !saved().contains("happy"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(saved().contains("happy"));
        assertEquals("happy", SyncData.getInstance(context).tasker.variables.get("%MOOD"));
    }

    private String saved() {
        return PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerPhone", "");
    }

    @Test
    public void aNameWithSpacesIsNotStored() {
        EditVariableActivity.TaskerVariableReceiver.apply(context, "%MY MOOD", "sad");

        assertFalse(SyncData.getInstance(context).tasker.variables.containsKey("%MY MOOD"));
    }
}
