/*
 * Base for screens that show a grid of feature tiles. onCreate takes the list once from getData,
 * shows it through TileAdapter and passes a tapped tile's item to clickItem. getData is called in
 * onCreate after the layout is set, so subclasses must be able to build their list by then. A null
 * list shows an empty grid.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.DemoDetails;

import java.util.List;

/**
 * 功能宫格页面的基类：子类提供条目（getData）并处理点击（clickItem）。
 * 图标和标题为0的条目显示为空白格
 */
public abstract class WorkTogetherActivity extends BaseActivity {

    private List<DemoDetails> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_together);
        items = getData();
        GridView gridView = (GridView) findViewById(R.id.work_together_grid);
        gridView.setAdapter(new TileAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain GridView has no header row, so the position indexes the list directly.
                // Blank tiles are passed to clickItem like any other.
                clickItem(items.get(position));
            }
        });
    }

    protected abstract List<DemoDetails> getData();

    protected abstract void clickItem(DemoDetails demoDetails);

    private class TileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile keeps whatever it showed before, so the icon and the text are set on
            // every call. For blank entries they are cleared, or a reused view would still show
            // the previous tile's content.
            if (convertView == null) {
                convertView = View.inflate(WorkTogetherActivity.this, R.layout.item_work_together, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.work_together_icon);
            TextView text = (TextView) convertView.findViewById(R.id.work_together_text);
            DemoDetails demo = items.get(position);
            if (demo.iconResID != 0) {
                icon.setImageResource(demo.iconResID);
            } else {
                icon.setImageDrawable(null);
            }
            if (demo.titleId != 0) {
                text.setText(demo.titleId);
            } else {
                text.setText("");
            }
            return convertView;
        }
    }
}
