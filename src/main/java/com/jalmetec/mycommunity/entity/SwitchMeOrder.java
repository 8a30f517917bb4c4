/*
 * Read-only id and display name of one community the user can switch to.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 可切换的小区（selectcommunityByToken 返回的一项）
 */
public class SwitchMeOrder extends Entity {

    private String communityId;
    private String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
