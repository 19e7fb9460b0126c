/*
 * Holds named int constants and nothing else. Each field is public static final with a literal hex
 * initializer, so the compiler copies its value into every class that reads it, and a changed
 * value reaches those callers only after they are recompiled.
 */
package app.res;

/**
 * Final, with no instance members, so the class serves only as a namespace for the constants
 * below.
 */
public final class AnimResources {
	public static final int linear_indeterminate_line1_head_interpolator = 0x7f02000a;
	public static final int linear_indeterminate_line1_tail_interpolator = 0x7f02000b;
	public static final int linear_indeterminate_line2_head_interpolator = 0x7f02000c;
	public static final int linear_indeterminate_line2_tail_interpolator = 0x7f02000d;

	/**
	 * Values are not in declaration order. This group runs from 0x7f02000e to 0x7f020011, then
	 * jumps to 0x7f020016, and the next group starts back at 0x7f020000.
	 */
	public static final int mtrl_btn_state_list_anim = 0x7f02000e;
	public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000f;
	public static final int mtrl_card_state_list_anim = 0x7f020010;
	public static final int mtrl_chip_state_list_anim =0x7f020011;
	public static final int mtrl_extended_fab_state_list_animator = 0x7f020016;
	public static final int mtrl_fab_hide_motion_spec = 0x7f020017;
	public static final int mtrl_fab_show_motion_spec = 0x7f020018;

	public static final int design_appbar_state_list_animator = 0x7f020000;
	public static final int design_fab_hide_motion_spec = 0x7f020001;
	public static final int design_fab_show_motion_spec = 0x7f020002;

	/**
	 * These four values, 0x7f020012 to 0x7f020015, fill the range between the chip constant above
	 * (0x7f020011) and the extended fab animator (0x7f020016).
	 */
	public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020012;
	public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020013;
	public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020014;
	public static final int mtrl_extended_fab_show_motion_spec = 0x7f020015;
	public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020019;
	public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001a;

}
