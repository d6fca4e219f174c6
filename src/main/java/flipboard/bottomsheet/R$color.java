/*
 * Holds one color resource ID, fixed when the class initializes.
 */
package flipboard.bottomsheet;

public final class R$color {
    public static final int divider_gray;

    static {
        divider_gray = 2131099839;
    }
}
