/*
 * Fills a grid of goods for order creation. Each cell loads the goods image from a fixed server
 * base path, falling back to a placeholder on error, and shows the goods name and market price.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CreateorderGoodsGVAdapter extends BaseAdapter{

    private ArrayList<CreateorderGoodsBean> dataList;

    public CreateorderGoodsGVAdapter(ArrayList<CreateorderGoodsBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CreateorderGoodsBean goodsBean = dataList.get(i);
        ViewHolder viewHolder = ViewHolder.get(viewGroup.getContext(), view, viewGroup, i, R.layout.createorder_goods_gv_item);
        CircleImageView iv_goods_image = viewHolder.getView(R.id.iv_goods_image);
        TextView tv_goods_name = viewHolder.getView(R.id.tv_goods_name);
        TextView tv_goods_price = viewHolder.getView(R.id.tv_goods_price);
        // The image path from the bean is appended to the fixed server base URL; if loading fails,
        // Glide shows the goods_zhanwei placeholder instead.
        Glide.with(viewGroup.getContext()).load("http://203.0.113.10:8888/"+goodsBean.getImageUrl()).error(R.mipmap.goods_zhanwei).into(iv_goods_image);
        tv_goods_name.setText(goodsBean.getGoodsName());
        // The price is shown with a yuan sign and a space in front, e.g. a market price of 12.5
        // appears as "¥ 12.5".
        String substring = "¥ " + goodsBean.getMarketPrice();
        tv_goods_price.setText(substring);
        return viewHolder.getConvertView();
    }
}
