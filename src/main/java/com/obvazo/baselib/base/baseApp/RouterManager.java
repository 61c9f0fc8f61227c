/*
 * Holds route path strings as constants so callers share one definition instead of repeating
 * literals. Each page path starts with one of the group constants. For example, PATH_MAIN_PAGE
 * "/main/home/main" extends PATH_HOME_GROUP "/main/home", which extends ROUTER_PATH_MAIN "/main".
 * Each constant is a separate full literal, not built from its group, so renaming a group means
 * editing every path under it as well. In ARouter, the first segment is a path's default group, so
 * every path here falls into one of four groups: main, work, im or app. Java copies static final
 * String constants into the classes that use them, so a changed value takes effect only when those
 * classes are rebuilt.
 */
package com.obvazo.baselib.base.baseApp;

/**
 * 路由管理类
 */

public final class RouterManager {

    //************************* 分栏组 ****************************//
    public static final String PATH_HOME_GROUP          = "/main/home";
    /**
     * Prefix of the user pages PATH_CUSTOMER_USER_INFO and PATH_SERVER_PERSON_LIST.
     */
    public static final String PATH_USER_GROUP          = "/main/user";
    /**
     * Prefix of the twelve pages from PATH_MY_INFO_PAGE through PATH_FEED_BACK_DETAIL_PAGE.
     */
    public static final String PATH_MINE_GROUP          = "/main/mine";
    /**
     * The single-segment parent of the home, user and mine groups, so all of their pages share the
     * ARouter group "main".
     */
    public static final String ROUTER_PATH_MAIN         = "/main";
    /**
     * Work pages sit directly under this prefix with no middle segment, for example
     * "/work/order_detail". This holds even for the constants under the cultivated-customer and
     * product headings, which are only comment headings and not separate path segments.
     */
    public static final String ROUTER_PATH_WORK         = "/work";
    /**
     * Prefix of PATH_IM_GROUP and so of the chat and PDF preview paths.
     */
    public static final String ROUTER_PATH_IM           = "/im";
    /**
     * The three value-added service paths sit directly under this prefix, for example
     * "/app/policy_lib".
     */
    public static final String ROUTER_PATH_APP          = "/app";
    /**
     * PATH_CHAT_PAGE and PATH_PREVIEW_PDF_PAGE repeat this prefix in full, so changing the segment
     * here must be matched in both.
     */
    public static final String PATH_IM_GROUP            = "/im/massage";
    //************************* 首页 ****************************//
    /**
     * 主页：/main/home/main
     */
    public static final String PATH_MAIN_PAGE           = "/main/home/main";
    /**
     * 通告：/main/home/notice
     */
    public static final String PATH_NOTICE_PAGE         = "/main/home/notice";
    /**
     * 测试：/main/home/test
     */
    public static final String PATH_TEST_PAGE           = "/main/home/test";
    /**
     * 登录：/main/home/login
     */
    public static final String PATH_LOGIN_PAGE          = "/main/home/login";
    /**
     * 备注：/main/home/remark_name
     */
    public static final String PATH_EDIT_REMARK_NAME_PAGE= "/main/home/remark_name";
    /**
     * 个人信息详情：/main/home/user_info_detail
     */
    public static final String PATH_USER_INFO_PAGE      = "/main/home/user_info_detail";
    /**
     * 网页viewer：/main/home/web_view
     */
    public static final String PATH_WEB_VIEW_PAGE       = "/main/home/web_view";
    //************************* 用户组 ****************************//
    /**
     * 用户中心：/main/user/customer_user_info
     */
    public static final String PATH_CUSTOMER_USER_INFO  = "/main/user/customer_user_info";
    /**
     * 我的客户：/main/user/server_person_list
     */
    public static final String PATH_SERVER_PERSON_LIST  = "/main/user/server_person_list";
    //************************* 我的组 ****************************//
    /**
     *  我的基本信息：/main/mine/my_info
     */
    public static final String PATH_MY_INFO_PAGE        = "/main/mine/my_info";
    /**
     *  用户账号信息：/main/mine/account_safe
     */
    public static final String PATH_ACCOUNT_SAFE_PAGE   = "/main/mine/account_safe";
    /**
     * 修改头像：/main/mine/update_user_info
     */
    public static final String PATH_UPDATE_USER_INFO_PAGE="/main/mine/update_user_info";
    /**
     * 设置：/main/mine/setting
     */
    public static final String PATH_SETTING_PAGE        = "/main/mine/setting";
    /**
     * 关于：/main/mine/about
     */
    public static final String PATH_ABOUT_PAGE          = "/main/mine/about";
    /**
     *  意见反馈：/main/mine/feed_back
     */
    public static final String PATH_FEED_BACK_PAGE      = "/main/mine/feed_back";
    /**
     * 反馈类型：/main/mine/feed_back_type
     */
    public static final String PATH_FEED_BACK_TYPE_PAGE = "/main/mine/feed_back_type";
    /**
     *  修改密码：/main/mine/update_pwd
     */
    public static final String PATH_UPDATE_PWD_PAGE     = "/main/mine/update_pwd";
    /**
     *  选择公司：/main/mine/choose_company
     */
    public static final String PATH_CHOOSE_COMPANY_PAGE = "/main/mine/choose_company";
    /**
     * 添加家庭编号：/main/mine/add_family
     */
    public static final String PATH_ADD_FAMILY_PAGE     = "/main/mine/add_family";
    /**
     * 添加保单编号：/main/mine/add_policy
     */
    public static final String PATH_ADD_POLICY_PAGE     = "/main/mine/add_policy";
    /**
     * 反馈详情：/main/mine/feed_back_detail
     */
    public static final String PATH_FEED_BACK_DETAIL_PAGE= "/main/mine/feed_back_detail";
    //************************* 工作组 ****************************//
    public static final String PATH_WORK_ORDER_DETAIL   = "/work/order_detail";
    /**
     * 客户追踪界面：/work/follow_customer
     */
    public static final String PATH_FOLLOW_CUSTOMER_PAGE= "/work/follow_customer";
    //************************* 客户 ****************************//
    public static final String PATH_WORK_CUSTOMER       = "/work/my_customer";
    /**
     * 标签卡片：/work/tag
     */
    public static final String PATH_TAG_PAGE            = "/work/tag";
    /**
     *  保单详情：/work/policy_detail
     */
    public static final String PATH_WORK_POLICY_DETAIL  = "/work/policy_detail";
    /**
     * 保单产品列表：/work/policy_product
     */
    public static final String PATH_POLICY_PRODUCT      = "/work/policy_product";
    /**
     * 标签添加：/work/add_tag
     */
    public static final String PATH_ADD_TAG_PAGE        = "/work/add_tag";
    /**
     * 被保人编辑：/work/recognizee_editor
     */
    public static final String PATH_RECOGNIZEE_EDITOR   = "/work/recognizee_editor";
    /**
     *  标签-标签下的客户：/work/tag_user_list
     */
    public static final String PATH_TAG_USER_LIST_PAGE  = "/work/tag_user_list";
    /**
     * 客户列表菜单：/work/follow_customer_list
     */
    public static final String PATH_FOLLOW_CUSTOMER_LIST_PAGE="/work/follow_customer_list";
    //************************* 培育客户组 ****************************//
    /**
     * 培育客户列表：/work/plant_list
     */
    public static final String PATH_PLANT_CUSTOM_LIST   = "/work/plant_list";
    //************************* 产品组 ****************************//
    /**
     * 产品编辑：/work/product_editor
     */
    public static final String PATH_PRODUCT_EDITOR      = "/work/product_editor";
    /**
     * 产品计划书编辑：/work/plant_editor
     */
    public static final String PATH_PLANT_EDITOR        = "/work/plant_editor";
    /**
     * 客户标签选择菜单：/work/customer_tag_list
     */
    public static final String PATH_CUSTOMER_TAG_LIST_PAGE="/work/customer_tag_list";
    //************************* 聊天组 ****************************//
    /**
     * 聊天界面：/im/massage/chat
     */
    public static final String PATH_CHAT_PAGE            = "/im/massage/chat";
    /**
     * pdf预览：/im/massage/preViewPdf
     */
    public static final String PATH_PREVIEW_PDF_PAGE     = "/im/massage/preViewPdf";
    //************************* 增值服务组 ****************************//
    /**
     * 保单价值：/app/policy_lib
     */
    public static final String PATH_POLICY_INFO         = "/app/policy_lib";
    /**
     * 保单搜索详情：/app/search_policy_info
     */
    public static final String PATH_SEARCH_POLICY_INFO  = "/app/search_policy_info";
    /**
     * 发送给指定客户：/app/send_to_users
     */
    public static final String PATH_SEND_TO_USERS       = "/app/send_to_users";
}
