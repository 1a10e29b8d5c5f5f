/*
 * One withdrawal record: amount text, a name from trueName, account, creation time, status and
 * action codes, remark and order id.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:提现记录
 */
public class WithdrawalRecordInfo implements Serializable {
    @SerializedName("money")
    public String money;
    @SerializedName("trueName")
    public String name;
    @SerializedName("account")
    public String account;
    @SerializedName("createdAt")
    public String time;
    /**
     * Primitive ints, so a payload without status or withdrawalAction yields 0.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("remark")
    public String remark;
    @SerializedName("withdrawalAction")
    public int withdrawalAction;
    @SerializedName("orderId")
    public String orderId;
}
