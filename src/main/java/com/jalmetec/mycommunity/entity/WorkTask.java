/*
 * Holds one work order as received, keeping its type, priority, handling state and completion
 * state as raw integers. The getters decode these integers into the nested enums on each read, so
 * the setters accept server codes while readers see enums. Codes outside the known ranges fall
 * back: type and handling state become UNKNOW, completion becomes UNFINISH and priority becomes
 * NORMAL. The timestamp getters format millisecond values as date text and treat zero as unset.
 * The address getter puts the community name in front of each comma-separated address part.
 */
package com.jalmetec.mycommunity.entity;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkTask extends Entity {

	public enum WorkTaskLevel {
		NORMAL, EMERGENCY
	}

	public enum WorkTaskType {
		REPAIR, MAINTAIN, GREENING, COMPLAIN, PATROL, OTHER, UNKNOW;
		/**
		 * Gives the long Chinese label for each type. UNKNOW gets an empty string, so display code
		 * can show it without a null check.
		 */
		public String getString() {
			WorkTaskType t = this;
			String ret;
			if (t == REPAIR) {
				ret = "维修工单";
			} else if (t == MAINTAIN) {
				ret = "保养工单";
			} else if (t == GREENING) {
				ret = "绿化工单";
			} else if (t == COMPLAIN) {
				ret = "投诉工单";
			} else if (t == PATROL) {
				ret = "巡检工单";
			} else if (t == OTHER) {
				ret = "其他";
			} else {
				ret = "";
			}
			return ret;
		}

		/**
		 * Uses the same mapping as getString but with the shorter labels. OTHER has the same text
		 * in both.
		 */
		public String getShortString() {
			WorkTaskType t = this;
			String ret;
			if (t == REPAIR) {
				ret = "维修";
			} else if (t == MAINTAIN) {
				ret = "保养";
			} else if (t == GREENING) {
				ret = "绿化";
			} else if (t == COMPLAIN) {
				ret = "投诉";
			} else if (t == PATROL) {
				ret = "巡检";
			} else if (t == OTHER) {
				ret = "其他";
			} else {
				ret = "";
			}
			return ret;
		}

		/**
		 * Codes 0 to 5 follow declaration order. Every other int lands on UNKNOW, including the
		 * explicitly listed 6, 7, 8 and -1. For example, fromInt(3) is COMPLAIN and fromInt(9) is
		 * UNKNOW.
		 */
		public static WorkTaskType fromInt(int n) {
			WorkTaskType ret;
			switch (n) {
			case 0:
				ret = REPAIR;
				break;
			case 1:
				ret = MAINTAIN;
				break;

			case 2:
				ret = GREENING;
				break;
			case 3:
				ret = COMPLAIN;
				break;
			case 4:
				ret = PATROL;
				break;
			case 5:
				ret = OTHER;
				break;
			case 6:
			case 7:
			case 8:
			case -1:
			default:
				ret = UNKNOW;
				break;
			}
			return ret;
		}
	}

	public enum WorkTaskState {
		UNACCEPT, WAS_ACCEPT, WAS_PROCESS, WAS_REFUSE, UNKNOW;
		/**
		 * Inverse of fromInt: UNKNOW maps to 4, and fromInt(4) gives UNKNOW back, so all five
		 * values survive a round trip.
		 */
		public int toInt() {
			return this == UNACCEPT ? 0 : this == WAS_ACCEPT ? 1 : this == WAS_PROCESS ? 2 : this == WAS_REFUSE ? 3 : 4;
		}

		public static WorkTaskState fromInt(int n) {
			WorkTaskState ret;
			switch (n) {
			case 0:
				ret = UNACCEPT;
				break;
			case 1:
				ret = WAS_ACCEPT;
				break;
			case 2:
				ret = WAS_PROCESS;
				break;
			case 3:
				ret = WAS_REFUSE;
				break;
			default:
				ret = UNKNOW;
				break;
			}
			return ret;
		}
	}

	public enum WorkTaskFinishState {
		UNFINISH, FINISH;

		public int toInt() {
			WorkTaskFinishState t = this;
			int ret;
			if (t == UNFINISH) {
				ret = 0;
			} else {
				ret = 1;
			}
			return ret;
		}

		public String getString() {
			WorkTaskFinishState t = this;
			String ret;
			if (t == FINISH) {
				ret = "已完成";
			} else {
				if (t == UNFINISH) {
					ret = "未完成";
				} else {
					ret = "";
				}
			}
			return ret;
		}

		/**
		 * Only 1 means FINISH; 0, -1 and any other code read as UNFINISH.
		 */
		public static WorkTaskFinishState fromInt(int n) {
			WorkTaskFinishState ret;
			switch (n) {
			case 0:
				ret = UNFINISH;
				break;

			case 1:
				ret = FINISH;
				break;
			case -1:
			default:
				ret = UNFINISH;
				break;
			}
			return ret;
		}
	}

	private String communityName;
	private String content;
	private long createTime;
	private long startTime;
	private int id;
	/**
	 * The int codes in level, dealStatus, taskType and finishStatus are decoded only when their
	 * getters read them. An out-of-range value is stored as given and shows up later as the
	 * fallback enum.
	 */
	private int level;
	private int dealStatus;
	private String taskNo;
	private int taskType;
	private String title;
	private String userId;
	private int finishStatus;
	/**
	 * Read and written through getAttachedStatus and setAttachedStatus.
	 */
	private int attached;
	private String img;
	/**
	 * Has no setter in this class. getImages hands out this same list, so changes a caller makes
	 * alter the entity.
	 */
	private ArrayList<String> images;

	private String ownerName;
	private String mobilePhone;
	private String ownerAddress;
	private long endTime;
	private String userName;

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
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
	 * Puts the community name in front of each comma-separated part and joins the parts with
	 * newlines, with none after the last. For community "A" and "1-101,2-202" the result is
	 * "A1-101\nA2-202"; without a comma, "1-101" becomes "A1-101".
	 */
	public String getOwnerAddress() {
		String Address;
		String[] address=ownerAddress.split(",");
		if(ownerAddress.contains(",")){
			Address="";
			for(int i=0;i<address.length;i++){
				Log.i("ssss","======="+address[i]);
				if(i==address.length-1){
					Address=Address+communityName+address[i];
				}else{
					Address=Address+communityName+address[i]+"\n";
				}
			}
		}else{
			Address=communityName+ownerAddress;
		}
		return Address;
	}

	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}

	public String getCreateTime_Format(String pattern) {
		String ret = "";
		// Zero counts as no creation time and yields an empty string rather than the 1970 epoch
		// date.
		if (createTime != 0) {
			// The pattern comes from the caller, and SimpleDateFormat rejects an invalid one with
			// IllegalArgumentException. A new formatter on each call means no instance is shared
			// between threads.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
			ret = sDateFormat.format(new Date(createTime));
		}
		return ret;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 工单id
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Only code 1 is EMERGENCY; 0 and every unknown code read as NORMAL.
	 */
	public WorkTaskLevel getLevel() {
		WorkTaskLevel ret;
		switch (level) {
		case 0:
			ret = WorkTaskLevel.NORMAL;
			break;
		case 1:
			ret = WorkTaskLevel.EMERGENCY;
			break;
		default:
			ret = WorkTaskLevel.NORMAL;
		}
		return ret;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public WorkTaskState getDealStatus() {
		return WorkTaskState.fromInt(dealStatus);
	}

	public void setDealStatus(int dealStatus) {
		this.dealStatus = dealStatus;
	}

	/**
	 * 工单编号
	 */
	public String getTaskNo() {
		return taskNo;
	}

	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}

	public WorkTaskType getTaskType() {
		return WorkTaskType.fromInt(taskType);
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 工单对应的用户id
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public WorkTaskFinishState getFinishStatus() {
		return WorkTaskFinishState.fromInt(finishStatus);
	}

	public void setFinishStatus(int finishStatus) {
		this.finishStatus = finishStatus;
	}

	public int getAttachedStatus() {
		return attached;
	}

	public void setAttachedStatus(int attachedStatus) {
		this.attached = attachedStatus;
	}

	/**
	 * The stored value is a path relative to a fixed image server. The getter returns it with the
	 * server prefix, never the raw field.
	 */
	public String getImg() {
		return "http://203.0.113.1:8888/" + img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Both this getter and getStartTime_Format use a fixed yyyy-MM-dd pattern, unlike
	 * getCreateTime_Format, and return "" when the time is zero.
	 */
	public String getEndTime_Format() {
		String ret = "";
		if (endTime != 0) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			ret = sDateFormat.format(new Date(endTime));
		}
		return ret;
	}

	public String getStartTime_Format() {
		String ret = "";
		if (startTime != 0) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			ret = sDateFormat.format(new Date(startTime));
		}
		return ret;
	}

	public ArrayList<String> getImages() {
		return images;
	}

}
