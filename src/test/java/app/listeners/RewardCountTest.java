package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZonedDateTime;

import app.util.DateUtils;

/** Rewarded ads: each earned reward is counted under today's key; a new day drops the old counts. */
@RunWith(RobolectricTestRunner.class)
public class RewardCountTest {
    private static final RewardItem REWARD = new RewardItem() {
        @Override public String getType() { return "coins"; }
        @Override public int getAmount() { return 1; }
    };

    @Test
    public void rewardsAreCountedPerDayAndOlderDaysCleared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("MitazoRewardPrefs", 0);
        String today = "" + DateUtils.toLocalDate(ZonedDateTime.now()).getDayOfYear();
        String otherDay = today.equals("1") ? "2" : "1";
        prefs.edit().putInt(otherDay, 4).apply();

        CallbackDispatcher3<Object> listener = new CallbackDispatcher3<>(7, activity, null);
        listener.onUserEarnedReward(REWARD);
        listener.onUserEarnedReward(REWARD);

        assertEquals(2, prefs.getInt(today, 0));
        assertFalse(prefs.contains(otherDay));
    }
}
