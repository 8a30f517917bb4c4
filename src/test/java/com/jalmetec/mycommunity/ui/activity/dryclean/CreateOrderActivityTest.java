/*
 * Tests the goods screen opened for an accepted dry-cleaning order and the review screen it leads
 * to. startFor builds the activity through a controller with the order in its intent, then waits
 * for the category bar. shownGoods finds the fragment on the pager's current page and waits until
 * its grid lists exactly the given names. Picks made in the grid are counted on the goods screen
 * and handed to the review as a parcelable list, and edits made on the review show up back on the
 * goods screen. The controller is kept so that end can destroy the activity after each test.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.CreateOrderVPAdapter;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.GoodsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing goods by category for an accepted order (it registers on the EventBus, so each test ends it). */
public class CreateOrderActivityTest extends DryCleanTestBase {

    /**
     * Assigned only by startFor, so every test must call startFor before end runs.
     */
    private ActivityController<CreateOrderActivity> controller;

    @After
    public void end() {
        controller.destroy();
    }

    private CreateOrderActivity startFor(String orderNo) throws Exception {
        Intent intent = new Intent().putExtra("dryCleanListBean", order(orderNo));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CreateOrderActivity.class);
        controller = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup();
        CreateOrderActivity activity = controller.get();
        // The category RadioGroup is the bar's single child, added once the categories have
        // loaded.
        waitFor(() -> ((HorizontalScrollView) activity.findViewById(R.id.hsv_goodsclassify)).getChildCount() == 1);
        return activity;
    }

    private static ViewPager pager(CreateOrderActivity activity) {
        return activity.findViewById(R.id.vp_createorder_pager);
    }

    /** The goods grid of the page on show, once its goods have come. */
    private static GridView shownGoods(CreateOrderActivity activity, String... names) throws Exception {
        ViewPager pager = pager(activity);
        GoodsFragment page = (GoodsFragment) ((CreateOrderVPAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // A one-element array lets the lambda pass the grid it found back out, since a lambda
        // cannot assign a local variable.
        GridView[] grid = new GridView[1];
        waitFor(() -> {
            // The page's view is null until the pager has created it, and the check then yields an
            // empty list.
            grid[0] = page.getView() == null ? null : (GridView) page.getView().findViewById(R.id.gv_goods_list);
            List<String> shown = new ArrayList<>();
            for (int i = 0; grid[0] != null && i < grid[0].getAdapter().getCount(); i++) {
                shown.add(text(grid[0].getAdapter().getView(i, null, grid[0]), R.id.tv_goods_name));
            }
            // Names must match in content and in order, so a grid still holding other goods keeps
            // the wait going.
            return shown.equals(Arrays.asList(names));
        });
        return grid[0];
    }

    private static List<String> pageTitles(CreateOrderActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager(activity).getAdapter().getCount(); i++) {
            titles.add(pager(activity).getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void choosingGoodsCountsThemAndOpensTheReview() throws Exception {
        CreateOrderActivity activity = startFor("DC20251215003");
        RadioGroup categories = (RadioGroup) ((HorizontalScrollView) activity.findViewById(R.id.hsv_goodsclassify)).getChildAt(0);
        assertEquals(3, categories.getChildCount());
        // A positive width means an explicit pixel size, since MATCH_PARENT and WRAP_CONTENT are
        // negative values.
        assertTrue(categories.getChildAt(0).getLayoutParams().width > 0);
        assertEquals(Arrays.asList("Shirts", "Suits", "Coats"), pageTitles(activity));
        // the community's own goods only (g12 is another community's shirt)
        GridView goods = shownGoods(activity, "Shirt", "Silk shirt");

        click(activity.findViewById(R.id.tv_affirmorder));
        assertEquals("请先选择商品!", ShadowToast.getTextOfLatestToast());
        // With nothing chosen, the button only toasts and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        goods.performItemClick(null, 0, 0);
        goods.performItemClick(null, 0, 0);
        // A shirt twice and a silk shirt once give a count of 3. With the prices the edit test
        // implies, the total is 2 × 12 + 20 = 44.
        goods.performItemClick(null, 1, 1);
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_createorder_goodsnum));
        assertEquals("¥ 44.00", text(activity.getWindow().getDecorView(), R.id.tv_allmoney));

        click(activity.findViewById(R.id.tv_affirmorder));
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsOrderDetailActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getBooleanExtra("isCreateOrder", false));
        List<String> chosen = new ArrayList<>();
        for (CreateorderGoodsBean bean : review.<CreateorderGoodsBean>getParcelableArrayListExtra("chooseGoodsList")) {
            chosen.add(bean.getId());
        }
        // Each pick is its own entry, so a good picked twice appears twice.
        assertEquals(Arrays.asList("g1", "g1", "g2"), chosen);
    }

    @Test
    public void anotherCategoryShowsItsOwnSubCategoriesAndGoods() throws Exception {
        CreateOrderActivity activity = startFor("DC20251215003");
        shownGoods(activity, "Shirt", "Silk shirt");
        RadioGroup categories = (RadioGroup) ((HorizontalScrollView) activity.findViewById(R.id.hsv_goodsclassify)).getChildAt(0);
        click(categories.getChildAt(1));
        assertEquals(Arrays.asList("Curtains", "Bedding"), pageTitles(activity));
        shownGoods(activity, "Curtain (per m)");
        pager(activity).setCurrentItem(1);
        shownGoods(activity, "Quilt", "Bed sheet");
    }

    @Test
    public void editsOnTheReviewChangeTheChosenGoods() throws Exception {
        CreateOrderActivity activity = startFor("DC20251215003");
        GridView goods = shownGoods(activity, "Shirt", "Silk shirt");
        goods.performItemClick(null, 0, 0);
        goods.performItemClick(null, 1, 1);
        click(activity.findViewById(R.id.tv_affirmorder));
        Intent intent = shadowOf(activity).getNextStartedActivity();

        GoodsOrderDetailActivity review = Robolectric.buildActivity(GoodsOrderDetailActivity.class, intent).setup().get();
        ListView rows = review.findViewById(R.id.lv_orderdetail_goods);
        // Edit mode is switched on before the row controls are used.
        click(review.findViewById(R.id.tv_orderdetail_isedit));
        // Rows follow pick order: row 0 is the shirt and row 1 the silk shirt.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.ibtn_item_add));
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.ibtn_item_add));
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_item_delete));
        // After two silk shirts are added and the shirt deleted, three silk shirts remain: 3 × 20
        // = 60. These values are read from the goods screen, not the review, so the review's edits
        // reach it without any result being delivered.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_createorder_goodsnum));
        assertEquals("¥ 60.00", text(activity.getWindow().getDecorView(), R.id.tv_allmoney));
        // The silk shirt is now row 0, and one fewer gives 2 × 20 = 40.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ibtn_item_subtract));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_createorder_goodsnum));
        assertEquals("¥ 40.00", text(activity.getWindow().getDecorView(), R.id.tv_allmoney));
    }

    @Test
    public void aSubmittedOrderClosesTheGoodsScreenToo() throws Exception {
        CreateOrderActivity activity = startFor("DC20251215003");
        GridView goods = shownGoods(activity, "Shirt", "Silk shirt");
        goods.performItemClick(null, 0, 0);
        click(activity.findViewById(R.id.tv_affirmorder));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GoodsOrderDetailActivity review = Robolectric.buildActivity(GoodsOrderDetailActivity.class, intent).setup().get();
        click(review.findViewById(R.id.tv_orderdetail_submit));
        waitFor(review::isFinishing);
        // Robolectric records the review's result without delivering it, so the result is passed
        // to the goods screen by hand.
        shadowOf(activity).receiveResult(intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(activity.isFinishing());
        // The goods screen finishes with CREATEORDER_RESULTCODE, and order DC20251215003 moves in
        // the backend from status 1 to 3.
        assertEquals(CreateOrderActivity.CREATEORDER_RESULTCODE, shadowOf(activity).getResultCode());
        assertEquals("3", stored("DC20251215003", "status"));
    }
}
