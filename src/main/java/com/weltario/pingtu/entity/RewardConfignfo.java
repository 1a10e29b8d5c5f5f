/*
 * Wraps a single whole-number money amount. It is boxed so it may be null, and it is set through
 * the constructor or by Gson from the "money" key.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardConfignfo implements Serializable {
    @SerializedName("money")
    public Integer money;

    public RewardConfignfo(Integer money) {
        this.money = money;
    }
}
