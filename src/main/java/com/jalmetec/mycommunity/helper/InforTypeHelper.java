/*
 * Turns numeric codes for house, building, occupancy and ethnic-group attributes into display
 * names read from string-array resources. Each lookup loads its array through MyApp's context on
 * first use and keeps it in a static field, so later calls reuse the cached array. The code is
 * simply the array index. MyApp's context must be available before any method's first call.
 */
package com.jalmetec.mycommunity.helper;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;

/**
 * 人员信息相关信息表功能类
 * 
 */
public class InforTypeHelper {

    /** 房间类型列表 */
    private static String[] houseTypeList;
    /** 楼栋类型列表 */
    private static String[] buildingList;
    /** 楼栋属性列表 */
    private static String[] buildingPropertyList;
    /** 装修状态列表 */
    private static String[] decorationStateList;
    /** 出售状态列表 */
    private static String[] saleStateList;
    /** 出租状态列表 */
    private static String[] leaseStateList;
    /** 居住状态列表 */
    private static String[] resideTypeList;
    /** 民族列表 */
    private static String[] ethnicGroupList;

    /**
     * 通过Id获得房间类型名称，越界时返回空串
     * 
     * @param id
     */
    public static String getHouseType(int id) {
        // Because of this null check, the resource is loaded once; after getStringArray returns,
        // the field stays set for the life of the process.
        if (houseTypeList == null) {
            houseTypeList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.house_type);
        }
        // The id is a plain array index: with a three-entry array, ids 0 to 2 return names, while
        // 3 or -1 return the empty string.
        if (id < 0 || id >= houseTypeList.length) {
            return "";
        } else {
            return houseTypeList[id];
        }
    }

    /**
     * 通过Id获得楼栋类型名称，越界时返回空串
     * 
     * @param id
     */
    public static String getBuildingType(int id) {
        // Same load-once-then-index pattern as getHouseType, reading the building_type array.
        if (buildingList == null) {
            buildingList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.building_type);
        }
        if (id < 0 || id >= buildingList.length) {
            return "";
        } else {
            return buildingList[id];
        }
    }

    /**
     * 通过Id获得楼栋属性名称，越界时返回空串
     * 
     * @param id
     */
    public static String getBuildingProperty(int id) {
        // Same pattern, reading the building_property array; its entry order fixes which property
        // each id names.
        if (buildingPropertyList == null) {
            buildingPropertyList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.building_property);
        }
        if (id < 0 || id >= buildingPropertyList.length) {
            return "";
        } else {
            return buildingPropertyList[id];
        }
    }

    /**
     * 通过Id获得装修状态名称，越界时返回空串
     * 
     * @param id
     */
    public static String getDecorationState(int id) {
        // Same pattern with the decorationState array.
        if (decorationStateList == null) {
            decorationStateList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.decorationState);
        }
        if (id < 0 || id >= decorationStateList.length) {
            return "";
        } else {
            return decorationStateList[id];
        }
    }

    /**
     * 通过Id获得出售状态名称，越界时返回空串
     * 
     * @param id
     */
    public static String getSaleState(int id) {
        // Same pattern with the saleState array.
        if (saleStateList == null) {
            saleStateList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.saleState);
        }
        if (id < 0 || id >= saleStateList.length) {
            return "";
        } else {
            return saleStateList[id];
        }
    }

    /**
     * 通过Id获得出租状态名称，越界时返回空串
     * 
     * @param id
     */
    public static String getLeaseState(int id) {
        // Reads house_lease_entries, so reordering that array changes which name each lease code
        // shows.
        if (leaseStateList == null) {
            leaseStateList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.house_lease_entries);
        }
        if (id < 0 || id >= leaseStateList.length) {
            return "";
        } else {
            return leaseStateList[id];
        }
    }

    /**
     * 通过Id获得居住状态名称，越界时返回空串
     * 
     * @param id
     */
    public static String getresideType(int id) {
        // Same pattern with the resideType array.
        if (resideTypeList == null) {
            resideTypeList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.resideType);
        }
        if (id < 0 || id >= resideTypeList.length) {
            return "";
        } else {
            return resideTypeList[id];
        }
    }

    /**
     * 通过Id获得民族名称，越界时返回空串
     * 
     * @param ethnicGroup
     */
    public static String getEthnicGroup(int ethnicGroup) {
        // The nation array's entry order defines the ethnic-group codes; inserting an entry shifts
        // every code after it.
        if (ethnicGroupList == null) {
            ethnicGroupList = MyApp.getMycontext().getResources()
                    .getStringArray(R.array.nation);
        }
        if (ethnicGroup < 0 || ethnicGroup >= ethnicGroupList.length) {
            return "";
        } else {
            return ethnicGroupList[ethnicGroup];
        }
    }



}
