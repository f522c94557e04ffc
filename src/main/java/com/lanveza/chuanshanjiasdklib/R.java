package com.lanveza.chuanshanjiasdklib;

public final class R {
	public static final class layout {
		public static final int dialog_protocol = 2131034112;
		public static final int dialog_protocol_ingame = 2131034113;
		public static final int dialog_protocol_landscape = 2131034114;
		public static final int dialog_protocol_landscape_ingame = 2131034115;
		public static final int gonggao_activity = 2131034116;
		public static final int gonggao_landscape_activity = 2131034117;
		public static final int m233_activity_real_name = 2131034118;
		public static final int m233_layout_bind_phone_no_dialog_view = 2131034119;
		public static final int m233_layout_id_card_intro = 2131034120;
		public static final int m233_layout_real_name_auth_success = 2131034121;
		public static final int m233_layout_real_name_dialog_view = 2131034122;
	}

	public static final class id {
		public static final int protocol_center_content = 2130903067;
		public static final int ruanzhu_no = 2130903073;
		public static final int base_backBtn = 2130903040;
		public static final int base_cancelBtn = 2130903041;
		public static final int base_okBtn = 2130903042;
		public static final int basedialoglayout = 2130903043;
		public static final int btn_positive = 2130903044;
		public static final int button_layout = 2130903045;
		public static final int center_layout = 2130903046;
		public static final int comp_name = 2130903047;
		public static final int dialog_title = 2130903048;
		public static final int et_card_no = 2130903049;
		public static final int et_name = 2130903050;
		public static final int et_phone = 2130903051;
		public static final int et_sms_code = 2130903052;
		public static final int game_name = 2130903053;
		public static final int gonggao = 2130903054;
		public static final int ivCloseBind = 2130903055;
		public static final int ivCloseReal = 2130903056;
		public static final int iv_back = 2130903057;
		public static final int iv_check_agreement = 2130903058;
		public static final int ll_auth_success_dialog_view = 2130903059;
		public static final int ll_card_num_intro_dialog_view = 2130903060;
		public static final int ll_parent_agreement = 2130903061;
		public static final int ll_parent_card_no = 2130903062;
		public static final int ll_parent_name = 2130903063;
		public static final int ll_parent_phone_bind = 2130903064;
		public static final int ll_parent_sms_code_bind = 2130903065;
		public static final int loading_view = 2130903066;
		public static final int rl_bind_phone_dialog_view = 2130903068;
		public static final int rl_parent_info = 2130903069;
		public static final int rl_parent_info_bind = 2130903070;
		public static final int rl_parent_intro = 2130903071;
		public static final int rl_real_name_dialog_view = 2130903072;
		public static final int tvDescBind = 2130903074;
		public static final int tvDescReal = 2130903075;
		public static final int tvDescReal2 = 2130903076;
		public static final int tvGetCardNoTip = 2130903077;
		public static final int tvInfo = 2130903078;
		public static final int tvTitleBind = 2130903079;
		public static final int tvTitleReal = 2130903080;
		public static final int tv_bind = 2130903081;
		public static final int tv_info_bind = 2130903082;
		public static final int tv_no_bind = 2130903083;
		public static final int tv_send_sms_code = 2130903084;
		public static final int tv_submit_verify = 2130903085;
		public static final int uniform_dialog_title = 2130903086;
		public static final int vs_auth_success = 2130903087;
		public static final int vs_bind_phone = 2130903088;
		public static final int vs_card_num_intro = 2130903089;
	}

	public static final class drawable {
		public static final int btn_default_disabled_emui = 2130837505;
		public static final int btn_default_normal_emui = 2130837506;
		public static final int btn_default_pressed_emui = 2130837507;
		public static final int emui_button_select = 2130837508;
		public static final int gonggao = 2130837509;
		public static final int m233_delete_input = 2130837510;
		public static final int m233_ic_back = 2130837511;
		public static final int m233_ic_card_no = 2130837512;
		public static final int m233_ic_check_a = 2130837513;
		public static final int m233_ic_check_b = 2130837514;
		public static final int m233_ic_close = 2130837515;
		public static final int m233_ic_info = 2130837516;
		public static final int m233_ic_input_sms_code = 2130837517;
		public static final int m233_ic_phone_num = 2130837518;
		public static final int m233_ic_question = 2130837519;
		public static final int m233_ic_real_name = 2130837520;
		public static final int m233_icon_realname_auth_success = 2130837521;
		public static final int m233_img_hukouben = 2130837522;
		public static final int m233_img_idcard = 2130837523;
		public static final int m233_shape_color_f4f4f4_corner_8 = 2130837524;
		public static final int m233_shape_color_ff6532_round = 2130837525;
		public static final int m233_shape_white_corner_10 = 2130837526;
		public static final int m233_shape_white_corner_15 = 2130837527;
		public static final int popup_full_bright_emui = 2130837528;
	}

	public static final class string {
		public static final int alert_confirm = 2131165184;
		public static final int alert_content = 2131165185;
		public static final int alert_title = 2131165186;
		public static final int app_name = 2131165187;
		public static final int back = 2131165188;
		public static final int cancel = 2131165189;
		public static final int comp_name = 2131165190;
		public static final int m233_authentication_success_dialog_desc = 2131165191;
		public static final int m233_authentication_success_dialog_ok = 2131165192;
		public static final int m233_authentication_success_dialog_title = 2131165193;
		public static final int m233_bind = 2131165194;
		public static final int m233_bind_agreement_desc = 2131165195;
		public static final int m233_click_fill_name = 2131165196;
		public static final int m233_desc_bind_phone_no = 2131165197;
		public static final int m233_how_got_card_no = 2131165198;
		public static final int m233_idcard_intro_desc_1 = 2131165199;
		public static final int m233_idcard_intro_desc_2 = 2131165200;
		public static final int m233_idcard_intro_title_1 = 2131165201;
		public static final int m233_idcard_intro_title_2 = 2131165202;
		public static final int m233_idcard_intro_title_3 = 2131165203;
		public static final int m233_info_card_no = 2131165204;
		public static final int m233_input_phone_num_to_login = 2131165205;
		public static final int m233_input_valid_card_no = 2131165206;
		public static final int m233_input_verify_code = 2131165207;
		public static final int m233_phone_num_used = 2131165208;
		public static final int m233_real_desc = 2131165209;
		public static final int m233_real_desc_2 = 2131165210;
		public static final int m233_send_verify_code = 2131165211;
		public static final int m233_submit_verify = 2131165212;
		public static final int m233_temp_no_bind = 2131165213;
		public static final int no = 2131165214;
		public static final int no_tip = 2131165215;
		public static final int ok = 2131165216;
		public static final int protocol_content_text = 2131165217;
		public static final int protocol_title = 2131165218;
		public static final int ruanzhu_no = 2131165219;
		public static final int setting = 2131165220;
	}

	public static final class color {
		public static final int dialog_title = 2130771968;
		public static final int m233_black = 2130771969;
		public static final int m233_black_80 = 2130771970;
		public static final int m233_color_222222 = 2130771971;
		public static final int m233_color_565656 = 2130771972;
		public static final int m233_color_828282 = 2130771973;
		public static final int m233_color_B8B8B8 = 2130771974;
		public static final int m233_color_CECECE = 2130771975;
		public static final int m233_color_E51B1B = 2130771976;
		public static final int m233_color_F4F4F4 = 2130771977;
		public static final int m233_color_FF6532 = 2130771978;
		public static final int m233_white = 2130771979;
	}

	public static final class integer {
		public static final int personalized_end = 2130968576;
		public static final int personalized_start = 2130968577;
		public static final int privacy_end = 2130968578;
		public static final int privacy_start = 2130968579;
	}
	public static final class style {
		public static final int MetaRealNameDialogStyle = 2131230721;
		public static final int dialog = 2131230724;
	}
}
