/*
 * Collects the app's shared constants: handler message codes, intent extra and broadcast action
 * names, request and result codes, preference keys, type codes and layout sizes. Each static field
 * is set once when the class first loads, so the dst.api system property must be set before any
 * code touches Constants for apiGet to pick it up, and Cache_Dir reflects external storage at that
 * moment.
 */
package com.welvivio.dstmedicine.common.data;

import android.os.Environment;

import okhttp3.MediaType;

public class Constants {

    public static final String TAG = "dst.medicine";
    /**
     * Compile-time false, so the checks in LogUtil skip every log call.
     */
    public static final boolean DEBUG = false;
    /**
     * Built from the external storage root plus the tag, giving a directory like
     * <root>/dst.medicine; Download_Path appends /download/file under it.
     */
    public static final String Cache_Dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TAG;


    public static final int REQ_TIMEOUT = 35000;

    /**
     * OkHttp media type for JSON request bodies; MediaType.get throws on a malformed string, which
     * would fail class loading.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    // The system property dst.api points the app at another server (the stub API server).
    public static final String apiGet = System.getProperty("dst.api", "https://app.example/api.php");

    /**
     * Base
     */
    public static final int Handler_Banner = 0;
    public static final int Handler_Special = 1;
    public static final int Handler_ArticleList = 3;
    /**
     * The 0x300x handler codes are distinct from each other and from the small banner, special and
     * article-list codes.
     */
    public static final int Handler_HttpRequestSuccess = 0x3001;
    public static final int Handler_HttpRequestFail = 0x3002;
    public static final int Handler_DialogOkButtonClicked = 0x3003;
    public static final int Handler_UpdateUI = 0x3004;
    public static final int Handler_Img_Des = 0x3005;
    public static final int Handler_Img_Des_Round = 0x3006;

    public static final String FILE_CONTENT_FILEPROVIDER = "com.shangyi.door.fileprovider";

    /**
     * Intent
     */
    public static final String Intent_Extra_Param = "Intent_Extra_Param";
    public static final String Intent_Extra_Param2 = "Intent_Extra_Param2";
    /**
     * Shares 0x4001 with REQUESTCODE_UPDATEINFO, so the two are told apart only by whether they
     * arrive as a request code or a result code.
     */
    public static final int RESULTCODE_UPDATEINFO = 0x4001;

    /**
     * Broadcast
     */
    public static final String Broadcast_UpdateListData = "Broadcast_UpdateListData";
    public static final String Broadcast_UpdateListData_Hp = "Broadcast_UpdateListData_Hp";
    public static final String Broadcast_UpdateCollect = "Broadcast_UpdateCollect";
    public static final String Broadcast_EditRecordListData = "Broadcast_EditRecordListData";
    public static final String Broadcast_EditRecordListData_Acty = "Broadcast_EditRecordListData_Acty";
    public static final String Broadcast_UpdateCategoryid = "Broadcast_UpdateCategoryid";

    /**
     * BaseResult
     */
    public static final int USERLOGINLOGOUT = 0x1000;
    public static final int REQUESTCODE_UPDATEINFO = 0x4001;
    public static final int RESULTCODE_UPDATEPAY = 0x4002;
    /**
     * The pay-update request and result codes are both 0x4002.
     */
    public static final int REQUESTCODE_UPDATEPAY = 0x4002;
    public static final int ResultCode_Gesture_yes = 0x4003;
    public static final int ResultCode_Gesture_no = 0x4004;

    /**
     * wx key
     */
    public static final String WXAppID = "";

    /**
     * Download path
     */
    public static final String Download_Path = Cache_Dir + "/download/file";

    /**
     * SharedPrefs
     */
    public static final String SharedPrefs_Search_Record = "SharedPrefs_Search_Record";
    /**
     * Each preference key equals its own constant name.
     */
    public static final String SharedPrefs_PopupAdver = "SharedPrefs_PopupAdver";
    public static final String SharedPrefs_Gesture_Password = "SharedPrefs_Gesture_Password";
    public static final String SharedPrefs_Gesture_Password_Has = "SharedPrefs_Gesture_Password_Has";
    public static final String SharedPrefs_Download_Data = "SharedPrefs_Download_Data";
    public static final String SharedPrefs_Login_Off_Opera = "SharedPrefs_Login_Off_Opera";
    public static final String SharedPrefs_Agreement = "SharedPrefs_Agreement";

    /**
     * Download
     */
    public static final String Download_Title_Ing_Type = "1";
    /**
     * Download and collect types are the string codes "1" and "2", so comparisons must use equals
     * rather than ==.
     */
    public static final String Download_Title_Has_Type = "2";

    /**
     * CollectType
     */
    public static final String Collect_Title_Video_Type = "1";
    public static final String Collect_Title_Txt_Type = "2";

    /**
     * Width
     */
    public static final int Screen_Padding = 30;
    public static final int Max_Img_Height = 500;
    public static final int Width_Img_Change = 400;
    public static final int Height_Img_Change = 130;
}
