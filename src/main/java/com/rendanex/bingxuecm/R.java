package com.rendanex.bingxuecm;

public final class R {

    public static final class layout {
        public static final int dj_gamet_float_activity = 2130903040;
        public static final int dj_gamet_login_activity = 2130903041;
        public static final int dj_gamet_login_more_account_listview = 2130903042;
        public static final int dj_gamet_pay_activity = 2130903043;
        public static final int dj_login_notice_layout = 2130903044;
        public static final int dj_msg_bar_layout = 2130903045;
        public static final int hostdemo_main = 2130903046;
        public static final int jy_privacy_confirm_layout = 2130903047;
        public static final int jy_privacy_confirm_webview_layout = 2130903048;
        public static final int jy_privacy_confirm_webview_layout2 = 2130903049;
        public static final int splash_dialog = 2130903050;
    }

    public static final class drawable {
        public static final int dj_btn_bg_blue = 2130837504;
        public static final int dj_btn_bg_tran = 2130837505;
        public static final int dj_common_close_icon = 2130837506;
        public static final int dj_gamet_account_delect = 2130837507;
        public static final int dj_gamet_account_login = 2130837508;
        public static final int dj_gamet_account_more = 2130837509;
        public static final int dj_gamet_activity_bg = 2130837510;
        public static final int dj_gamet_edittext_bg = 2130837511;
        public static final int dj_gamet_edittext_normal_bg = 2130837512;
        public static final int dj_gamet_float_dark = 2130837513;
        public static final int dj_gamet_float_dark_left = 2130837514;
        public static final int dj_gamet_float_dark_right = 2130837515;
        public static final int dj_gamet_float_light = 2130837516;
        public static final int dj_gamet_float_no_transparent = 2130837517;
        public static final int dj_gamet_login_btn_bg = 2130837518;
        public static final int dj_login_layout_bg = 2130837519;
        public static final int icon = 2130837520;
        public static final int layabox = 2130837521;
        public static final int loading = 2130837522;
        public static final int shape_10dp_corners = 2130837523;
    }

    public static final class anim {
        public static final int dj_interpolator_slight_anticipate = 2130968576;
        public static final int dj_interpolator_slight_overshoot = 2130968577;
        public static final int dj_slide_in_from_bottom = 2130968578;
        public static final int dj_slide_in_from_top = 2130968579;
        public static final int dj_slide_out_to_bottom = 2130968580;
        public static final int dj_slide_out_to_top = 2130968581;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int colorAccent = 2131034112;
        public static final int colorPrimary = 2131034113;
        public static final int colorPrimaryDark = 2131034114;
        public static final int dj_toast_default_action_color = 2131034115;
        public static final int dj_toast_default_bg_color = 2131034116;
        public static final int dj_toast_default_message_color = 2131034117;
        public static final int dj_toast_default_title_color = 2131034118;
    }

    public static final class string {
        public static final int alert_dialog_title = 2131099648;
        public static final int app_name = 2131099649;
        public static final int demo_CreateRole = 2131099650;
        public static final int demo_exit_button_txt = 2131099651;
        public static final int demo_hello_world = 2131099652;
        public static final int demo_help_tips = 2131099653;
        public static final int demo_levelUp = 2131099654;
        public static final int demo_logoff_button_txt = 2131099655;
        public static final int demo_logon_button_txt = 2131099656;
        public static final int demo_menu_settings = 2131099657;
        public static final int demo_pay_button_txt = 2131099658;
        public static final int demo_up_role_button_txt = 2131099659;
        public static final int on_back_pressed = 2131099660;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int DJ_DemoLogin_Dialog = 2131165186;
        public static final int DJ_Dialog = 2131165187;
        public static final int DJ_Transparent = 2131165188;
        public static final int Splash = 2131165189;
    }

    public static final class id {
        public static final int btn_opengame = 2131230748;
        public static final int demo_delect_account = 2131230732;
        public static final int demo_dialog_title_layout = 2131230727;
        public static final int demo_edit_user = 2131230728;
        public static final int demo_line = 2131230721;
        public static final int demo_login_account_list = 2131230731;
        public static final int demo_login_account_more_btn = 2131230730;
        public static final int demo_login_btn = 2131230729;
        public static final int demo_logout_btn = 2131230723;
        public static final int demo_pay_cancel_btn = 2131230736;
        public static final int demo_pay_fail_btn = 2131230735;
        public static final int demo_pay_success_btn = 2131230734;
        public static final int demo_pay_title = 2131230733;
        public static final int demo_role_info = 2131230724;
        public static final int demo_switch_user_btn = 2131230722;
        public static final int demo_title = 2131230720;
        public static final int demo_user_info = 2131230725;
        public static final int dj_btn_action = 2131230746;
        public static final int dj_btn_action_with_icon = 2131230747;
        public static final int dj_iv_icon = 2131230743;
        public static final int dj_message_bar_layout = 2131230742;
        public static final int dj_tv_message = 2131230745;
        public static final int dj_tv_title = 2131230744;
        public static final int dj_user_notice_back_btn = 2131230739;
        public static final int dj_user_notice_confirm_btn = 2131230741;
        public static final int dj_user_notice_content_rl = 2131230740;
        public static final int dj_user_notice_head_rl = 2131230738;
        public static final int layout = 2131230756;
        public static final int logoView = 2131230757;
        public static final int pay_name = 2131230737;
        public static final int privacy_confirm_btn = 2131230751;
        public static final int privacy_content = 2131230749;
        public static final int privacy_first_loading_btn = 2131230755;
        public static final int privacy_refuse_btn = 2131230750;
        public static final int privacy_title_layout = 2131230752;
        public static final int privacy_title_tv = 2131230753;
        public static final int privacy_webview = 2131230754;
        public static final int tipsView = 2131230758;
        public static final int version_title = 2131230726;
    }
}
