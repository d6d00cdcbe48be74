/*
 * Maps image names to the int resource IDs that Android resource lookups accept, with one public
 * static final int per mipmap image, inside a final class that cannot be instantiated. A caller
 * passes a field such as R$mipmap.icon_close wherever an image resource ID is expected, and the
 * framework resolves that ID to the image for the current screen density. Every value shares the
 * upper half 0x7f0e, so only the lower 16 bits tell the entries apart. The class holds no state
 * and has no methods to call. Fields appear in the string order of their names, and their values
 * rise in that same order.
 */
package com.pelvato.auth;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Code that reads R$mipmap.x gets the number copied into its own class file, and it can
 * use that number as a switch case label. A caller compiled against one build of this class keeps
 * the copied numbers even if these values change later, so callers and this class have to be
 * compiled together.
 */
public final class R$mipmap {
  /**
   * Android resource IDs use the layout 0xPPTTEEEE. Here the package byte is 0x7f, the type byte
   * is 0x0e and the entry part is 0x0000, so even the first image of this type gets a nonzero ID.
   * Lookups treat 0 as no resource. No value in this class can be 0, because every one starts with
   * 0x7f0e.
   */
  public static final int audio_play_placeholder = 0x7f0e0000;
  /**
   * The values are not dense: this one is 0x7f0e0002, right after 0x7f0e0000, and gaps like this
   * recur through the class. Subtracting two IDs does not count the fields declared between them.
   * A loop from one ID to another would also pass through numbers that no field here names.
   */
  public static final int bg_call_dialog = 0x7f0e0002;
  /**
   * The five charm backgrounds step by two: 0x7f0e0003, 0x0005, 0x0007, 0x0009, 0x000b. Index
   * arithmetic does not work here. For n = 2, bg_charm_1 + (n - 1) gives 0x7f0e0004, which is not
   * bg_charm_2. Choose these by name, for example through a switch or an array listing the five
   * fields.
   */
  public static final int bg_charm_1 = 0x7f0e0003;
  public static final int bg_charm_2 = 0x7f0e0005;
  public static final int bg_charm_3 = 0x7f0e0007;
  public static final int bg_charm_4 = 0x7f0e0009;
  public static final int bg_charm_5 = 0x7f0e000b;
  public static final int bg_cover = 0x7f0e0012;
  public static final int bg_fans_empty = 0x7f0e0013;
  public static final int bg_fans_empty_auth = 0x7f0e0014;
  /**
   * The fortune backgrounds also step by two, from 0x7f0e0015 to 0x7f0e001d, so the same rule
   * holds: bg_fortune_1 + 1 is 0x7f0e0016, not bg_fortune_2. An array of the five fields, indexed
   * from 0, maps level n to bg_fortune_n at index n - 1.
   */
  public static final int bg_fortune_1 = 0x7f0e0015;
  public static final int bg_fortune_2 = 0x7f0e0017;
  public static final int bg_fortune_3 = 0x7f0e0019;
  public static final int bg_fortune_4 = 0x7f0e001b;
  public static final int bg_fortune_5 = 0x7f0e001d;
  /**
   * These five values happen to be consecutive, 0x7f0e001f to 0x7f0e0023. The Android build tools
   * assign the numbers when the app is built, and adding or removing an image can shift every
   * entry after it. Arithmetic that works in one build can therefore point at a different image
   * after the next one.
   */
  public static final int bg_gift_combox_1 = 0x7f0e001f;
  public static final int bg_gift_combox_2 = 0x7f0e0020;
  public static final int bg_gift_combox_3 = 0x7f0e0021;
  public static final int bg_gift_combox_4 = 0x7f0e0022;
  public static final int bg_gift_combox_5 = 0x7f0e0023;
  public static final int bg_member_coming = 0x7f0e0028;
  public static final int bg_noble_member_coming = 0x7f0e002a;
  /**
   * The sign_in names run from 0x7f0e002b to 0x7f0e002f, and the sign_succeed names continue at
   * 0x7f0e0030. Names that share a prefix sit together only because of the name sort. The class
   * keeps no grouping of its own, so a new name that sorts between them would split the run.
   */
  public static final int bg_sign_in = 0x7f0e002b;
  public static final int bg_sign_in_btn = 0x7f0e002c;
  public static final int bg_sign_in_reality = 0x7f0e002d;
  public static final int bg_sign_in_success = 0x7f0e002e;
  public static final int bg_sign_in_vip = 0x7f0e002f;
  public static final int bg_sign_succeed = 0x7f0e0030;
  public static final int bg_sign_succeed_btn = 0x7f0e0031;
  public static final int bg_sign_text = 0x7f0e0032;
  public static final int bg_thumb = 0x7f0e0034;
  public static final int bg_today_fate = 0x7f0e0035;
  public static final int bg_top_title = 0x7f0e0036;
  public static final int bg_update_version_head = 0x7f0e0037;
  public static final int bg_user_detail = 0x7f0e0039;
  public static final int close_icon_white = 0x7f0e003a;
  public static final int dynamic_play_audio = 0x7f0e003b;
  public static final int dynamic_stop_audio = 0x7f0e003c;
  /**
   * Selected and unselected versions are separate, unrelated IDs: 0x7f0e0041 and 0x7f0e0042 here.
   * A view that toggles between them has to swap the two IDs itself, since nothing in this class
   * links one to the other.
   */
  public static final int icon_accost_redheart = 0x7f0e0040;
  public static final int icon_accost_select = 0x7f0e0041;
  public static final int icon_accost_unselect = 0x7f0e0042;
  public static final int icon_add = 0x7f0e0043;
  public static final int icon_add_album = 0x7f0e0044;
  public static final int icon_again = 0x7f0e0045;
  public static final int icon_again_select = 0x7f0e0046;
  public static final int icon_again_unselect = 0x7f0e0047;
  public static final int icon_alipay = 0x7f0e004a;
  public static final int icon_annual_sign = 0x7f0e004b;
  public static final int icon_appearance = 0x7f0e004c;
  public static final int icon_audio = 0x7f0e004f;
  public static final int icon_audio_call = 0x7f0e0051;
  public static final int icon_audio_fore = 0x7f0e0054;
  public static final int icon_audio_left = 0x7f0e0056;
  public static final int icon_audio_location = 0x7f0e0058;
  /**
   * The mute images come as three momal variants followed by two select variants. Each suffix,
   * such as _new or _video, is its own field with its own value. Picking a variant means picking a
   * different field, not deriving one from a base ID.
   */
  public static final int icon_audio_mute_momal = 0x7f0e0059;
  public static final int icon_audio_mute_momal_new = 0x7f0e005a;
  public static final int icon_audio_mute_momal_video = 0x7f0e005b;
  public static final int icon_audio_mute_select = 0x7f0e005c;
  public static final int icon_audio_mute_select_video = 0x7f0e005d;
  /**
   * The number-word names sort by spelling, not by count. icon_audio_one is 0x7f0e005e,
   * icon_audio_three is 0x7f0e0066 and icon_audio_two is 0x7f0e0068, so three comes before two in
   * both declaration order and value.
   */
  public static final int icon_audio_one = 0x7f0e005e;
  public static final int icon_audio_option = 0x7f0e005f;
  public static final int icon_audio_option_unselect = 0x7f0e0060;
  public static final int icon_audio_play = 0x7f0e0061;
  public static final int icon_audio_right = 0x7f0e0062;
  public static final int icon_audio_speed_bg = 0x7f0e0063;
  public static final int icon_audio_three = 0x7f0e0066;
  public static final int icon_audio_two = 0x7f0e0068;
  /**
   * Every icon_auth_ field forms one unbroken run, from icon_auth at 0x7f0e006b to
   * icon_auth_zuanshi at 0x7f0e0089. The shared prefix sorts them together, and no gap falls
   * inside the run in this build.
   */
  public static final int icon_auth = 0x7f0e006b;
  public static final int icon_auth_audio_chatinput = 0x7f0e006c;
  public static final int icon_auth_back = 0x7f0e006d;
  public static final int icon_auth_bg_white = 0x7f0e006e;
  public static final int icon_auth_bottom_avatar = 0x7f0e006f;
  public static final int icon_auth_call_chatinput = 0x7f0e0070;
  public static final int icon_auth_change_another_one = 0x7f0e0071;
  public static final int icon_auth_chat_more = 0x7f0e0072;
  public static final int icon_auth_chatup_list = 0x7f0e0073;
  public static final int icon_auth_down = 0x7f0e0074;
  /**
   * The three example images are consecutive, 0x7f0e0075 to 0x7f0e0077, and share the same name
   * stem with suffixes 1 to 3.
   */
  public static final int icon_auth_example1 = 0x7f0e0075;
  public static final int icon_auth_example2 = 0x7f0e0076;
  public static final int icon_auth_example3 = 0x7f0e0077;
  public static final int icon_auth_friend_chat = 0x7f0e0078;
  public static final int icon_auth_gift_chatinput = 0x7f0e0079;
  public static final int icon_auth_gift_select = 0x7f0e007a;
  public static final int icon_auth_groupchat_num = 0x7f0e007b;
  public static final int icon_auth_image_chatinput = 0x7f0e007c;
  public static final int icon_auth_jianpan_chatinput = 0x7f0e007d;
  public static final int icon_auth_msg_bubble_left = 0x7f0e007e;
  public static final int icon_auth_msg_bubble_right = 0x7f0e007f;
  /**
   * Each _select name directly follows its base name: 0x7f0e0080 then 0x7f0e0081, and 0x7f0e0082
   * then 0x7f0e0083. A name extended with a suffix sorts right after the base whenever no other
   * name falls between them.
   */
  public static final int icon_auth_nan = 0x7f0e0080;
  public static final int icon_auth_nan_select = 0x7f0e0081;
  public static final int icon_auth_nv = 0x7f0e0082;
  public static final int icon_auth_nv_select = 0x7f0e0083;
  public static final int icon_auth_recommend_chatup = 0x7f0e0084;
  public static final int icon_auth_select_yuan = 0x7f0e0085;
  public static final int icon_auth_upavatar = 0x7f0e0086;
  public static final int icon_auth_vip = 0x7f0e0087;
  public static final int icon_auth_yuan = 0x7f0e0088;
  public static final int icon_auth_zuanshi = 0x7f0e0089;
  /**
   * icon_authnovideo sorts after icon_auth_zuanshi because '_' comes before 'n' in character
   * order. That places it at 0x7f0e008b, outside the icon_auth_ run above.
   */
  public static final int icon_authnovideo = 0x7f0e008b;
  public static final int icon_avatar_bg = 0x7f0e008c;
  public static final int icon_avatar_center = 0x7f0e008f;
  public static final int icon_back_black = 0x7f0e0090;
  public static final int icon_back_right = 0x7f0e0092;
  public static final int icon_banded = 0x7f0e0093;
  public static final int icon_beauty = 0x7f0e0096;
  public static final int icon_bottom_chat_huifu = 0x7f0e009a;
  public static final int icon_bottom_chatup_bg = 0x7f0e009b;
  public static final int icon_bottom_end = 0x7f0e009c;
  public static final int icon_bottom_end_ava = 0x7f0e009d;
  public static final int icon_bottom_start = 0x7f0e009e;
  public static final int icon_bottom_start_ava = 0x7f0e009f;
  public static final int icon_boy = 0x7f0e00a0;
  public static final int icon_boy_blue = 0x7f0e00a1;
  public static final int icon_boy_diamonds = 0x7f0e00a2;
  /**
   * The three medal backgrounds are scattered by the name sort: bronze is 0x7f0e00a7, gold is
   * 0x7f0e0198 and silver is 0x7f0e02cd. Their numeric order follows their spelling, so it cannot
   * be used to rank them.
   */
  public static final int icon_bronze_medal_bg = 0x7f0e00a7;
  public static final int icon_busy = 0x7f0e00a8;
  public static final int icon_call_answer_audio = 0x7f0e00a9;
  public static final int icon_call_answer_video = 0x7f0e00aa;
  public static final int icon_call_audio_chatinput = 0x7f0e00ab;
  public static final int icon_call_change = 0x7f0e00ac;
  public static final int icon_call_chatinput = 0x7f0e00ad;
  /**
   * The call record entries run 0x7f0e00af to 0x7f0e00b3. Here _audio_select sits between _audio
   * and _in because the longer name sorts before the next letter of the other names.
   */
  public static final int icon_call_record_audio = 0x7f0e00af;
  public static final int icon_call_record_audio_select = 0x7f0e00b0;
  public static final int icon_call_record_in = 0x7f0e00b1;
  public static final int icon_call_record_out = 0x7f0e00b2;
  public static final int icon_call_record_video = 0x7f0e00b3;
  public static final int icon_call_reverse = 0x7f0e00b5;
  public static final int icon_call_video_chatinput = 0x7f0e00b6;
  public static final int icon_call_vip = 0x7f0e00b7;
  public static final int icon_camera_open = 0x7f0e00ba;
  public static final int icon_center_laba = 0x7f0e00be;
  public static final int icon_center_yuan = 0x7f0e00bf;
  public static final int icon_change_another_one = 0x7f0e00c0;
  public static final int icon_charm_close = 0x7f0e00c7;
  public static final int icon_chat = 0x7f0e00c9;
  public static final int icon_chat_bottom_content = 0x7f0e00cd;
  public static final int icon_chat_exechange = 0x7f0e00d5;
  public static final int icon_chat_gift = 0x7f0e00d6;
  public static final int icon_chat_identity = 0x7f0e00d7;
  public static final int icon_chat_image = 0x7f0e00d8;
  public static final int icon_chat_picture = 0x7f0e00dc;
  public static final int icon_chat_pipei_yuan = 0x7f0e00dd;
  public static final int icon_chat_red_bao = 0x7f0e00de;
  public static final int icon_chat_top_tip = 0x7f0e00e2;
  public static final int icon_chat_voice = 0x7f0e00e8;
  public static final int icon_chat_white_back = 0x7f0e00e9;
  public static final int icon_chatup_list = 0x7f0e00ee;
  public static final int icon_chatup_select = 0x7f0e00ef;
  public static final int icon_chatup_unselect = 0x7f0e00f0;
  public static final int icon_circle_avatar_default = 0x7f0e00f2;
  public static final int icon_clear_message_notification = 0x7f0e00f3;
  public static final int icon_close = 0x7f0e00f4;
  public static final int icon_close_redpacket = 0x7f0e00f5;
  public static final int icon_common_more = 0x7f0e00f6;
  public static final int icon_contrast = 0x7f0e00f8;
  public static final int icon_cover_yinying = 0x7f0e00fd;
  public static final int icon_cupid_close = 0x7f0e0101;
  public static final int icon_cupid_kai = 0x7f0e0102;
  public static final int icon_dating = 0x7f0e0104;
  public static final int icon_default_avatar = 0x7f0e0105;
  public static final int icon_default_avatar_woman = 0x7f0e0106;
  public static final int icon_default_gift = 0x7f0e0107;
  public static final int icon_delete_image = 0x7f0e0109;
  public static final int icon_dialog_bottom_close = 0x7f0e010d;
  public static final int icon_dialog_close = 0x7f0e010e;
  public static final int icon_dialog_diamond = 0x7f0e010f;
  public static final int icon_dialog_loading_img = 0x7f0e0110;
  public static final int icon_dialog_love = 0x7f0e0111;
  public static final int icon_dialog_narrow = 0x7f0e0112;
  public static final int icon_dialog_status_lock = 0x7f0e0113;
  public static final int icon_dialog_today_fate_close = 0x7f0e0114;
  public static final int icon_dialog_video_fuzzy = 0x7f0e0115;
  public static final int icon_diamond = 0x7f0e0116;
  public static final int icon_diamond_give_bg = 0x7f0e0117;
  public static final int icon_diamond_select = 0x7f0e0118;
  public static final int icon_diamonds = 0x7f0e0119;
  public static final int icon_diamonds_alpha = 0x7f0e011a;
  public static final int icon_diamonds_p = 0x7f0e011b;
  public static final int icon_diamonds_recharge = 0x7f0e011c;
  public static final int icon_dice = 0x7f0e011d;
  public static final int icon_down_jiao = 0x7f0e0122;
  public static final int icon_dynamic_ablum_delete = 0x7f0e0124;
  public static final int icon_dynamic_camera = 0x7f0e0127;
  public static final int icon_dynamic_comment = 0x7f0e0128;
  public static final int icon_dynamic_like = 0x7f0e012d;
  public static final int icon_dynamic_like_auth = 0x7f0e012e;
  public static final int icon_dynamic_more = 0x7f0e012f;
  public static final int icon_dynamic_unlike = 0x7f0e0131;
  public static final int icon_dynamic_unlike_auth = 0x7f0e0132;
  public static final int icon_dynamic_video_play = 0x7f0e0134;
  public static final int icon_editinfo_add_album = 0x7f0e0138;
  public static final int icon_emoticon_delete = 0x7f0e013d;
  public static final int icon_emotion_group = 0x7f0e013e;
  public static final int icon_exchange_location = 0x7f0e0140;
  public static final int icon_exchange_wechat = 0x7f0e0141;
  public static final int icon_exit = 0x7f0e0144;
  public static final int icon_exit_nv = 0x7f0e0145;
  public static final int icon_exit_unread_chat_bg = 0x7f0e0146;
  public static final int icon_expression = 0x7f0e0147;
  public static final int icon_extension_audio = 0x7f0e0148;
  public static final int icon_extension_camera = 0x7f0e0149;
  public static final int icon_extension_gift = 0x7f0e014a;
  public static final int icon_extension_image = 0x7f0e014b;
  public static final int icon_extension_video = 0x7f0e014c;
  public static final int icon_family_chat_default = 0x7f0e014d;
  public static final int icon_fj_audio_chatinpu = 0x7f0e014f;
  public static final int icon_fj_call_chatinput = 0x7f0e0150;
  public static final int icon_fj_emoji = 0x7f0e0151;
  public static final int icon_fj_image = 0x7f0e0152;
  public static final int icon_float_audio = 0x7f0e0153;
  public static final int icon_float_audio_purple = 0x7f0e0154;
  public static final int icon_follow = 0x7f0e0155;
  /**
   * Each fortune level has a background and a foreground image. bg_01 to bg_10 take 0x7f0e0159 to
   * 0x7f0e0162, and fg_01 begins at 0x7f0e0163, one past bg_10. The two-digit suffixes keep 10
   * after 09 in the name sort, so within each series the value order matches the level order.
   */
  public static final int icon_fortune_lv_bg_01 = 0x7f0e0159;
  public static final int icon_fortune_lv_bg_02 = 0x7f0e015a;
  public static final int icon_fortune_lv_bg_03 = 0x7f0e015b;
  public static final int icon_fortune_lv_bg_04 = 0x7f0e015c;
  public static final int icon_fortune_lv_bg_05 = 0x7f0e015d;
  public static final int icon_fortune_lv_bg_06 = 0x7f0e015e;
  public static final int icon_fortune_lv_bg_07 = 0x7f0e015f;
  public static final int icon_fortune_lv_bg_08 = 0x7f0e0160;
  public static final int icon_fortune_lv_bg_09 = 0x7f0e0161;
  public static final int icon_fortune_lv_bg_10 = 0x7f0e0162;
  public static final int icon_fortune_lv_fg_01 = 0x7f0e0163;
  public static final int icon_fortune_lv_fg_02 = 0x7f0e0164;
  public static final int icon_fortune_lv_fg_03 = 0x7f0e0165;
  public static final int icon_fortune_lv_fg_04 = 0x7f0e0166;
  public static final int icon_fortune_lv_fg_05 = 0x7f0e0167;
  public static final int icon_fortune_lv_fg_06 = 0x7f0e0168;
  public static final int icon_fortune_lv_fg_07 = 0x7f0e0169;
  public static final int icon_fortune_lv_fg_08 = 0x7f0e016a;
  public static final int icon_fortune_lv_fg_09 = 0x7f0e016b;
  public static final int icon_fortune_lv_fg_10 = 0x7f0e016c;
  /**
   * The six dice faces run 0x7f0e0170 to 0x7f0e0175 in face order, because single-digit suffixes
   * sort the same way numerically and as strings. As with every run here, that holds only for the
   * build in which these values were generated.
   */
  public static final int icon_game_msg_dice_1 = 0x7f0e0170;
  public static final int icon_game_msg_dice_2 = 0x7f0e0171;
  public static final int icon_game_msg_dice_3 = 0x7f0e0172;
  public static final int icon_game_msg_dice_4 = 0x7f0e0173;
  public static final int icon_game_msg_dice_5 = 0x7f0e0174;
  public static final int icon_game_msg_dice_6 = 0x7f0e0175;
  /**
   * The three finger images follow the dice directly, 0x7f0e0176 to 0x7f0e0178, with suffixes 1 to
   * 3 in value order.
   */
  public static final int icon_game_msg_finger_1 = 0x7f0e0176;
  public static final int icon_game_msg_finger_2 = 0x7f0e0177;
  public static final int icon_game_msg_finger_3 = 0x7f0e0178;
  public static final int icon_general_dialog_check_normal = 0x7f0e017a;
  public static final int icon_general_dialog_check_select = 0x7f0e017b;
  public static final int icon_general_gift_normal = 0x7f0e017c;
  public static final int icon_general_gift_select = 0x7f0e017d;
  public static final int icon_gengduo = 0x7f0e0183;
  public static final int icon_get_cash = 0x7f0e0184;
  public static final int icon_gift_auth_item_select_bg = 0x7f0e0186;
  public static final int icon_gift_default = 0x7f0e0188;
  public static final int icon_gift_item_select_bg = 0x7f0e018a;
  public static final int icon_gift_item_unselect_bg = 0x7f0e018b;
  public static final int icon_gift_send = 0x7f0e018d;
  public static final int icon_gift_type_normal = 0x7f0e018e;
  public static final int icon_gift_type_select = 0x7f0e018f;
  public static final int icon_gift_vip_tag = 0x7f0e0190;
  public static final int icon_giftview_select = 0x7f0e0191;
  public static final int icon_girl = 0x7f0e0192;
  public static final int icon_girl_pink = 0x7f0e0194;
  public static final int icon_girls_xin = 0x7f0e0196;
  public static final int icon_gold_medal_bg = 0x7f0e0198;
  public static final int icon_group_center = 0x7f0e0199;
  public static final int icon_group_center_xin = 0x7f0e019a;
  public static final int icon_group_gift_default = 0x7f0e019b;
  public static final int icon_group_left_one = 0x7f0e019c;
  public static final int icon_group_left_two = 0x7f0e019d;
  public static final int icon_group_night = 0x7f0e01a0;
  public static final int icon_group_night_bg = 0x7f0e01a1;
  public static final int icon_group_right_one = 0x7f0e01a2;
  public static final int icon_group_right_two = 0x7f0e01a3;
  public static final int icon_grpup_chat = 0x7f0e01a6;
  public static final int icon_guardianangel = 0x7f0e01a9;
  public static final int icon_guessing_game = 0x7f0e01aa;
  public static final int icon_guidance_close = 0x7f0e01ab;
  public static final int icon_guide_chat_charge_finish = 0x7f0e01b1;
  public static final int icon_guide_finish = 0x7f0e01b4;
  public static final int icon_guide_nextone = 0x7f0e01b6;
  public static final int icon_guide_page = 0x7f0e01b8;
  public static final int icon_hang_up = 0x7f0e01c9;
  public static final int icon_hang_up_new = 0x7f0e01ca;
  public static final int icon_hangup_video = 0x7f0e01cb;
  public static final int icon_history = 0x7f0e01ce;
  public static final int icon_home_default = 0x7f0e01cf;
  public static final int icon_home_scroll_top = 0x7f0e01d3;
  public static final int icon_honorable = 0x7f0e01d6;
  public static final int icon_huafei = 0x7f0e01d7;
  public static final int icon_identity = 0x7f0e01d9;
  public static final int icon_image_add = 0x7f0e01da;
  public static final int icon_image_in_review = 0x7f0e01db;
  public static final int icon_input_cancle = 0x7f0e01dc;
  public static final int icon_input_gift = 0x7f0e01dd;
  public static final int icon_intimacy_chat = 0x7f0e01de;
  public static final int icon_item_right = 0x7f0e01e9;
  public static final int icon_item_video_play = 0x7f0e01ea;
  public static final int icon_jia_add = 0x7f0e01eb;
  public static final int icon_jiantou_down = 0x7f0e01ec;
  public static final int icon_keyboard = 0x7f0e01ed;
  public static final int icon_keyboard_group = 0x7f0e01ee;
  public static final int icon_label = 0x7f0e01ef;
  public static final int icon_lack_diamond = 0x7f0e01f0;
  public static final int icon_left_task = 0x7f0e01f1;
  /**
   * The unsuffixed name comes first in the sort, so icon_level_bg is 0x7f0e01f3, followed by bg2
   * at 0x7f0e01f4 and bg3 at 0x7f0e01f5. The same holds for icon_level_icon and icon_level_icon2.
   */
  public static final int icon_level_bg = 0x7f0e01f3;
  public static final int icon_level_bg2 = 0x7f0e01f4;
  public static final int icon_level_bg3 = 0x7f0e01f5;
  public static final int icon_level_diamond = 0x7f0e01f6;
  public static final int icon_level_icon = 0x7f0e01f7;
  public static final int icon_level_icon2 = 0x7f0e01f8;
  /**
   * In each normal/select pair, normal sorts before select, so it always has the lower value. Here
   * that is 0x7f0e01f9 and 0x7f0e01fa. The redness pair is 0x7f0e029d and 0x7f0e029e, and the
   * smoothness pair is 0x7f0e02ce and 0x7f0e02cf.
   */
  public static final int icon_lightening_normal = 0x7f0e01f9;
  public static final int icon_lightening_select = 0x7f0e01fa;
  public static final int icon_liji_kaitong = 0x7f0e01fb;
  public static final int icon_like_red = 0x7f0e01fe;
  /**
   * The live level series repeats the fortune layout: bg_01 to bg_10 take 0x7f0e01ff to
   * 0x7f0e0208, and fg_01 to fg_10 take 0x7f0e0209 to 0x7f0e0212. The series begins right after
   * icon_like_red at 0x7f0e01fe.
   */
  public static final int icon_live_lv_bg_01 = 0x7f0e01ff;
  public static final int icon_live_lv_bg_02 = 0x7f0e0200;
  public static final int icon_live_lv_bg_03 = 0x7f0e0201;
  public static final int icon_live_lv_bg_04 = 0x7f0e0202;
  public static final int icon_live_lv_bg_05 = 0x7f0e0203;
  public static final int icon_live_lv_bg_06 = 0x7f0e0204;
  public static final int icon_live_lv_bg_07 = 0x7f0e0205;
  public static final int icon_live_lv_bg_08 = 0x7f0e0206;
  public static final int icon_live_lv_bg_09 = 0x7f0e0207;
  public static final int icon_live_lv_bg_10 = 0x7f0e0208;
  public static final int icon_live_lv_fg_01 = 0x7f0e0209;
  public static final int icon_live_lv_fg_02 = 0x7f0e020a;
  public static final int icon_live_lv_fg_03 = 0x7f0e020b;
  public static final int icon_live_lv_fg_04 = 0x7f0e020c;
  public static final int icon_live_lv_fg_05 = 0x7f0e020d;
  public static final int icon_live_lv_fg_06 = 0x7f0e020e;
  public static final int icon_live_lv_fg_07 = 0x7f0e020f;
  public static final int icon_live_lv_fg_08 = 0x7f0e0210;
  public static final int icon_live_lv_fg_09 = 0x7f0e0211;
  public static final int icon_live_lv_fg_10 = 0x7f0e0212;
  /**
   * icon_location, icon_location1 and icon_location2 are consecutive, 0x7f0e0215 to 0x7f0e0217.
   * The names with an underscore suffix follow them because digits sort before '_'.
   */
  public static final int icon_location = 0x7f0e0215;
  public static final int icon_location1 = 0x7f0e0216;
  public static final int icon_location2 = 0x7f0e0217;
  public static final int icon_location_male = 0x7f0e0218;
  public static final int icon_location_photo = 0x7f0e0219;
  public static final int icon_location_red = 0x7f0e021a;
  public static final int icon_location_write = 0x7f0e021b;
  public static final int icon_login_phone = 0x7f0e021f;
  public static final int icon_love = 0x7f0e0221;
  public static final int icon_love_red = 0x7f0e0222;
  public static final int icon_love_xian = 0x7f0e0223;
  public static final int icon_main_auth = 0x7f0e0228;
  public static final int icon_main_location = 0x7f0e022b;
  public static final int icon_make_money = 0x7f0e022c;
  public static final int icon_manger = 0x7f0e022e;
  public static final int icon_menu = 0x7f0e022f;
  public static final int icon_message = 0x7f0e0230;
  public static final int icon_mian_fei_chat = 0x7f0e0231;
  public static final int icon_mine_avatar = 0x7f0e0232;
  public static final int icon_mongue = 0x7f0e0235;
  public static final int icon_more_payset = 0x7f0e023a;
  public static final int icon_more_pop = 0x7f0e023b;
  public static final int icon_more_setting = 0x7f0e023c;
  /**
   * The group bubbles sort before the plain bubbles because "group" comes before "left" and
   * "right". That gives 0x7f0e023d and 0x7f0e023e for the group pair and 0x7f0e023f and 0x7f0e0240
   * for the plain pair.
   */
  public static final int icon_msg_bubble_group_left = 0x7f0e023d;
  public static final int icon_msg_bubble_group_right = 0x7f0e023e;
  public static final int icon_msg_bubble_left = 0x7f0e023f;
  public static final int icon_msg_bubble_right = 0x7f0e0240;
  public static final int icon_nan_blue = 0x7f0e0244;
  public static final int icon_nearby_open_location_cancel = 0x7f0e0248;
  public static final int icon_new_user_raw = 0x7f0e0249;
  public static final int icon_newuser_audio = 0x7f0e024c;
  public static final int icon_newuser_mon = 0x7f0e024d;
  public static final int icon_no_appearance = 0x7f0e024f;
  /**
   * The three noble images with zero-padded suffixes are consecutive, 0x7f0e0250 to 0x7f0e0252.
   * noble_level and noble_small follow at 0x7f0e0253 and 0x7f0e0254.
   */
  public static final int icon_noble_01 = 0x7f0e0250;
  public static final int icon_noble_02 = 0x7f0e0251;
  public static final int icon_noble_03 = 0x7f0e0252;
  public static final int icon_noble_level = 0x7f0e0253;
  public static final int icon_noble_small = 0x7f0e0254;
  public static final int icon_nv_pink = 0x7f0e0258;
  public static final int icon_online = 0x7f0e025a;
  public static final int icon_open_red_packet = 0x7f0e025b;
  public static final int icon_package_vip_bg = 0x7f0e025c;
  public static final int icon_permission_title_bg = 0x7f0e0264;
  public static final int icon_phone_authed = 0x7f0e026d;
  public static final int icon_phone_login = 0x7f0e026e;
  public static final int icon_picture_chatup = 0x7f0e026f;
  public static final int icon_picture_wechat = 0x7f0e0270;
  public static final int icon_pink_heart = 0x7f0e0272;
  public static final int icon_pink_xin = 0x7f0e0274;
  public static final int icon_prefere_title = 0x7f0e027c;
  public static final int icon_prefere_youhui = 0x7f0e027d;
  public static final int icon_preview_gift_qin = 0x7f0e027f;
  public static final int icon_preview_like_select = 0x7f0e0280;
  public static final int icon_preview_like_unselect = 0x7f0e0281;
  public static final int icon_product_select = 0x7f0e0282;
  public static final int icon_question_mark = 0x7f0e0287;
  public static final int icon_ranking_empty = 0x7f0e0288;
  /**
   * The ranking images sort by spelling: one is 0x7f0e0289, three is 0x7f0e028a and two is
   * 0x7f0e028b. A rank-to-image table has to list them as one, two, three by name, not by value.
   */
  public static final int icon_ranking_one = 0x7f0e0289;
  public static final int icon_ranking_three = 0x7f0e028a;
  public static final int icon_ranking_two = 0x7f0e028b;
  public static final int icon_real_authed = 0x7f0e028c;
  public static final int icon_real_authed_gril = 0x7f0e028d;
  public static final int icon_reality_sign = 0x7f0e028f;
  public static final int icon_recharge_commen_close = 0x7f0e0290;
  public static final int icon_recharge_diamonds_close = 0x7f0e0291;
  public static final int icon_recorder = 0x7f0e0292;
  public static final int icon_red_bao_bg = 0x7f0e0293;
  public static final int icon_red_bao_kai = 0x7f0e0294;
  public static final int icon_red_bao_success_bg = 0x7f0e0295;
  public static final int icon_red_dating = 0x7f0e0298;
  public static final int icon_red_packet_bg = 0x7f0e0299;
  public static final int icon_red_packet_expired = 0x7f0e029a;
  public static final int icon_red_packet_open_bg = 0x7f0e029b;
  public static final int icon_red_xin = 0x7f0e029c;
  public static final int icon_redness_normal = 0x7f0e029d;
  public static final int icon_redness_select = 0x7f0e029e;
  public static final int icon_reply_audio = 0x7f0e02a0;
  public static final int icon_report = 0x7f0e02a1;
  public static final int icon_resend = 0x7f0e02a2;
  public static final int icon_respond_chat_edit = 0x7f0e02a4;
  public static final int icon_right = 0x7f0e02a6;
  public static final int icon_right_pink = 0x7f0e02a9;
  public static final int icon_right_task = 0x7f0e02aa;
  public static final int icon_search = 0x7f0e02af;
  public static final int icon_select_diaomnd_topbg = 0x7f0e02b5;
  public static final int icon_select_number_normal = 0x7f0e02b7;
  public static final int icon_select_number_select = 0x7f0e02b8;
  public static final int icon_select_product_topbg = 0x7f0e02b9;
  public static final int icon_send = 0x7f0e02ba;
  public static final int icon_shandian = 0x7f0e02bd;
  public static final int icon_show_tease = 0x7f0e02c4;
  public static final int icon_sign_already = 0x7f0e02c5;
  public static final int icon_sign_in = 0x7f0e02c6;
  public static final int icon_sign_in_close = 0x7f0e02c7;
  public static final int icon_sign_overdue = 0x7f0e02c8;
  public static final int icon_sign_state = 0x7f0e02c9;
  public static final int icon_sign_succeed = 0x7f0e02ca;
  public static final int icon_sign_tag = 0x7f0e02cb;
  public static final int icon_silver_medal_bg = 0x7f0e02cd;
  public static final int icon_smoothness_normal = 0x7f0e02ce;
  public static final int icon_smoothness_select = 0x7f0e02cf;
  /**
   * The left sound images alternate with their _white versions, so left_1, left_2 and left_3 are
   * 0x7f0e02d0, 0x7f0e02d2 and 0x7f0e02d4, a step of two. The right images have no such versions
   * and are consecutive, 0x7f0e02d6 to 0x7f0e02d8.
   */
  public static final int icon_sound_left_1 = 0x7f0e02d0;
  public static final int icon_sound_left_1_white = 0x7f0e02d1;
  public static final int icon_sound_left_2 = 0x7f0e02d2;
  public static final int icon_sound_left_2_white = 0x7f0e02d3;
  public static final int icon_sound_left_3 = 0x7f0e02d4;
  public static final int icon_sound_left_3_white = 0x7f0e02d5;
  public static final int icon_sound_right_1 = 0x7f0e02d6;
  public static final int icon_sound_right_2 = 0x7f0e02d7;
  public static final int icon_sound_right_3 = 0x7f0e02d8;
  /**
   * The speaker images are nomal at 0x7f0e02d9, nomal_new at 0x7f0e02da and select at 0x7f0e02db.
   * The name spellings are used as they stand.
   */
  public static final int icon_speaker_nomal = 0x7f0e02d9;
  public static final int icon_speaker_nomal_new = 0x7f0e02da;
  public static final int icon_speaker_select = 0x7f0e02db;
  public static final int icon_speed_back = 0x7f0e02dd;
  public static final int icon_speed_bg = 0x7f0e02de;
  public static final int icon_speed_dating = 0x7f0e02df;
  public static final int icon_start = 0x7f0e02e1;
  public static final int icon_switch_camera = 0x7f0e02e2;
  public static final int icon_tag_books = 0x7f0e02e3;
  public static final int icon_tag_foods = 0x7f0e02e4;
  public static final int icon_tag_movies = 0x7f0e02e5;
  public static final int icon_tag_musics = 0x7f0e02e6;
  public static final int icon_tag_personal = 0x7f0e02e7;
  public static final int icon_tag_sports = 0x7f0e02e9;
  public static final int icon_tag_tours = 0x7f0e02ea;
  public static final int icon_task_item_bg = 0x7f0e02ec;
  public static final int icon_task_item_select = 0x7f0e02ed;
  public static final int icon_task_item_select_bg = 0x7f0e02ee;
  public static final int icon_task_item_unselect = 0x7f0e02ef;
  public static final int icon_thumb_charm = 0x7f0e02f1;
  public static final int icon_thumb_fortune = 0x7f0e02f2;
  public static final int icon_timeout = 0x7f0e02f3;
  public static final int icon_timeout_hangup = 0x7f0e02f4;
  public static final int icon_title_back = 0x7f0e02f5;
  public static final int icon_toady_yuanfen = 0x7f0e02f7;
  public static final int icon_tochat = 0x7f0e02f8;
  public static final int icon_tochat_new = 0x7f0e02f9;
  public static final int icon_today_fate = 0x7f0e02fa;
  public static final int icon_today_fate_location = 0x7f0e02fb;
  public static final int icon_today_fate_normal = 0x7f0e02fc;
  public static final int icon_today_fate_select = 0x7f0e02fd;
  public static final int icon_today_fate_sex = 0x7f0e02fe;
  public static final int icon_today_fate_unselect = 0x7f0e02ff;
  public static final int icon_today_select = 0x7f0e0300;
  public static final int icon_todetails = 0x7f0e0301;
  public static final int icon_top_add = 0x7f0e0302;
  public static final int icon_top_bg = 0x7f0e0303;
  public static final int icon_top_call = 0x7f0e0306;
  public static final int icon_top_camera = 0x7f0e0307;
  public static final int icon_top_close = 0x7f0e0308;
  public static final int icon_top_emoticon = 0x7f0e0309;
  public static final int icon_top_end = 0x7f0e030a;
  public static final int icon_top_end_ava = 0x7f0e030b;
  public static final int icon_top_gift = 0x7f0e030c;
  public static final int icon_top_image = 0x7f0e030d;
  public static final int icon_top_start = 0x7f0e0310;
  public static final int icon_top_start_ava = 0x7f0e0311;
  public static final int icon_topic_chatinput = 0x7f0e0312;
  public static final int icon_up_jiao = 0x7f0e031b;
  public static final int icon_update_version_close = 0x7f0e031c;
  public static final int icon_upload_avatar = 0x7f0e031f;
  public static final int icon_user_detail_edit = 0x7f0e0324;
  public static final int icon_user_detail_gift_auth = 0x7f0e0327;
  public static final int icon_user_detail_right_top_more = 0x7f0e0328;
  public static final int icon_userdetail_back = 0x7f0e032a;
  public static final int icon_userdetail_distance = 0x7f0e032d;
  public static final int icon_userdetail_frame = 0x7f0e0330;
  public static final int icon_userdetail_more_auth = 0x7f0e0334;
  public static final int icon_verify_code = 0x7f0e033a;
  public static final int icon_video = 0x7f0e033b;
  public static final int icon_video_dialog_beauty = 0x7f0e033e;
  public static final int icon_video_dialog_close = 0x7f0e033f;
  public static final int icon_video_empty = 0x7f0e0340;
  public static final int icon_video_mute = 0x7f0e034a;
  public static final int icon_video_mute_new = 0x7f0e034b;
  public static final int icon_video_mute_normal = 0x7f0e034c;
  public static final int icon_video_mute_normal_video = 0x7f0e034d;
  public static final int icon_video_mute_select = 0x7f0e034e;
  public static final int icon_video_option = 0x7f0e034f;
  public static final int icon_video_option_unselect = 0x7f0e0350;
  public static final int icon_video_smallcover_bg = 0x7f0e0355;
  public static final int icon_video_smallcover_bg_new = 0x7f0e0356;
  public static final int icon_video_smallcover_center = 0x7f0e0357;
  public static final int icon_video_speed = 0x7f0e0358;
  public static final int icon_videochat_location = 0x7f0e035e;
  public static final int icon_vip = 0x7f0e0360;
  public static final int icon_vip_bg = 0x7f0e0361;
  public static final int icon_vip_close = 0x7f0e0362;
  public static final int icon_vip_gift_normal = 0x7f0e0363;
  public static final int icon_vip_gift_select = 0x7f0e0364;
  public static final int icon_vip_prefere_bg = 0x7f0e0366;
  public static final int icon_vip_recharge = 0x7f0e0367;
  public static final int icon_vip_timer = 0x7f0e0368;
  public static final int icon_vip_title = 0x7f0e0369;
  public static final int icon_vipexit_center = 0x7f0e036a;
  public static final int icon_vipexit_top = 0x7f0e036b;
  public static final int icon_voice = 0x7f0e036c;
  public static final int icon_voice_cancel = 0x7f0e036d;
  public static final int icon_voice_done = 0x7f0e036e;
  /**
   * The seven voice levels are named by word and sorted by spelling: five is 0x7f0e0370, four
   * 0x0371, one 0x0372, seven 0x0373, six 0x0374, three 0x0375 and two 0x0376. Mapping level n to
   * an image needs an explicit list ordered one to seven. The value order matches neither the
   * level order nor any stride.
   */
  public static final int icon_voice_level_five = 0x7f0e0370;
  public static final int icon_voice_level_four = 0x7f0e0371;
  public static final int icon_voice_level_one = 0x7f0e0372;
  public static final int icon_voice_level_seven = 0x7f0e0373;
  public static final int icon_voice_level_six = 0x7f0e0374;
  public static final int icon_voice_level_three = 0x7f0e0375;
  public static final int icon_voice_level_two = 0x7f0e0376;
  public static final int icon_voice_pause = 0x7f0e0377;
  public static final int icon_voice_play = 0x7f0e0379;
  public static final int icon_voice_reload = 0x7f0e037b;
  public static final int icon_voice_start = 0x7f0e037e;
  public static final int icon_voice_stop = 0x7f0e0380;
  public static final int icon_voice_to_short = 0x7f0e0382;
  public static final int icon_wechat = 0x7f0e0384;
  public static final int icon_wechat_login = 0x7f0e0386;
  public static final int icon_weixinpay = 0x7f0e0388;
  public static final int icon_with_certification = 0x7f0e0389;
  public static final int icon_with_certification_male = 0x7f0e038a;
  public static final int icon_with_certification_video = 0x7f0e038b;
  public static final int icon_ws_warning = 0x7f0e038c;
  public static final int icon_xuanze = 0x7f0e038d;
  public static final int icon_yin_ying = 0x7f0e038e;
  public static final int icon_yuanfen_tab_redpacket = 0x7f0e038f;
  public static final int icon_zhuanshi = 0x7f0e0391;
  /**
   * The four ios_thumb names sort after every icon_ name because 'o' follows 'c'. They take
   * 0x7f0e0393 to 0x7f0e0396.
   */
  public static final int ios_thumb_disable = 0x7f0e0393;
  public static final int ios_thumb_disable_barrage = 0x7f0e0394;
  public static final int ios_thumb_disable_top = 0x7f0e0395;
  public static final int ios_thumb_disable_top_select = 0x7f0e0396;
  public static final int iv_dialog_narrow_video = 0x7f0e0397;
  public static final int laba = 0x7f0e0399;
  public static final int net_error = 0x7f0e039a;
  public static final int percent_wave = 0x7f0e039d;
  /**
   * The pop images come in normal/pressed pairs for first, last, middle and single. Each pressed
   * value is one more than its normal value in this build, for example 0x7f0e039e and 0x7f0e039f.
   */
  public static final int pop_first_normal = 0x7f0e039e;
  public static final int pop_first_pressed = 0x7f0e039f;
  public static final int pop_last_normal = 0x7f0e03a0;
  public static final int pop_last_pressed = 0x7f0e03a1;
  public static final int pop_middle_normal = 0x7f0e03a2;
  public static final int pop_middle_pressed = 0x7f0e03a3;
  public static final int pop_single_normal = 0x7f0e03a4;
  public static final int pop_single_pressed = 0x7f0e03a5;
  public static final int refresh = 0x7f0e03a6;
  /**
   * The spinner names sort as strings: spinner_0 is 0x7f0e03a7, spinner_1 is 0x03a8, spinner_10 is
   * 0x03a9, spinner_11 is 0x03aa, spinner_2 is 0x03ab, and so on up to spinner_9 at 0x03b2. Frame
   * n is not spinner_0 + n. For n = 2 that sum gives 0x7f0e03a9, which is spinner_10. A frame
   * sequence has to list the fields in the order 0 to 11 by name.
   */
  public static final int spinner_0 = 0x7f0e03a7;
  public static final int spinner_1 = 0x7f0e03a8;
  public static final int spinner_10 = 0x7f0e03a9;
  public static final int spinner_11 = 0x7f0e03aa;
  public static final int spinner_2 = 0x7f0e03ab;
  public static final int spinner_3 = 0x7f0e03ac;
  public static final int spinner_4 = 0x7f0e03ad;
  public static final int spinner_5 = 0x7f0e03ae;
  public static final int spinner_6 = 0x7f0e03af;
  public static final int spinner_7 = 0x7f0e03b0;
  public static final int spinner_8 = 0x7f0e03b1;
  public static final int spinner_9 = 0x7f0e03b2;
  /**
   * Last in name order and highest value in the class, 0x7f0e03b3.
   */
  public static final int title_bg_black = 0x7f0e03b3;

  /**
   * The private constructor, together with the final class, means no instance or subclass can be
   * created. The class is used only through its static fields.
   */
  private R$mipmap() {}
}
