/*
 * Maps 53 color names to distinct int IDs that together fill the unbroken range 2131099648 through
 * 2131099700. Fields are listed by name, not by value, so the lowest ID belongs to
 * AppBackgroundColor and the highest to tipcolor.
 */
package com.alipay.android.client.pad;

public final class R$color
{

    /**
     * Each field is a static final int with a constant initializer, so code that reads it has the
     * number compiled in directly; a changed value here only reaches callers that are recompiled.
     */
    public static final int AboutColor = 2131099667;
    public static final int AppBackgroundColor = 2131099648;
    public static final int ButtonColorBlue = 2131099662;
    public static final int ButtonColorYellow = 2131099661;
    public static final int HighlightColor = 2131099669;
    public static final int ListColorBlack = 2131099658;
    public static final int ListColorGray = 2131099659;
    public static final int MsgButtonBlack = 2131099660;
    public static final int MsgTextBule = 2131099665;
    public static final int TabTextColor = 2131099663;
    public static final int TabTextColorSelected = 2131099664;
    public static final int TextColorBlack = 2131099649;
    public static final int TextColorBlue = 2131099651;
    public static final int TextColorGray = 2131099652;
    public static final int TextColorGrayTrading = 2131099654;
    public static final int TextColorGrayTwo = 2131099657;
    /**
     * TextColorGreen is 2131099676, which is 28 above the range start of 2131099648; names
     * starting in upper and lower case share one sequence of values, so case does not split the
     * colors into separate blocks.
     */
    public static final int TextColorGreen = 2131099676;
    public static final int TextColorRed = 2131099653;
    public static final int TextColorTip = 2131099655;
    public static final int TextColorWhite = 2131099650;
    public static final int TextColorYellow = 2131099656;
    public static final int accountInfoSetTextColor = 2131099695;
    public static final int accountSetTextColor = 2131099694;
    public static final int addmoreBgColor = 2131099670;
    public static final int alipay_msg_button_color = 2131099699;
    public static final int bgColor = 2131099666;
    public static final int blackcolor = 2131099698;
    public static final int buyerColor = 2131099674;
    public static final int confirmPay = 2131099672;
    public static final int confirmReceive = 2131099673;
    public static final int contents_text = 2131099689;
    public static final int encode_view = 2131099688;
    public static final int greencolor = 2131099697;
    public static final int listdivierColor = 2131099668;
    public static final int normalTextColor = 2131099693;
    public static final int orangecolor = 2131099696;
    public static final int possible_result_points = 2131099685;
    public static final int result_image_border = 2131099686;
    public static final int result_minor_text = 2131099680;
    public static final int result_points = 2131099687;
    public static final int result_text = 2131099679;
    public static final int result_view = 2131099681;
    public static final int sellerColor = 2131099675;
    public static final int status_text = 2131099677;
    public static final int textHighlightColor = 2131099671;
    public static final int tipTextColor = 2131099692;
    public static final int tipcolor = 2131099700;
    /**
     * No two fields share a value, so an ID read back at runtime identifies exactly one name here;
     * giving a new entry a number already in use would end that one-to-one mapping.
     */
    public static final int transparent = 2131099678;
    public static final int transparent_background = 2131099690;
    public static final int viewfinder_frame = 2131099682;
    public static final int viewfinder_laser = 2131099683;
    public static final int viewfinder_mask = 2131099684;
    public static final int welcomeTextColor = 2131099691;

    /**
     * The constructor sets no state; the class carries only static fields.
     */
    public R$color()
    {
    }
}
