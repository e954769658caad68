/*
 * Looks up fixed dimension values by name and returns a Float, so a null, empty or unknown name
 * gives 0 rather than null.
 */
package com.oblelio.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * dimens 资源
 */
public class ResourceDimens {


    private static Map<String,Float> resourceFloatMap=new HashMap<String, Float>();
    static {
        resourceFloatMap.put("login_layout_width_size", 330f);

    }
    /**
     * 获得尺寸值，未找到时返回0
     */
    public static Float getString(String resourceName){
        Float value=0f;
        if(!TextUtils.isEmpty(resourceName)){
            // For example, "login_layout_width_size" gives 330.0, and any other key gives 0.0.
            return resourceFloatMap.get(resourceName)==null?value:resourceFloatMap.get(resourceName);
        }
        return value;
    }
}
