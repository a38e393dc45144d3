/*
 * Dispatches server replies and control messages for the home screen, switching on msg.what and
 * writing into MyAlipayActivity's package-visible views and fields. Replies carry ResponseData
 * JSON for message lists (1), the all-trades list (4), pending trades (62), message count (7),
 * peer-pay trades (66) and balance (71); their data is read only when resultStatus is 100. Cases
 * 1, 4 and 62 rebuild tradeListLayout and then sync the three tab views' selected state to
 * activity.currentTab. When a list comes back empty and emptyHintShown is false, cases 62 and 1
 * send the next list request instead of showing the empty image.
 */
package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.common.PageTimeTracker;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created once as the activity's uiHandler field and keeps a reference to that activity.
 */
final class MessageHandler extends Handler {
	private MyAlipayActivity activity;

	MessageHandler(MyAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every ResponseData reply passes through tradeHelper.checkResponse first, whatever its what
		// value.
		if (msg.obj instanceof ResponseData) {
			activity.tradeHelper.checkResponse(msg);
		}
        switch (msg.what) {
        case 1:
            JSONObject deviceInfo = ((ResponseData) msg.obj).json;
            if (deviceInfo != null) {
                int resultStatus = deviceInfo.optInt("resultStatus");
                if (resultStatus == 100) {
                    // Existing rows are cleared only on a successful reply.
                    activity.tradeListLayout.removeAllViews();
                    try {
                        String memo = deviceInfo.optString("memo");
                        String resCode = activity.getResources().getString(R.string.message_not_read);
                        // Entries are parsed only when memo equals the message_not_read string;
                        // otherwise the list comes only from reloadMessages below.
                        if (resCode.equals(memo)) {
                            JSONArray arr = deviceInfo.getJSONArray("msgEntityList");
                            try {
                                // Each msgEntityList entry becomes a CountedLabel: msgId in count,
                                // msgTopic in name, msgContent in detail. msgId must hold a
                                // decimal int for parseInt.
                                for (int i = 0; i < arr.length(); i++) {
                                    CountedLabel label = new CountedLabel();
                                    JSONObject first = arr.getJSONObject(i);
                                    int messageId = Integer.parseInt(first.optString("msgId"));
                                    label.count = messageId;
                                    String messageTitle = first.optString("msgTopic");
                                    label.name = messageTitle;
                                    String messageContent = first.optString("msgContent");
                                    label.detail = messageContent;
                                    String messageDate = first.optString("msgDate");
                                    activity.messageList.add(label);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MessageStore.saveMessages(activity.messageList);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
			// Runs for every what-1 message, even when json is null or resultStatus is not 100.
			MessageStore.reloadMessages(activity.messageList);
			// A non-empty list gives one row per label. The message count then shows 0, and the
			// list is cleared so the next what-1 reply starts empty.
			if (activity.messageList.size() > 0) {
				// 1 marks the pending tab, per the selection switch below.
				activity.currentTab = 1;
				for (int i = 0; i < activity.messageList.size(); i++) {
					CountedLabel label = activity.messageList.get(i);
					View itemView = activity.inflater.inflate(
							R.layout.space_home_grid_item, null);
					TextView title = (TextView) itemView
							.findViewById(R.id.message_title);
					title.setText(label.name);
					WebView contentView = (WebView) itemView
							.findViewById(R.id.message_content);
					// Colour 0 is fully transparent, so the row background shows through the
					// WebView.
					contentView.setBackgroundColor(0);
					// detail is rendered as HTML with an empty base URL.
					contentView.loadDataWithBaseURL("", label.detail,
							"text/html", "utf-8", "");
					ImageButton expand = (ImageButton) itemView
							.findViewById(R.id.message_expand);
					// Each row's button gets its own listener carrying the row and its label;
					// HideViewTask later uses the label's count.
					expand.setOnClickListener(new ExpandClickListener(activity,
							itemView, label));
					activity.tradeListLayout.addView(itemView,
							activity.itemLayoutParams);
				}
				activity.msgCountView.setText(MyAlipayActivity.msgCountText(0));
				activity.messageList.clear();
			} else if (activity.emptyHintShown) {
				activity.currentTab = 1;
				ImageView emptyHint = new ImageView(activity);
				emptyHint.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.no_message_icon));
				android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 470;
				params.topMargin = 110;
				activity.tradeListLayout.addView(emptyHint, params);
			} else {
				// Empty on an automatic load: send the all-trades query, the same call
				// refreshTradeList makes for the all tab.
				TradeRecordManager.queryTradeList(activity.uiHandler, "all", 1, null, 5, 4);
			}
			// currentTab 0 selects buyerTab, 1 pendingTab and 2 allTab; any other value leaves the
			// selection unchanged.
			switch (activity.currentTab) {
			case 0:
				activity.buyerTab.setSelected(true);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(false);
				break;
			case 1:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(true);
				activity.allTab.setSelected(false);
				break;
			case 2:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(true);
				break;
			}
			break;
		case 4:
			JSONObject allData = ((ResponseData) msg.obj).json;
			if (allData != null) {
				try {
					int resultStatus = allData.optInt("resultStatus");
					if (resultStatus == 100) {
						activity.tradeListLayout.removeAllViews();
						// currentTab becomes 2 only on a successful reply.
						activity.currentTab = 2;
						int totalCount = allData.getInt("totalCount");
						// At most five rows: totalCount 12 shows 5, and totalCount 3 shows 3.
						int showCount = totalCount < 5 ? totalCount : 5;
						if (showCount == 0) {
							ImageView emptyHint = new ImageView(activity);
							emptyHint.setBackgroundDrawable(activity
									.getResources().getDrawable(
											R.drawable.no_message_icon));
							android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params.leftMargin = 470;
							params.topMargin = 110;
							activity.tradeListLayout.addView(emptyHint, params);
						} else {
							// If tradeTableList is missing or shorter than showCount, a
							// JSONException is thrown; the catch below stops adding rows but keeps
							// those already added.
							JSONArray tradeList = allData
									.getJSONArray("tradeTableList");
							for (int i = 0; i < showCount; i++) {
								JSONObject tradeRecord = tradeList
										.getJSONObject(i);
								View itemView = activity.inflater.inflate(
										R.layout.space_home_grid_item_for_trade,
										null);
								TextView goodsName = (TextView) itemView
										.findViewById(R.id.message_trade_title);
								TextView otherSide = (TextView) itemView
										.findViewById(R.id.message_traders);
								TextView tradeTime = (TextView) itemView
										.findViewById(R.id.message_trade_time);
								TextView status = (TextView) itemView
										.findViewById(R.id.message_trade_status);
								TextView money = (TextView) itemView
										.findViewById(R.id.money_operator);

								goodsName.setText(tradeRecord
										.optString("goodsName"));
								otherSide.setText(tradeRecord
										.optString("sellerName"));
								tradeTime.setText(tradeRecord
										.optString("tradeTime"));
								status.setText(tradeRecord
										.optString("tradeStatusMemo"));
								String moneyString = tradeRecord
										.optString("tradeMoney");
								// moneyValue is tradeMoney without its last character, e.g.
								// "25.00X" gives "25.00".
								String moneyValue = moneyString.substring(0,
										moneyString.length() - 1);
								int buyer = tradeRecord.optInt("buyer");
								// buyer 1 shows a green plus amount and 0 or 2 an orange minus
								// amount; any other value leaves the money view's layout text.
								if (buyer == 1) {
									money.setText(Html.fromHtml("<font color='#55aa00'>+"
											+ moneyValue
											+ "</font>"));
								}
								if (buyer == 0 || buyer == 2) {
									money.setText(Html.fromHtml("<font color='#ff6600'>-"
											+ moneyValue
											+ "</font>"));
								}
								// Trade rows use the container's default params, unlike the
								// message rows.
								activity.tradeListLayout.addView(itemView);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Same selection sync as case 1; after a failed reply currentTab keeps its earlier
			// value.
			switch (activity.currentTab) {
			case 0:
				activity.buyerTab.setSelected(true);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(false);
				break;
			case 1:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(true);
				activity.allTab.setSelected(false);
				break;
			case 2:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(true);
				break;
			}
			break;
		case 7:
			JSONObject statusData = ((ResponseData) msg.obj).json;
			if (statusData != null) {
				try {
					int resultStatus = statusData.optInt("resultStatus");
					if (resultStatus == 100) {
						// A missing msgCount reads as 0 through optInt and is shown as 0.
						activity.msgCountView.setText(MyAlipayActivity.msgCountText(statusData.optInt("msgCount")));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		case 438:
			// A 438 message carries no JSON: it resets TradeRecordManager's busy state, empties
			// the list and records the current time in PageTimeTracker.
			TradeRecordManager.resetBusy();
			activity.tradeListLayout.removeAllViews();
			PageTimeTracker.saveTime(activity, System.currentTimeMillis());
			break;
		case 8:
			// what 8 closes the home activity.
			activity.finish();
			break;
		case 66:
			JSONObject moneyMoveData = ((ResponseData) msg.obj).json;
			if (moneyMoveData != null) {
				int moveStatus = moneyMoveData.optInt("resultStatus");
				if (moveStatus == 100) {
					// A successful reply starts the peer-pay trade flow with the returned tradeNO.
					StreamUtil.startTrade(activity, activity.uiHandler, null, moneyMoveData.optString("tradeNO"), AppConfig.lastError, "", "peer_pay", "peerpay_trade");
				}
			}
			break;
		case 71:
			JSONObject queryBalance = ((ResponseData) msg.obj).json;
			if (queryBalance != null) {
				int balanceStatus = queryBalance.optInt("resultStatus");
				if (balanceStatus == 100) {
					// Rebuilds the coupon row and rewrites the balance, last-change and mobile
					// texts.
					activity.updateBalanceViews(queryBalance);
				}
			}
			break;
		case 62:
			JSONObject confirmedData = ((ResponseData) msg.obj).json;
			if (confirmedData != null) {
				try {
					int resultStatus = confirmedData.optInt("resultStatus");
					if (resultStatus == 100) {
						activity.tradeListLayout.removeAllViews();
						int confirmCount = confirmedData.getInt("totalCount");
						// totalCount fills the pending-count header, e.g. 3 gives 您最近有3笔待处理交易,
						// with the 3 in orange.
						activity.tradeCountView.setText(Html.fromHtml("您最近有<font color='#ff7700'>" + confirmCount
								+ "</font>笔待处理交易,"));
						// With no pending trades and emptyHintShown, show the empty image on the
						// buyer tab (0). Without emptyHintShown, send the same requestAll the
						// pending tab click sends.
						if (confirmCount == 0) {
							if (activity.emptyHintShown) {
								activity.currentTab = 0;
								ImageView emptyHint = new ImageView(activity);
								emptyHint.setBackgroundDrawable(activity
										.getResources().getDrawable(
												R.drawable.no_message_icon));
								android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.leftMargin = 470;
								params.topMargin = 110;
								activity.tradeListLayout.addView(emptyHint, params);
							} else {
								TradeRecordManager.requestAll(activity.uiHandler);
							}
						} else {
							// With pending trades, TradeRecordManager fills the table from this
							// reply and the buyer tab is marked current.
							TradeRecordManager tradeFiller = new TradeRecordManager(activity, activity.uiHandler);
							tradeFiller.fillTradeTable(activity.tradeListLayout, activity.inflater, activity.itemLayoutParams, confirmedData);
							activity.currentTab = 0;
						}
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
			// Selection sync; after a failed reply or a requestAll hand-off, currentTab keeps its
			// earlier value.
			switch (activity.currentTab) {
			case 0:
				activity.buyerTab.setSelected(true);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(false);
				break;
			case 1:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(true);
				activity.allTab.setSelected(false);
				break;
			case 2:
				activity.buyerTab.setSelected(false);
				activity.pendingTab.setSelected(false);
				activity.allTab.setSelected(true);
				break;
			}
			break;
		default:
			break;
		}
	}


}
