/*
 * Lists int resource ids for the app's layout files, one public static final field per layout
 * name, so code can pick a layout by a compile-time constant instead of a file name.
 */
package com.alipay.android.client.pad;

/**
 * Final class that holds only constants. Each field is a compile-time constant, so Java copies its
 * number into every class that uses it, and a changed value reaches those classes only when they
 * are recompiled.
 */
public final class R$layout {
  /**
   * Values rise by one per field in listing order, from 2130903040 here to 2130903176 at
   * welcome_use: 137 ids with no gaps or repeats. The names are in sorted order, so the nth field
   * holds 2130903040 plus n minus one. For example, alipay_aainfolist is the sixth field and holds
   * 2130903045.
   */
  public static final int about_dialog = 2130903040;
  public static final int account_autolist = 2130903041;
  public static final int account_info_item = 2130903042;
  public static final int account_info_set = 2130903043;
  public static final int account_info_set_item = 2130903044;
  /**
   * Names from here down to alipay_webview_320_480 share the alipay_ prefix. Many of them carry a
   * _320_480 ending, and that ending is simply part of the field name the code refers to.
   */
  public static final int alipay_aainfolist = 2130903045;
  public static final int alipay_about_320_480 = 2130903046;
  public static final int alipay_account_binding_320_480 = 2130903047;
  public static final int alipay_account_binding_choice_320_480 = 2130903048;
  public static final int alipay_accountcharge_choosetype_320_480 = 2130903049;
  public static final int alipay_accountinfo_320_480 = 2130903050;
  public static final int alipay_accountinput_320_480 = 2130903051;
  public static final int alipay_accountmanage = 2130903052;
  /**
   * The withdraw activity passes a layout of this name to setContentView. It then calls methods
   * straight away on views it looks up by id: the title text, back image, scroll canvas, info
   * texts, help text, bank spinner and submit button. Those views have to exist in this layout, or
   * the lookups return nothing to call on.
   */
  public static final int alipay_accountoutput_320_480 = 2130903053;
  public static final int alipay_accountquery_320_480 = 2130903054;
  public static final int alipay_agent_anylink_320_480 = 2130903055;
  public static final int alipay_agent_detail_320_480 = 2130903056;
  public static final int alipay_agent_pay_320_480 = 2130903057;
  public static final int alipay_agent_someone_320_480 = 2130903058;
  public static final int alipay_barcode_display_320_480 = 2130903059;
  public static final int alipay_barcodepay_guide = 2130903060;
  public static final int alipay_card_320_480 = 2130903061;
  public static final int alipay_card_active_320_480 = 2130903062;
  public static final int alipay_card_apply_320_480 = 2130903063;
  public static final int alipay_card_infoitem_320_480 = 2130903064;
  public static final int alipay_card_main_320_480 = 2130903065;
  public static final int alipay_card_waitsignup_320_480 = 2130903066;
  public static final int alipay_carryinfo_320_480 = 2130903067;
  public static final int alipay_cashcard_add_320_480 = 2130903068;
  public static final int alipay_cashcard_list_item = 2130903069;
  public static final int alipay_cashcard_manage_320_480 = 2130903070;
  public static final int alipay_chargetypeitemview_320_480 = 2130903071;
  public static final int alipay_contact_320_480 = 2130903072;
  public static final int alipay_contactview_320_480 = 2130903073;
  public static final int alipay_creditcard_confirm = 2130903074;
  public static final int alipay_creditcard_list_item = 2130903075;
  public static final int alipay_creditcard_manage = 2130903076;
  public static final int alipay_creditcard_new = 2130903077;
  public static final int alipay_creditcard_remind = 2130903078;
  public static final int alipay_creditcard_repay = 2130903079;
  public static final int alipay_deal_detail_info = 2130903080;
  public static final int alipay_dealinfo_320_480 = 2130903081;
  public static final int alipay_dealquery_320_480 = 2130903082;
  public static final int alipay_detailinfoitem_320_480 = 2130903083;
  public static final int alipay_easyown_input_320_480 = 2130903084;
  public static final int alipay_get_all3 = 2130903085;
  public static final int alipay_get_all_item = 2130903086;
  public static final int alipay_get_money = 2130903087;
  public static final int alipay_getpassword_320_480 = 2130903088;
  public static final int alipay_help_320_480 = 2130903089;
  public static final int alipay_kt_input_320_480 = 2130903090;
  public static final int alipay_list = 2130903091;
  public static final int alipay_login_320_480 = 2130903092;
  public static final int alipay_main_1_title = 2130903093;
  public static final int alipay_main_activity_320_480 = 2130903094;
  public static final int alipay_message_320_480 = 2130903095;
  public static final int alipay_modifypassword = 2130903096;
  public static final int alipay_msgitemview_320_480 = 2130903097;
  public static final int alipay_navigation_tab = 2130903098;
  public static final int alipay_netbank_input_step1_320_480 = 2130903099;
  public static final int alipay_netbank_input_step2_320_480 = 2130903100;
  public static final int alipay_netpo_input_320_480 = 2130903101;
  public static final int alipay_operationinfo_320_480 = 2130903102;
  public static final int alipay_pay_320_480 = 2130903103;
  public static final int alipay_phone_binding_320_480 = 2130903104;
  public static final int alipay_phonebinding_checkcode = 2130903105;
  public static final int alipay_phoneinput_320_480 = 2130903106;
  public static final int alipay_phoneinput_infoview_320_480 = 2130903107;
  public static final int alipay_phoneinput_payingview_320_480 = 2130903108;
  public static final int alipay_phonepay_more = 2130903109;
  public static final int alipay_prepaid_confirmed = 2130903110;
  public static final int alipay_pucinputinfo = 2130903111;
  public static final int alipay_query_table_sublayout_320_480 = 2130903112;
  public static final int alipay_register_320_480 = 2130903113;
  public static final int alipay_safepay_setting = 2130903114;
  public static final int alipay_safesettings_save = 2130903115;
  public static final int alipay_scoreintro_dialog = 2130903116;
  public static final int alipay_scorelist_320_480 = 2130903117;
  public static final int alipay_scorelist_item = 2130903118;
  public static final int alipay_setting_iteminfo = 2130903119;
  public static final int alipay_show_system_msg_detail = 2130903120;
  public static final int alipay_spinner_dropdown_item = 2130903121;
  public static final int alipay_spinner_item = 2130903122;
  public static final int alipay_subtitle_320_480 = 2130903123;
  public static final int alipay_system_message_details_320_480 = 2130903124;
  public static final int alipay_system_messages_320_480 = 2130903125;
  public static final int alipay_systemmessage_item_view_320_480 = 2130903126;
  public static final int alipay_tab = 2130903127;
  public static final int alipay_title_320_480 = 2130903128;
  public static final int alipay_title_main_320_480 = 2130903129;
  public static final int alipay_title_main_activity_320_480 = 2130903130;
  public static final int alipay_trading_remind_item_320_480 = 2130903131;
  public static final int alipay_userinfosupplement_320_480 = 2130903132;
  public static final int alipay_viewmsg_320_480 = 2130903133;
  public static final int alipay_waitconfirm_320_480 = 2130903134;
  public static final int alipay_waitpaying_320_480 = 2130903135;
  public static final int alipay_webview_320_480 = 2130903136;
  /**
   * From here on the names drop the alipay_ prefix, yet the numbering continues unbroken:
   * app_autho follows alipay_webview_320_480 with the next value, 2130903137.
   */
  public static final int app_autho = 2130903137;
  public static final int appinfo_pad = 2130903138;
  public static final int appitem = 2130903139;
  public static final int barcode_capture = 2130903140;
  public static final int barcode_encode = 2130903141;
  public static final int barcode_trade_info = 2130903142;
  public static final int consumeinfo_pad = 2130903143;
  public static final int consumerecord_pad = 2130903144;
  public static final int consumerecorditem_pad = 2130903145;
  public static final int contact_fliter_item = 2130903146;
  public static final int dealinfo_pad = 2130903147;
  public static final int error_dialog = 2130903148;
  public static final int footer = 2130903149;
  public static final int helper_center_dialog = 2130903150;
  public static final int list_footer = 2130903151;
  public static final int login = 2130903152;
  public static final int login_loading = 2130903153;
  public static final int login_tab = 2130903154;
  public static final int main_pad = 2130903155;
  public static final int myalipay_pad = 2130903156;
  public static final int recent_filter_item = 2130903157;
  public static final int recentdealitem_pad = 2130903158;
  public static final int return_back_dialog = 2130903159;
  public static final int select_account_item = 2130903160;
  public static final int settingdialog_pad = 2130903161;
  public static final int settingitem = 2130903162;
  public static final int settinglist = 2130903163;
  public static final int share_item = 2130903164;
  public static final int simple_list_item_single_choice = 2130903165;
  /**
   * The withdraw activity gives spinner_item to its bank ArrayAdapter as the row layout.
   * ArrayAdapter built with only a layout id expects that layout to be a single TextView.
   */
  public static final int spinner_item = 2130903166;
  public static final int ssl_socket = 2130903167;
  public static final int subitem_layout_320_480 = 2130903168;
  public static final int systeminfo_pad = 2130903169;
  public static final int tab_button_layout_320_480 = 2130903170;
  public static final int tipbackground = 2130903171;
  public static final int tipinfo_pad = 2130903172;
  public static final int tradeitem_pad = 2130903173;
  public static final int user_feedback_dialog = 2130903174;
  public static final int webapp_view = 2130903175;
  public static final int welcome_use = 2130903176;
}
