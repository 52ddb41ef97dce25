package com.mitazo.wristwear.pujieblack.tasker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.SyncData;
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

    @Test
    public void firingStoresTheValueInTheSyncedData() {
        EditVariableActivity.TaskerVariableReceiver.apply(context, "%MOOD", "happy");

        assertEquals("happy", SyncData.getInstance(context).tasker.variables.get("%MOOD"));
        String saved = PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerPhone", "");
        assertTrue(saved.contains("happy"));
    }

    @Test
    public void aNameWithSpacesIsNotStored() {
        EditVariableActivity.TaskerVariableReceiver.apply(context, "%MY MOOD", "sad");

        assertFalse(SyncData.getInstance(context).tasker.variables.containsKey("%MY MOOD"));
    }
}
