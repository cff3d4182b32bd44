/*
 * Hosts four tab fragments in one container and switches among them by hiding every fragment that
 * exists, then showing or creating the chosen one. fillView links each tab's CheckImageText to an
 * index from 0 to 3, recovers fragments the fragment manager already holds, and opens tab 0. A
 * click on a tab calls setTabSelection with its index. A click on the sign area opens ScanActivity
 * at once when camera permission is held, or after the permission dialog grants it.
 */
package com.dravanix.jrtrained.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.custormview.CheckImageText;
import com.dravanix.jrtrained.fragment.ClassFragment;
import com.dravanix.jrtrained.fragment.FindFragment;
import com.dravanix.jrtrained.fragment.LearnFragment;
import com.dravanix.jrtrained.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.class_cit)
    CheckImageText classCit;
    @BindView(R.id.learn_cit)
    CheckImageText learnCit;
    @BindView(R.id.find_cit)
    CheckImageText findCit;
    @BindView(R.id.my_cit)
    CheckImageText myCit;

    LearnFragment learnFragment;
    FindFragment findFragment;
    MyFragment myFragment;
    ClassFragment classFragment;
    /**
     * Index last passed to setTabSelection, stored even when it is outside 0–3.
     */
    int tag;
    List<CheckImageText> checkImageTextList = new ArrayList<>();
    FragmentManager fragmentManager;


    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void fillView() {
        super.fillView();
        // The add order sets each tab's index for setCheckedIndex (class 0, learn 1, find 2, my
        // 3), matching the cases in setTabSelection.
        checkImageTextList.add(classCit);
        checkImageTextList.add(learnCit);
        checkImageTextList.add(findCit);
        checkImageTextList.add(myCit);

        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets back the fragments that the manager restored, by their tab's tag.
        classFragment = (ClassFragment) fragmentManager.findFragmentByTag("0");
        learnFragment = (LearnFragment) fragmentManager.findFragmentByTag("1");
        findFragment = (FindFragment) fragmentManager.findFragmentByTag("2");
        myFragment = (MyFragment) fragmentManager.findFragmentByTag("3");
        // Runs after the lookups above, so a restored fragment is shown again rather than added a
        // second time.
        setTabSelection(0);

    }


    /**
     * Builds one transaction that hides all existing fragments, then shows the selected one or
     * adds it under a tag equal to its index, the same tag fillView looks up. An index outside 0–3
     * commits with every fragment hidden and the tab marks unchanged.
     */
    void setTabSelection(int index) {
        tag = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);

        switch (index) {
            case 0:
                setCheckedIndex(0);
                if (classFragment == null) {
                    classFragment = new ClassFragment();

                    // Created on first selection only; later selections just show it, because
                    // switching tabs hides fragments rather than removing them.
                    transaction.add(R.id.guide_tab_rl, classFragment, "0");
                } else
                    transaction.show(classFragment);
                break;

            case 1:
                setCheckedIndex(1);
                if (learnFragment == null) {
                    learnFragment = new LearnFragment();

                    transaction.add(R.id.guide_tab_rl, learnFragment, "1");
                } else
                    transaction.show(learnFragment);
                break;
            case 2:
                setCheckedIndex(2);
                if (findFragment == null) {
                    findFragment = new FindFragment();

                    transaction.add(R.id.guide_tab_rl, findFragment, "2");
                } else
                    transaction.show(findFragment);
                break;

            case 3:
                setCheckedIndex(3);
                if (myFragment == null) {
                    myFragment = new MyFragment();

                    transaction.add(R.id.guide_tab_rl, myFragment, "3");
                } else
                    transaction.show(myFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Marks only the tab at index as checked and clears the others; an index outside 0–3 clears
     * them all.
     */
    void setCheckedIndex(int index) {
        for (int i = 0; i < checkImageTextList.size(); i++) {
            checkImageTextList.get(i).setChecked(index == i);
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (learnFragment != null) {
            transaction.hide(learnFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
    }

    @OnClick({R.id.sign_layout,R.id.class_cit, R.id.learn_cit, R.id.find_cit, R.id.my_cit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_layout:
                // When permission is missing this returns false and only requests it, so the scan
                // screen then opens from onRequestPermissionsResult instead.
                if (hasCameroPermission())
                startActivity(new Intent(HomeActivity.this, ScanActivity.class));
                break;
            case R.id.class_cit:
                setTabSelection(0);
                break;
            case R.id.learn_cit:
                setTabSelection(1);
                break;
            case R.id.find_cit:
                setTabSelection(2);
                break;
            case R.id.my_cit:
                setTabSelection(3);
                break;
        }
    }

    /**
     * Returns true only when camera permission is already granted; otherwise it starts the request
     * and returns false.
     */
    private boolean hasCameroPermission() {
        boolean hasPermission = false;
        int cameraPermission = ContextCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有相机权限，去申请相机权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        } else hasPermission = true;
        return hasPermission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one used in hasCameroPermission; only the first permission
        // and its result are checked, and a denial does nothing.
        if (requestCode == 1 && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 请求到权限
            startActivity(new Intent(HomeActivity.this, ScanActivity.class));
        }

    }


}
