/*
 * Shows each goods line of an order as a list row with its image, name, count and line total
 * (count times unit price). When editing is on, it also shows minus, plus and delete controls.
 * Their clicks call subtractGoods, addGoods or deleteGoods on the owning activity with the row
 * position, and the activity acts on the change. The adapter reads the list it was given directly,
 * so getCount and getView reflect whatever that list holds when they run. setCanEdit only flips
 * the flag, and rows pick up the new state the next time getView binds them.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.dryclean.GoodsOrderDetailActivity;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailLVAdapter extends BaseAdapter {

    private static final String TAG = "sjc-----------";
    private GoodsOrderDetailActivity activity;
    private List<OrderDetailGoodsLVItemBean> dataList;
    private boolean isCanEdit = false;

    /**
     * The list reference is stored as is, so entries the activity adds or removes are seen here
     * without a new adapter.
     */
    public OrderDetailLVAdapter(GoodsOrderDetailActivity activity, ArrayList<OrderDetailGoodsLVItemBean> dataList, boolean canEdit) {
        this.activity = activity;
        this.dataList = dataList;
        isCanEdit = canEdit;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers cannot fetch a row's bean or a
        // stable id through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final OrderDetailGoodsLVItemBean orderDetailGoodsLVItemBean = dataList.get(position);
        // ViewHolder.get may return a recycled row, so every view below must be reset for the
        // current item rather than assumed blank.
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, position, R.layout.orderdetail_list_item);
        CircleImageView iv_item_goodsimage = viewHolder.getView(R.id.iv_item_goodsimage);//商品照片
        TextView tv_item_goodsname = viewHolder.getView(R.id.tv_item_goodsname);//商品名字
        ImageButton ibtn_item_subtract = viewHolder.getView(R.id.ibtn_item_subtract);//数量-
        TextView tv_item_goodscount = viewHolder.getView(R.id.tv_item_goodscount);//数量
        ImageButton ibtn_item_add = viewHolder.getView(R.id.ibtn_item_add);//数量+
        TextView tv_item_price = viewHolder.getView(R.id.tv_item_price);//总价格
        TextView tv_item_delete = viewHolder.getView(R.id.tv_item_delete);//删除按钮

        // Visibility is set in both branches because a recycled row keeps its old state; minus and
        // plus become INVISIBLE and keep their space, while delete becomes GONE.
        if (isCanEdit) {//如果可编辑则显示按钮
            ibtn_item_subtract.setVisibility(View.VISIBLE);
            ibtn_item_add.setVisibility(View.VISIBLE);
            tv_item_delete.setVisibility(View.VISIBLE);
        } else {
            ibtn_item_subtract.setVisibility(View.INVISIBLE);
            ibtn_item_add.setVisibility(View.INVISIBLE);
            tv_item_delete.setVisibility(View.GONE);
        }

        //加载商品的图片
        Glide.with(parent.getContext())
                .load("http://203.0.113.10:8888/" + orderDetailGoodsLVItemBean.getImageUrl())
                .error(R.mipmap.goods_zhanwei)
                .into(iv_item_goodsimage);

        //商品的名字
        tv_item_goodsname.setText(orderDetailGoodsLVItemBean.getGoodsName());

        //商品的数量
        int goodCount = orderDetailGoodsLVItemBean.getGoodCount();
        // String.valueOf is required because setText(int) would treat the count as a string
        // resource id.
        tv_item_goodscount.setText(String.valueOf(goodCount));

        //商品的总价格
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String marketPrice = orderDetailGoodsLVItemBean.getMarketPrice();
        // A non-numeric price shows "--:--" instead of throwing; for example count 3 and price
        // "12.5" give 37.5, formatted by "#0.00" as "¥37.50".
        if (Utils.isDouble(marketPrice)){
            double price = Double.parseDouble(marketPrice);
            String format = "¥" + decimalFormat.format(goodCount * price);
            tv_item_price.setText(format);
        }else{
            tv_item_price.setText("--:--");
        }

        //删除按钮
        tv_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled row reports the position it
                // now shows, not the one it was created for.
                activity.deleteGoods(position);
            }
        });

        //数量-按钮的点击
        ibtn_item_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.subtractGoods(position);
            }
        });

        //数量+按钮的点击
        ibtn_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addGoods(position);
            }
        });

        return viewHolder.getConvertView();
    }

    /**
     * Takes effect only when rows are bound again, because getView reads the flag at bind time.
     */
    public void setCanEdit(boolean canEdit){
        isCanEdit = canEdit;
    }
}
