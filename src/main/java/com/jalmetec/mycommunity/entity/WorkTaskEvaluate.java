package com.jalmetec.mycommunity.entity;

/**
 * Evaluation record. Its fields have no setters here, so only code in this package or reflection
 * can fill them.
 */
public class WorkTaskEvaluate extends Entity {
	String content;
	int historyId;
	int id;
	int level;
	String userId;
	int userType;

	/**
	 * 评价内容
	 * 
	 * @return 评价内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 评价的历史id
	 */
	public int getHistoryId() {
		return historyId;
	}

	/**
	 * 本条评价id
	 * 
	 * @return 本条评价id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 本次评价结果
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 评价人
	 * 
	 * @return 评价人
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 评价用户类型
	 * @return 评价用户类型
	 */
	public int getUserType() {
		return userType;
	}

}
