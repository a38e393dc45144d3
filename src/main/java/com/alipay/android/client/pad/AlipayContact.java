/*
 * Shows the signed-in user's contacts, grouped in a JSON payload, and returns the one picked to
 * the caller. onCreate first tries a cached copy kept under the app's files directory in a folder
 * named by the session logonId, and requests the list from the server through the shared request
 * manager when that file is missing, empty or not valid JSON. handleResponse takes a server reply
 * message and renders it through the same showContactLists path used for the cache, and that path
 * writes the payload back to the cache file. Tapping a contact puts its account in the result
 * Intent's data and its name in an extra, then finishes with RESULT_OK; tapping a reload row
 * requests the list again.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayContact extends BaseBizAppActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
    PadRequestManager cardHelper = PadRequestManager.getInstance();
    
    {
        new HashMap<String, String>();
    }

    ResponseChecker responseHandler = new ResponseChecker(this);
    
    private TextView titleView = null;
    ProgressDialog loadingDialog = null;
    private ListView contactList;
    /**
     * The launching Intent, reused to carry the chosen contact back through setResult.
     */
    private Intent resultIntent;
    /**
     * Holds the parsed cache file, or null when it could not be read.
     */
    private JSONObject cachedContacts = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_contact);
        resultIntent = getIntent();

        // set title
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.input_contact);
        
        contactList = (ListView)findViewById(R.id.contact_list);
        contactList.setOnItemClickListener(this);
        File contactFile = getContactFile();
        if(contactFile.exists())
        {
            // readCachedContacts returns null for an empty, unreadable or non-JSON file, and in
            // that case the server is asked instead.
            cachedContacts = readCachedContacts(); 
            if (cachedContacts != null)
            {
                // The loading dialog opened here is dismissed again at the end of
                // showContactLists, which also rewrites the cache file with the same JSON.
                showLoading();
                showContactLists(cachedContacts);
            }else
            {
                requestContacts();
            }
        }else
        {
            requestContacts();
        }
        
    }
    
    /**
     * Sends the contact request with this activity's handler as the reply target and shows the
     * loading dialog unless one is already open.
     */
    private void requestContacts()
    {
        cardHelper.requestContactLists(handler);
        showLoading();        
    }
    
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Flat list backing the ListView: contact rows and reload rows in display order, so an adapter
     * position indexes straight into it.
     */
    private ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(parent == contactList)
        {
            // A reload item (the one with addText) follows each non-empty group, so tapping it
            // asks for the list again instead of returning a contact.
            if(position == contactList.getCount() - 1 || contacts.get(position).addText.length() > 0)
            {
                cardHelper.requestContactLists(handler);
                showLoading();
            }else
            {
                ((RelativeLayout) view).findViewById(R.id.payee_contact_item_account);
                // The account string becomes the result Intent's data URI and the name goes into
                // the name extra for the calling activity.
                String account = contacts.get(position).account;
                resultIntent.setData(Uri.parse(account));
                String name = contacts.get(position).name;
                resultIntent.putExtra("name", name);
                this.setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    
    /**
     * Rebuilds contacts from the contactLists array; when that array is absent it only shows the
     * no_contact hint and closes the loading dialog.
     */
    private void showContactLists(JSONObject jsonObject)
    {
        contacts.clear();
        JSONArray contactLists = jsonObject.optJSONArray("contactLists");
        
        String groupCount = jsonObject.optString("groupCount");
        if(contactLists == null){
            showMessage(getResources().getString(R.string.no_contact));
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            return;
        }
        // Counts groups that have a contacts array, including groups whose array is empty; only a
        // count of zero brings up the no_contact hint.
        int effectiveGroupCount = 0;
        
        for(int i = 0 ; i < contactLists.length() ; i ++)
        {
            JSONObject group = contactLists.optJSONObject(i);
            if(group == null)
                continue;
            String groupName = group.optString("groupName");
            JSONArray groupContacts = group.optJSONArray("contacts");          
            if(groupContacts == null)
                continue;
            
            
            // one extra slot per group for the "load new data" item
            for(int j = 0; j < groupContacts.length() + 1; j ++)
            {
                
                // When j equals the group size and the group is non-empty, a reload row is added;
                // for an empty group the extra pass finds no object at index 0 and skips it. For
                // example, groups of 2 and 0 contacts give contact, contact, reload.
                if(j == groupContacts.length()&& (j > 0))
                {
                    ContactItem contactItem = new ContactItem();
                    contactItem.addText = getResources().getString(R.string.pull_new_data);
                    contacts.add(contactItem);
                }
                else
                {
                    JSONObject groupContact = groupContacts.optJSONObject(j);                
                    // Null entries in the array are skipped without leaving a row.
                    if(groupContact == null)
                        continue;
                    ContactItem contactItem = new ContactItem();
                    contactItem.name = groupContact.optString("name");
                    contactItem.account = groupContact.optString("account");
                    
                    contacts.add(contactItem);
                }
            }
            try
            {
                // The cache write sits inside the group loop, so the whole payload is written to
                // the same file once for each group that has a contacts array; the path matches
                // getContactFile, so readCachedContacts finds it later.
                String logonId = cardHelper.sessionData.get("logonId");
                File dir = new File("/data/data/"+this.getPackageName()+"/files/"+logonId+"/contact/");
                // mkdirs creates any missing folders of the path, and the stream below truncates
                // an existing file, so the new payload replaces the old one.
                dir.mkdirs();
                File contactFile = new File("/data/data/"+this.getPackageName()+"/files/"+logonId+"/contact/", "contact");
                contactFile.createNewFile();
                FileOutputStream fout = new FileOutputStream(contactFile);
                String content = jsonObject.toString();
                fout.write(content.getBytes());
                fout.flush();
                fout.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            
            // A new adapter is set after each group, so the list shows every row added so far.
            ContactListAdapter contactAdapter = new ContactListAdapter(this, contacts);
            contactList.setAdapter(contactAdapter);
            effectiveGroupCount ++;
        }
        if(effectiveGroupCount == 0)
        {
            showMessage(getResources().getString(R.string.no_contact));
        }
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    
    /**
     * Builds the cache path from the session logonId; string concatenation turns a null logonId
     * into a folder literally named null.
     */
    private File getContactFile()
    {
        String logonId = cardHelper.sessionData.get("logonId");
        File contactFile = new File("/data/data/"+this.getPackageName()+"/files/"+logonId+"/contact/", "contact");
        return contactFile;
    }

    /**
     * Returns null when the file is missing, has no available bytes, cannot be read or does not
     * parse as a JSON object; errors are only printed.
     */
    private JSONObject readCachedContacts()
    {
        JSONObject contactListJson = null;
        try
        {
            File contactFile = getContactFile();
            if(contactFile.exists()){
                FileInputStream fin = new FileInputStream(contactFile);
                if(fin.available() > 0){
                    String content = StreamUtil.readStream(fin);
                    contactListJson = new JSONObject(content);
                }
                fin.close();
            }
            
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e1) {
			e1.printStackTrace();
		}
        return contactListJson;
    }

    private Handler handler = new ContactHandler(this);
    
    /**
     * Renders the reply only when checkResponse accepts the message, clearing the pending request
     * first; the loading dialog is dismissed either way, so a rejected reply does not leave it
     * open.
     */
    static void handleResponse(AlipayContact contact, Message msg)
    {
        ResponseData response = (ResponseData) msg.obj;
        int status = response.status;
        JSONObject data = response.json;
        String memo = response.memo;
        if (contact.responseHandler.checkResponse(msg))
        {
            contact.cardHelper.clearRequest();
            contact.showContactLists(response.json);
        }
        if (contact.loadingDialog != null)
        {
            contact.loadingDialog.dismiss();
            contact.loadingDialog = null;
        }
    }
    
    /**
     * Opens at most one progress dialog: the null check keeps repeated calls from stacking
     * dialogs, and each place that closes it sets the field back to null.
     */
    private void showLoading()
    {
        if (loadingDialog == null)
        {
            String message = getResources().getString(R.string.pad_loading_contacts);
            DialogInterface.OnCancelListener cancelListener = cardHelper.cancelListener;
            DialogInterface.OnClickListener clickListener = cardHelper.clickListener;
            loadingDialog = cardHelper.showProgressDialog(this, message);
        }
    }
    
    /**
     * Reveals the hint view and puts the message in it; the list itself is left unchanged.
     */
    private void showMessage(String message)
    {
        TextView hintView = (TextView)this.findViewById(R.id.select_contact_hint);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(message);
    }
}
