/*
 * Exposes the small RSA example only as decimal String constants. The private constructor keeps
 * other classes from creating an instance. secondBase must stay equal to part one's result for
 * part two to give back firstBase.
 */
package app.crypto;

/**
 * The numbers RsaKeyParts reads. These are plain numbers of this project's own (the textbook RSA
 * example: modulus 61 * 53 = 3233, public exponent 17, private exponent 2753), not the maker's.
 * Part one is 65 raised to 17 mod 3233 (= 2790); part two raises that back to 2753 (= 65).
 */
public final class RsaKeyNumbers {
    public static final String modulus = "3233";
    public static final String firstBase = "65";
    public static final String firstExponent = "17";
    public static final String secondBase = "2790";
    public static final String secondExponent = "2753";

    private RsaKeyNumbers() {
    }
}
