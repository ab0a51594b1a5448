package com.dalveren.leego.virtualview.videoplayer.facade.combine;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 2130968641;

    public static final int font = 2130969405;

    public static final int fontProviderAuthority = 2130969407;

    public static final int fontProviderCerts = 2130969408;

    public static final int fontProviderFetchStrategy = 2130969410;

    public static final int fontProviderFetchTimeout = 2130969411;

    public static final int fontProviderPackage = 2130969412;

    public static final int fontProviderQuery = 2130969413;

    public static final int fontStyle = 2130969415;

    public static final int fontVariationSettings = 2130969416;

    public static final int fontWeight = 2130969417;

    public static final int ttcIndex = 2130970940;

    private attr() {}
  }

  public static final class color {
    public static final int androidx_core_ripple_material_light = 2131099676;

    public static final int androidx_core_secondary_text_default_material_light = 2131099677;

    public static final int notification_action_color_filter = 2131101025;

    public static final int notification_icon_bg_color = 2131101026;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165380;

    public static final int compat_button_inset_vertical_material = 2131165381;

    public static final int compat_button_padding_horizontal_material = 2131165382;

    public static final int compat_button_padding_vertical_material = 2131165383;

    public static final int compat_control_corner_material = 2131165384;

    public static final int compat_notification_large_icon_max_height = 2131165385;

    public static final int compat_notification_large_icon_max_width = 2131165386;

    public static final int notification_action_icon_size = 2131166286;

    public static final int notification_action_text_size = 2131166287;

    public static final int notification_big_circle_margin = 2131166288;

    public static final int notification_content_margin_start = 2131166289;

    public static final int notification_large_icon_height = 2131166290;

    public static final int notification_large_icon_width = 2131166291;

    public static final int notification_main_column_padding_top = 2131166292;

    public static final int notification_media_narrow_margin = 2131166293;

    public static final int notification_right_icon_size = 2131166294;

    public static final int notification_right_side_padding_top = 2131166295;

    public static final int notification_small_icon_background_padding = 2131166296;

    public static final int notification_small_icon_size_as_large = 2131166297;

    public static final int notification_subtext_size = 2131166298;

    public static final int notification_top_pad = 2131166299;

    public static final int notification_top_pad_large_text = 2131166300;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131233306;

    public static final int notification_bg = 2131233307;

    public static final int notification_bg_low = 2131233308;

    public static final int notification_bg_low_normal = 2131233309;

    public static final int notification_bg_low_pressed = 2131233310;

    public static final int notification_bg_normal = 2131233311;

    public static final int notification_bg_normal_pressed = 2131233312;

    public static final int notification_icon_background = 2131233313;

    public static final int notification_template_icon_bg = 2131233315;

    public static final int notification_template_icon_low_bg = 2131233316;

    public static final int notification_tile_bg = 2131233317;

    public static final int notify_panel_notification_icon_bg = 2131233318;

    private drawable() {}
  }

  public static final class id {
    public static final int accessibility_action_clickable_span = 2131361874;

    public static final int accessibility_custom_action_0 = 2131361878;

    public static final int accessibility_custom_action_1 = 2131361879;

    public static final int accessibility_custom_action_10 = 2131361880;

    public static final int accessibility_custom_action_11 = 2131361881;

    public static final int accessibility_custom_action_12 = 2131361882;

    public static final int accessibility_custom_action_13 = 2131361883;

    public static final int accessibility_custom_action_14 = 2131361884;

    public static final int accessibility_custom_action_15 = 2131361885;

    public static final int accessibility_custom_action_16 = 2131361886;

    public static final int accessibility_custom_action_17 = 2131361887;

    public static final int accessibility_custom_action_18 = 2131361888;

    public static final int accessibility_custom_action_19 = 2131361889;

    public static final int accessibility_custom_action_2 = 2131361890;

    public static final int accessibility_custom_action_20 = 2131361891;

    public static final int accessibility_custom_action_21 = 2131361892;

    public static final int accessibility_custom_action_22 = 2131361893;

    public static final int accessibility_custom_action_23 = 2131361894;

    public static final int accessibility_custom_action_24 = 2131361895;

    public static final int accessibility_custom_action_25 = 2131361896;

    public static final int accessibility_custom_action_26 = 2131361897;

    public static final int accessibility_custom_action_27 = 2131361898;

    public static final int accessibility_custom_action_28 = 2131361899;

    public static final int accessibility_custom_action_29 = 2131361900;

    public static final int accessibility_custom_action_3 = 2131361901;

    public static final int accessibility_custom_action_30 = 2131361902;

    public static final int accessibility_custom_action_31 = 2131361903;

    public static final int accessibility_custom_action_4 = 2131361904;

    public static final int accessibility_custom_action_5 = 2131361905;

    public static final int accessibility_custom_action_6 = 2131361906;

    public static final int accessibility_custom_action_7 = 2131361907;

    public static final int accessibility_custom_action_8 = 2131361908;

    public static final int accessibility_custom_action_9 = 2131361909;

    public static final int action_container = 2131361936;

    public static final int action_divider = 2131361938;

    public static final int action_image = 2131361942;

    public static final int action_text = 2131361955;

    public static final int actions = 2131361965;

    public static final int async = 2131362037;

    public static final int blocking = 2131362138;

    public static final int chronometer = 2131362575;

    public static final int dialog_button = 2131362842;

    public static final int forever = 2131363197;

    public static final int icon = 2131363349;

    public static final int icon_group = 2131363355;

    public static final int info = 2131363431;

    public static final int italic = 2131363472;

    public static final int line1 = 2131363800;

    public static final int line3 = 2131363802;

    public static final int normal = 2131364239;

    public static final int notification_background = 2131364323;

    public static final int notification_main_column = 2131364324;

    public static final int notification_main_column_container = 2131364325;

    public static final int right_icon = 2131364698;

    public static final int right_side = 2131364701;

    public static final int tag_accessibility_actions = 2131365205;

    public static final int tag_accessibility_clickable_spans = 2131365206;

    public static final int tag_accessibility_heading = 2131365207;

    public static final int tag_accessibility_pane_title = 2131365208;

    public static final int tag_screen_reader_focusable = 2131365221;

    public static final int tag_transition_group = 2131365226;

    public static final int tag_unhandled_key_event_manager = 2131365227;

    public static final int tag_unhandled_key_listeners = 2131365228;

    public static final int text = 2131365273;

    public static final int text2 = 2131365275;

    public static final int time = 2131365343;

    public static final int title = 2131365365;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131427411;

    private integer() {}
  }

  public static final class layout {
    public static final int custom_dialog = 2131558766;

    public static final int notification_action = 2131559472;

    public static final int notification_action_tombstone = 2131559473;

    public static final int notification_template_custom_big = 2131559483;

    public static final int notification_template_icon_group = 2131559484;

    public static final int notification_template_part_chronometer = 2131559488;

    public static final int notification_template_part_time = 2131559489;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131958999;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2132017921;

    public static final int TextAppearance_Compat_Notification_Info = 2132017922;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132017924;

    public static final int TextAppearance_Compat_Notification_Time = 2132017927;

    public static final int TextAppearance_Compat_Notification_Title = 2132017929;

    public static final int Widget_Compat_NotificationActionContainer = 2132018332;

    public static final int Widget_Compat_NotificationActionText = 2132018333;

    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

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

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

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

    public static final int[] ColorStateListItem = new int[] {
      16843173,
      16843551,
      16844359,
      2130968641,
      2130969560
    };

    public static final int[] FontFamily = new int[] {
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969411,
      2130969412,
      2130969413,
      2130969414
    };

    public static final int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969405,
      2130969415,
      2130969416,
      2130969417,
      2130970940
    };

    public static final int[] GradientColor = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };

    public static final int[] GradientColorItem = new int[] { 16843173, 16844052 };

    private styleable() {}
  }
}
