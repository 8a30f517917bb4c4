/*
 * Receives the vehicle orders found by a search as one array list.
 */
package com.jalmetec.mycommunity.iview.carportmagr;

import com.jalmetec.mycommunity.entity.CarOrder;

import java.util.ArrayList;

/**
 * 搜索所有车辆的View接口
 *
 */

public interface SelCarView  {
    void showReturn(ArrayList<CarOrder> carOrderArrayList);
}
