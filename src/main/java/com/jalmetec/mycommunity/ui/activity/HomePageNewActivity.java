/*
 * Home screen of the app. onCreate inflates the layout, binds the views, builds the paged grid of
 * function shortcuts and the task and notice lists, then creates the task, notice and community
 * models with this activity as their callback. Every onResume runs an update check and
 * initRequest, whose results come back through showWorkTaskList, showReturn and
 * refreshCurCommutity. Tasks load in two steps, unaccepted then accepted, and are merged with
 * emergency tasks first. Any tap on the task list opens WorkTaskActivity for a result, and results
 * with request code 1 or 2 reload the tasks. Leaving the app takes two back presses within two
 * seconds.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.entity.DemoDetails;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.NoticeOrders;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.iview.ICurCommunityView;
import com.jalmetec.mycommunity.iview.INoticeView;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskListView;
import com.jalmetec.mycommunity.model.CurCommunityModle;
import com.jalmetec.mycommunity.model.LoginModel;
import com.jalmetec.mycommunity.model.NoticeModle;
import com.jalmetec.mycommunity.model.WorkTask.WorkTaskListModle;
import com.jalmetec.mycommunity.ui.activity.audit.CertificationAuditActivity;
import com.jalmetec.mycommunity.ui.activity.carportmagr.SelForCarActivitye;
import com.jalmetec.mycommunity.ui.activity.dryclean.DryCleanActivity;
import com.jalmetec.mycommunity.ui.activity.equipmagr.EquipemntMrgActivity;
import com.jalmetec.mycommunity.ui.activity.informgr.InformationMgrActivity;
import com.jalmetec.mycommunity.ui.activity.me.MeActivity;
import com.jalmetec.mycommunity.ui.activity.neighbor.NeighborActivity;
import com.jalmetec.mycommunity.ui.activity.noticemagr.NoticeDetailsWebsActivity;
import com.jalmetec.mycommunity.ui.activity.noticemagr.NoticedetailsWebActivity;
import com.jalmetec.mycommunity.ui.activity.onepixel.ForegroundLiveService;
import com.jalmetec.mycommunity.ui.activity.onepixel.LiveService;
import com.jalmetec.mycommunity.ui.activity.phonedoor.PhoneDoorActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.SendAndReceiverActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask.GrabTaskListActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.SendOrdersActivity;
import com.jalmetec.mycommunity.ui.adapter.HomeWorkTaskAdapter;
import com.jalmetec.mycommunity.ui.adapter.NoticeAdapter;
import com.jalmetec.mycommunity.ui.widget.CirclePageIndicator;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面，主界面
 */
public class HomePageNewActivity extends BaseActivity implements
        IWorkTaskListView, AdapterView.OnItemClickListener, INoticeView, ICurCommunityView, View.OnTouchListener, UpdateUtils.OnUpdateListener {

    private static final String TAG = "sjc--------";
    @Bind(R.id.bussiness_pager)
    ViewPager mBussinessPager;
    @Bind(R.id.worktask_list)
    ListView mWorktaskList;
    @Bind(R.id.me_pic)
    ImageView mMePic;

    /**
     * Created in onCreate; it keeps the fetched tasks per state, which showWorkTaskList reads back
     * with getTaskListByState.
     */
    WorkTaskListModle workTaskModle;
    /**
     * Set to true in onCreate and cleared by the first onResume, so the full update check runs
     * once per activity instance.
     */
    boolean isFirst;
    UpdateUtils mUpdateUtils;
    NoticeModle mNoticeModle;
    CurCommunityModle mCurCommunityModle;
    @Bind(R.id.notice_list_view)
    ListView mNoticeListView;
    @Bind(R.id.no_worktask_list)
    TextView mNoWorktaskList;
    @Bind(R.id.address_textView)
    TextView mAddressTextView;

    /**
     * Called from every onResume, so each return to this screen refetches tasks, notices and the
     * current community.
     */
    private void initRequest() {
        MeDao.getMeCurrentCommunity();

        // The address is blanked here and stays empty until refreshCurCommutity writes the current
        // community into it.
        mAddressTextView.setText("");

        // Only the unaccepted state is requested here; showWorkTaskList requests the accepted
        // state once this one arrives.
        requestTaskList(WorkTask.WorkTaskState.UNACCEPT);

        requestNoticeList();

        mCurCommunityModle.requesstCurCommunity();
    }

    /**
     * Request codes checked in onActivityResult. The value 1 is also passed as a literal in
     * doClickAction and by the first shortcut item.
     */
    private final static int WORK_TASK_ACTIVITY_RESULT = 1;
    private final static int GRAB_TASK_ACTIVITY_RESULT = 2;

    /**
     * Does nothing when the model has not been created yet.
     */
    private void requestTaskList(WorkTask.WorkTaskState taskState) {
        if (workTaskModle != null) {
            workTaskModle.requestTaskList_NoPage(taskState);
        }
    }

    private void requestNoticeList() {
        if (mNoticeModle != null) {
            mNoticeModle.OpenRequest();
        }
    }

    /**
     * Failures are ignored: the list keeps its previous contents, and if the unaccepted request
     * fails, no accepted request follows.
     */
    @Override
    public void showFailResult(WorkTask.WorkTaskState taskState, String msg) {
    }

    /**
     * Two-step callback. The unaccepted result only triggers the accepted request; the accepted
     * result builds the merged list from both stored states.
     */
    @Override
    public void showWorkTaskList(WorkTask.WorkTaskState taskState, boolean ungraw) {

        if (taskState == WorkTask.WorkTaskState.UNACCEPT) {
            requestTaskList(WorkTask.WorkTaskState.WAS_ACCEPT);
        } else {

            // sortedList collects normal tasks and sortedList1 collects emergency tasks. Example:
            // unaccepted [A normal, B emergency] and accepted [C emergency, D normal] give [B, C,
            // A, D].
            ArrayList<WorkTask> sortedList = new ArrayList<WorkTask>();
            ArrayList<WorkTask> sortedList1 = new ArrayList<WorkTask>();
            ArrayList<WorkTask> workingL = workTaskModle.getTaskListByState(WorkTask.WorkTaskState.UNACCEPT);
            ArrayList<WorkTask> workingL1 = workTaskModle.getTaskListByState(WorkTask.WorkTaskState.WAS_ACCEPT);

            for (int i = 0; i < workingL.size(); i++) {
                if (workingL.get(i).getLevel() == WorkTask.WorkTaskLevel.EMERGENCY) {
                    sortedList1.add(workingL.get(i));
                } else {
                    sortedList.add(workingL.get(i));
                }
            }
            for (int i = 0; i < workingL1.size(); i++) {
                if (workingL1.get(i).getLevel() == WorkTask.WorkTaskLevel.EMERGENCY) {
                    sortedList1.add(workingL1.get(i));
                } else {
                    sortedList.add(workingL1.get(i));
                }
            }

            // Putting the emergency group at the front keeps the original order inside each group.
            sortedList.addAll(0, sortedList1);
            workTaskAdapter.setTaskDatas(sortedList);
            setWorkTaskBar();
        }
    }

    /**
     * Grab-task callback: only the accepted state replaces the adapter's grab data, while every
     * state refreshes the badge and visibility.
     */
    @Override
    public void showWorkTaskList(GrabTask.WorkTaskState taskState) {
        if (taskState == GrabTask.WorkTaskState.WAS_ACCEPT) {
            workTaskAdapter.setGrab2TaskDatas(workTaskModle.getTaskListByState(GrabTask.WorkTaskState.WAS_ACCEPT));
        }
        setWorkTaskBar();
    }

    Handler mHandler = new Handler();
    /**
     * Scrolls the task list by one full list height plus one divider over 1000 ms, then reposts
     * itself, so it advances every 3000 ms until its callbacks are removed.
     */
    final Runnable runnable = new Runnable() {

        @Override
        public void run() {

            mWorktaskList.smoothScrollBy(mWorktaskList.getHeight() + mWorktaskList.getDividerHeight(), 1000); //指定滚动列表的高度
            mHandler.postDelayed(this, 3000);
        }
    };

    private void setWorkTaskBar() {

        // The badge shows getRealCount, while the visibility choice below uses getCount.
        mWorktaskNum.setText("" + workTaskAdapter.getRealCount());
        if (workTaskAdapter.getCount() == 0) {

            mNoWorktaskList.setVisibility(View.VISIBLE);
            mWorktaskList.setVisibility(View.GONE);
        } else {
            mNoWorktaskList.setVisibility(View.GONE);
            mWorktaskList.setVisibility(View.VISIBLE);

            // Auto-scroll starts only with more than three items. Pending callbacks are removed
            // first, so repeated refreshes never run several scroll loops at once.
            if (workTaskAdapter.getCount() > 3) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 3000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the work task screen (code 1) or the grab task list (code 2) restarts the
        // two-step task reload.
        if (requestCode == WORK_TASK_ACTIVITY_RESULT || requestCode == GRAB_TASK_ACTIVITY_RESULT) {
            requestTaskList(WorkTask.WorkTaskState.UNACCEPT);
        }
    }

    @Bind(R.id.bussiness_indicator)
    CirclePageIndicator mBussinessIndicator;
    @Bind(R.id.worktask_num)
    TextView mWorktaskNum;

    /**
     * Static, so it is shared by every instance. It is true during the 2000 ms window after a
     * first back press.
     */
    private static boolean isExit = false;

    /**
     * The delayed message from onKeyDown lands here and closes the exit window.
     */
    Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The back key is never passed to super, so the default back behaviour does not run. The first
     * press shows a toast and arms a 2000 ms reset, and a second press inside that window calls
     * MyApp's exit. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                mExitHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                MyApp.getInstance().exit();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A full update check runs on the first resume; every later resume calls updateXml
        // instead.
        if (isFirst){
            /**
             * 首次进入时检查更新
             */
            mUpdateUtils.update(this);
            isFirst = false;
        }else {
            mUpdateUtils.updateXml(this);
        }
        initRequest();
        // Scrolls the task list back to its top each time the screen returns.
        mWorktaskList.smoothScrollToPosition(0);
        // Logs into the Hyphenate chat client with the stored user id only when the client has no
        // earlier login.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            LoginModel.loginHuanXin(SharePreferenceUtils.getAccessUserID());
        }

        /**友盟统计*/
        MobclickAgent.onPageStart("主页");
        // Umeng page tracking for the home page; it is paired with onPageEnd and onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计*/
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_new);
        // Binding has to come before initView, because initView configures the bound pager,
        // indicator and lists.
        ButterKnife.bind(this);
        initView();
        
        // The models are created after the views are set up. initRequest only runs from onResume,
        // which comes after onCreate, so the models exist by then.
        workTaskModle = new WorkTaskListModle(this);

        mNoticeModle = new NoticeModle(this);

        mCurCommunityModle = new CurCommunityModle(this);

        mUpdateUtils = new UpdateUtils(this,true);
        isFirst = true;
        // Starts LiveService through its helper and starts ForegroundLiveService directly.
        LiveService.toLiveService(this);
        Intent forliveService = new Intent(this, ForegroundLiveService.class);
        startService(forliveService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll runnable so it does not keep posting itself after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Wired to the me_information view by the binder, which wraps it in a debouncing listener.
     */
    @OnClick(R.id.me_information)
    public void onClick() {
        Intent intent = new Intent(this, MeActivity.class);
        startActivity(intent);
    }

    private void initView() {
        showTitleBar(false);
        showBack(false);
        initViewPager();
        initWorkList();
    }

    /**
     * Both adapters are created during field initialisation, before onCreate, so initWorkList can
     * attach them right away.
     */
    HomeWorkTaskAdapter workTaskAdapter = new HomeWorkTaskAdapter();
    NoticeAdapter mNoticeAdapter = new NoticeAdapter(this);

    private void initWorkList() {

        mWorktaskList.setAdapter(workTaskAdapter);
        workTaskAdapter.clear();

        // onTouch always returns true, so the list consumes every touch and cannot be scrolled by
        // hand. Any near-still tap opens WorkTaskActivity, whatever item is under the finger.
        mWorktaskList.setOnTouchListener(this);

        mWorktaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Jumps back to position 0 when the first visible item reaches half of getCount.
                // Example: with 10 items, the list resets once item 5 is first visible. With 0 or
                // 1 items, half is 0, so any scroll event at the top calls setSelection(0).
                if (firstVisibleItem == workTaskAdapter.getCount() / 2) {
                    mWorktaskList.setSelection(0);
                }
            }
        });

        // Sets the badge and the empty or list visibility for the freshly cleared adapter, before
        // any request has answered.
        setWorkTaskBar();
        mNoticeAdapter.delData();
        mNoticeListView.setAdapter(mNoticeAdapter);
        mNoticeListView.setOnItemClickListener(this);
    }

    /**
     * Finger position at ACTION_DOWN, compared with the lift position to tell a tap from a drag.
     */
    private int downX = 0;
    private int downY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int eventCode = event.getAction();
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:

                int upX = (int) event.getX();
                int upY = (int) event.getY();

                /**
                 * 手指按下到抬起几乎没有移动时视为点击
                 */
                if ((Math.abs(upX - downX) < 10)
                        && (Math.abs(upY - downY) < 10)) {
                    doClickAction();
                }
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Type 0 notices open the detail screen with the notice fields as extras, and type 1
        // notices open a web screen with the url. Any other type does nothing.
        NoticeOrders order = (NoticeOrders) mNoticeAdapter.getItem(position);
        if(order.getType() == 0){
            Intent intent = new Intent(this, NoticeDetailsWebsActivity.class);
            intent.putExtra("title",order.getTitle());
            intent.putExtra("noticeContent",order.getNoticeContent());
            intent.putExtra("createTime",order.getCreateTime());
            intent.putExtra("createName",order.getCreateName());
            intent.putExtra("id",order.getId());
            startActivity(intent);
        }else if (order.getType() == 1) {
            Intent intent = new Intent(this, NoticedetailsWebActivity.class);
            intent.putExtra("url",order.getUrl());
            intent.putExtra("id",order.getId());
            startActivity(intent);
        }
    }

    private void doClickAction() {

        // Request code 1 matches WORK_TASK_ACTIVITY_RESULT, so coming back reloads the tasks.
        startActivityForResult(new Intent(this, WorkTaskActivity.class), 1);
    }

    /**
     * Each pager page holds 8 shortcuts in two rows of 4.
     */
    private static final int NUM_ONE_PAGE = 8;      //一页放几个

    private void initViewPager() {

        final List<View> lv = new ArrayList<View>();

        // Rounds the page count up. Example: 11 items give 11 / 8 = 1 with remainder 3, so 2
        // pages. The indicator is hidden only when there is exactly one page.
        int pageNum = bussinessItems.length / NUM_ONE_PAGE;

        if (bussinessItems.length % NUM_ONE_PAGE != 0) {
            pageNum++;
        }
        if (pageNum == 1) {
            mBussinessIndicator.setVisibility(View.INVISIBLE);
        }

        for (int page = 0; page < pageNum; page++) {

            TableLayout tablePage = (TableLayout) getLayoutInflater()
                    .inflate(R.layout.home_bussiness_page, null);
            TableRow firstTabRow = new TableRow(this);
            TableRow secondTabRow = new TableRow(this);

            // Every page gets 8 cells. Cells past the end of bussinessItems are made invisible so
            // the last page keeps equal column widths. Example: page 1 covers indices 8 to 15,
            // where 8 to 10 are filled and 11 to 15 are hidden.
            for (int index = page * NUM_ONE_PAGE; index < page * NUM_ONE_PAGE
                    + NUM_ONE_PAGE; index++) {
                final int itemIndex = index;
                LinearLayout itemView = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.home_bussiness_item, null);

                //每排4个，每屏前4个放第一排，后4个放第二排

                if (index - page * NUM_ONE_PAGE < NUM_ONE_PAGE / 2) {
                    firstTabRow.addView(itemView);
                } else if (index - page * NUM_ONE_PAGE < NUM_ONE_PAGE) {
                    secondTabRow.addView(itemView);
                }

                // The item is inflated with no parent, so it gets TableRow.LayoutParams only from
                // the addView above. This has to come after addView. Width 0 with weight 1 splits
                // each row into four equal cells.
                TableRow.LayoutParams lp = (TableRow.LayoutParams) itemView
                        .getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.width = 0;
                lp.weight = 1;
                lp.gravity = Gravity.CENTER;

                itemView.setLayoutParams(lp);

                // 为按钮设置点击监听事件
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in this order: no target class shows a coming-soon toast, a
                        // zero permission shows the no-permission toast, and item 0 routes by two
                        // permissions. Any other item starts for result when its request code is
                        // nonzero. Item permissions were read when bussinessItems was initialised,
                        // but item 0's two checks are read again at click time.
                        if (bussinessItems[itemIndex].activityClass != null) {

                            if (bussinessItems[itemIndex].permission != 0) {
                                Intent intent = new Intent(HomePageNewActivity.this, bussinessItems[itemIndex].activityClass);
                                //选择服务工单进入
                                if (itemIndex == 0) {
                                    //判断权限的服务（接单与派单）
                                    if ((PermissionsUtils.isPermit("permission_appointTaskManage") != 0) && (PermissionsUtils.isPermit("permission_catchTaskManage") != 0)) {
                                        Intent intent1 = new Intent(HomePageNewActivity.this, SendAndReceiverActivity.class);
                                        startActivityForResult(intent1, bussinessItems[itemIndex].activityRequestCode);
                                    }else if(PermissionsUtils.isPermit("permission_appointTaskManage") != 0){
                                        //判断有派单权限
                                        Intent intent1 = new Intent(HomePageNewActivity.this, SendOrdersActivity.class);
                                        startActivityForResult(intent1, bussinessItems[itemIndex].activityRequestCode);
                                    }else if(PermissionsUtils.isPermit("permission_catchTaskManage") != 0){
                                        //判断有接单权限
                                        Intent intent1 = new Intent(HomePageNewActivity.this, WorkTaskActivity.class);
                                        startActivityForResult(intent1, bussinessItems[itemIndex].activityRequestCode);
                                    }else {
                                        Toast.makeText(HomePageNewActivity.this,"无使用权限！",Toast.LENGTH_SHORT).show();
                                    }
                                } else if (bussinessItems[itemIndex].activityRequestCode != 0) {
                                    startActivityForResult(intent, bussinessItems[itemIndex].activityRequestCode);
                                } else
                                    startActivity(intent);
                            }else {
                                Toast.makeText(HomePageNewActivity.this,"无使用权限！",Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(HomePageNewActivity.this, "敬请期待！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                // Only real items get an icon, a title and a click listener; the listener is set
                // on both the icon and the text.
                if (index < bussinessItems.length) {

                    ImageView iconView = (ImageView) itemView.findViewById(R.id.item_icon);
                    iconView.setImageResource(bussinessItems[index].iconResID);
                    TextView iconText = (TextView) itemView.findViewById(R.id.item_text);
                    iconText.setText(bussinessItems[index].titleId);

                    // 设置按钮处理事件
                    iconView.setOnClickListener(clickListener);
                    iconText.setOnClickListener(clickListener);

                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }

            tablePage.addView(firstTabRow);
            tablePage.addView(secondTabRow);

            // Read after the rows are added, so the params are TableLayout's. The same weight-1
            // params object goes to both rows, so they share the page height equally.
            TableLayout.LayoutParams tlp = (TableLayout.LayoutParams) firstTabRow
                    .getLayoutParams();
            tlp.weight = 1;

            firstTabRow.setLayoutParams(tlp);
            secondTabRow.setLayoutParams(tlp);

            lv.add(tablePage);
        }


        // Pages are all built in advance in lv. instantiateItem adds the stored page and returns
        // it as its key, isViewFromObject compares by identity, and destroyItem removes the page
        // at that position.
        mBussinessPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == (arg1);
            }

            @Override
            public int getCount() {
                return lv.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                ((ViewPager) container).removeView(lv.get(position));

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(lv.get(position));
                return lv.get(position);
            }
        });

        // Attached after the adapter is set, so the indicator can read the page count.
        mBussinessIndicator.setViewPager(mBussinessPager);
    }

    /* bussiness图片资源配置 */
    private DemoDetails[] bussinessItems = new DemoDetails[]{
            new DemoDetails(R.string.service_work_title, R.mipmap.ic_fwpg,
                    SendAndReceiverActivity.class, PermissionsUtils.isPermit("permission_servManage"),1),
            new DemoDetails(R.string.phonedoor, R.mipmap.ic_sjkm, PhoneDoorActivity.class,PermissionsUtils.isPermit("permission_doorManage")),
            new DemoDetails(R.string.infor_record_title, R.mipmap.ic_xxdj, InforRecordActivity.class,1),
            new DemoDetails(R.string.infor_mgr_title, R.mipmap.ic_xxwh, InformationMgrActivity.class,PermissionsUtils.isPermit("permission_inforManage")),
            new DemoDetails(R.string.carport_title, R.mipmap.ic_cczr, SelForCarActivitye.class,PermissionsUtils.isPermit("permission_carManage")),
            new DemoDetails(R.string.work_together_title, R.mipmap.ic_xtbg, OfficeHelpActivity.class,1),
            new DemoDetails(R.string.equipment_mgr_tilte, R.mipmap.ic_sbgl, EquipemntMrgActivity.class,PermissionsUtils.isPermit("permission_devManage")),
            new DemoDetails(R.string.equipment_check_tilte, R.mipmap.ic_rzsh, CertificationAuditActivity.class,PermissionsUtils.isPermit("permission_auditManage")),
            new DemoDetails(R.string.grab_task_title, R.mipmap.ic_qd, GrabTaskListActivity.class, PermissionsUtils.isPermit("permission_catchTaskManage"), GRAB_TASK_ACTIVITY_RESULT),
            new DemoDetails(R.string.dry_clean_title, R.mipmap.ic_gx, DryCleanActivity.class, 1),
            new DemoDetails(R.string.neighbor_title, R.mipmap.ic_ljq, NeighborActivity.class, 1),};

    @Override
    public void loadingStatus() {

    }

    @Override
    public void upLoadSuccesStatus() {

    }

    @Override
    public void showReturn(List<NoticeOrders> orderDatas) {
        // Passes the received notices to addData; this class clears the notice adapter only once,
        // in initWorkList.
        mNoticeAdapter.addData(orderDatas);
    }

    /**
     * 刷新小区地址
     */
    @Override
    public void refreshCurCommutity() {
        // Reads the current community from MeDao when the community model reports back.
        String curAddress = MeDao.getMeCurrentCommunity();
        mAddressTextView.setText(curAddress);
    }

    @Override
    public void onShowVerName(String verName) {
        // The version name itself is not used; only the me picture changes. onNoVerName leaves the
        // picture as it is.
        mMePic.setImageResource(R.drawable.me_background_red);
    }

    @Override
    public void onNoVerName() {

    }

}
