/*
 * An API response status, as its description says: a success flag, a numeric code and a failure
 * message, with no payload field of its own.
 */
package com.weltario.pingtu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 接口返回信息
 */
public class XiaoRespData implements Serializable {

    @SerializedName("success")
    public boolean success ;
    @SerializedName("code")
    public int code ;
    @SerializedName("failMsg")
    public String failMsg ;

}
