package com.pelletro.ninechartas;

public final class R {
    private R() {}

    public static final class animator {
        public static final int animator_scale = 0x7f020000;

        private animator() {}
    }

    public static final class array {
        public static final int formats = 0x7f030000;

        private array() {}
    }

    public static final class attr {
        public static final int hinttext = 0x7f0401f9;
        public static final int isbold = 0x7f04022b;
        public static final int line_color = 0x7f04029c;
        public static final int nums = 0x7f040312;
        public static final int sold_ = 0x7f0403ec;
        public static final int testsize = 0x7f040451;
        public static final int text = 0x7f040452;
        public static final int textcolor = 0x7f04047f;
        public static final int title_color = 0x7f0404af;
        public static final int title_size = 0x7f0404b0;
        public static final int title_text = 0x7f0404b1;

        private attr() {}
    }

    public static final class color {
        public static final int black = 0x7f060047;
        public static final int color01 = 0x7f060055;
        public static final int colorAccent = 0x7f060056;
        public static final int colorPrimary = 0x7f060058;
        public static final int colorPrimaryDark = 0x7f060059;
        public static final int purple_200 = 0x7f060118;
        public static final int purple_500 = 0x7f060119;
        public static final int purple_700 = 0x7f06011a;
        public static final int teal_200 = 0x7f060134;
        public static final int teal_700 = 0x7f060135;
        public static final int white = 0x7f060167;

        private color() {}
    }

    public static final class drawable {
        public static final int bg1 = 0x7f080074;
        public static final int bianhua01 = 0x7f080083;
        public static final int bianhua02 = 0x7f080084;
        public static final int bianhua03 = 0x7f080085;
        public static final int border01 = 0x7f080087;
        public static final int border02 = 0x7f080088;
        public static final int chest01 = 0x7f080091;
        public static final int chest02 = 0x7f080092;
        public static final int chest03 = 0x7f080093;
        public static final int chest04 = 0x7f080094;
        public static final int chest05 = 0x7f080095;
        public static final int chest06 = 0x7f080096;
        public static final int chest07 = 0x7f080097;
        public static final int chest08 = 0x7f080098;
        public static final int chest09 = 0x7f080099;
        public static final int close = 0x7f0800b7;
        public static final int copy = 0x7f0800d3;
        public static final int cur = 0x7f0800d9;
        public static final int dashline = 0x7f0800da;
        public static final int folder = 0x7f0800e4;
        public static final int renew = 0x7f080141;
        public static final int selector_check_box = 0x7f080155;
        public static final int selector_check_false = 0x7f080156;
        public static final int selector_check_true = 0x7f080157;

        private drawable() {}
    }

    public static final class id {
        public static final int compresser_compress = 0x7f0900d3;
        public static final int compresser_image_new = 0x7f0900d4;
        public static final int compresser_image_old = 0x7f0900d5;
        public static final int compresser_lin01 = 0x7f0900d6;
        public static final int compresser_replace = 0x7f0900d7;
        public static final int compresser_saveb = 0x7f0900d8;
        public static final int compresser_share = 0x7f0900d9;
        public static final int compresser_text_new = 0x7f0900da;
        public static final int compresser_text_old = 0x7f0900db;
        public static final int compresser_titlebar = 0x7f0900dc;
        public static final int convert_format = 0x7f0900e7;
        public static final int convert_img = 0x7f0900e8;
        public static final int convert_imgpath = 0x7f0900e9;
        public static final int convert_rechoose = 0x7f0900ea;
        public static final int convert_save = 0x7f0900eb;
        public static final int convert_share = 0x7f0900ec;
        public static final int convert_titlebar = 0x7f0900ed;
        public static final int drawer_view = 0x7f090120;
        public static final int eyedro_colorview = 0x7f090135;
        public static final int eyedro_lin01 = 0x7f090136;
        public static final int eyedro_rechoose = 0x7f090137;
        public static final int eyedro_titlebar = 0x7f090138;
        public static final int flag_color_code = 0x7f09014a;
        public static final int generate_background = 0x7f090157;
        public static final int generate_context = 0x7f090158;
        public static final int generate_forger = 0x7f090159;
        public static final int generate_op = 0x7f09015a;
        public static final int generate_qrimg = 0x7f09015b;
        public static final int generate_save = 0x7f09015c;
        public static final int generate_saveb = 0x7f09015d;
        public static final int generate_share = 0x7f09015e;
        public static final int generate_titlebar = 0x7f09015f;
        public static final int his_custom = 0x7f090173;
        public static final int his_titlebar = 0x7f090174;
        public static final int id_content = 0x7f090186;
        public static final int id_ll_title = 0x7f090191;
        public static final int id_ll_view = 0x7f090192;
        public static final int id_title_bar = 0x7f0901ab;
        public static final int iv_image1 = 0x7f0901e0;
        public static final int iv_image2 = 0x7f0901e1;
        public static final int iv_image3 = 0x7f0901e2;
        public static final int iv_image4 = 0x7f0901e3;
        public static final int iv_image5 = 0x7f0901e4;
        public static final int iv_image6 = 0x7f0901e5;
        public static final int iv_image7 = 0x7f0901e6;
        public static final int iv_image8 = 0x7f0901e7;
        public static final int iv_image9 = 0x7f0901e8;
        public static final int iv_user_head = 0x7f0901f7;
        public static final int longsp_add = 0x7f090217;
        public static final int longsp_lin01 = 0x7f090218;
        public static final int longsp_radio01 = 0x7f090219;
        public static final int longsp_titlebar = 0x7f09021a;
        public static final int longsp_type01 = 0x7f09021b;
        public static final int longsp_type02 = 0x7f09021c;
        public static final int longsp_type03 = 0x7f09021d;
        public static final int msg = 0x7f09024f;
        public static final int nine_custom = 0x7f090270;
        public static final int nine_re01 = 0x7f090271;
        public static final int nine_titlebar = 0x7f090272;
        public static final int nineslicer_custom = 0x7f090273;
        public static final int nineslicer_handle = 0x7f090274;
        public static final int nineslicer_re = 0x7f090275;
        public static final int nineslicer_share = 0x7f090276;
        public static final int nineslicer_titlebar = 0x7f090277;
        public static final int old_user = 0x7f090282;
        public static final int old_user_head = 0x7f090283;
        public static final int oldiv_image1 = 0x7f090284;
        public static final int oldiv_image2 = 0x7f090285;
        public static final int oldiv_image3 = 0x7f090286;
        public static final int oldiv_image4 = 0x7f090287;
        public static final int oldiv_image5 = 0x7f090288;
        public static final int oldiv_image6 = 0x7f090289;
        public static final int oldiv_image7 = 0x7f09028a;
        public static final int oldiv_image8 = 0x7f09028b;
        public static final int oldiv_image9 = 0x7f09028c;
        public static final int oldnine_re01 = 0x7f09028d;
        public static final int oldnineslicer_custom = 0x7f09028e;
        public static final int oldnineslicer_handle = 0x7f09028f;
        public static final int oldnineslicer_re = 0x7f090290;
        public static final int oldnineslicer_share = 0x7f090291;
        public static final int oldnineslicer_titlebar = 0x7f090292;
        public static final int otherpic_all = 0x7f090297;
        public static final int otherpic_custom = 0x7f090298;
        public static final int otherpic_delete = 0x7f090299;
        public static final int otherpic_lin01 = 0x7f09029a;
        public static final int otherpic_save = 0x7f09029b;
        public static final int otherpic_share = 0x7f09029c;
        public static final int otherpic_titlebar = 0x7f09029d;
        public static final int pic_all = 0x7f0902b5;
        public static final int pic_custom = 0x7f0902b6;
        public static final int pic_delete = 0x7f0902b7;
        public static final int pic_lin01 = 0x7f0902b8;
        public static final int pic_save = 0x7f0902b9;
        public static final int pic_titlebar = 0x7f0902ba;
        public static final int reward = 0x7f0902d3;
        public static final int scan_copy = 0x7f0902ea;
        public static final int scan_jump = 0x7f0902eb;
        public static final int scan_op = 0x7f0902ec;
        public static final int scan_result = 0x7f0902ee;
        public static final int scan_share = 0x7f0902ef;
        public static final int scanqr_titlebar = 0x7f0902ff;
        public static final int set_addapp = 0x7f090317;
        public static final int set_b1 = 0x7f090318;
        public static final int set_image = 0x7f090319;
        public static final int set_import = 0x7f09031a;
        public static final int set_items = 0x7f09031b;
        public static final int set_login = 0x7f09031c;
        public static final int set_setapp = 0x7f09031d;
        public static final int set_switch = 0x7f09031e;
        public static final int set_turntable_titlebar = 0x7f09031f;
        public static final int set_wall = 0x7f090320;
        public static final int splash_container = 0x7f09033b;
        public static final int start_dialog01_check01 = 0x7f09034a;
        public static final int texnum_close = 0x7f09036a;
        public static final int texnum_editStatus = 0x7f09036b;
        public static final int texnum_input = 0x7f09036c;
        public static final int textView10 = 0x7f090374;
        public static final int text_drawer_layout = 0x7f090375;
        public static final int tv_cancel = 0x7f0903bc;
        public static final int tv_sure = 0x7f0903d5;
        public static final int tv_title = 0x7f0903d7;
        public static final int tv_user = 0x7f0903d9;
        public static final int webView = 0x7f0903f9;

        private id() {}
    }

    public static final class layout {
        public static final int activity_history_enitys = 0x7f0c0045;
        public static final int activity_history_pic = 0x7f0c0046;
        public static final int activity_main = 0x7f0c0049;
        public static final int activity_start = 0x7f0c004b;
        public static final int activity_webview = 0x7f0c004c;
        public static final int ad_reward_tt = 0x7f0c004d;
        public static final int ad_splash_tt = 0x7f0c004e;
        public static final int dialog_xy_agreement = 0x7f0c007c;
        public static final int flagview = 0x7f0c007e;
        public static final int his_old_nine_slicer = 0x7f0c0081;
        public static final int history_other_pic = 0x7f0c0082;
        public static final int set = 0x7f0c00dd;
        public static final int set_main = 0x7f0c00de;
        public static final int textnum = 0x7f0c00f1;
        public static final int treasure_compresser = 0x7f0c00f4;
        public static final int treasure_convert_to_format = 0x7f0c00f5;
        public static final int treasure_eyedropper = 0x7f0c00f6;
        public static final int treasure_long_splicer = 0x7f0c00f7;
        public static final int treasure_nine_slicer = 0x7f0c00f8;
        public static final int treasure_qr_generate = 0x7f0c00f9;
        public static final int treasure_scan_qr = 0x7f0c00fa;
        public static final int view_line_title = 0x7f0c010c;

        private layout() {}
    }

    public static final class mipmap {
        public static final int icon = 0x7f0e0003;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f11001c;
        public static final int bbh = 0x7f11001e;
        public static final int qsn = 0x7f1100aa;

        private string() {}
    }

    public static final class style {
        public static final int Theme_NineChartAS = 0x7f120209;

        private style() {}
    }

    public static final class styleable {
        public static final int MyText_shuView_hinttext = 0;
        public static final int MyText_shuView_nums = 1;
        public static final int MyText_shuView_sold_ = 2;
        public static final int MyText_shuView_testsize = 3;
        public static final int MyText_shuView_text = 4;
        public static final int MyText_shuView_textcolor = 5;
        public static final int MyTitleView_isbold = 0;
        public static final int MyTitleView_line_color = 1;
        public static final int MyTitleView_title_color = 2;
        public static final int MyTitleView_title_size = 3;
        public static final int MyTitleView_title_text = 4;
        public static final int[] MyText_shuView = new int[]{
            0x7f0401f9,
            0x7f040312,
            0x7f0403ec,
            0x7f040451,
            0x7f040452,
            0x7f04047f
        };
        public static final int[] MyTitleView = new int[]{
            0x7f04022b,
            0x7f04029c,
            0x7f0404af,
            0x7f0404b0,
            0x7f0404b1
        };

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
        public static final int file_paths = 0x7f140002;

        private xml() {}
    }
}
