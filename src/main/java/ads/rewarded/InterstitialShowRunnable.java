/*
 * Runs on the UI thread after a rewarded interstitial loads: it attaches the show callback, then
 * tells the listener the ad is ready.
 */
package ads.rewarded;

public class InterstitialShowRunnable implements Runnable {
    public final InterstitialLoadCallback loader;

    public InterstitialShowRunnable(InterstitialLoadCallback interstitialLoadCallback) {
        this.loader = interstitialLoadCallback;
    }

    @Override
    public void run() {
        // Relies on InterstitialLoadCallback having stored the ad just before posting this
        // runnable.
        loader.manager.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(loader.manager));

        if (loader.manager.listener != null) {
            loader.manager.listener.onAdLoaded();
        }
    }
}
