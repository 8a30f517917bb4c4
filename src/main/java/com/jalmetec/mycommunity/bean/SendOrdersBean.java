/*
 * Holds one dispatched work order and turns its raw fields into display text. Its getters join the
 * owner's address parts with the community name, format millisecond timestamps as yyyy-MM-dd
 * HH:mm, map the task type code onto WorkTask.WorkTaskType, and filter the image list down to
 * strings. Several getters return an empty string or -1 instead of null when a field is unset. The
 * class implements Serializable, so any value stored in its Object-typed fields must itself be
 * serializable for the whole object to serialize.
 */
package com.jalmetec.mycommunity.bean;

import android.text.TextUtils;
import android.util.Log;

import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendOrdersBean implements Serializable{

    private String id;
    private String communityName;
    private String ownerName;
    private String mobilePhone;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Splits ownerAddress on commas and prefixes every part with communityName, putting a newline
     * between parts. For example, communityName "Park" and ownerAddress "1-101,2-202" give
     * "Park1-101\nPark2-202". Without a comma, the result is communityName followed by the whole
     * address. String.split drops trailing empty parts, so "1-101," yields just "Park1-101".
     * ownerAddress must be set before this is called, because it is dereferenced directly.
     */
    public String getOwnerAddress() {
        String[] address = ownerAddress.split(",");
        String Address2 = "";
        if (ownerAddress.contains(",")) {
            for (int i=0;i<address.length; i++) {
                // one address per line, no newline after the last one
                if (i ==address.length-1){
                    Address2 =Address2 + communityName +address[i];
                } else {
                    Address2 = Address2 + communityName +address[i] + "\n";
                }
                Log.i("ssss","======="+address[i]);
            }
        }else {
            Address2 = communityName+ownerAddress;
        }
        return Address2;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    private String ownerAddress;

    /**
     * 实施人
     */
    private Object employeeName;
    /**
     * 管控人
     */
    private Object controlUserName;
    /**
     * 实施状态
     */
    private Integer dealStatus;

    /**
     * Returns the value only when it is a String; null or any other type yields "", so callers can
     * display the result directly.
     */
    public String getEmployeeName() {
        if (employeeName != null && employeeName instanceof String){
            return (String)employeeName;
        }
        return "";
    }

    public String getControlUserName() {
        if (controlUserName != null && controlUserName instanceof String){
            return (String)controlUserName;
        }
        return "";
    }

    /**
     * dealStatus is exposed as text: 3 becomes "3", and an unset value becomes "" rather than
     * "null".
     */
    public String getDealStatus() {
        if (dealStatus !=null) { return String.valueOf(dealStatus); }
        return "";
    }

    public void setDealStatus(Integer dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setEmployeeName(Object employeeName) {
        this.employeeName = employeeName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * -1 marks an unset createTime, so callers can tell it apart from a real millisecond value.
     */
    public long getCreateTime() {
        return createTime!=null?createTime:-1;
    }

    /**
     * startTime is read as milliseconds since the epoch and formatted in the default time zone and
     * locale. Null, 0 or negative values give "". A new SimpleDateFormat is built on every call
     * because SimpleDateFormat is not thread-safe.
     */
    public String getStartTime_Format() {
        Log.i("sss","sssssssssssssssssss: " + startTime);
        String s="";
        if (startTime!=null && startTime>0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s= sDateFormat.format(new Date(startTime));
        }
        return s;
    }

    /**
     * Same rule as getStartTime_Format, applied to createTime; where getCreateTime returns -1 for
     * an unset value, this returns "".
     */
    public String getCreateTime_Format() {
        String s="";
        if (createTime!=null && createTime>0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s= sDateFormat.format(new Date(createTime));
        }
        return s;
    }
    public String getEndTime_Format() {
        String s="";
        if (endTime!=null && endTime>0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s= sDateFormat.format(new Date(endTime));
        }
        return s;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Maps taskType onto the enum only when it is non-empty and Utils.isNumber accepts it, so "2"
     * goes through WorkTaskType.fromInt(2). Null, "" or rejected text falls back to UNKNOW without
     * reaching Integer.parseInt.
     */
    public WorkTask.WorkTaskType getTaskType_Type() {
        return !TextUtils.isEmpty(taskType) && Utils.isNumber(taskType)? WorkTask.WorkTaskType.fromInt(Integer.parseInt(taskType)): WorkTask.WorkTaskType.UNKNOW;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getTaskAssociate() {
        return taskAssociate;
    }

    public void setTaskAssociate(String taskAssociate) {
        this.taskAssociate = taskAssociate;
    }

    /**
     * Builds a fresh list on each call, keeping only the String entries in their original order,
     * so ["a.jpg", 5, null] gives ["a.jpg"]. An unset list gives an empty list, and changes to the
     * result do not touch the stored field.
     */
    public ArrayList<String> getImagesList() {
        ArrayList<String> strings =new ArrayList<>();
        if (imagesList!=null){
            for (int i=0;i<imagesList.size();i++){
                Object o = imagesList.get(i);
                if (o!=null && o instanceof String){
                  String images=(String) o;
                    strings.add(images);
                }
            }
        }

        return strings;
    }

    public void setImagesList(List<Object> imagesList) {
        this.imagesList = imagesList;
    }

    private String taskId;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 任务类型
     */
    private String taskType;
    /**
     * 内容
     */
    private String content;
    /**
     * 任务单标题
     */
    private String title;
    /**
     * 任务编号
     */
    private String taskNo;
    /**
     * 任务关联
     */
    private String taskAssociate;
    /**
     * 图片
     */
    private List<Object> imagesList;

    /**
     * Both timestamps are milliseconds since the epoch, as passed to new Date(long) in the format
     * getters.
     */
    private Long startTime;
    private Long endTime;
}
