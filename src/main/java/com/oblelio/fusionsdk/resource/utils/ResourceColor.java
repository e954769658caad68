/*
 * Maps a fixed set of color names to hex color strings, and falls back to white ("#ffffff") for a
 * null, empty or unknown name.
 */
package com.oblelio.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 颜色值映射类
 */
public class ResourceColor {

    private static Map<String,String> resourceColorMap=new HashMap<String, String>();
    static {
        resourceColorMap.put("lw_link_default_color", "#FD8325");//默认连接颜色
        resourceColorMap.put("jy_black", "#000000");//黑色
        resourceColorMap.put("jy_white", "#ffffff");//白色
    }

    /**
     * 获得颜色值
     */
    public static String getColor(String resourceName){
        String value="#ffffff";
        if(!TextUtils.isEmpty(resourceName)){
            // An unknown key makes the map return null, so a name such as "jy_red" gets the
            // "#ffffff" default rather than null.
            return resourceColorMap.get(resourceName)==null?value:resourceColorMap.get(resourceName);
        }
        return value;
    }
}
