/*
 * One ranking row holding a display name, avatar, amount text and timestamp. Gson fills it from
 * nickName, headImg, money and createdAt, or the four-argument constructor does.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardRankingInfo implements Serializable {

    @SerializedName("nickName")
    public String name;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("money")
    public String money;
    @SerializedName("createdAt")
    public String dateTime;

    public RewardRankingInfo(String name, String headImg, String money, String dateTime) {
        this.name = name;
        this.headImg = headImg;
        this.money = money;
        this.dateTime = dateTime;
    }
}
