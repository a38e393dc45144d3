package com.alipay.android.client.pad;

import android.widget.TextView;

/**
 * View holder with five text fields.
 */
final class FiveTextViewHolder {
    /**
     * Fields are left null by the constructor and must be set before use.
     */
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
    TextView fifthView;
    
    FiveTextViewHolder(){
    	
    }
}
