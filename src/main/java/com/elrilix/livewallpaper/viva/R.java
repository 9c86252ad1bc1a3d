package com.elrilix.livewallpaper.viva;

public final class R {
    public static final class array {
        public static final int bg_img_name=0x7f060004;
        public static final int bg_img_value=0x7f060005;
        public static final int date_format_name=0x7f06000c;
        public static final int date_format_value=0x7f06000d;
        public static final int font_color_name=0x7f06000a;
        public static final int font_color_value=0x7f06000b;
        public static final int font_size_name=0x7f060008;
        public static final int font_size_value=0x7f060009;
        public static final int lock_style_name=0x7f06000e;
        public static final int lock_style_value=0x7f06000f;
        public static final int move_ball_name=0x7f060010;
        public static final int move_ball_value=0x7f060011;
        public static final int set_effect_name=0x7f060006;
        public static final int set_effect_value=0x7f060007;
        public static final int snow_count_name=0x7f060002;
        public static final int snow_count_value=0x7f060003;
        public static final int snow_size_name=0x7f060000;
        public static final int snow_size_value=0x7f060001;
        public static final int water_lines_name=0x7f060012;
        public static final int water_lines_value=0x7f060013;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int a_01=0x7f020000;
        public static final int a_02=0x7f020001;
        public static final int a_03=0x7f020002;
        public static final int a_04=0x7f020003;
        public static final int a_05=0x7f020004;
        public static final int background=0x7f020005;
        public static final int bg_01=0x7f020006;
        public static final int bol_blue=0x7f020007;
        public static final int bol_green=0x7f020008;
        public static final int bol_purple=0x7f020009;
        public static final int bol_red=0x7f02000a;
        public static final int bol_yellow=0x7f02000b;
        
        public static final int cen=0x7f02000c;
        public static final int exit_b=0x7f02000d;
        public static final int fire=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int left=0x7f020010;
        public static final int main_top=0x7f020011;
        public static final int off_b=0x7f020012;
        public static final int on_b=0x7f020013;
        public static final int openscreen_b=0x7f020014;
        public static final int right=0x7f020015;
        public static final int set_b=0x7f020016;
        public static final int slidebg=0x7f020017;
        public static final int slidebg_01=0x7f020018;
        public static final int slidebtndn=0x7f020019;
        public static final int slidebtnup=0x7f02001a;
        public static final int slidetop=0x7f02001b;
        public static final int snow=0x7f02001c;
        public static final int stars=0x7f02001d;
        public static final int stars2=0x7f02001e;
    }
    public static final class id {
        public static final int AdsviewBtn=0x7f080006;
        public static final int contentTxt=0x7f080002;
        public static final int exitBtn=0x7f080005;
        public static final int iconImg=0x7f080000;
        public static final int openScreenBtn=0x7f080003;
        public static final int saveScreenBtn=0x7f080004;
        public static final int titleTxt=0x7f080001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int music=0x7f050000;
        public static final int test_particle_designer=0x7f050001;
    }
    public static final class string {
        public static final int BigFlower=0x7f07002d;
        public static final int Fire=0x7f070031;
        public static final int Fireworks=0x7f07002c;
        public static final int Flower=0x7f070027;
        public static final int Friday=0x7f07003d;
        public static final int Galaxy=0x7f070030;
        public static final int Meteor=0x7f07002b;
        public static final int ModernArt=0x7f070032;
        public static final int NO=0x7f07005a;
        public static final int ParticleLoader=0x7f070033;
        public static final int Ring=0x7f070028;
        public static final int RotateFlower=0x7f070029;
        public static final int Saturday=0x7f07003e;
        public static final int Smoke=0x7f07002f;
        public static final int Spiral=0x7f07002a;
        public static final int Sun=0x7f07002e;
        public static final int Sunday=0x7f07003f;
        public static final int Thursday=0x7f07003c;
        public static final int Tuesday=0x7f07003a;
        public static final int Wednesday=0x7f07003b;
        public static final int YES=0x7f070059;
        public static final int adsview_setting=0x7f07004f;
        public static final int app_name=0x7f070000;
        public static final int bg_img1=0x7f070034;
        public static final int bg_img2=0x7f070035;
        public static final int bg_img3=0x7f070036;
        public static final int bg_img4=0x7f070037;
        public static final int bg_img5=0x7f070038;
        public static final int bg_img_setting=0x7f070003;
        public static final int chooser_wallpaper=0x7f070009;
        public static final int close_lockscreen=0x7f07004c;
        public static final int contentTxt=0x7f070052;
        public static final int date_format_setting=0x7f070016;
        public static final int delete_tip=0x7f070058;
        public static final int earnShells=0x7f070043;
        public static final int every_one_title=0x7f07005e;
        public static final int exit=0x7f070050;
        public static final int exit_tip=0x7f070057;
        public static final int fast_live_setting=0x7f070047;
        public static final int first_setting_tip=0x7f07000a;
        public static final int font_color_setting=0x7f070015;
        public static final int font_size_setting=0x7f070014;
        public static final int iconImg=0x7f070051;
        public static final int iphone_screen=0x7f070054;
        public static final int kuguoid2=0x7f07005c;
        public static final int kuxuan_size_setting=0x7f070005;
        public static final int lockscreen_setting=0x7f07004d;
        public static final int monday=0x7f070039;
        public static final int move_ball_name=0x7f07001e;
        public static final int move_ball_setting=0x7f07001f;
        public static final int music_summary=0x7f07005d;
        public static final int music_title=0x7f070019;
        public static final int ok_btn=0x7f07000b;
        public static final int openAdsOff=0x7f070041;
        public static final int openAdsOn=0x7f070040;
        public static final int openAdsTip=0x7f070045;
        public static final int openFailure=0x7f070044;
        public static final int openSnow=0x7f070010;
        public static final int openTip=0x7f070042;
        public static final int open_cool_effect=0x7f07000e;
        public static final int open_lock_setting=0x7f07004a;
        public static final int open_lockscreen=0x7f07004b;
        public static final int open_personalized_setting=0x7f070013;
        public static final int open_setting=0x7f07000c;
        public static final int open_sound_setting=0x7f070012;
        public static final int open_water_setting=0x7f070011;
        public static final int page3d_screen=0x7f070055;
        public static final int removeAdsTip=0x7f070060;
        public static final int removeFailure=0x7f07005f;
        public static final int set_effect=0x7f07000f;
        public static final int setting_mode=0x7f07000d;
        public static final int snow_count_setting=0x7f070006;
        public static final int snow_size_setting=0x7f070004;
        public static final int snow_size_setting_summary=0x7f070007;
        public static final int summaryOff=0x7f070049;
        public static final int summaryOn=0x7f070048;
        public static final int text_color_BLACK=0x7f070020;
        public static final int text_color_BLUE=0x7f070025;
        public static final int text_color_GRAY=0x7f070021;
        public static final int text_color_GREEN=0x7f070024;
        public static final int text_color_RED=0x7f070023;
        public static final int text_color_WHITE=0x7f070022;
        public static final int text_color_YELLOW=0x7f070026;
        public static final int txt_setting=0x7f070046;
        public static final int unlock_effect=0x7f070053;
        public static final int vibration_summary=0x7f070018;
        public static final int vibration_title=0x7f070017;
        public static final int wallpaper_setting=0x7f07004e;
        public static final int wallpaper_settings=0x7f070008;
        public static final int wallpaper_snow=0x7f070001;
        public static final int wallpaper_snow_desc=0x7f070002;
        public static final int wapsid2=0x7f07005b;
        public static final int water_lines_name=0x7f07001c;
        public static final int water_lines_setting=0x7f07001d;
        public static final int water_lines_summary=0x7f07001b;
        public static final int water_lines_title=0x7f07001a;
        public static final int water_screen=0x7f070056;
    }
    public static final class xml {
        public static final int set=0x7f040000;
        public static final int set_lock=0x7f040001;
        public static final int snow=0x7f040002;
    }
}
