/*
 * Holds one evaluation of a home maintenance task: who wrote it, the rating level, when it was
 * written and its text. getUserType returns a reply label instead of the stored code, produced by
 * the nested UserType enum.
 */
package com.jalmetec.mycommunity.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeMaintenanceEvaluate extends Entity {

    /**
     * 主键id
     */
    private int id;

    /**
     * 评论的用户类型 1:业主 2:维修人员
     */
    private int userType;

    /**
     * 评论的分数 1:好评 2:中评 3:差评
     */
    private int level;


    /**
     * 用户评论的时间
     */
    private long createTime;

    /**
     * 用户评论的内容
     */
    private String content;


    public int getId() {
        return id;
    }

    /**
     * Maps 1 to the owner-reply label and 2 to the property-reply label. Any other code, including
     * the unset 0, falls back to the owner label.
     */
    public String getUserType() {
        return UserType.fromInt(userType).getString();
    }

    public int getLevel() {
        return level;
    }

    /**
     * A createTime of 0 counts as unset and gives "". Otherwise the value is formatted as epoch
     * milliseconds with the caller's pattern, using a new formatter each call.
     */
    public String getCreateTime(String format) {

        String dateString = "";
        if (createTime != 0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
            dateString = sDateFormat.format(new Date(createTime));
        }

        return dateString;
    }

    public String getContent() {
        return content;
    }


    /**
     * 评论的用户类型 1:业主 2:维修人员(物业)
     */
    public enum UserType {
        /**
         * 1:业主
         */
        ONE,
        /**
         * 2:物业
         */
        TWO;

        public int toInt() {
            int userType = 0;
            if (this == ONE) {
                userType = 1;
            } else if (this == TWO) {
                userType = 2;
            }

            return userType;
        }

        public String getString() {
            if (this == ONE) {
                return "业主回复：";
            } else if (this == TWO) {
                return "物业回复：";
            }

            return "";
        }

        public static UserType fromInt(int userType) {
            UserType user_type = UserType.ONE;
            switch (userType) {
                case 1:
                    user_type = UserType.ONE;
                    break;
                case 2:
                    user_type = UserType.TWO;
                    break;
                default:
                    user_type = UserType.ONE;
                    break;
            }

            return user_type;
        }
    }
}
