package com.melmevel.datatransfer.json;

/**
 * Turns a java bean into its JSON string and back. Counterpart of {@link JsonMapper}.
 */
public interface JsonParser<JavaBean> {

    String parseJavaBeanToJsonString(JavaBean javaBean);

    JavaBean parseJsonStringToJavaBean(String jsonString, Class<JavaBean> javaBeanClass);
}
