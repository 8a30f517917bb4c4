/*
 * A single callback passing a list of strings together with a raw ArrayList named Folders.
 */
package com.jalmetec.mycommunity.iview.File;

import java.util.ArrayList;
import java.util.List;

public interface IFolderView {
    //显示返回
    void showReturn(List<String> mDatas, ArrayList Folders);
}
