/*
 * Shows a paged list of point records fetched five at a time. populateList appends each page of
 * records, keeps a placeholder row at the end while more remain, and swaps to an empty-state text
 * when nothing was loaded. totalCount, currentPage and loadedCount, shared with loadNextPage,
 * decide whether another page is requested. On the first visit for a logon id a help dialog is
 * shown instead of loading at once.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemScoreListActivity extends Activity {

	/**
	 * Static reference to the latest created instance, passed to the menu handler in place of
	 * this.
	 */
	public static Activity currentActivity = null;
	ProgressDialog progressDialog = null;
	ResponseChecker resultChecker = new ResponseChecker(this);

	/**
	 * Paging state: currentPage -1 means no page has been received; loadedCount counts real
	 * records and leaves out the placeholder row.
	 */
	int totalCount = 0;

	int currentPage = -1;
	int loadedCount = 0;

	private ArrayList<ScoreItem> scoreItems = new ArrayList<ScoreItem>();
	private ListView listView = null;
	private TextView emptyView = null;

	PadRequestManager payService = PadRequestManager.getInstance();

	Handler handler = new ScoreListHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new ScoreItemClickListener(
			this);

	/**
	 * Example with totalCount 12: page 1 adds five records and a placeholder (six rows); page 2
	 * removes it and adds five more with a new placeholder (eleven rows); page 3 adds the last two
	 * and no placeholder.
	 */
	int populateList(JSONObject jsonObj) {
		this.listView.setVisibility(View.VISIBLE);
		// drop the trailing "more" placeholder before appending the next page
		if ((this.currentPage != -1) && (this.loadedCount < this.totalCount)
				&& (this.scoreItems.size() > 0)) {
			int index = -1 + this.scoreItems.size();
			this.scoreItems.remove(index);
		}
		try {
			if (jsonObj != null) {
				JSONArray rounds = jsonObj.getJSONArray("pointList");
				if (rounds != null) {
					// totalCount and page must be numeric strings: a missing key gives "" and
					// Integer.valueOf throws NumberFormatException, which the JSONException catch
					// does not handle.
					this.totalCount = Integer.valueOf(jsonObj
							.optString("totalCount")).intValue();
					this.currentPage = Integer.valueOf(
							jsonObj.optString("page")).intValue();

					for (int i = 0; i < rounds.length(); i++) {
						JSONObject r = rounds.getJSONObject(i);
						ScoreItem item = new ScoreItem();
						item.title = r.optString("transId");
						item.score = r.optString("transMemo");
						item.detail = r.optString("transDate");
						item.subtitle = r.optString("transMoney");

						this.scoreItems.add(item);
						this.loadedCount += 1;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty result resets paging, so the next loadNextPage asks for page 1 again.
		if (this.scoreItems.size() == 0) {
			this.totalCount = 0;
			this.currentPage = -1;
			this.loadedCount = 0;
		}

		// The placeholder is a blank ScoreItem, removed again by the next call before that page's
		// records are added.
		if (this.loadedCount < this.totalCount) {
			ScoreItem dummy = new ScoreItem();
			this.scoreItems.add(dummy);
		}

		if (this.scoreItems.size() == 0) {
			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			ScoreListAdapter arrayAdapter = new ScoreListAdapter(
					SubItemScoreListActivity.this,
					SubItemScoreListActivity.this, this.scoreItems);
			this.listView.setAdapter(arrayAdapter);
			// Scrolls to the last row so the newly appended page is visible.
			this.listView.setSelection(this.scoreItems.size());
			this.listView.setOnItemClickListener(this.itemClickListener);
		}
		return 0;
	}

	/**
	 * The stale currentPage does not matter here: with the list cleared, populateList's removal
	 * guard needs a non-empty list and skips.
	 */
	final void loadFirstPage() {
		String pageSize = Integer.toString(5);

		listView.setVisibility(View.GONE);
		this.loadedCount = 0;
		this.scoreItems.clear();
		this.payService.queryPointLists(this.handler, "1", pageSize);
		showProgress(getResources().getString(R.string.progress_reload));
	}

	static void dismissProgress(SubItemScoreListActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	private void showProgress(String msg) {
		if (this.progressDialog == null)
			this.progressDialog = this.payService.showProgressDialog(this, msg);
	}

	/**
	 * Asks for page 1 when nothing has been received, nothing when every record is loaded, and
	 * otherwise the next page, for example currentPage 2 gives "3".
	 */
	static void loadNextPage(SubItemScoreListActivity activity) {
		String pageSize = Integer.toString(5);
		String page;
		if (activity.currentPage == -1) {
			page = "1";
		} else {
			if (activity.loadedCount >= activity.totalCount) {
				return;
			}
			page = Integer.toString(activity.currentPage + 1);
		}
		activity.payService.queryPointLists(activity.handler, page, pageSize);
		activity.showProgress(activity.getResources().getString(R.string.progress_reload));
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}

		currentActivity = this;

		setContentView(R.layout.sub_score_list);
		this.listView = ((ListView) findViewById(R.id.score_listview));
		this.emptyView = ((TextView) findViewById(R.id.score_empty));

		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getResources().getString(R.string.title_history_point));

		// The flag is stored per logon id, so each account sees the help once.
		String firstScoreKey = "FIRSTSCORE"
				+ payService.sessionData.get("logonId");

		SharedPreferences settings = getSharedPreferences("SETTING_Infos",
				Context.MODE_PRIVATE);

		boolean isFirstScore = settings.getBoolean(firstScoreKey, true);

		// The flag is saved as false before the dialog is shown, so the help does not reappear
		// even if this visit ends early.
		if (isFirstScore) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(firstScoreKey, false);
			editor.commit();
		}

		if (isFirstScore == true) {
			View showhelp = LayoutInflater.from(this).inflate(
					R.layout.alipay_cmp_seller, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(this.getResources().getString(R.string.score_help));
			builder.setView(showhelp);
			builder.setPositiveButton(getResources().getString(R.string.PhoneBindingEnsureButtonName),
					new RefreshDialogClickListener(this));
			// The help dialog cannot be cancelled; only its positive button, with
			// RefreshDialogClickListener, closes it.
			builder.setCancelable(false).show();
		} else {
			loadFirstPage();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (DeviceVersion.is3GDevice())
			inflater.inflate(R.menu.setting_3g, menu);
		else
			inflater.inflate(R.menu.setting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuHandler.handleMenuAction(item.getItemId(), currentActivity,
				this.payService, this.handler);
		return false;
	}


}
