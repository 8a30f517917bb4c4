/*
 * Callbacks for loading, showing and typing states, plus an error carrying an int code and a
 * string.
 */
package com.jalmetec.mycommunity.iview.EquipManage;

public interface IEquipmentMrgView {
    void loading();
    void showing();
    void showTyping();
    void error(int code, String lan);
}
