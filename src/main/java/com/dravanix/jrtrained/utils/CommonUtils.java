/*
 * Static helpers for the app, grouped around four kinds of storage. The current user is the first
 * UserInfo row kept by DBHelper. Region names and codes come from the bp_c_category table of the
 * database that BaseApplication opens. The last login time is a yyyyMMddHHmmss string under key
 * "time" in the last_login_time preferences. setLastTime writes that string, deleteUserInfo
 * removes the stored user once it is over 12 hours old or absent, and isTodayLogin compares its
 * date prefix with today. The remaining helpers check phone numbers and network type, convert
 * units, Base64-encode data and parse login answers with Gson.
 */
package com.dravanix.jrtrained.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vellabex.library.dbhelper.DBHelper;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 以1开头，第二位为3、4、5、7、8，后接9位数字
     */
    private static final Pattern mobileRex = Pattern.compile("[1][34578]\\d{9}");

    /**
     * 验证电话号码 要求：必须以13,14,15,17,18开头并且号码为11位数字
     *
     * @param mobile 手机号
     * @return 是手机号返回true
     */
    public static boolean isMobile(String mobile) {
        // matches() needs the entire string to fit the pattern, so a 12-digit value such as
        // 138123456789 fails both checks.
        return mobile != null && mobile.trim().length() == 11 && mobileRex.matcher(mobile)
                .matches();
    }


    /**
     * 将dp值转成像素值
     *
     * @param context  上下文对象
     * @param dpVal dp值
     * @return 像素值
     */
    public static int dp2px(Context context,float dpVal)
    {
        // applyDimension multiplies by the display density and the cast truncates, so 10dp at
        // density 1.5 gives 15px and 3dp gives 4 (from 4.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 判断是否已经登录
     * @return
     */
    public static boolean hasLogin(){
        // Any stored UserInfo row counts as logged in; deleteUserInfo removes these rows once the
        // last login is stale.
        List<UserInfo> userInfos = DBHelper.getInstance().query(UserInfo.class);
        if(userInfos != null && userInfos.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * 如果已经登录了获取出来个人信息
     * @return
     */
    public static UserInfo getUserInfo(){
        List<UserInfo> userInfos = DBHelper.getInstance().query(UserInfo.class);
        if(userInfos != null && userInfos.size() > 0){
            // Only the first row is used; any further rows are ignored here and in the getters
            // below.
            return userInfos.get(0);
        }
        return null;
    }

    /**
     * 获取出来登录的token
     * @return
     */
    public static String getLoginToken() {
        List<UserInfo> userInfos = DBHelper.getInstance().query(UserInfo.class);
        if(userInfos != null && userInfos.size() > 0){
            return userInfos.get(0).getLoginToken();
        }
        // Gives an empty string rather than null when no user row exists; getUserId and getCcId
        // follow the same rule.
        return "";
    }

    /**
     * 获取出账号的ID
     * @return
     */
    public static String getUserId(){
        List<UserInfo> userInfos = DBHelper.getInstance().query(UserInfo.class);
        if(userInfos != null && userInfos.size() > 0){
            return userInfos.get(0).getId();
        }
        return "";
    }

    /**
     * 获取出来用户的ccid
     * @return
     */
    public static String getCcId(){
        List<UserInfo> userInfos = DBHelper.getInstance().query(UserInfo.class);
        if(userInfos != null && userInfos.size() > 0){
            return userInfos.get(0).getCcid();
        }
        return "";
    }

    /**
     * 根据父code获取到所属的省市区
     * @param context
     * @param parentCode
     * @return
     */
    public static List<String> getProvinceCityAreasByParentCode(Context context, String parentCode) {
        Cursor cur ;
        List<String> provinceCityAreas = new ArrayList<String>();
        // A null or empty parent code selects the top-level rows, whose PARENT_CATEGORY_CODE is
        // null. In SQL "= ?" never matches null, hence the separate IS NULL query.
        if(TextUtils.isEmpty(parentCode)){
            SQLiteDatabase sqLiteDatabase = BaseApplication.openDatabase(context);
            cur = sqLiteDatabase.query("bp_c_category" ,
                    new String[]{"NAME"},
                    "PARENT_CATEGORY_CODE is null", null,
                    null, null,
                    null, null);
        }else{
            SQLiteDatabase sqLiteDatabase = BaseApplication.openDatabase(context);
            cur = sqLiteDatabase.query("bp_c_category" ,
                    new String[]{"NAME"},
                    "PARENT_CATEGORY_CODE = ?",
                    new String[]{parentCode}, null,
                    null,
                    null, null);
        }
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cur.moveToFirst();
        while (!cur.isAfterLast()){
            provinceCityAreas.add(cur.getString(0));
            cur.moveToNext();
        }
        cur.close();
        return provinceCityAreas;
    }

    /**
     * 通过名字取获取所对应的code
     * @param context 上下文对象
     * @param name 点击的省名字
     * @return
     */
    public static String getCodeByName(Context context, String name) {
        Cursor cur;
        String code = "";
        SQLiteDatabase sqLiteDatabase = BaseApplication.openDatabase(context);
        // Only top-level rows are searched, so a city or district name yields "". If several
        // top-level rows share the name, the loop keeps the code of the last one.
        cur = sqLiteDatabase.query("bp_c_category" ,
                new String[]{"CATEGORY_CODE"},
                "PARENT_CATEGORY_CODE is null and NAME = ?", new String[]{name}, null,
                null,
                null, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()){
            code = cur.getString(0);
            cur.moveToNext();
        }
        cur.close();
        return code;
    }

    public static boolean isWifi(Context mContext){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not Wi-Fi; mobile data and other network
        // types also return false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return true;
        }
        return false;
    }

    /**
     * 判断是否可以仅仅在wifi下运行
     * @param context
     * @return
     */
    public static boolean isOnlyWifi(Context context) {
        SharedPreferences workSetting = context.getSharedPreferences("wifi_setting", Context
                .MODE_PRIVATE);
        // Defaults to true, so until setOnlyWifi is first called the Wi-Fi-only setting reads as
        // on.
        return workSetting.getBoolean("onlywifi", true);
    }

    /**
     * 设置仅仅在wifi下运行
     * @param context
     * @param isOnly
     */
    public static void setOnlyWifi(Context context, boolean isOnly) {
        SharedPreferences workSetting = context.getSharedPreferences("wifi_setting", Context
                .MODE_PRIVATE);
        // commit() writes the value synchronously before returning.
        workSetting.edit().putBoolean("onlywifi", isOnly).commit();
    }

    /**
     * 将bitmap压缩成JPEG并转化成base64字符串
     *
     * @param bit
     * @return
     */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数：图片格式、质量、输出流
        byte[] bytes=bos.toByteArray();
        // JPEG quality 40 of 100 shrinks the string at the cost of detail; Base64.DEFAULT wraps
        // the output with line breaks every 76 characters.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将文件内容转化成base64
     * @param file
     * @return
     * @throws Exception
     */
    public static String getBase64ByFile(File file) throws Exception {
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length() cast to int, so the whole file is held in one
        // array in memory.
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Reads the answer of a login, register or reset; an empty or non-JSON answer (an error page,
     * say) gives null.
     */
    public static EntityResponse<UserInfo> parseUserInfoAnswer(Gson gson, String response) {
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
            // UserInfo for the nested entity instead of a plain map.
            return gson.fromJson(response, new TypeToken<EntityResponse<UserInfo>>() {
            }.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setLastTime(Context context, Date time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_login_time",
                Context.MODE_PRIVATE);
        // Local time to the second; 18:30:05 becomes a 14-digit string ending in 183005, and
        // isTodayLogin relies on its first eight digits being the date.
        sharedPreferences.edit().putString("time", new SimpleDateFormat("yyyyMMddHHmmss").format
                (time)).commit();
    }

    /**
     * 距上次登录超过12小时（或无记录）时删除本地用户信息
     */
    public static void deleteUserInfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_login_time",
                Context.MODE_PRIVATE);
        String time = sharedPreferences.getString("time", "");
        long curTime = System.currentTimeMillis();
        long loginTime = 0;
        try {
            // A missing or unparsable value leaves loginTime at 0, which the check below treats as
            // expired.
            if(!TextUtils.isEmpty(time)){
                loginTime = new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 12*60*60*1000 = 43,200,000 ms, which fits in an int. A login 13 hours ago gives
        // 46,800,000, above the limit, so the stored user rows are deleted.
        if(loginTime == 0 || (curTime - loginTime) > 12*60*60*1000){
            DBHelper.getInstance().delete(UserInfo.class);
        }
    }

    /**
     * Compares the stored string's yyyyMMdd prefix with today's date. An empty stored value starts
     * with no date, so no record means not logged in today.
     */
    public static boolean isTodayLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_login_time",
                Context.MODE_PRIVATE);
        String time = sharedPreferences.getString("time", "");
        return time.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
}
