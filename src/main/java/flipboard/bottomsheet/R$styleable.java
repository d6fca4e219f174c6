/*
 * Integer-array constants, one per styleable, each listing attribute resource IDs in the form
 * Context.obtainStyledAttributes takes. Entry i of an array matches index i of the TypedArray that
 * call returns. All 42 arrays are built together in the static initializer, the first time any
 * field of the class is touched. Lookups go by position, so reordering an array, or inserting or
 * removing an entry, shifts the index of every later attribute for any code that reads it.
 */
package flipboard.bottomsheet;

public final class R$styleable {
    /**
     * These fields are declared without initializers. Java requires a static final field to be
     * assigned exactly once, and the static block below does this for each of the 42 fields.
     */
    public static final int[] ActionBar;
    public static final int[] ActionBarLayout;
    public static final int[] ActionMenuItemView;
    public static final int[] ActionMenuView;
    public static final int[] ActionMode;
    public static final int[] ActivityChooserView;
    public static final int[] AlertDialog;
    public static final int[] AnimatedStateListDrawableCompat;
    public static final int[] AnimatedStateListDrawableItem;
    public static final int[] AnimatedStateListDrawableTransition;
    public static final int[] AppCompatImageView;
    public static final int[] AppCompatSeekBar;
    public static final int[] AppCompatTextHelper;
    public static final int[] AppCompatTextView;
    public static final int[] AppCompatTheme;
    public static final int[] ButtonBarLayout;
    public static final int[] ColorStateListItem;
    public static final int[] CompoundButton;
    public static final int[] DrawerArrowToggle;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] LinearLayoutCompat;
    public static final int[] LinearLayoutCompat_Layout;
    public static final int[] ListPopupWindow;
    public static final int[] MenuGroup;
    public static final int[] MenuItem;
    public static final int[] MenuView;
    public static final int[] PopupWindow;
    public static final int[] PopupWindowBackgroundState;
    public static final int[] RecycleListView;
    public static final int[] SearchView;
    public static final int[] Spinner;
    public static final int[] StateListDrawable;
    public static final int[] StateListDrawableItem;
    public static final int[] SwitchCompat;
    public static final int[] TextAppearance;
    public static final int[] Toolbar;
    public static final int[] View;
    public static final int[] ViewBackgroundHelper;
    public static final int[] ViewStubCompat;

    static {
        // Holds 29 entries. The run 2130968963 through 2130968968 sits at indexes 3 to 8 here but
        // at 5 to 10 in Toolbar, so the same attribute is read at a different position in each
        // array.
        ActionBar = new int[]{2130968699, 2130968706, 2130968707, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969010, 2130969034, 2130969035, 2130969079, 2130969210, 2130969218, 2130969224, 2130969225, 2130969229, 2130969248, 2130969271, 2130969416, 2130969556, 2130969616, 2130969625, 2130969626, 2130969778, 2130969782, 2130969921, 2130969935};
        // Its single entry equals LinearLayoutCompat_Layout[0], so both arrays read that attribute
        // at TypedArray index 0.
        ActionBarLayout = new int[]{16842931};
        ActionMenuItemView = new int[]{16843071};
        // Zero-length array: obtaining attributes with it yields a TypedArray with no indexes to
        // read.
        ActionMenuView = new int[0];
        // Holds six entries. Five of them also appear in ActionBar, at indexes 0, 1, 13, 26 and 28
        // there, compared with 0, 1, 3, 4 and 5 here.
        ActionMode = new int[]{2130968699, 2130968706, 2130968862, 2130969210, 2130969782, 2130969935};
        ActivityChooserView = new int[]{2130969108, 2130969255};
        AlertDialog = new int[]{16842994, 2130968774, 2130968777, 2130969405, 2130969406, 2130969551, 2130969715, 2130969723};
        // Holds exactly the same six values, in the same order, as StateListDrawable, yet it is a
        // separate array object.
        AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
        // Its first value, 16843161, is the only entry of StateListDrawableItem and index 1 of
        // AnimatedStateListDrawableItem.
        AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
        AppCompatImageView = new int[]{16843033, 2130969746, 2130969918, 2130969919};
        AppCompatSeekBar = new int[]{16843074, 2130969911, 2130969912, 2130969913};
        // Holds seven entries. Its index 0 holds 16842804, which is also index 0 of
        // AppCompatTextView and of SearchView.
        AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // Holds 22 entries. All four of TextAppearance's last values appear here too, at indexes
        // 16, 17, 20 and 21 instead of 12 to 15.
        AppCompatTextView = new int[]{16842804, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969066, 2130969067, 2130969083, 2130969144, 2130969183, 2130969192, 2130969300, 2130969398, 2130969826, 2130969881};
        // The largest array in this class. The value 16842926 at its index 1 is also MenuView's
        // index 0.
        AppCompatTheme = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968661, 2130968662, 2130968663, 2130968664, 2130968690, 2130968747, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968779, 2130968780, 2130968808, 2130968819, 2130968875, 2130968876, 2130968877, 2130968879, 2130968880, 2130968881, 2130968882, 2130968907, 2130968909, 2130968931, 2130968978, 2130969031, 2130969032, 2130969033, 2130969040, 2130969045, 2130969072, 2130969073, 2130969076, 2130969077, 2130969078, 2130969224, 2130969242, 2130969401, 2130969402, 2130969403, 2130969404, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969586, 2130969587, 2130969588, 2130969615, 2130969617, 2130969635, 2130969637, 2130969638, 2130969639, 2130969681, 2130969684, 2130969685, 2130969686, 2130969734, 2130969735, 2130969790, 2130969849, 2130969851, 2130969852, 2130969853, 2130969855, 2130969856, 2130969857, 2130969858, 2130969869, 2130969870, 2130969938, 2130969939, 2130969941, 2130969942, 2130969998, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021};
        ButtonBarLayout = new int[]{2130968668};
        ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968669, 2130969295};
        CompoundButton = new int[]{16843015, 2130968771, 2130968781, 2130968782};
        DrawerArrowToggle = new int[]{2130968685, 2130968686, 2130968727, 2130968874, 2130969063, 2130969200, 2130969733, 2130969892};
        FontFamily = new int[]{2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190};
        // Holds ten entries. 2130969192, at index 7, also appears in AppCompatTextView and in
        // TextAppearance.
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969182, 2130969191, 2130969192, 2130969193, 2130969972};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        // Shares its first value, 16843173, with ColorStateListItem, where that value is also
        // index 0.
        GradientColorItem = new int[]{16843173, 16844052};
        LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969035, 2130969043, 2130969484, 2130969710};
        LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        ListPopupWindow = new int[]{16843436, 16843437};
        // Five of these six values also appear in MenuItem, but 16843232 does not.
        MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968670, 2130968962, 2130969235, 2130969236, 2130969564, 2130969705, 2130969944};
        MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969622, 2130969772};
        PopupWindow = new int[]{16843126, 16843465, 2130969575};
        PopupWindowBackgroundState = new int[]{2130969757};
        RecycleListView = new int[]{2130969577, 2130969584};
        SearchView = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968674, 2130968675, 2130968691, 2130968698, 2130968708, 2130968855, 2130968952, 2130969024, 2130969202, 2130969209, 2130969217, 2130969237, 2130969303, 2130969632, 2130969633, 2130969678, 2130969679, 2130969680, 2130969777, 2130969786, 2130969993, 2130970004};
        // 16843126 is at index 1 here but at index 0 in PopupWindow, so code reading each array
        // must use that array's own position.
        Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969616};
        StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        StateListDrawableItem = new int[]{16843161};
        SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969714, 2130969740, 2130969788, 2130969789, 2130969791, 2130969903, 2130969904, 2130969905, 2130969949, 2130969961, 2130969962};
        TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969183, 2130969192, 2130969826, 2130969881};
        // Holds 30 entries. Besides the run it shares with ActionBar, 2130969416, 2130969616,
        // 2130969778 and 2130969921 also appear in both arrays.
        Toolbar = new int[]{16842927, 16843072, 2130968772, 2130968863, 2130968864, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969416, 2130969418, 2130969473, 2130969485, 2130969553, 2130969554, 2130969616, 2130969778, 2130969780, 2130969781, 2130969921, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969932, 2130969933};
        // Index 1, 16842970, is also SearchView's index 1.
        View = new int[]{16842752, 16842970, 2130969579, 2130969582, 2130969891};
        ViewBackgroundHelper = new int[]{16842964, 2130968708, 2130968709};
        // Holds three entries. 16842960, at index 0, is also the first entry of
        // AnimatedStateListDrawableItem.
        ViewStubCompat = new int[]{16842960, 16842994, 16842995};
    }
}
