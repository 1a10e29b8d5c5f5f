/*
 * Gson-mapped result of a location lookup: province, city, area code and a rectangle string, along
 * with the status, info and infocode fields that come with the result.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPLocation implements Serializable {

    @SerializedName("adcode")
    public String adcode;
    @SerializedName("city")
    public String city;
    @SerializedName("infocode")
    public String infocode;
    @SerializedName("info")
    public String info;
    @SerializedName("province")
    public String province;
    /**
     * The rectangle arrives as one raw string and is not split into coordinates here.
     */
    @SerializedName("rectangle")
    public String rectangle;
    @SerializedName("status")
    public int status;
}
