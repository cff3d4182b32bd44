/*
 * Settings screen for cache size and clearing, a wifi-only switch, the app version, and a two-way
 * sync of watch records. Sync runs DateSyncTask off the UI thread. It downloads the user's
 * server-side backup database into the cache directory and merges any records missing locally into
 * BaseApplication.db. It then uploads the whole local database file as base64 through UploadFile.
 * savePath, backupFile and dbFile are filled in during that sequence, so their values depend on
 * the steps running in this order.
 */
package com.dravanix.jrtrained.activity.my;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.SwitchView;
import com.dravanix.jrtrained.model.JsonWatchRecord;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.DataCleanManager;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.clear_cache_layout)
    RelativeLayout clearCacheLayout;
    @BindView(R.id.wifi_sw)
    SwitchView wifiSw;
    @BindView(R.id.version_tv)
    TextView versionTv;
    private String downloadUrl;
    /**
     * Set by getFile, which downLoad calls, and read afterwards by DateSyncTask to open the backup
     * database.
     */
    private String savePath;
    private String userId;
    private File backupFile;
    /**
     * Set at the end of doInBackground and read in onPostExecute, which runs after it.
     */
    private File dbFile;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("设置");
        userId = CommonUtils.getUserId();
        // The first three characters of userId become nested directories. For userId "12345" this
        // gives HOST + "dbFile/1/2/3/12345.db". The substring calls need a userId of at least
        // three characters.
        downloadUrl = HttpUrls.HOST + "dbFile/" + userId.substring(0, 1) + "/" + userId.substring(1, 2) +
                "/" + userId.substring(2, 3) + "/" + userId + ".db";
        // If the size lookup throws, "0.0M" is shown instead.
        String size = "0.0M";
        try {
            size = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheTv.setText(size);

        // "1.0.0" is shown only if the package lookup fails.
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionTv.setText(versionName);
        // The switch is the inverse of the wifi-only flag: on means isOnlyWifi is false, and each
        // toggle stores the opposite value.
        wifiSw.toggleSwitch(!CommonUtils.isOnlyWifi(this));
        wifiSw.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                wifiSw.setOpened(true);
                CommonUtils.setOnlyWifi(SettingActivity.this,false);
            }

            @Override
            public void toggleToOff(View view) {
                wifiSw.setOpened(false);
                CommonUtils.setOnlyWifi(SettingActivity.this,true);
            }
        });
    }

    @OnClick({R.id.title_back_iv, R.id.clear_cache_layout, R.id.data_synchronize_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.clear_cache_layout:
                // The cache size is recomputed after clearing instead of being set to zero, so any
                // cache that remains is shown.
                DataCleanManager.clearAllCache(this);
                String size = "0.0M";
                try {
                    size = DataCleanManager.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheTv.setText(size);
                break;
            case R.id.data_synchronize_layout:
                // The dialog opened here is closed by UploadFile's response or error listener.
                showDialog("");
                new DateSyncTask().execute();
                break;
        }
    }

    /**
     * Runs the download and merge in doInBackground, then starts the upload from onPostExecute on
     * the UI thread.
     */
    private class DateSyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // downLoad catches its own failures, so the merge step still runs even when
                // nothing was downloaded.
                downLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens the downloaded file as a database named "backup_" + userId + ".db" inside the
            // savePath directory.
            DbUtils dbUtils = DbUtils.create(SettingActivity.this, savePath, "backup_" + userId + ".db");
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(false);
            List<JsonWatchRecord> jsonWatchRecords = null;
            try {
                jsonWatchRecords = dbUtils.findAll(JsonWatchRecord.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Creates the shared per-user database when no instance exists yet, so the merge has
            // somewhere to write.
            if (BaseApplication.db == null) {
                BaseApplication.db = DbUtils.create(BaseApplication.getInstance(), CommonUtils.getUserId() +
                        ".db", 1, null);
                BaseApplication.db.configAllowTransaction(true);
                BaseApplication.db.configDebug(false);
            }
            if (jsonWatchRecords != null) {
                // Merge rule: a record is saved only when no local row has the same watchTime id,
                // so local rows win on duplicates.
                for (JsonWatchRecord jsonWatchRecord : jsonWatchRecords) {
                    JsonWatchRecord watchRecord = null;
                    try {
                        watchRecord = BaseApplication.db.findById(JsonWatchRecord.class, jsonWatchRecord.getWatchTime
                                ());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (watchRecord == null) {
                        try {
                            BaseApplication.db.save(jsonWatchRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Resolves the app's own database file for this user. That file is what gets uploaded,
            // including the rows just merged into it.
            dbFile = SettingActivity.this.getDatabasePath(userId + ".db");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Reads the whole file and encodes it as base64. If this throws, a failure toast
                // is shown.
                UploadFile(CommonUtils.getBase64ByFile(dbFile));
            } catch (Exception e) {
                ToastUtils.showToast(SettingActivity.this, "同步失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the encoded database with the login token. Any non-"1" code or network error shows the
     * same failure toast.
     */
    private void UploadFile(final String base64Code) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls
                .UPLOADWATCHRECORDDB_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {};
                EntityResponse<String> uploadResponse = gson.fromJson(response, itemTokens.getType());
                if (uploadResponse.getCode().equals("1")) {
                    ToastUtils.showToast(SettingActivity.this, "同步成功");
                } else {
                    ToastUtils.showToast(SettingActivity.this, "同步失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(SettingActivity.this, "同步失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("base64Code", base64Code);
                return map;
            }

        };
        mQueue.add(stringRequest);
    }

    /**
     * Streams the response body to the backup file in 1024-byte chunks. Errors are printed and not
     * rethrown, and the stream and connection are closed in finally.
     */
    public void downLoad() throws Exception {
        FileOutputStream fos = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream is = connection.getInputStream();
            if (is != null) {
                // Calling getFile here is what sets savePath and backupFile.
                File file = getFile();
                fos = new FileOutputStream(file);
                int len = -1;
                byte[] buf = new byte[1024];
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Builds the path cacheDir/backup/backup_<userId>.db and creates the directory when needed. An
     * existing file is deleted, and a missing one is created empty. Either way, a FileOutputStream
     * opened on the returned path starts empty.
     */
    public File getFile() throws Exception {
        savePath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + "/backup/";
        File dir = new File(savePath);
        backupFile = new File(savePath + "backup_" + userId + ".db");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!backupFile.exists()) {
            backupFile.createNewFile();
        } else {
            backupFile.delete();
        }
        return backupFile;
    }
}
