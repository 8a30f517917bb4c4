/*
 * Callbacks for equipment editing: a loading state, finishing with an int code, or an error with a
 * code and a string.
 */
package com.jalmetec.mycommunity.iview.EquipManage;

public interface IEquipmentEditView {
    void loadingStatus();
    void finishStatus(int code);
    void errorStatus(int code, String lan);
}
