/*
 * Shows an ad card inside a RelativeLayout. The card holds an icon, a scrolling title, a header
 * image and an install button, all filled from the CustomAds model that the application holds. The
 * constructor binds the ad right away. If the video file named after the ad's video URL is not yet
 * in the video directory, the view registers downloadReceiver with LocalBroadcastManager for
 * "VIDEO_DOWNLOADED_COMPLETE" and binds again when that arrives. A tap on the card or the button
 * goes to openLink. The receiver is removed when the file is found, after one broadcast, and on
 * detach.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.customvideo_ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetec.charging.cartoon.theme.animation.Model.CustomAds;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.battery.helper.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class VideoViewCustomAds extends RelativeLayout {
    public static final int defaultIndex = 0;
    // Rebinds the ad once its video has been downloaded, then stops listening.
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // The ad is read from the application again instead of reusing the earlier model,
                // so the current ad is bound. A failure is dropped so the unregister below still
                // runs.
                VideoViewCustomAds.this.bindAd(VideoViewCustomAds.this.getContext(), UltraChargingAnimationApplication.getCustomAds());
            } catch (Exception e) {
            }
            VideoViewCustomAds.this.unregisterReceiver();
        }
    };
    public Button installButton;
    public RelativeLayout categoryLayout;
    public View gradientView;
    public ImageView categoryImage;
    public TextView titleView;
    public ImageView iconView;

    public void bindAd(Context context, CustomAds model) {
        if (model == null) {
            // With no ad the whole block is gone and takes no space.
            findViewById(R.id.llCustomAds).setVisibility(View.GONE);
            return;
        }
        // The width is read in a posted task, after the current work, when the layout may have
        // been measured. Before measurement getWidth() is 0 and the height is left unchanged.
        UltraChargingAnimationApplication.handler.post(new Runnable() {
            public void run() {
                try {
                    int width = VideoViewCustomAds.this.categoryLayout.getWidth();
                    Log.i("CustomAdsWidth", "CustomAdsWidth : " + width);
                    // Size the ad area to a 1.77 width-to-height ratio once it has been laid out.
                    if (width > 0 && width > 100) {
                        // For example, a width of 720 px gives (int)(720 / 1.77) = 406 px. Widths
                        // of 100 or less never reach this line.
                        VideoViewCustomAds.this.categoryLayout.getLayoutParams().height = (int) (((double) width) / 1.77d);
                        VideoViewCustomAds.this.categoryLayout.invalidate();
                        VideoViewCustomAds.this.categoryLayout.requestLayout();
                    }
                } catch (Exception e) {
                }
            }
        });
        // The whole media branch depends on the image URL, even though the icon and the video path
        // come from other fields. With no image URL, the header gets the placeholder and no
        // receiver is registered.
        if (!TextUtils.isEmpty(model.getAd_img_url())) {
            Glide.with(context).load(model.getAd_icon()).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(this.iconView);
            // The download must save the file under this same derived name in
            // AppUtils.getVideoDirectory(), or the exists check below never finds it.
            String name = AppUtils.getFileName(model.getAd_Video_url());
            String path = AppUtils.getVideoDirectory() + "/" + name;
            if (new File(path).exists()) {
                // With the file on disk no broadcast is needed, so a receiver left from an earlier
                // bind is removed.
                unregisterReceiver();
                // Glide decodes the downloaded file as a GIF and crossfades it into the header
                // image, rather than playing it in a video view.
                RequestBuilder<GifDrawable> gifRequest = Glide.with(context).asGif();
                gifRequest.load(path);
                gifRequest.transition(DrawableTransitionOptions.withCrossFade());
                gifRequest.into(this.categoryImage);
            } else {
                // Show the still image until the video download finishes.
                try {
                    // The receiver unregisters itself after one broadcast, so each bind that finds
                    // no file registers it again.
                    LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.downloadReceiver, new IntentFilter("VIDEO_DOWNLOADED_COMPLETE"));
                } catch (Exception e) {
                }
                Glide.with(context).load(model.getAd_img_url()).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(this.categoryImage);
            }
        } else {
            this.categoryImage.setImageResource(R.drawable.placeholder);
        }
        this.titleView.setText(model.getAd_title());
        String ad_redirect = model.getAd_redirect();
        // Only redirects containing "/store/" show the button; View.INVISIBLE keeps its space.
        if (TextUtils.isEmpty(ad_redirect) || !ad_redirect.contains("/store/")) {
            this.installButton.setVisibility(View.INVISIBLE);
        } else {
            this.installButton.setVisibility(View.VISIBLE);
        }
        if (this.installButton != null) {
            this.installButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Both listeners capture the model bound here; a later bindAd call replaces
                    // them with listeners for the new model.
                    VideoViewCustomAds.openLink(context, model.getAd_redirect());
                }
            });
        }
        this.categoryLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                VideoViewCustomAds.openLink(context, model.getAd_redirect());
            }
        });
    }

    // Tries the Play Store for store links, then Chrome, then any browser.
    public static void openLink(Context context, String link) {
        boolean open = false;
        // The click is logged before any attempt, so it counts even when no app can open the link.
        UltraChargingAnimationApplication.logFlurryEvent("CustomAds", "Action", "Click");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            // A link without "play.google.com" skips this step. If no activity handles the intent,
            // startActivity throws, open stays false and Chrome is tried next.
            if (link.contains("play.google.com")) {
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
                open = true;
            }
        } catch (Exception e) {
        }
        if (!open) {
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(link));
                intent2.setPackage("com.android.chrome");
                context.startActivity(intent2);
                open = true;
            } catch (Exception e2) {
            }
        }
        if (!open) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                open = true;
            } catch (Exception e3) {
            }
        }
        if (!open) {
            // Reached only when all three startActivity attempts have thrown.
            AppUtils.showToast(context, "Error in opening. Please try again later", false);
        }
    }

    /**
     * Called from several paths whether or not the receiver is registered at that moment, and any
     * exception is dropped.
     */
    public final void unregisterReceiver() {
        try {
            if (this.downloadReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.downloadReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The application's ad must be set before this view is inflated; if getCustomAds() returns
     * null, the llCustomAds block is hidden at once.
     */
    public VideoViewCustomAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = RelativeLayout.inflate(context, R.layout.list_item_advertise, this);
        this.installButton = (Button) view.findViewById(R.id.installBtn);
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll its text.
        this.titleView.setSelected(true);
        this.categoryLayout = (RelativeLayout) view.findViewById(R.id.ll_category);
        this.gradientView = view.findViewById(R.id.view_gradiant);
        this.categoryImage = (ImageView) view.findViewById(R.id.img_cat);
        this.iconView = (ImageView) view.findViewById(R.id.ivIcon);
        bindAd(context, UltraChargingAnimationApplication.getCustomAds());
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the receiver here stops a later broadcast from rebinding a view that is no
        // longer attached.
        unregisterReceiver();
    }
}
