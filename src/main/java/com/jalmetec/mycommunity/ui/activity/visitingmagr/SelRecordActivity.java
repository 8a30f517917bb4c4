/*
 * Lets the user pick a record category, then loads matching visit records page by page into a
 * pull-to-refresh list and opens RecordActivity for a tapped row. Tapping or editing the search
 * box shows the three-item condition list; choosing an item clears the shown rows, stores the
 * search text and the item position as type, and asks SelVistordsModle for page 1. Results come
 * back through the ISelVistordsView methods this class implements: RefreshItem appends a batch and
 * advances page, shouRelues shows a message and steps page back. Pulling from the bottom repeats
 * the request with the stored text, type and page.
 */
package com.jalmetec.mycommunity.ui.activity.visitingmagr;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AddVistordsOrders;
import com.jalmetec.mycommunity.iview.vistords.ISelVistordsView;
import com.jalmetec.mycommunity.model.vistords.SelVistordsModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.ConditionAdapter;
import com.jalmetec.mycommunity.ui.adapter.NoticeListAdapter;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询记录
 */
public class SelRecordActivity extends BaseActivity implements View.OnClickListener, ISelVistordsView
{
    private ConditionAdapter conditionAdapter;
    private NoticeListAdapter noticeListAdapter;
    private PullToRefreshListView record_listView;
    private ListView Condition_listView;
    /**
     * Condition labels in list order; the position of the chosen label, 0 to 2, is what gets sent
     * as type.
     */
    private ArrayList<String> strings = new ArrayList<String>();
    /**
     * Holds the same rows as noticeListAdapter in the same order; ItemClickEvent reads the tapped
     * record from here by list position.
     */
    private List<AddVistordsOrders> orderDatas = new ArrayList<AddVistordsOrders>();
    private ProgressDialog progressDialog;
    //数据初始化
    private String text = "";
    /**
     * Until a condition is picked, type stays 100 and text stays empty, so a pull before that
     * sends these values.
     */
    int type = 100;
    /**
     * Next page to ask for on a pull; rows is the page size sent with every request.
     */
    int page = 1;
    int rows = 20;

    private static String TAG = "SelRecordActivity";
    //edit栏图片
    private ImageView ivDeleteText;
    //EditText控件
    private EditText etSearch;
    private List<String> urls;


   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_sel_record);
       ButterKnife.bind(this);
       setTitle(R.string.record_sel_title);
       initView();
       initList();
   }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.record_sel_title)); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.record_sel_title));
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化界面
     */
    private void initView()
    {
        //拿到控件
        record_listView = (PullToRefreshListView) findViewById(R.id.record_listView);
        //设置模式下拉从底部刷新
        record_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        Condition_listView = (ListView) findViewById(R.id.Condition_listView);         //条件选择
        //对图片进行注册监听
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        ivDeleteText.setOnClickListener(this);
        //对EditText注册点击事件
        etSearch = (EditText) findViewById(R.id.etSearch);
        // Both a tap on the box and any text change show the condition list and the clear icon.
        etSearch.setOnClickListener(new View.OnClickListener()              //条件显示
        {
            @Override
            public void onClick(View v)
            {
                Condition_listView.setVisibility(View.VISIBLE);
                ivDeleteText.setVisibility(View.VISIBLE);
            }
        });
        //绑定文本改变事件
        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Condition_listView.setVisibility(View.VISIBLE);
                ivDeleteText.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 初始化listView
     */
    private void initList()
    {
        //添加开启刷新监听
        record_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A pull reuses the last chosen text and type and the current page. Only
                // a new condition, RefreshItem and shouRelues change page.
                SelVistordsModle selVistordsModle = new SelVistordsModle(SelRecordActivity.this);
                selVistordsModle.OpenRequest(text, type, page, rows);

            }
        });
        // The adapter and orderDatas are filled and cleared together so that row positions line
        // up.
        noticeListAdapter = new NoticeListAdapter();
        record_listView.setAdapter(noticeListAdapter);
        //添加item点击监听
        record_listView.setOnItemClickListener(new ItemClickEvent());
       /**
        * 配置记录查询界面
        */
        conditionAdapter = new ConditionAdapter(this);
        strings.add("拜访类");
        strings.add("工程类");
        strings.add("服务类");

        conditionAdapter.addData(strings);
        Condition_listView.setAdapter(conditionAdapter);
        // Picking a condition starts a fresh search through ItemClickEvents.
        Condition_listView.setOnItemClickListener(new ItemClickEvents());

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivDeleteText:
                // setText("") fires afterTextChanged, which makes the condition list visible, so
                // hiding it has to come after this call.
                etSearch.setText("");
                Condition_listView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
      /*
     * 开始加载状态
     * */

    @Override
    public void loadingStatus()
    {
        // Any dialog still open is cancelled first so only one stays open; it cannot be dismissed
        // by the user and is closed by upLoadSuccesStatus or the next loadingStatus.
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
        /*
    *  加载成功状态
    * */
    @Override
    public void upLoadSuccesStatus()
    {
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
        /*
    * 显示返回内容
    * */

    @Override
    public void shouRelues(String returns)
    {
        Toast.makeText(this, returns, Toast.LENGTH_SHORT).show();
        // Lowers page by one; with page at 3, the next pull asks for page 2.
        page--;
        //设置刷新完成
        record_listView.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // 刷新完毕
                record_listView.onRefreshComplete();
            }
        }, 1000);
    }

    /*
    *刷新更新item
    * */

    @Override
    public void RefreshItem(List<AddVistordsOrders> orderDatas)
    {
        // Advances page so a pull asks for the next batch: a condition pick requests page 1, its
        // result sets page to 2, and the first pull then requests page 2.
        page++;
        // orderDatas keeps every batch, as the adapter does, so item clicks index the row shown.
        this.orderDatas.addAll(orderDatas);
        // The adapter gets the same batch as orderDatas; onRefreshComplete then stops the pull
        // indicator.
        noticeListAdapter.addData(orderDatas);
        noticeListAdapter.notifyDataSetChanged();
        record_listView.onRefreshComplete();

    }

/*
*查询条件控制
*
* */

    class ItemClickEvents implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            Log.i(TAG, "请求" + etSearch.getText().toString() + arg2);
            // A new condition clears the shown rows and starts again from page 1.
            noticeListAdapter.delData();
            orderDatas.clear();
            page = 1;
            text = etSearch.getText().toString();
            // The chosen position, 0 for 拜访类, 1 for 工程类, 2 for 服务类, becomes the stored type used
            // by later pulls.
            type = arg2;
            SelVistordsModle selVistordsModle = new SelVistordsModle(SelRecordActivity.this);
            // Page 1 is requested directly; page itself moves to 2 only when RefreshItem delivers
            // items.
            selVistordsModle.OpenRequest(text, type, 1, rows);
            // GONE hides the list without keeping its space; the clear icon stays visible.
            Condition_listView.setVisibility(View.GONE);

        }
    }

    /**
     * listView  item   事件
     */


    class ItemClickEvent implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
           /*
           * 启动显示界面
           *
           * */
            etSearch = (EditText) findViewById(R.id.etSearch);
            Intent intent = new Intent(SelRecordActivity.this, RecordActivity.class);
            // List position p maps to orderDatas index p - 1, so position 1 opens the first
            // record.
            intent.putExtra("name", orderDatas.get(arg2 - 1).getVisitorName());
            // The type is turned into a string so RecordActivity can compare it with "0" and "1".
            intent.putExtra("type", orderDatas.get(arg2 - 1).getVisitorType() + "");
            intent.putExtra("mobile", orderDatas.get(arg2 - 1).getVisitorMobilePhone());
            intent.putExtra("IDCard", orderDatas.get(arg2 - 1).getIdCardNo());
            intent.putExtra("object", orderDatas.get(arg2 - 1).getVisitedObject());
            intent.putExtra("work", orderDatas.get(arg2 - 1).getVisitReason());
            // RecordActivity reads "total" with getIntExtra and a default of 1.
            intent.putExtra("total", orderDatas.get(arg2 - 1).getEntourageNum());
            intent.putExtra("retinue", orderDatas.get(arg2 - 1).getEntourage());
            Log.i(TAG, "~" + orderDatas.get(arg2 - 1).toString() + "YYYYYYYYYYYYYYY");
            if (orderDatas.get(arg2 - 1).getImages().size() >= 1)
            {
                try
                {
                    // The URL object is built only for logging; a malformed string is caught and
                    // printed, and the first image value is still passed on below.
                    URL url = new URL(orderDatas.get(arg2 - 1).getImages().get(0).toString());
                    Log.i(TAG, "~" + url.toString() + "YYYYYYYYYYYYYYY");
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                intent.putExtra("image1", orderDatas.get(arg2 - 1).getImages().get(0));
            } else
            {
                // An empty image1 makes RecordActivity skip the download and leave the image
                // without a click listener.
                intent.putExtra("image1", "");
            }
            startActivity(intent);
        }
    }


}
