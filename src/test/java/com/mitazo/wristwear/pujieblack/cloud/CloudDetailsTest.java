package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.AnalyticsTracker;
import app.cloud.CacheHolder;
import app.cloud.CloudItem;
import app.cloud.CloudRepository;
import app.cloud.CommentItem;
import app.cloud.Preset;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.dispatch.ActivityFragmentHost;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import display.DisplayStartType;

/** The details screen of a cloud design, opened from CloudActivity: like it, comment on it, customize it. */
@RunWith(RobolectricTestRunner.class)
public class CloudDetailsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
        AnalyticsTracker.getInstance().trialEndMillis = System.currentTimeMillis() + 86_400_000L;
        CloudTestSupport.online(context);
        CloudTestSupport.signUp(context, "details", "fan");
        idle();
        put("presets/p2", "name", "Red Dial", "uuid", "u2", "public", true, "pub-time", 10L, "time", 10L, "likes", 3L);
        idle();
    }

    private ActivityController<CloudActivity> controller;

    private ActivityFragmentHost openDetails() throws Exception {
        Preset preset = new Preset();
        preset.name = "p2";
        preset.name2 = "Red Dial";
        preset.uuid = "u2";
        preset.isPublic = true;
        preset.likes = 3;
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.PresetDetails, ItemType.Preset, "p2",
                preset.toJson(true, true, true).toString());
        controller = Robolectric.buildActivity(CloudActivity.class, intent).setup();
        idle();
        return (ActivityFragmentHost) controller.get().currentFragment;
    }

    @Test
    public void likingFromTheDetailsScreenCountsAndKeepsTheLike() throws Exception {
        ActivityFragmentHost details = openDetails();

        details.binding.likeBar.button.performClick();
        idle();

        assertEquals("4", ((TextView) details.binding.likeBar.label).getText().toString());
        UserProfile me = CloudRepository.instance.profiles.get(CloudRepository.instance.getUserId());
        assertTrue(((CacheHolder) me.extras.get(ItemType.Preset.getKey())).cache.containsKey("p2"));
    }

    @Test
    public void aLikeIsStillThereWhenTheDetailsOpenAgain() throws Exception {
        openDetails().binding.likeBar.button.performClick();
        idle();

        controller.pause().stop().destroy();
        idle();
        Intent again = CloudActivity.createIntent(context, DisplayStartType.PresetDetails, ItemType.Preset, "p2", null);
        ActivityFragmentHost details = (ActivityFragmentHost) Robolectric.buildActivity(CloudActivity.class, again).setup().get().currentFragment;
        idle();

        assertEquals("4", ((TextView) details.binding.likeBar.label).getText().toString());
        assertTrue(CloudTestSupport.read("users/" + CloudRepository.instance.getUserId() + "/presets/p2").exists());
    }

    @Test
    public void customizeOpensTheCustomizerWithTheFacesValues() throws Exception {
        CustomizerTestSupport.freshPrefs();
        String code = ImageCodec.encodeSettings(context, Collections.singletonMap("NotificationDotColor", 0xFF2244AA), true);
        FirebaseStorage.getInstance().getReference(CloudRepository.itemPath("presets", "u2", "p2") + "/content")
                .putBytes(code.getBytes(StandardCharsets.UTF_8));
        idle();
        ActivityFragmentHost details = openDetails();

        // The user taps the row's Customize button; the row takes the tap.
        long now = SystemClock.uptimeMillis();
        details.binding.customizeRow.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        details.binding.customizeRow.layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        Intent started = shadowOf(details.getActivity()).getNextStartedActivity();
        Robolectric.buildActivity(MitazoCustomizer.class, started).setup();
        // The customizer's load and its sync to the watch (AsyncTask's serial executor) end in this test.
        CustomizerTestSupport.settle();

        assertEquals(0xFF2244AA, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).getInt("NotificationDotColor", 0));
    }

    @Test
    public void withoutPremiumOrTrialALikeOnlyOffersPremium() throws Exception {
        AnalyticsTracker.getInstance().trialEndMillis = 0;
        ActivityFragmentHost details = openDetails();

        details.binding.likeBar.button.performClick();
        idle();

        assertEquals("3", ((TextView) details.binding.likeBar.label).getText().toString());
        assertNotNull(details.getChildFragmentManager().findFragmentByTag("PremiumDialog"));
    }

    @Test
    public void anAccountWithoutATrialAfterOneWithATrialOnlyGetsPremiumOffered() throws Exception {
        // The account signed up above has a running trial, which the cloud's start reads.
        put("trials/" + CloudRepository.instance.getUserId(), "end-date", System.currentTimeMillis() + 2 * 86_400_000L);
        Intent cloud = new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true);
        Robolectric.buildActivity(CloudActivity.class, cloud).setup();
        idle();
        FirebaseAuth.getInstance().signOut();
        CloudTestSupport.signUp(context, "second", "newcomer");
        idle();
        Robolectric.buildActivity(CloudActivity.class, cloud).setup();
        idle();
        ActivityFragmentHost details = openDetails();

        details.binding.likeBar.button.performClick();
        idle();

        assertEquals("3", ((TextView) details.binding.likeBar.label).getText().toString());
        assertNotNull(details.getChildFragmentManager().findFragmentByTag("PremiumDialog"));
    }

    @Test
    public void aCommentWrittenOnTheDetailsScreenIsPostedAndListed() throws Exception {
        ActivityFragmentHost details = openDetails();

        details.binding.commentButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText("Nice dial");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        List<DocumentSnapshot> posted = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("comments").get()
                .addOnSuccessListener(result -> posted.addAll(result.getDocuments()));
        idle();
        assertEquals(1, posted.size());
        assertEquals("p2", posted.get(0).get("item-uuid"));
        assertEquals(CloudRepository.instance.getUserId(), posted.get(0).get("uuid"));
        List<String> listed = new ArrayList<>();
        for (CloudItem item : details.commentsList().adapter.displayItems) {
            if (item instanceof CommentItem) {
                listed.add(((CommentItem) item).text);
            }
        }
        assertEquals(1, listed.size());
        assertEquals("Nice dial", listed.get(0));
    }

    private static void layOut(RecyclerView list) {
        // laid out again once the cards' profile reads (avatar, owner buttons, mentions) have come back
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            idle();
        }
    }

    @Test
    public void aReplyNamesTheCommentItAnswers() throws Exception {
        put("users/u2", "username", "Rita", "bio", "", "public", false);
        put("comments/c1", "uuid", "u2", "item-type", "Preset", "item-uuid", "p2", "comment", "Too red?", "time", 5L, "reply-to", "");
        idle();
        ActivityFragmentHost details = openDetails();
        RecyclerView list = details.commentsList().binding.list;
        layOut(list);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reply).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText("Just right");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        List<DocumentSnapshot> replies = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("comments").whereEqualTo("reply-to", "c1").get()
                .addOnSuccessListener(result -> replies.addAll(result.getDocuments()));
        idle();
        assertEquals(1, replies.size());
        assertEquals("Preset", replies.get(0).get("item-type"));
        assertEquals("p2", replies.get(0).get("item-uuid"));
        layOut(list);
        TextView shown = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment);
        assertEquals("@Rita Just right", shown.getText().toString());
    }

    @Test
    public void deletingMyCommentRemovesItFromTheItemsComments() throws Exception {
        put("comments/c1", "uuid", CloudRepository.instance.getUserId(), "item-type", "Preset", "item-uuid", "p2",
                "comment", "Too red", "time", 5L, "reply-to", "");
        idle();
        ActivityFragmentHost details = openDetails();
        RecyclerView list = details.commentsList().binding.list;
        assertEquals(1, details.commentsList().adapter.displayItems.size());
        layOut(list);

        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();

        boolean[] exists = {true};
        FirebaseFirestore.getInstance().document("comments/c1").get().addOnSuccessListener(doc -> exists[0] = doc.exists());
        idle();
        assertFalse(exists[0]);
        assertEquals(0, details.commentsList().adapter.displayItems.size());
        assertNull(details.getParentFragmentManager().findFragmentByTag("PremiumDialog"));
    }
}
