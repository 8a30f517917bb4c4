/*
 * Notice record that also carries request paging data: a token, a community id, a page and a row
 * count travel with the notice's title, type, url, content, level, creator, delete flag, read
 * status, outline and recommended image. It is built only through one eighteen-argument
 * constructor and then read or changed through getters and setters, two pairs of which use names
 * that differ from the fields they touch. toString prints all fields on one line.
 */
package com.jalmetec.mycommunity.entity;

/**
 * <p>通知管理</p>
 */
public class NoticeOrders extends Entity{

    private String token;
    private String communityId;
    /**
     * page and rows are Strings, so numeric paging values are kept as text and never parsed in
     * this class.
     */
    private String page;
    private String rows;
    private int id;
    private String title;
    private int type;
    private String url;
    private String noticeContent;
    private int level;
    /**
     * Creation time held as a long; no unit or time zone is fixed here.
     */
    private long createTime;
    private String createWho;
    private String createName;
    private int isdelete;
    private String deprId;
    private String outline;//简介
    private String recommendImg;//推荐图
    private int readStatus;

    /**
     * The only constructor, so Java supplies no no-argument one and every instance needs all
     * eighteen values. The last three parameters come as readStatus, recommendImg, outline, an
     * order that differs from the field order above, so positional callers must follow the
     * parameter list.
     */
    public NoticeOrders(String token, String communityId, String page, String rows, int id, String title, int type,
                        String url, String noticeContent, int level, long createTime, String createWho, String createName,
                        int isdelete, String deprId, int readStatus, String recommendImg, String outline) {
        this.token = token;
        this.communityId = communityId;
        this.page = page;
        this.rows = rows;
        this.id = id;
        this.title = title;
        this.type = type;
        this.url = url;
        this.noticeContent = noticeContent;
        this.level = level;
        this.createTime = createTime;
        this.createWho = createWho;
        this.createName = createName;
        this.isdelete = isdelete;
        this.deprId = deprId;
        this.readStatus = readStatus;
        this.recommendImg = recommendImg;
        this.outline = outline;
    }

    @Override
    public String toString() {
        // communityId is printed under the label deptProjectId, matching its getter name; outline
        // is printed without quotes, unlike the other Strings.
        return "NoticeOrders{" +
                "token='" + token + '\'' +
                ", deptProjectId='" + communityId + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                ", level=" + level +
                ", createTime=" + createTime +
                ", createWho=" + createWho +
                ", createName='" + createName + '\'' +
                ", isdelete=" + isdelete +
                ", deprId='" + deprId + '\'' +
                ", readStatus=" + readStatus +
                ", outline=" + outline+
                ", recommendImg"+recommendImg+
                '}';
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads communityId; there is no getter named after that field, so this is the only way to
     * read it.
     */
    public String getDeptProjectId() {
        return communityId;
    }

    /**
     * Writes communityId, the same field the constructor fills from its communityId parameter.
     */
    public void setDeptProjectId(String deptProjectId) {
        this.communityId = deptProjectId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateWho() {
        return createWho;
    }

    public void setCreateWho(String createWho) {
        this.createWho = createWho;
    }

    /**
     * An int flag; any value can be stored.
     */
    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public String getDeprId() {
        return deprId;
    }

    public void setDeprId(String deprId) {
        this.deprId = deprId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Reads recommendImg, the field the constructor fills from its recommendImg parameter.
     */
    public String getImageUrl() {
        return recommendImg;
    }

    /**
     * Writes recommendImg, so getImageUrl and the recommendImg part of toString both reflect this
     * value.
     */
    public void setImageUrl(String imageUrl) {
        this.recommendImg = imageUrl;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }
}
