/*
 * Binds a list of audit records to rows of the audir_list_item layout, one row per list entry.
 * Each row shows the user's name, an icon picked from the audit status and a role label picked
 * from the relation type. Both codes are compared as strings.
 */
package com.jalmetec.mycommunity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.AudirListBean;
import com.jalmetec.mycommunity.ui.activity.viewHolder.ViewHolder;

import java.util.List;

public class AudirLVAdapter extends BaseAdapter{

    private   List<AudirListBean> lists;

    public AudirLVAdapter(List<AudirListBean> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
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

        // The row's data is read from the shared list by position, and getCount reports that same
        // list's size.
        AudirListBean audirListBean = lists.get(i);
        String role = audirListBean.getRelationType();
        String status = audirListBean.getAuditStatus();
        ViewHolder viewHolder = ViewHolder.get(viewGroup.getContext(), convertView, viewGroup, i, R.layout.audir_list_item);

        ImageView iv_item_ischeck = viewHolder.getView(R.id.iv_item_ischeck);
        TextView tv_item_type = viewHolder.getView(R.id.tv_item_type);
        TextView tv_item_name = viewHolder.getView(R.id.tv_item_name);

        // TextUtils.equals is null-safe, so a null status or any code other than 1, 2 or 3 matches
        // no branch and sets no icon.
        if(TextUtils.equals("1",status) ){
            iv_item_ischeck.setBackgroundResource(R.mipmap.ic_fwdsh); //待审核
        }else if(TextUtils.equals("2",status)){
            iv_item_ischeck.setBackgroundResource(R.mipmap.ic_fwwtg); //未通过
        }else if(TextUtils.equals("3",status)){
            iv_item_ischeck.setBackgroundResource(R.mipmap.ic_fwshtg); //审核通过
        }
        // Relation type 1 labels the row as owner, 2 as tenant and 3 as owner's relative; other
        // values set no label text.
        if(TextUtils.equals("1",role)) {
            tv_item_type.setText("业主");
        }else   if(TextUtils.equals("2",role)) {
            tv_item_type.setText("租户");
        }else if(TextUtils.equals("3",role)) {
            tv_item_type.setText("业主亲属");
        }
        tv_item_name.setText(audirListBean.getUserName());
        return viewHolder.getConvertView();
    }

}
