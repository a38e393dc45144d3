/*
 * Maps 406 drawable names to int IDs from 2130837504 to 2130837909, one per field. Names are
 * listed in plain character order, where an underscore or digit sorts before any letter. Each
 * value is exactly one more than the value of the field above it, so a field's value equals
 * 2130837504 plus its zero-based position in the list. The class holds these constants and nothing
 * else.
 */
package com.alipay.android.client.pad;

public final class R$drawable
{

    /**
     * abouticon is first, at position zero, so its value is 2130837504 + 0; as compile-time
     * constants, all of these numbers are copied into any class that uses them, so renumbering
     * here without recompiling dependents leaves those dependents holding the old numbers.
     */
    public static final int abouticon = 2130837504;
    public static final int account_detail_center_clicked = 2130837505;
    public static final int account_detail_center_nomal = 2130837506;
    public static final int account_detail_left_clicked = 2130837507;
    public static final int account_detail_left_nomal = 2130837508;
    public static final int account_detail_right_clicked = 2130837509;
    public static final int account_detail_right_nomal = 2130837510;
    public static final int account_n = 2130837511;
    public static final int account_s = 2130837512;
    /**
     * accountinfobg follows account_s because the underscore in account_s sorts before the letter
     * i; its value 2130837513 is 9 above the start, matching its tenth position.
     */
    public static final int accountinfobg = 2130837513;
    public static final int addcontact = 2130837514;
    public static final int addcontact_selected = 2130837515;
    public static final int address_book = 2130837516;
    public static final int address_book_n = 2130837517;
    public static final int address_book_s = 2130837518;
    public static final int agent_go_right = 2130837519;
    public static final int agent_pay_anyone = 2130837520;
    public static final int agent_pay_pop_bottom = 2130837521;
    public static final int agent_pay_pop_top = 2130837522;
    public static final int agent_pay_someone = 2130837523;
    public static final int agent_prompt_bg = 2130837524;
    public static final int alipay = 2130837525;
    public static final int alipay_account_management = 2130837526;
    public static final int alipay_account_management_bottom_button = 2130837527;
    public static final int alipay_account_management_selected = 2130837528;
    public static final int alipay_button_addcontact = 2130837529;
    public static final int alipay_button_address = 2130837530;
    public static final int alipay_button_cash = 2130837531;
    public static final int alipay_button_delcontact = 2130837532;
    public static final int alipay_button_main = 2130837533;
    public static final int alipay_button_search = 2130837534;
    public static final int alipay_button_sub = 2130837535;
    public static final int alipay_button_taobao = 2130837536;
    public static final int alipay_dropdown_button = 2130837537;
    public static final int alipay_input = 2130837538;
    public static final int alipay_iteminfo_bg = 2130837539;
    public static final int alipay_link_text_colors = 2130837540;
    public static final int alipay_list_iteminfo_bg = 2130837541;
    public static final int alipay_list_textcolor = 2130837542;
    public static final int alipay_list_trading_msg_text_color = 2130837543;
    public static final int alipay_list_trading_textcolor_bottom = 2130837544;
    public static final int alipay_list_trading_textcolor_top = 2130837545;
    public static final int alipay_listicon_expand = 2130837546;
    public static final int alipay_login = 2130837547;
    public static final int alipay_login_bottom_button = 2130837548;
    public static final int alipay_login_selected = 2130837549;
    public static final int alipay_logo = 2130837550;
    public static final int alipay_main_textcolor = 2130837551;
    public static final int alipay_msg_button_backgroud = 2130837552;
    public static final int alipay_navigation_msg_tab_backgroud = 2130837553;
    public static final int alipay_navigation_tab_background = 2130837554;
    public static final int alipay_options = 2130837555;
    public static final int alipay_options_bottom_button = 2130837556;
    public static final int alipay_options_selected = 2130837557;
    public static final int alipay_payment_application = 2130837558;
    public static final int alipay_payment_application_bottom_button = 2130837559;
    public static final int alipay_payment_application_selected = 2130837560;
    public static final int alipay_records_consumption = 2130837561;
    public static final int alipay_records_consumption_bottom_button = 2130837562;
    public static final int alipay_records_consumption_selected = 2130837563;
    public static final int alipay_select_account = 2130837564;
    public static final int alipay_statusbar_info = 2130837565;
    public static final int alipay_system_msg_tip_bg = 2130837566;
    public static final int alipay_tab_center_button_background = 2130837567;
    public static final int alipay_tab_left_button_background = 2130837568;
    public static final int alipay_tab_line = 2130837569;
    public static final int alipay_tab_right_button_background = 2130837570;
    public static final int alipay_tab_textcolor = 2130837571;
    public static final int alipay_tab_verify = 2130837572;
    public static final int alipay_text_color = 2130837573;
    public static final int alipay_trading_remind = 2130837574;
    public static final int alipay_trading_remind_bottom_button = 2130837575;
    public static final int alipay_trading_remind_selected = 2130837576;
    /**
     * analysisicon sits 73 places into the list: 2130837577 − 2130837504 = 73.
     */
    public static final int analysisicon = 2130837577;
    public static final int analysisicon_focus = 2130837578;
    public static final int analysisicon_no_focus = 2130837579;
    public static final int app_bg = 2130837580;
    public static final int app_default = 2130837581;
    public static final int app_left_shadow = 2130837582;
    public static final int app_right_shadow = 2130837583;
    public static final int appicon = 2130837584;
    public static final int appseparator = 2130837585;
    public static final int back = 2130837586;
    public static final int back_dialog_bg = 2130837587;
    public static final int background_bg = 2130837588;
    public static final int backicon_down = 2130837589;
    public static final int backicon_up = 2130837590;
    public static final int bar_code = 2130837591;
    public static final int barcode_pop = 2130837592;
    public static final int barcode_switch_color = 2130837593;
    public static final int barcode_switch_grey = 2130837594;
    public static final int barcodepay = 2130837595;
    public static final int basic = 2130837596;
    public static final int bg = 2130837597;
    public static final int bg_black = 2130837598;
    public static final int bg_org = 2130837599;
    public static final int bottom_button_line = 2130837600;
    public static final int bottom_button_login_normal = 2130837601;
    public static final int bottom_button_login_selected = 2130837602;
    public static final int bottom_button_normal = 2130837603;
    public static final int bottom_button_options_normal = 2130837604;
    public static final int bottom_button_options_selected = 2130837605;
    public static final int bottom_button_selected = 2130837606;
    public static final int bottom_tab_left_focus = 2130837607;
    public static final int bottom_tab_left_no_focus = 2130837608;
    public static final int bottom_tab_right_focus = 2130837609;
    public static final int bottom_tab_right_no_focus = 2130837610;
    public static final int bottomlogo = 2130837611;
    /**
     * Names that share a stem, such as these three dropdown states, are adjacent only because
     * their suffixes sort together; the code links them by nothing except neighbouring values.
     */
    public static final int btn_dropdown_normal = 2130837612;
    public static final int btn_dropdown_pressed = 2130837613;
    public static final int btn_dropdown_selected = 2130837614;
    public static final int bulb = 2130837615;
    public static final int button_list_style = 2130837616;
    public static final int button_main_disabled = 2130837617;
    public static final int button_main_normal = 2130837618;
    public static final int button_main_pressed = 2130837619;
    public static final int button_sub_d = 2130837620;
    public static final int button_sub_n = 2130837621;
    public static final int button_sub_normal = 2130837622;
    public static final int button_sub_s = 2130837623;
    public static final int calendar_focus = 2130837624;
    public static final int calendar_no_focus = 2130837625;
    public static final int calendaricon = 2130837626;
    public static final int card_tong = 2130837627;
    public static final int cash_button_n = 2130837628;
    public static final int cash_button_p = 2130837629;
    public static final int cash_button_s = 2130837630;
    public static final int cb_delete_bg_focused = 2130837631;
    public static final int cb_delete_bg_normal = 2130837632;
    public static final int changeusericon = 2130837633;
    public static final int charge_center = 2130837634;
    public static final int charge_left = 2130837635;
    public static final int charge_right = 2130837636;
    public static final int chopsticks = 2130837637;
    public static final int comb = 2130837638;
    public static final int comboxbutton = 2130837639;
    public static final int comboxdelete = 2130837640;
    public static final int confirmpay_button = 2130837641;
    public static final int confirmpay_clicked = 2130837642;
    public static final int confirmpay_normal = 2130837643;
    public static final int confirmreceive_button = 2130837644;
    public static final int confirmreceive_clicked = 2130837645;
    public static final int confirmreceive_normal = 2130837646;
    public static final int consume_list_bottom_bg = 2130837647;
    public static final int consume_list_top_bg = 2130837648;
    public static final int consumerecord_bg = 2130837649;
    public static final int contact_d = 2130837650;
    public static final int contact_n = 2130837651;
    public static final int contact_pop = 2130837652;
    public static final int contact_s = 2130837653;
    public static final int copy = 2130837654;
    public static final int creditcard = 2130837655;
    public static final int dealitem_bg = 2130837656;
    public static final int dealtip = 2130837657;
    public static final int delcontact = 2130837658;
    public static final int delcontact_selected = 2130837659;
    public static final int delete_account_clicked = 2130837660;
    public static final int delete_account_normal = 2130837661;
    public static final int deletetip = 2130837662;
    public static final int detailshrinked = 2130837663;
    public static final int detailspread = 2130837664;
    public static final int detectupdateicon = 2130837665;
    public static final int dialog_back_bg = 2130837666;
    public static final int dialog_blow_arrow = 2130837667;
    public static final int dialog_bottom_bg = 2130837668;
    public static final int dialogback = 2130837669;
    public static final int dialogsuccess = 2130837670;
    public static final int electricity = 2130837671;
    public static final int electricity_clicked = 2130837672;
    public static final int electricity_normal = 2130837673;
    public static final int erroricon = 2130837674;
    public static final int exiticon = 2130837675;
    public static final int fc3d = 2130837676;
    public static final int feedbackicon = 2130837677;
    public static final int fixed_line = 2130837678;
    public static final int footbtnbg = 2130837679;
    public static final int framelayout_foreground = 2130837680;
    public static final int gas = 2130837681;
    public static final int gas_clicked = 2130837682;
    public static final int gas_normal = 2130837683;
    public static final int getmoney = 2130837684;
    public static final int helpericon = 2130837685;
    public static final int helpicon = 2130837686;
    public static final int homeicon = 2130837687;
    public static final int i_want_to_pay = 2130837688;
    public static final int ic_menu_delete = 2130837689;
    public static final int ic_menu_find_b = 2130837690;
    public static final int ic_menu_refresh = 2130837691;
    public static final int ic_menu_rotate = 2130837692;
    public static final int ic_menu_start_conversation = 2130837693;
    public static final int ico_gth = 2130837694;
    public static final int ico_right = 2130837695;
    public static final int icon_selector = 2130837696;
    public static final int incoming = 2130837697;
    public static final int incoming_clicked = 2130837698;
    public static final int incoming_normal = 2130837699;
    public static final int info_button_down = 2130837700;
    public static final int info_button_normal = 2130837701;
    public static final int infoicon = 2130837702;
    public static final int input_normal = 2130837703;
    public static final int input_normal_unavailable = 2130837704;
    public static final int input_pressed = 2130837705;
    public static final int input_selected = 2130837706;
    public static final int jifenbao_logo = 2130837707;
    public static final int kt_on = 2130837708;
    /**
     * lantern is 2130837709, which is 205 above abouticon, so it is the 206th field.
     */
    public static final int lantern = 2130837709;
    public static final int left_button_focused = 2130837710;
    public static final int left_button_no_focus = 2130837711;
    public static final int leftbutton = 2130837712;
    public static final int line = 2130837713;
    public static final int line2 = 2130837714;
    public static final int line3 = 2130837715;
    /**
     * list_1_52 comes before list_arrow because the digit 1 sorts before any letter, even though
     * both share the list_ prefix.
     */
    public static final int list_1_52 = 2130837716;
    public static final int list_arrow = 2130837717;
    public static final int list_black = 2130837718;
    public static final int list_bottom = 2130837719;
    public static final int list_center_seperator = 2130837720;
    public static final int list_dark = 2130837721;
    public static final int list_dark_bg = 2130837722;
    public static final int list_divider = 2130837723;
    public static final int list_enable = 2130837724;
    public static final int list_focus = 2130837725;
    public static final int list_grary = 2130837726;
    public static final int list_line_07 = 2130837727;
    public static final int list_middle = 2130837728;
    public static final int list_no_focus = 2130837729;
    public static final int list_normal = 2130837730;
    public static final int list_over = 2130837731;
    public static final int list_pressed = 2130837732;
    public static final int list_right_arrow = 2130837733;
    public static final int list_selected = 2130837734;
    public static final int list_top = 2130837735;
    public static final int listicon = 2130837736;
    public static final int listiconselected = 2130837737;
    /**
     * The eight loading_ entries take consecutive values 2130837738 through 2130837745, so
     * loading_n equals 2130837737 + n for n from 1 to 8; for example, loading_5 is 2130837742.
     */
    public static final int loading_1 = 2130837738;
    public static final int loading_2 = 2130837739;
    public static final int loading_3 = 2130837740;
    public static final int loading_4 = 2130837741;
    public static final int loading_5 = 2130837742;
    public static final int loading_6 = 2130837743;
    public static final int loading_7 = 2130837744;
    public static final int loading_8 = 2130837745;
    public static final int loading_logo = 2130837746;
    public static final int login_bg = 2130837747;
    public static final int login_bigbg = 2130837748;
    public static final int login_input_normal = 2130837749;
    public static final int login_input_pressed = 2130837750;
    public static final int login_left_clicked = 2130837751;
    public static final int login_left_normal = 2130837752;
    public static final int login_loading = 2130837753;
    public static final int login_right_clicked = 2130837754;
    public static final int login_right_normal = 2130837755;
    public static final int login_tab_left = 2130837756;
    public static final int login_tab_right = 2130837757;
    public static final int login_tilte_offline = 2130837758;
    public static final int loginicon = 2130837759;
    public static final int lottery = 2130837760;
    public static final int main_bg = 2130837761;
    public static final int main_title_small = 2130837762;
    public static final int menu_trans_bk_09 = 2130837763;
    /**
     * messageicon precedes messageicon1 and messageicon2 because a name that is a prefix of
     * another sorts first, giving values 2130837764, 2130837765 and 2130837766.
     */
    public static final int messageicon = 2130837764;
    public static final int messageicon1 = 2130837765;
    public static final int messageicon2 = 2130837766;
    public static final int middle_button_focused = 2130837767;
    public static final int middle_button_no_focus = 2130837768;
    public static final int middlebutton = 2130837769;
    public static final int msgbg = 2130837770;
    public static final int msghint = 2130837771;
    public static final int myalipay_bg = 2130837772;
    public static final int navigation_bar_bg = 2130837773;
    public static final int net_bank = 2130837774;
    public static final int net_po = 2130837775;
    public static final int no_message_tip = 2130837776;
    public static final int ok = 2130837777;
    public static final int orderdetailicon = 2130837778;
    public static final int outcoming = 2130837779;
    public static final int outcoming_clicked = 2130837780;
    public static final int outcoming_normal = 2130837781;
    public static final int pay_banner = 2130837782;
    public static final int payment_application = 2130837783;
    public static final int payment_application_selected = 2130837784;
    public static final int phone = 2130837785;
    public static final int phone_card = 2130837786;
    public static final int phonecharge = 2130837787;
    public static final int phonecharge_clicked = 2130837788;
    public static final int phonecharge_normal = 2130837789;
    public static final int photo_cancel = 2130837790;
    public static final int prepaid_guide = 2130837791;
    public static final int prepaid_qq_coins = 2130837792;
    public static final int product_bg = 2130837793;
    public static final int product_image = 2130837794;
    public static final int productimage = 2130837795;
    public static final int qlc = 2130837796;
    public static final int qrcode_switch_color = 2130837797;
    public static final int qrcode_switch_grey = 2130837798;
    public static final int recenttrade_bottom = 2130837799;
    public static final int recenttrade_top = 2130837800;
    public static final int records_consumption = 2130837801;
    public static final int records_consumption_selected = 2130837802;
    public static final int regist_bg = 2130837803;
    public static final int regist_clicked = 2130837804;
    public static final int regist_normal = 2130837805;
    public static final int registrationicon = 2130837806;
    public static final int right_button_focused = 2130837807;
    public static final int right_button_no_focus = 2130837808;
    public static final int rightbutton = 2130837809;
    public static final int searchicon = 2130837810;
    public static final int searchicon_bg_focused = 2130837811;
    public static final int searchicon_bg_normal = 2130837812;
    public static final int searchicon_bg_pressed = 2130837813;
    public static final int securityexiticon = 2130837814;
    public static final int setting = 2130837815;
    public static final int setting_arrow = 2130837816;
    public static final int setting_bg = 2130837817;
    public static final int setting_clicked = 2130837818;
    public static final int setting_dialog_arrow = 2130837819;
    public static final int setting_normal = 2130837820;
    public static final int settingdialog_black_bg = 2130837821;
    public static final int settingdialog_white_bg = 2130837822;
    public static final int shadow = 2130837823;
    public static final int sjx_h = 2130837824;
    public static final int sjx_w = 2130837825;
    /**
     * slide_switch_1 and slide_switch_2 are 2130837826 and 2130837827, differing by exactly the
     * one step that separates any two adjacent fields.
     */
    public static final int slide_switch_1 = 2130837826;
    public static final int slide_switch_2 = 2130837827;
    public static final int softshareicon = 2130837828;
    public static final int ssq = 2130837829;
    public static final int status_bar_bg = 2130837830;
    public static final int status_plate_black = 2130837831;
    public static final int sub_title_bar = 2130837832;
    public static final int sub_title_btn_center_normal = 2130837833;
    public static final int sub_title_btn_center_pressed = 2130837834;
    public static final int sub_title_btn_center_selected = 2130837835;
    public static final int sub_title_btn_left_normal = 2130837836;
    public static final int sub_title_btn_left_pressed = 2130837837;
    public static final int sub_title_btn_left_selected = 2130837838;
    public static final int sub_title_btn_right_normal = 2130837839;
    public static final int sub_title_btn_right_pressed = 2130837840;
    public static final int sub_title_btn_right_selected = 2130837841;
    public static final int sub_title_top_bg = 2130837842;
    public static final int sym_action_email = 2130837843;
    /**
     * The unsuffixed system_msg_deleting is 2130837844, and system_msg_deleting_k equals
     * 2130837844 + k for k from 1 to 4.
     */
    public static final int system_msg_deleting = 2130837844;
    public static final int system_msg_deleting_1 = 2130837845;
    public static final int system_msg_deleting_2 = 2130837846;
    public static final int system_msg_deleting_3 = 2130837847;
    public static final int system_msg_deleting_4 = 2130837848;
    public static final int systemtip = 2130837849;
    /**
     * tab_03, tab_05 and tab_07 hold consecutive values 2130837850 to 2130837852 even though their
     * suffixes skip numbers; the numeric suffixes affect only the sort order, not the step between
     * values.
     */
    public static final int tab_03 = 2130837850;
    public static final int tab_05 = 2130837851;
    public static final int tab_07 = 2130837852;
    public static final int tab_bar_bg = 2130837853;
    public static final int tab_bar_btn_normal = 2130837854;
    public static final int tab_bar_btn_pressed = 2130837855;
    public static final int tab_bar_btn_selected = 2130837856;
    public static final int tab_bar_button_selected = 2130837857;
    public static final int tab_bar_msg_btn_normal = 2130837858;
    public static final int tab_bar_msg_btn_pressed = 2130837859;
    public static final int tab_bar_msg_btn_selected = 2130837860;
    public static final int tab_bg = 2130837861;
    public static final int tab_line = 2130837862;
    public static final int tab_line1 = 2130837863;
    public static final int tab_line_normal = 2130837864;
    public static final int tab_line_pressed = 2130837865;
    public static final int tab_line_selected = 2130837866;
    public static final int taobao_button_n = 2130837867;
    public static final int taobao_button_p = 2130837868;
    public static final int taobao_button_s = 2130837869;
    public static final int tip = 2130837870;
    public static final int tip_focus = 2130837871;
    public static final int tip_left_shadow = 2130837872;
    public static final int tip_right_shadow = 2130837873;
    public static final int tipdelete_clicked = 2130837874;
    public static final int tipdelete_normal = 2130837875;
    public static final int tipdialog_bg = 2130837876;
    public static final int tipinfo_bg = 2130837877;
    public static final int tipitem_top_bg = 2130837878;
    public static final int titile_button_clicked = 2130837879;
    public static final int titile_button_normal = 2130837880;
    public static final int title_bar = 2130837881;
    public static final int title_bg = 2130837882;
    public static final int title_button_bg = 2130837883;
    public static final int title_ico = 2130837884;
    public static final int title_logo = 2130837885;
    public static final int title_sub = 2130837886;
    public static final int title_sub_bar = 2130837887;
    public static final int top_bg = 2130837888;
    public static final int top_blue_bg = 2130837889;
    public static final int trade_bg = 2130837890;
    public static final int userinfo_center_seperator = 2130837891;
    public static final int userprofile_bg = 2130837892;
    public static final int wait_to_pay = 2130837893;
    public static final int wait_to_pay_clicked = 2130837894;
    public static final int wait_to_pay_nomral = 2130837895;
    public static final int wait_to_receive = 2130837896;
    public static final int wait_to_receive_clicked = 2130837897;
    public static final int wait_to_receive_normal = 2130837898;
    public static final int water = 2130837899;
    public static final int water_clicked = 2130837900;
    public static final int water_normal = 2130837901;
    public static final int webview_bg = 2130837902;
    public static final int wideline = 2130837903;
    public static final int wideline_clicked = 2130837904;
    public static final int wideline_normal = 2130837905;
    public static final int woodenbottom = 2130837906;
    public static final int woodenbottom_bg = 2130837907;
    public static final int wrongicon = 2130837908;
    /**
     * The last field has the highest value, 2130837909, which is 405 above the first and so
     * confirms 406 entries in total; it is still below the int maximum of 2147483647.
     */
    public static final int ztf_logo = 2130837909;

    /**
     * The constructor sets no state; the class carries only static fields.
     */
    public R$drawable()
    {
    }
}
