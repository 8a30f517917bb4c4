/*
 * Lists an evaluation thread. The first entry is treated as the owner's evaluation and shows a
 * star rating and a verdict label; every later entry is shown as a reply from the property side,
 * without a rating. Each row also shows the entry's content and formatted creation time.
 */
package com.jalmetec.mycommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.EvaluateVoBean;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;
import com.jalmetec.mycommunity.view.MyRatingBar;

import java.util.ArrayList;

public class EvaluateContentLVAdapter extends BaseAdapter {

    private   ArrayList<EvaluateVoBean> evaluateVoBeans;

    public EvaluateContentLVAdapter(ArrayList<EvaluateVoBean> evaluateVoBeans) {
        this.evaluateVoBeans = evaluateVoBeans;
    }

    @Override
    public int getCount() {
        return evaluateVoBeans.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        EvaluateVoBean evaluateContentBean = evaluateVoBeans.get(i);
        ViewHolder viewHolder = ViewHolder.get(viewGroup.getContext(), convertView, viewGroup, i, R.layout.evaluatecontent_list_item);
        TextView tv_item_type = viewHolder.getView(R.id.tv_item_type);
        LinearLayout ll_item_rating = viewHolder.getView(R.id.ll_item_rating);
        MyRatingBar rb_evaluatelevel = viewHolder.getView(R.id.rb_evaluatelevel);
        TextView tv_evaluatelevel = viewHolder.getView(R.id.tv_evaluatelevel);
        TextView tv_item_content = viewHolder.getView(R.id.tv_item_content);
        TextView tv_item_time = viewHolder.getView(R.id.tv_item_time);

        // Position alone decides the role, so the list must keep the owner's evaluation at index
        // 0.
        if(i==0){
            ll_item_rating.setVisibility(View.VISIBLE);
            int level = evaluateContentBean.getLevel();
            // A level of 0 or below leaves the rating bar's stars as they were.
            if(level>0){
                rb_evaluatelevel.setStar(level);
            }
            // Levels 1 to 5 map to dissatisfied, average, average, satisfied and very satisfied.
            // Levels 2 and 3 give the same label, and any other level sets no label text.
            switch (level){
                case 1:
                    tv_evaluatelevel.setText("(不满意)");
                    break;
                case 2:
                    tv_evaluatelevel.setText("(一般)");
                    break;
                case 3:
                    tv_evaluatelevel.setText("(一般)");
                    break;
                case 4:
                    tv_evaluatelevel.setText("(满意)");
                    break;
                case 5:
                    tv_evaluatelevel.setText("(非常满意)");
                    break;
            }
            tv_item_type.setText("业主");
            tv_item_type.setTextColor(viewGroup.getContext().getResources().getColor(R.color.black));
        }else{
            // Reply rows hide the rating block and mark the role in the Mygreen color instead of
            // black.
            ll_item_rating.setVisibility(View.GONE);
            tv_item_type.setText("物业");
            tv_item_type.setTextColor(viewGroup.getContext().getResources().getColor(R.color.Mygreen));
        }
        tv_item_content.setText(evaluateContentBean.getContent());
        tv_item_time.setText(evaluateContentBean.getCreateTime_Format());
        return viewHolder.getConvertView();
    }

}
