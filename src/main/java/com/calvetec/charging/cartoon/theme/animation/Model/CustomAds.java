/*
 * Serializable holder for one custom ad's title, icon, image, redirect target and video URL.
 * getAd_Play_Url chooses between a locally stored copy of the video and its remote URL.
 */
package com.calvetec.charging.cartoon.theme.animation.Model;

import app.battery.helper.AppUtils;

import java.io.File;
import java.io.Serializable;

public class CustomAds implements Serializable {


    public String ad_title;
    public String ad_icon;
    public String ad_img_url;
    public String ad_redirect;

    /**
     * Remote address of the ad video; getAd_Play_Url uses its file name to look for a local copy.
     */
    public String ad_video_url;


    public String getAd_Video_url() {
        return ad_video_url;
    }

    public void setAd_video_url(String ad_video_url) {
        this.ad_video_url = ad_video_url;
    }



    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_redirect() {
        return ad_redirect;
    }

    public void setAd_redirect(String ad_redirect) {
        this.ad_redirect = ad_redirect;
    }

    /**
     * Returns "" when ad_video_url is blank. Otherwise it joins AppUtils.getVideoDirectory(), "/"
     * and the file name taken from the URL. If a file exists at that path, the local path is
     * returned, and if not, ad_video_url itself is returned. For example, a URL ending in clip.mp4
     * yields the directory path plus "/clip.mp4" only after that file has been stored there.
     */
    public String getAd_Play_Url() {
        String img = "";
        if (!AppUtils.isBlank(ad_video_url)) {

            String videoname = AppUtils.getFileName(ad_video_url);
            img = AppUtils.getVideoDirectory() + "/" + videoname;
            File file = new File(img);
            if (file.exists()) {

            } else {
                img = ad_video_url;
            }
        }
        return img;
    }

}
