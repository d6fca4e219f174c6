/*
 * Holds one dimension resource ID, which the static initializer assigns once.
 */
package flipboard.bottomsheet;

public final class R$dimen {
    public static final int bottomsheet_default_sheet_width;

    static {
        bottomsheet_default_sheet_width = 2131165320;
    }
}
