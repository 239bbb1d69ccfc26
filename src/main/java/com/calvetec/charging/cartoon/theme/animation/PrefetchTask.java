package com.calvetec.charging.cartoon.theme.animation;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvetec.charging.cartoon.theme.animation.Model.CustomAds;

import app.battery.helper.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the house ad's video into the video directory, then tells VideoViewCustomAds through
 * the VIDEO_DOWNLOADED_COMPLETE broadcast. Runs on its own thread, started by the splash.
 */
public class PrefetchTask implements Runnable {

    @Override
    public void run() {
        CustomAds customAds = UltraChargingAnimationApplication.getCustomAds();
        // There is nothing to fetch without a house ad or its video url.
        if (customAds == null || AppUtils.isBlank(customAds.getAd_Video_url())) {
            return;
        }
        String url = customAds.getAd_Video_url();
        File file = new File(AppUtils.getVideoDirectory() + "/" + AppUtils.getFileName(url));
        // An existing file counts as downloaded; it is neither checked nor fetched again.
        if (file.exists()) {
            return;
        }
        // Written under a temporary name first, so a partial file is never taken for the video.
        File tempFile = new File(file.getAbsolutePath() + ".tmp");
        try {
            // The network stream is buffered in 8192 bytes and copied in 1024-byte chunks.
            InputStream input = new BufferedInputStream(new URL(url).openStream(), 8192);
            OutputStream output = new FileOutputStream(tempFile);
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();
            output.close();
            // The broadcast goes out only when the rename succeeds; a failed rename sends nothing.
            if (tempFile.renameTo(file)) {
                LocalBroadcastManager.getInstance(UltraChargingAnimationApplication.instance).sendBroadcast(new Intent("VIDEO_DOWNLOADED_COMPLETE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tempFile.delete();
            Log.i("PrefetchTask", "Custom ad video download failed");
        }
    }
}
