package app.crypto;

import java.math.BigInteger;

public class RsaKeyParts {
    public static byte[] k1;
    public static byte[] k2;

    // Computed once from the stored numbers and cached afterwards.
    public static byte[] getKeyPartOne() {
        if (k1 != null) {
            return k1;
        }
        BigInteger base = new BigInteger(RsaKeyNumbers.firstBase);
        BigInteger power = new BigInteger(RsaKeyNumbers.firstExponent);
        BigInteger modulus = new BigInteger(RsaKeyNumbers.modulus);
        // toByteArray returns the two's-complement form, so a result whose top bit is set gains a
        // leading zero byte.
        return (k1 = base.modPow(power, modulus).toByteArray());
    }

    /**
     * Uses the same lazy caching as part one and shares the same modulus.
     */
    public static byte[] getKeyPartTwo() {
        if (k2 != null) {
            return k2;
        }
        BigInteger base = new BigInteger(RsaKeyNumbers.secondBase);
        BigInteger power = new BigInteger(RsaKeyNumbers.secondExponent);
        BigInteger modulus = new BigInteger(RsaKeyNumbers.modulus);
        return (k2 = base.modPow(power, modulus).toByteArray());
    }
}
