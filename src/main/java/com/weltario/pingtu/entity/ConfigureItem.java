/*
 * Holds one settings entry mapped by Gson, with a mark and a name for the setting, boolean flags
 * per platform, and matching version codes.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigureItem implements Serializable {

    @SerializedName("android")
    public boolean android;
    @SerializedName("androidVersionCode")
    public int androidVersionCode;
    @SerializedName("id")
    public int id;
    @SerializedName("ios")
    public boolean ios;
    /**
     * Kept as a string while the Android code is an int, so the two version codes do not compare
     * directly.
     */
    @SerializedName("iosVersionCode")
    public String iosVersionCode;
    @SerializedName("minApp")
    public boolean minApp;
    @SerializedName("settingMark")
    public String settingMark;
    @SerializedName("settingName")
    public String settingName;

}
