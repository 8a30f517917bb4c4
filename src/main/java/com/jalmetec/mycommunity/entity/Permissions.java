package com.jalmetec.mycommunity.entity;

import com.google.gson.annotations.Expose;

/**
 * 权限列表
 */
public class Permissions extends Entity {
    @Expose
    int inforManager;// 消息管理 1 拥有  0 无
    @Expose
    int permission_inforManage;// 通知管理 1 拥有  0 无
    @Expose
    int permission_devManage;// 设备管理 1 拥有  0 无
    @Expose
    int permission_servManage;// 服务管理 1 拥有  0 无
    @Expose
    int permission_feeManage;// 缴费管理 1 拥有  0 无
    @Expose
    int permission_visitorManage;// 访客管理 1 拥有  0 无
    @Expose
    int permission_carManage;// 停车场管理 1 拥有  0 无
    @Expose
    int permission_doorManage;// 门管理(门禁) 1 拥有  0 无
    @Expose
    int permission_readingManage;// 自动抄表 1 拥有  0 无
    @Expose
    int permission_attendanceManage;// 上下班管理 1 拥有  0 无
    @Expose
    int permission_planManage;// 计划管理 1 拥有  0 无
    @Expose
    int permission_fileManage;// 公文管理 1 拥有  0 无
    @Expose
    int permission_boxManage;// 业务邮箱管理 1 拥有  0 无
    @Expose
    int permission_contactsManage;// 通讯录管理 1 拥有  0 无
    @Expose
    int permission_approveManage;// 审批管理 1 拥有  0 无
    @Expose
    int permission_auditManage;// 稽核管理 1 拥有  0 无
    @Expose
    int permission_appointTaskManage;// 派活管理 1 拥有  0 无
    @Expose
    int permission_catchTaskManage;// 抢活管理 1 拥有  0 无

    /**
     * Read-only accessors, each named after its field. There are no setters, so values come only
     * from deserialization or from code in the same package, since the fields are package-private.
     */
    public int inforManager() {
        return inforManager;
    }

    public int permission_inforManage() {
        return permission_inforManage;
    }

    public int permission_devManage() {
        return permission_devManage;
    }

    public int permission_servManage() {
        return permission_servManage;
    }

    public int permission_feeManage() {
        return permission_feeManage;
    }

    public int permission_visitorManage() {
        return permission_visitorManage;
    }

    public int permission_carManage() {
        return permission_carManage;
    }

    public int permission_doorManage() {
        return permission_doorManage;
    }

    public int permission_readingManage() {
        return permission_readingManage;
    }

    public int permission_attendanceManage() {
        return permission_attendanceManage;
    }

    public int permission_planManage() {
        return permission_planManage;
    }

    public int permission_fileManage() {
        return permission_fileManage;
    }

    public int permission_boxManage() {
        return permission_boxManage;
    }

    public int permission_contactsManage() {
        return permission_contactsManage;
    }

    public int permission_approveManage() {
        return permission_approveManage;
    }

    public int permission_auditManage() {
        return permission_auditManage;
    }

    public int permission_appointTaskManage() {
        return permission_appointTaskManage;
    }

    public int permission_catchTaskManage() {
        return permission_catchTaskManage;
    }
}
