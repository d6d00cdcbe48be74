/*
 * Derives two byte arrays by modular exponentiation of stored numeric strings. Each string is
 * raised to its own exponent under one shared modulus.
 */
package app.crypto;

import java.math.BigInteger;

public class RsaKeyParts {
    public static byte[] keyPartOne;
    public static byte[] keyPartTwo;

    // Computed once from the stored numbers and cached afterwards.
    public static byte[] getKeyPartOne() {
        if (keyPartOne != null) {
            return keyPartOne;
        }
        BigInteger base = new BigInteger(RsaKeyNumbers.firstBase);
        BigInteger power = new BigInteger(RsaKeyNumbers.firstExponent);
        BigInteger modulus = new BigInteger(RsaKeyNumbers.modulus);
        // toByteArray gives the big-endian two's-complement form, so the length can vary and may
        // include a leading zero sign byte.
        return (keyPartOne = base.modPow(power, modulus).toByteArray());
    }

    public static byte[] getKeyPartTwo() {
        if (keyPartTwo != null) {
            return keyPartTwo;
        }
        BigInteger base = new BigInteger(RsaKeyNumbers.secondBase);
        BigInteger power = new BigInteger(RsaKeyNumbers.secondExponent);
        BigInteger modulus = new BigInteger(RsaKeyNumbers.modulus);
        return (keyPartTwo = base.modPow(power, modulus).toByteArray());
    }
}
