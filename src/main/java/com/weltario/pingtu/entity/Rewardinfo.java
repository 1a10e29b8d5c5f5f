/*
 * Plain record of an order: ids, text, amount, status, order number, payment strings and pay type.
 * The unannotated fields map by their own names.
 */
package com.weltario.pingtu.entity;

import java.io.Serializable;

public class Rewardinfo implements Serializable {
    public Long id;
    public Long userId;
    public String title;
    public String des;
    public Double money;
    public Integer status;
    public String orderNumber;
    public String wxpayinfo;
    public String payinfo;
    public Integer payType;
}
