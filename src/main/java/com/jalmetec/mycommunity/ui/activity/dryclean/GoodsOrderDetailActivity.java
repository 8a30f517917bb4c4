/*
 * Shows one dry-clean order and, when launched with the isCreateOrder extra, lets staff turn a
 * chosen goods list into a submitted order. onCreate picks the mode, then initData fills the
 * header from the DryCleanListBean extra and asks the person-info model and, for status "2" or
 * "3", the goods-list model for data, which comes back through the view-interface callbacks. In
 * create mode the goods list, the freight field and the quantity methods keep dataList and
 * allmoney in step. Submitting first queries the order status, and only a status other than "3"
 * builds and sends the submit request. Replies from child screens and from submission are passed
 * up through setResult and finish.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.OrderDetailGoodsLVItemBean;
import com.jalmetec.mycommunity.adapter.OrderDetailLVAdapter;
import com.jalmetec.mycommunity.bean.CreateOrderEventBusBean;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.bean.OrderDetailGoodsListBean;
import com.jalmetec.mycommunity.bean.SubmitGoodsOrderBean;
import com.jalmetec.mycommunity.iview.dryclean.IOrderDetailGoodsListView;
import com.jalmetec.mycommunity.iview.dryclean.IOrderPersonInfoView;
import com.jalmetec.mycommunity.iview.dryclean.IQueryOrderView;
import com.jalmetec.mycommunity.iview.dryclean.ISubmitOrderView;
import com.jalmetec.mycommunity.model.dryclean.OrderDetailGoodsListModel;
import com.jalmetec.mycommunity.model.dryclean.OrderPersonInfoModel;
import com.jalmetec.mycommunity.model.dryclean.QueryOrderModel;
import com.jalmetec.mycommunity.model.dryclean.SubmitOrderModel;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;
import com.jalmetec.mycommunity.ui.widget.LoadingDialog;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.utils.Utils;
import com.jalmetec.mycommunity.view.HomeListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:干洗订单详情
 */
public class GoodsOrderDetailActivity extends TitleBarBaseActivity implements IOrderPersonInfoView, ISubmitOrderView, IOrderDetailGoodsListView, IQueryOrderView {
    private static final String TAG = "sjc-----------";



    @Bind(R.id.tv_orderdetail_ordernum)
    TextView tv_Ordernum;//订单号
    @Bind(R.id.tv_orderdetail_orderStatus)
    TextView tv_orderStatus;//订单状态
    @Bind(R.id.tv_orderdetail_ordertime)
    TextView tv_Ordertime;//下单时间
    @Bind(R.id.tv_orderdetail_servertype)
    TextView tv_Servertype;//服务类型
    @Bind(R.id.tv_orderdetail_orderpersonname)
    TextView tv_Orderpersonname;//下单人的姓名
    @Bind(R.id.tv_orderdetail_orderpersonphone)
    TextView tv_Orderpersonphone;//下单人的电话
    @Bind(R.id.tv_orderdetail_orderpersonaddress)
    TextView tv_Orderpersonaddress;//下单人的地址
    @Bind(R.id.ibtn_orderdetail_call)
    ImageButton ibtn_Call;//打电话按钮
    @Bind(R.id.tv_orderdetail_takeway)
    TextView tv_Takeway;//取件的方式
    @Bind(R.id.tv_orderdetail_taketime)
    TextView tv_Taketime;//取件的时间

    @Bind(R.id.rl_orderdetail_taketime)
    RelativeLayout rlTaketime;
    @Bind(R.id.lv_orderdetail_goods)
    HomeListView lv_Goods;//物品列表
    /**
     * An EditText so freight can be typed in create mode; its watcher recomputes the total on each
     * change, and view mode makes it unfocusable.
     */
    @Bind(R.id.tv_orderdetail_freight)
    EditText tv_Freight;//运费
    @Bind(R.id.tv_orderdetail_allmoney)
    TextView tv_Allmoney;//总金额
    @Bind(R.id.tv_orderdetail_remark)
    TextView tv_Remark;//备注
    @Bind(R.id.spv_orderdetail_payway)
    StringPickerView spv_Payway;//支付方式
    @Bind(R.id.tv_orderdetail_cancel)
    TextView tv_Cancel;//取消订单
    @Bind(R.id.tv_orderdetail_submit)
    TextView tv_Submit;//提交订单、确认收费
    @Bind(R.id.tv_orderdetail_isedit)
    TextView tv_isedit;//编辑按钮
    @Bind(R.id.rl_orderdetail_buttonlayout)
    RelativeLayout rl_buttonlayout;//按钮的布局
    @Bind(R.id.ll_orderdetail_belowlayout)
    LinearLayout ll_belowlayout;
    /**
     * Toggled by the edit button and handed to the adapter; it starts false, so the goods list
     * opens without editing.
     */
    private boolean isCanEdit = false;

    public static final int CANCELORDER_REQUESTCODE = 0;//取消订单的requestcode
    public static final int CANCELORDER_RESULTCODE = 1;//取消订单的resultcode
    public static final int PAYQR_REQUESTCODE = 4;//获取支付二维码的requestcode
    public static final int PAYQR_RESULTCODE = 5;//获取支付二维码的resultcode

    public static final int CREATEORDER_REQUESTCODE = 6;//跳转到创建订单页面的requestcode
    public static final int CREATEORDER_RESULTCODE = 7;//跳转到创建订单页面的resultcode
    /**
     * Equal to CANCELORDER_RESULTCODE (1), so the CANCELORDER_RESULTCODE set in
     * onSubmitOrderSuccess reaches the caller as this same code.
     */
    public static final int GOODSORDERDETAIL_RESULTCODE = 1;//返回给干洗订单列表的resultcode
    public static final int NO_COMPLETE_RESULTCODE = 3;//返回给中转界面的resultcode

    private String status;//干洗列表界面传递过来的订单状态
    private DryCleanListBean dryCleanListBean;//干洗列表界面传递过来的对象
    private OrderDetailLVAdapter adapter;
    /**
     * Holds one row per distinct goods id, each with its count; setAllMoney, the quantity methods
     * and the submit request all read this list.
     */
    private ArrayList<OrderDetailGoodsLVItemBean> dataList;//订单物品的数据列表
    /**
     * Goods total plus the freight passed to the last setAllMoney call; submit sends it less the
     * freight as orderMoney, which the detail view adds the freight to again.
     */
    private double allmoney;//总金额
    /**
     * Read once from the intent: true builds an order from chooseGoodsList, false views an
     * existing order.
     */
    private boolean isCreateOrder;//是否是创建订单

    /**
     * Created only in showLoading, so closeLoading must follow a showLoading call.
     */
    private LoadingDialog loadingDialog;//正在校验遮罩层
    /**
     * Captured from the picker just before submitting; onSubmitOrderSuccess branches on it once
     * the request returns.
     */
    private int selectItem;//选择的支付方式
    private ArrayList<CreateorderGoodsBean> chooseGoodsList;//用户选择的物品列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // The mode must be known before the views are configured below and before initData, which
        // skips the status switch in create mode.
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);

        setTitle(getString(R.string.dryclean_ordercenter));
        dryCleanListBean = (DryCleanListBean) getIntent().getSerializableExtra("dryCleanListBean");
        if (isCreateOrder) {
            chooseGoodsList = getIntent().getParcelableArrayListExtra("chooseGoodsList");
            tv_Cancel.setVisibility(View.GONE);
            tv_Submit.setVisibility(View.VISIBLE);
            tv_Submit.setText("提交订单");
            tv_isedit.setVisibility(View.VISIBLE);
            tv_orderStatus.setText("已接单");
        }else{
            tv_isedit.setVisibility(View.GONE);
            tv_Cancel.setVisibility(View.VISIBLE);
            tv_Submit.setVisibility(View.VISIBLE);
            tv_Submit.setText("确认收费");
            // Viewing an existing order keeps the loaded freight and payment choice from being
            // changed.
            tv_Freight.setFocusable(false);
            tv_Freight.setClickable(false);
            spv_Payway.setFocusable(false);
            spv_Payway.setClickable(false);
        }
        // Runs after ButterKnife.bind because it writes to the bound views.
        initData();

    }

    private void initData() {
        // The caller must pass dryCleanListBean; every header value below is read from it.
        status = dryCleanListBean.getStatus();
        OrderDetailGoodsListModel orderDetailGoodsListModel = new OrderDetailGoodsListModel(this);
        //                1 已接单
        //                2 预提交(未支付,）可取消
        //                3 完成      不可取消
        //                4 取消      不可取消
        if (!isCreateOrder) {
            // Status decides which sections show: "1" hides the lower section, "2" and "3" hide
            // the buttons and load the goods list, "4" hides both, and any other value hides the
            // buttons.
            switch (status) {
                case "1":
                    tv_orderStatus.setText("已接单");
                    ll_belowlayout.setVisibility(View.GONE);
                    break;
                case "2":
                    tv_orderStatus.setText("未支付");
                    rl_buttonlayout.setVisibility(View.GONE);
                    orderDetailGoodsListModel.requestData(dryCleanListBean.getOrderNo());
                    break;
                case "3":
                    tv_orderStatus.setText("已完成");
                    tv_orderStatus.setTextColor(getResources().getColor(R.color.color_a7a7a7));
                    orderDetailGoodsListModel.requestData(dryCleanListBean.getOrderNo());
                    rl_buttonlayout.setVisibility(View.GONE);
                    break;
                case "4":
                    tv_orderStatus.setText("已取消");
                    tv_orderStatus.setTextColor(getResources().getColor(R.color.color_a7a7a7));
                    rl_buttonlayout.setVisibility(View.GONE);
                    ll_belowlayout.setVisibility(View.GONE);
                    break;
                default:
                    rl_buttonlayout.setVisibility(View.GONE);
                    break;
            }
        }
        dataList = new ArrayList<>();
        tv_Ordernum.setText(dryCleanListBean.getOrderNo());//订单号
        tv_Ordertime.setText(dryCleanListBean.getCreateTime());//下单时间

        String takeStatus = dryCleanListBean.getTakeStatus();
        String servertype = "";
        // Joins the classify names with two spaces; for example, names Shirt and Coat give "Shirt
        // Coat". Null entries are skipped, and a null list leaves the text empty.
        List<DryCleanListBean.ClassifyVoListBean> classifyVoList = dryCleanListBean.getClassifyVoList();
        if (classifyVoList!=null){
            for (int i = 0; i < classifyVoList.size(); i++) {
                DryCleanListBean.ClassifyVoListBean classifyVoListBean = classifyVoList.get(i);
                if (classifyVoListBean!=null){
                    if (i==0){
                        servertype=servertype+classifyVoListBean.getClassifyName();
                    }else {
                        servertype=servertype+"  "+classifyVoListBean.getClassifyName();
                    }
                }
            }
        }

        tv_Servertype.setText(servertype);//服务类型
        // TextUtils.equals accepts null, so a missing take status takes the pickup branch and
        // shows the pickup-time row.
        if (TextUtils.equals(takeStatus, "0")){
            tv_Takeway.setText("送件到店");
            rlTaketime.setVisibility(View.GONE);
        }else{
            tv_Takeway.setText("上门取件");
            rlTaketime.setVisibility(View.VISIBLE);
            tv_Taketime.setText(dryCleanListBean.getPickUpTime());
        }

        OrderPersonInfoModel orderPersonInfoModel = new OrderPersonInfoModel(this);//获取下单人的信息
        // The reply arrives through onSuccess, or through onInfoError, which fills each field with
        // "--:--".
        orderPersonInfoModel.requestData(dryCleanListBean.getOrderNo());
        // Builds the list before the freight watcher is added, so its own setAllMoney call counts
        // no freight.
        setGoodsList();

        // Each change to the freight text recomputes allmoney, keeping it equal to the goods plus
        // the current freight for the submit request.
        tv_Freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAllMoney(String.valueOf(s));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String remark = dryCleanListBean.getRemark();
        tv_Remark.setText(TextUtils.isEmpty(remark)?"--:--":remark);
    }

    /**
     * Runs only in create mode with a non-empty selection. chooseGoodsList has one entry per
     * chosen piece, and those entries are folded into one row per id: ids A, B, A give rows A and
     * B with counts 2 and 1. Name, image and price come from the first entry seen for each id.
     */
    private void setGoodsList() {
        if (isCreateOrder&&chooseGoodsList != null && chooseGoodsList.size() != 0) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            for (int i = 0; i < chooseGoodsList.size(); i++) {
                CreateorderGoodsBean createorderGoodsBean = chooseGoodsList.get(i);
                String id = createorderGoodsBean.getId();
                if (hashMap.containsKey(id)) {
                    hashMap.put(id, hashMap.get(id) + 1);
                } else {
                    hashMap.put(id, 1);
                    OrderDetailGoodsLVItemBean detailGoodsLVItemBean = new OrderDetailGoodsLVItemBean();
                    detailGoodsLVItemBean.setId(id);
                    detailGoodsLVItemBean.setGoodsName(createorderGoodsBean.getGoodsName());
                    detailGoodsLVItemBean.setImageUrl(createorderGoodsBean.getImageUrl());
                    detailGoodsLVItemBean.setMarketPrice(createorderGoodsBean.getMarketPrice());
                    dataList.add(detailGoodsLVItemBean);
                }
            }
            for (int i = 0; i < dataList.size(); i++) {
                OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(i);
                orderDetailGoodsLVItemBean.setGoodCount(hashMap.get(orderDetailGoodsLVItemBean.getId()));
            }
            // The adapter field is assigned only here; isEdit and the quantity methods call it.
            adapter = new OrderDetailLVAdapter(this, dataList, isCanEdit);
            lv_Goods.setAdapter(adapter);//设置listview

            setAllMoney("");

        }
    }

    /**
     * 设置总金额
     * @param s
     */
    private void setAllMoney(String s) {
        // allmoney starts at the freight (0 when the text is empty or not a number) and adds price
        // times count for each row whose price parses. For example, freight "5" with rows 12.5×2
        // and 3×1 gives 5+25+3 = 33, shown as "¥33.00".
        allmoney = 0;
        if (!TextUtils.isEmpty(s)) {
            if (Utils.isDouble(s)) {
                allmoney = Double.parseDouble(s);
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        for (int i = 0; i < dataList.size(); i++) {
            OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(i);
            String marketPrice = orderDetailGoodsLVItemBean.getMarketPrice();
            int goodCount = orderDetailGoodsLVItemBean.getGoodCount();
            if (Utils.isDouble(marketPrice)) {
                allmoney += Double.parseDouble(marketPrice) * goodCount;
            }
        }
        String allMoneyStr="¥" + decimalFormat.format(allmoney);
        tv_Allmoney.setText(allMoneyStr);
    }


    @OnClick({R.id.ibtn_orderdetail_call, R.id.tv_orderdetail_isedit,R.id.tv_orderdetail_cancel, R.id.tv_orderdetail_submit})
    public void onClick(View view) {
        // Reached through the bound listeners of the four clickable views.
        switch (view.getId()) {
            case R.id.ibtn_orderdetail_call://打电话
                String phone = tv_Orderpersonphone.getText().toString().trim();
                // Dials only when Utils.isNumber accepts the shown phone text; ACTION_DIAL opens
                // the dialer with the number filled in and does not place the call.
                if (Utils.isNumber(phone)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_orderdetail_isedit:
                isCanEdit=!isCanEdit;
                isEdit();
                break;
            case R.id.tv_orderdetail_cancel:
                Intent cancelOrder = new Intent(this, CancelOrderActivity.class);
                cancelOrder.putExtra("dryCleanListBean", dryCleanListBean);
                // A CANCELORDER_RESULTCODE reply is handled in onActivityResult, which closes this
                // screen too.
                startActivityForResult(cancelOrder, CANCELORDER_REQUESTCODE);
                break;
            case R.id.tv_orderdetail_submit:
                if (isCreateOrder) {//提交订单
                    submitOrder();

                } else {//确认收费

                    // Confirming the charge hands the order to CreateOrderActivity; a
                    // CREATEORDER_RESULTCODE reply closes this screen.
                    Intent createOrderIntent = new Intent(this, CreateOrderActivity.class);
                    createOrderIntent.putExtra("dryCleanListBean", dryCleanListBean);
                    startActivityForResult(createOrderIntent, CREATEORDER_REQUESTCODE);

                }
                break;
        }
    }

    private void submitOrder() {
        // Refuses an empty list. Otherwise the loading dialog stays up through the status query
        // and, if submission goes ahead, through the submit request; each of their callbacks
        // closes it.
        if (dataList != null && dataList.size() != 0) {
            showLoading();
            QueryOrderModel queryOrderModel = new QueryOrderModel(this);
            queryOrderModel.requestData(dryCleanListBean.getOrderNo());

        } else {
            Toast.makeText(this, "请先选择物品!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSuccess(String name, String phone, String address) {
        tv_Orderpersonname.setText(name);
        tv_Orderpersonphone.setText(phone);
        tv_Orderpersonaddress.setText(address);
    }

    @Override
    public void onInfoError(String message) {
        tv_Orderpersonname.setText("--:--");
        tv_Orderpersonphone.setText("--:--");
        tv_Orderpersonaddress.setText("--:--");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CANCELORDER_RESULTCODE) {
            setResult(NO_COMPLETE_RESULTCODE, new Intent());
            finish();
        } else if (resultCode == PAYQR_RESULTCODE) {
            setResult(GOODSORDERDETAIL_RESULTCODE, new Intent());
            finish();
        } else if (resultCode == CREATEORDER_RESULTCODE) {
            setResult(NO_COMPLETE_RESULTCODE, new Intent());
            finish();
        }
    }


    /**
     * The label names what the next tap does ("确定" while editing), and the adapter redraws its
     * rows with the new flag.
     */
    public void isEdit() {
        if (isCanEdit){
            tv_isedit.setText("确定");
        }else{
            tv_isedit.setText("编辑");
        }
        adapter.setCanEdit(isCanEdit);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the row before removing it so its id is still available for the DELETE event, then
     * recomputes the total with the current freight text.
     */
    public void deleteGoods(int position) {

        OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(position);
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        setAllMoney(tv_Freight.getText().toString());
        CreateOrderEventBusBean createOrderEventBusBean = new CreateOrderEventBusBean(orderDetailGoodsLVItemBean.getId(), CreateOrderEventBusBean.TYPE.DELETE);
        EventBus.getDefault().post(createOrderEventBusBean);
    }

    /**
     * Lowers the row's count and drops the row when the count reaches zero: count 1 becomes 0 and
     * the row is removed, while count 3 becomes 2 and the row stays. The method then recomputes
     * the total and posts a SUBTRACT event with the id on the default EventBus.
     */
    public void subtractGoods(int position) {
        OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(position);
        int goodCount = orderDetailGoodsLVItemBean.getGoodCount();
        goodCount--;
        if (goodCount==0){
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        }else{
            orderDetailGoodsLVItemBean.setGoodCount(goodCount);
            adapter.notifyDataSetChanged();
        }
        setAllMoney(tv_Freight.getText().toString());
        CreateOrderEventBusBean createOrderEventBusBean = new CreateOrderEventBusBean(orderDetailGoodsLVItemBean.getId(), CreateOrderEventBusBean.TYPE.SUBTRACT);
        EventBus.getDefault().post(createOrderEventBusBean);
    }

    /**
     * Raises the row's count (2 becomes 3), then recomputes the total and posts an ADD event with
     * the id on the default EventBus.
     */
    public void addGoods(int position) {
        OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(position);
        int goodCount = orderDetailGoodsLVItemBean.getGoodCount();
        goodCount++;
        if (goodCount==0){
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        }else{
            orderDetailGoodsLVItemBean.setGoodCount(goodCount);
            adapter.notifyDataSetChanged();
        }
        setAllMoney(tv_Freight.getText().toString());
        CreateOrderEventBusBean createOrderEventBusBean = new CreateOrderEventBusBean(orderDetailGoodsLVItemBean.getId(), CreateOrderEventBusBean.TYPE.ADD);
        EventBus.getDefault().post(createOrderEventBusBean);
    }

    /**
     * 提交订单成功的回调
     */
    @Override
    public void onSubmitOrderSuccess() {
        closeLoading();
        Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();

        // selectItem 0 (cash) and 2 return CANCELORDER_RESULTCODE (1) and close the screen. Index
        // 1 opens the payment QR screen, whose reply is handled in onActivityResult. Any other
        // index leaves the screen open after the toast.
        switch (selectItem) {
            case 0://现金支付
                setResult(CANCELORDER_RESULTCODE, new Intent());
                finish();
                break;
            case 1://微信支付
                Intent qRIntent = new Intent(this, PayQRActivity.class);
                qRIntent.putExtra("orderNo", dryCleanListBean.getOrderNo());
                startActivityForResult(qRIntent, PAYQR_REQUESTCODE);
                break;
            case 2://支付宝支付
                setResult(CANCELORDER_RESULTCODE, new Intent());
                finish();
                break;
        }

    }

    @Override
    public void onSubmitOrderError(String message) {
        // Closes the dialog and shows the server's message; the screen stays open, so the order
        // can be submitted again.
        closeLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }
    private void closeLoading() {
        // loadingDialog is null until showLoading has run.
        loadingDialog.dismiss();
    }

    private void showLoading() {
        // Each call creates a new dialog; touching outside it does not dismiss it, so the user
        // waits for the callback.
        loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still attached so it does not outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取订单物品列表成功的回调
     * @param goodsListBean
     */
    @Override
    public void onGoodsListSuccess(OrderDetailGoodsListBean goodsListBean) {

        // Used when viewing an order: freight that parses is shown with two decimals, and anything
        // else shows "0.00" and counts as 0.
        String freightStr = goodsListBean.getFreight();
        double freight=0;
        DecimalFormat decimalFormatList = new DecimalFormat("#0.00");
        if (Utils.isDouble(freightStr)){
           freight = Double.parseDouble(freightStr);
            tv_Freight.setText(decimalFormatList.format(freight));
        }else{
            tv_Freight.setText("0.00");
        }
        String orderMoneyStr = goodsListBean.getOrderMoney();
        // The shown total is order money plus freight; "20" and "5" give "¥25.00". It is set after
        // the freight text, so it replaces any total the freight watcher wrote.
        if (Utils.isDouble(orderMoneyStr)){
            double orderMoney = Double.parseDouble(orderMoneyStr);
            tv_Allmoney.setText("¥" +decimalFormatList.format(orderMoney+freight));
        }else{
            tv_Allmoney.setText("¥0.00");
        }
        String payType = goodsListBean.getPayType();
        // Pay types "0" to "2" select the picker item with the same index; other values leave the
        // picker as it was.
        switch (payType) {
            case "0"://现金支付
                spv_Payway.setSelectItem(0);
                break;
            case "1"://微信支付
                spv_Payway.setSelectItem(1);
                break;
            case "2"://支付宝支付
                spv_Payway.setSelectItem(2);
                break;
        }
        List<OrderDetailGoodsListBean.GoodsIdListBean> goodsIdList = goodsListBean.getGoodsIdList();
        // Replaces dataList's contents with the server rows, copying count, id, price, name and
        // image for each row.
        dataList.clear();
        for (int i = 0; i < goodsIdList.size(); i++) {
            OrderDetailGoodsListBean.GoodsIdListBean goodsIdListBean = goodsIdList.get(i);
            OrderDetailGoodsLVItemBean itemBean = new OrderDetailGoodsLVItemBean();
            itemBean.setGoodCount(goodsIdListBean.getGoodCount());
            itemBean.setId(goodsIdListBean.getId());
            itemBean.setMarketPrice(goodsIdListBean.getMarketPrice());
            itemBean.setGoodsName(goodsIdListBean.getGoodsName());
            itemBean.setImageUrl(goodsIdListBean.getImageUrl());
            dataList.add(itemBean);
        }
        OrderDetailLVAdapter adapter = new OrderDetailLVAdapter(this, dataList, isCanEdit);
        lv_Goods.setAdapter(adapter);//初始化物品列表

    }

    @Override
    public void onGoodsListError(String message) {

    }

    /**
     * 查询订单状态成功后执行的回调函数
     * @param status 订单的状态
     */
    @Override
    public void onQueryOrderSuccess(String status) {
        // Status "3" means the order is already complete, so submission stops: the dialog closes
        // and the screen returns GOODSORDERDETAIL_RESULTCODE (1).
        if (status.equals("3")){//订单已经完成
            closeLoading();
            Toast.makeText(this,"该订单已经完成,请勿重复提交!",Toast.LENGTH_LONG).show();
            setResult(GOODSORDERDETAIL_RESULTCODE, new Intent());
            finish();
        }else{
            SubmitGoodsOrderBean submitGoodsOrderBean = new SubmitGoodsOrderBean();
            // isFreight is "1" when freight is zero or not a number (freight then stays 0) and "0"
            // otherwise. For example, text "5" gives freight 5 and isFreight "0".
            String trim = tv_Freight.getText().toString().trim();
            String isFreight="0";
            double freight=0;
            if (Utils.isDouble(trim)){
                freight = Double.parseDouble(trim);
                if (freight==0){
                    isFreight = "1";
                }else{
                    isFreight="0";
                }
            }else{
                isFreight = "1";
            }
            submitGoodsOrderBean.setIsFreight(isFreight);
            submitGoodsOrderBean.setFreight(String.valueOf(freight));
            submitGoodsOrderBean.setOrderNo(dryCleanListBean.getOrderNo());
            // allmoney already includes freight, so this sends the goods total only: allmoney 33
            // with freight 5 sends "28.0".
            submitGoodsOrderBean.setOrderMoney(String.valueOf(allmoney - freight));
            List<SubmitGoodsOrderBean.GoodsIdListBean> goodsList = new ArrayList<>();
            // orderCount totals the pieces across all rows; counts 2 and 1 give "3".
            int orderCount =0;
            for (int i = 0; i < dataList.size(); i++) {
                OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(i);
                int goodCount = orderDetailGoodsLVItemBean.getGoodCount();
                orderCount+=goodCount;
                SubmitGoodsOrderBean.GoodsIdListBean goodsIdListBean = new SubmitGoodsOrderBean.GoodsIdListBean();
                goodsIdListBean.setOrderNo(dryCleanListBean.getOrderNo());
                goodsIdListBean.setMarketPrice(orderDetailGoodsLVItemBean.getMarketPrice());
                goodsIdListBean.setGoodCount(orderDetailGoodsLVItemBean.getGoodCount());
                goodsIdListBean.setId(orderDetailGoodsLVItemBean.getId());
                goodsList.add(goodsIdListBean);
            }

            // Kept in the field because onSubmitOrderSuccess needs it after the request returns.
            selectItem = spv_Payway.getSelectItem();//获取当前spinner选择的支付方式
            submitGoodsOrderBean.setPayType(String.valueOf(selectItem));
            submitGoodsOrderBean.setGoodsIdList(goodsList);
            submitGoodsOrderBean.setOrderCount(String.valueOf(orderCount));
            SubmitOrderModel submitOrderModel = new SubmitOrderModel(this);//提交订单
            submitOrderModel.requestData(submitGoodsOrderBean);
        }
    }

    @Override
    public void onQueryOrderError(String message) {
        // Closes the dialog opened in submitOrder and shows the error; the submit request is not
        // sent.
        closeLoading();
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

}
