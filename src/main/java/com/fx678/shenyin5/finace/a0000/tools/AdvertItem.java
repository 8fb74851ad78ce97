/*
 * A read-only advert record filled by Gson; AdvertUtil.saveAdverts copies each field into prefs
 * under its key, and being Serializable lets it travel as an intent extra.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One advert of the advert list. Its key names the slot it fills (ADVERT_HOME_G1, ...), or, for a
 * launch advert, the screen size it is made for ("480x800"). MainA gets it as the "advertising"
 * extra.
 */
public class AdvertItem implements Serializable {

    /**
     * Also the suffix of every pref name saved for this advert, so two adverts with one key
     * overwrite each other.
     */
    private String key;
    private String title;
    private String url;
    /**
     * Maps the JSON key "image_url" to this field; the other fields match their JSON keys by name.
     */
    @SerializedName("image_url")
    private String imageUrl;
    /** Seconds a launch advert is shown. */
    private String time;
    /** The image's version; the cached image is named key + "v" + version + ".png". */
    @SerializedName("v")
    private String version;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }
}
