/*
 * Pays a utility bill over four round trips, which status keeps in order. onCreate wires the views
 * and asks for the default city's input info; showInputInfo then fills the city, company and
 * charge-way spinners, and those picks decide which inputs are shown. submitOrder asks for the
 * bills, and a tap in the list asks for that bill's details for the confirm view. The confirm
 * view's pay button asks for a trade number, which handleResult passes to the secure-pay app, and
 * the pay result comes back to handleError. products and selectedItem decide which of three views
 * shows, and one progressDialog serves every request.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility bills (water, electric, gas, phone and broadband; the extra public_pay_url names the
 * chargeType). Requests, all answered to PucPayHandler:
 * <ul>
 * <li>getPucInputInfo(chargeType, city) 443: cityList (names), city, serviceInfoUrl and
 * companyList [{name, chargeWays [{key, value}], defaultWay, inputItems and altInputItems
 * [{id, name, note}]}]. An empty city asks for the default city.</li>
 * <li>getChargeBills(chargeType, inputInfo) 444: mode ("0": only the first bill can be paid)
 * and billList [{billId, name, amount, note}]. inputInfo is a JSON text with city, company,
 * chargeWay and the typed values under the input items' ids.</li>
 * <li>confirmBillInfo(billId) 445: the billinfo fields (billNO, sellerName, totalFee,
 * availableBalance, userName, ...).</li>
 * <li>createBillNo(billId) 446: tradeNo, which is paid through the secure-pay app (438).</li>
 * </ul>
 */
public class SubItemPucPayActivity extends BaseBizAppActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    PadRequestManager requestManager = PadRequestManager.getInstance();
    ResponseChecker   resultChecker  = new ResponseChecker(this);
    Handler           handler        = new PucPayHandler(this);
    ProgressDialog    progressDialog = null;

    /**
     * Stays empty when the intent has no public_pay_url extra; it is sent unchanged with the input
     * info and bill requests.
     */
    String            chargeType     = "";

    TextView          titleView      = null;
    View              payContent     = null;
    WebView           webView        = null;
    View              resultLayout   = null;
    /**
     * Replaced by every input info reply.
     */
    String            serviceInfoUrl = null;

    Spinner           productSpinner = null;
    Spinner           optionSpinner  = null;
    Spinner           amountSpinner  = null;
    private View      firstLayout    = null;
    private View      secondLayout   = null;
    private TextView  firstLabel     = null;
    private TextView  secondLabel    = null;
    EditText         firstInput     = null;
    EditText         secondInput    = null;
    CheckBox          agreeCheck     = null;
    Button            submitButton   = null;

    private View      billLayout     = null;
    private ListView  billList       = null;
    private View      confirmLayout  = null;

    /** The city names of the first spinner, and the city picked there. */
    String[]          optionNames    = null;
    String            selectedOption = "";
    /**
     * Position of the reply's city in the first spinner, set when that spinner is first filled.
     */
    int               productIndex   = 0;
    /** Set while the first spinner is filled by the code, so that selection is not a pick. */
    boolean           ignoreSelection = false;

    /** The picked city's companies. */
    CategoryInfo      section        = null;
    /** Company index, or -1. */
    int               selectedGroup  = -1;
    /** Charge way: 1 uses the company's secondaryItems as inputs, any other the primaryItems. */
    int               selectedType   = 0;
    /** The bills of getChargeBills, and the picked bill (-1 none, -4 the pick was cancelled). */
    ProductInfo[]     products       = null;
    int               selectedItem   = -1;
    /**
     * The bill list's mode from the last bills reply.
     */
    String            mode           = "";

    /**
     * -5 idle, -1 input info asked, -2 bills asked, -3 bill asked, -6 bill number asked,
     * -4 pay cancelled (a late createBillNo reply then starts nothing).
     */
    int               status         = -5;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set on the shared manager before any request leaves this screen.
        requestManager.setDeviceInfo(DeviceInfo.getInstance(this));
        setContentView(R.layout.alipay_pucinputinfo);

        String type = getIntent().getStringExtra("public_pay_url");
        if (type != null)
        {
            chargeType = type;
        }

        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText(R.string.PucPayTitle);
        payContent = findViewById(R.id.PucPaymentInfoLayout);
        webView = (WebView) findViewById(R.id.registerWebView);
        webView.setWebViewClient(new PucWebViewClient(this));
        resultLayout = findViewById(R.id.result_layout);

        productSpinner = (Spinner) findViewById(R.id.SelectCity);
        productSpinner.setOnItemSelectedListener(new ProductSpinnerListener(this));
        optionSpinner = (Spinner) findViewById(R.id.SelectPaymentCompany);
        optionSpinner.setOnItemSelectedListener(new OptionSpinnerListener(this));
        amountSpinner = (Spinner) findViewById(R.id.SelectPaymentWay);
        amountSpinner.setOnItemSelectedListener(new AmountSpinnerListener(this));

        firstLayout = findViewById(R.id.PucNameLayout);
        secondLayout = findViewById(R.id.PucNumLayout);
        firstLabel = (TextView) findViewById(R.id.PucNameId);
        secondLabel = (TextView) findViewById(R.id.PucNumId);
        firstInput = (EditText) findViewById(R.id.PucNameEditText);
        secondInput = (EditText) findViewById(R.id.PucNumEditText);

        agreeCheck = (CheckBox) findViewById(R.id.PucCheckBox);
        agreeCheck.setOnCheckedChangeListener(new CheckedChangeListener2(this));
        findViewById(R.id.PucRead).setOnClickListener(new ServiceInfoClickListener(this));
        submitButton = (Button) findViewById(R.id.next);
        submitButton.setOnClickListener(new SubmitClickListener4(this));

        billLayout = findViewById(R.id.PucChargeSelectedLayout);
        billList = (ListView) findViewById(R.id.PucChargeSelectedListView);
        billList.setOnItemClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(new CancelSelectionClickListener(this));

        confirmLayout = findViewById(R.id.PucChargeConfirmLayout);
        findViewById(R.id.Submit).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(new CancelPucPayListener(this));

        // No input info has arrived yet, so these calls see no company: the inputs are hidden,
        // submit is disabled and the form view shows.
        updateDetail(this);
        updateSubmit(this);
        updateLayout(this);
        requestInputInfo("");
    }

    private void showProgress()
    {
        // A request made while another is out reuses the open dialog instead of stacking a second
        // one.
        if (progressDialog == null)
        {
            progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.progress_process));
        }
    }

    private void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void requestInputInfo(String city)
    {
        status = -1;
        requestManager.getPucInputInfo(handler, chargeType, city);
        showProgress();
    }

    /** Back to the idle state once the progress dialog is gone. */
    static void resetState(SubItemPucPayActivity activity)
    {
        // Drops the reference without dismissing the dialog, so it is only right once the dialog
        // is already closed.
        activity.progressDialog = null;
        activity.status = -5;
    }

    /**
     * A bill pick cancelled (-4) goes back to the input form. Any other call asks the input
     * info of the picked city.
     */
    final void refreshOptions()
    {
        // -4 means the bill list was left. No request is needed; clearing products makes
        // updateLayout show the input form again.
        if (selectedItem == -4)
        {
            selectedItem = -1;
            products = null;
            updateLayout(this);
            return;
        }
        // Clearing section makes inputItems return null until the new city's companies arrive.
        section = null;
        requestInputInfo(selectedOption);
    }

    /** A company was picked: its charge ways fill the third spinner. */
    final void updateOptions()
    {
        // With no company the spinner stays empty, and updateAmountView still runs with the
        // current charge way.
        String[] ways = new String[0];
        if ((section != null) && (section.groups != null) && (selectedGroup >= 0)
                && (selectedGroup < section.groups.length))
        {
            OptionGroup group = section.groups[selectedGroup].group;
            if ((group != null) && (group.options != null))
            {
                ways = new String[group.options.length];
                for (int i = 0; i < ways.length; i++)
                {
                    ways[i] = group.options[i].value;
                    // The charge way whose key equals defaultWay becomes the pick. For example,
                    // keys A and B with defaultWay B give selectedType 1, so the company's
                    // altInputItems are shown. With no match the previous value (0 after
                    // showInputInfo) stays; with several matches the last one wins.
                    if (group.options[i].key.equals(group.defaultValue))
                    {
                        selectedType = i;
                    }
                }
            }
        }
        amountSpinner.setAdapter(spinnerAdapter(ways));
        // Handles an empty spinner: with no ways, selectedType 0 is not below length 0, so no
        // selection is made.
        if (selectedType < ways.length)
        {
            amountSpinner.setSelection(selectedType);
        }
        updateAmountView(this, selectedType);
    }

    /** Shows the inputs that charge way position asks for. */
    static void updateAmountView(SubItemPucPayActivity activity, int position)
    {
        // The labels are set first, then the button, then visibility, all from the same
        // selectedType.
        activity.selectedType = position;
        updateDetail(activity);
        updateSubmit(activity);
        updateLayout(activity);
    }

    /** Empties the company and charge way spinners. */
    static void resetOptionViews(SubItemPucPayActivity activity)
    {
        activity.optionSpinner.setAdapter(activity.spinnerAdapter(new String[0]));
        activity.amountSpinner.setAdapter(activity.spinnerAdapter(new String[0]));
    }

    /** Labels and hints of the inputs for the picked company and charge way. */
    static void updateDetail(SubItemPucPayActivity activity)
    {
        // Both inputs are cleared on every change of company or charge way, so typed values never
        // carry over.
        ProductInfo[] items = activity.inputItems();
        activity.firstInput.setText("");
        activity.secondInput.setText("");
        if ((items != null) && (items.length > 0))
        {
            activity.firstLabel.setText(items[0].name);
            activity.firstInput.setHint(items[0].note);
        }
        // With a single item the second label keeps its old text, but updateLayout hides that row.
        if ((items != null) && (items.length > 1))
        {
            activity.secondLabel.setText(items[1].name);
            activity.secondInput.setHint(items[1].note);
        }
    }

    /** The submit button is usable once the terms are agreed to and a company is picked. */
    static void updateSubmit(SubItemPucPayActivity activity)
    {
        // An empty input list still counts as a company here, although submitOrder then sends
        // nothing.
        activity.submitButton.setEnabled(activity.agreeCheck.isChecked() && (activity.inputItems() != null));
    }

    /** Shows the form, the bill list or the confirm view, whichever the state asks for. */
    static void updateLayout(SubItemPucPayActivity activity)
    {
        // Ends the window in which spinner selections are made by the code. showInputInfo sets the
        // flag, and this runs at the end of its updateOptions chain.
        activity.ignoreSelection = false;
        ProductInfo[] items = activity.inputItems();
        activity.firstLayout.setVisibility(((items != null) && (items.length > 0)) ? View.VISIBLE : View.GONE);
        activity.secondLayout.setVisibility(((items != null) && (items.length > 1)) ? View.VISIBLE : View.GONE);
        // Two values choose among three views. A null products shows the form; products with
        // selectedItem below 0 shows the bill list; selectedItem 0 or more shows the confirm view.
        // For example, an empty bills reply gives products of length 0, so the bill list shows
        // empty instead of the form.
        boolean billShown = activity.products != null;
        boolean confirmShown = billShown && (activity.selectedItem >= 0);
        activity.billLayout.setVisibility((billShown && !confirmShown) ? View.VISIBLE : View.GONE);
        activity.confirmLayout.setVisibility(confirmShown ? View.VISIBLE : View.GONE);
        activity.payContent.setVisibility(billShown ? View.GONE : View.VISIBLE);
    }

    /** The input items of the picked company and charge way, or null. */
    private ProductInfo[] inputItems()
    {
        if ((section == null) || (section.groups == null) || (selectedGroup < 0)
                || (selectedGroup >= section.groups.length))
        {
            return null;
        }
        SectionInfo company = section.groups[selectedGroup];
        // Only charge-way position 1 uses altInputItems; positions 0, 2 and higher all use
        // inputItems.
        return (selectedType == 1) ? company.secondaryItems : company.primaryItems;
    }

    private ArrayAdapter<String> spinnerAdapter(String[] names)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** Asks the bills of the typed account, with the inputs of items. */
    static void submitOrder(SubItemPucPayActivity activity, ProductInfo[] items)
    {
        if ((items == null) || (items.length == 0))
        {
            return;
        }
        // Assumes items came from inputItems, so section and selectedGroup are in range.
        SectionInfo company = activity.section.groups[activity.selectedGroup];
        JSONObject inputInfo = new JSONObject();
        try
        {
            // city and company are sent as the displayed names.
            inputInfo.put("city", activity.section.title);
            inputInfo.put("company", company.title);
            if ((company.group != null) && (company.group.options != null)
                    && (activity.selectedType < company.group.options.length))
            {
                inputInfo.put("chargeWay", company.group.options[activity.selectedType].key);
            }
            // Each typed value is keyed by its input item's id. For example, ids X and Y give X
            // mapped to the first text and Y to the second.
            inputInfo.put(items[0].id, activity.firstInput.getText().toString());
            if (items.length > 1)
            {
                inputInfo.put(items[1].id, activity.secondInput.getText().toString());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Only now is the bills request marked as out.
        activity.status = -2;
        activity.requestManager.getChargeBills(activity.handler, activity.chargeType, inputInfo.toString());
        activity.showProgress();
    }

    /** Replies of 443 to 446. */
    static void handleResult(SubItemPucPayActivity activity, Message message)
    {
        ResponseData response = (ResponseData) message.obj;
        boolean paying = false;
        // A failed check or a reply without JSON changes no view; it only clears the dialog and
        // the state below.
        if (activity.resultChecker.checkResponse(message) && (response.json != null))
        {
            JSONObject json = response.json;
            switch (message.what)
            {
                case 443:
                    activity.showInputInfo(json);
                    break;
                case 444:
                    activity.showBills(json);
                    break;
                case 445:
                    activity.showBillInfo(json);
                    break;
                case 446:
                    // A pay cancelled while the bill number was on its way starts nothing.
                    if (activity.status == -6)
                    {
                        paying = true;
                        // The dialog stays up until the secure-pay result (438) comes back.
                        activity.progressDialog = StreamUtil.startTrade(activity, activity.handler, activity.progressDialog,
                                json.optString("tradeNo"), AppConfig.lastError, "", "trade", "PUC_CHARGE");
                    }
                    break;
            }
        }
        // A status of -4 survives every reply, so a cancelled pay stays cancelled until a new
        // request sets status; any other state goes idle.
        if (!paying)
        {
            activity.dismissProgress();
            if (activity.status != -4)
            {
                activity.status = -5;
            }
        }
    }

    /**
     * The secure-pay result (438) or an agent pay result (447): arg1 1 is paid, and the dialog's
     * button closes the screen. Otherwise the confirm view stays for another try.
     */
    static void handleError(SubItemPucPayActivity activity, Message message)
    {
        // Closes the dialog that was kept up through the payment.
        activity.dismissProgress();
        activity.status = -5;
        // A failed or cancelled payment leaves selectedItem and the confirm view as they are, so
        // the pay button can ask for a new trade number.
        if (message.arg1 == 1)
        {
            PadRequestManager.showAlertDialog(activity, R.drawable.infoicon,
                    activity.getString(R.string.PucPayTitle), activity.getString(R.string.PaySuccessful),
                    activity.getString(R.string.Ensure), new FinishClickListener2(activity), null, null);
        }
    }

    private void showInputInfo(JSONObject json)
    {
        JSONArray cities = json.optJSONArray("cityList");
        // Built from the first reply only. Replies for another city keep this list, so the first
        // spinner is never rebuilt.
        if ((optionNames == null) && (cities != null))
        {
            optionNames = new String[cities.length()];
            for (int i = 0; i < optionNames.length; i++)
            {
                optionNames[i] = cities.optString(i);
            }
        }
        // The reply's city, not the one asked for, becomes the pick: an empty request gets the
        // default city here.
        selectedOption = json.optString("city");
        serviceInfoUrl = json.optString("serviceInfoUrl");

        CategoryInfo city = new CategoryInfo((byte) 0);
        city.title = selectedOption;
        JSONArray companies = json.optJSONArray("companyList");
        // A missing or empty companyList leaves groups null, so selectedGroup becomes -1 and
        // inputItems returns null, which hides the inputs and disables submit.
        if ((companies != null) && (companies.length() > 0))
        {
            city.groups = new SectionInfo[companies.length()];
            for (int i = 0; i < companies.length(); i++)
            {
                JSONObject companyJson = companies.optJSONObject(i);
                SectionInfo company = new SectionInfo((byte) 0);
                // A null company entry stays an empty SectionInfo with no inputs and no ways.
                if (companyJson != null)
                {
                    company.title = companyJson.optString("name");
                    company.primaryItems = readItems(companyJson.optJSONArray("inputItems"), "id", "name", "note", null);
                    company.secondaryItems = readItems(companyJson.optJSONArray("altInputItems"), "id", "name", "note", null);
                    company.group = new OptionGroup((byte) 0);
                    company.group.defaultValue = companyJson.optString("defaultWay");
                    JSONArray ways = companyJson.optJSONArray("chargeWays");
                    // A missing chargeWays gives zero options and so an empty third spinner.
                    company.group.options = new OptionInfo[(ways == null) ? 0 : ways.length()];
                    for (int k = 0; k < company.group.options.length; k++)
                    {
                        company.group.options[k] = new OptionInfo((byte) 0);
                        company.group.options[k].key = ways.optJSONObject(k).optString("key");
                        company.group.options[k].value = ways.optJSONObject(k).optString("value");
                    }
                }
                city.groups[i] = company;
            }
        }
        section = city;
        // Each city reply starts at its first company and first charge way.
        selectedGroup = (city.groups == null) ? -1 : 0;
        selectedType = 0;

        // Filled only once. The flag marks the selections that setAdapter and setSelection cause
        // as made by the code, and updateLayout clears it at the end of updateOptions.
        if ((optionNames != null) && (productSpinner.getAdapter() == null))
        {
            ignoreSelection = true;
            productSpinner.setAdapter(spinnerAdapter(optionNames));
            for (int i = 0; i < optionNames.length; i++)
            {
                // If the reply's city is not in the list, no position is set and productIndex
                // keeps its value.
                if (optionNames[i].equals(selectedOption))
                {
                    productIndex = i;
                    productSpinner.setSelection(i);
                }
            }
        }
        String[] names = new String[(city.groups == null) ? 0 : city.groups.length];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = city.groups[i].title;
        }
        optionSpinner.setAdapter(spinnerAdapter(names));
        // Runs updateOptions, then updateAmountView, then updateLayout, so the first company's
        // ways and inputs appear.
        updateOptions();
    }

    private static ProductInfo[] readItems(JSONArray list, String idKey, String nameKey, String noteKey, String priceKey)
    {
        // Returns null, not an empty array, for a missing list, because inputItems and
        // updateSubmit treat null as no company.
        if (list == null)
        {
            return null;
        }
        ProductInfo[] items = new ProductInfo[list.length()];
        for (int i = 0; i < items.length; i++)
        {
            JSONObject item = list.optJSONObject(i);
            items[i] = new ProductInfo((byte) 0);
            // A null entry gives an item with no id, name or note.
            if (item != null)
            {
                items[i].id = item.optString(idKey);
                items[i].name = item.optString(nameKey);
                items[i].note = item.optString(noteKey);
                // Only the bills pass a price key (amount); input items leave price unset.
                if (priceKey != null)
                {
                    items[i].price = item.optString(priceKey);
                }
            }
        }
        return items;
    }

    private void showBills(JSONObject json)
    {
        mode = json.optString("mode");
        products = readItems(json.optJSONArray("billList"), "billId", "name", "note", "amount");
        // A missing billList still moves off the form and shows an empty bill list.
        if (products == null)
        {
            products = new ProductInfo[0];
        }
        // No bill is picked yet, so updateLayout shows the list rather than the confirm view.
        selectedItem = -1;
        billList.setAdapter(new OptionsAdapter(this, (byte) 0));
        updateLayout(this);
    }

    private void showBillInfo(JSONObject json)
    {
        ((TextView) findViewById(R.id.RegionId)).setText(section.title);
        ((TextView) findViewById(R.id.ChargeCompanyId)).setText(json.optString("sellerName"));
        ((TextView) findViewById(R.id.ChargeNameContent)).setText(json.optString("userName"));
        ((TextView) findViewById(R.id.ChargeNumContent)).setText(json.optString("billNO"));
        ((TextView) findViewById(R.id.ArrearsBillId)).setText(json.optString("totalFee"));
        ((TextView) findViewById(R.id.PaymentId)).setText(json.optString("availableBalance"));
        // selectedItem was set by onItemClick before the request, so this call shows the confirm
        // view.
        updateLayout(this);
    }

    /** A bill of the list was picked: its details are asked. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Set before the reply arrives; showBillInfo relies on it to switch to the confirm view.
        selectedItem = position;
        status = -3;
        requestManager.confirmBillInfo(handler, products[position].id);
        showProgress();
    }

    /** The confirm view's pay button asks the bill's trade number. */
    @Override
    public void onClick(View v)
    {
        // Needs a picked bill, and -6 blocks a second trade-number request while one is out.
        if ((selectedItem >= 0) && (status != -6))
        {
            status = -6;
            requestManager.createBillNo(handler, products[selectedItem].id);
            showProgress();
        }
    }

    /** Leaves the confirm view for the bill list. */
    final void cancelPay()
    {
        // products is kept, so updateLayout goes back to the bill list.
        selectedItem = -1;
        dismissProgress();
        updateLayout(this);
    }

    /**
     * Uses the same single progress dialog as the requests.
     */
    final void setLoading(boolean loading)
    {
        if (loading)
        {
            showProgress();
        }
        else
        {
            dismissProgress();
        }
    }

    /** The bill page has finished loading its last page: the form is left for the result. */
    final void showResult()
    {
        // onKeyDown sets the title back when this page is left.
        titleView.setText(R.string.pucpay_order);
        payContent.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back first closes the web or result page and restores the title and the view for the
            // current state. Only from the form, the bill list or the confirm view does it close
            // the screen.
            if ((webView.getVisibility() == View.VISIBLE) || (resultLayout.getVisibility() == View.VISIBLE))
            {
                webView.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                titleView.setText(R.string.PucPayTitle);
                updateLayout(this);
                return true;
            }
            finish();
            return true;
        }
        // Other keys are reported as not handled.
        return false;
    }
}
