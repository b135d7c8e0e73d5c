package com.mopub.mobileads.dfp.adapters;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int adSize = 0x7f040025;
		public static final int adSizes = 0x7f040026;
		public static final int adUnitId = 0x7f040027;
		public static final int buttonSize = 0x7f040080;
		public static final int circleCrop = 0x7f0400a6;
		public static final int colorScheme = 0x7f0400c5;
		public static final int imageAspectRatio = 0x7f0401a2;
		public static final int imageAspectRatioAdjust = 0x7f0401a3;
		public static final int layoutManager = 0x7f0401c6;
		public static final int reverseLayout = 0x7f040280;
		public static final int scopeUris = 0x7f04028c;
		public static final int spanCount = 0x7f0402cc;
		public static final int stackFromEnd = 0x7f0402d4;

		private attr() {
		}
	}

	public static final class color {
		public static final int common_google_signin_btn_text_dark = 0x7f06006f;
		public static final int common_google_signin_btn_text_dark_default = 0x7f060070;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f060071;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f060072;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f060073;
		public static final int common_google_signin_btn_text_light = 0x7f060074;
		public static final int common_google_signin_btn_text_light_default = 0x7f060075;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f060076;
		public static final int common_google_signin_btn_text_light_focused = 0x7f060077;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f060078;
		public static final int common_google_signin_btn_tint = 0x7f060079;

		private color() {
		}
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07011f;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f0800d4;
		public static final int common_google_signin_btn_icon_dark = 0x7f0800d5;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800d6;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800d7;
		public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800d8;
		public static final int common_google_signin_btn_icon_disabled = 0x7f0800d9;
		public static final int common_google_signin_btn_icon_light = 0x7f0800da;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f0800db;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f0800dc;
		public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800dd;
		public static final int common_google_signin_btn_text_dark = 0x7f0800de;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0800df;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f0800e0;
		public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800e1;
		public static final int common_google_signin_btn_text_disabled = 0x7f0800e2;
		public static final int common_google_signin_btn_text_light = 0x7f0800e3;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0800e4;
		public static final int common_google_signin_btn_text_light_normal = 0x7f0800e5;
		public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800e6;
		public static final int googleg_disabled_color_18 = 0x7f080160;
		public static final int googleg_standard_color_18 = 0x7f080161;

		private drawable() {
		}
	}

	public static final class id {
		public static final int adjust_height = 0x7f0a006a;
		public static final int adjust_width = 0x7f0a006b;
		public static final int auto = 0x7f0a0076;
		public static final int dark = 0x7f0a0117;
		public static final int icon_only = 0x7f0a0181;
		public static final int item_touch_helper_previous_elevation = 0x7f0a01b0;
		public static final int light = 0x7f0a01c9;
		public static final int none = 0x7f0a01f7;
		public static final int standard = 0x7f0a0287;
		public static final int wide = 0x7f0a0337;

		private id() {
		}
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0b0009;

		private integer() {
		}
	}

	public static final class string {
		public static final int accept = 0x7f11002c;
		public static final int common_google_play_services_enable_button = 0x7f110093;
		public static final int common_google_play_services_enable_text = 0x7f110094;
		public static final int common_google_play_services_enable_title = 0x7f110095;
		public static final int common_google_play_services_install_button = 0x7f110096;
		public static final int common_google_play_services_install_text = 0x7f110097;
		public static final int common_google_play_services_install_title = 0x7f110098;
		public static final int common_google_play_services_notification_ticker = 0x7f11009a;
		public static final int common_google_play_services_unknown_issue = 0x7f11009b;
		public static final int common_google_play_services_unsupported_text = 0x7f11009c;
		public static final int common_google_play_services_update_button = 0x7f11009d;
		public static final int common_google_play_services_update_text = 0x7f11009e;
		public static final int common_google_play_services_update_title = 0x7f11009f;
		public static final int common_google_play_services_updating_text = 0x7f1100a0;
		public static final int common_google_play_services_wear_update_text = 0x7f1100a1;
		public static final int common_open_on_phone = 0x7f1100a2;
		public static final int common_signin_button_text = 0x7f1100a3;
		public static final int common_signin_button_text_long = 0x7f1100a4;

		private string() {
		}
	}

	public static final class style {
		public static final int Theme_IAPTheme = 0x7f120182;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] AdsAttrs = new int[] { 0x7f040025, 0x7f040026, 0x7f040027 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView = new int[] { 0x7f0400a6, 0x7f0401a2, 0x7f0401a3 };
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] RecyclerView = new int[] { 0x10100c4, 0x10100f1, 0x7f040130, 0x7f040131, 0x7f040132,
				0x7f040133, 0x7f040134, 0x7f0401c6, 0x7f040280, 0x7f0402cc, 0x7f0402d4 };
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
		public static final int[] SignInButton = new int[] { 0x7f040080, 0x7f0400c5, 0x7f04028c };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;

		private styleable() {
		}
	}
}
