/*
 * Pairs a title and description with a money amount. Instances come from Gson mapping or from the
 * three-argument constructor.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberConfignfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("des")
    public String des;
    /**
     * A boxed Double, so an amount the payload leaves out stays null rather than 0.
     */
    @SerializedName("money")
    public Double money;

    public MemberConfignfo(String title, String des, Double money) {
        this.title = title;
        this.des = des;
        this.money = money;
    }
}
