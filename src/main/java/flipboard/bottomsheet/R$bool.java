/*
 * Holds one boolean resource ID, which the static initializer assigns.
 */
package flipboard.bottomsheet;

public final class R$bool {
    public static final int bottomsheet_is_tablet;

    static {
        bottomsheet_is_tablet = 2131034114;
    }
}
