/*
 * Tests the charging-animation screens against the test server's media: the home tab's category
 * grids, the full category list with native ads spliced in, and the preview with its download,
 * playback, apply and rewarded unlock. The battery reads 50% before each test. Helpers read views
 * on the top screen or open a preview directly for a named media file.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationAllListActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

import ads.rewarded.viewholder.AdViewHolder;
import app.power.PrefsHelper;

/** Charging animations: the tab, the full list, the preview and apply, the unlock by a rewarded ad. */
public class AnimationsTest extends AppTest {
    /**
     * Media files are named category_index, such as trending_2, with a .gif cover and an .mp4
     * video of the same name.
     */
    static final String MEDIA = BASE + "/media/animations/";

    @Before
    public void fresh() {
        // Fixes the battery capacity so each grid cell's percentage label reads 50%.
        shadowOf((BatteryManager) phone.app().getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
    }

    private RecyclerView grid(int id) {
        return phone.top().findViewById(id);
    }

    /**
     * Uses the child at the given index, which matches the adapter position only while the grid
     * shows its rows from the first.
     */
    private int visibility(RecyclerView grid, int position, int id) {
        return grid.getChildAt(position).findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) phone.top().findViewById(id)).getText().toString();
    }

    /**
     * Opens the preview screen directly, skipping the home tab; extra is passed as the item's last
     * field, JSON such as a lock flag.
     */
    private Phone preview(String name, String type, String extra) {
        Package_Animation item = new Package_Animation(MEDIA + name + ".gif", MEDIA + name + ".mp4", "", type, name, extra);
        return phone.open(new Intent(phone.app(), AnimationPreviewActivity.class).putExtra("data", item)
                .putExtra("main_img", item.getMain_Image_Animation()).putExtra("audio", "").putExtra("animation_type", type));
    }

    @Test
    public void tabShowsTheFourCategoriesAndATapOpensThePreview() {
        // Marks trending_2 as applied, so position 1 of the trending grid shows the selected mark.
        pref("download_path", "/data/cache/Charging Animation/trending_2.mp4");
        returningUser(true);
        RecyclerView trending = grid(R.id.rv_trending_animation);
        assertEquals("4 and view more", 5, trending.getAdapter().getItemCount());
        for (int id : new int[]{R.id.rv_circle_animation, R.id.rv_animal_cartoon, R.id.rv_heart_animation}) {
            assertEquals(4, grid(id).getAdapter().getItemCount());
        }
        for (int id : new int[]{R.id.pb_trending_animation, R.id.pb_animal_animation, R.id.pb_charging_animation, R.id.pb_heart_animation}) {
            assertEquals("spinners stop", View.GONE, phone.top().findViewById(id).getVisibility());
        }
        assertEquals("50%", ((TextView) trending.getChildAt(0).findViewById(R.id.tvBatteryPercentage)).getText().toString());
        // Position 0 is free and unapplied, position 1 is applied, and position 2 is premium.
        assertEquals("premium", View.VISIBLE, visibility(trending, 2, R.id.ivPremium));
        assertEquals(View.GONE, visibility(trending, 0, R.id.ivPremium));
        assertEquals("applied", View.VISIBLE, visibility(trending, 1, R.id.imv_selected));
        assertEquals(View.GONE, visibility(trending, 0, R.id.imv_selected));

        // Tapping the second cover opens the preview on that item's video URL.
        phone.tap("gifView", 1);
        assertEquals(MEDIA + "trending_2.mp4", top(AnimationPreviewActivity.class).mainImageUrl);
    }

    @Test
    public void withoutServerTheCacheElseTheToastAndWithoutNetworkNoPreview() throws Exception {
        serverSays("get_only_animations={base}/none.php"); // the server's catalogue address answers 404
        returningUser(true);
        // A failed catalogue request shows the server-error toast.
        assertTrue(phone.log.contains("toast: Error in server. Please try again later."));
        // Seeds the cached catalogue with one heart item; the next start falls back to it because
        // the server still fails.
        pref("charginganimation", "{\"list\":[{\"folder_name\":\"H\",\"full_img\":\"" + MEDIA + "heart_1.mp4\",\"cover_img\":\""
                + MEDIA + "heart_1.gif\",\"audio\":\"\",\"theme_type\":\"heart\"}]}");
        returningUser(true);
        assertEquals("cached", 2, grid(R.id.rv_heart_animation).getAdapter().getItemCount());
        // Removing the active network makes a cover tap show the network toast and keeps the home
        // screen on top.
        shadowOf((ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        phone.tap("gifView");
        assertTrue(phone.log.contains("toast: Please check Network Connection"));
        top(ActivityHomeScreen.class);
    }

    @Test
    public void viewMoreShowsTheWholeCategoryAndBackReturns() {
        returningUser(true);
        phone.tap("rl_viewmore", 2); // trending, cartoon, circle, heart
        top(AnimationAllListActivity.class);
        assertEquals(phone.app().getString(R.string.animation_listing_type_wise_charging_animation), text(R.id.tv_title_name));
        RecyclerView list = grid(R.id.rcv_animation);
        // The circle category has three items, the second of them premium; tapping the third opens
        // circle_3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(list, 1, R.id.ivPremium));
        phone.tap("gifView", 2);
        assertEquals(MEDIA + "circle_3.mp4", top(AnimationPreviewActivity.class).mainImageUrl);
        phone.back();
        top(AnimationAllListActivity.class);
        // imv_back closes the list and returns to the home screen.
        phone.tap("imv_back");
        top(ActivityHomeScreen.class);
    }

    @Test
    public void nativeAdsAreSplicedInEveryFrequencyCountItems() {
        // Frequency 2 puts an ad after every two items, and '#' separates two native ad ids.
        pref("ad_enable", "1");
        pref("native_ads_frequency_count", "2");
        pref("adx_native_id", "native-1#native-2");
        pref("get_animated_files", BASE + "/BatteryChargingAnimation/APIs/get_animated_files.php");
        // Loads the native ads before the list opens, so they are spliced in as the list is built.
        UltraChargingAnimationApplication.instance.loadNativeAd(0);
        phone.rest().open(new Intent(phone.app(), AnimationAllListActivity.class).putExtra("Value", "Trending"));
        RecyclerView list = grid(R.id.rcv_animation);
        assertEquals("t1 t2 ad t3 t4", 5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            // View type 500 marks the ad row at position 2; item rows use type 2.
            assertEquals(i == 2 ? 500 : 2, list.getAdapter().getItemViewType(i));
        }
        // The ad row spans all three grid columns.
        assertEquals("full width", 3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));
        // The ad row's template shows native-1 as its headline.
        assertEquals("native-1", ((AdViewHolder) list.findViewHolderForAdapterPosition(2)).templateView.headlineView.getText().toString());
    }

    @Test
    public void adsLoadedAfterTheListAreSplicedInOnceAndAnAdInTheLastSlotStays() {
        pref("ad_enable", "1");
        pref("native_ads_frequency_count", "2");
        pref("adx_native_id", "native-1#native-2");
        pref("native_ads_show_count", "2");
        pref("get_animated_files", BASE + "/BatteryChargingAnimation/APIs/get_animated_files.php");
        AnimationAllListActivity list = (AnimationAllListActivity) phone.open(new Intent(phone.app(), AnimationAllListActivity.class).putExtra("Value", "Trending")).top();
        // Opened before any ad is loaded, so the list holds only the four trending items.
        assertEquals("no ads yet", 4, list.adapter.getItemCount());
        UltraChargingAnimationApplication.instance.loadNativeAd(0);
        // Once the ads load, the open list gains one ad row and records that ads were added, so
        // they are not spliced in again.
        phone.rest();
        assertEquals("t1 t2 ad t3 t4", 5, list.adapter.getItemCount());
        assertTrue(list.adsAdded);

        Package_Animation ad = new Package_Animation();
        ad.isAds = true;
        Package_Animation t1 = list.animationList.get(0), t2 = list.animationList.get(1);
        // A list whose last entry is already an ad comes back unchanged, with no second ad
        // inserted.
        assertEquals(Arrays.asList(t1, t2, ad), UltraChargingAnimationApplication.insertNativeAdsIntoAnimations(phone.app(), Arrays.asList(t1, t2, ad)));
    }

    @Test
    public void aPreviewDestroyedDuringItsDownloadStartsNoPlayer() {
        Package_Animation item = new Package_Animation(MEDIA + "heart_1.gif", MEDIA + "heart_1.mp4", "", "heart", "heart_1", "");
        // Holds the preview's AsyncTask download until runAll, so the screen can be destroyed
        // first.
        PausedExecutorService download = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(download);
        AnimationPreviewActivity preview = Robolectric.buildActivity(AnimationPreviewActivity.class, new Intent(phone.app(), AnimationPreviewActivity.class)
                .putExtra("data", item).putExtra("main_img", item.getMain_Image_Animation()).putExtra("audio", "").putExtra("animation_type", "heart"))
                .setup().pause().stop().destroy().get();
        // The download finishes only after the screen is gone, and neither player may be created.
        download.runAll();
        phone.rest();
        assertNull(preview.player);
        assertNull(preview.mediaPlayer);
    }

    @Test
    public void previewDownloadsPlaysAndApplies() {
        returningUser(true);
        phone.tap("gifView", 0);
        AnimationPreviewActivity preview = top(AnimationPreviewActivity.class);
        File video = cached("trending_1.mp4");
        // The cached file must match the served file's byte count.
        assertEquals(new File("stubs/backend/data/media/animations/trending_1.mp4").length(), video.length());
        assertTrue(preview.player.getPlayWhenReady());
        assertEquals("muted", 0f, preview.player.getVolume(), 0);
        assertNotNull("the tune", preview.mediaPlayer);
        assertEquals("Apply", text(R.id.tv_apply));

        // Full-screen preview hides the operator controls and shows the battery overlay.
        phone.tap("imv_preview");
        assertEquals(View.GONE, preview.operatorLayout.getVisibility());
        assertEquals(View.VISIBLE, preview.batteryLayout.getVisibility());
        phone.back();
        assertEquals("back leaves full screen first", View.VISIBLE, preview.operatorLayout.getVisibility());
        phone.tap("imv_setting");
        top(ActivitySetting.class);
        phone.back();

        // Apply records the file path, type and category before the confirm dialog appears.
        phone.tap("tv_apply");
        assertTrue(phone.dialog() instanceof app.ui.listeners.ApplyConfirmDialog);
        assertEquals(video.getPath(), PrefsHelper.getString(phone.app(), "download_path"));
        assertEquals("VIDEO", PrefsHelper.getString(phone.app(), "type_animation"));
        assertEquals("trending", PrefsHelper.getString(phone.app(), "charging"));
        // Confirming, then pressing back, finishes the preview.
        phone.tap("btnYes").back();
        assertTrue(preview.isFinishing());
        assertTrue("the applied file stays", video.exists());
    }

    @Test
    public void watchingTheRewardedAdUnlocksTheItem() {
        returningUser(true);
        // The third trending item is locked, so the button offers to unlock and the lock icon
        // shows.
        phone.tap("gifView", 2);
        assertEquals(phone.app().getString(R.string.unlock_and_apply), text(R.id.tv_apply));
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.ivLock).getVisibility());
        // Watching the ad stores 1 under the video URL as the unlock record and turns the button
        // back into Apply.
        phone.tap("tv_apply").tap("btn_watch");
        assertTrue(rewardHeard());
        assertTrue(phone.log.contains("toast: Animation Unlock Successfully"));
        assertEquals("1", PrefsHelper.getString(phone.app(), MEDIA + "trending_3.mp4"));
        assertEquals("Apply", text(R.id.tv_apply));
        phone.back();
        top(ActivityHomeScreen.class);
        assertFalse("an unapplied download is deleted", cached("trending_3.mp4").exists());
    }

    @Test
    public void lockedItemIsFreeWhenRewardedAdsOrAdsAreOff() {
        // A lock flag in the item's extra data is ignored when either ad_enable or
        // is_rewarded_ads_active is 0.
        pref("ad_enable", "1");
        pref("is_rewarded_ads_active", "0");
        preview("trending_3", "trending", "{\"lock\":\"1\"}");
        assertEquals("Apply", text(R.id.tv_apply));
        pref("is_rewarded_ads_active", "1");
        pref("ad_enable", "0");
        preview("trending_3", "trending", "{\"lock\":\"1\"}");
        assertEquals("Apply", text(R.id.tv_apply));
    }

    @Test
    public void failedDownloadSaysSoAndCloses() {
        // No media file named missing exists, so the download fails and an error dialog opens.
        preview("missing", "heart", "");
        assertEquals("Error in Downloading Animation file. Please try again later.",
                ((TextView) phone.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // Confirming closes the preview, leaving no screens, and no partial file is kept.
        phone.tap("confirm_button");
        assertTrue(phone.stack.isEmpty());
        assertFalse(cached("missing.mp4").exists());
    }
}
