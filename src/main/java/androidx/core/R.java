package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968578;
        public static final int font = 2130968652;
        public static final int fontProviderAuthority = 2130968653;
        public static final int fontProviderCerts = 2130968654;
        public static final int fontProviderFetchStrategy = 2130968655;
        public static final int fontProviderFetchTimeout = 2130968656;
        public static final int fontProviderPackage = 2130968657;
        public static final int fontProviderQuery = 2130968658;
        public static final int fontStyle = 2130968659;
        public static final int fontVariationSettings = 2130968660;
        public static final int fontWeight = 2130968661;
        public static final int ttcIndex = 2130968805;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099704;
        public static final int notification_icon_bg_color = 2131099705;
        public static final int ripple_material_light = 2131099712;
        public static final int secondary_text_default_material_light = 2131099714;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165206;
        public static final int compat_button_inset_vertical_material = 2131165207;
        public static final int compat_button_padding_horizontal_material = 2131165208;
        public static final int compat_button_padding_vertical_material = 2131165209;
        public static final int compat_control_corner_material = 2131165210;
        public static final int compat_notification_large_icon_max_height = 2131165211;
        public static final int compat_notification_large_icon_max_width = 2131165212;
        public static final int notification_action_icon_size = 2131165251;
        public static final int notification_action_text_size = 2131165252;
        public static final int notification_big_circle_margin = 2131165253;
        public static final int notification_content_margin_start = 2131165254;
        public static final int notification_large_icon_height = 2131165255;
        public static final int notification_large_icon_width = 2131165256;
        public static final int notification_main_column_padding_top = 2131165257;
        public static final int notification_media_narrow_margin = 2131165258;
        public static final int notification_right_icon_size = 2131165259;
        public static final int notification_right_side_padding_top = 2131165260;
        public static final int notification_small_icon_background_padding = 2131165261;
        public static final int notification_small_icon_size_as_large = 2131165262;
        public static final int notification_subtext_size = 2131165263;
        public static final int notification_top_pad = 2131165264;
        public static final int notification_top_pad_large_text = 2131165265;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230773;
        public static final int notification_bg = 2131230774;
        public static final int notification_bg_low = 2131230775;
        public static final int notification_bg_low_normal = 2131230776;
        public static final int notification_bg_low_pressed = 2131230777;
        public static final int notification_bg_normal = 2131230778;
        public static final int notification_bg_normal_pressed = 2131230779;
        public static final int notification_icon_background = 2131230780;
        public static final int notification_template_icon_bg = 2131230781;
        public static final int notification_template_icon_low_bg = 2131230782;
        public static final int notification_tile_bg = 2131230783;
        public static final int notify_panel_notification_icon_bg = 2131230784;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361793;
        public static final int action_divider = 2131361794;
        public static final int action_image = 2131361795;
        public static final int action_text = 2131361796;
        public static final int actions = 2131361797;
        public static final int async = 2131361804;
        public static final int blocking = 2131361808;
        public static final int chronometer = 2131361818;
        public static final int forever = 2131361838;
        public static final int icon = 2131361844;
        public static final int icon_group = 2131361845;
        public static final int info = 2131361851;
        public static final int italic = 2131361853;
        public static final int line1 = 2131361857;
        public static final int line3 = 2131361858;
        public static final int normal = 2131361865;
        public static final int notification_background = 2131361866;
        public static final int notification_main_column = 2131361867;
        public static final int notification_main_column_container = 2131361868;
        public static final int right_icon = 2131361878;
        public static final int right_side = 2131361879;
        public static final int tag_transition_group = 2131361897;
        public static final int tag_unhandled_key_event_manager = 2131361898;
        public static final int tag_unhandled_key_listeners = 2131361899;
        public static final int text = 2131361900;
        public static final int text2 = 2131361901;
        public static final int time = 2131361902;
        public static final int title = 2131361903;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427336;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558424;
        public static final int notification_action_tombstone = 2131558425;
        public static final int notification_template_custom_big = 2131558433;
        public static final int notification_template_icon_group = 2131558434;
        public static final int notification_template_part_chronometer = 2131558438;
        public static final int notification_template_part_time = 2131558439;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689560;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755018;
        public static final int TextAppearance_Compat_Notification_Info = 2131755019;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755021;
        public static final int TextAppearance_Compat_Notification_Time = 2131755024;
        public static final int TextAppearance_Compat_Notification_Title = 2131755026;
        public static final int Widget_Compat_NotificationActionContainer = 2131755048;
        public static final int Widget_Compat_NotificationActionText = 2131755049;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968578};
        public static final int[] FontFamily = {2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968652, 2130968659, 2130968660, 2130968661, 2130968805};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
