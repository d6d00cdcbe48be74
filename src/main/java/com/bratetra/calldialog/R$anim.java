/*
 * Holds the int identifiers of animation resources that other code passes to Android calls such as
 * loading an animation or setting a window or fragment transition. Every field is public, static
 * and final, the class is final, and its constructor is private, so it only serves as a holder of
 * names for numbers.
 */
package com.bratetra.calldialog;

public final class R$anim
{
  /**
   * Each field initialised with a literal is a compile-time constant, so Java copies its value
   * into any class that reads it; changing a value here has no effect on callers until they are
   * recompiled.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * The values are not contiguous, since this one skips several numbers after the previous field,
   * so no code should step through IDs by adding one.
   */
  public static final int bottom_dialog_enter = 2130771988;
  public static final int bottom_dialog_exit = 2130771989;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771990;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771991;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771992;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771993;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771994;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771995;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771996;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771997;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771998;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771999;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772000;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772001;
  public static final int camera_pop_in = 2130772003;
  public static final int camera_pop_out = 2130772004;
  public static final int chatinput_bottom_enter = 2130772005;
  public static final int close_bottom_left = 2130772008;
  public static final int close_bottom_right = 2130772009;
  public static final int close_top_left = 2130772010;
  public static final int close_top_right = 2130772011;
  public static final int design_bottom_sheet_slide_in = 2130772012;
  public static final int design_bottom_sheet_slide_out = 2130772013;
  public static final int design_snackbar_in = 2130772014;
  public static final int design_snackbar_out = 2130772015;
  public static final int display_view_setting_slide_in = 2130772016;
  public static final int display_view_setting_slide_out = 2130772017;
  public static final int open_bottom_left = 2130772022;
  public static final int open_bottom_right = 2130772023;
  public static final int open_top_left = 2130772024;
  public static final int open_top_right = 2130772025;
  public static final int picture_anim_album_dismiss = 2130772027;
  public static final int picture_anim_album_show = 2130772028;
  public static final int picture_anim_anticipate_interpolator = 2130772029;
  public static final int picture_anim_down_out = 2130772030;
  public static final int picture_anim_enter = 2130772031;
  public static final int picture_anim_exit = 2130772032;
  public static final int picture_anim_fade_in = 2130772033;
  public static final int picture_anim_fade_out = 2130772034;
  public static final int picture_anim_modal_in = 2130772035;
  public static final int picture_anim_modal_out = 2130772036;
  public static final int picture_anim_overshoot_interpolator = 2130772037;
  public static final int picture_anim_up_in = 2130772038;
  public static final int slide_in = 2130772047;
  public static final int slide_in_hce = 2130772049;
  public static final int slide_out = 2130772050;
  public static final int ucrop_anim_fade_in = 2130772054;
  public static final int ucrop_close = 2130772055;
  public static final int ucrop_item_animation_fall_down = 2130772056;
  public static final int ucrop_layout_animation_fall_down = 2130772057;
  public static final int ucrop_loader_circle_path = 2130772058;
  public static final int ucrop_loader_circle_scale = 2130772059;
  /**
   * These two values are lower than many fields above them, so the order in which fields are
   * declared is not the order of their values.
   */
  public static final int audio_rotate = 2130771985;
  public static final int audio_rotate_fan = 2130771986;
  /**
   * This field has no initialiser in its declaration, so unlike the others it is not a
   * compile-time constant. Callers read it at run time, which starts class initialisation, and it
   * cannot be used as a switch case label.
   */
  public static final int call_group_anim;

  static
  {
    // The static block runs once, when the class is first initialised, and sets the field before
    // any reader can see it.
    call_group_anim = 2130772002;
  }

  /**
   * Blocks creating instances, which would hold no state.
   */
  private R$anim() {}
}
