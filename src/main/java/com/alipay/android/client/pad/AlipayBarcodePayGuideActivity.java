/*
 * Two-page guide where one flag picks the page. showPage sets both pages' visibility and hides the
 * button that would leave the range, so prev shows only on the second page and next only on the
 * first. Finishing and pressing back both open a new barcode screen and finish this one.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 条码支付指南: 两页 (怎样付款, 在哪里付款), 上一页/下一页翻页, 完成后回到条码页面.
 */
public class AlipayBarcodePayGuideActivity extends Activity implements View.OnClickListener {
	private View payGuide;
	private View whereGuide;
	private View prevButton;
	private View nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_barcodepay_guide);
		payGuide = findViewById(R.id.gifPayGuideLayout);
		whereGuide = findViewById(R.id.gifWhereGuideLayout);
		prevButton = findViewById(R.id.guide_prev);
		nextButton = findViewById(R.id.guide_next);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findViewById(R.id.guide_end).setOnClickListener(this);
		// Always opens on the first page.
		showPage(false);
	}

	private void showPage(boolean where) {
		payGuide.setVisibility(where ? View.GONE : View.VISIBLE);
		whereGuide.setVisibility(where ? View.VISIBLE : View.GONE);
		// INVISIBLE rather than GONE keeps the hidden button's space in the layout.
		prevButton.setVisibility(where ? View.VISIBLE : View.INVISIBLE);
		nextButton.setVisibility(where ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_prev:
			showPage(false);
			break;
		case R.id.guide_next:
			showPage(true);
			break;
		case R.id.guide_end:
			backToBarcode();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToBarcode();
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	// 指南打开时条码页面已关闭, 结束时重新打开它
	private void backToBarcode() {
		startActivity(new Intent(this, AlipayBarcodeDisplay.class));
		finish();
	}
}
