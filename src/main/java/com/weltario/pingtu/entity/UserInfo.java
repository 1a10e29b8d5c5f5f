/*
 * Profile of a user as sent in JSON, mixing identity fields, a token, exercise totals, social
 * counts and notification flags. IndexFragment reads avatarUrl from the cached copy.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * The server's customerId key lands in id.
     */
    @SerializedName("customerId")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("city")
    public String city;
    @SerializedName("gender")
    public String gender;
    @SerializedName("province")
    public String province;
    @SerializedName("token")
    public String token;
    @SerializedName("phone")
    public String phone;
    /**
     * Starts at 0, so a payload without focusCount or fansCount leaves zero instead of null. This
     * holds when Gson builds the object through the implicit no-argument constructor.
     */
    @SerializedName("focusCount")
    public Long focusCount=0L;
    @SerializedName("fansCount")
    public Long fansCount=0L;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("currentRoadLevel")
    public int currentRoadLevel;
    @SerializedName("lastLoginTime")
    public String lastLoginTime;
    @SerializedName("totalSteps")
    public int totalSteps;
    /**
     * Distance and calorie totals arrive as strings, while steps and exercise days are ints.
     */
    @SerializedName("totalKilometre")
    public String totalKilometre;
    @SerializedName("totalCalorie")
    public String totalCalorie;
    @SerializedName("totalExerciseDays")
    public int totalExerciseDays;
    /**
     * Height, weight and age are boxed, so null means the value was not sent. The primitive
     * counters default to 0 instead.
     */
    @SerializedName("height")
    public Integer height;
    @SerializedName("weight")
    public Integer weight;
    @SerializedName("age")
    public Integer age;
    @SerializedName("des")
    public String des;
    @SerializedName("verifyFlag")
    public boolean verifyFlag;
    /**
     * The JSON key is focus, renamed to isFocus here.
     */
    @SerializedName("focus")
    public boolean isFocus;
    @SerializedName("noticeFlag")
    public boolean noticeFlag;
    @SerializedName("noticeStampsFlag")
    public boolean noticeStampsFlag;
    @SerializedName("dailyGoal")
    public int dailyGoal;
    @SerializedName("likeCount")
    public int likeCount;
    @SerializedName("todayLikeCount")
    public int todayLikeCount;
}
