package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 0x7f040033;
        public static int font = 0x7f040217;
        public static int fontProviderAuthority = 0x7f040219;
        public static int fontProviderCerts = 0x7f04021a;
        public static int fontProviderFetchStrategy = 0x7f04021c;
        public static int fontProviderFetchTimeout = 0x7f04021d;
        public static int fontProviderPackage = 0x7f04021e;
        public static int fontProviderQuery = 0x7f04021f;
        public static int fontStyle = 0x7f040221;
        public static int fontVariationSettings = 0x7f040222;
        public static int fontWeight = 0x7f040223;
        public static int ttcIndex = 0x7f040546;
        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 0x7f060319;
        public static int notification_icon_bg_color = 0x7f06031a;
        public static int ripple_material_light = 0x7f06032c;
        public static int secondary_text_default_material_light = 0x7f06032e;
        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f070350;
        public static int compat_button_inset_vertical_material = 0x7f070351;
        public static int compat_button_padding_horizontal_material = 0x7f070352;
        public static int compat_button_padding_vertical_material = 0x7f070353;
        public static int compat_control_corner_material = 0x7f070354;
        public static int compat_notification_large_icon_max_height = 0x7f070355;
        public static int compat_notification_large_icon_max_width = 0x7f070356;
        public static int notification_action_icon_size = 0x7f07063c;
        public static int notification_action_text_size = 0x7f07063d;
        public static int notification_big_circle_margin = 0x7f07063e;
        public static int notification_content_margin_start = 0x7f07063f;
        public static int notification_large_icon_height = 0x7f070640;
        public static int notification_large_icon_width = 0x7f070641;
        public static int notification_main_column_padding_top = 0x7f070642;
        public static int notification_media_narrow_margin = 0x7f070643;
        public static int notification_right_icon_size = 0x7f070644;
        public static int notification_right_side_padding_top = 0x7f070645;
        public static int notification_small_icon_background_padding = 0x7f070646;
        public static int notification_small_icon_size_as_large = 0x7f070647;
        public static int notification_subtext_size = 0x7f070648;
        public static int notification_top_pad = 0x7f070649;
        public static int notification_top_pad_large_text = 0x7f07064a;
        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f0801a0;
        public static int notification_bg = 0x7f0801a1;
        public static int notification_bg_low = 0x7f0801a2;
        public static int notification_bg_low_normal = 0x7f0801a3;
        public static int notification_bg_low_pressed = 0x7f0801a4;
        public static int notification_bg_normal = 0x7f0801a5;
        public static int notification_bg_normal_pressed = 0x7f0801a6;
        public static int notification_icon_background = 0x7f0801a7;
        public static int notification_template_icon_bg = 0x7f0801a9;
        public static int notification_template_icon_low_bg = 0x7f0801aa;
        public static int notification_tile_bg = 0x7f0801ab;
        public static int notify_panel_notification_icon_bg = 0x7f0801ac;
        private drawable() {}
    }

    public static final class id {
        public static int action_container = 0x7f0a003c;
        public static int action_divider = 0x7f0a003e;
        public static int action_image = 0x7f0a003f;
        public static int action_text = 0x7f0a0045;
        public static int actions = 0x7f0a0046;
        public static int async = 0x7f0a0062;
        public static int blocking = 0x7f0a0076;
        public static int chronometer = 0x7f0a00a0;
        public static int forever = 0x7f0a0143;
        public static int icon = 0x7f0a0169;
        public static int icon_group = 0x7f0a016a;
        public static int info = 0x7f0a0179;
        public static int italic = 0x7f0a017e;
        public static int line1 = 0x7f0a0199;
        public static int line3 = 0x7f0a019a;
        public static int normal = 0x7f0a020b;
        public static int notification_background = 0x7f0a020d;
        public static int notification_main_column = 0x7f0a020e;
        public static int notification_main_column_container = 0x7f0a020f;
        public static int right_icon = 0x7f0a0268;
        public static int right_side = 0x7f0a0269;
        public static int tag_transition_group = 0x7f0a02da;
        public static int tag_unhandled_key_event_manager = 0x7f0a02db;
        public static int tag_unhandled_key_listeners = 0x7f0a02dc;
        public static int text = 0x7f0a02e0;
        public static int text2 = 0x7f0a02e1;
        public static int time = 0x7f0a02fc;
        public static int title = 0x7f0a02fd;
        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0b0048;
        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 0x7f0d0096;
        public static int notification_action_tombstone = 0x7f0d0097;
        public static int notification_template_custom_big = 0x7f0d0098;
        public static int notification_template_icon_group = 0x7f0d0099;
        public static int notification_template_part_chronometer = 0x7f0d009a;
        public static int notification_template_part_time = 0x7f0d009b;
        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 0x7f120238;
        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f1301f6;
        public static int TextAppearance_Compat_Notification_Info = 0x7f1301f7;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1301f8;
        public static int TextAppearance_Compat_Notification_Time = 0x7f1301f9;
        public static int TextAppearance_Compat_Notification_Title = 0x7f1301fa;
        public static int Widget_Compat_NotificationActionContainer = 0x7f130369;
        public static int Widget_Compat_NotificationActionText = 0x7f13036a;
        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = {
            0x010101a5,
            0x0101031f,
            0x01010647,
            0x7f040033,
            0x7f040295
        };
        public static int[] FontFamily = {
            0x7f040219,
            0x7f04021a,
            0x7f04021b,
            0x7f04021c,
            0x7f04021d,
            0x7f04021e,
            0x7f04021f,
            0x7f040220
        };
        public static int[] FontFamilyFont = {
            0x01010532,
            0x01010533,
            0x0101053f,
            0x0101056f,
            0x01010570,
            0x7f040217,
            0x7f040221,
            0x7f040222,
            0x7f040223,
            0x7f040546
        };
        public static int[] GradientColor = {
            0x0101019d,
            0x0101019e,
            0x010101a1,
            0x010101a2,
            0x010101a3,
            0x010101a4,
            0x01010201,
            0x0101020b,
            0x01010510,
            0x01010511,
            0x01010512,
            0x01010513
        };
        public static int[] GradientColorItem = {
            0x010101a5,
            0x01010514
        };
        private styleable() {}
    }
}
