/*
 * Checks that ArgumentGuard accepts two positive values and throws IllegalArgumentException when
 * either one is zero or negative.
 */
package app.util.guard;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ArgumentGuardTest {

    @Test
    public void acceptsPositiveSpacingsOnly() {
        new ArgumentGuard(1, 8);
        assertThrows(IllegalArgumentException.class, () -> new ArgumentGuard(0, 8));
        assertThrows(IllegalArgumentException.class, () -> new ArgumentGuard(8, -1));
    }
}
