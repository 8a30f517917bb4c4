/*
 * Holds the HTTP endpoint addresses the app calls, as string constants built by joining a base
 * prefix to a service path. Most endpoints hang off BASE_SERVER_URL. A second group sits on
 * another port, reached either through NEW_BASE_URL or written out in full, and a few image and
 * version addresses use a third port. Every value is a compile-time constant, so Java inlines it
 * into each class that reads it, and a change here takes effect only once those classes are
 * recompiled. Nothing is computed at run time and no state is shared beyond these fixed strings.
 */
package com.jalmetec.mycommunity.utils;

public class ServerUrlUtils {
    //    版本号
    public static final String VERSION = "v1";
    /**
     * Root prefix for the main server. It ends with a slash, so a suffix that starts with a
     * service name, such as "userAuth/...", joins with exactly one separator.
     */
    public static final String BASE_SERVER_URL = "http://203.0.113.10:8080/";
    /**
     * BASE_LOGIN_URL and BASE_PAY_URL are aliases of BASE_SERVER_URL, so the login, password and
     * payment addresses move along with it. To point one of them elsewhere, give it its own
     * literal here.
     */
    public static final String BASE_LOGIN_URL = BASE_SERVER_URL;
    public static final String BASE_PAY_URL = BASE_SERVER_URL;


    /**
     * This value ends with a slash, as SEND_UPDPWD_URL does, while GET_URL does not. Whatever a
     * caller appends is joined directly to the text exactly as written.
     */
    public static final String REQUEST_LOGIN_URL = BASE_LOGIN_URL + "userAuth/services/UserManage/doLogin/";

    public static final String SEND_UPDPWD_URL = BASE_LOGIN_URL + "userAuth/services/UserManage/doUpdatePassword/";


    public static final String GET_URL = BASE_LOGIN_URL + "userAuth/services/UserManage/getShortMessageCode";


    /**
     * The "tc-appserver/ws/" addresses follow the pattern base + service name + operation, for
     * example BASE_SERVER_URL + "tc-appserver/ws/userService/getUserInfoByPrimaryKey/". Unlike its
     * neighbours, this one keeps a trailing slash.
     */
    public static final String REQUEST_ME_URL = BASE_SERVER_URL + "tc-appserver/ws/userService/getUserInfoByPrimaryKey/";

    public static final String REQUEST_ME_ACCOUNT = BASE_SERVER_URL + "tc-appserver/ws/userEmployeeInfoService/selectcommunityByToken";

    public static final String REQUEST_ME_POST = BASE_SERVER_URL + "tc-appserver/ws/userEmployeeInfoService/getUserInfoByToken";


    /**
     * This constant and the ones through REQUEST_DISPATCHERS_LIST_URL share the
     * homeMaintenanceServer service path and differ only in the final operation segment.
     */
    public static final String REQUEST_GRAB_TASK_USER_TYPE_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/getUserDegree";

    public static final String REQUEST_GRAB_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/getHomeMaintenances";

    public static final String REQUEST_GRAB_DETAIL_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/queryWorkOrderDetail";

    public static final String REQUEST_GRAB_2_TASK_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/queryMyWorkOrders";

    public static final String REQUEST_GRAB_TASK_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/competitionForOrder";


    public static final String REQUEST_GRAB_TASK_DISPATCH_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/modifyHistory";

    public static final String REQUEST_TASK_COMMENT_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/queryEcaluates";
    public static final String ADD_TASK_COMMENT_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/addEcaluate";
    public static final String REQUEST_FITTINGS_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/queryFittingList";
    public static final String REQUEST_GRAB_SEND_TASK_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/assignWorkOrder";
    public static final String REQUEST_DISPATCHERS_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/homeMaintenanceServer/querySchedulings";
    /**
     * Sits under buildingBillService, the same service as REQUEST_HOSTID_FEELIST and the
     * REQUEST_FEE_ constants further down.
     */
    public static final String AFFIRM_HOSTID_FEE = BASE_SERVER_URL + "tc-appserver/ws/buildingBillService/payStatusChange";
    /**
     * The three audit addresses are full literals on the second port rather than NEW_BASE_URL +
     * "v1/...". They produce the same prefix that concatenation would give, but they will not
     * follow a change to NEW_BASE_URL, so edit them alongside it.
     */
    public static final String AUDIT_DETAIL = "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/getCheckUserDetail";
    public static final String AUDIT_USERAUDIT = "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/updatekUserStatusById";
    public static final String AUDIT_LIST = "http://203.0.113.10:8081/tcGroupClient/v1/userBaseInfoService/getUserInfoCheckList";


    public static final String REQUEST_HOSTID_FEELIST = BASE_SERVER_URL + "tc-appserver/ws/buildingBillService/feeChargeDetailDml";
    /**
     * A separate literal on a third port. Image addresses are not built from BASE_SERVER_URL, so
     * the two hosts can be changed independently.
     */
    public static final String IMAGE_BASE_URL = "http://203.0.113.10:8888/";

    public static final String REQUEST_PERMISSIONS_URL = BASE_SERVER_URL + "tc-appserver/ws/roleServer/getUserRole";

    /**
     * The five leaveService constants share one service path and differ only in the last segment.
     */
    public static final String REQUEST_LEAVE_HISTORY_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/leaveService/selectByToken";
    public static final String REQUEST_MODIFY_APPROVAL_URL = BASE_SERVER_URL + "tc-appserver/ws/leaveService/modifyApproval";
    public static final String REQUEST_SEARCH_APPROVER_URL = BASE_SERVER_URL + "tc-appserver/ws/leaveService/getUserList";
    public static final String REQUEST_COMMIT_LEAVE_URL = BASE_SERVER_URL + "tc-appserver/ws/leaveService/save";
    public static final String REQUEST_APPROVAL_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/leaveService/selectApprovalList";

    /**
     * Same full-literal form as the audit addresses. All five resolve under the text NEW_BASE_URL
     * + "v1/" would produce, but they are spelled out, so they must be edited together with
     * NEW_BASE_URL.
     */
    public static final String REQUEST_SEND_ORDERS_PERSON = "http://203.0.113.10:8081/tcGroupClient/v1/userEmployeeInfoService/selectUserList";
    public static final String REQUEST_SEND_ORDERS_NOSEND = "http://203.0.113.10:8081/tcGroupClient/v1/taskCareService/queryNotReceivetask";
    public static final String REQUEST_SEND_ORDERS_ALREADYSEND = "http://203.0.113.10:8081/tcGroupClient/v1/taskService/selectTaskByType";
    public static final String REQUEST_SEND_ORDERS_FEEDDETAIL = "http://203.0.113.10:8081/tcGroupClient/v1/taskService/feedbackTaskDetailById";
    public static final String REQUEST_SEND_ORDERS = "http://203.0.113.10:8081/tcGroupClient/v1/taskService/appointTaskForUser";

    /**
     * The paged and unpaged list addresses differ only by the "NoPage" suffix on the operation
     * name.
     */
    public static final String REQUEST_WORK_TASK_LIST_URL = BASE_SERVER_URL + "tc-appserver/ws/taskService/selectByToken";
    public static final String REQUEST_WORK_TASK_LIST_NO_PAGE_URL = BASE_SERVER_URL + "tc-appserver/ws/taskService/selectByTokenNoPage";

    /**
     * The taskLogService constants here and down to REQUEST_WORK_TASK_SUBMIT_EVALUATES_URL share
     * one service prefix. The workLogService constants between them belong to a different service.
     */
    public static final String REQUEST_WORK_TASK_DEALRECORD_INFO_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/selectByTaskId";
    public static final String REQUEST_WORK_TASK_REFUSE_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/refuseTaskByTaskId";

    public static final String REQUEST_WORK_TASK_ACCEPT_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/takeTaskByTaskId";
    public static final String REQUEST_WORK_TASK_FEEDBACK_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/feedbackTaskByTaskId";
    public static final String INSERT_WORK_PLAN = BASE_SERVER_URL + "tc-appserver/ws/workLogService/insert";
    public static final String UPDATE_WORK_PLAN = BASE_SERVER_URL + "tc-appserver/ws/workLogService/updateWorkLog";
    public static final String REQUEST_WORK_PLAN = BASE_SERVER_URL + "tc-appserver/ws/workLogService/selectByCon";

    public static final String REQUEST_WORK_TASK_GET_EVALUATES_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/getEvaluates";
    public static final String REQUEST_WORK_TASK_SUBMIT_EVALUATES_URL = BASE_SERVER_URL + "tc-appserver/ws/taskLogService/submitEvaluate";

    /**
     * These two upload addresses sit outside the "ws/" tree, under "pic/" and "image/"
     * respectively. Their suffixes are written with a leading slash, and the result is exactly the
     * concatenated text.
     */
    public static final String UPLOAD_PICTURE = BASE_SERVER_URL + "/tc-appserver/pic/upload";
    public static final String UPLOAD_PICTURE_NEW = BASE_SERVER_URL + "/tc-appserver/image/upload";

    public static final String REQUEST_NOTICE_QUEST = BASE_SERVER_URL + "tc-appserver/ws/noticeBillService/selectByToken";

    /**
     * REQUEST_MORNING_READ_URL and REQUEST_MORNING_READ_HISTORY_URL resolve to the identical
     * string, so both names reach the same operation.
     */
    public static final String REQUEST_MORNING_READ_URL = BASE_SERVER_URL + "tc-appserver/ws/mrService/getMRByUserIdAndDateStr";
    public static final String REQUEST_MORNING_READ_HISTORY_URL = BASE_SERVER_URL + "tc-appserver/ws/mrService/getMRByUserIdAndDateStr";
    public static final String REQUEST_COMMENT_URL = BASE_SERVER_URL + "tc-appserver/ws/mrcService/getMRCByMRid";
    public static final String SEND_MY_COMMENT_URL = BASE_SERVER_URL + "tc-appserver/ws/mrcService/insertMrc";

    public static final String REQUEST_COMMUNITY_AREA_QUEST = BASE_SERVER_URL + "tc-appserver/ws/communityAreaService/selectCommunityAreaByToken";

    public static final String REQUEST_CONTACTS_LIST = BASE_SERVER_URL + "tc-appserver/ws/contactService/getDeptContactsTree";


    /**
     * The operation name selectByCon recurs across several services, including
     * userEmployeeInfoService, equipmentCategoryService, equipmentService, userVisitInfoService
     * and workLogService. Only the service segment tells them apart.
     */
    public static final String REQUEST_CONTACTS_ALL = BASE_SERVER_URL + "tc-appserver/ws/userEmployeeInfoService/selectByCon";

    public static final String REQUEST_EQUIPMENT_TYPE = BASE_SERVER_URL + "tc-appserver/ws/equipmentCategoryService/selectByCon";
    public static final String REQUEST_EQUIPMENT_SEARCH_FUZZY = BASE_SERVER_URL + "tc-appserver/ws/equipmentService/selectByCon";
    public static final String REQUEST_EQUIPMENT_SEARCH_EQUIPMENTID = BASE_SERVER_URL + "tc-appserver/ws/equipmentService/selectByEquipmentId";
    public static final String REQUEST_EQUIPMENT_INSERT = BASE_SERVER_URL + "tc-appserver/ws/equipmentService/insert";
    public static final String REQUEST_EQUIPMENT_UPDATE = BASE_SERVER_URL + "tc-appserver/ws/equipmentService/update";
    public static final String REQUEST_EQUIPMENT_DELETE = BASE_SERVER_URL + "tc-appserver/ws/equipmentService/delete";
    /**
     * Although grouped with the equipment constants, this path is under taskCareService.
     */
    public static final String REQUEST_EQUMENT_MAINTEN_RECORD_URL = BASE_SERVER_URL + "tc-appserver/ws/taskCareService/selectByTaskAssociate";

    public static final String REQUEST_SEARCH_HOUSE_INFO_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingService/selectBuildingByCon";
    public static final String REQUEST_SEARCH_HOUSE_INFO_PAGA_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/queryBuildingListPage";
    /**
     * The only building address written as a full literal on the second port. The building
     * addresses around it are built from BASE_SERVER_URL.
     */
    public static final String REQUEST_SEARCH_HOUSE_DETAIL_INFO_URL = "http://203.0.113.10:8081/tcGroupClient/v1/buildingUserService/queryBuildingDetailInfo";

    public static final String REQUEST_ADD_HOUSE_USER_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/addNewBuildingUser";
    public static final String REQUEST_DELETE_HOUSE_USER_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/deleteBuildingUser";
    public static final String REQUEST_MODIFY_HOUSE_USER_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/updateBuildingUserInfo";
    public static final String REQUEST_MODIFY_HOUSE_INFO_URL = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/updateBuildingInfo";

    public static final String REQUEST_SERVER_TIME = BASE_SERVER_URL + "tc-appserver/ws/imageService/getServerTime";

    public static final String REQUEST_GET_USER_INFO_BY_MOBLEPHONE = BASE_SERVER_URL + "tc-appserver/ws/buildingUserService/getUserInfoByMobilePhone";

    public static final String REQUEST_VISTORTS_GET = BASE_SERVER_URL + "tc-appserver/ws/userService/getUserInfo";
    public static final String REQUEST_VISTORTS_SEL = BASE_SERVER_URL + "tc-appserver/ws/userVisitInfoService/selectByCon";
    public static final String SEND_VISTORTS_SEL_INFO = BASE_SERVER_URL + "tc-appserver/ws/userVisitInfoService/insertVisitor";

    /**
     * Split across two lines only for layout. The concatenation is still a single compile-time
     * constant, as is REQUEST_FOLDER below.
     */
    public static final String REQUEST_FILE = BASE_SERVER_URL +
            "tc-appserver/ws/documentService/queryList";
    public static final String REQUEST_FOLDER = BASE_SERVER_URL +
            "tc-appserver/ws/documentService/queryDocumentType";

    public static final String SEND_CHANGE_COMMUNITY = BASE_SERVER_URL + "tc-appserver/ws/userEmployeeInfoService/changeUserCommunity";

    //提交建议接口
    public static final String SEND_SUGGESTION_BOX_CONTENT = BASE_SERVER_URL + "tc-appserver/ws/suggestionServer/submitSuggestion";


    /**
     * From here the constants split between tc-appserver and tc-opendoor. The tc-opendoor ones use
     * "services/" rather than "ws/" as the segment after the application name.
     */
    public static final String GET_CURRENT_COMMUNITY_URL = BASE_SERVER_URL + "tc-appserver/ws/communityService/currentCommunity";
    public static final String GET_USER_OPEN_DOOR_KEYS_URL = BASE_SERVER_URL + "tc-opendoor/services/ownerServer/getOpenKey";
    public static final String GET_VISITOR_QR_URL = BASE_SERVER_URL + "tc-opendoor/services/visitorServer/getVisitorPassport";
    public static final String UPLOADING_OPENDOOR_LOG = BASE_SERVER_URL + "tc-opendoor/services/opendoorLogServer/insertOpendoorLog";
    /**
     * A full literal on the same port as IMAGE_BASE_URL. It names an XML file rather than a
     * service operation.
     */
    public static final String TEMP_UPDATE_VERSION = "http://203.0.113.10:8888/version/customer/app_version.xml";
    public static final String GET_USER_OPEN_DOOR_LINGID_URL = BASE_SERVER_URL + "tc-opendoor/services/ownerServer/getLinglingId";

    //    环信的接口

    //获取群列表
    public static final String GET_CHATLIST = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomServer/findChatRoomList";

    //获取群成员列表
    public static final String GET_CHATROOM_MEMBERINFO = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/getNickName";

    //设置管理员
    public static final String CHATROOM_SETMAMAGER = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/addfitOwner";
    //    取消管理员
    public static final String CHATROOM_REMOVEMAMAGER = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/removefitOwner";

    //    获取所有管理员
    public static final String CHATROOM_MANAGERLIST = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/findOwnerList";

    //    添加黑名单
    public static final String CHATROOM_ADDBLACKUSER = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/addBlackUser";

    //    删除黑名单
    public static final String CHATROOM_REMOVEBLACKUSER = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/romoveBlackUser";

    //获取黑名单列表
    public static final String CHATROOM_BLACKLIST = BASE_SERVER_URL + "/emchatServer/services/iMChatRoomUserServer/findBlackUserList";

    //    环信注册接口
    public static final String REGISTER_HUANXIN = BASE_SERVER_URL + "/emchatServer/services/iMUserServer/findOrAddIMUser";

    /**
     * Uses the same noticeBillService as REQUEST_NOTICE_QUEST above.
     */
    public static final String UPDATE_NOTICE_READSTATUS = BASE_SERVER_URL + "tc-appserver/ws/noticeBillService/updateReadStatusById";

    /**
     * Three more buildingBillService operations, sharing their service prefix with
     * AFFIRM_HOSTID_FEE and REQUEST_HOSTID_FEELIST.
     */
    public static final String REQUEST_FEE_LIST = BASE_SERVER_URL + "tc-appserver/ws/buildingBillService/queryPageListByToken";
    public static final String REQUEST_FEE_QUERY = BASE_SERVER_URL + "tc-appserver/ws/buildingBillService/queryList";
    public static final String REQUEST_FEE_CHANGE_STATUS = BASE_SERVER_URL + "tc-appserver/ws/buildingBillService/changeStatus";

    //管理端
    public static final String NEW_BASE_URL = "http://203.0.113.10:8081/tcGroupClient/";

    // Action：请求 手机添加车牌车位信息
    public static final String ADD_CAR_REGITRATION = BASE_SERVER_URL + "tc-appserver/ws/carOwnerRegistrationServer/addCarRegitration";

    // Action：请求 手机查询车牌车位信息
    public static final String QUERY_CAR_REGITRATION = BASE_SERVER_URL + "tc-appserver/ws/carOwnerRegistrationServer/queryCarRegitration";

    // Action：请求 手机修改车牌车位信息
    public static final String MODIFY_CAR_REGITRATION = BASE_SERVER_URL + "tc-appserver/ws/carOwnerRegistrationServer/modifyCarRegitration";



    //管理端接口
    public static final String DRYCLEAN_GETQR = BASE_PAY_URL+"wisdomREST/pay/alipayf2fPay";
    /**
     * Worked example: NEW_BASE_URL ends in "tcGroupClient/", so adding
     * "v1/dryCleanServer/selectCleanOrderList" yields
     * ".../tcGroupClient/v1/dryCleanServer/selectCleanOrderList" on the second port. That is the
     * same layout the full-literal audit and dispatch addresses use. The "v1" segment is written
     * into each suffix rather than taken from VERSION.
     */
    public static final String DRYCLEAN_LIST = NEW_BASE_URL +"v1/dryCleanServer/selectCleanOrderList";
    public static final String DRYCLEAN_CANCEL = NEW_BASE_URL +"v1/dryCleanServer/updateCleanOrder";
    public static final String DRYCLEAN_ORDERDETAILLIST = NEW_BASE_URL +"v1/dryCleanServer/getcleanOrderGood";
    public static final String DRYCLEAN_ORDERPERSONINFO = NEW_BASE_URL +"v1/dryCleanServer/getcleanOrderDetail";
    public static final String DRYCLEAN_RECEIVINGORDER = NEW_BASE_URL +"v1/dryCleanServer/insertOrder";
    public static final String DRYCLEAN_SUBMITGOODS = NEW_BASE_URL +"v1/dryCleanServer/saveOrder";
    public static final String DRYCLEAN_QUERYORDER = NEW_BASE_URL +"v1/dryCleanServer/getOrderStatus";
    public static final String DRYCLEAN_GOODS = NEW_BASE_URL +"v1/dryCleanServer/selectClassifyGoods";
    /**
     * All nine constants from DRYCLEAN_LIST down to this one share the prefix NEW_BASE_URL +
     * "v1/dryCleanServer/".
     */
    public static final String DRYCLEAN_CREATEORDER_CLASSIFY = NEW_BASE_URL +"v1/dryCleanServer/selectClassifyList";
}
