/*
 * Converts dp to pixels by passing the value straight to Util.dip2px.
 */
package com.app.util;

/**
 * Screen unit conversion.
 */
public class DisplayHelper {
    public static int dp2px(int dp) {
        return Util.dip2px(dp);
    }
}
