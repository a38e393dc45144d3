/*
 * Receives only the contact-list reply, what 330, and passes the whole message to
 * AlipayContact.handleResponse on the handler's thread; every other what is ignored.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the queryContactLists reply (330) to AlipayContact.
 */
final class ContactHandler extends Handler
{
    private AlipayContact contact;

    ContactHandler(AlipayContact contact)
    {
        this.contact = contact;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 330:
                AlipayContact.handleResponse(contact, msg);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
