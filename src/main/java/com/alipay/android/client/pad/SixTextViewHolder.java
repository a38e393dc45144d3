/*
 * Plain holder for six text views of a list row; it does nothing itself and every field starts
 * null.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

/**
 * View holder with six text fields.
 */
final class SixTextViewHolder {
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
    TextView fifthView;
    TextView sixthView;
    
    SixTextViewHolder(){
    	   
    }
}
