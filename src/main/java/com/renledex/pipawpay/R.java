package com.renledex.pipawpay;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int ppw_appear_to_left = 2130771994;

		public static final int ppw_appear_to_right = 2130771995;

		public static final int ppw_circle_rotate = 2130771996;

		public static final int ppw_disappear_to_left = 2130771997;

		public static final int ppw_disappear_to_right = 2130771998;
	}

	public static final class color {
		private color() {
		}

		public static final int divider = 2131099797;

		public static final int sdk_text_selector = 2131099999;

		public static final int text_blue = 2131100048;

		public static final int text_content = 2131100050;

		public static final int text_date = 2131100051;

		public static final int text_focused = 2131100052;

		public static final int text_gray = 2131100053;

		public static final int text_hint = 2131100054;

		public static final int text_input = 2131100055;

		public static final int text_normal = 2131100056;

		public static final int text_red = 2131100057;

		public static final int text_tip = 2131100060;

		public static final int text_title = 2131100061;

		public static final int text_web = 2131100062;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int floating_image_width = 2131165382;

		public static final int floating_width = 2131165383;

		public static final int user_width = 2131165544;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int sdk_avatar = 2131233362;

		public static final int sdk_avatar_bg = 2131233363;

		public static final int sdk_back = 2131233364;

		public static final int sdk_back_bg_pressed = 2131233365;

		public static final int sdk_back_bg_selector = 2131233366;

		public static final int sdk_bg = 2131233367;

		public static final int sdk_bg_m = 2131233368;

		public static final int sdk_btn_blue_normal = 2131233369;

		public static final int sdk_btn_blue_pressed = 2131233370;

		public static final int sdk_btn_blue_selector = 2131233371;

		public static final int sdk_btn_delete = 2131233372;

		public static final int sdk_btn_gray_normal = 2131233373;

		public static final int sdk_btn_gray_pressed = 2131233374;

		public static final int sdk_btn_gray_selector = 2131233375;

		public static final int sdk_btn_red_disable = 2131233376;

		public static final int sdk_btn_red_normal = 2131233377;

		public static final int sdk_btn_red_pressed = 2131233378;

		public static final int sdk_btn_red_selector = 2131233379;

		public static final int sdk_circle_dot = 2131233380;

		public static final int sdk_close_normal = 2131233381;

		public static final int sdk_close_pressed = 2131233382;

		public static final int sdk_close_selector = 2131233383;

		public static final int sdk_exit_bg = 2131233384;

		public static final int sdk_exit_bg_pressed = 2131233385;

		public static final int sdk_exit_gift = 2131233386;

		public static final int sdk_exit_message = 2131233387;

		public static final int sdk_exit_selector = 2131233388;

		public static final int sdk_exit_ucenter = 2131233389;

		public static final int sdk_floating_bg = 2131233390;

		public static final int sdk_floating_gift = 2131233391;

		public static final int sdk_floating_message = 2131233392;

		public static final int sdk_floating_recharge = 2131233393;

		public static final int sdk_floating_service = 2131233394;

		public static final int sdk_floating_ucenter = 2131233395;

		public static final int sdk_icon_dock_left = 2131233396;

		public static final int sdk_icon_dock_right = 2131233397;

		public static final int sdk_icon_floating = 2131233398;

		public static final int sdk_input_bg = 2131233399;

		public static final int sdk_liulan_dibu_bbs = 2131233400;

		public static final int sdk_liulan_dibu_geren = 2131233401;

		public static final int sdk_liulan_dibu_libao = 2131233402;

		public static final int sdk_liulan_dibu_zhuanqu = 2131233403;

		public static final int sdk_login_back_normal = 2131233404;

		public static final int sdk_login_back_pressed = 2131233405;

		public static final int sdk_login_back_selector = 2131233406;

		public static final int sdk_login_bg = 2131233407;

		public static final int sdk_login_btn_blue_normal_hd = 2131233408;

		public static final int sdk_login_btn_blue_selector = 2131233409;

		public static final int sdk_login_btn_blue_touch_hd = 2131233410;

		public static final int sdk_login_btn_del_normal = 2131233411;

		public static final int sdk_login_btn_del_selector = 2131233412;

		public static final int sdk_login_btn_del_touch = 2131233413;

		public static final int sdk_login_btn_green_normal_hd = 2131233414;

		public static final int sdk_login_btn_green_selector = 2131233415;

		public static final int sdk_login_btn_green_touch_hd = 2131233416;

		public static final int sdk_login_btn_orange_normal_hd = 2131233417;

		public static final int sdk_login_btn_orange_selector = 2131233418;

		public static final int sdk_login_btn_orange_touch_hd = 2131233419;

		public static final int sdk_login_btn_xt_normal_hd = 2131233420;

		public static final int sdk_login_btn_xt_selector = 2131233421;

		public static final int sdk_login_btn_xt_touch_hd = 2131233422;

		public static final int sdk_login_close_bg_normal = 2131233423;

		public static final int sdk_login_close_bg_selector = 2131233424;

		public static final int sdk_login_close_bg_touch = 2131233425;

		public static final int sdk_login_eye_normal = 2131233426;

		public static final int sdk_login_eye_pressed = 2131233427;

		public static final int sdk_login_eye_selector = 2131233428;

		public static final int sdk_login_fxk_normal = 2131233429;

		public static final int sdk_login_fxk_selector = 2131233430;

		public static final int sdk_login_fxk_touch = 2131233431;

		public static final int sdk_login_icon_back = 2131233432;

		public static final int sdk_login_icon_close = 2131233433;

		public static final int sdk_login_icon_jiantou = 2131233434;

		public static final int sdk_login_icon_mima = 2131233435;

		public static final int sdk_login_icon_shouji = 2131233436;

		public static final int sdk_login_icon_yonghu = 2131233437;

		public static final int sdk_login_icon_yzm = 2131233438;

		public static final int sdk_login_input_bg_normal = 2131233439;

		public static final int sdk_login_input_bg_selector = 2131233440;

		public static final int sdk_login_input_bg_touch = 2131233441;

		public static final int sdk_login_loading = 2131233442;

		public static final int sdk_login_loading_bg = 2131233443;

		public static final int sdk_login_logo = 2131233444;

		public static final int sdk_login_progress = 2131233445;

		public static final int sdk_login_title_bg = 2131233446;

		public static final int sdk_login_xiala_bg_normal = 2131233447;

		public static final int sdk_login_xiala_bg_selector = 2131233448;

		public static final int sdk_login_xiala_bg_touch = 2131233449;

		public static final int sdk_logo = 2131233450;

		public static final int sdk_message = 2131233451;

		public static final int sdk_notice = 2131233452;

		public static final int sdk_notice_bg_pressed = 2131233453;

		public static final int sdk_notice_item_bg = 2131233454;

		public static final int sdk_p_icon = 2131233455;

		public static final int sdk_p_icon_bbs_normal = 2131233456;

		public static final int sdk_p_icon_bbs_touch = 2131233457;

		public static final int sdk_p_icon_gonglue_normal = 2131233458;

		public static final int sdk_p_icon_gonglue_touch = 2131233459;

		public static final int sdk_p_icon_libao_normal = 2131233460;

		public static final int sdk_p_icon_libao_touch = 2131233461;

		public static final int sdk_p_icon_message_normal = 2131233462;

		public static final int sdk_p_icon_message_touch = 2131233463;

		public static final int sdk_p_icon_small = 2131233464;

		public static final int sdk_p_icon_small_selected = 2131233465;

		public static final int sdk_p_icon_small_selector = 2131233466;

		public static final int sdk_p_icon_yonghu_normal = 2131233467;

		public static final int sdk_p_icon_yonghu_touch = 2131233468;

		public static final int sdk_p_normal = 2131233469;

		public static final int sdk_p_touch = 2131233470;

		public static final int sdk_tab_bg_selector = 2131233471;

		public static final int sdk_text_bg = 2131233472;

		public static final int sdk_text_dot = 2131233473;

		public static final int sdk_username_bg = 2131233474;

		public static final int sdk_username_bg_pressed = 2131233475;

		public static final int sdk_username_item_bg = 2131233476;

		public static final int sdk_web_icon_back = 2131233477;

		public static final int sdk_web_title_bg = 2131233478;

		public static final int sdk_web_title_bg_touch = 2131233479;
	}

	public static final class id {
		private id() {
		}

		public static final int back = 2131296416;

		public static final int bind_tip = 2131296434;

		public static final int bt_back = 2131296449;

		public static final int bt_bind_btn = 2131296450;

		public static final int bt_enter_btn = 2131296451;

		public static final int delete = 2131296614;

		public static final int exit = 2131296728;

		public static final int exit_ad_pic_iv = 2131296730;

		public static final int exit_close = 2131296731;

		public static final int exit_gift = 2131296732;

		public static final int exit_gift_notif = 2131296733;

		public static final int exit_gift_notif_tv = 2131296734;

		public static final int exit_immediately_btn = 2131296735;

		public static final int exit_loading = 2131296736;

		public static final int exit_message = 2131296737;

		public static final int exit_message_notif = 2131296738;

		public static final int exit_message_notif_tv = 2131296739;

		public static final int exit_switch_account_btn = 2131296740;

		public static final int exit_ucenter = 2131296741;

		public static final int floating_dock_left = 2131296776;

		public static final int floating_dock_right = 2131296777;

		public static final int floating_icon = 2131296778;

		public static final int floating_icon_iv = 2131296779;

		public static final int floating_text_tv = 2131296780;

		public static final int forget_password = 2131296788;

		public static final int fp_back = 2131296790;

		public static final int fp_enter_game = 2131296791;

		public static final int fp_title = 2131296792;

		public static final int fp_webview = 2131296793;

		public static final int gift = 2131296915;

		public static final int kefu = 2131297102;

		public static final int lg_avatar = 2131297112;

		public static final int lg_avatar_iv = 2131297113;

		public static final int lg_dot = 2131297114;

		public static final int lg_enter_game_btn = 2131297115;

		public static final int lg_exit = 2131297116;

		public static final int lg_forget_password_tv = 2131297117;

		public static final int lg_login = 2131297118;

		public static final int lg_login_btn = 2131297119;

		public static final int lg_logining = 2131297120;

		public static final int lg_logining_tip = 2131297121;

		public static final int lg_password_et = 2131297122;

		public static final int lg_password_iv = 2131297123;

		public static final int lg_register_btn = 2131297124;

		public static final int lg_select_username = 2131297125;

		public static final int lg_show_password = 2131297126;

		public static final int lg_switch_account_btn = 2131297127;

		public static final int lg_username_et = 2131297128;

		public static final int lg_username_iv = 2131297129;

		public static final int lg_username_tv = 2131297130;

		public static final int login = 2131297163;

		public static final int news = 2131297240;

		public static final int notice = 2131297253;

		public static final int notice_back = 2131297254;

		public static final int notice_close_btn = 2131297255;

		public static final int notice_content_tv = 2131297256;

		public static final int notice_item = 2131297257;

		public static final int notice_list = 2131297258;

		public static final int notice_loading = 2131297259;

		public static final int notice_sv = 2131297260;

		public static final int notice_title_tv = 2131297261;

		public static final int notice_tv = 2131297262;

		public static final int progressBar = 2131297346;

		public static final int qrg_agree_terms_iv = 2131297382;

		public static final int qrg_agree_terms_tv = 2131297383;

		public static final int qrg_back = 2131297384;

		public static final int qrg_code_et = 2131297385;

		public static final int qrg_code_iv = 2131297386;

		public static final int qrg_get_code = 2131297387;

		public static final int qrg_phone_number_et = 2131297388;

		public static final int qrg_phone_number_iv = 2131297389;

		public static final int qrg_quick_register_btn = 2131297390;

		public static final int qrg_register_btn = 2131297391;

		public static final int qrg_terms_tv = 2131297392;

		public static final int quick_register = 2131297393;

		public static final int register = 2131297439;

		public static final int rg_agree_terms_iv = 2131297459;

		public static final int rg_agree_terms_tv = 2131297460;

		public static final int rg_back = 2131297461;

		public static final int rg_password_et = 2131297462;

		public static final int rg_password_iv = 2131297463;

		public static final int rg_quick_register_btn = 2131297464;

		public static final int rg_register_btn = 2131297465;

		public static final int rg_terms_tv = 2131297466;

		public static final int rg_username_et = 2131297467;

		public static final int rg_username_iv = 2131297468;

		public static final int terms = 2131297718;

		public static final int terms_agree_btn = 2131297719;

		public static final int terms_back = 2131297720;

		public static final int terms_content_tv = 2131297721;

		public static final int terms_disagree_btn = 2131297722;

		public static final int title = 2131297755;

		public static final int tv_content = 2131297787;

		public static final int tv_date = 2131297788;

		public static final int tv_title = 2131297794;

		public static final int ucenter = 2131297802;

		public static final int username_tv = 2131297858;

		public static final int view_text = 2131297872;

		public static final int view_web = 2131297873;

		public static final int web = 2131297877;

		public static final int webView = 2131297878;

		public static final int web_back = 2131297879;

		public static final int web_enter_game = 2131297880;

		public static final int web_gift_tab = 2131297881;

		public static final int web_kefu_tab = 2131297882;

		public static final int web_news_tab = 2131297883;

		public static final int web_recharge = 2131297884;

		public static final int web_setting = 2131297885;

		public static final int web_title = 2131297886;

		public static final int web_ucenter_tab = 2131297887;
	}

	public static final class layout {
		private layout() {
		}

		public static final int renledex_sdk_floating = 2131493118;

		public static final int renledex_sdk_floating_icon = 2131493119;

		public static final int renledex_sdk_message = 2131493120;

		public static final int renledex_sdk_notice_item = 2131493121;

		public static final int renledex_sdk_pay = 2131493122;

		public static final int renledex_sdk_tab_item = 2131493123;

		public static final int renledex_sdk_user = 2131493124;

		public static final int renledex_sdk_user_bt = 2131493125;

		public static final int renledex_sdk_user_exit = 2131493126;

		public static final int renledex_sdk_user_fp = 2131493127;

		public static final int renledex_sdk_user_item = 2131493128;

		public static final int renledex_sdk_user_lg = 2131493129;

		public static final int renledex_sdk_user_notice = 2131493130;

		public static final int renledex_sdk_user_quick_rg = 2131493131;

		public static final int renledex_sdk_user_rg = 2131493132;

		public static final int renledex_sdk_user_terms = 2131493133;

		public static final int renledex_sdk_user_web = 2131493134;

		public static final int renledex_sdk_user_webview = 2131493135;
	}

	public static final class string {
		private string() {
		}

		public static final int pp_account = 2131755329;

		public static final int pp_agree = 2131755330;

		public static final int pp_agree_terms = 2131755331;

		public static final int pp_back = 2131755332;

		public static final int pp_back_to_game = 2131755333;

		public static final int pp_bind_account = 2131755334;

		public static final int pp_bind_immediately = 2131755335;

		public static final int pp_bind_later = 2131755336;

		public static final int pp_bind_tip = 2131755337;

		public static final int pp_close = 2131755338;

		public static final int pp_disagree = 2131755339;

		public static final int pp_enter_game = 2131755340;

		public static final int pp_exit = 2131755341;

		public static final int pp_exit_continue = 2131755342;

		public static final int pp_exit_exit = 2131755343;

		public static final int pp_exit_forum = 2131755344;

		public static final int pp_exit_gift = 2131755345;

		public static final int pp_exit_immediately = 2131755346;

		public static final int pp_exit_prompt = 2131755347;

		public static final int pp_floating_gift = 2131755348;

		public static final int pp_floating_message = 2131755349;

		public static final int pp_floating_recharge = 2131755350;

		public static final int pp_floating_service = 2131755351;

		public static final int pp_floating_ucenter = 2131755352;

		public static final int pp_forget_password = 2131755353;

		public static final int pp_forum = 2131755354;

		public static final int pp_get_code = 2131755355;

		public static final int pp_gift = 2131755356;

		public static final int pp_loading = 2131755357;

		public static final int pp_login = 2131755358;

		public static final int pp_login_immediately = 2131755359;

		public static final int pp_login_input_name_hint = 2131755360;

		public static final int pp_login_input_password_hint = 2131755361;

		public static final int pp_login_title = 2131755362;

		public static final int pp_logining = 2131755363;

		public static final int pp_message = 2131755364;

		public static final int pp_notice = 2131755365;

		public static final int pp_prefecture = 2131755366;

		public static final int pp_quick_register = 2131755367;

		public static final int pp_quick_register_title = 2131755368;

		public static final int pp_recharge = 2131755369;

		public static final int pp_register = 2131755370;

		public static final int pp_register_account = 2131755371;

		public static final int pp_register_input_code_hint = 2131755372;

		public static final int pp_register_input_name_hint = 2131755373;

		public static final int pp_register_input_password_hint = 2131755374;

		public static final int pp_register_input_phone_number_hint = 2131755375;

		public static final int pp_service = 2131755376;

		public static final int pp_setting = 2131755377;

		public static final int pp_switch_account = 2131755378;

		public static final int pp_terms = 2131755379;

		public static final int pp_terms_title = 2131755380;

		public static final int pp_tip_title = 2131755381;

		public static final int pp_ucenter = 2131755382;

		public static final int pp_ucenter_m = 2131755383;

		public static final int pp_username_register = 2131755384;
	}

	public static final class style {
		private style() {
		}

		public static final int Theme_UPPay = 2131820956;
	}
}
