/*
 * Integer IDs for five named views, assigned once in the static initializer and unchanged
 * afterwards.
 */
package flipboard.bottomsheet;

public final class R$id {
    public static final int grid;
    public static final int icon;
    public static final int label;
    public static final int list;
    public static final int title;

    static {
        grid = 2131362578;
        icon = 2131362599;
        label = 2131362657;
        list = 2131362679;
        title = 2131363276;
    }
}
