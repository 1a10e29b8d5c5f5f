/*
 * Describes one ad entry: identity, type, position and sort order, display text, primary and spare
 * paths, image, app package, and availability, click and view counters.
 */
package com.weltario.pingtu.entity.customerad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAd implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    public static final long serialVersionUID = 1L;
    @SerializedName("id")
    public Long id;
    @SerializedName("adId")
    public String adId;
    @SerializedName("type")
    public int type;
    @SerializedName("adposition")
    public int adposition;
    @SerializedName("sort")
    public int sort;
    @SerializedName("title")
    public String title;
    @SerializedName("des")
    public String des;
    @SerializedName("adPath")
    public String adPath;
    @SerializedName("adPathSpare")
    public String adPathSpare;
    @SerializedName("adImg")
    public String adImg;
    @SerializedName("apppackage")
    public String apppackage;
    /**
     * available and both counters are boxed Longs, so missing values are null, not 0.
     */
    @SerializedName("available")
    public Long available;
    @SerializedName("clicknumber")
    public Long clicknumber;
    @SerializedName("looknumber")
    public Long looknumber;
}
