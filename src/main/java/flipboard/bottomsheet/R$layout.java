/*
 * Integer IDs of six layout resources: by name, two sheet views and four sheet item layouts. The
 * static initializer sets all of them when the class first loads.
 */
package flipboard.bottomsheet;

public final class R$layout {
    public static final int grid_sheet_view;
    public static final int list_sheet_view;
    public static final int sheet_grid_item;
    public static final int sheet_list_item;
    public static final int sheet_list_item_separator;
    public static final int sheet_list_item_subheader;

    static {
        grid_sheet_view = 2131558606;
        list_sheet_view = 2131558629;
        sheet_grid_item = 2131558769;
        sheet_list_item = 2131558771;
        sheet_list_item_separator = 2131558772;
        sheet_list_item_subheader = 2131558773;
    }
}
