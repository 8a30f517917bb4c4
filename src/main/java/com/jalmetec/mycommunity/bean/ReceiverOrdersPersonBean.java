package com.jalmetec.mycommunity.bean;

import com.jalmetec.mycommunity.entity.UserEmployeeInfo;

/**
 * 接单人/督导：与员工信息同形（userId、employeeName、mobilePhone、id），由 UserEmployeeInfo 承担
 */
public class ReceiverOrdersPersonBean extends UserEmployeeInfo {
}
