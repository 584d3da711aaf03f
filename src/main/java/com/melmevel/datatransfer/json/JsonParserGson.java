/*
 * Implements JsonParser using a Gson instance that each subclass supplies, so subclasses choose
 * their own adapters and settings.
 */
package com.melmevel.datatransfer.json;

import com.google.gson.Gson;

public abstract class JsonParserGson<JavaBean> implements JsonParser<JavaBean> {

    @Override
    public String parseJavaBeanToJsonString(JavaBean javaBean) {
        String jsonString = null;
        // A null bean gives a null string here, whereas Gson itself would write the text null.
        if (javaBean != null) {
            jsonString = getGson().toJson(javaBean);
        }
        return jsonString;
    }

    @Override
    public JavaBean parseJsonStringToJavaBean(String jsonString, Class<JavaBean> javaBeanClass) {
        return getGson().fromJson(jsonString, javaBeanClass);
    }

    protected abstract Gson getGson();
}
