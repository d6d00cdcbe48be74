/*
 * Checks that HexUtils converts bytes to two-character lowercase hex and reads hex back, in either
 * case.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilsTest {

    @Test
    public void convertsBytesToLowercaseHexAndBack() {
        byte[] bytes = {0, 15, 16, 127, -128, -1};
        // Bytes are treated as unsigned: -128 becomes 80 and -1 becomes ff.
        assertEquals("000f107f80ff", HexUtils.bytesToHex(bytes));
        assertArrayEquals(bytes, HexUtils.hexToBytes("000f107f80ff"));
        assertArrayEquals(bytes, HexUtils.hexToBytes("000F107F80FF"));
    }

    @Test
    public void anOddLastCharacterIsNotRead() {
        // Only whole pairs are read, so "abc" yields one byte from "ab"; an empty array gives an
        // empty string.
        assertArrayEquals(new byte[]{(byte) 0xab}, HexUtils.hexToBytes("abc"));
        assertEquals("", HexUtils.bytesToHex(new byte[0]));
    }
}
