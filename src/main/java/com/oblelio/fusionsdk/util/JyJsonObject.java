package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

/**
 * The JSON body of a fusion server request.
 */
public class JyJsonObject extends JSONObject {
}
