/*
 * An immutable result for one refused permission; canAskAgain holds the rationale flag read when
 * the answer arrived.
 */
package permission;

/**
 * One refused permission, and whether the user may still be asked for it.
 */
public class DeniedPermission {
    public final String permission;
    public final boolean canAskAgain;

    public DeniedPermission(String permission, boolean canAskAgain) {
        this.permission = permission;
        this.canAskAgain = canAskAgain;
    }
}
