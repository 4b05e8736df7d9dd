/*
 * Holds fixed int arrays of attribute ids to be passed as the attrs argument of
 * obtainStyledAttributes, whose returned TypedArray is indexed by position within the array passed
 * in. The class is abstract and its only members are these static arrays, so it carries no
 * instance state. One id can sit in several arrays at different positions, so an index is
 * meaningful only for the array it was read against. Each array made up entirely of numeric
 * literals lists its ids in ascending order. Inserting an id into any array shifts the TypedArray
 * index of every later entry by one.
 */
package app.res;

import com.telderia.adivinacolor.R;
/**
 * Attribute id arrays used to read styled attributes from
 * {@link android.util.AttributeSet AttributeSet}s.
 */
public abstract class Styleable {
    /**
     * 29 ids, so indices 0 to 28 are valid. The last id, 2130904249, is index 28 here but index 5
     * in smallAppAttrs.
     */
    public static final int[] largeAppAttrs = {2130903115, 2130903122, 2130903123, 2130903364, 2130903365, 2130903366, 2130903367,
            2130903368, 2130903369, 2130903410, 2130903429, 2130903430, 2130903462, 2130903592, 2130903600, 2130903606,
            2130903607, 2130903611, 2130903630, 2130903653, 2130903778, 2130903910, 2130903960, 2130903968, 2130903969,
            2130904093, 2130904097, 2130904235, 2130904249};
    /**
     * A single id, so the only valid TypedArray index is 0; minWidthAttrs and singleAppAttr are
     * also single-entry.
     */
    public static final int[] layoutGravityAttrs = {16842931};
    public static final int[] minWidthAttrs = {16843071};
    /**
     * Shares its first two ids with largeAppAttrs at the same indices 0 and 1. 2130903592,
     * however, is index 3 here and index 13 in largeAppAttrs.
     */
    public static final int[] smallAppAttrs = {2130903115, 2130903122, 2130903279, 2130903592, 2130904097, 2130904249};
    /**
     * 16842994 at index 0 here is index 1 in viewStubAttrs, so the two arrays need different
     * indices for the same id.
     */
    public static final int[] layoutAttrs = {16842994, 2130903193, 2130903196, 2130903767, 2130903768, 2130903906, 2130904035,
            2130904043};
    public static final int[] srcAttrs = {16843033, 2130904061, 2130904232, 2130904233};
    public static final int[] thumbAttrs = {16843074, 2130904226, 2130904227, 2130904228};
    /**
     * Seven ids; 16842804 at index 0 is also index 0 of textViewAttrs, so both arrays read it at
     * the same position.
     */
    public static final int[] compoundDrawableAttrs = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 ids; 2130904196 is last at index 21 here, while in textStyleAttrs the same id is last at
     * index 15.
     */
    public static final int[] textViewAttrs = {16842804, 2130903108, 2130903109, 2130903110, 2130903111, 2130903112, 2130903442,
            2130903443, 2130903444, 2130903445, 2130903447, 2130903448, 2130903449, 2130903450, 2130903466, 2130903522,
            2130903558, 2130903567, 2130903681, 2130903760, 2130904139, 2130904196};
    public static final int[] windowThemeAttrs = {16842839, 16842926, R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_popup_enter, R.anim.abc_popup_exit, R.anim.abc_shrink_fade_out_from_bottom, R.anim.abc_slide_in_bottom,
            R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom, R.anim.abc_slide_out_top, R.anim.abc_tooltip_enter, R.anim.abc_tooltip_exit, R.anim.animation_enter, R.anim.animation_leave, R.anim.btn_checkbox_to_checked_box_inner_merged_animation, R.anim.btn_checkbox_to_checked_icon_null_animation,
            R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, R.anim.btn_checkbox_to_unchecked_check_path_merged_animation, R.anim.btn_checkbox_to_unchecked_icon_null_animation, R.anim.btn_radio_to_off_mtrl_dot_group_animation, R.anim.btn_radio_to_off_mtrl_ring_outer_animation, R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation, R.anim.btn_radio_to_on_mtrl_dot_group_animation, R.anim.btn_radio_to_on_mtrl_ring_outer_animation, R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation,
            R.anim.card_animation, R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out, R.anim.design_snackbar_in, R.anim.design_snackbar_out, R.anim.fragment_fast_out_extra_slow_in, R.anim.mtrl_bottom_sheet_slide_in, R.anim.mtrl_bottom_sheet_slide_out, R.anim.mtrl_card_lowers_interpolator,
            2130903079, 2130903084, 2130903085, 2130903086, 2130903087, 2130903106, 2130903166, 2130903185, 2130903186,
            2130903187, 2130903188, 2130903189, 2130903198, 2130903199, 2130903226, 2130903237, 2130903292, 2130903293,
            2130903294, 2130903296, 2130903297, 2130903298, 2130903299, 2130903324, 2130903326, 2130903348, 2130903379,
            2130903426, 2130903427, 2130903428, 2130903432, 2130903437, 2130903455, 2130903456, 2130903459, 2130903460,
            2130903461, 2130903606, 2130903624, 2130903763, 2130903764, 2130903765, 2130903766, 2130903769, 2130903770,
            2130903771, 2130903772, 2130903773, 2130903774, 2130903775, 2130903776, 2130903777, 2130903937, 2130903938,
            2130903939, 2130903959, 2130903961, 2130903976, 2130903978, 2130903979, 2130903980, 2130904005, 2130904006,
            2130904007, 2130904008, 2130904053, 2130904054, 2130904104, 2130904162, 2130904164, 2130904165, 2130904166,
            2130904168, 2130904169, 2130904170, 2130904171, 2130904183, 2130904184, 2130904252, 2130904253, 2130904255,
            2130904256, 2130904294, 2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313, 2130904314,
            2130904315, 2130904316, 2130904317};
    public static final int[] singleAppAttr = {2130903088};
    public static final int[] checkMarkAttrs = {16843016, 2130903223, 2130903224, 2130903225};
    public static final int[] buttonAttrs = {16843015, 2130903190, 2130903200, 2130903201};
    public static final int[] mediumAppAttrs = {2130903101, 2130903102, 2130903143, 2130903291, 2130903446, 2130903574, 2130904052,
            2130904207};

    /**
     * Attributes that can be used with a {@link android.widget.LinearLayout LinearLayout}.
     */
    public static final int[] LinearLayout = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903430, 2130903435, 2130903844,
            2130904030};

    public static final int[] dropDownOffsetAttrs = {16843436, 16843437};
    /**
     * Its first id, 16842766, is index 1 in menuItemAttrs, one place later because menuItemAttrs
     * begins with 16842754.
     */
    public static final int[] menuGroupAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] menuItemAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, R.anim.btn_checkbox_to_checked_box_outer_merged_animation, R.anim.splash_img_animation, 2130903077, 2130903090,
            2130903363, 2130903617, 2130903618, 2130903917, 2130904028, 2130904258};
    /**
     * 16842926 at index 0 here is index 1 in windowThemeAttrs.
     */
    public static final int[] menuViewAttrs = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903965,
            2130904087};
    public static final int[] popupWindowAttrs = {16843126, 16843465, 2130903926};
    public static final int[] pairAppAttrs = {2130903928, 2130903935};
    /**
     * 16843126 is index 1 here and index 0 in popupWindowAttrs.
     */
    public static final int[] spinnerAttrs = {16842930, 16843126, 16843131, 16843362, 2130903960};
    /**
     * 14 ids; 16843074 at index 2 here is index 0 of thumbAttrs.
     */
    public static final int[] switchAttrs = {16843044, 16843045, 16843074, 2130904034, 2130904055, 2130904102, 2130904103,
            2130904105, 2130904218, 2130904219, 2130904220, 2130904263, 2130904275, 2130904276};
    /**
     * 16 ids: twelve small values at indices 0 to 11, then four large ones at 12 to 15, keeping
     * the ascending order.
     */
    public static final int[] textStyleAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903558, 2130903567, 2130904139, 2130904196};
    /**
     * 30 ids, indices 0 to 29. It opens with 16842927, which is also index 0 of LinearLayout.
     */
    public static final int[] gravityMinHeightAttrs = {16842927, 16843072, 2130903191, 2130903280, 2130903281, 2130903364, 2130903365,
            2130903366, 2130903367, 2130903368, 2130903369, 2130903778, 2130903780, 2130903836, 2130903845, 2130903907,
            2130903908, 2130903960, 2130904093, 2130904095, 2130904096, 2130904235, 2130904239, 2130904240, 2130904241,
            2130904242, 2130904243, 2130904244, 2130904246, 2130904247};
    public static final int[] themedViewAttrs = {16842752, 16842970, 2130903930, 2130903933, 2130904206};
    public static final int[] backgroundAttrs = {16842964, 2130903124, 2130903125};
    /**
     * 16842960 at index 0 here is index 1 in menuGroupAttrs, and 16842994 at index 1 is index 0 in
     * layoutAttrs.
     */
    public static final int[] viewStubAttrs = {16842960, 16842994, 16842995};
}
