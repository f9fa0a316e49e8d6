package com.solvaro.httpurl;

import com.solvaro.http1.NetApiConfig;

/**
 * 服务器接口地址。 Every URL is formed from one server base, NetApiConfig.SERVER_URL.
 */
public class GlobalConstants {

    /** 接口前缀，如 http://host/api.php?s= */
    public static String SERVER = NetApiConfig.SERVER_URL;
    /** 服务器根地址 */
    public static String HOST = SERVER.substring(0, SERVER.indexOf("/api.php"));
    /** 相对图片路径的前缀 */
    public static String PHOTO_URL = HOST + "/";
    /** 视频分享页，后接视频 id */
    public static String SHARE_VIDEO = HOST + "/mobile.php?s=/Video/share/id/";
    /** 生成 key 的盐 */
    public static String KEY = "solvaro";

    /**
     * With SERVER ending in "?s=", each path becomes the value of that parameter, e.g.
     * "...api.php?s=/Friends/agree". The constants are ordered by name, not by controller, so
     * paths of one controller appear in several places below.
     */
    public static String COMMON_FRIENDS_AGREE = SERVER + "/Friends/agree";
    public static String COMMON_FRIENDS_AGREE_LIST = SERVER + "/Friends/agreeList";
    public static String COMMON_FRIENDS_BLACKLIST = SERVER + "/Friends/blacklist";
    /**
     * User account actions: verification code, password code, login and register.
     */
    public static String GETCODE_URL = SERVER + "/User/getCode";
    /**
     * Shows endpoints: a list and a submit action.
     */
    public static String H_SHOWS_URL = SERVER + "/Shows/index";
    public static String H_SUBMIT_URL = SERVER + "/Shows/submit";
    /**
     * Left endpoints, one per filter (age, constellation, height, zodia) plus search.
     */
    public static String LEFT_AGE_URL = SERVER + "/Left/age";
    public static String LEFT_CONSTELLATION_URL = SERVER + "/Left/constellation";
    public static String LEFT_HEIGHT_URL = SERVER + "/Left/height";
    public static String LEFT_SEARCH_URL = SERVER + "/Left/search";
    public static String LEFT_ZODIA_URL = SERVER + "/Left/zodia";
    public static String LOGIN_PWD_CODE = SERVER + "/User/pwdCode";
    public static String LOGIN_URL = SERVER + "/User/login";
    /**
     * Course endpoints for classes, guides, services and experts.
     */
    public static String LOVE_CALSS_ALLClASS_URL = SERVER + "/Course/allClass";
    public static String LOVE_CALSS_HONGNIANGZHIZHAO_URL = SERVER + "/Course/matchmakerTips";
    public static String LOVE_CALSS_LOVEGONGLUE_FLXS_URL = SERVER + "/Course/guideList";
    public static String LOVE_CALSS_LOVEGONGLUE_XQ_URL = SERVER + "/Course/guideInfo";
    public static String LOVE_CALSS_LOVEGONGLUE_XS_URL = SERVER + "/Course/guideClass";
    public static String LOVE_CALSS_PEIXUNClASS_URL = SERVER + "/Course/trainClass";
    public static String LOVE_CALSS_XIANGMUFUWU_URL = SERVER + "/Course/services";
    public static String LOVE_CALSS_ZHUANJIA_LB_URL = SERVER + "/Course/experts";
    public static String LOVE_CALSS_ZHUANJIA_ZL_URL = SERVER + "/Course/expertInfo";
    /**
     * Dict endpoints, one per profile choice list; they share the ME_MEZILIAO prefix with the Me
     * endpoints that follow.
     */
    public static String ME_MEZILIAO_BELIEF_URL = SERVER + "/Dict/belief";
    public static String ME_MEZILIAO_EDU_URL = SERVER + "/Dict/edu";
    public static String ME_MEZILIAO_HOUSE_URL = SERVER + "/Dict/house";
    public static String ME_MEZILIAO_INCOME_URL = SERVER + "/Dict/income";
    public static String ME_MEZILIAO_JOB_URL = SERVER + "/Dict/job";
    public static String ME_MEZILIAO_MARRY_URL = SERVER + "/Dict/marry";
    public static String ME_MEZILIAO_NATION_URL = SERVER + "/Dict/nation";
    /**
     * Me endpoints for the user's own teasing posts, profile update and avatar upload.
     */
    public static String ME_MEZILIAO_MYTEASING_URL = SERVER + "/Me/teasing";
    public static String ME_MEZILIAO_MYTEASING_XQPL_URL = SERVER + "/Me/teasingComments";
    public static String ME_MEZILIAO_MYTEASING_XQ_URL = SERVER + "/Me/teasingInfo";
    public static String ME_MEZILIAO_UPOAD_URL = SERVER + "/Me/update";
    public static String ME_UPLOAD_AVATAR_XQPL_URL = SERVER + "/Me/avatar";
    /**
     * Further Me lists (flowers, comments, shares, videos, images) and the profile info itself.
     */
    public static String MY_HH_URL = SERVER + "/Me/flowers";
    public static String MY_PL_URL = SERVER + "/Me/comments";
    public static String MY_SHAR_URL = SERVER + "/Me/shares";
    public static String MY_VIDEO_URL = SERVER + "/Me/videos";
    public static String M_MEZILIAO_GETIMG_URL = SERVER + "/Me/images";
    public static String M_MEZILIAO_URL = SERVER + "/Me/info";
    /**
     * Party endpoints; the two names that differ by one letter map to different actions, lists and
     * goods.
     */
    public static String PARTY_BANDER = SERVER + "/Party/banner";
    public static String PARTY_COMMENTS = SERVER + "/Party/comments";
    public static String PARTY_INFO = SERVER + "/Party/info";
    public static String PARTY_LIS = SERVER + "/Party/lists";
    public static String PARTY_LIST = SERVER + "/Party/goods";
    public static String REGISTER_URL = SERVER + "/User/register";
    /**
     * Video actions; SHARE_CALL posts to /Video/share, unlike SHARE_VIDEO, which is a mobile.php
     * page.
     */
    public static String REPORTS = SERVER + "/Video/report";
    public static String SETVIDEONAME_URL = SERVER + "/Video/names";
    public static String SHARE_CALL = SERVER + "/Video/share";
    /**
     * Square endpoints for comments and review; publish and lists sit further down.
     */
    public static String SQUARE_SQUARE_COMMENTS = SERVER + "/Square/comments";
    public static String SQUARE_SQUARE_REVIEW = SERVER + "/Square/review";
    public static String SUBMIT_COMMENTS = SERVER + "/Party/comment";
    /**
     * Chat lists: flowers, friends, nearby users and visitors.
     */
    public static String S_BCSH_URL = SERVER + "/Chat/flowers";
    public static String S_MFRIEND_URL = SERVER + "/Chat/friends";
    public static String S_SBKK_URL = SERVER + "/Chat/nearby";
    public static String S_SKGW_URL = SERVER + "/Chat/visitors";
    public static String S_TOCAO_FABU_URL = SERVER + "/Square/publish";
    public static String S_TOCAO_LIST_URL = SERVER + "/Square/lists";
    /**
     * Video category, comments, list, detail and upload.
     */
    public static String S_UPVIDEO_FENEI_URL = SERVER + "/Video/category";
    public static String S_UPVIDEO_PLXS_URL = SERVER + "/Video/comments";
    public static String S_UPVIDEO_URL = SERVER + "/Video/lists";
    public static String S_UPVIDEO_XQ_URL = SERVER + "/Video/info";
    public static String UPLOAD_VIDEO_URL = SERVER + "/Video/upload";
    public static String VIDEO_COMMENT = SERVER + "/Video/comment";
    /**
     * Wallet index.
     */
    public static String WALLE_MYWALLE = SERVER + "/Wallet/index";
}
