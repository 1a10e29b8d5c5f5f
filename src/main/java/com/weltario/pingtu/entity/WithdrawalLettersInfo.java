/*
 * One display entry with name, avatar, amount text and time. Its JSON keys nickname and updated
 * differ from RewardRankingInfo's nickName and createdAt, though the field layout is the same.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawalLettersInfo implements Serializable {

    @SerializedName("nickname")
    public String name;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("money")
    public String money;
    @SerializedName("updated")
    public String dateTime;

    public WithdrawalLettersInfo(String name, String headImg, String money, String dateTime) {
        this.name = name;
        this.headImg = headImg;
        this.money = money;
        this.dateTime = dateTime;
    }
}
