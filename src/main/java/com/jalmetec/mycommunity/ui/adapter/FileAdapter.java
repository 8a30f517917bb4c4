/*
 * Adapts a list of FileOrder entries into rows that show each document name and an icon chosen
 * from the extension of its url. The constructor list is used directly, so addData and delData
 * change the caller's list too.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.FileOrder;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {

    /**
     * The default value is replaced by the constructor argument.
     */
    private List<FileOrder> list = new ArrayList<>();

    public FileAdapter(List<FileOrder> fileOrder) {
        list = fileOrder;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the FileOrder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView tagView;
        TextView textView;
        ImageView img;
        View v = null;
        // A position equal to the size passes this check, though list.get would then throw.
        if (position <= list.size()) {
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                R.layout.catalog_layout,
                                null);
                tagView = null;
                // A null tag means every bind looks up the two child views again.
                convertView.setTag(tagView);
            }
            textView = (TextView) convertView.findViewById(R.id.file_name);
            img = (ImageView) convertView.findViewById(R.id.file_image);
            textView.setText(list.get(position).getDocumentName());
            // The extension is the text after the last '.'. "docs/plan.docx" gives "docx", and a
            // url with no '.' yields the whole url. Matching is case-sensitive, and an unmatched
            // extension clears the image, so a recycled view does not keep its old icon.
            String files = list.get(position).getUrl().substring(list.get(position).getUrl().lastIndexOf(".") +1, list.get(position).getUrl().length());
            Log.i("files", files);
            // The first matching group wins. Word files, spreadsheets, pdf, images and videos each
            // get their own drawable.
            if ("docx".equals(files) || "doc".equals(files)) {
                Log.i("files", "ffffff" + files);
                img.setImageResource(R.drawable.file_image_07);
            } else if ("xlsx".equals(files) || "xls".equals(files)) {
                img.setImageResource(R.drawable.file_image_03);
            } else if ("pdf".equals(files)) {
                img.setImageResource(R.drawable.file_image_10);
            } else if ("jpg".equals(files) || "png".equals(files) || "jpeg".equals(files) || "bmp".equals(files) || "gif".equals(files)) {
                img.setImageResource(R.drawable.file_image);
            } else if ("avi".equals(files) || "asf".equals(files) || "m4u".equals(files) || "m4v".equals(files) || "MOV".equals(files) || "mov".equals(files) || "mp4".equals(files) || "mpg".equals(files) || "mpe".equals(files) || "mpg4".equals(files) || "flv".equals(files)) {
                img.setImageResource(R.drawable.movie);
            } else {
                img.setImageDrawable(null);
            }
            v = convertView;
        }
        return v;
    }

    /**
     * Appends without clearing, unlike CarAdapter.addData, then redraws.
     */
    public void addData(List<FileOrder> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 适配器添加单条数据
     *
     * @param obj
     */
    public void addItem(FileOrder obj) {
        if (list != null) {
            list.add(obj);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; the caller must trigger a redraw.
     */
    public void delData() {
        list.clear();
    }
}
