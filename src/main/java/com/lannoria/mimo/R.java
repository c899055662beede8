package com.lannoria.mimo;

public final class R {
	public static final class xml {
		public static final int file_paths = 0x7f050000;
		public static final int ksyun_file_paths = 0x7f050001;
	}
	public static final class styleable {
		public static final int StrokeGradientTextView_gtv_center_color = 0x00000002;
		public static final int StrokeGradientTextView_gtv_end_color = 0x00000003;
		public static final int StrokeGradientTextView_gtv_gradient = 0x00000005;
		public static final int StrokeGradientTextView_gtv_start_color = 0x00000001;
		public static final int StrokeGradientTextView_gtv_stroke_color = 0x00000000;
		public static final int StrokeGradientTextView_gtv_stroke_width = 0x00000004;
		public static final int Themes_strokeGradientTextViewStyle = 1;
		public static final int Themes_waveViewStyle = 0;
		public static final int WaveView_above_wave_color = 0;
		public static final int WaveView_blow_wave_color = 1;
		public static final int WaveView_progress = 2;
		public static final int WaveView_wave_height = 4;
		public static final int WaveView_wave_hz = 5;
		public static final int WaveView_wave_length = 3;
		public static final int autoScrollHeight_animDuration = 2;
		public static final int autoScrollHeight_padding = 1;
		public static final int autoScrollHeight_scrollDuration = 3;
		public static final int autoScrollHeight_textColor = 4;
		public static final int autoScrollHeight_textSize = 0;
		public static final int[] StrokeGradientTextView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005
		};
		public static final int[] Themes = {
			0x7f010006, 0x7f010007
		};
		public static final int[] WaveView = {
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d
		};
		public static final int[] autoScrollHeight = {
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012
		};
	}
	public static final class style {
		public static final int CYProgressDialog = 0x7f060003;
		public static final int Cy_StrokeGradient_TextView1 = 0x7f060004;
		public static final int Cy_StrokeGradient_TextView2 = 0x7f060005;
		public static final int Theme_CustomTranslucent = 0x7f060006;
	}
	public static final class string {
		public static final int app_name = 0x7f0b000b;
		public static final int bind_mobilePhone_fail = 0x7f0b0018;
		public static final int cy_dialog_button1 = 0x7f0b001a;
		public static final int cy_dialog_button2 = 0x7f0b001b;
		public static final int cy_dialog_button3 = 0x7f0b001c;
		public static final int cy_dialog_title = 0x7f0b001d;
		public static final int cy_exchange_tips = 0x7f0b001e;
		public static final int cy_game_coin = 0x7f0b001f;
		public static final int cy_network_error = 0x7f0b0020;
		public static final int cy_network_parse_error = 0x7f0b0021;
		public static final int cy_pay_desc_end = 0x7f0b0022;
		public static final int cy_pay_desc_start = 0x7f0b0023;
		public static final int cy_sdk_pay_tips = 0x7f0b0024;
		public static final int cy_sms_pay_tips = 0x7f0b0025;
		public static final int exit_key = 0x7f0b002b;
		public static final int local_service_started = 0x7f0b0041;
		public static final int method_alipay = 0x7f0b0042;
		public static final int method_select = 0x7f0b0043;
		public static final int method_wechat = 0x7f0b0044;
		public static final int network_retry_message = 0x7f0b0045;
		public static final int pay_more = 0x7f0b0046;
		public static final int permission_dialog_message = 0x7f0b0047;
		public static final int permission_dialog_title = 0x7f0b0048;
		public static final int settings = 0x7f0b0058;
		public static final int sms_gateway_null = 0x7f0b0063;
		public static final int zg_coin_certificate_tip = 0x7f0b0069;
		public static final int zg_commit_nomsg_tip = 0x7f0b006a;
		public static final int zg_mimo_appid = 0x7f0b006b;
		public static final int zg_net_error_tip = 0x7f0b006c;
		public static final int zg_no_account_tip = 0x7f0b006d;
		public static final int zg_no_screen_tip = 0x7f0b006e;
		public static final int zg_phone_error = 0x7f0b006f;
	}
	public static final class layout {
		public static final int cy_dialog = 0x7f030000;
		public static final int cy_dialog_game = 0x7f030001;
		public static final int cy_dialog_share = 0x7f030002;
		public static final int cy_layout_pay_tips = 0x7f030003;
		public static final int cy_layout_pay_tips_portrait = 0x7f030004;
		public static final int cy_layout_share_item = 0x7f030005;
		public static final int cy_progress_dialog = 0x7f030006;
	}
	public static final class id {
		public static final int alertTitle = 0x7f0c0008;
		public static final int astv_tips = 0x7f0c001c;
		public static final int button0 = 0x7f0c0019;
		public static final int button1 = 0x7f0c0011;
		public static final int button2 = 0x7f0c0012;
		public static final int button3 = 0x7f0c0013;
		public static final int buttonPanel = 0x7f0c0010;
		public static final int buttonPanel1 = 0x7f0c0018;
		public static final int content = 0x7f0c0015;
		public static final int contentPanel = 0x7f0c000b;
		public static final int fast = 0x7f0c0003;
		public static final int fy_loading_circle = 0x7f0c001f;
		public static final int gv_share = 0x7f0c001b;
		public static final int large = 0x7f0c0000;
		public static final int little = 0x7f0c0001;
		public static final int ly_content = 0x7f0c001a;
		public static final int middle = 0x7f0c0002;
		public static final int moreInfoPanel = 0x7f0c000e;
		public static final int morePayType = 0x7f0c000f;
		public static final int normal = 0x7f0c0004;
		public static final int parentPanel = 0x7f0c0014;
		public static final int scrollView = 0x7f0c000c;
		public static final int slow = 0x7f0c0005;
		public static final int titleDivider = 0x7f0c000a;
		public static final int title_template = 0x7f0c0007;
		public static final int topPanel = 0x7f0c0006;
		public static final int tv_tips = 0x7f0c001d;
		public static final int tv_title = 0x7f0c0016;
		public static final int message = 0x7f0c000d;
		public static final int ivFinish = 0x7f0c0009;
		public static final int iv_finish = 0x7f0c0017;
		public static final int iv_icon = 0x7f0c001e;
		public static final int iv_loading_center = 0x7f0c0021;
		public static final int iv_loading_circle = 0x7f0c0020;
		public static final int iv_loading_diandian = 0x7f0c0022;
		public static final int iv_progress_text = 0x7f0c0023;
	}
	public static final class drawable {
		public static final int cy_bg_dialog = 0x7f020001;
		public static final int cy_bg_dialog_top = 0x7f020002;
		public static final int cy_bg_pay_tips = 0x7f020003;
		public static final int cy_btn_dialog_green_big_normal = 0x7f020004;
		public static final int cy_btn_dialog_green_big_pressed = 0x7f020005;
		public static final int cy_btn_dialog_green_normal = 0x7f020006;
		public static final int cy_btn_dialog_green_pressed = 0x7f020007;
		public static final int cy_btn_dialog_negative = 0x7f020008;
		public static final int cy_btn_dialog_neutral = 0x7f020009;
		public static final int cy_btn_dialog_positive = 0x7f02000a;
		public static final int cy_btn_dialog_yellow_normal = 0x7f02000b;
		public static final int cy_btn_dialog_yellow_pressed = 0x7f02000c;
		public static final int cy_btn_gray_rounded = 0x7f02000d;
		public static final int cy_btn_green_rounded = 0x7f02000e;
		public static final int cy_ic_dialog_finish = 0x7f02000f;
		public static final int cy_ic_dialog_finish_green = 0x7f020010;
		public static final int cy_ic_dialog_finish_normal = 0x7f020011;
		public static final int cy_ic_dialog_finish_pressed = 0x7f020012;
		public static final int cy_ic_frindegroup = 0x7f020013;
		public static final int cy_ic_pay_tips = 0x7f020014;
		public static final int cy_ic_qq = 0x7f020015;
		public static final int cy_ic_qzone = 0x7f020016;
		public static final int cy_ic_sina = 0x7f020017;
		public static final int cy_ic_weixin = 0x7f020018;
		public static final int cy_progress_center = 0x7f020019;
		public static final int cy_progress_center_skin1 = 0x7f02001a;
		public static final int cy_progress_circle = 0x7f02001b;
		public static final int cy_progress_circle_skin1 = 0x7f02001c;
		public static final int cy_progress_diandian1 = 0x7f02001d;
		public static final int cy_progress_diandian2 = 0x7f02001e;
		public static final int cy_progress_diandian3 = 0x7f02001f;
		public static final int cy_progress_round_anim = 0x7f020020;
		public static final int cy_progress_round_anim_skin1 = 0x7f020021;
		public static final int cy_progress_skin1_diandian1 = 0x7f020022;
		public static final int cy_progress_skin1_diandian2 = 0x7f020023;
		public static final int cy_progress_skin1_diandian3 = 0x7f020024;
		public static final int cy_progress_text_bg = 0x7f020025;
		public static final int cy_progress_text_bg_skin1 = 0x7f020026;
		public static final int cy_progress_text_loading = 0x7f020027;
		public static final int cy_progress_text_loading_skin1 = 0x7f020028;
		public static final int cy_progress_text_pic = 0x7f020029;
		public static final int cy_progress_text_pic_skin1 = 0x7f02002a;
		public static final int cy_qrcode = 0x7f02002b;
		public static final int zplayad_btn_close = 0x7f020045;
	}
	public static final class dimen {
		public static final int cy_btn_rounded_corner_radius = 0x7f090000;
		public static final int cy_standard_80dp = 0x7f090001;
		public static final int cy_text_size_24 = 0x7f090002;
		public static final int cy_text_size_30 = 0x7f090003;
		public static final int cy_text_size_34 = 0x7f090004;
		public static final int cysdk_content_edite_width = 0x7f090005;
	}
	public static final class color {
		public static final int cy_btn_gray = 0x7f080000;
		public static final int cy_btn_gray_pressed = 0x7f080001;
		public static final int cy_btn_green = 0x7f080002;
		public static final int cy_btn_green_disabled = 0x7f080003;
		public static final int cy_btn_green_pressed = 0x7f080004;
		public static final int cy_yellow = 0x7f080005;
		public static final int cy_yellow2 = 0x7f080006;
		public static final int cydt_white = 0x7f080007;
	}
	public static final class attr {
		public static final int above_wave_color = 0x7f010008;
		public static final int animDuration = 0x7f010010;
		public static final int blow_wave_color = 0x7f010009;
		public static final int gtv_center_color = 0x7f010002;
		public static final int gtv_end_color = 0x7f010003;
		public static final int gtv_gradient = 0x7f010005;
		public static final int gtv_start_color = 0x7f010001;
		public static final int gtv_stroke_color = 0x7f010000;
		public static final int gtv_stroke_width = 0x7f010004;
		public static final int padding = 0x7f01000f;
		public static final int progress = 0x7f01000a;
		public static final int scrollDuration = 0x7f010011;
		public static final int strokeGradientTextViewStyle = 0x7f010007;
		public static final int textColor = 0x7f010012;
		public static final int textSize = 0x7f01000e;
		public static final int waveViewStyle = 0x7f010006;
		public static final int wave_height = 0x7f01000c;
		public static final int wave_hz = 0x7f01000d;
		public static final int wave_length = 0x7f01000b;
	}
	public static final class anim {
		public static final int cy_progress_circle_anim = 0x7f040000;
	}
}
