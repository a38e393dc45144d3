/*
 * Click handler with an empty body, so the clicks it receives have no effect.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    @Override
    public final void onClick( final View source )
    {
    }
}
