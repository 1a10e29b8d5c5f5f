/*
 * One withdrawal option with an id, a number and an amount, mapped from JSON.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawalConfignfo implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("number")
    public int number;
    @SerializedName("money")
    public double money;

    /**
     * Client-side selection flag that stays false until code marks an option. It has no
     * annotation, so it maps only from a key named isSelect.
     */
    public boolean isSelect = false;
}
