/*
 * Holds int ids for the app's styles as compile-time constants, one field per style name, so code
 * can refer to a style by its number.
 */
package com.alipay.android.client.pad;

/**
 * Final class of constants only. Java copies each number into the classes that use it, so a
 * changed value takes effect there only after they are recompiled.
 */
public final class R$style {
  /**
   * Fields are in case-sensitive name order with capitalized names first, but the values do not
   * follow that order. This field holds 2131296305, while textStyle, near the end, holds the
   * lowest value, 2131296256. Code has to use the field names and cannot infer a value from a
   * field's position.
   */
  public static final int AlipayAgentPayButtonStyle320x480 = 2131296305;
  public static final int AlipayBGCanvas320x480 = 2131296276;
  public static final int AlipayBlueButton = 2131296315;
  public static final int AlipayButtonStyle320x480NoPadding = 2131296304;
  public static final int AlipayCalAmountText320x480 = 2131296323;
  public static final int AlipayCutoffLineStyle320x480 = 2131296279;
  public static final int AlipayDealQueryContentText320x480 = 2131296290;
  public static final int AlipayDealQueryNameText320x480 = 2131296282;
  public static final int AlipayInfoText320x480 = 2131296307;
  public static final int AlipayInputCanvas320x480 = 2131296277;
  public static final int AlipayInputContentText320x480 = 2131296289;
  public static final int AlipayInputContentTextThin320x480 = 2131296322;
  public static final int AlipayInputEditText320x480 = 2131296298;
  public static final int AlipayInputLongNameText320x480 = 2131296287;
  public static final int AlipayInputNameText320x480 = 2131296280;
  /**
   * A shared prefix does not make values adjacent. AlipayInputNameText320x480 and
   * AlipayInputNameTextLong320x480 hold 2131296280 and 2131296281, but
   * AlipayInputNameTextThin320x480 holds 2131296321.
   */
  public static final int AlipayInputNameTextLong320x480 = 2131296281;
  public static final int AlipayInputNameTextThin320x480 = 2131296321;
  public static final int AlipayInputText = 2131296278;
  public static final int AlipayListInfoCenterText320x480 = 2131296295;
  public static final int AlipayListInfoLineText320x480 = 2131296296;
  public static final int AlipayListInfoMoneyText320x480 = 2131296294;
  public static final int AlipayLoginPasswordInputEditText320x480 = 2131296299;
  public static final int AlipayMainButtonStyle = 2131296324;
  public static final int AlipayMoneyInputEditText320x480 = 2131296301;
  public static final int AlipayMoneyUnit320x480 = 2131296297;
  public static final int AlipayMsgButton320x480 = 2131296310;
  public static final int AlipayMyButtonStyle320x480 = 2131296303;
  public static final int AlipayNormalButtonStyle320x480 = 2131296302;
  public static final int AlipayNormalText320x480 = 2131296291;
  public static final int AlipayPayingPasswordInputEditText320x480 = 2131296300;
  public static final int AlipayPrePaifText320x480 = 2131296320;
  public static final int AlipayRadioButtonStyle320x480 = 2131296306;
  public static final int AlipaySystemMsgDetailButtonStyle320x480 = 2131296319;
  public static final int AlipayTabButtonText320x480 = 2131296292;
  public static final int AlipayTabCenterButton = 2131296313;
  public static final int AlipayTabLeftButton = 2131296311;
  public static final int AlipayTabRightButton = 2131296312;
  public static final int AlipayTextInfo320x480 = 2131296293;
  public static final int AlipayTradingMsgTextBottom320x480 = 2131296309;
  public static final int AlipayTradingMsgTextTop320x480 = 2131296308;
  public static final int AlipayTransparent = 2131296325;
  public static final int AlipayYellowButton = 2131296314;
  public static final int AutoCompleteTextViewStyle = 2131296316;
  /**
   * ContentArea holds the highest value, 2131296334. The 79 fields cover every value from
   * 2131296256 up to it exactly once, with no gaps or repeats.
   */
  public static final int ContentArea = 2131296334;
  public static final int InfoText320x480 = 2131296286;
  public static final int InputLongNameBeforeEditText320x480 = 2131296288;
  public static final int InputLongNameTextBeforeEdit320x480 = 2131296285;
  public static final int InputNameTextBeforeEdit320x480 = 2131296284;
  public static final int MasterButtonStyle = 2131296317;
  public static final int MinorButtonStyle = 2131296318;
  public static final int NormalTextName = 2131296332;
  public static final int NormalTextValue = 2131296333;
  public static final int TextView320x480 = 2131296283;
  /**
   * Lower-case names start here. They sort after all capitalized ones because upper-case letters
   * come first in character order.
   */
  public static final int amountRecordStyle = 2131296265;
  public static final int appIconStyle = 2131296262;
  public static final int appSeparatorStyle = 2131296269;
  public static final int appTextStyle = 2131296267;
  public static final int back_dialog_style = 2131296260;
  public static final int bizAppContentArea = 2131296328;
  public static final int bizAppDialog = 2131296327;
  public static final int buttonStyle = 2131296266;
  public static final int consumeButtonStyle = 2131296264;
  public static final int dialogActivity = 2131296326;
  public static final int emphasizeTipText = 2131296330;
  public static final int hyperlink = 2131296331;
  public static final int nameTextStyle = 2131296257;
  public static final int settingDialogArrow = 2131296271;
  public static final int settingDialogSeparetor = 2131296270;
  public static final int settingText = 2131296272;
  public static final int simpleStyle = 2131296274;
  public static final int simpleTextStyle = 2131296261;
  public static final int systemTitleStyle = 2131296268;
  public static final int textStyle = 2131296256;
  public static final int tipText = 2131296329;
  public static final int tipTextStyle = 2131296273;
  public static final int tipsInfoStyle = 2131296263;
  public static final int tradeItemStyle = 2131296275;
  public static final int userSeperatorStyle = 2131296259;
  public static final int userTelTextStyle = 2131296258;
}
