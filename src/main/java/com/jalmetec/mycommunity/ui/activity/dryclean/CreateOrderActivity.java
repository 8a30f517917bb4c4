/*
 * Lets the user pick dry-cleaning goods for a shop and then hands the selection to
 * GoodsOrderDetailActivity. On creation it registers with EventBus and asks
 * CreateOrderGoodsClassifyModel for the top-level categories. The model answers through the
 * ICreateOrderGoodsClassifyView callbacks, which fill dataList and build a row of radio buttons.
 * Picking a category rebuilds the tab indicator and the ViewPager of GoodsFragment pages for that
 * category's subcategories. Chosen goods arrive as EventBus events into chooseGoodsList, which
 * drives the count badge and the total price. A matching result from the detail screen closes this
 * screen with its own result code.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.CreateOrderVPAdapter;
import com.jalmetec.mycommunity.bean.CreateOrderEventBusBean;
import com.jalmetec.mycommunity.bean.CreateOrderGoodsClassifyBean;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.iview.dryclean.ICreateOrderGoodsClassifyView;
import com.jalmetec.mycommunity.model.dryclean.CreateOrderGoodsClassifyModel;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.GoodsFragment;
import com.jalmetec.mycommunity.utils.Utils;
import com.jalmetec.mycommunity.utils.Variable;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 创建订单
 */

public class CreateOrderActivity extends TitleBarBaseActivity implements ICreateOrderGoodsClassifyView
{

    @Bind(R.id.hsv_goodsclassify)
    HorizontalScrollView mHorizontalScrollView;//商品分类控件
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vp_createorder_pager)
    ViewPager mViewPager;
    @Bind(R.id.ll_twodata)
    LinearLayout llTwodata;//第二级别分类view
    @Bind(R.id.tv_notwodata)
    TextView tvNotwodata;//没有分类数据
    @Bind(R.id.ll_onedata)
    LinearLayout llOnedata;
    @Bind(R.id.tv_noonedata)
    TextView tvNoonedata;//没有商品数据
    @Bind(R.id.iv_oneloading)
    ImageView ivOneloading;
    @Bind(R.id.ll_oneloading)
    LinearLayout llOneloading;
    @Bind(R.id.tv_allmoney)
    TextView tvAllmoney;
    @Bind(R.id.tv_affirmorder)
    TextView tvAffirmorder;
    @Bind(R.id.tv_createorder_goodsnum)
    TextView tv_goodsnum;

    private static final String TAG = "xyz----------";
    /**
     * Request code used to start the detail screen. onActivityResult compares only the result
     * code, not this value.
     */
    public static final int GOODSORDERDETAIL_REQUESTCODE = 0;
    /**
     * The detail screen must return this result code for this screen to close.
     */
    public static final int GOODSORDERDETAIL_RESULTCODE = 1;
    /**
     * Result code this screen sets for its own caller just before finishing.
     */
    public static final int CREATEORDER_RESULTCODE = 7;
    /**
     * Filled by onGoodsClassifySuccess. Its order matches the radio buttons, so a button's child
     * index is also its index here.
     */
    private ArrayList<CreateOrderGoodsClassifyBean> dataList;//商品一级分类集合
    /**
     * Holds one entry per chosen unit, so choosing the same goods twice stores it twice. The badge
     * shows the list size and the total is the sum of its prices.
     */
    private ArrayList<CreateorderGoodsBean> chooseGoodsList;//选中的商品
    /**
     * Read from the launching Intent and passed unchanged to the detail screen.
     */
    private DryCleanListBean dryCleanListBean;//干洗店

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Binding must happen before initData, because showOneLoading touches the bound views
        // straight away.
        ButterKnife.bind(this);
        setTitle(getString(R.string.dryclean_createorder));
        dryCleanListBean = (DryCleanListBean) getIntent().getSerializableExtra("dryCleanListBean");
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // only in between.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // Both lists are created before the request is made, so the callbacks and events that
        // follow find them ready.
        chooseGoodsList = new ArrayList<>();
        dataList = new ArrayList<>();
        showOneLoading();
        CreateOrderGoodsClassifyModel createOrderGoodsClassifyModel = new CreateOrderGoodsClassifyModel(this);
        // The answer comes back through onGoodsClassifySuccess, onGoodsClassifyError or noData,
        // and each of these first closes the loading view.
        createOrderGoodsClassifyModel.requestData();
    }

    /**
     * 设置数据
     */
    private void setGoodsClassifyData()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A freshly inflated RadioGroup receives one radio button per top-level category and is
        // placed into the horizontal scroll view at the end.
        View view = inflater.inflate(R.layout.radiogroup_view, null, false);
        RadioGroup mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        for (int i = 0; i < dataList.size(); i++)
        {
            CreateOrderGoodsClassifyBean createOrderGoodsClassifyBean = dataList.get(i);
            String image = createOrderGoodsClassifyBean.getImage();
            RadioButton rb = new RadioButton(this);
            rb.setText(createOrderGoodsClassifyBean.getClassifyName());
            rb.setTextSize(14);
            rb.setGravity(Gravity.CENTER);
            rb.setMaxLines(1);
            setImage(image, rb);//设置分类图片
            mRadioGroup.addView(rb);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            // Up to four categories share the full Variable.WIDTH; more than four get a quarter
            // each and scroll. For example, with WIDTH 1080, six categories give 270 by 180
            // buttons, while three give 360 by 216.
            if (dataList.size() > 4)
            {
                params.width = Variable.WIDTH / 4;
                params.height = Variable.WIDTH / 6;
            } else
            {
                params.width = (Variable.WIDTH) / dataList.size();
                params.height = Variable.WIDTH / 5;
            }
            rb.setLayoutParams(params);
            rb.setBackgroundResource(R.drawable.radiobutton_bg_selector);
            // A transparent button drawable hides the radio circle, leaving the selector
            // background, the text color and the top icon to show the state.
            rb.setButtonDrawable(new ColorDrawable(0));
            rb.setTextColor(getResources().getColorStateList(R.color.createorder_check_text_color));
        }
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);//默认设置第一个为选中状态
        setIndicator(0);//默认设置第一个
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                int RadiobuttonId = group.getCheckedRadioButtonId();
                RadioButton bt = (RadioButton) group.findViewById(RadiobuttonId);
                //获取选定的RadioButton对象
                int index = group.indexOfChild(bt);
                //滚动到选中的分类附近
                int left = bt.getLeft();
                // Scrolls so the chosen button sits a quarter of Variable.WIDTH from the left
                // edge. For example, a button at left 810 with WIDTH 1080 scrolls to 540.
                mHorizontalScrollView.smoothScrollTo(left - Variable.WIDTH / 4, 0);
                setIndicator(index);
            }
        });
        // The group becomes the scroll view's child only after all its buttons and the listener
        // are set up.
        mHorizontalScrollView.addView(mRadioGroup);
    }

    /**
     * 设置图片
     */
    private void setImage(final String image, final RadioButton rb)
    {
        // Without an image path, a bundled icon is used at once. With a path, the image is fetched
        // on a background thread and the icon is set later.
        if (TextUtils.isEmpty(image))
        {
            Drawable top = getResources().getDrawable(R.drawable.ic_gx_chuanglian);
            // setCompoundDrawables draws at the drawable's own bounds, so the bounds must be set
            // first. The negative padding pulls the text 5 pixels closer to the icon.
            top.setBounds(0, 10, 60, 60);
            rb.setCompoundDrawables(null, top, null, null);
            rb.setCompoundDrawablePadding(-5);
        } else
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    super.run();
                    try
                    {
                        // Glide's get() blocks until the 60 by 60 bitmap is ready, which is why
                        // this runs on a plain Thread. The image path is appended to a fixed
                        // server base.
                        final Bitmap bitmap = Glide.with(CreateOrderActivity.this).load("http://203.0.113.10:8888/" + image).asBitmap().into(60, 60).get();
                        Drawable top;
                        if (bitmap == null)
                        {
                            top = getResources().getDrawable(R.drawable.ic_gx_chuanglian);//设置默认图片
                        } else
                        {
                            top = new BitmapDrawable(bitmap);
                        }
                        top.setBounds(0, 10, 60, 60);
                        final Drawable finalTop = top;
                        // Views may only be changed on the UI thread, so the finished drawable is
                        // handed back through runOnUiThread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rb.setCompoundDrawables(null, finalTop, null, null);
                                rb.setCompoundDrawablePadding(-5);
                            }
                        });
                    } catch (Exception e)
                    {
                        // Any load failure falls back to the bundled icon, with the same bounds
                        // and padding as the success path.
                        final Drawable top = getResources().getDrawable(R.drawable.ic_gx_chuanglian);//设置默认图片
                        top.setBounds(0, 10, 60, 60);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rb.setCompoundDrawables(null, top, null, null);
                                rb.setCompoundDrawablePadding(-5);
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 加载数据二级分类数据
     */
    private void setIndicator(final int index)
    {
        // index is the child position of the chosen radio button, which matches the order of
        // dataList.
        CreateOrderGoodsClassifyBean createOrderGoodsClassifyBean = dataList.get(index);
        final List<CreateOrderGoodsClassifyBean.DryCleanseClassifyListBean> dryCleanseClassifyList =
                createOrderGoodsClassifyBean.getDryCleanseClassifyList();
        // A category without subcategories shows the empty message and hides the tab and pager
        // area instead of building tabs.
        if (dryCleanseClassifyList.size() == 0)
        {
            noTwoData();
        } else
        {
            tvNotwodata.setVisibility(View.GONE);
            llTwodata.setVisibility(View.VISIBLE);
            magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            // A new navigator is built on each category change, with one title per subcategory.
            // Tapping a title moves the pager to that page.
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter()
            {
                @Override
                public int getCount()
                {
                    return dryCleanseClassifyList == null ? 0 : dryCleanseClassifyList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index)
                {
                    SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(dryCleanseClassifyList.get(index).getClassifyName());
                    simplePagerTitleView.setNormalColor(Color.BLACK);
                    // Normal and selected colors are both black, so only the green indicator line
                    // marks the selected tab.
                    simplePagerTitleView.setSelectedColor(Color.BLACK);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context)
                {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setColors(getResources().getColor(R.color.Mygreen));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);

            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));

            // Ties pager scrolling to the indicator so the line follows page changes.
            ViewPagerHelper.bind(magicIndicator, mViewPager);

            //ViewPager显示
            ArrayList<GoodsFragment> fragmentList = new ArrayList<>();
            ArrayList<String> titleList = new ArrayList<>();
            // Fragments and titles are added in the same order, so page i, tab i and subcategory i
            // all match. Each GoodsFragment receives only its classifyId.
            for (int i = 0; i < dryCleanseClassifyList.size(); i++)
            {
                CreateOrderGoodsClassifyBean.DryCleanseClassifyListBean dryCleanseClassifyListBean =
                        dryCleanseClassifyList.get(i);
                String classifyId = dryCleanseClassifyListBean.getClassifyId();
                fragmentList.add(GoodsFragment.newInstance(classifyId));
                titleList.add(dryCleanseClassifyListBean.getClassifyName());
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            CreateOrderVPAdapter adapter = new CreateOrderVPAdapter(supportFragmentManager, fragmentList, titleList);
            // Each category selection replaces the previous adapter with a new one built from
            // fresh fragments.
            mViewPager.removeAllViews();
            mViewPager.setAdapter(adapter);
        }

    }

    @Override
    public void onGoodsClassifySuccess(ArrayList<CreateOrderGoodsClassifyBean> dataList)
    {
        closeOneLoading();
        // The new categories are appended to the list created in initData.
        this.dataList.addAll(dataList);
        setGoodsClassifyData();
    }

    @Override
    public void onGoodsClassifyError(String message)
    {
        closeOneLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void noData()
    {
        // noData from the model means there are no top-level categories, so the goods area is
        // replaced by its empty message right after loading closes.
        closeOneLoading();
        noOneData();
    }

    /**
     * Swaps the goods area for its empty message; noTwoData below does the same for the
     * subcategory area. Both do nothing if either of their views is null.
     */
    public void noOneData()
    {
        if (tvNoonedata != null && llOnedata != null)
        {
            tvNoonedata.setVisibility(View.VISIBLE);
            llOnedata.setVisibility(View.GONE);
        }
    }

    public void noTwoData()
    {
        if (tvNotwodata != null && llTwodata != null)
        {
            tvNotwodata.setVisibility(View.VISIBLE);
            llTwodata.setVisibility(View.GONE);
        }
    }

    public void showOneLoading()
    {
        // Spins the loading icon about its centre, two full turns every 1.5 seconds at constant
        // speed. It repeats until closeOneLoading clears it, and the content and empty views stay
        // hidden meanwhile.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivOneloading.setAnimation(rotateAnimation);
        ivOneloading.setVisibility(View.VISIBLE);
        llOneloading.setVisibility(View.VISIBLE);
        tvNoonedata.setVisibility(View.GONE);
        llOnedata.setVisibility(View.GONE);
    }

    public void closeOneLoading()
    {
        // Runs only when all four views are non-null. It always reveals the goods area, so a
        // caller that wants the empty message calls noOneData afterwards, as noData does.
        if (ivOneloading != null && llOnedata != null && tvNoonedata != null && llOneloading != null)
        {
            ivOneloading.clearAnimation();
            llOneloading.setVisibility(View.GONE);
            tvNoonedata.setVisibility(View.GONE);
            llOnedata.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tv_affirmorder)
    public void onClick()
    {
        // Nothing is sent until at least one goods entry has been chosen.
        if (chooseGoodsList.size() == 0)
        {
            Toast.makeText(this, "请先选择商品!", Toast.LENGTH_SHORT).show();
        } else
        {
            // The detail screen gets the shop and the full chosen list, duplicates included. It is
            // started for a result so that onActivityResult can close this screen.
            Intent intent = new Intent(this, GoodsOrderDetailActivity.class);
            intent.putExtra("isCreateOrder", true);
            intent.putExtra("dryCleanListBean", dryCleanListBean);
            intent.putParcelableArrayListExtra("chooseGoodsList", chooseGoodsList);
            startActivityForResult(intent, GOODSORDERDETAIL_REQUESTCODE);
        }
    }

    /**
     * 接收到事件EventBus处理
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChooseGoodsEvent(CreateorderGoodsBean event)
    {
        // Each event adds one unit of a goods item, and the badge and total are then recomputed
        // from the whole list.
        chooseGoodsList.add(event);//初始化集合
        setNumAndMoney();
    }

    /**
     * 设置金额和总数量
     */
    private void setNumAndMoney()
    {
        // The count and total are rebuilt from scratch on every call rather than adjusted as a
        // running total.
        int size = chooseGoodsList.size();
        if (size != 0)
        {
            tv_goodsnum.setVisibility(View.VISIBLE);
            tv_goodsnum.setText(String.valueOf(size));
        } else
        {
            tv_goodsnum.setVisibility(View.GONE);
        }
        double money = 0;
        // The "#0.00" pattern always shows two decimals. For example, prices 12.5 and 8 sum to
        // 20.5, which is shown as ¥ 20.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        for (int i = 0; i < size; i++)
        {
            CreateorderGoodsBean createorderGoodsBean = chooseGoodsList.get(i);
            String marketPrice = createorderGoodsBean.getMarketPrice();
            // A single price that is not a valid double clears the whole selection and redraws
            // the count and total for the now empty selection.
            if (!Utils.isDouble(marketPrice))//数据错误
            {
                Toast.makeText(this, "数据错误!", Toast.LENGTH_SHORT).show();
                chooseGoodsList.clear();
                setNumAndMoney();
                return;
            }
            double v = Double.parseDouble(marketPrice);
            money += v;
        }
        String allMoney = "¥ " + decimalFormat.format(money);
        tvAllmoney.setText(allMoney);
    }

    /**
     * 接收到事件EventBus处理，删除商品
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCreateOrderEvent(CreateOrderEventBusBean event)
    {
        // The loop runs over a snapshot, so removals from chooseGoodsList do not shift the
        // positions being looped over.
        ArrayList<CreateorderGoodsBean> temp = new ArrayList<>();
        temp.addAll(chooseGoodsList);
        for (int i = 0; i < temp.size(); i++)
        {
            CreateorderGoodsBean createorderGoodsBean = temp.get(i);
            String id = createorderGoodsBean.getId();
            if (TextUtils.equals(event.getId(), id))
            {
                // DELETE keeps looping and removes one entry per matching snapshot entry, which
                // drops every unit of that goods. ADD appends one more reference to the same bean
                // and SUBTRACT removes one; both return after the first match.
                switch (event.getType())
                {
                    case DELETE:
                        chooseGoodsList.remove(createorderGoodsBean);//删除已选商品
                        break;
                    case ADD:
                        chooseGoodsList.add(createorderGoodsBean);
                        setNumAndMoney();
                        return;
                    case SUBTRACT:
                        chooseGoodsList.remove(createorderGoodsBean);//删除已选商品
                        setNumAndMoney();
                        return;
                }
            }
        }
        // Reached after DELETE or when no entry matches the id, so the display is refreshed in
        // either case.
        setNumAndMoney();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. When the detail screen returns
        // GOODSORDERDETAIL_RESULTCODE, this screen passes CREATEORDER_RESULTCODE to its own caller
        // and closes.
        if (resultCode == GOODSORDERDETAIL_RESULTCODE)
        {
            setResult(CREATEORDER_RESULTCODE, new Intent());
            finish();
        }
    }
}
