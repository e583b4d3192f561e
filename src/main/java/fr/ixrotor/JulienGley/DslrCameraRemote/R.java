package fr.ixrotor.JulienGley.DslrCameraRemote;

public final class R {

    public static final class anim {
        public static final int ahqa_disappear = 2130968576;
        public static final int ahqa_grow_from_bottom = 2130968577;
        public static final int ahqa_grow_from_bottomleft_to_topright = 2130968578;
        public static final int ahqa_grow_from_bottomright_to_topleft = 2130968579;
        public static final int ahqa_grow_from_top = 2130968580;
        public static final int ahqa_grow_from_topleft_to_bottomright = 2130968581;
        public static final int ahqa_grow_from_topright_to_bottomleft = 2130968582;
        public static final int ahqa_pump_bottom = 2130968583;
        public static final int ahqa_pump_top = 2130968584;
        public static final int ahqa_rail = 2130968585;
        public static final int ahqa_shrink_from_bottom = 2130968586;
        public static final int ahqa_shrink_from_bottomleft_to_topright = 2130968587;
        public static final int ahqa_shrink_from_bottomright_to_topleft = 2130968588;
        public static final int ahqa_shrink_from_top = 2130968589;
        public static final int ahqa_shrink_from_topleft_to_bottomright = 2130968590;
        public static final int ahqa_shrink_from_topright_to_bottomleft = 2130968591;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131230720;
        public static final int common_google_signin_btn_text_dark = 2131230737;
        public static final int common_google_signin_btn_text_dark_default = 2131230721;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230722;
        public static final int common_google_signin_btn_text_dark_focused = 2131230723;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230724;
        public static final int common_google_signin_btn_text_light = 2131230738;
        public static final int common_google_signin_btn_text_light_default = 2131230725;
        public static final int common_google_signin_btn_text_light_disabled = 2131230726;
        public static final int common_google_signin_btn_text_light_focused = 2131230727;
        public static final int common_google_signin_btn_text_light_pressed = 2131230728;
        public static final int common_plus_signin_btn_text_dark = 2131230739;
        public static final int common_plus_signin_btn_text_dark_default = 2131230729;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230730;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230731;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230732;
        public static final int common_plus_signin_btn_text_light = 2131230740;
        public static final int common_plus_signin_btn_text_light_default = 2131230733;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230734;
        public static final int common_plus_signin_btn_text_light_focused = 2131230735;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230736;
    }

    public static final class drawable {
        public static final int ahpm_action_item_btn = 2130837504;
        public static final int ahpm_menu_separator = 2130837505;
        public static final int ahpm_popup = 2130837506;
        public static final int ahqa3d_arrow_down = 2130837507;
        public static final int ahqa3d_arrow_up = 2130837508;
        public static final int ahqa3d_popup = 2130837509;
        public static final int ahqa_action_item_btn = 2130837510;
        public static final int ahqa_action_item_selected = 2130837511;
        public static final int ahqa_arrow_down = 2130837512;
        public static final int ahqa_arrow_up = 2130837513;
        public static final int ahqa_bottom_frame = 2130837514;
        public static final int ahqa_quickcontact_drop_shadow = 2130837515;
        public static final int ahqa_slider_background = 2130837516;
        public static final int ahqa_slider_btn = 2130837517;
        public static final int ahqa_slider_btn_normal = 2130837518;
        public static final int ahqa_slider_btn_on = 2130837519;
        public static final int ahqa_slider_btn_pressed = 2130837520;
        public static final int ahqa_slider_btn_selected = 2130837521;
        public static final int ahqa_slider_grip_left = 2130837522;
        public static final int ahqa_slider_grip_right = 2130837523;
        public static final int ahqa_textfield_default = 2130837524;
        public static final int ahqa_top_frame = 2130837525;
        public static final int common_full_open_on_phone = 2130837526;
        public static final int common_google_signin_btn_icon_dark = 2130837527;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837528;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837529;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837530;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837531;
        public static final int common_google_signin_btn_icon_light = 2130837532;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837533;
        public static final int common_google_signin_btn_icon_light_focused = 2130837534;
        public static final int common_google_signin_btn_icon_light_normal = 2130837535;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837536;
        public static final int common_google_signin_btn_text_dark = 2130837537;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837538;
        public static final int common_google_signin_btn_text_dark_focused = 2130837539;
        public static final int common_google_signin_btn_text_dark_normal = 2130837540;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837541;
        public static final int common_google_signin_btn_text_light = 2130837542;
        public static final int common_google_signin_btn_text_light_disabled = 2130837543;
        public static final int common_google_signin_btn_text_light_focused = 2130837544;
        public static final int common_google_signin_btn_text_light_normal = 2130837545;
        public static final int common_google_signin_btn_text_light_pressed = 2130837546;
        public static final int common_ic_googleplayservices = 2130837547;
        public static final int common_plus_signin_btn_icon_dark = 2130837548;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837549;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837550;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837551;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837552;
        public static final int common_plus_signin_btn_icon_light = 2130837553;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837554;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837555;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837556;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837557;
        public static final int common_plus_signin_btn_text_dark = 2130837558;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837559;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837560;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837561;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837562;
        public static final int common_plus_signin_btn_text_light = 2130837563;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837564;
        public static final int common_plus_signin_btn_text_light_focused = 2130837565;
        public static final int common_plus_signin_btn_text_light_normal = 2130837566;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837567;
        public static final int icon = 2130837568;
        public static final int old_icon = 2130837569;
    }

    public static final class id {
        public static final int adjust_height = 2131296257;
        public static final int adjust_width = 2131296258;
        public static final int arrow_down = 2131296272;
        public static final int arrow_up = 2131296271;
        public static final int auto = 2131296263;
        public static final int crash_reporting_present = 2131296256;
        public static final int dark = 2131296264;
        public static final int footer = 2131296275;
        public static final int header2 = 2131296273;
        public static final int icon_only = 2131296260;
        public static final int iv_icon = 2131296266;
        public static final int iv_separator = 2131296270;
        public static final int light = 2131296265;
        public static final int none = 2131296259;
        public static final int scroll = 2131296274;
        public static final int scroller = 2131296268;
        public static final int standard = 2131296261;
        public static final int tracks = 2131296269;
        public static final int tv_title = 2131296267;
        public static final int wide = 2131296262;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int ahpm_action_item_vertical = 2130903040;
        public static final int ahpm_popup_vertical = 2130903041;
        public static final int ahpm_vert_separator = 2130903042;
        public static final int ahqa_action_item = 2130903043;
        public static final int ahqa_action_item_horizontal = 2130903044;
        public static final int ahqa_action_item_vertical = 2130903045;
        public static final int ahqa_action_item_vertical_old = 2130903046;
        public static final int ahqa_horiz_separator = 2130903047;
        public static final int ahqa_popup_horizontal = 2130903048;
        public static final int ahqa_popup_vertical = 2130903049;
        public static final int ahqa_quickaction = 2130903050;
    }

    public static final class string {
        public static final int Attempting_to_load_ad = 2131034184;
        public static final int Bluetooth_not_supported = 2131034187;
        public static final int Buffer_error = 2131034172;
        public static final int Check_Bluetooth_and_device_is_turned_on_and_try_again = 2131034189;
        public static final int Connecting = 2131034188;
        public static final int Delayed = 2131034179;
        public static final int Error = 2131034173;
        public static final int Help = 2131034160;
        public static final int Infrared = 2131034175;
        public static final int Infrared_not_supported = 2131034176;
        public static final int Light = 2131034182;
        public static final int Manual = 2131034181;
        public static final int Network = 2131034156;
        public static final int No = 2131034167;
        public static final int Preferences = 2131034168;
        public static final int Pro_Version = 2131034169;
        public static final int Pro_Version_features = 2131034170;
        public static final int Repeat = 2131034201;
        public static final int Searching_devices = 2131034186;
        public static final int Set_Wifi = 2131034171;
        public static final int Shoot = 2131034178;
        public static final int Show_Help_next_time = 2131034165;
        public static final int Show_help = 2131034161;
        public static final int Sorry = 2131034177;
        public static final int Sound = 2131034183;
        public static final int Start = 2131034200;
        public static final int Time_Lapse = 2131034180;
        public static final int UDP_delay = 2131034158;
        public static final int WifiController_IP_address = 2131034157;
        public static final int Yes = 2131034166;
        public static final int accept = 2131034112;
        public static final int action = 2131034193;
        public static final int bulb = 2131034197;
        public static final int check_to_allow_help_at_startup = 2131034162;
        public static final int check_to_prevent_lockscreen = 2131034164;
        public static final int common_google_play_services_api_unavailable_text = 2131034119;
        public static final int common_google_play_services_enable_button = 2131034120;
        public static final int common_google_play_services_enable_text = 2131034121;
        public static final int common_google_play_services_enable_title = 2131034122;
        public static final int common_google_play_services_install_button = 2131034123;
        public static final int common_google_play_services_install_text_phone = 2131034124;
        public static final int common_google_play_services_install_text_tablet = 2131034125;
        public static final int common_google_play_services_install_title = 2131034126;
        public static final int common_google_play_services_invalid_account_text = 2131034127;
        public static final int common_google_play_services_invalid_account_title = 2131034128;
        public static final int common_google_play_services_network_error_text = 2131034129;
        public static final int common_google_play_services_network_error_title = 2131034130;
        public static final int common_google_play_services_notification_ticker = 2131034131;
        public static final int common_google_play_services_resolution_required_text = 2131034132;
        public static final int common_google_play_services_resolution_required_title = 2131034133;
        public static final int common_google_play_services_restricted_profile_text = 2131034134;
        public static final int common_google_play_services_restricted_profile_title = 2131034135;
        public static final int common_google_play_services_sign_in_failed_text = 2131034136;
        public static final int common_google_play_services_sign_in_failed_title = 2131034137;
        public static final int common_google_play_services_unknown_issue = 2131034118;
        public static final int common_google_play_services_unsupported_text = 2131034138;
        public static final int common_google_play_services_unsupported_title = 2131034139;
        public static final int common_google_play_services_update_button = 2131034140;
        public static final int common_google_play_services_update_text = 2131034141;
        public static final int common_google_play_services_update_title = 2131034142;
        public static final int common_google_play_services_updating_text = 2131034143;
        public static final int common_google_play_services_updating_title = 2131034144;
        public static final int common_google_play_services_wear_update_text = 2131034145;
        public static final int common_open_on_phone = 2131034146;
        public static final int common_signin_button_text = 2131034147;
        public static final int common_signin_button_text_long = 2131034148;
        public static final int connected_to_DSLR_remote_BLE = 2131034190;
        public static final int connected_to_DSLR_remote_Wifi = 2131034191;
        public static final int create_calendar_message = 2131034113;
        public static final int create_calendar_title = 2131034114;
        public static final int decline = 2131034115;
        public static final int default_web_client_id = 2131034155;
        public static final int delay = 2131034196;
        public static final int firebase_database_url = 2131034149;
        public static final int gcm_defaultSenderId = 2131034150;
        public static final int google_api_key = 2131034154;
        public static final int google_app_id = 2131034152;
        public static final int google_crash_reporting_api_key = 2131034153;
        public static final int google_storage_bucket = 2131034151;
        public static final int increase_delay_if_WifiController_freezes = 2131034159;
        public static final int interval = 2131034198;
        public static final int keep_screen_on = 2131034163;
        public static final int link = 2131034192;
        public static final int model = 2131034195;
        public static final int not_available_for = 2131034185;
        public static final int not_yet_supported = 2131034174;
        public static final int shots = 2131034199;
        public static final int store_picture_message = 2131034116;
        public static final int store_picture_title = 2131034117;
        public static final int trigger = 2131034194;
    }

    public static final class style {
        public static final int Animations = 2131099649;
        public static final int Animations_PopDownMenu = 2131099650;
        public static final int Animations_PopDownMenu_Center = 2131099653;
        public static final int Animations_PopDownMenu_Left = 2131099651;
        public static final int Animations_PopDownMenu_Reflect = 2131099654;
        public static final int Animations_PopDownMenu_Right = 2131099652;
        public static final int Animations_PopUpMenu = 2131099655;
        public static final int Animations_PopUpMenu_Center = 2131099658;
        public static final int Animations_PopUpMenu_Left = 2131099656;
        public static final int Animations_PopUpMenu_Reflect = 2131099659;
        public static final int Animations_PopUpMenu_Right = 2131099657;
        public static final int Theme_IAPTheme = 2131099648;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
