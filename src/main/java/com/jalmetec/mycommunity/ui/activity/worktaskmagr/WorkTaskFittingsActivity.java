/*
 * Lists fittings with unit prices and a total, in one of two modes chosen by which intent extra is
 * present. With fittings_select, each row has a quantity selector whose changes update the total,
 * and confirm or cancel writes quantities back and returns the list as fittings_back with
 * RESULT_OK. With fittings_content, rows show fixed quantities and both controls are hidden.
 * Selectors sit in fselcts in the same order as fittings, and the total and the returned
 * quantities depend on that index match.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.HomeMaintenanceFittings;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.IncreaseReduceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单配件
 */
public class WorkTaskFittingsActivity extends BaseActivity implements View.OnClickListener, IncreaseReduceTextView.OnNumberChangeListener {
    @Bind(R.id.fittings_list)
    LinearLayout fittingsList;
    @Bind(R.id.fittings_price)
    TextView fittingsPrice;
    private ArrayList<HomeMaintenanceFittings> fittings;
    @Bind(R.id.fitting_button)
    Button fittingButton;
    @Bind(R.id.fittings_cancel)
    LinearLayout fittingsCancel;
    /**
     * One selector per fitting, added in list order, so index i pairs with fittings.get(i).
     */
    private ArrayList<IncreaseReduceTextView> fselcts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fittings_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Select mode is checked first, so if both extras are present the list is editable; if
        // neither is present the screen closes.
        if (getIntent().getSerializableExtra("fittings_select") != null) {
            setTitle(R.string.work_task_fittings_select);
            fittings = (ArrayList<HomeMaintenanceFittings>) getIntent().getSerializableExtra("fittings_select");
            for (int i = 0; i < fittings.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.parts_item, null);
                TextView fname = (TextView) v.findViewById(R.id.fitting_name);
                LinearLayout fpq = (LinearLayout) v.findViewById(R.id.fitting_pq);
                TextView fprice = (TextView) v.findViewById(R.id.fitting_price);
                TextView fnum = (TextView) v.findViewById(R.id.fitting_num);
                IncreaseReduceTextView fselct = (IncreaseReduceTextView) v.findViewById(R.id.fitting_select);
                // Seeds the selector with the incoming quantity, so earlier choices reappear.
                fselct.setNumber(fittings.get(i).getQuantity());
                fselct.setOnNumberChangeListener(this);
                fselcts.add(fselct);
                HomeMaintenanceFittings fitting = fittings.get(i);
                if (fitting != null) {
                    fname.setText(fitting.getFname());
                    fpq.setVisibility(View.VISIBLE);
                    // Prices are formatted with pattern 0.00, so 3 shows as 3.00.
                    fprice.setText(new DecimalFormat("0.00").format(fitting.getFprice()));
                    fnum.setVisibility(View.GONE);
                    fselct.setVisibility(View.VISIBLE);
                }
                fittingsList.addView(v);
            }
            fittingsCancel.setOnClickListener(this);
            fittingButton.setOnClickListener(this);
            // The total is the sum of quantity times unit price; e.g. 2 × 12.5 plus 1 × 3 shows
            // 28.00.
            float toltal_price = 0;
            for (int i = 0; i < fittings.size(); i++) {
                float fprice = fittings.get(i).getFprice();
                toltal_price += fittings.get(i).getQuantity() * fprice;
            }
            fittingsPrice.setText(new DecimalFormat("0.00").format(toltal_price));
        } else if (getIntent().getSerializableExtra("fittings_content") != null) {
            setTitle(R.string.work_task_fittings_content);
            fittings = (ArrayList<HomeMaintenanceFittings>) getIntent().getSerializableExtra("fittings_content");
            for (int i = 0; i < fittings.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.parts_item, null);
                TextView fname = (TextView) v.findViewById(R.id.fitting_name);
                LinearLayout fpq = (LinearLayout) v.findViewById(R.id.fitting_pq);
                TextView fprice = (TextView) v.findViewById(R.id.fitting_price);
                TextView fnum = (TextView) v.findViewById(R.id.fitting_num);
                IncreaseReduceTextView fselct = (IncreaseReduceTextView) v.findViewById(R.id.fitting_select);
                HomeMaintenanceFittings fitting = fittings.get(i);
                if (fitting != null) {
                    fname.setText(fitting.getFname());
                    fpq.setVisibility(View.VISIBLE);
                    fprice.setText(new DecimalFormat("0.00").format(fitting.getFprice()));
                    // Read-only rows show the quantity as text such as x2 instead of a selector.
                    fnum.setText("x" + fitting.getQuantity());
                    fnum.setVisibility(View.VISIBLE);
                    fselct.setVisibility(View.GONE);
                }
                fittingsList.addView(v);
            }
            fittingsCancel.setVisibility(View.GONE);
            fittingButton.setVisibility(View.GONE);
            float toltal_price = 0;
            for (int i = 0; i < fittings.size(); i++) {
                float fprice = fittings.get(i).getFprice();
                toltal_price += fittings.get(i).getQuantity() * fprice;
            }
            fittingsPrice.setText(new DecimalFormat("0.00").format(toltal_price));
        } else
            finish();
    }

    @Override
    public void onNumberChange(int number) {
        float toltal_price = 0;
        for (int i = 0; i < fittings.size(); i++) {
            float fprice = fittings.get(i).getFprice();
            toltal_price += fselcts.get(i).getNumber() * fprice;
        }
        fittingsPrice.setText(new DecimalFormat("0.00").format(toltal_price));
    }

    @Override
    @OnClick({R.id.fitting_button, R.id.fittings_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fitting_button: {
                // Confirm copies each selector's number into its fitting; cancel sets every
                // quantity to 0.
                for (int i = 0; i < fittings.size(); i++)
                    fittings.get(i).setQuantity(fselcts.get(i).getNumber());
                break;
            }

            case R.id.fittings_cancel: {
                for (int i = 0; i < fittings.size(); i++)
                    fittings.get(i).setQuantity(0);
                break;
            }
        }
        // Both choices return RESULT_OK with the whole list, so the caller always receives
        // quantities, and a cancel sends all zeros; the result reuses the launching intent with
        // fittings_back added.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("fittings_back", fittings);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
