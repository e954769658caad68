/*
 * Shows a privacy confirmation screen for the SDK. On creation it inflates a layout by name,
 * fetches a page on a background thread, and hands the text to a web view on the UI thread.
 * refreshHtmlContent then decides whether to show the page with its confirm and refuse buttons, or
 * to record consent and close at once. A five-second timer records consent if no readable page has
 * arrived. Every way the screen closes goes through setIsPrivacyConfirm, which saves the choice
 * and then either reports a refusal to the listener or continues SDK setup through
 * onPrivacyConfirm.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * sdk内部使用的页面，帮助完成调用确认隐私条款相关功能
 */
@SuppressLint("DefaultLocale")
public class FusionPrivacyActivity extends Activity implements View.OnClickListener {
    /**
     * Host activity taken from FusionSDK in onCreate; the saved flag and the SDK callbacks use it,
     * not this screen.
     */
    protected Activity _appActivity;
    protected Button btnConfirm;
    protected Button btnRefuse;
    protected Button btnFirstLoading;
    protected TextView tvContent;
    protected FusionPrivacyWebView wvContent;
    protected RelativeLayout layout;
    protected RelativeLayout layoutTitle;
    protected TextView tvTitle;
    /**
     * Set once a page with Chinese text has arrived or consent was recorded; the timeout thread
     * reads it to decide whether to close the screen.
     */
    protected boolean _isPageLoaded = false;

    public static boolean checkIsPrivacySingle(Activity activity){
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(activity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        // Returns true when the project name starts with w or m in either case, the two prefixes
        // for which FusionPrivacyActivitySingle builds its own URLs; an empty name makes substring
        // throw.
        String projectNameFirstChar = projectName.substring(0,1).toLowerCase();
        if (projectNameFirstChar.startsWith("w") || projectNameFirstChar.startsWith("m")) {
            return true;
        }
        else {
            return false;
        }
    }

    @SuppressLint("NewApi")
    protected String getHttpsContent(String url){
        // Fetches on a new thread because Android forbids network access on the UI thread; the
        // result is delivered through loadHtmlContent, so the returned value is always the empty
        // string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    Scanner scanner = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.toString());
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body gives null, which throws in
                    // loadHtmlContent and is only printed, leaving the timeout to close the
                    // screen.
                    scanner.useDelimiter("\\A");
                    content = scanner.hasNext() ? scanner.next() : null;
                    scanner.close();
                    loadHtmlContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(content != null){
                    Log.i(getClass().toString()+"//getHttpsContent()", content);
                }
            }
        }).start();

        return "";
    }

    @SuppressLint("DefaultLocale")
    protected String getUrl(){
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String projectNameFirstChar = projectName.substring(0,1).toLowerCase();
        if(projectNameFirstChar.startsWith("b") || projectNameFirstChar.startsWith("z")) {

        }
        String url = "https://" + projectName.toLowerCase() + ".portal.example/gather/?platform=" + platformTag + "&type=android";
        JyLog.i("------------------------------FusionPrivacyActivity url = " + url);
        return  url;
    }

    protected void initWebView(){
        wvContent.setWebViewClient(new WebViewClient());
        getHttpsContent(getUrl());
    }

    public boolean isContainChinese(String str) {
        // Matches any character from U+4E00 to U+9FA5, the common CJK ideograph range; a single
        // hit is enough.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    //加载网页通用html内容
    protected void loadHtmlContent(final String html){
        final String content;
        // Newlines become <br> so plain-text bodies keep their line breaks when rendered as HTML.
        content = html.replaceAll("\n", "<br>");
        // Runs on the UI thread because web view calls must; the same text also goes to
        // refreshHtmlContent to decide what the screen does next.
        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvContent.loadData(content, "text/html", "utf-8");
                refreshHtmlContent(content);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if(v == btnConfirm){
            // Confirm closes the screen and saves consent, which then continues SDK setup through
            // onPrivacyConfirm.
            finish();
            setIsPrivacyConfirm(true);
        }
        else if(btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            // The refusal has already been reported to the listener before the process is ended.
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appActivity = FusionSDK.getInstance().getAppActivity();
        _isPageLoaded = false;
        try {
            // Views are found by tag in a layout loaded by name, so the layout must carry each of
            // these tags.
            View layout = CustomResourceMgmt.getInstance(this).getLayout("jy_privacy_confirm_webview_layout");
            setContentView(layout);
            this.layout = layout.findViewWithTag("privacy_content");
            btnConfirm = layout.findViewWithTag("privacy_confirm_btn");
            btnRefuse = layout.findViewWithTag("privacy_refuse_btn");
            btnFirstLoading = layout.findViewWithTag("privacy_first_loading_btn");
            layoutTitle = layout.findViewWithTag("privacy_title_layout");
            tvTitle = layout.findViewWithTag("privacy_title_tv");
            btnConfirm.setOnClickListener(this);
            btnRefuse.setOnClickListener(this);
            // The content panel stays hidden until refreshHtmlContent finds a page worth showing.
            this.layout.setVisibility(View.GONE);
            wvContent = layout.findViewWithTag("privacy_webview");
            // The fetch starts before the five-second timer, which closes the screen only if no
            // readable page has arrived by then.
            initWebView();
            setTimeOut();
        }
        catch(Exception e){
            e.printStackTrace();
            // Any setup failure, such as a missing tag leading to a call on null, counts as
            // consent so the user is not held on a broken screen.
            setIsPrivacyConfirm(true);
            this.finish();
        }
    }

    protected void refreshHtmlContent(final String html){
        Log.i("网页内容", html);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean hasShowOtherActivity = false;
                //对于看不懂的url内容，全都认为是协议通过
                if(isContainChinese(html) == false || html.contains("403 ") || html.contains("404 ")) {
                    hasShowOtherActivity = true;
                }
                else{
                    // Marks the page loaded so the timer will not close a screen the user is
                    // reading.
                    _isPageLoaded = true;
                    if(html.contains("无内容") == false) {
                        //在这里判断如果协议没数据，就跳出，如果是第一次拉取并且有内容则显示
                        layout.setVisibility(View.VISIBLE);
                        btnFirstLoading.setVisibility(View.GONE);
                    }
                    else{
                        //无内容直接判断已读
                        hasShowOtherActivity = true;
                    }
                }
                if(hasShowOtherActivity){
                    // 已确认，超时不再重复确认
                    _isPageLoaded = true;
                    // hasShowOtherActivity is always true here, so this records consent.
                    setIsPrivacyConfirm(hasShowOtherActivity);
                    finish();
                }
            }
        });
    }

    protected void setIsPrivacyConfirm(boolean isConfirm){
        // Saves the choice against the host activity first, so the flag is stored before either
        // callback runs.
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(_appActivity, isConfirm);
        if(!isConfirm) {
            FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
            HashMap<String, Object> result = new HashMap<>();
            result.put("isConfirm", "false");
            // A refusal is reported as the string false under check_privacy; consent takes the
            // other branch and makes no such listener call here.
            listener.onCallFunctionResult("check_privacy", result);
        }

        else {
            // Consent continues SDK setup with the init params and listener saved earlier in
            // FsLocalSaveHelper.
            FusionSDK.getInstance().onPrivacyConfirm(_appActivity, FsLocalSaveHelper.getInstance().getFsInitParams(), FsLocalSaveHelper.getInstance().getFsListener());
        }
    }

    protected void setTimeOut(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // After 5000 ms, if no readable page has set _isPageLoaded, consent is
                    // recorded on the UI thread and the screen closes.
                    Thread.sleep(5000);
                    if(_isPageLoaded == false){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setIsPrivacyConfirm(true);
                                finish();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
