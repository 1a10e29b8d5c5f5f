/*
 * A single entry with an id, title, objective, scenario and tag, matching the class's
 * goal-intention description. Gson builds it, or the five-argument constructor, which sets every
 * field.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:目标意向
 */
public class UserInfoList implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("objective")
    public String objective;
    @SerializedName("scenario")
    public String scenario;
    @SerializedName("tag")
    public String tag;

    public UserInfoList(int id, String title, String objective, String scenario, String tag) {
        this.id = id;
        this.title = title;
        this.objective = objective;
        this.scenario = scenario;
        this.tag = tag;
    }
}
