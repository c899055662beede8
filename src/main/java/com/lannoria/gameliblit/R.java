package com.lannoria.gameliblit;

public final class R {

    public static final class anim {
        public static final int cy_progress_circle_anim = 2130968576;
    }

    public static final class attr {
        public static final int above_wave_color = 2130771976;
        public static final int animDuration = 2130771984;
        public static final int blow_wave_color = 2130771977;
        public static final int gtv_center_color = 2130771970;
        public static final int gtv_end_color = 2130771971;
        public static final int gtv_gradient = 2130771973;
        public static final int gtv_start_color = 2130771969;
        public static final int gtv_stroke_color = 2130771968;
        public static final int gtv_stroke_width = 2130771972;
        public static final int padding = 2130771983;
        public static final int progress = 2130771978;
        public static final int scrollDuration = 2130771985;
        public static final int strokeGradientTextViewStyle = 2130771975;
        public static final int textColor = 2130771986;
        public static final int textSize = 2130771982;
        public static final int waveViewStyle = 2130771974;
        public static final int wave_height = 2130771980;
        public static final int wave_hz = 2130771981;
        public static final int wave_length = 2130771979;
    }

    public static final class color {
        public static final int cy_btn_gray = 2131230720;
        public static final int cy_btn_gray_pressed = 2131230721;
        public static final int cy_btn_green = 2131230722;
        public static final int cy_btn_green_disabled = 2131230723;
        public static final int cy_btn_green_pressed = 2131230724;
        public static final int cy_yellow = 2131230725;
        public static final int cy_yellow2 = 2131230726;
        public static final int cydt_white = 2131230727;
    }

    public static final class dimen {
        public static final int cy_btn_rounded_corner_radius = 2131296256;
        public static final int cy_standard_80dp = 2131296257;
        public static final int cy_text_size_24 = 2131296258;
        public static final int cy_text_size_30 = 2131296259;
        public static final int cy_text_size_34 = 2131296260;
        public static final int cysdk_content_edite_width = 2131296261;
    }

    public static final class drawable {
        public static final int cy_bg_dialog = 2130837505;
        public static final int cy_bg_dialog_top = 2130837506;
        public static final int cy_bg_pay_tips = 2130837507;
        public static final int cy_btn_dialog_green_big_normal = 2130837508;
        public static final int cy_btn_dialog_green_big_pressed = 2130837509;
        public static final int cy_btn_dialog_green_normal = 2130837510;
        public static final int cy_btn_dialog_green_pressed = 2130837511;
        public static final int cy_btn_dialog_negative = 2130837512;
        public static final int cy_btn_dialog_neutral = 2130837513;
        public static final int cy_btn_dialog_positive = 2130837514;
        public static final int cy_btn_dialog_yellow_normal = 2130837515;
        public static final int cy_btn_dialog_yellow_pressed = 2130837516;
        public static final int cy_btn_gray_rounded = 2130837517;
        public static final int cy_btn_green_rounded = 2130837518;
        public static final int cy_ic_dialog_finish = 2130837519;
        public static final int cy_ic_dialog_finish_green = 2130837520;
        public static final int cy_ic_dialog_finish_normal = 2130837521;
        public static final int cy_ic_dialog_finish_pressed = 2130837522;
        public static final int cy_ic_frindegroup = 2130837523;
        public static final int cy_ic_pay_tips = 2130837524;
        public static final int cy_ic_qq = 2130837525;
        public static final int cy_ic_qzone = 2130837526;
        public static final int cy_ic_sina = 2130837527;
        public static final int cy_ic_weixin = 2130837528;
        public static final int cy_progress_center = 2130837529;
        public static final int cy_progress_center_skin1 = 2130837530;
        public static final int cy_progress_circle = 2130837531;
        public static final int cy_progress_circle_skin1 = 2130837532;
        public static final int cy_progress_diandian1 = 2130837533;
        public static final int cy_progress_diandian2 = 2130837534;
        public static final int cy_progress_diandian3 = 2130837535;
        public static final int cy_progress_round_anim = 2130837536;
        public static final int cy_progress_round_anim_skin1 = 2130837537;
        public static final int cy_progress_skin1_diandian1 = 2130837538;
        public static final int cy_progress_skin1_diandian2 = 2130837539;
        public static final int cy_progress_skin1_diandian3 = 2130837540;
        public static final int cy_progress_text_bg = 2130837541;
        public static final int cy_progress_text_bg_skin1 = 2130837542;
        public static final int cy_progress_text_loading = 2130837543;
        public static final int cy_progress_text_loading_skin1 = 2130837544;
        public static final int cy_progress_text_pic = 2130837545;
        public static final int cy_progress_text_pic_skin1 = 2130837546;
        public static final int cy_qrcode = 2130837547;
    }

    public static final class id {
        public static final int alertTitle = 2131492872;
        public static final int astv_tips = 2131492892;
        public static final int button0 = 2131492889;
        public static final int button1 = 2131492881;
        public static final int button2 = 2131492882;
        public static final int button3 = 2131492883;
        public static final int buttonPanel = 2131492880;
        public static final int buttonPanel1 = 2131492888;
        public static final int content = 2131492885;
        public static final int contentPanel = 2131492875;
        public static final int fast = 2131492867;
        public static final int fy_loading_circle = 2131492895;
        public static final int gv_share = 2131492891;
        public static final int ivFinish = 2131492873;
        public static final int iv_finish = 2131492887;
        public static final int iv_icon = 2131492894;
        public static final int iv_loading_center = 2131492897;
        public static final int iv_loading_circle = 2131492896;
        public static final int iv_loading_diandian = 2131492898;
        public static final int iv_progress_text = 2131492899;
        public static final int large = 2131492864;
        public static final int little = 2131492865;
        public static final int ly_content = 2131492890;
        public static final int message = 2131492877;
        public static final int middle = 2131492866;
        public static final int moreInfoPanel = 2131492878;
        public static final int morePayType = 2131492879;
        public static final int normal = 2131492868;
        public static final int parentPanel = 2131492884;
        public static final int scrollView = 2131492876;
        public static final int slow = 2131492869;
        public static final int titleDivider = 2131492874;
        public static final int title_template = 2131492871;
        public static final int topPanel = 2131492870;
        public static final int tv_tips = 2131492893;
        public static final int tv_title = 2131492886;
    }

    public static final class layout {
        public static final int cy_dialog = 2130903040;
        public static final int cy_dialog_game = 2130903041;
        public static final int cy_dialog_share = 2130903042;
        public static final int cy_layout_pay_tips = 2130903043;
        public static final int cy_layout_pay_tips_portrait = 2130903044;
        public static final int cy_layout_share_item = 2130903045;
        public static final int cy_progress_dialog = 2130903046;
    }

    public static final class string {
        public static final int app_name = 2131427339;
        public static final int bind_mobilePhone_fail = 2131427352;
        public static final int cy_dialog_button1 = 2131427354;
        public static final int cy_dialog_button2 = 2131427355;
        public static final int cy_dialog_button3 = 2131427356;
        public static final int cy_dialog_title = 2131427357;
        public static final int cy_exchange_tips = 2131427358;
        public static final int cy_game_coin = 2131427359;
        public static final int cy_network_error = 2131427360;
        public static final int cy_network_parse_error = 2131427361;
        public static final int cy_pay_desc_end = 2131427362;
        public static final int cy_pay_desc_start = 2131427363;
        public static final int cy_sdk_pay_tips = 2131427364;
        public static final int cy_sms_pay_tips = 2131427365;
        public static final int exit_key = 2131427371;
        public static final int local_service_started = 2131427393;
        public static final int method_alipay = 2131427394;
        public static final int method_select = 2131427395;
        public static final int method_wechat = 2131427396;
        public static final int network_retry_message = 2131427397;
        public static final int pay_more = 2131427398;
        public static final int permission_dialog_message = 2131427399;
        public static final int permission_dialog_title = 2131427400;
        public static final int settings = 2131427416;
        public static final int sms_gateway_null = 2131427427;
        public static final int zg_coin_certificate_tip = 2131427433;
        public static final int zg_commit_nomsg_tip = 2131427434;
        public static final int zg_net_error_tip = 2131427436;
        public static final int zg_no_account_tip = 2131427437;
        public static final int zg_no_screen_tip = 2131427438;
        public static final int zg_phone_error = 2131427439;
    }

    public static final class style {
        public static final int CYProgressDialog = 2131099651;
        public static final int Cy_StrokeGradient_TextView1 = 2131099652;
        public static final int Cy_StrokeGradient_TextView2 = 2131099653;
        public static final int Theme_CustomTranslucent = 2131099654;
    }

    public static final class styleable {
        public static final int[] StrokeGradientTextView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        public static final int StrokeGradientTextView_gtv_center_color = 2;
        public static final int StrokeGradientTextView_gtv_end_color = 3;
        public static final int StrokeGradientTextView_gtv_gradient = 5;
        public static final int StrokeGradientTextView_gtv_start_color = 1;
        public static final int StrokeGradientTextView_gtv_stroke_color = 0;
        public static final int StrokeGradientTextView_gtv_stroke_width = 4;
        public static final int[] Themes = {2130771974, 2130771975};
        public static final int Themes_strokeGradientTextViewStyle = 1;
        public static final int Themes_waveViewStyle = 0;
        public static final int[] WaveView = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
        public static final int WaveView_above_wave_color = 0;
        public static final int WaveView_blow_wave_color = 1;
        public static final int WaveView_progress = 2;
        public static final int WaveView_wave_height = 4;
        public static final int WaveView_wave_hz = 5;
        public static final int WaveView_wave_length = 3;
        public static final int[] autoScrollHeight = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int autoScrollHeight_animDuration = 2;
        public static final int autoScrollHeight_padding = 1;
        public static final int autoScrollHeight_scrollDuration = 3;
        public static final int autoScrollHeight_textColor = 4;
        public static final int autoScrollHeight_textSize = 0;
    }
}
