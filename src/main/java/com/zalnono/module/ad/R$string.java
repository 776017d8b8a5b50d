/*
 * Maps the names of text resources to the integer ids that Android's resource system uses to look
 * those strings up, for example through Resources.getString. Each field is a public static final
 * int set from a hexadecimal literal, so it is a compile-time constant that the Java compiler
 * copies into every class that reads it. A changed value here therefore reaches those classes only
 * after they are recompiled. There are no methods, no mutable state and no required call order.
 */
package com.zalnono.module.ad;

/**
 * The class holds nothing but constants and is read only through its static fields. Being final,
 * it cannot be subclassed. Each field is a final primitive set from a literal, so it keeps one
 * value for the life of the process and needs no initialization order.
 */
public final class R$string {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE. The top byte 0x7f is the
     * package id an app uses for its own resources, the next byte 0x0e is the type id, and the low
     * 16 bits are the entry index. Every field in this class carries the same 0x7f0e prefix, so
     * only the entry index tells them apart; here 0x7f0e0000 is entry 0.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    /**
     * 0x001a is 26, which closes the first unbroken run: the 27 fields from the top of the class
     * hold entries 0 through 26 with no index skipped.
     */
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    /**
     * The index then jumps from 0x001a to 0x0274, which is entry 628 (2*256 + 7*16 + 4). Because
     * of such jumps, an id cannot be worked out from a field's position in the class; each one has
     * to be read from its own literal.
     */
    public static final int app_name = 0x7f0e0274;
    /**
     * From here the ksad_ fields run without gaps from 0x029b (entry 667) to 0x02c2 (entry 706).
     * That is forty consecutive indices for the forty ksad_ fields.
     */
    public static final int ksad_ad_default_username_normal = 0x7f0e029b;
    public static final int ksad_card_tips_interested = 0x7f0e029c;
    public static final int ksad_card_tips_pre = 0x7f0e029d;
    public static final int ksad_click_immediate = 0x7f0e029e;
    public static final int ksad_data_error_toast = 0x7f0e029f;
    public static final int ksad_deep_link_dialog_content = 0x7f0e02a0;
    public static final int ksad_default_no_more_tip_or_toast_txt = 0x7f0e02a1;
    public static final int ksad_download_kwai_waiting = 0x7f0e02a2;
    public static final int ksad_half_page_loading_error_tip = 0x7f0e02a3;
    public static final int ksad_install_tips = 0x7f0e02a4;
    public static final int ksad_launch_tips = 0x7f0e02a5;
    public static final int ksad_leave_persist = 0x7f0e02a6;
    public static final int ksad_left_slide_to_next = 0x7f0e02a7;
    public static final int ksad_live_end = 0x7f0e02a8;
    public static final int ksad_network_error_toast = 0x7f0e02a9;
    public static final int ksad_no_title_common_dialog_negativebtn_title = 0x7f0e02aa;
    public static final int ksad_no_title_common_dialog_positivebtn_title = 0x7f0e02ab;
    public static final int ksad_page_load_no_more_tip = 0x7f0e02ac;
    public static final int ksad_page_loading_data_error_sub_title = 0x7f0e02ad;
    public static final int ksad_page_loading_data_error_title = 0x7f0e02ae;
    public static final int ksad_page_loading_error_retry = 0x7f0e02af;
    public static final int ksad_page_loading_network_error_sub_title = 0x7f0e02b0;
    public static final int ksad_page_loading_network_error_title = 0x7f0e02b1;
    public static final int ksad_request_install_content = 0x7f0e02b2;
    public static final int ksad_request_install_nagative = 0x7f0e02b3;
    public static final int ksad_request_install_positive = 0x7f0e02b4;
    public static final int ksad_request_install_title = 0x7f0e02b5;
    public static final int ksad_reward_playable_load_error_toast = 0x7f0e02b6;
    public static final int ksad_reward_success_tip = 0x7f0e02b7;
    public static final int ksad_right_slide_to_return = 0x7f0e02b8;
    public static final int ksad_see_detail = 0x7f0e02b9;
    public static final int ksad_skip_text = 0x7f0e02ba;
    public static final int ksad_splash_preload_tips_text = 0x7f0e02bb;
    public static final int ksad_splash_rotate_combo_rotate_text = 0x7f0e02bc;
    public static final int ksad_splash_shake_combo_action_text = 0x7f0e02bd;
    public static final int ksad_splash_shake_combo_sub_text = 0x7f0e02be;
    public static final int ksad_splash_slide_combo_guide_text = 0x7f0e02bf;
    public static final int ksad_splash_slide_combo_sub_text = 0x7f0e02c0;
    public static final int ksad_splash_slide_guide_text = 0x7f0e02c1;
    public static final int ksad_watch_continue = 0x7f0e02c2;
    /**
     * live_in_loading and live_in_loading_failed take 0x02c3 and 0x02c4. Together with the ksad_
     * fields they make one unbroken block of entries 667 to 708, even though the name prefix
     * changes here.
     */
    public static final int live_in_loading = 0x7f0e02c3;
    public static final int live_in_loading_failed = 0x7f0e02c4;
    /**
     * Another jump follows: from 0x02c4 (entry 708) to 0x02d6 (entry 726). The 17 indices 709 to
     * 725 belong to none of the fields in this class.
     */
    public static final int search_menu_title = 0x7f0e02d6;
    public static final int status_bar_notification_info_overflow = 0x7f0e02d7;
    /**
     * tt_00_00 starts at 0x02db, entry 731. Indices 728 to 730 are skipped after
     * status_bar_notification_info_overflow at 0x02d7. From this field on, the tt_ ids rise by
     * exactly one per field to the end of the class.
     */
    public static final int tt_00_00 = 0x7f0e02db;
    public static final int tt_ad = 0x7f0e02dc;
    public static final int tt_ad_logo_txt = 0x7f0e02dd;
    public static final int tt_agg_page_close = 0x7f0e02de;
    public static final int tt_app_name = 0x7f0e02df;
    public static final int tt_app_privacy_dialog_title = 0x7f0e02e0;
    /**
     * tt_appdownloader_ names come after tt_app_privacy_dialog_title (0x02e0) and their ids start
     * at 0x02e1. In ASCII an underscore sorts before any lowercase letter, so "tt_app_" orders
     * ahead of "tt_appd". In the same way, tt_00_00 precedes tt_ad because digits sort before
     * letters. The rising values down this class follow that character-code order of the names.
     */
    public static final int tt_appdownloader_button_cancel_download = 0x7f0e02e1;
    public static final int tt_appdownloader_button_queue_for_wifi = 0x7f0e02e2;
    public static final int tt_appdownloader_button_start_now = 0x7f0e02e3;
    public static final int tt_appdownloader_download_percent = 0x7f0e02e4;
    public static final int tt_appdownloader_download_remaining = 0x7f0e02e5;
    public static final int tt_appdownloader_download_unknown_title = 0x7f0e02e6;
    public static final int tt_appdownloader_duration_hours = 0x7f0e02e7;
    public static final int tt_appdownloader_duration_minutes = 0x7f0e02e8;
    public static final int tt_appdownloader_duration_seconds = 0x7f0e02e9;
    public static final int tt_appdownloader_jump_unknown_source = 0x7f0e02ea;
    public static final int tt_appdownloader_label_cancel = 0x7f0e02eb;
    public static final int tt_appdownloader_label_cancel_directly = 0x7f0e02ec;
    public static final int tt_appdownloader_label_ok = 0x7f0e02ed;
    public static final int tt_appdownloader_label_reserve_wifi = 0x7f0e02ee;
    public static final int tt_appdownloader_notification_download = 0x7f0e02ef;
    public static final int tt_appdownloader_notification_download_complete_open = 0x7f0e02f0;
    public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f0e02f1;
    public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f0e02f2;
    public static final int tt_appdownloader_notification_download_continue = 0x7f0e02f3;
    public static final int tt_appdownloader_notification_download_delete = 0x7f0e02f4;
    public static final int tt_appdownloader_notification_download_failed = 0x7f0e02f5;
    public static final int tt_appdownloader_notification_download_install = 0x7f0e02f6;
    public static final int tt_appdownloader_notification_download_open = 0x7f0e02f7;
    public static final int tt_appdownloader_notification_download_pause = 0x7f0e02f8;
    public static final int tt_appdownloader_notification_download_restart = 0x7f0e02f9;
    public static final int tt_appdownloader_notification_download_resume = 0x7f0e02fa;
    public static final int tt_appdownloader_notification_download_space_failed = 0x7f0e02fb;
    public static final int tt_appdownloader_notification_download_waiting_net = 0x7f0e02fc;
    public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f0e02fd;
    public static final int tt_appdownloader_notification_downloading = 0x7f0e02fe;
    public static final int tt_appdownloader_notification_install_finished_open = 0x7f0e02ff;
    public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f0e0300;
    public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f0e0301;
    public static final int tt_appdownloader_notification_no_internet_error = 0x7f0e0302;
    public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f0e0303;
    public static final int tt_appdownloader_notification_paused_in_background = 0x7f0e0304;
    public static final int tt_appdownloader_notification_pausing = 0x7f0e0305;
    public static final int tt_appdownloader_notification_prepare = 0x7f0e0306;
    public static final int tt_appdownloader_notification_request_btn_no = 0x7f0e0307;
    public static final int tt_appdownloader_notification_request_btn_yes = 0x7f0e0308;
    public static final int tt_appdownloader_notification_request_message = 0x7f0e0309;
    public static final int tt_appdownloader_notification_request_title = 0x7f0e030a;
    public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f0e030b;
    public static final int tt_appdownloader_resume_in_wifi = 0x7f0e030c;
    public static final int tt_appdownloader_tip = 0x7f0e030d;
    public static final int tt_appdownloader_wifi_recommended_body = 0x7f0e030e;
    public static final int tt_appdownloader_wifi_recommended_title = 0x7f0e030f;
    public static final int tt_appdownloader_wifi_required_body = 0x7f0e0310;
    public static final int tt_appdownloader_wifi_required_title = 0x7f0e0311;
    public static final int tt_application_detail = 0x7f0e0312;
    public static final int tt_auto_play_cancel_text = 0x7f0e0313;
    public static final int tt_cancel = 0x7f0e0314;
    public static final int tt_change_other = 0x7f0e0315;
    public static final int tt_click_replay = 0x7f0e0316;
    public static final int tt_comment_num = 0x7f0e0317;
    public static final int tt_comment_num_backup = 0x7f0e0318;
    public static final int tt_comment_score = 0x7f0e0319;
    public static final int tt_common_download_app_detail = 0x7f0e031a;
    public static final int tt_common_download_app_privacy = 0x7f0e031b;
    public static final int tt_common_download_cancel = 0x7f0e031c;
    public static final int tt_confirm_download = 0x7f0e031d;
    public static final int tt_confirm_download_have_app_name = 0x7f0e031e;
    public static final int tt_dislike_comment_hint = 0x7f0e031f;
    public static final int tt_dislike_feedback_repeat = 0x7f0e0320;
    public static final int tt_dislike_feedback_success = 0x7f0e0321;
    public static final int tt_dislike_header_tv_back = 0x7f0e0322;
    public static final int tt_dislike_header_tv_title = 0x7f0e0323;
    public static final int tt_dislike_other_suggest = 0x7f0e0324;
    public static final int tt_dislike_other_suggest_out = 0x7f0e0325;
    public static final int tt_dislike_submit = 0x7f0e0326;
    public static final int tt_download = 0x7f0e0327;
    public static final int tt_download_finish = 0x7f0e0328;
    public static final int tt_ecomm_page_reward_acquire = 0x7f0e0329;
    public static final int tt_ecomm_page_reward_slide_tip = 0x7f0e032a;
    public static final int tt_ecomm_page_reward_tip = 0x7f0e032b;
    public static final int tt_ensure_exit = 0x7f0e032c;
    public static final int tt_feedback = 0x7f0e032d;
    public static final int tt_full_screen_skip_tx = 0x7f0e032e;
    public static final int tt_image_download_apk = 0x7f0e032f;
    public static final int tt_install = 0x7f0e0330;
    public static final int tt_label_cancel = 0x7f0e0331;
    public static final int tt_label_ok = 0x7f0e0332;
    public static final int tt_live_back_btn = 0x7f0e0333;
    public static final int tt_live_fans_text = 0x7f0e0334;
    public static final int tt_live_feed_btn = 0x7f0e0335;
    public static final int tt_live_feed_logo = 0x7f0e0336;
    public static final int tt_live_finish = 0x7f0e0337;
    public static final int tt_live_full_reward_btn = 0x7f0e0338;
    public static final int tt_live_loading_btn = 0x7f0e0339;
    public static final int tt_live_loading_text = 0x7f0e033a;
    public static final int tt_live_watch_text = 0x7f0e033b;
    public static final int tt_logo_cn = 0x7f0e033c;
    public static final int tt_logo_en = 0x7f0e033d;
    public static final int tt_mediation_format_adapter_name = 0x7f0e033e;
    public static final int tt_mediation_format_error_msg = 0x7f0e033f;
    public static final int tt_mediation_format_no_ad_error_msg = 0x7f0e0340;
    public static final int tt_mediation_format_setting_error_msg = 0x7f0e0341;
    public static final int tt_mediation_format_show_success_msg = 0x7f0e0342;
    public static final int tt_mediation_format_success_msg = 0x7f0e0343;
    public static final int tt_mediation_label_cancel = 0x7f0e0344;
    public static final int tt_mediation_label_ok = 0x7f0e0345;
    public static final int tt_mediation_permission_denied = 0x7f0e0346;
    /**
     * The three tt_mediation_request_permission_descript_ fields (0x0347 to 0x0349) and the three
     * tt_request_permission_descript_ fields further down (0x0357 to 0x0359) end in the same words
     * but hold different entry indices. Passing one where the other is meant would load a
     * different string resource, with no compile-time error.
     */
    public static final int tt_mediation_request_permission_descript_external_storage = 0x7f0e0347;
    public static final int tt_mediation_request_permission_descript_location = 0x7f0e0348;
    public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f0e0349;
    public static final int tt_no_network = 0x7f0e034a;
    public static final int tt_open_app_detail_developer = 0x7f0e034b;
    public static final int tt_open_app_detail_privacy = 0x7f0e034c;
    public static final int tt_open_app_detail_privacy_list = 0x7f0e034d;
    public static final int tt_open_app_name = 0x7f0e034e;
    public static final int tt_open_app_version = 0x7f0e034f;
    public static final int tt_open_landing_page_app_name = 0x7f0e0350;
    public static final int tt_permission_denied = 0x7f0e0351;
    public static final int tt_permission_list = 0x7f0e0352;
    public static final int tt_privacy_back = 0x7f0e0353;
    public static final int tt_privacy_policy = 0x7f0e0354;
    public static final int tt_privacy_start_download = 0x7f0e0355;
    public static final int tt_quit = 0x7f0e0356;
    public static final int tt_request_permission_descript_external_storage = 0x7f0e0357;
    public static final int tt_request_permission_descript_location = 0x7f0e0358;
    public static final int tt_request_permission_descript_read_phone_state = 0x7f0e0359;
    public static final int tt_retain_tips_message = 0x7f0e035a;
    public static final int tt_reward_auto_jump_live = 0x7f0e035b;
    public static final int tt_reward_empty = 0x7f0e035c;
    public static final int tt_reward_feedback = 0x7f0e035d;
    public static final int tt_reward_full_skip_count_down = 0x7f0e035e;
    public static final int tt_reward_live_dialog_btn_text = 0x7f0e035f;
    public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f0e0360;
    public static final int tt_reward_live_dialog_cancel_text = 0x7f0e0361;
    public static final int tt_reward_live_grant = 0x7f0e0362;
    public static final int tt_reward_screen_skip_tx = 0x7f0e0363;
    public static final int tt_reward_slip_up_lp_tip = 0x7f0e0364;
    public static final int tt_reward_slip_up_tip = 0x7f0e0365;
    public static final int tt_reward_slip_up_tip2 = 0x7f0e0366;
    public static final int tt_slide_up_3d = 0x7f0e0367;
    public static final int tt_splash_backup_ad_btn = 0x7f0e0368;
    public static final int tt_splash_backup_ad_title = 0x7f0e0369;
    public static final int tt_splash_brush_mask_hint = 0x7f0e036a;
    public static final int tt_splash_brush_mask_title = 0x7f0e036b;
    public static final int tt_splash_click_bar_text = 0x7f0e036c;
    public static final int tt_splash_default_click_shake = 0x7f0e036d;
    public static final int tt_splash_rock_desc = 0x7f0e036e;
    public static final int tt_splash_rock_text = 0x7f0e036f;
    public static final int tt_splash_rock_top = 0x7f0e0370;
    public static final int tt_splash_rock_top_text = 0x7f0e0371;
    public static final int tt_splash_skip_tv_text = 0x7f0e0372;
    public static final int tt_splash_wriggle_text = 0x7f0e0373;
    public static final int tt_splash_wriggle_top_text = 0x7f0e0374;
    public static final int tt_splash_wriggle_top_text_style_17 = 0x7f0e0375;
    public static final int tt_text_privacy_app_version = 0x7f0e0376;
    public static final int tt_text_privacy_development = 0x7f0e0377;
    public static final int tt_tip = 0x7f0e0378;
    public static final int tt_unlike = 0x7f0e0379;
    public static final int tt_video_bytesize = 0x7f0e037a;
    /**
     * Java identifiers are case-sensitive, so tt_video_bytesize, tt_video_bytesize_M and
     * tt_video_bytesize_MB are three separate constants. Their ids are 0x037a, 0x037b and 0x037c,
     * and the two suffixed names sort after the bare one because they are longer with the same
     * start.
     */
    public static final int tt_video_bytesize_M = 0x7f0e037b;
    public static final int tt_video_bytesize_MB = 0x7f0e037c;
    public static final int tt_video_continue_play = 0x7f0e037d;
    public static final int tt_video_dial_phone = 0x7f0e037e;
    public static final int tt_video_dial_replay = 0x7f0e037f;
    public static final int tt_video_download_apk = 0x7f0e0380;
    public static final int tt_video_mobile_go_detail = 0x7f0e0381;
    public static final int tt_video_retry_des_txt = 0x7f0e0382;
    public static final int tt_video_without_wifi_tips = 0x7f0e0383;
    public static final int tt_web_title_default = 0x7f0e0384;
    /**
     * This is the last and highest id in the class: 0x0385 is entry 901 (3*256 + 8*16 + 5). The
     * 171 tt_ fields fill entries 731 through 901 with no gap. No two fields in the class share a
     * value, because every run checked above is strictly increasing and the runs do not overlap.
     */
    public static final int tt_will_play = 0x7f0e0385;
}
