/*
 * Converts byte arrays to lowercase hex strings, two characters per byte high nibble first, and
 * parses such strings back.
 */
package app.util;

/**
 * 16进制字符串相关的工具函数
 * 
 */
public final class HexUtils {

	/**
	 * 字节数组转换为16进制字符串
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 16进制字符串
	 */
	public static String bytesToHex(byte[] bytes) {
	    int size = bytes.length;
        String hex = "0123456789abcdef";
        StringBuilder builder = new StringBuilder(size * 2);
        for (byte el : bytes) {
            // Masking yields 0..255, so negative bytes do not sign-extend; -1 becomes 255 and is
            // written as "ff".
            int v = el & 0x00ff;
            builder.append(hex.charAt(v >> 4));
            builder.append(hex.charAt(v & 0x000f));
        }
        return builder.toString();
	}

	/**
	 * 16进制字符串转换为字节数组
	 * 
	 * @param hexStr
	 *            16进制字符串
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String hexStr) {
		char[] array = hexStr.toCharArray();
		// An odd-length string drops its last character; "abc" yields one byte.
		byte[] bytes = new byte[array.length / 2];
		for (int i = 0; i < bytes.length; i++) {
			int value = Character.digit(array[i * 2], 16) << 4 | Character.digit(array[i * 2 + 1], 16);
			// Values 128..255 are moved into the signed byte range; "ff" gives 255, then -1.
			if (value > 0x7F){
                value -= 0x100;
            }
			bytes[i] = (byte) value;
		}
		return bytes;
	}
}
