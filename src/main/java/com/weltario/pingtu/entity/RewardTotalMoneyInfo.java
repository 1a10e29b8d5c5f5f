/*
 * Carries one boxed total amount. With no annotation, Gson matches it to the JSON key "money".
 */
package com.weltario.pingtu.entity;

import java.io.Serializable;

public class RewardTotalMoneyInfo implements Serializable {

    public Double money;
}
