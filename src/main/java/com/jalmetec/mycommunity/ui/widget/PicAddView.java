/*
 * Shows up to three images, loaded with Picasso from Base_url plus each stored path, in a grid,
 * with a trailing add tile while fewer than three are held. The urls list is the single source for
 * the adapter, so each method that changes it calls notifyDataSetChanged afterwards. Taps go to
 * OnPicViewClicks: an image tap reports its path and position, and the add tile fires only while
 * isEdit is true. Deletion also requires edit mode and evicts the cached image first.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.jalmetec.mycommunity.R;

import java.util.ArrayList;
import java.util.List;

public class PicAddView extends LinearLayout {

    private View picOperationView;
    private GridView picList;
    private List<String> urls;
    private OnPicViewClicks onPicViewClicks;

    /**
     * Prefix joined to each stored path when loading or evicting; it starts empty, so paths are
     * then used as they stand.
     */
    public void setBase_url(String base_url) {
        Base_url = base_url;
    }

    public void setOnPicViewClicks(OnPicViewClicks onPicViewClicks) {
        this.onPicViewClicks = onPicViewClicks;
    }

    private String Base_url;

    private boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Paths past the third are dropped without notice.
     */
    public void addOnePic(String pic_url) {
        Log.i("infomodle", pic_url);
        if (urls.size() < 3) {
            urls.add(pic_url);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first equal path, and only in edit mode; the Picasso cache entry for the
     * full URL is invalidated so a later load fetches it again.
     */
    public void deleteOnePic(String pic_url) {
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i).equals(pic_url)) {
                if (isEdit) {
                    Picasso.with(mContext).invalidate(Uri.parse(Base_url + urls.get(i)));
                    urls.remove(i);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private Context mContext;

    /**
     * Returns the same list the adapter reads, so changes made through it show after the next
     * adapter refresh.
     */
    public List<String> getUrls() {
        return urls;
    }


    /**
     * Keeps only the first three paths and copies them into the existing list, so the adapter
     * keeps reading the same instance.
     */
    public void setPic(List<String> urls) {
        List<String> data = null;
        if (urls.size() > 3) {//最多三张
            data = new ArrayList<>();
            data.add(urls.get(0));
            data.add(urls.get(1));
            data.add(urls.get(2));
        } else {
            data = urls;
        }
        if (this.urls != null) {
            this.urls.clear();
            this.urls.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    private Myadapter adapter;

    /**
     * initView must run before initDate, which attaches the adapter to the grid found in the
     * inflated layout.
     */
    public PicAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initDate();
    }

    private void initDate() {
        isEdit = true;
        Base_url = "";
        adapter = new Myadapter();
        urls = new ArrayList<>();
        picList.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        picOperationView = inflater.inflate(R.layout.view_picadd, this);
        picList = (GridView) picOperationView.findViewById(R.id.picList);
    }

    private class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the add tile while under three images; e.g. two paths give three
            // cells with the add tile last, and three paths give three image cells.
            return urls.size() < 3 ? urls.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecyclableImageView imageView = null;
            if (convertView != null) {
                imageView = (RecyclableImageView) convertView;
            } else {
                imageView = new RecyclableImageView(mContext);
                // New tiles are square, a quarter of the grid width on each side.
                int width = picList.getWidth() / 4;
                imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
                imageView.setPadding(20, 20, 20, 20);
                imageView.setBackgroundResource(R.color.color_ececec);
            }
            if (position < urls.size()) {
                Picasso.with(mContext).load(Base_url + urls.get(position))
                        .resize(400, 400).centerCrop()
                        .placeholder(R.mipmap.image)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
                // The position lives in the tag, so a click reads the index the tile was last
                // bound to, even on a reused view.
                imageView.setTag(position);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPicViewClicks != null)
                            onPicViewClicks.onPicClick(urls.get((Integer) v.getTag()), (Integer) v.getTag());
                    }
                });
            } else {
                Picasso.with(mContext).load(R.drawable.ic_photo_add)
                        .placeholder(R.mipmap.image)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPicViewClicks != null && isEdit)
                            onPicViewClicks.onAddClick();
                    }
                });
                // Clears any long-click listener a reused view may carry.
                imageView.setOnLongClickListener(null);
            }
            return imageView;
        }
    }

    /**
     * Callbacks for the add tile and for a tap on a shown image with its path and position.
     */
    public static interface OnPicViewClicks {
        void onAddClick();

        void onPicClick(String url, int position);
    }
}
