/*
 * Lists visitor registrations with name, phone, visit type and visit date. Each getView call first
 * blanks the four text fields and fills them only when the record has a visitor name or phone, so
 * a recycled row never shows the previous record's text. The visit time is a string of epoch
 * milliseconds that is parsed and shown as a date with a two-digit year. Records enter through
 * addData or addItem, and both notify the list.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AddVistordsOrders;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Visitor records in display order.
     */
    private ArrayList<AddVistordsOrders> userDatas = new ArrayList<AddVistordsOrders>();
    private static final String TAG = "NoticeListAdapter";

    @Override
    public int getCount()
    {
        return userDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the record.
        return  position;
    }

    @Override
    public long getItemId(int position)
    {
        return  position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        ViewHolder holder = null;
        if(position<=userDatas.size()){
            Log.i(TAG, userDatas.toString()+"");
            // A fresh row inflates the layout and caches five child views; a recycled row reuses
            // the cached holder.
            if(convertView == null) {                   //优化listview
                holder =  new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item,null);
                holder.name = (TextView)convertView.findViewById(R.id.visiting_notice_item_textview_name);
                holder.phone = (TextView)convertView.findViewById(R.id.visiting_notice_item_textview_phone);
                holder.type = (TextView)convertView.findViewById(R.id.visiting_notice_item_textview_type);
                holder.time = (TextView)convertView.findViewById(R.id.visiting_notice_item_textview_time);
                holder.image = (ImageView)convertView.findViewById(R.id.visiting_notice_item_textview_button);

                AddVistordsOrders addVistordsOrders = userDatas.get(position);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Blanks the recycled fields so a record that lacks data shows empty text.
            holder.name.setText("");
            holder.phone.setText("");
            holder.type.setText("");
            holder.time.setText("");
            // A record with either a name or a phone gets its type and time filled; with both
            // null, the row stays blank.
            if(userDatas.get(position).getVisitorName()!= null||userDatas.get(position).getVisitorMobilePhone()!=null){
                holder.name.setText(userDatas.get(position).getVisitorName());
                holder.phone.setText(userDatas.get(position).getVisitorMobilePhone() );


                // Visitor type codes 0, 1 and 2 map to the visit, engineering and service labels;
                // other codes leave the type text empty.
                switch (userDatas.get(position).getVisitorType()){
                    case 0:
                        holder.type.setText("拜访");
                        break;
                    case 1:
                        holder.type.setText("工程");
                        break;
                    case 2:
                        holder.type.setText("服务");
                        break;
                    default:
                        break;
                }

                try {
                    // If building or writing this log message throws, the exception is printed and
                    // the row still renders.
                    Log.i("userDatastime",userDatas.get(position).getVisitTime()+" ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(userDatas.get(position).getVisitTime()!= null){
                    SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
                    // The string must hold a decimal long; a non-numeric value throws
                    // NumberFormatException out of getView.
                    Long lo = Long.parseLong(userDatas.get(position).getVisitTime());
                    // java.sql.Date is a java.util.Date subclass, so it carries the millisecond
                    // value straight into the formatter.
                    Date time = new Date(lo );
                    holder.time.setText(sdf.format(time));
                }

            }
        } else {
            return null;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    //用于缓存listview布局特定类
    public final  class ViewHolder{
        /**
         * Cached row views, filled once for each inflated row.
         */
        public TextView name;
        public TextView phone;
        public TextView type;
        public TextView time;
        public ImageView  image;



    }

    /**
     * Appends the given list with no null or empty check, then notifies.
     */
    public void addData(List<AddVistordsOrders> data) {
        userDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one record and notifies.
     */
    public void addItem(AddVistordsOrders obj) {
        if (userDatas != null) {
            userDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the records without notifying the list.
     */
    public void delData() {
        userDatas.clear();
    }


}
