/*
 * Shows the residents of a house as rows of name, relation type and mobile phone, each taken from
 * a BuildingUsers record and its base user info. addData keeps only records whose base info is
 * present, while addItem appends a record as given. Both notify the list, and removeAllItem
 * empties it.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.BuildingUsers;
import com.jalmetec.mycommunity.entity.HouseUser;
import com.jalmetec.mycommunity.helper.InforTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class HouseUserListAdapter extends BaseAdapter {
    /**
     * Records in display order; getCount and getItem read directly from this list.
     */
    private ArrayList<BuildingUsers> userDatas = new ArrayList<BuildingUsers>();

    @Override
    public int getCount() {
        return userDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the size return null instead of throwing.
        return userDatas.size() > position ? userDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position <= userDatas.size()) {
            ViewHolder viewHolder;
            // A fresh row inflates the layout and caches its three text views; a recycled row
            // reads the holder back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_userlist_item, null);
                viewHolder = new ViewHolder();
                viewHolder.userNameView = (TextView) convertView.findViewById(R.id.userName);
                viewHolder.userTypeView = (TextView) convertView.findViewById(R.id.userType);
                viewHolder.userPhoneView = (TextView) convertView.findViewById(R.id.userPhone);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HouseUser userData = userDatas.get(position).getUserBaseInfo();
            // A row whose base info is null keeps whatever text its recycled views last showed.
            if (userData != null) {
                String str = userData.getUserName();
                // A null name leaves the name view unchanged.
                if (str != null)
                    viewHolder.userNameView.setText(str);
                Log.i("hehehehehehe", userDatas.get(position).getRelationType() + " ");
                if(userDatas.get(position).getRelationType()!=null){
                    // The relation type is shifted down by one before the lookup, so type 1 asks
                    // the helper for entry 0.
                    viewHolder.userTypeView.setText(InforTypeHelper.getresideType(userDatas.get(position).getRelationType()-1));
                }else{
                    // A missing relation type shows a placeholder instead.
                    viewHolder.userTypeView.setText("--:--");
                }
                viewHolder.userPhoneView.setText(userData.getMobilePhone());
            }
        } else {
            return null;
        }
        return convertView;
    }

    public void addData(List<BuildingUsers> data) {
        if (userDatas != null && data != null && !data.isEmpty()) {
            // Records without base user info are dropped here, so rows added this way always have
            // it when getView runs.
            for (int i = 0; i < data.size(); i++) {
                BuildingUsers buildingUsers = data.get(i);
                if (buildingUsers.getUserBaseInfo() != null)
                    userDatas.add(buildingUsers);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without the base-info check that addData applies.
     */
    public void addItem(BuildingUsers obj) {
        if (userDatas != null) {
            userDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    public void removeAllItem() {
        userDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds a row's three text views.
     */
    class ViewHolder {
        // 用户名称
        public TextView userNameView;

        // 用户类型
        public TextView userTypeView;

        // 用户电话号码
        public TextView userPhoneView;
    }
}
