/*
 * Membership record in which the userId key maps to id and start and expiry stay raw strings.
 * memberTag is the label IndexFragment compares to pick a crown image.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 会员信息
 */
public class UserMemberInfo implements Serializable {
    @SerializedName("userId")
    public int id;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("expireTime")
    public String expireTime;
    @SerializedName("memberTag")
    public String memberTag;

}
