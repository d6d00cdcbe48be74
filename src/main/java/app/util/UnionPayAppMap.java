/*
 * A HashMap preloaded with three app package names, each mapped to its own numeric string code.
 */
package app.util;

import java.util.HashMap;

/**
 * 银联支付app包名
 */
public final class UnionPayAppMap extends HashMap<String, String> {

	public UnionPayAppMap() {
        put("com.unionpay.uppay", "1");
		put("com.unionpay", "2");
		put("com.unionpay.tsmservice", "3");
	}
}
