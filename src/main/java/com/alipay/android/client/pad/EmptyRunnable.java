/*
 * A Runnable whose run does nothing, for places that need a task with no effect.
 */
package com.alipay.android.client.pad;

/* (non-Javadoc)
 * @see java.lang.Runnable#run()
 */
final class EmptyRunnable implements Runnable {
	
	@Override
	public final void run()
    {
    }

}
