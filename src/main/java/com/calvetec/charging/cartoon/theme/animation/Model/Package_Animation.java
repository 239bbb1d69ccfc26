package com.calvetec.charging.cartoon.theme.animation.Model;

import app.battery.helper.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Model class for an animation entry
 */
public class Package_Animation implements Serializable {
    
    /**
     * Cover image for the animation
     */
    public String Cover_Image_Animation;
    
    /**
     * Main image for the animation
     */
    public String Main_Image_Animation;
    
    /**
     * Audio for the animation
     */
    public String Main_Audio;
    
    /**
     * Type of animation
     */
    public String animation_type;
    
    /**
     * Folder name for the animation
     */
    public String folder_name;
    
    /**
     * Extra values for the animation, a JSON object that may hold "lock"
     */
    public String extra_value;
    
    public int adsType;
    
    public boolean isAds;
    
    /**
     * Native ad object (not serializable)
     */
    public transient Object nativeAd;

     /**
     * Native ad object (not serializable)
     */
    public Object getNativeAd() {
        return nativeAd;
    }

     /**
     * Native ad object (not serializable)
     */
    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getAdsType() {
        return adsType;
    }

    public void setAds(boolean Ads) {
        isAds = Ads;
    }

    /**
     * Default constructor
     */
    public Package_Animation() {
    }

    /**
     * Constructor with all parameters
     */
    public Package_Animation(String coverImage, String mainImage, String mainAudio, 
                           String animationType, String folderName, String extraValue) {
        this.Cover_Image_Animation = coverImage;
        this.Main_Image_Animation = mainImage;
        this.Main_Audio = mainAudio;
        this.animation_type = animationType;
        this.folder_name = folderName;
        this.extra_value = extraValue;
    }

    // Getters and Setters

    public String getCover_Image_Animation() {
        return Cover_Image_Animation;
    }

    /**
     * Type of animation
     */
    public String getAnimation_type() {
        return animation_type;
    }

    /**
     * Folder name for the animation
     */
    public String getFolder_name() {
        return folder_name;
    }

    /**
     * Main image for the animation
     */
    public String getMain_Image_Animation() {
        return Main_Image_Animation;
    }

    /**
     * Audio for the animation
     */
    public String getMain_Audio() {
        return Main_Audio;
    }

     /**
     * Type of animation
     */
    public void setAnimation_type(String animation_type) {
        this.animation_type = animation_type;
    }

     /**
     * Folder name for the animation
     */
    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    /**
     * Cover image for the animation
     */
    public void setCover_Image_Animation(String cover_Image_Animation) {
        Cover_Image_Animation = cover_Image_Animation;
    }

    /**
     * Main image for the animation
     */
    public void setMain_Image_Animation(String main_Image_Animation) {
        Main_Image_Animation = main_Image_Animation;
    }

    /**
     * Audio for the animation
     */
    public void setMain_Audio(String main_Audio) {
        Main_Audio = main_Audio;
    }

    /**
     * Ad placeholder rows are never locked. Otherwise this is locked only when extra_value parses
     * as JSON and "lock" equals the string "1". A blank value, invalid JSON or a missing key all
     * give false.
     */
    public boolean isLock() {
        boolean isLocked = false;

        if(isAds){
            return false;
        }

        if (AppUtils.isBlank(extra_value)) {
            return false;
        }
        try {
            JSONObject aJsonObject = new JSONObject(extra_value);
            // optString turns a numeric 1 into "1", so {"lock":1} and {"lock":"1"} both lock.
            String mLock = aJsonObject.optString("lock", "0");
            if (!AppUtils.isBlank(mLock) && mLock.equals("1")) {
                isLocked = true;
            }
        } catch (Exception e) {
        }
        return isLocked;
    }
}
