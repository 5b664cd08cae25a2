package com.prilatec.sdk;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131100050;
        public static final int colorPrimary = 2131100051;
        public static final int colorPrimaryDark = 2131100052;

        private color() {
        }
    }

    public static final class drawable {
        public static final int adop_border = 2131230842;
        public static final int adop_logo_65 = 2131230843;
        public static final int adop_symbol = 2131230844;
        public static final int cancel = 2131231635;
        public static final int cancel_white = 2131231636;
        public static final int house_300x250 = 2131232065;
        public static final int house_320x50 = 2131232066;
        public static final int icon_arrow_down = 2131232166;
        public static final int icon_arrow_up = 2131232167;
        public static final int icon_close = 2131232169;
        public static final int icon_copy = 2131232170;
        public static final int icon_drag_list = 2131232174;
        public static final int icon_information = 2131232176;
        public static final int ic_launcher = 2131232110;
        public static final int indi_close = 2131232190;
        public static final int shape_round_white_fill_color = 2131232927;
        public static final int xml_circle = 2131233962;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adStateText = 2131361915;
        public static final int adminVertical = 2131361958;
        public static final int adopARPMCloseBtn = 2131361959;
        public static final int adopCardExitBtn = 2131361960;
        public static final int adopCardLogoImage = 2131361961;
        public static final int adopCardMainImage = 2131361962;
        public static final int adopExitBtn = 2131361963;
        public static final int adopIconView = 2131361964;
        public static final int adopRewardView = 2131361965;
        public static final int adopSecondsTxtView = 2131361966;
        public static final int advIdxText = 2131361967;
        public static final int areaNoText = 2131361996;
        public static final int btn_skip_cancle = 2131362958;
        public static final int btn_skip_ok = 2131362959;
        public static final int dialogContents = 2131363673;
        public static final int dialogTitle = 2131363674;
        public static final int ecpmLayout = 2131363714;
        public static final int ecpmPercent = 2131363715;
        public static final int ecpmRevInfo = 2131363716;
        public static final int ecpmValue = 2131363717;
        public static final int flutterBannerWidgetLayout = 2131363869;
        public static final int hamburgerImage = 2131363917;
        public static final int impEcpmRevLayout = 2131364008;
        public static final int impLayout = 2131364009;
        public static final int impPercent = 2131364010;
        public static final int impValue = 2131364011;
        public static final int inventoryNameDesc = 2131364035;
        public static final int inventoryNameLayout = 2131364036;
        public static final int inventoryNameText = 2131364037;
        public static final int inventoryTypeDesc = 2131364038;
        public static final int inventoryTypeLayout = 2131364039;
        public static final int inventoryTypeText = 2131364040;
        public static final int itemConstraint = 2131364046;
        public static final int itemLayout = 2131364049;
        public static final int iv_adop_handler = 2131364069;
        public static final int iv_arrow_1 = 2131364071;
        public static final int iv_arrow_2 = 2131364072;
        public static final int iv_arrow_3 = 2131364073;
        public static final int layout_adop_handler = 2131364121;
        public static final int layout_date = 2131364125;
        public static final int mediationTypeDesc = 2131364263;
        public static final int mediationTypeLayout = 2131364264;
        public static final int mediationTypeText = 2131364265;
        public static final int msgText = 2131364299;
        public static final int netIdxText = 2131364352;
        public static final int netNmText = 2131364353;
        public static final int progressBar1 = 2131364489;
        public static final int publisherTypeDesc = 2131364499;
        public static final int publisherTypeLayout = 2131364500;
        public static final int publisherTypeText = 2131364501;
        public static final int revLayout = 2131364573;
        public static final int revPercent = 2131364574;
        public static final int revValue = 2131364575;
        public static final int skipDialog = 2131364733;
        public static final int textView = 2131364860;
        public static final int title = 2131364956;
        public static final int tv_date_value = 2131365225;
        public static final int tv_desc_1_1 = 2131365226;
        public static final int tv_desc_1_2 = 2131365227;
        public static final int tv_desc_1_2_date = 2131365228;
        public static final int videoLayout = 2131365330;
        public static final int webView = 2131365346;
        public static final int weightText = 2131365363;
        public static final int zoneIdDesc = 2131365387;
        public static final int zoneIdLayout = 2131365388;
        public static final int zoneIdText = 2131365389;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_arpm = 2131558429;
        public static final int adop_card = 2131558529;
        public static final int adop_reward_portrait = 2131558530;
        public static final int adop_widget = 2131558531;
        public static final int flutter_banner_widget = 2131558961;
        public static final int layout_arpm_label_mask = 2131558997;
        public static final int loading_alert = 2131559013;
        public static final int mediation_item = 2131559043;

        private layout() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131886124;
        public static final int btn_cancel = 2131886621;
        public static final int btn_edit = 2131886622;
        public static final int btn_save = 2131886623;
        public static final int inventory_name = 2131887365;
        public static final int inventory_type = 2131887366;
        public static final int inventory_zone_id = 2131887367;
        public static final int mediation_type = 2131887412;
        public static final int ok = 2131887481;
        public static final int publisher_type = 2131887549;
        public static final int reward_loading = 2131887557;
        public static final int skip_dialog_cancle_btn = 2131887575;
        public static final int skip_dialog_contents = 2131887576;
        public static final int skip_dialog_ok_btn = 2131887577;
        public static final int skip_dialog_title = 2131887578;
        public static final int title_activity_arpm = 2131887631;
        public static final int title_arpm_alert_title = 2131887651;
        public static final int title_arpm_desc1 = 2131887652;
        public static final int title_arpm_desc2 = 2131887653;
        public static final int title_arpm_sub = 2131887654;

        private string() {
        }
    }

    public static final class style {
        public static final int loading_dialog_style = 2131952499;

        private style() {
        }
    }
}
