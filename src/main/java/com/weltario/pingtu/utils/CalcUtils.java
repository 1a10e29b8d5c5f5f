package com.weltario.pingtu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcUtils {
    /** The amount with two decimals; a missing amount is 0.00. */
    public static String getTwoPointMoney(Double money) {
        // For example, 2.345 gives "2.35" and null gives "0.00".
        return BigDecimal.valueOf(money == null ? 0 : money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
