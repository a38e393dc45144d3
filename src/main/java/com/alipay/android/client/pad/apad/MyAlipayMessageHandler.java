/*
 * Dispatches the My Alipay screen's replies by msg.what and drives its loading sequence. The
 * message query, recent trades, pending trades and account data each update the activity's list
 * layout and counters, and each may start the next query. The cases share state on
 * MyAlipayActivity, mainly messageListLayout, messages, offset and systemInfoViewed. Cases 1, 4
 * and 62 end by calling buildDealFlag with whatever offset they left. Any reply whose obj is a
 * ResponseData is first passed to tradeHelper.checkResponse.
 */
package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseData;
import com.alipay.android.client.pad.StreamUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyAlipayMessageHandler extends Handler {
	private MyAlipayActivity activity = null;

	MyAlipayMessageHandler(MyAlipayActivity acty) {
		super();
		this.activity = acty;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj instanceof ResponseData) {
			activity.tradeHelper.checkResponse(msg);
		}
		/* 根据消息类型处理不同逻辑 */
		int msgType = msg.what;
		// Cases 1, 71, 4, 66, 7 and 62 cast obj to ResponseData without a check, so messages with
		// those what values must carry one. A null json skips the case body but not a trailing
		// buildDealFlag.
		switch (msgType) {
		case 1: {
			Object result = ((ResponseData) msg.obj).json;
			if (result != null) { // 查询是否有系统消息
				int resultStatus = ((JSONObject) result)
						.optInt("resultStatus");
				// Only a resultStatus of 100 clears the list. The new list is added and saved only
				// when memo equals the handleSuccess string; otherwise the layout stays empty.
				if (resultStatus == 100) {
					/* 如果已加载消息记录，则清除消息区域的View，重新加载 */
					activity.messageListLayout.removeAllViews();
					try {
						String memo = ((JSONObject) result)
								.optString("memo");
						if (activity.getResources()
								.getString(R.string.handleSuccess).equals(memo)) {
							// 重新加载消息 列表
							JSONArray msgEntityList = ((JSONObject) result)
									.getJSONArray("msgEntityList");
							activity.addMsgList(msgEntityList);
							MessageStore.saveMessages(activity.messages);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The reload runs whether or not the reply was accepted, so the messages kept by
			// MessageStore decide the branch below either way.
			MessageStore.reloadMessages(activity.messages);
			/*
			 * 如果存在消息，则显示消息供用户查看；否则继续获取交易数据
			 */
			if (activity.messages.size() > 0) {
				/* 更新查询次序标志 */
				activity.offset = 1;
				activity.addSystemInfoToLayout();
				activity.systemInfoNoText.setText(MyAlipayActivity
						.formatMessageCount(0));
				activity.messages.clear();

			} else {
				/* 继续加载 最近交易 */
				if (!activity.systemInfoViewed) {
					// With no messages and system info not yet viewed, recent trades are requested
					// and offset is left unchanged. Once it has been viewed, offset becomes 1 and
					// the unhandled-trade list is loaded instead.
					TradeHelper.queryTrades(activity.handler, "all", 1,
							null, 5, 4);
				} else {
					/* 更新查询次序标志 */
					activity.offset = 1;

					/* 初始化待处理交易列表 */
					activity.queryUnhandledTrade();
				}
			}
			activity.buildDealFlag(activity.offset);
			break;
		}
		case 71: {
			Object result = ((ResponseData) msg.obj).json;
			if (result != null) {
				int resultStatus = ((JSONObject) result)
						.optInt("resultStatus");
				if (resultStatus == 100) {
					activity.refreshAccountInfo((JSONObject) result);
				}
			}
			break;
		}
		case 8: {
			activity.finish();
			break;
		}
		case 4: {
			Object result = ((ResponseData) msg.obj).json;
			if (result != null) {
				try {
					int resultStatus = ((JSONObject) result)
							.optInt("resultStatus");
					if (resultStatus == 100) {
						/*
						 * 如果已加载交易记录，则清除消息区域的View,
						 * 重新加载最近交易记录
						 */
						activity.messageListLayout.removeAllViews();
						/* 更新查询次序标志 */
						activity.offset = 2;
						// 每次最多显示5条交易记录
						JSONArray tradeTableList;
						// getInt throws when totalCount is missing, which jumps to the catch and
						// leaves the cleared list empty. The count is capped at five rows, so 8
						// gives 5 and 3 gives 3.
						int totalCount = ((JSONObject) result)
								.getInt("totalCount");
						totalCount = totalCount > 5 ? 5 : totalCount;
						if (totalCount != 0) {
							tradeTableList = ((JSONObject) result)
									.getJSONArray("tradeTableList");
							// If tradeTableList has fewer entries than totalCount, getJSONObject
							// throws partway through, and the rows added so far stay in the
							// layout.
							for (int i = 0; i < totalCount; i++) {
								JSONObject trade = tradeTableList
										.getJSONObject(i);
								View view = activity.inflater.inflate(
										R.layout.recentdealitem_pad, null);
								// 最近交易详细信息
								TextView tv_tradeName = (TextView) view
										.findViewById(R.id.tv_tradeName);
								TextView tv_tradePerson = (TextView) view
										.findViewById(R.id.tv_tradePerson);
								TextView tv_tradeTime = (TextView) view
										.findViewById(R.id.tv_tradeTime);
								TextView tv_tradeStatus = (TextView) view
										.findViewById(R.id.tv_tradeStatus);
								TextView tv_price = (TextView) view
										.findViewById(R.id.tv_price);
								tv_tradeName.setText((trade
										.optString("goodsName")));
								tv_tradePerson.setText((trade
										.optString("sellerName")));
								tv_tradeTime
										.setText((trade
												.optString("tradeTime")));
								tv_tradeStatus.setText((trade
										.optString("tradeStatusMemo")));
								String price = (trade
										.optString("tradeMoney"));
								// Drops the last character of a non-empty amount, so "12.50" is
								// shown as "12.5". An empty amount is kept as is.
								price = price.length() == 0 ? price : price.substring(0, price.length() - 1);
								// A buyer value of 1 shows a green plus amount, and 0 or 2 shows
								// an orange minus amount. Any other value leaves tv_price with its
								// layout text.
								int buyer = trade.optInt("buyer");
								if (buyer == 1) {
									tv_price.setText(Html
											.fromHtml("<font color='#55aa00'>+"
													+ price + "</font>"));
								}
								if (buyer == 0 || buyer == 2) {
									tv_price.setText(Html
											.fromHtml("<font color='#ff6600'>-"
													+ price + "</font>"));
								}
								activity.messageListLayout.addView(view);
							}

						} else {
							/* 初始化待处理交易列表 */
							activity.queryUnhandledTrade();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs even after a JSONException or a rejected reply, with offset still holding its
			// earlier value.
			activity.buildDealFlag(activity.offset);
			break;
		}
		case 66: {

			Object result = ((ResponseData) msg.obj).json;
			if (result != null) {
				int resultStatus = ((JSONObject) result)
						.optInt("resultStatus");
				if (resultStatus == 100) {
					// 创建交易, 启动MSP流程
					String returnTag = "peerpay_trade";
					String tradeType = "peer_pay";
					String returnUrl = "";
					// The key read here is "tradeNO", spelled differently from the "tradeNo" key
					// that TradePayMessageHandler reads.
					String tradeNo = ((JSONObject) result)
							.optString("tradeNO");

					// Starts the trade flow with no extra data, an empty return URL, trade type
					// peer_pay and return tag peerpay_trade, reporting back to activity.handler.
					StreamUtil.startTrade(activity,
							activity.handler, null, tradeNo,
							AppConfig.lastError, returnUrl, tradeType,
							returnTag);
				}
			}
			break;
		}
		case 7: {
			Object result = ((ResponseData) msg.obj).json;
			if (result != null) {
				try {
					int resultStatus = ((JSONObject) result)
							.optInt("resultStatus");
					if (resultStatus == 100) {
						// optInt yields 0 when msgCount is absent, so in that case the text comes
						// from formatMessageCount(0).
						activity.systemInfoNoText.setText((MyAlipayActivity
								.formatMessageCount(((JSONObject) result)
										.optInt("msgCount"))));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 62: {
			Object result = ((ResponseData) msg.obj).json;
			if (result != null) {
				try {
					int resultStatus = ((JSONObject) result)
							.optInt("resultStatus");
					if (resultStatus == 100) {
						/*
						 * 如果已加载交易记录，则清除消息区域的View
						 */
						activity.messageListLayout.removeAllViews();

						int totalCount = ((JSONObject) result)
								.getInt("totalCount");
						// The total is inserted as an orange number inside the fixed pending-trade
						// sentence. A new TradeHelper then rebuilds the list from the same JSON.
						activity.pendingTradeText.setText(Html
								.fromHtml("\u60a8\u6700\u8fd1\u6709<font color='#ff7700'>"
										+ totalCount
										+ "</font>\u7b14\u5f85\u5904\u7406\u4ea4\u6613,"));
						if (totalCount != 0) {
							TradeHelper tradeHelper = new TradeHelper(activity,
									activity.handler);
							tradeHelper.addTradeViews(
									activity.messageListLayout,
									activity.inflater,
									activity.itemLayoutParams,
									((JSONObject) result));
							/* 更新查询次序标志 */
							activity.offset = 0;
						} else {
							/* 刷新当前账户信息 */
							if (!activity.systemInfoViewed) {
								// With no pending trades and system info not yet viewed, an
								// account refresh is requested and offset is kept. Otherwise
								// offset becomes 0 and the unhandled-trade list is loaded.
								TradeHelper.refreshAccount(activity.handler);
							} else {
								/* 更新查询次序标志 */
								activity.offset = 0;

								/* 初始化待处理交易列表 */
								activity.queryUnhandledTrade();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			activity.buildDealFlag(activity.offset);
			break;
		}
		case 438: {
			// 重置批量交易状态
			TradeHelper.resetBatchState();

			// Batch trade state is reset before tradeLogin is called.
			activity.tradeLogin();
			break;
		}
		default:
			break;
		}
	}
}
