/*
 * Inflates a list row once and keeps itself in the row's tag, so a recycled convertView returns
 * the same holder with its child lookups cached in a SparseArray keyed by view id. Adapters call
 * get in getView, fetch children through getView and return getConvertView.
 */
package com.jalmetec.mycommunity.ui.activity.viewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的列表ViewHolder：复用convertView，并缓存其中按id查找过的子视图
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * convertView为空时新建，否则取出它保存的ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int position, int layoutId) {
        // A convertView whose tag is anything else gets a freshly inflated row instead of a failed
        // cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过id取得子视图（缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's target type must match the real view, so assigning an
        // ImageView's id to a TextView variable throws ClassCastException at the call site.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
