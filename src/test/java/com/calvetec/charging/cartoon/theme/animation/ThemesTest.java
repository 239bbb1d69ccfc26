/*
 * Follows lock-screen themes through the app: the Theme tab loads three typed lists from the
 * server and keeps them for when a later request fails, "view all" opens a two-column listing of
 * one type, and a tap opens ThemePreviewActivity, which downloads the image and applies the theme
 * by writing preferences. Locked themes need a rewarded ad first. Store installs mix native ad
 * rows into the listing, and confirming an applied theme leads either to the rating flow or to an
 * interstitial ad. Before each test the battery is set to 80% and unplugged, so battery labels
 * read 80.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeListingTypeWiseActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.skydoves.progressview.ProgressView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.rewarded.viewholder.AdViewHolder;
import app.animation.list.ThemeFragment;
import app.power.PrefsHelper;
import app.ui.listeners.ApplyConfirmDialog;
import app.ui.listeners.RatingDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Lock-screen themes: the Theme tab's rows, the listing by type, preview and apply, unlock by a rewarded ad. */
public class ThemesTest extends AppTest {
    /**
     * Theme image URLs, and the preference keys used to record unlocks, are built from this base.
     */
    static final String MEDIA = BASE + "/media/themes/";

    @Before
    public void battery() {
        // Level 80 with plug value 0, the unplugged state; the card label and preview assertions
        // expect this 80.
        phone.battery(80, 0);
    }

    /**
     * Only valid while the home screen is on top; otherwise the cast fails.
     */
    ThemeFragment themeTab() {
        return ((ActivityHomeScreen) phone.top()).themeFragment;
    }

    /** Launcher, splash and home; then the "view all" of one type on the Theme tab. */
    ThemeListingTypeWiseActivity listing(String viewAll) {
        // The returning user lands on the home screen, whose Theme tab holds the "view all" id
        // passed in.
        returningUser(true);
        phone.tap(viewAll);
        return top(ThemeListingTypeWiseActivity.class);
    }

    static List<String> names(List<Package_Theme> themes) {
        List<String> names = new ArrayList<>();
        // Ad rows print as "ad" and themes as type plus folder name, such as "type1 Classic 1", so
        // a whole list can be checked as one string.
        for (Package_Theme t : themes) names.add(t.isAds ? "ad" : t.getTheme_type() + " " + t.folder_name);
        return names;
    }

    ThemePreviewActivity preview() {
        return (ThemePreviewActivity) phone.top();
    }

    String applyText() {
        return ((TextView) preview().findViewById(R.id.tv_apply_theme)).getText().toString();
    }

    @Test
    public void themeTabShowsTheThreeTypesInRowsAndKeepsTheListForLater() {
        returningUser(true);
        ThemeFragment tab = themeTab();
        // Each type goes to its own list, three themes each, in the order the server lists them.
        assertEquals("[type1 Classic 1, type1 Classic 2, type1 Classic 3]", names(tab.classicThemes).toString());
        assertEquals("[type2 Popular 1, type2 Popular 2, type2 Popular 3]", names(tab.popularThemes).toString());
        assertEquals("[type3 Premium 1, type3 Premium 2, type3 Premium 3]", names(tab.premiumThemes).toString());
        for (RecyclerView row : new RecyclerView[]{tab.classicRecycler, tab.popularRecycler, tab.premiumRecycler}) {
            assertEquals(3, row.getAdapter().getItemCount());
        }
        assertEquals(View.GONE, tab.classicProgress.getVisibility());
        // the popular card shows the battery level
        View card = tab.popularRecycler.getLayoutManager().findViewByPosition(0);
        // The label puts the level and the percent sign on separate lines.
        assertEquals("80\n%", ((ProgressView) card.findViewById(R.id.pv_bt_per)).getLabelText().toString());
        // "view all" shows when a row is scrolled to its end
        View viewAll = tab.getView().findViewById(R.id.tvThemeViewAllBtnPopular);
        // The "view all" button appears once the row reaches its last item and hides again back at
        // the start.
        tab.popularRecycler.smoothScrollToPosition(2);
        phone.rest();
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        tab.popularRecycler.smoothScrollToPosition(0);
        phone.rest();
        assertEquals(View.GONE, viewAll.getVisibility());

        // when the server later fails, the tab shows the list it kept
        prefs().edit().putString("get_only_themes", MEDIA + "none.php").commit();
        phone.open(new Intent(phone.app(), ActivityHomeScreen.class));
        assertEquals(3, themeTab().premiumRecycler.getAdapter().getItemCount());
        assertEquals("[type1 Classic 1, type1 Classic 2, type1 Classic 3]", names(themeTab().classicThemes).toString());
        // and so does the listing
        phone.tap("llViewAllPopularTheme");
        assertEquals(3, ((ThemeListingTypeWiseActivity) phone.top()).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void viewAllListsOneTypeInTwoColumnsAndOpensThePreview() {
        ThemeListingTypeWiseActivity list = listing("llViewAllPremiumTheme");
        assertEquals("Premium Themes", list.titleView.getText().toString());
        assertEquals("[type3 Premium 1, type3 Premium 2, type3 Premium 3]", names(list.themes).toString());
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // the locked second theme wears the lock badge
        View locked = list.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.imv_premium).getVisibility());
        assertEquals(View.GONE, list.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.imv_premium).getVisibility());

        // The second card opens "Premium 2"; back returns to the same listing instance, and
        // ll_back then goes home.
        phone.tap("rlMain", 1);
        assertEquals("Premium 2", preview().theme.folder_name);
        phone.back();
        assertSame(list, phone.top());
        phone.tap("ll_back");
        assertTrue(phone.top() instanceof ActivityHomeScreen);
    }

    @Test
    public void fromPlayTheListingMixesInNativeAdRowsAndApplyShowsAnInterstitial() throws Exception {
        // the server lists seven classic themes
        Path themes = serverSays("").resolve("themes.txt");
        // Appends Classic 4 to 7 in the server's pipe-separated line format: type, name, image,
        // cover and colour JSON.
        StringBuilder seven = new StringBuilder(new String(Files.readAllBytes(themes), StandardCharsets.UTF_8));
        for (int i = 4; i <= 7; i++) seven.append("type1|Classic ").append(i).append("|themes/type1_1.png|themes/type1_1_cover.png|{\"c1\":\"#CC1565C0\",\"c2\":\"#FFFFFF\",\"c3\":\"#42A5F5\",\"c4\":\"#FFEB3B\"}\n");
        Files.delete(themes); // the link to the usual list
        Files.write(themes, seven.toString().getBytes(StandardCharsets.UTF_8));
        installedFromPlayStore();

        ThemeListingTypeWiseActivity list = listing("llViewAllClassicTheme");
        // With seven themes, one ad row lands after the sixth, at index 6, ahead of Classic 7.
        assertEquals("[type1 Classic 1, type1 Classic 2, type1 Classic 3, type1 Classic 4, type1 Classic 5, type1 Classic 6, ad, type1 Classic 7]",
                names(list.themes).toString());
        GridLayoutManager grid = (GridLayoutManager) list.recyclerView.getLayoutManager();
        // The ad row spans both grid columns, while a theme cell takes one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(7));
        list.recyclerView.scrollToPosition(6);
        phone.rest();
        AdViewHolder ad = (AdViewHolder) list.recyclerView.findViewHolderForAdapterPosition(6);
        // The bound ad view shows the headline of the native ad held by that list item.
        assertEquals(((NativeAd) list.themes.get(6).nativeAd).getHeadline(), ad.templateView.headlineView.getText().toString());

        list.recyclerView.scrollToPosition(0);
        // Opens Classic 1 and presses apply.
        phone.rest().tap("rlMain", 0).tap("tv_apply_theme");
        ThemePreviewActivity preview = preview();
        assertNotNull(preview.interstitialAd); // loaded by the Play-only direct request
        assertTrue(phone.dialog() instanceof ApplyConfirmDialog);
        prefs().edit().putString("set_animation_review", "true").commit(); // rated already: the ad instead
        phone.tap("btnYes");
        assertNull(preview.interstitialAd); // shown and dismissed
        // With a rating already stored, confirming does not start the review flow.
        assertFalse(ActivityHomeScreen.reviewShown);
    }

    @Test
    public void anAdAlreadyInTheSixthItemSlotStaysLast() {
        // Turns ads on with a native id and loads one native ad, so insertion has an ad it could
        // place.
        pref("ad_enable", "1");
        pref("adx_native_id", "native-1");
        UltraChargingAnimationApplication.instance.loadNativeAd(0);
        phone.rest();
        List<Object> themes = new ArrayList<>();
        // Six themes followed by an ad already at index 6, the slot insertion would fill; the
        // result must equal the input, so no second ad is added.
        for (int i = 1; i <= 6; i++) themes.add(new Package_Theme("Classic " + i, MEDIA + "type1_1.png", MEDIA + "type1_1_cover.png", "type1", "{}"));
        Package_Theme ad = new Package_Theme();
        ad.isAds = true;
        themes.add(ad);
        assertEquals(themes, UltraChargingAnimationApplication.insertNativeAdsIntoThemes(themes));
    }

    @Test
    public void theCatalogueRequestsLeaveNoRequestQueueRunning() throws Exception {
        // Threads alive beforehand are ignored, so only Volley dispatcher threads started by the
        // catalogue requests are checked.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        returningUser(true);
        assertEquals(3, themeTab().classicThemes.size());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (before.contains(t) || !(t instanceof com.android.volley.NetworkDispatcher || t instanceof com.android.volley.CacheDispatcher)) continue;
            // Each new dispatcher gets up to two seconds to end; one still alive means a request
            // queue was left running.
            t.join(2000);
            assertFalse(t.isAlive());
        }
    }

    @Test
    public void aPreviewDestroyedDuringItsDownloadBindsNothingAfterwards() {
        Package_Theme theme = new Package_Theme("Classic 1", MEDIA + "type1_1.png", MEDIA + "type1_1_cover.png", "type1", "{}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", theme);
        // A paused executor holds the AsyncTask download, so it cannot finish before the activity
        // is torn down.
        PausedExecutorService download = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(download);
        // The activity is created, paused, stopped and destroyed before any download work runs.
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, new Intent(phone.app(), ThemePreviewActivity.class).putExtras(bundle))
                .setup().pause().stop().destroy().get(); // as a rotation does
        // The download runs only after destroy, and its result must not be bound, so animationFile
        // stays null.
        download.runAll();
        phone.rest();
        assertNull(preview.animationFile);
    }

    @Test
    public void previewDownloadsTheImageAndApplySavesTheThemeThenAsksForARating() throws Exception {
        listing("llViewAllPopularTheme");
        phone.tap("rlMain", 0);
        ThemePreviewActivity preview = preview();
        // A ProgressView inside rlMain marks the popular-theme layout.
        assertTrue(preview.findViewById(R.id.rlMain).findViewById(R.id.pv_bt_per) instanceof ProgressView); // popular layout
        File file = cached("type2_1.png");
        // The cached file must match the backend's source image byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/media/themes/type2_1.png")), Files.readAllBytes(file.toPath()));
        // Dialogs already closed still count, so the progress text "Downloading 100%" is found
        // after the download ends.
        assertTrue(shownText("Downloading 100%"));
        assertTrue(preview.findViewById(R.id.rlMain).getBackground() instanceof BitmapDrawable); // the blurred cover
        assertEquals("Apply", applyText());
        // A free theme hides the lock and labels its button "Apply".
        assertEquals(View.GONE, preview.findViewById(R.id.ivLock).getVisibility());

        // Apply saves four preferences: the file path, "THEME" as the animation type, the theme
        // type and its colour values.
        phone.tap("tv_apply_theme");
        assertEquals(file.getAbsolutePath(), prefs().getString("download_path", null));
        assertEquals("THEME", prefs().getString("type_animation", null));
        assertEquals("type2", prefs().getString("theme", null));
        assertEquals(preview.theme.getExtra_values(), prefs().getString("values", null));
        assertTrue(phone.dialog() instanceof ApplyConfirmDialog);

        phone.tap("btnYes"); // the rating flow, once
        // Confirming starts the rating flow and clears the pending flag, so the home screen will
        // not ask again.
        assertTrue(ActivityHomeScreen.reviewShown);
        assertFalse(ActivityHomeScreen.reviewPending);

        phone.back(); // the applied image stays
        assertTrue(preview.isFinishing());
        assertTrue(file.exists());
    }

    @Test
    public void withoutInAppReviewTheAppliedThemeAsksForStarsAndAHighRatingIsKept() {
        listing("llViewAllClassicTheme");
        // With in-app review off, confirming brings up the app's RatingDialog; five stars there
        // store "true" and send nothing out of the app.
        PrefsHelper.putString(phone.app(), "show_in_app_review", "0");
        phone.tap("rlMain", 0).tap("tv_apply_theme").tap("btnYes");
        RatingDialog dialog = (RatingDialog) phone.dialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        phone.rest();
        assertEquals("true", prefs().getString("set_animation_review", null));
        assertNull(phone.outside);
    }

    @Test
    public void lockedThemeIsUnlockedByWatchingARewardedAd() {
        listing("llViewAllClassicTheme");
        // Index 2 is locked: the lock icon shows and the button reads "Unlock and Apply".
        phone.tap("rlMain", 2);
        ThemePreviewActivity preview = preview();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivLock).getVisibility());
        assertEquals("Unlock and Apply", applyText());

        phone.tap("tv_apply_theme");
        // Apply on a locked theme saves nothing yet; watching the ad with btn_watch does the
        // unlock.
        assertNull(prefs().getString("download_path", null));
        phone.tap("btn_watch");
        assertEquals("Animation Unlock Successfully", ShadowToast.getTextOfLatestToast());
        // The unlock is saved as "1" under the theme's image URL used as the preference key.
        assertEquals("1", prefs().getString(MEDIA + "type1_3.png", null));
        assertEquals(View.GONE, preview.findViewById(R.id.ivLock).getVisibility());
        assertEquals("Apply", applyText());

        // Once unlocked, apply works as it does for a free theme.
        phone.tap("tv_apply_theme");
        assertEquals("type1", prefs().getString("theme", null));
        assertTrue(phone.dialog() instanceof ApplyConfirmDialog);
    }

    @Test
    public void lockStaysOffWhenRewardedUnlockingOrAdsAreSwitchedOff() {
        returningUser(true);
        // Premium index 1 is the theme shown as locked in the listing test.
        Package_Theme locked = themeTab().premiumThemes.get(1);
        // With rewarded ads switched off, applying the locked theme saves it at once.
        prefs().edit().putString("is_rewarded_ads_active", "0").commit();
        open(locked).tap("tv_apply_theme");
        assertEquals("type3", prefs().getString("theme", null));

        // Rewarded ads on but all ads disabled: the lock is still skipped, and removing "theme"
        // first makes sure the check below sees a new save.
        prefs().edit().putString("is_rewarded_ads_active", "1").putString("ad_enable", "0").remove("theme").commit();
        open(locked).tap("tv_apply_theme");
        assertEquals("type3", prefs().getString("theme", null));
        assertTrue(phone.dialog() instanceof ApplyConfirmDialog);
    }

    /**
     * Opens the preview straight from a theme in the "theme" extra, skipping the listing, and
     * returns the phone so calls can be chained.
     */
    Phone open(Package_Theme theme) {
        Intent intent = new Intent(phone.app(), ThemePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", theme);
        return phone.open(intent.putExtras(bundle));
    }

    @Test
    public void moreOpensTheListingAndBackDeletesAnUnappliedDownload() {
        listing("llViewAllPremiumTheme");
        phone.tap("rlMain", 0);
        ThemePreviewActivity preview = preview();
        File file = cached("type3_1.png");
        assertTrue(file.exists());
        phone.waitFor(9000); // the wave fills to the battery level
        assertEquals("80%", ((TextView) preview.findViewById(R.id.tv_label_battery)).getText().toString());

        // "More" opens the listing of the same type on top of the preview, which stays alive.
        phone.tap("new_more_theme");
        assertEquals("Premium Themes", ((ThemeListingTypeWiseActivity) phone.top()).titleView.getText().toString());
        assertFalse(preview.isFinishing());
        phone.back();
        assertSame(preview, phone.top());

        // Leaving a preview whose theme was never applied deletes its downloaded file, unlike the
        // applied case above.
        phone.back();
        assertTrue(preview.isFinishing());
        assertFalse(file.exists());
    }

    @Test
    public void failedDownloadShowsTheAlertAndOkClosesThePreview() {
        returningUser(true);
        // The backend has no image at this URL, so the download fails.
        Package_Theme gone = new Package_Theme("Gone", MEDIA + "gone.png", MEDIA + "type1_1_cover.png", "type1", "{}");
        open(gone);
        ThemePreviewActivity preview = preview();
        assertTrue(phone.dialog() instanceof SweetAlertDialog);
        assertTrue(shownText("Error in Downloading Animation file. Please try again later."));
        // A failed download leaves no cached file, and the alert's confirm button closes the
        // preview.
        assertFalse(cached("gone.png").exists());
        phone.tap("confirm_button");
        assertTrue(preview.isFinishing());
    }

    /** Whether a dialog shown so far holds this text. */
    static boolean shownText(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
