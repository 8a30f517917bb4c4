/*
 * Nested read-only shape of the chat-room list reply: the outer object holds data, data holds
 * resultList, and each entry describes one room. Gson leaves any level null when its key is
 * absent, so callers should null-check data and then resultList before iterating.
 */
package com.jalmetec.mycommunity.bean;

import java.util.List;

/**
 * 聊天室列表的数据实体类 (Gson target of findChatRoomList)
 */
public class ChatRoomListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private String roomId;
            private String roomsName;
            private String roomsDescription;
            /**
             * The maximum user count is a String, so it must be parsed before any numeric
             * comparison.
             */
            private String roomsMaxusers;
            private String roomimageUrl;

            public String getRoomId() {
                return roomId;
            }

            public String getRoomsName() {
                return roomsName;
            }

            public String getRoomsDescription() {
                return roomsDescription;
            }

            public String getRoomsMaxusers() {
                return roomsMaxusers;
            }

            public String getRoomimageUrl() {
                return roomimageUrl;
            }
        }
    }
}
