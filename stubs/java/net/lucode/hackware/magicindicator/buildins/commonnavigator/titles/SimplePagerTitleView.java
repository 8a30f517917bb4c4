// Stand-in for MagicIndicator's SimplePagerTitleView, not on Maven Central. Written from the
// app's callers: a tab title in the normal colour, or the selected colour while its page shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;
    private boolean selected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        normalColor = getCurrentTextColor();
        selectedColor = normalColor;
    }

    /**
     * These setters repaint the text at once, whereas in the library they only store the colour,
     * which shows at the next selection change.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        updateColor();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        updateColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        updateColor();
    }

    private void updateColor() {
        setTextColor(selected ? selectedColor : normalColor);
    }
}
