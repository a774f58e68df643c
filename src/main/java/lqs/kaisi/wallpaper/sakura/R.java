package lqs.kaisi.wallpaper.sakura;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int hold=0x7f040001;
        public static final int my_scale_action=0x7f040002;
        public static final int push_up_in=0x7f040003;
        public static final int push_up_out=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int wandou_ads_green_disabled=0x7f070002;
        public static final int wandou_ads_green_normal=0x7f070000;
        public static final int wandou_ads_green_pressed=0x7f070001;
        public static final int wandou_ads_grey_normal=0x7f070003;
        public static final int wandou_ads_grey_pressed=0x7f070004;
        public static final int wandou_font_color_black=0x7f070005;
        public static final int wandou_font_color_white=0x7f070006;
    }
    public static final class dimen {
        public static final int screenshot_height=0x7f080001;
        public static final int screenshot_width=0x7f080000;
        public static final int wallpaper_divider_width=0x7f080002;
    }
    public static final class drawable {
        public static final int bg01=0x7f020000;
        public static final int bg04=0x7f020001;
        public static final int bg8=0x7f020002;
        public static final int bg_explore_actionbar=0x7f020003;
        public static final int bg_explore_bottombar_shadow=0x7f020004;
        public static final int branch8_r=0x7f020005;
        public static final int flower1=0x7f020006;
        public static final int flower2=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int meteor1=0x7f020009;
        public static final int meteor2=0x7f02000a;
        public static final int moon=0x7f02000b;
        public static final int mountain=0x7f02000c;
        public static final int paopao1=0x7f02000d;
        public static final int paopao2=0x7f02000e;
        public static final int petal1=0x7f02000f;
        public static final int petal2=0x7f020010;
        public static final int sakura8s_r=0x7f020011;
        public static final int shape=0x7f020012;
        public static final int stars=0x7f020013;
        public static final int wdj_ads_action_button_background=0x7f020014;
        public static final int wdj_ads_card_background_normal=0x7f020015;
        public static final int wdj_ads_card_normal=0x7f020016;
        public static final int wdj_ads_card_pressed=0x7f020017;
        public static final int wdj_ads_close_widget_button_background=0x7f020018;
        public static final int wdj_ads_detail_install_button_background=0x7f020019;
        public static final int wdj_ads_empty_background=0x7f02001a;
        public static final int wdj_ads_progress_bar_background=0x7f02001b;
        public static final int wdj_ads_title_back_normal=0x7f02001c;
        public static final int wdj_phoenix_themed_button_background_default=0x7f02001d;
        public static final int wdj_phoenix_themed_button_background_grey=0x7f02001e;
        public static final int wdj_superior_app_icon=0x7f02001f;
    }
    public static final class id {
        public static final int action_button=0x7f09000b;
        public static final int app_detail_action_area=0x7f09001f;
        public static final int app_detail_app_sub_title=0x7f090024;
        public static final int app_detail_app_title=0x7f090023;
        public static final int app_detail_description_area=0x7f090027;
        public static final int app_detail_icon=0x7f090021;
        public static final int app_detail_image_gallery=0x7f090026;
        public static final int app_detail_install_button=0x7f090020;
        public static final int app_title_content=0x7f090022;
        public static final int app_widget_close_button=0x7f09001d;
        public static final int app_widget_description=0x7f09001a;
        public static final int app_widget_empty_view=0x7f09001e;
        public static final int app_widget_icon=0x7f090017;
        public static final int app_widget_install_button=0x7f09001c;
        public static final int app_widget_next_button=0x7f09001b;
        public static final int app_widget_sub_title=0x7f090019;
        public static final int app_widget_title=0x7f090018;
        public static final int badge=0x7f09000f;
        public static final int container=0x7f090008;
        public static final int count=0x7f090005;
        public static final int description=0x7f09000d;
        public static final int download_progress=0x7f090012;
        public static final int download_speed=0x7f090011;
        public static final int download_status=0x7f090010;
        public static final int empty_view=0x7f090013;
        public static final int icon=0x7f09000a;
        public static final int mSeekbar=0x7f090006;
        public static final int progress=0x7f090028;
        public static final int scroll_gallery=0x7f090025;
        public static final int see=0x7f090002;
        public static final int settings=0x7f090003;
        public static final int sub_title=0x7f09000c;
        public static final int tag=0x7f09000e;
        public static final int tag_key_ads_item_downloading=0x7f090001;
        public static final int tag_key_ads_item_position=0x7f090000;
        public static final int title=0x7f090004;
        public static final int wdj_ads_title_bar=0x7f090007;
        public static final int wdj_app_widget_container=0x7f090009;
        public static final int wdj_app_widget_content_view=0x7f090016;
        public static final int wdj_apps_list=0x7f090014;
        public static final int wdj_ads_widget_view=0x7f090015;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int preference_layout_volume=0x7f030001;
        public static final int wdj_activity_app_wall=0x7f030002;
        public static final int wdj_activity_app_widget_container=0x7f030003;
        public static final int wdj_app_item_in_ads_view=0x7f030004;
        public static final int wdj_app_list_view=0x7f030005;
        public static final int wdj_app_widget_view=0x7f030006;
        public static final int wdj_fragment_ads_detail=0x7f030007;
        public static final int wdj_load_more_list_footer=0x7f030008;
    }
    public static final class raw {
        public static final int bg=0x7f060000;
        public static final int galaxys3=0x7f060001;
        public static final int yiya=0x7f060002;
    }
    public static final class string {
        public static final int ads_install_text=0x7f0a0008;
        public static final int ads_next_text=0x7f0a0007;
        public static final int app_name=0x7f0a0000;
        public static final int bg01_title=0x7f0a0003;
        public static final int bg02_title=0x7f0a0004;
        public static final int description=0x7f0a0001;
        public static final int download_count=0x7f0a0005;
        public static final int netop_network_error=0x7f0a0009;
        public static final int no_result_text=0x7f0a0006;
        public static final int text=0x7f0a0002;
    }
    public static final class style {
        public static final int detail_description=0x7f0b0000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f050000;
        public static final int wallpaper_settings=0x7f050001;
    }
}
