/*
 * Turns the confirmation into two steps for project names starting with w or m. The user agreement
 * loads first. The first confirm click changes the title and colors and loads the privacy policy
 * into the same web view. Only the second confirm click closes the screen and records consent, and
 * refusal at either step works as in the parent.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

/**
 * sdk内部使用的页面，帮助完成调用确认隐私条款相关功能
 */
public class FusionPrivacyActivitySingle extends FusionPrivacyActivity implements View.OnClickListener {

    /**
     * Counts confirm clicks; reaching 2 ends the flow.
     */
    private int confirmNum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate has found the views and started loading the agreement
        // from getUrl.
        tvTitle.setText("用户协议");
    }

    private void checkSinglePrivacy(){
        tvTitle.setText("隐私条款");
        layoutTitle.setBackgroundColor(Color.parseColor("#ffcc66"));
        btnConfirm.setBackgroundColor(Color.parseColor("#ffcc66"));
        // The new page still goes through refreshHtmlContent, so a policy without Chinese text
        // closes the screen with consent without a second click.
        getHttpsContent(getSinglePrivacyUrl());
    }

    protected String getSinglePrivacyUrl(){
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNameFirstChar = projectName.substring(0,1).toLowerCase();
        // Stays empty for any other first letter, so no policy URL is built for those projects.
        String url = "";
        if(projectNameFirstChar.startsWith("w")) {
            url = "https://" + projectName.toLowerCase() + ".portal.example/privacy/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + url);
            return  url;
        }
        else if(projectNameFirstChar.startsWith("m")) {
            url = "https://" + projectName.toLowerCase() + ".portal.example/privacy-policy.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + url);
            return  url;
        }
        return  url;
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected String getUrl(){
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNameFirstChar = projectName.substring(0,1).toLowerCase();
        String url = "";
        if(projectNameFirstChar.startsWith("w")) {
            url = "https://" + projectName.toLowerCase() + ".portal.example/contract/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
            return  url;
        }
        else if(projectNameFirstChar.startsWith("m")) {
            url = "https://" + projectName.toLowerCase() + ".portal.example/contract.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
            return  url;
        }

        // Other prefixes fall back to the parent's gather URL.
        return super.getUrl();
    }

    @Override
    public void onClick(View v) {
        if(v == btnConfirm){
            confirmNum++;
            // The first click (confirmNum 1) loads the policy; the second click (confirmNum 2)
            // finishes and confirms.
            if(confirmNum != 2) {
                checkSinglePrivacy();
            }
            else {
                finish();
                setIsPrivacyConfirm(true);
            }
        }
        else if(btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            System.exit(0);
        }
    }
}
