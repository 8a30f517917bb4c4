/*
 * Describes one leave, time-off-in-lieu or overtime request with its start and end times, status,
 * type and approver. Status and type are stored as ints and exposed through the nested LeaveState
 * and LeaveType enums, whose fromInt and toInt map the codes 0, 1 and 2 to their three constants.
 * The millisecond start and end times are also offered as formatted text.
 */
package com.jalmetec.mycommunity.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AskLeaveInfo extends Entity {
    int id;
    String leaveContent;
    /**
     * leaveEnd and leaveStart hold milliseconds since the epoch, since the format getters pass
     * them straight to new Date.
     */
    long leaveEnd;
    long leaveStart;
    int leaveStatus;
    int leaveType;
    String approvalUser;
    /**
     * approvalUser can only be written, through setApprovalUser, while approvalInfo can only be
     * read, through getApprovalInfo.
     */
    UserEmployeeInfo approvalInfo;
    String userName;

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public long getLeaveEnd() {
        return leaveEnd;
    }

    public String getLeaveEndFormat() {
        // A new formatter per call avoids sharing a SimpleDateFormat. It uses the default time
        // zone and locale, and the pattern has two spaces between date and time; for example 0 ms
        // in a UTC zone gives "1970-01-01  00:00".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return sDateFormat.format(new Date(getLeaveEnd()));
    }

    public void setLeaveEnd(long leaveEnd) {
        this.leaveEnd = leaveEnd;
    }

    public long getLeaveStart() {
        return leaveStart;
    }

    public String getLeaveStartFormat() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return sDateFormat.format(new Date(getLeaveStart()));
    }

    public void setLeaveStart(long leaveStart) {
        this.leaveStart = leaveStart;
    }

    /**
     * Converts the stored int on every call; any code outside 0 to 2, such as 7, comes back as
     * LEAVE_WAITPASS.
     */
    public LeaveState getLeaveStatus() {
        return LeaveState.fromInt(leaveStatus);
    }

    public void setLeaveStatus(int leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    /**
     * Likewise, an unknown code such as -1 comes back as LEAVE_NORMAL.
     */
    public LeaveType getLeaveType() {
        return LeaveType.fromInt(leaveType);
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public void setApprovalUser(String userId) {
        this.approvalUser = userId;
    }

    public UserEmployeeInfo getApprovalInfo() {
        return approvalInfo;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public enum LeaveType {
        LEAVE_NORMAL,
        COMPENSATION_LEAVE,
        WORK_OVERTIME;

        /**
         * Inverse of fromInt for all three constants, so fromInt(t.toInt()) returns t; these are
         * the codes setLeaveType takes.
         */
        public int toInt() {
            int ret = 0;
            if (this == LEAVE_NORMAL) {
                ret = 0;
            } else if (this == COMPENSATION_LEAVE) {
                ret = 1;
            } else if (this == WORK_OVERTIME) {
                ret = 2;
            }
            return ret;
        }

        public static LeaveType fromInt(int i) {
            LeaveType ret = LEAVE_NORMAL;
            switch (i) {
                case 0:
                    ret = LEAVE_NORMAL;
                    break;
                case 1:
                    ret = COMPENSATION_LEAVE;
                    break;
                case 2:
                    ret = WORK_OVERTIME;
                    break;
            }
            return ret;
        }

        /**
         * Chinese display label for the type; the last branch of the chain gives the same label as
         * LEAVE_NORMAL.
         */
        public String getString() {
            return  this == LEAVE_NORMAL ? "请假" : this == COMPENSATION_LEAVE ? "调休":this == WORK_OVERTIME ? "加班":"请假";

        }
    }

    public enum LeaveState {
        LEAVE_WAITPASS,
        LEAVE_PASS,
        LEAVE_REFUSE;

        public int toInt() {
            int ret = 0;
            if (this == LEAVE_WAITPASS) {
                ret = 0;
            } else if (this == LEAVE_PASS) {
                ret = 1;
            } else if (this == LEAVE_REFUSE) {
                ret = 2;
            }
            return ret;
        }

        /**
         * Same mapping rule as LeaveType.fromInt: 0, 1 and 2 pick a constant, and anything else
         * keeps the pending default.
         */
        public static LeaveState fromInt(int i) {
            LeaveState ret = LEAVE_WAITPASS;
            switch (i) {
                case 0:
                    ret = LEAVE_WAITPASS;
                    break;
                case 1:
                    ret = LEAVE_PASS;
                    break;
                case 2:
                    ret = LEAVE_REFUSE;
                    break;
            }
            return ret;
        }

        public String getString() {
            // Chinese display label for the approval state.
            return  this == LEAVE_WAITPASS ? "待批" : this == LEAVE_PASS ? "已批":this == LEAVE_REFUSE ? "驳回":"" ;
        }
    }
}
