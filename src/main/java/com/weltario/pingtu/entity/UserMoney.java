/*
 * A user's money breakdown: a total, amounts per source, withdrawable and frozen sums, plus name
 * and account strings.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMoney implements Serializable {
    /**
     * Every amount is a boxed Double, so any one missing from the payload is null, and callers
     * must check before unboxing.
     */
    @SerializedName("totalMoney")
    public Double totalMoney;
    @SerializedName("askStampsMoney")
    public Double askStampsMoney;
    @SerializedName("vedioMoney")
    public Double vedioMoney;
    @SerializedName("coinMoney")
    public Double coinMoney;
    @SerializedName("canWithdrawalMoney")
    public Double canWithdrawalMoney;
    @SerializedName("sportMoney")
    public Double sportMoney;
    @SerializedName("sportCanWithdrawalMoney")
    public Double sportCanWithdrawalMoney;
    @SerializedName("frozenMoney")
    public Double frozenMoney;
    /**
     * The text fields start as empty strings, so absent keys read as "" rather than null when the
     * no-argument constructor builds the object.
     */
    @SerializedName("idcardName")
    public String idcardName="";
    @SerializedName("idcardNumber")
    public String idcardNumber="";
    @SerializedName("zfbName")
    public String zfbName="";
    @SerializedName("zfbAccount")
    public String zfbAccount="";

}
