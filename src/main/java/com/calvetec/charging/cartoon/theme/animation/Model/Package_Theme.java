package com.calvetec.charging.cartoon.theme.animation.Model;

import app.battery.helper.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Model class for a theme entry
 */
public class Package_Theme implements Serializable {

    /**
     * Folder name for the theme
     */
    public String folder_name;
    
    /**
     * Full theme image
     */
    public String full_img;
    
    /**
     * Cover image for the theme
     */
    public String cover_img;
    
    /**
     * Type of theme
     */
    public String theme_type;
    
    /**
     * Extra values for the theme, a JSON object that may hold "lock"
     */
    public String extra_values;
    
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

    public void setAds(boolean ads) {
        isAds = ads;
    }

    /**
     * Default constructor
     */
    public Package_Theme() {
    }

    /**
     * Constructor with all parameters
     */
    public Package_Theme(String folderName, String fullImg, String coverImg, 
                        String themeType, String extraValues) {
        this.folder_name = folderName;
        this.full_img = fullImg;
        this.cover_img = coverImg;
        this.theme_type = themeType;
        this.extra_values = extraValues;
    }

    // Getters and Setters

    /**
     * Full theme image
     */
    public String getFull_img_Theme() {
        return full_img;
    }

    /**
     * Folder name for the theme, with underscores removed
     */
    public String getFolder_name() {

        if (!AppUtils.isBlank(folder_name)) {
            folder_name = folder_name.replaceAll("_", "");
        }
        return folder_name;
    }

    /**
     * Cover image for the theme
     */
    public String getCover_img() {
        return cover_img;
    }

    /**
     * Type of theme
     */
    public String getTheme_type() {
        return theme_type;
    }

    /**
     * Full theme image
     */
    public void setFull_img_Theme(String full_img) {
        this.full_img = full_img;
    }

    /**
     * Folder name for the theme
     */
    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    /**
     * Cover image for the theme
     */
    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * Type of theme
     */
    public void setTheme_type(String theme_type) {
        this.theme_type = theme_type;
    }

    /**
     * Extra values for the theme
     */
    public String getExtra_values() {
        return extra_values;
    }

    /**
     * Extra values for the theme
     */
    public void setExtra_values(String extra_values) {
        this.extra_values = extra_values;
    }




    /**
     * Same rule as for animations: ads are never locked. Otherwise it is locked only when
     * extra_values is JSON whose "lock" reads as "1". Blank or unparsable input gives false.
     */
    public boolean isLock() {
        boolean isLocked = false;


        if (isAds) {
            return false;
        }

        if (AppUtils.isBlank(extra_values)) {
            return false;
        }
        try {
            JSONObject aJsonObject = new JSONObject(extra_values);
            String mLock = aJsonObject.optString("lock", "0");
            if (!AppUtils.isBlank(mLock) && mLock.equals("1")) {
                isLocked = true;
            }
        } catch (Exception e) {
        }
        return isLocked;
    }
}
