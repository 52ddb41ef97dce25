package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import org.elasticsearch.SearchServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.callback.ResultCallback;
import app.cloud.CloudItem;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.SearchManager;
import app.cloud.SearchQuery;
import app.cloud.actions.SortPreferences;
import app.cloud.card.CloudItemViewHolder;
import app.common.ItemType;
import app.dispatch.ActivityFragmentHost;
import app.shape.ElementType2;
import cloudui.MainFragment;
import display.DisplayStartType;

/** The cloud library's screens: browse the newest designs, like one from its card, open one, pick a part for the designer, search. */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
        put("presets/p1", "name", "Blue Dial", "uuid", "u1", "public", true, "pub-time", 20L, "time", 20L);
        put("presets/p2", "name", "Red Dial", "uuid", "u2", "public", true, "pub-time", 10L, "time", 10L);
        put("presets/p3", "name", "Draft Dial", "uuid", "u2", "public", false, "pub-time", 30L, "time", 30L);
        idle();
    }

    private void signIn() {
        CloudRepository.instance.signUp(context, "me@example.com", "secret99", "me", new ResultCallback(20) {
        });
        idle();
    }

    private static ArrayList<String> shownNames(MainFragment main) {
        ArrayList<String> names = new ArrayList<>();
        for (CloudItem item : main.adapter.displayItems) {
            if (item instanceof Preset) {
                names.add(((Preset) item).name2);
            }
        }
        return names;
    }

    private static MainFragment mainOf(ActivityController<CloudActivity> controller) {
        idle();
        return (MainFragment) controller.get().currentFragment;
    }

    @Test
    public void browseShowsThePublicDesignsNewestFirst() {
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class,
                new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true)).setup();
        MainFragment main = mainOf(controller);

        ArrayList<String> names = shownNames(main);
        assertEquals(2, names.size());
        assertEquals("Blue Dial", names.get(0));
        assertEquals("Red Dial", names.get(1));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 10; i < 35; i++) {
            put("presets/more" + i, "name", "Dial " + i, "uuid", "u3", "public", true, "pub-time", 100L + i, "time", 100L + i);
        }
        idle();
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class,
                new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true)).setup();
        MainFragment main = mainOf(controller);
        assertEquals(20, shownNames(main).size());
        assertEquals("Dial 34", shownNames(main).get(0));
        RecyclerView list = main.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.scrollBy(0, 100_000);
        idle();

        ArrayList<String> names = shownNames(main);
        assertEquals(27, names.size());
        assertEquals("Dial 14", names.get(20));
        assertEquals("Red Dial", names.get(26));
    }

    @Test
    public void openingAnItemShowsItsDetails() throws Exception {
        Preset preset = new Preset();
        preset.name = "p2";
        preset.name2 = "Red Dial";
        preset.uuid = "u2";
        preset.description = "A red one";
        preset.likes = 3;
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.PresetDetails, ItemType.Preset, "p2",
                preset.toJson(true, true, true).toString());
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup();
        idle();

        ActivityFragmentHost details = (ActivityFragmentHost) controller.get().currentFragment;
        assertEquals("Red Dial", details.binding.title.getText().toString());
        assertEquals("A red one", details.binding.description.getText().toString());
        assertEquals("3", ((TextView) details.binding.likeBar.label).getText().toString());
    }

    @Test
    public void aSecondItemsDetailsOpenAfterGoingBackFromTheFirst() throws Exception {
        Preset preset = new Preset();
        preset.name = "p1";
        preset.name2 = "Blue Dial";
        preset.uuid = "u1";
        Robolectric.buildActivity(CloudActivity.class, CloudActivity.createIntent(context, DisplayStartType.PresetDetails,
                ItemType.Preset, "p1", preset.toJson(true, true, true).toString())).setup().pause().stop().destroy();
        idle();
        preset.name = "p2";
        preset.name2 = "Red Dial";

        ActivityController<CloudActivity> second = Robolectric.buildActivity(CloudActivity.class, CloudActivity.createIntent(context,
                DisplayStartType.PresetDetails, ItemType.Preset, "p2", preset.toJson(true, true, true).toString())).setup();
        idle();

        assertEquals("Red Dial", ((ActivityFragmentHost) second.get().currentFragment).binding.title.getText().toString());
    }

    @Test
    public void theHeartOnAnotherUsersCardShowsTheLikeAndATapTakesItBack() {
        CloudTestSupport.online(context);
        CloudTestSupport.signUp(context, "heart", "fan");
        idle();
        put("trials/" + CloudRepository.instance.getUserId(), "end-date", System.currentTimeMillis() + 86_400_000L);
        String liked = "users/" + CloudRepository.instance.getUserId() + "/presets/p2";
        put(liked, "time", 1L);
        idle();
        MainFragment main = mainOf(Robolectric.buildActivity(CloudActivity.class,
                new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true)).setup());
        RecyclerView list = main.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        CloudItem p2 = main.adapter.displayItems.stream().filter(i -> i instanceof Preset && "p2".equals(((Preset) i).name)).findFirst().get();
        CloudItemViewHolder red = (CloudItemViewHolder) list.findViewHolderForAdapterPosition(main.adapter.displayItems.indexOf(p2));
        assertEquals(View.VISIBLE, red.favouriteButton.getVisibility());
        assertTrue(red.favourite);

        red.favouriteButton.performClick();
        idle();

        assertFalse(red.favourite);
        assertFalse(CloudTestSupport.read(liked).exists());
    }

    @Test
    public void pickingAPartReturnsItToTheDesigner() {
        signIn();
        put("watch-hands/h1", "name", "Thin Hand", "uuid", "u1", "public", true, "pub-time", 5L, "time", 5L);
        idle();
        Intent intent = new Intent(context, CloudActivity.class).putExtra("WatchPartType", ElementType2.WatchHand);
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup();
        MainFragment main = mainOf(controller);
        RecyclerView list = main.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_select).performClick();
        idle();

        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Thin Hand", result.getStringExtra("WATCH_PART_NAME"));
        assertEquals("h1", result.getStringExtra("WATCH_PART_ID"));
        assertEquals("u1", result.getStringExtra("WATCH_PART_OWNER_ID"));
        assertTrue(result.getBooleanExtra("WATCH_PART_IS_CLOUD", false));
    }

    @Test
    public void searchingNarrowsTheList() throws Exception {
        SearchServer server = new SearchServer();
        SearchManager.getInstance(context).searchUrl = server.url();
        ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class,
                new Intent(context, CloudActivity.class).putExtra("MitazoBlack.FromMain", true)).setup();
        MainFragment main = mainOf(controller);
        SearchQuery query = new SearchQuery();
        query.setSearchText("red");
        query.selectedTags = new ArrayList<>();

        main.setSearch(query, SortPreferences.loadSortPreferences(controller.get(), main.requestType, main.contentType()));
        for (int i = 0; i < 500 && shownNames(main).size() != 1; i++) {
            idle();
            Thread.sleep(10);
        }
        server.stop();

        assertEquals(1, shownNames(main).size());
        assertEquals("Red Dial", shownNames(main).get(0));
    }
}
