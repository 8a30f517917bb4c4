/*
 * Reports add and modify vehicle results as a success flag plus a message.
 */
package com.jalmetec.mycommunity.iview.carportmagr;

/**
 * 添加车辆的View接口
 *
 */

public interface AddCarView {
    void showReturn(boolean isSucess,String mgs);
    void modifyRetuen(boolean isSucess,String mgs);
}
