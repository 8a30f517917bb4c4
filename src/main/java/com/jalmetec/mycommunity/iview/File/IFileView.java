/*
 * Callbacks that hand a list of FileOrder items to the view, or call shownofile, which takes no
 * arguments.
 */
package com.jalmetec.mycommunity.iview.File;

import com.jalmetec.mycommunity.entity.FileOrder;

import java.util.List;

public interface IFileView {
    //显示返回
    void showReturn(List<FileOrder> mDatas);
    void shownofile();
}
