/*
 * Click handler that starts LanguageFirstOpenActivity1 from the home screen with a plain explicit
 * intent that carries no extras or flags; the clicked view is not used.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

/**
 * Opens {@link LanguageFirstOpenActivity1} from the home screen.
 */
public class HomeLanguageClickListener implements View.OnClickListener {

    public final ActivityHomeScreen homeScreen;

    public HomeLanguageClickListener(ActivityHomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onClick(View v) {
        Intent go = new Intent(homeScreen, LanguageFirstOpenActivity1.class);
        homeScreen.startActivity(go);
    }
}
