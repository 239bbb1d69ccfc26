package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

/**
 * Links the home screen's tab bar to the view pager once both are available.
 */
public class HomePagerSetupTask implements Runnable {

    public final ActivityHomeScreen homeScreen;
    public final ViewPager pager;

    public HomePagerSetupTask(ActivityHomeScreen homeScreen, ViewPager pager) {
        this.homeScreen = homeScreen;
        this.pager = pager;
    }

    @Override
    public void run() {
        // Tabs are linked only when the pager, the tab bar and the saved state all exist;
        // otherwise nothing happens.
        if (pager != null && homeScreen.tabBar != null && homeScreen.savedState != null) {
            homeScreen.tabBar.setupWithViewPager(pager);
        }
    }
}
