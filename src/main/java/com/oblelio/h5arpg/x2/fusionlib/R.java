package com.oblelio.h5arpg.x2.fusionlib;

public final class R {

    public static final class string {
        public static final int alert_dialog_title = 2131099648;
        public static final int on_back_pressed = 2131099660;
    }

    public static final class color {
        public static final int colorAccent = 2131034112;
        public static final int colorPrimary = 2131034113;
        public static final int colorPrimaryDark = 2131034114;
    }

    public static final class drawable {
        public static final int layabox = 2130837521;
        public static final int loading = 2130837522;
        public static final int shape_10dp_corners = 2130837523;
    }

    public static final class layout {
        public static final int hostdemo_main = 2130903046;
        public static final int jy_privacy_confirm_layout = 2130903047;
        public static final int jy_privacy_confirm_webview_layout = 2130903048;
        public static final int jy_privacy_confirm_webview_layout2 = 2130903049;
        public static final int splash_dialog = 2130903050;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int Splash = 2131165189;
    }

    public static final class id {
        public static final int btn_opengame = 2131230748;
        public static final int layout = 2131230756;
        public static final int logoView = 2131230757;
        public static final int privacy_confirm_btn = 2131230751;
        public static final int privacy_content = 2131230749;
        public static final int privacy_first_loading_btn = 2131230755;
        public static final int privacy_refuse_btn = 2131230750;
        public static final int privacy_title_layout = 2131230752;
        public static final int privacy_title_tv = 2131230753;
        public static final int privacy_webview = 2131230754;
        public static final int tipsView = 2131230758;
    }
}
