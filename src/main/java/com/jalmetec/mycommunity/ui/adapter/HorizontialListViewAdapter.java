/*
 * Backs a horizontal strip of bitmaps whose last entry is an add-button image decoded in the
 * constructor. addItem puts new bitmaps at the front, so the add image stays last. Tapping the add
 * row's image asks the visiting activity to open the camera. The delete button on any other row
 * removes that row's bitmap and refreshes the strip.
 */
package com.jalmetec.mycommunity.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.visitingmagr.VisitingActivity;

import java.util.ArrayList;
import java.util.List;

public class HorizontialListViewAdapter extends BaseAdapter{
	/**
	 * Bitmaps in display order; the constructor seeds the list with the add icon, so it is not
	 * empty right after construction.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Activity that receives the camera request from the add row.
	 */
	private VisitingActivity visitingActivity;


	public HorizontialListViewAdapter(VisitingActivity visitingActivity) {
		this.visitingActivity = visitingActivity;
		// 最后一项为添加按钮
		Bitmap bitmap = BitmapFactory.decodeResource(visitingActivity.getResources(), R.drawable.ic_add);
		bitmaps.add(bitmap);
	}

	@Override
	public int getCount() {
		int count = bitmaps.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a bitmap.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		ImageButton delete_imagebutton = null;
		if(position<= bitmaps.size()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout, null);
				imageView = (ImageView) convertView.findViewById(R.id.visiting_image);
				// The camera listener is attached while inflating the row at the last index, which
				// is the add icon's slot.
				if(position==bitmaps.size()-1){
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							visitingActivity.OpenCamera();
						}
					});
				}
				delete_imagebutton = (ImageButton)convertView.findViewById(R.id.delete_imagebutton);
				delete_imagebutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing a bitmap shifts every later one down by one index, and the
						// notify call redraws the strip.
						bitmaps.remove(position);
						notifyDataSetChanged();
					}
				});
				convertView.setTag(imageView);
			}else{
				imageView = (ImageView) convertView.getTag();
				delete_imagebutton = (ImageButton)convertView.findViewById(R.id.delete_imagebutton);
			}
			// The add icon's row hides its delete button, so the add entry cannot be removed from
			// that row.
			if(position==bitmaps.size()-1){
				delete_imagebutton.setVisibility(View.INVISIBLE);
			}
			imageView.setImageBitmap(bitmaps.get(position));
		}else{
			return null;
		}

		return convertView;
	}

	/**
	 * Appends to the end of the list, after the add icon; null or empty input only notifies.
	 */
	public void addData(List<Bitmap> data) {
		if (bitmaps != null && data != null && !data.isEmpty()) {
			bitmaps.addAll(data);
		}
		notifyDataSetChanged();
	}
	public void addItem(Bitmap obj) {
		if (bitmaps != null) {
			// Inserting at index 0 leaves the add icon in the final slot, and a newly added bitmap
			// appears first.
			bitmaps.add(0,obj);
		}
		notifyDataSetChanged();
	}
}
