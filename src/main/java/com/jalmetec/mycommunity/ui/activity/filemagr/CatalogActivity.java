/*
 * Shows the list of document folders and opens the files screen for the folder the user taps.
 * onCreate builds the list and then starts a FolderModle request, which reports back through
 * showReturn with folder names and a parallel list of ids. The names go to CatalogAdapter and the
 * ids replace the ids field, so row n in the list maps to ids.get(n). The title's function button
 * opens the file-selection screen.
 */
package com.jalmetec.mycommunity.ui.activity.filemagr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.File.IFolderView;
import com.jalmetec.mycommunity.model.FileMagr.FolderModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.CatalogAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CatalogActivity extends BaseActivity implements IFolderView
{
	private ListView listView;
	private LinearLayout waiting;
	private CatalogAdapter catalogAdapter;
	private List<String> list = new ArrayList<String>();
	/**
	 * Raw list kept parallel to the adapter's rows; it is empty until showReturn runs, and the row
	 * click casts each entry to Integer.
	 */
	private List ids = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog);
		setTitle(R.string.document_mgr_title);
		setFuncBtn(true, R.drawable.file_title_funbtn);
		initView();
		Posthttp();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(R.string.document_mgr_title)); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.document_mgr_title));
		MobclickAgent.onPause(this);
	}

	private void initView()
	{
		// An exception while finding views or setting up the adapter is printed, and setup stops
		// at that point.
		try
		{

			listView = (ListView) findViewById(R.id.catalog_listView);
            waiting = (LinearLayout) findViewById(R.id.catalog_contacts_waiting);

			catalogAdapter = new CatalogAdapter(list);
			listView.setAdapter(catalogAdapter);
			Log.i("return", list.toString());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Intent intent = new Intent(CatalogActivity.this, FileActivity.class);
					Log.i("documentTypeId",""+ ids.get(position));

					// The folder id comes from the same position as the tapped row; the name and
					// upload-time extras are passed as empty strings.
					intent.putExtra("documentTypeId", (Integer)ids.get(position));
					intent.putExtra("documentName", "");
					intent.putExtra("uploadTimeBegin", "");
					intent.putExtra("uploadTimeEnd", "");

					startActivity(intent);
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void Posthttp()
	{
		FolderModle modle = new FolderModle(this);
		modle.OpenRequest();

	}

	@Override protected void onFuncBtnClick()
	{
		super.onFuncBtnClick();
		startActivity(new Intent(this, SelFileActivity.class));
	}

	@Override public void showReturn(List<String> file, ArrayList ids)
	{
		Log.i("return", file.toString());
		listView.setVisibility(View.VISIBLE);
		waiting.setVisibility(View.GONE);
		this.ids=ids;
		catalogAdapter.addData(file);
		catalogAdapter.notifyDataSetChanged();

	}
}
