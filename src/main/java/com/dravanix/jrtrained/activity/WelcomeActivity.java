package com.dravanix.jrtrained.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.DbUtils;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.service.TimeService;
import com.dravanix.jrtrained.utils.CommonUtils;

/**
 * The start screen: a login older than 12 hours is dropped; a stored login goes to Home, a first run
 * to the guide, else to Login. It also starts the study reminder.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reminder service is started on every launch, whether or not a user is logged in.
        startService(new Intent(this, TimeService.class));

        // This runs before hasLogin, so the check sees only the login data left after it.
        CommonUtils.deleteUserInfo(this);
        Intent intent;
        if (CommonUtils.hasLogin()) {
            // The database is per user, named by the user id, and opened once per process; a
            // database that is already open is kept.
            if (BaseApplication.db == null) {
                BaseApplication.db = DbUtils.create(BaseApplication.getInstance(), CommonUtils.getUserId() + ".db", 1, null);
                BaseApplication.db.configAllowTransaction(true);
                BaseApplication.db.configDebug(false);
            }
            intent = new Intent(this, HomeActivity.class);
        } else if (getSharedPreferences(GuideActivity.GUIDE_SETTING, MODE_PRIVATE).getBoolean(GuideActivity.GUIDE_SHOWN, false)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }
        // The screens left from a login (Login, Register) go, so Back from Home leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
