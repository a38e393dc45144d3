package com.alipay.android.client.pad;

import org.json.JSONObject;

public final class TradeDetail {
    public String act;
    public String actType;
    public String bizType;
    public int buyer;
    public String buyerAddress;
    public int count;
    public String createTime;
    public String goodsName;
    public String goodsTitle;
    public int logisticsId;
    public String logisticsMemo;
    public String logisticsName;
    public String logisticsPhone;
    public int paid;
    public String logisticsFee = "";
    public String logisticsType = "";
    public String sellerName = "";
    public String tradeType = "";
    public String tradeNo = "";
    public String tradeTime = "";
    public String orderNo = "";
    public String peerPayStatus = "";
    public String peerPayStatusMemo = "";
    public String peerPayAccount = "";
    public String peerPayName = "";
    public String tradeStatus = "";
    public String tradeStatusMemo = "";
    public String tradeMoney = "";
    public String partnerName = "";
    public String pointInfo = "";
    public String payMoney = "";
    public String payLink = "";

    /**
     * Sets the fields that have no declared initial value; buyerAddress is not among them.
     */
    public TradeDetail() {
        this.logisticsMemo = "";
        this.logisticsName = "";
        this.act = "";
        this.buyer = 0;
        this.orderNo = "";
        this.goodsName = "";
        this.goodsTitle = "";
        this.actType = "";
        this.count = 0;
        this.createTime = "";
        this.paid = 0;
        this.logisticsPhone = "";
        this.logisticsId = 0;
        this.bizType = "";
    }

    /**
     * org.json's optString returns "" and optInt returns 0 for a missing key, so no field set here
     * becomes null; a value that is not a number also gives 0 from optInt.
     */
    public final void fromJson(JSONObject json) {
        PadRequestManager.getInstance().sessionData.get("userName");
        this.buyer = json.optInt("buyer");
        this.tradeStatus = json.optString("tradeStatus");
        this.tradeStatusMemo = json.optString("tradeStatusMemo");
        this.act = json.optString("act");
        this.tradeTime = json.optString("tradeTime");
        this.goodsName = json.optString("goodsName");
        // Some keys feed two fields each: tradeNO fills tradeNo and orderNo, act fills act and
        // actType, goodsName fills goodsName and goodsTitle, and tradeTime fills tradeTime and
        // createTime, so each pair holds equal values after parsing.
        this.tradeNo = json.optString("tradeNO");
        this.tradeMoney = json.optString("tradeMoney");
        this.bizType = json.optString("bizType");
        this.paid = json.optInt("paid");
        this.actType = json.optString("act");
        this.orderNo = json.optString("tradeNO");
        this.goodsTitle = json.optString("goodsName");
        json.optString("tradeMoney");
        this.createTime = json.optString("tradeTime");
        this.tradeType = json.optString("tradeType");
        this.sellerName = json.optString("sellerName");
        this.logisticsType = json.optString("logisticsType");
        // The key is all lower case, unlike the field name; a response using other casing leaves
        // the field at 0.
        this.logisticsId = json.optInt("logisticsid");
        this.buyerAddress = json.optString("buyerAddress");
        this.logisticsFee = json.optString("logisticsFee");
        this.logisticsName = json.optString("logisticsName");
        this.logisticsPhone = json.optString("logisticsPhone");
        this.logisticsMemo = json.optString("logisticsMemo");
        json.optString("supportedByCoupon");
        json.optString("couponAmount");
        this.partnerName = json.optString("partnerName");
        json.optString("sellerAccount");
        this.payMoney = json.optString("payMoney");
        json.optString("balance");
        this.pointInfo = json.optString("pointInfo");
        json.optString("channelState");
        json.optString("katongList");
        json.optString("peerPayId");
        // Keys absent from the object overwrite earlier values with "" or 0, so a second fromJson
        // call keeps only the second object's data.
        this.peerPayStatus = json.optString("peerPayStatus");
        this.peerPayStatusMemo = json.optString("peerPayStatusMemo");
        this.peerPayAccount = json.optString("peerPayAccount");
        this.peerPayName = json.optString("peerPayName");
    }
}
