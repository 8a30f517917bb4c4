/*
 * Shows the goods of one second-level category in a grid and posts the tapped item on the default
 * EventBus. newInstance stores the category id in the arguments, and onCreate reads it back.
 * onCreateView binds the views and starts one request through CreateorderGoodsModel, built with
 * this fragment as its ICreateorderGoodsView. Results come back through that interface's three
 * callbacks. They refill dataList, the list the adapter was built on, and switch between the
 * loading, empty and grid states.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.CreateorderGoodsGVAdapter;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.iview.dryclean.ICreateorderGoodsView;
import com.jalmetec.mycommunity.model.dryclean.CreateorderGoodsModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 创建订单界面一个二级分类下的商品；点击商品通过EventBus发给CreateOrderActivity.onChooseGoodsEvent
 */
public class GoodsFragment extends Fragment implements ICreateorderGoodsView {

    @Bind(R.id.gv_goods_list)
    GridView gv_goods;
    @Bind(R.id.tv_goods_nodata)
    TextView tv_nodata;
    @Bind(R.id.ll_goods_loading)
    LinearLayout ll_loading;

    private String classifyId;//二级分类id
    /**
     * Handed to the adapter once and then refilled in place with clear and addAll, never replaced.
     * The click handler reads it by grid position.
     */
    private ArrayList<CreateorderGoodsBean> dataList;
    private CreateorderGoodsGVAdapter adapter;

    public static GoodsFragment newInstance(String classifyId) {
        GoodsFragment newFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyId", classifyId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are null when the fragment was not made by newInstance; classifyId then stays
        // null and is still passed to requestData.
        if (bundle != null) {
            classifyId = bundle.getString("classifyId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this, view);
        // initData has to run after bind, because it uses gv_goods and ll_loading.
        initData();
        return view;
    }

    private void initData() {
        dataList = new ArrayList<>();
        adapter = new CreateorderGoodsGVAdapter(dataList);
        gv_goods.setAdapter(adapter);
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中一件商品
                EventBus.getDefault().post(dataList.get(position));
            }
        });
        // Loading stays visible until one of the callbacks reaches showState.
        ll_loading.setVisibility(View.VISIBLE);
        CreateorderGoodsModel createorderGoodsModel = new CreateorderGoodsModel(this);
        createorderGoodsModel.requestData(classifyId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Views are null after onDestroyView, and an answer can still arrive then.
     */
    private void showState(boolean noData) {
        if (ll_loading != null && tv_nodata != null && gv_goods != null) {
            ll_loading.setVisibility(View.GONE);
            // noData true shows the empty tip and hides the grid, false does the reverse; loading
            // is hidden either way.
            tv_nodata.setVisibility(noData ? View.VISIBLE : View.GONE);
            gv_goods.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCreateorderGoodsSuccess(ArrayList<CreateorderGoodsBean> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        showState(false);
    }

    @Override
    public void onCreateorderGoodsError(String message) {
        // An error keeps the grid if earlier data is listed. With an empty list, for example when
        // the first request fails, the no-data tip shows.
        showState(dataList.size() == 0);
        // getContext is null once the fragment is detached, and the toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void noGoodsData() {
        showState(true);
    }
}
