/*
 * Callbacks to show or hide a waiting state and to show the record, none taking arguments.
 */
package com.jalmetec.mycommunity.iview.EquipManage;

public interface IEquipmentMaintenRecordView {
    void showWaitting();
    void hideWaitting();
    void showRecord();
}
