package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.mitazo.wristwear.pujieblack.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.common.ItemType;
import app.dispatch.UserProfileFragment;
import app.listeners.EditProfileFragment;
import display.DisplayStartType;

/** A designer's profile opened in the cloud library: name, bio, a tab per kind of item and the followers. */
@RunWith(RobolectricTestRunner.class)
public class CloudProfileTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
    }

    @Test
    public void aDesignersProfileShowsTheirNameBioAndTabs() {
        UserProfile ann = new UserProfile();
        ann.name = "u2";
        ann.username = "Ann";
        ann.bio = "Dials and hands";
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.UserProfile, ItemType.User, "u2", ann.toJson().toString());
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup();
        idle();

        UserProfileFragment profile = (UserProfileFragment) controller.get().currentFragment;
        assertEquals("Ann", profile.binding.nameText.getText().toString());
        assertEquals("Dials and hands", profile.binding.bioText.getText().toString());
        assertEquals(7, profile.adapter.getCount());
        assertEquals("Presets", profile.adapter.getPageTitle(0));
        assertEquals("Followers", profile.adapter.getPageTitle(6));
        assertTrue(find(profile.binding.root, com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView.class).getClipToOutline());
    }

    @Test
    public void theTabsStayAfterTheProfileViewIsRecreated() {
        UserProfile ann = new UserProfile();
        ann.name = "u2";
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.UserProfile, ItemType.User, "u2", ann.toJson().toString());
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, intent).setup().get();
        idle();
        UserProfileFragment profile = (UserProfileFragment) activity.currentFragment;
        activity.getSupportFragmentManager().beginTransaction().detach(profile).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(profile).commitNow();
        idle();

        assertEquals(profile.adapter, profile.binding.viewPager.getAdapter());
        assertEquals(7, profile.binding.tabs.getTabCount());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs up, opens my profile and its edit sheet. */
    private EditProfileFragment editMyProfile() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("me" + System.nanoTime() + "@example.com", "secret1");
        String uid = CloudRepository.instance.getUserId();
        UserProfile me = new UserProfile();
        me.name = uid;
        me.username = "Ann";
        CloudRepository.cacheProfile(uid, me, true, new ResultCallback(19) {
        });
        idle();
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.UserProfile, ItemType.User, uid, me.toJson().toString());
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup();
        idle();

        shadowOf(controller.get()).clickMenuItem(R.id.action_edit);
        idle();
        UserProfileFragment profile = (UserProfileFragment) controller.get().currentFragment;
        EditProfileFragment sheet = null;
        for (Fragment child : profile.getChildFragmentManager().getFragments()) {
            if (child instanceof EditProfileFragment) {
                sheet = (EditProfileFragment) child;
            }
        }
        return sheet;
    }

    @Test
    public void aNewPictureForTheAvatarIsTakenIntoTheSharedCacheFolder() {
        EditProfileFragment sheet = editMyProfile();

        sheet.binding.rootLayout.findViewById(R.id.btn_edit_profile_image).performClick();
        idle();
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        idle();

        Intent camera = shadowOf(sheet.requireActivity()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.mitazo.fileprovider", ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void editingMyProfileWritesTheNewName() {
        EditProfileFragment sheet = editMyProfile();
        String uid = CloudRepository.instance.getUserId();
        EditText name = find(sheet.binding.rootLayout, EditText.class);
        name.setText("Annie");
        ((MaterialButton) sheet.titleBarBinding.purchase).performClick();
        idle();

        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().document("users/" + uid).get().addOnSuccessListener(d -> doc[0] = d);
        idle();
        assertEquals("Annie", doc[0].getString("username"));
    }
}
