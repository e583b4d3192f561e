package com.google.android.gms.ads;

public final class R {
    public static final class attr {
        public static final int adSize        = 0x7f010000;
        public static final int adSizes       = 0x7f010001;
        public static final int adUnitId      = 0x7f010002;
        public static final int buttonSize    = 0x7f010006;
        public static final int circleCrop    = 0x7f010005;
        public static final int colorScheme   = 0x7f010007;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
        public static final int scopeUris     = 0x7f010008;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize             = 0x00000000;
        public static final int AdsAttrs_adSizes            = 0x00000001;
        public static final int AdsAttrs_adUnitId           = 0x00000002;
        public static final int LoadingImageView_circleCrop = 0x00000002;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;
        public static final int SignInButton_buttonSize     = 0x00000000;
        public static final int SignInButton_colorScheme    = 0x00000001;
        public static final int SignInButton_scopeUris      = 0x00000002;

        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int[] SignInButton = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
    }
    public static final class style {
        public static final int Animations = 0x7f060001;
        public static final int Animations_PopDownMenu = 0x7f060002;
        public static final int Animations_PopDownMenu_Center = 0x7f060005;
        public static final int Animations_PopDownMenu_Left = 0x7f060003;
        public static final int Animations_PopDownMenu_Reflect = 0x7f060006;
        public static final int Animations_PopDownMenu_Right = 0x7f060004;
        public static final int Animations_PopUpMenu = 0x7f060007;
        public static final int Animations_PopUpMenu_Center = 0x7f06000a;
        public static final int Animations_PopUpMenu_Left = 0x7f060008;
        public static final int Animations_PopUpMenu_Reflect = 0x7f06000b;
        public static final int Animations_PopUpMenu_Right = 0x7f060009;
        public static final int Theme_IAPTheme = 0x7f060000;
    }
    public static final class anim {
        public static final int ahqa_disappear = 0x7f040000;
        public static final int ahqa_grow_from_bottom = 0x7f040001;
        public static final int ahqa_grow_from_bottomleft_to_topright = 0x7f040002;
        public static final int ahqa_grow_from_bottomright_to_topleft = 0x7f040003;
        public static final int ahqa_grow_from_top = 0x7f040004;
        public static final int ahqa_grow_from_topleft_to_bottomright = 0x7f040005;
        public static final int ahqa_grow_from_topright_to_bottomleft = 0x7f040006;
        public static final int ahqa_pump_bottom = 0x7f040007;
        public static final int ahqa_pump_top = 0x7f040008;
        public static final int ahqa_rail = 0x7f040009;
        public static final int ahqa_shrink_from_bottom = 0x7f04000a;
        public static final int ahqa_shrink_from_bottomleft_to_topright = 0x7f04000b;
        public static final int ahqa_shrink_from_bottomright_to_topleft = 0x7f04000c;
        public static final int ahqa_shrink_from_top = 0x7f04000d;
        public static final int ahqa_shrink_from_topleft_to_bottomright = 0x7f04000e;
        public static final int ahqa_shrink_from_topright_to_bottomleft = 0x7f04000f;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f080000;
        public static final int common_google_signin_btn_text_dark = 0x7f080011;
        public static final int common_google_signin_btn_text_dark_default = 0x7f080001;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f080002;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080003;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f080004;
        public static final int common_google_signin_btn_text_light = 0x7f080012;
        public static final int common_google_signin_btn_text_light_default = 0x7f080005;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f080006;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080007;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f080008;
        public static final int common_plus_signin_btn_text_dark = 0x7f080013;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f080009;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f08000a;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f08000b;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f08000c;
        public static final int common_plus_signin_btn_text_light = 0x7f080014;
        public static final int common_plus_signin_btn_text_light_default = 0x7f08000d;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f08000e;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f08000f;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f080010;
    }
    public static final class drawable {
        public static final int ahpm_action_item_btn = 0x7f020000;
        public static final int ahpm_menu_separator = 0x7f020001;
        public static final int ahpm_popup = 0x7f020002;
        public static final int ahqa3d_arrow_down = 0x7f020003;
        public static final int ahqa3d_arrow_up = 0x7f020004;
        public static final int ahqa3d_popup = 0x7f020005;
        public static final int ahqa_action_item_btn = 0x7f020006;
        public static final int ahqa_action_item_selected = 0x7f020007;
        public static final int ahqa_arrow_down = 0x7f020008;
        public static final int ahqa_arrow_up = 0x7f020009;
        public static final int ahqa_bottom_frame = 0x7f02000a;
        public static final int ahqa_quickcontact_drop_shadow = 0x7f02000b;
        public static final int ahqa_slider_background = 0x7f02000c;
        public static final int ahqa_slider_btn = 0x7f02000d;
        public static final int ahqa_slider_btn_normal = 0x7f02000e;
        public static final int ahqa_slider_btn_on = 0x7f02000f;
        public static final int ahqa_slider_btn_pressed = 0x7f020010;
        public static final int ahqa_slider_btn_selected = 0x7f020011;
        public static final int ahqa_slider_grip_left = 0x7f020012;
        public static final int ahqa_slider_grip_right = 0x7f020013;
        public static final int ahqa_textfield_default = 0x7f020014;
        public static final int ahqa_top_frame = 0x7f020015;
        public static final int common_full_open_on_phone = 0x7f020016;
        public static final int common_google_signin_btn_icon_dark = 0x7f020017;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020018;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020019;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02001a;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02001b;
        public static final int common_google_signin_btn_icon_light = 0x7f02001c;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02001d;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02001e;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02001f;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020020;
        public static final int common_google_signin_btn_text_dark = 0x7f020021;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020022;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020023;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020024;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020025;
        public static final int common_google_signin_btn_text_light = 0x7f020026;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020027;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020028;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020029;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f02002a;
        public static final int common_ic_googleplayservices = 0x7f02002b;
        public static final int common_plus_signin_btn_icon_dark = 0x7f02002c;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02002d;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02002e;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02002f;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020030;
        public static final int common_plus_signin_btn_icon_light = 0x7f020031;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020032;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020033;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020034;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020035;
        public static final int common_plus_signin_btn_text_dark = 0x7f020036;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020037;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020038;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020039;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02003a;
        public static final int common_plus_signin_btn_text_light = 0x7f02003b;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f02003c;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f02003d;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02003e;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02003f;
        public static final int icon = 0x7f020040;
        public static final int old_icon = 0x7f020041;
    }
    public static final class layout {
        public static final int ahpm_action_item_vertical = 0x7f030000;
        public static final int ahpm_popup_vertical = 0x7f030001;
        public static final int ahpm_vert_separator = 0x7f030002;
        public static final int ahqa_action_item = 0x7f030003;
        public static final int ahqa_action_item_horizontal = 0x7f030004;
        public static final int ahqa_action_item_vertical = 0x7f030005;
        public static final int ahqa_action_item_vertical_old = 0x7f030006;
        public static final int ahqa_horiz_separator = 0x7f030007;
        public static final int ahqa_popup_horizontal = 0x7f030008;
        public static final int ahqa_popup_vertical = 0x7f030009;
        public static final int ahqa_quickaction = 0x7f03000a;
    }
    public static final class string {
        public static final int Attempting_to_load_ad = 0x7f050048;
        public static final int Bluetooth_not_supported = 0x7f05004b;
        public static final int Buffer_error = 0x7f05003c;
        public static final int Check_Bluetooth_and_device_is_turned_on_and_try_again = 0x7f05004d;
        public static final int Connecting = 0x7f05004c;
        public static final int Delayed = 0x7f050043;
        public static final int Error = 0x7f05003d;
        public static final int Help = 0x7f050030;
        public static final int Infrared = 0x7f05003f;
        public static final int Infrared_not_supported = 0x7f050040;
        public static final int Light = 0x7f050046;
        public static final int Manual = 0x7f050045;
        public static final int Network = 0x7f05002c;
        public static final int No = 0x7f050037;
        public static final int Preferences = 0x7f050038;
        public static final int Pro_Version = 0x7f050039;
        public static final int Pro_Version_features = 0x7f05003a;
        public static final int Repeat = 0x7f050059;
        public static final int Searching_devices = 0x7f05004a;
        public static final int Set_Wifi = 0x7f05003b;
        public static final int Shoot = 0x7f050042;
        public static final int Show_Help_next_time = 0x7f050035;
        public static final int Show_help = 0x7f050031;
        public static final int Sorry = 0x7f050041;
        public static final int Sound = 0x7f050047;
        public static final int Start = 0x7f050058;
        public static final int Time_Lapse = 0x7f050044;
        public static final int UDP_delay = 0x7f05002e;
        public static final int WifiController_IP_address = 0x7f05002d;
        public static final int Yes = 0x7f050036;
        public static final int accept = 0x7f050000;
        public static final int action = 0x7f050051;
        public static final int bulb = 0x7f050055;
        public static final int check_to_allow_help_at_startup = 0x7f050032;
        public static final int check_to_prevent_lockscreen = 0x7f050034;
        public static final int common_google_play_services_api_unavailable_text = 0x7f050007;
        public static final int common_google_play_services_enable_button = 0x7f050008;
        public static final int common_google_play_services_enable_text = 0x7f050009;
        public static final int common_google_play_services_enable_title = 0x7f05000a;
        public static final int common_google_play_services_install_button = 0x7f05000b;
        public static final int common_google_play_services_install_text_phone = 0x7f05000c;
        public static final int common_google_play_services_install_text_tablet = 0x7f05000d;
        public static final int common_google_play_services_install_title = 0x7f05000e;
        public static final int common_google_play_services_invalid_account_text = 0x7f05000f;
        public static final int common_google_play_services_invalid_account_title = 0x7f050010;
        public static final int common_google_play_services_network_error_text = 0x7f050011;
        public static final int common_google_play_services_network_error_title = 0x7f050012;
        public static final int common_google_play_services_notification_ticker = 0x7f050013;
        public static final int common_google_play_services_resolution_required_text = 0x7f050014;
        public static final int common_google_play_services_resolution_required_title = 0x7f050015;
        public static final int common_google_play_services_restricted_profile_text = 0x7f050016;
        public static final int common_google_play_services_restricted_profile_title = 0x7f050017;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f050018;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f050019;
        public static final int common_google_play_services_unknown_issue = 0x7f050006;
        public static final int common_google_play_services_unsupported_text = 0x7f05001a;
        public static final int common_google_play_services_unsupported_title = 0x7f05001b;
        public static final int common_google_play_services_update_button = 0x7f05001c;
        public static final int common_google_play_services_update_text = 0x7f05001d;
        public static final int common_google_play_services_update_title = 0x7f05001e;
        public static final int common_google_play_services_updating_text = 0x7f05001f;
        public static final int common_google_play_services_updating_title = 0x7f050020;
        public static final int common_google_play_services_wear_update_text = 0x7f050021;
        public static final int common_open_on_phone = 0x7f050022;
        public static final int common_signin_button_text = 0x7f050023;
        public static final int common_signin_button_text_long = 0x7f050024;
        public static final int connected_to_DSLR_remote_BLE = 0x7f05004e;
        public static final int connected_to_DSLR_remote_Wifi = 0x7f05004f;
        public static final int create_calendar_message = 0x7f050001;
        public static final int create_calendar_title = 0x7f050002;
        public static final int decline = 0x7f050003;
        public static final int default_web_client_id = 0x7f05002b;
        public static final int delay = 0x7f050054;
        public static final int firebase_database_url = 0x7f050025;
        public static final int gcm_defaultSenderId = 0x7f050026;
        public static final int google_api_key = 0x7f05002a;
        public static final int google_app_id = 0x7f050028;
        public static final int google_crash_reporting_api_key = 0x7f050029;
        public static final int google_storage_bucket = 0x7f050027;
        public static final int increase_delay_if_WifiController_freezes = 0x7f05002f;
        public static final int interval = 0x7f050056;
        public static final int keep_screen_on = 0x7f050033;
        public static final int link = 0x7f050050;
        public static final int model = 0x7f050053;
        public static final int not_available_for = 0x7f050049;
        public static final int not_yet_supported = 0x7f05003e;
        public static final int shots = 0x7f050057;
        public static final int store_picture_message = 0x7f050004;
        public static final int store_picture_title = 0x7f050005;
        public static final int trigger = 0x7f050052;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class id {
        public static final int adjust_height = 0x7f090001;
        public static final int adjust_width = 0x7f090002;
        public static final int arrow_down = 0x7f090010;
        public static final int arrow_up = 0x7f09000f;
        public static final int auto = 0x7f090007;
        public static final int crash_reporting_present = 0x7f090000;
        public static final int dark = 0x7f090008;
        public static final int footer = 0x7f090013;
        public static final int header2 = 0x7f090011;
        public static final int icon_only = 0x7f090004;
        public static final int iv_icon = 0x7f09000a;
        public static final int iv_separator = 0x7f09000e;
        public static final int light = 0x7f090009;
        public static final int none = 0x7f090003;
        public static final int scroll = 0x7f090012;
        public static final int scroller = 0x7f09000c;
        public static final int standard = 0x7f090005;
        public static final int tracks = 0x7f09000d;
        public static final int tv_title = 0x7f09000b;
        public static final int wide = 0x7f090006;
    }
}
