/*
 * Holds a set of payment parameters: app id, partner and prepay ids, a nonce, a package value, a
 * timestamp and a sign string. All are kept as text exactly as received.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayRewardinfo implements Serializable {

    @SerializedName("appid")
    public String appid;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("packageVal")
    public String packageVal;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("sign")
    public String sign;
    @SerializedName("timestamp")
    public String timestamp;
}
