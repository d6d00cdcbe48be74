/*
 * Checks the two byte arrays that RsaKeyParts computes from its key numbers, and that each getter
 * returns the very same array instance when called a second time.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.math.BigInteger;

public class RsaKeyPartsTest {

    @Test
    public void computesBothPartsFromTheNumbersAndCachesThem() {
        // RsaKeyNumbers holds the textbook key (n = 3233, e = 17, d = 2753): 65^17 mod n = 2790.
        byte[] one = RsaKeyParts.getKeyPartOne();
        assertEquals(BigInteger.valueOf(2790), new BigInteger(one));
        // assertSame, not assertEquals, shows the array is kept and returned again instead of
        // being recomputed.
        assertSame(one, RsaKeyParts.getKeyPartOne());
        // Part two raises 2790 to d, which gives back 65 ("A").
        byte[] two = RsaKeyParts.getKeyPartTwo();
        assertArrayEquals(new byte[]{65}, two);
        assertSame(two, RsaKeyParts.getKeyPartTwo());
    }
}
