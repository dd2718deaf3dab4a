/*
 * Wraps fastjson parsing and serialization and builds JSON-like text by hand from maps and lists.
 * The parse methods catch every exception and return their starting value instead: null, or an
 * empty list or map. The two format overloads call each other to handle nested HashMap and
 * ArrayList values. createJsonFromMap writes only one flat level with single quotes.
 */
package com.android.xinshike.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FastJSONParser {

    public static <T> T getBean(String json, Class<T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> getBeanList(String json, Class<T> clazz) {
        List<T> beans = new ArrayList<>();
        try {
            beans = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static List<Map<String, String>> listKeymaps(String result) {
        List<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
        try {
            // The anonymous TypeReference subclass keeps the generic type so fastjson can build a
            // List of String maps.
            arrayList = JSON.parseObject(result, new TypeReference<List<Map<String, String>>>(){});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    public static HashMap<String, String> getMapFromJson(String result) {
        HashMap<String, String> mapFromJson = new HashMap<String, String>();
        try {
            mapFromJson = JSON.parseObject(result, new TypeReference<HashMap<String, String>>(){});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapFromJson;
    }

    /**
     * Each argument overwrites result, so only the JSON of the last argument is returned, and no
     * arguments gives null.
     */
    public static <T> String getJsonString(T... t) {
        String result = null;
        try {
            for (T t2 : t) {
                result = JSON.toJSONString(t2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * spaceStr goes before every element and before the closing bracket, with no newline, e.g.
     * spaceStr " " and the list ["a", 1] give [ "a", 1 ].
     */
    public static String format(String spaceStr,ArrayList<Object>list) {
        StringBuffer json = new StringBuffer();
        json.append("[");
        for (int i = 0; i < list.size(); i++) {
            if(i>0){
                json.append(",");
            }
            json.append(spaceStr);
            Object object = list.get(i);
            if (object instanceof HashMap) {
                HashMap hashMap = (HashMap) object;
                json.append(format(spaceStr,hashMap));
            }else if (object instanceof ArrayList) {
                ArrayList arrayList = (ArrayList) object;
                json.append(format(spaceStr,arrayList));
            }else if (object instanceof String) {
                json.append('"');
                json.append(object);
                json.append('"');
            }else {
                // Other values are appended through String.valueOf, so numbers and booleans appear
                // bare and null becomes the text null.
                json.append(object);
            }
        }
        json.append(spaceStr);
        json.append(']');
        return json.toString();
    }

    /**
     * Same layout as the list overload, with quoted keys; the order of entries follows HashMap
     * iteration, which is not fixed.
     */
    public static String format(String spaceStr, HashMap<String,Object> hashMap) {
        StringBuffer json = new StringBuffer();
        json.append("{");
        int i = 0;
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if(i>0){
                json.append(",");
            }
            json.append(spaceStr);
            json.append('"');
            json.append(entry.getKey());
            json.append("\":");
            Object object = entry.getValue();
            if (object instanceof HashMap) {
                HashMap nestedMap = (HashMap) object;
                json.append(format(spaceStr,nestedMap));
            }else if (object instanceof ArrayList) {
                ArrayList arrayList = (ArrayList) object;
                json.append(format(spaceStr,arrayList));
            }else if (object instanceof String) {
                //如果是字符串就转换为指定格式
                json.append('"');
                json.append(object);
                json.append('"');
            }else {
                json.append(object);
            }
            // After the first entry, i stays 1, so a comma comes before each later entry.
            i = 1;
        }
        json.append(spaceStr);
        json.append('}');
        return json.toString();
    }
    /**
     * Every key and value is wrapped in single quotes, and values are added by string
     * concatenation, so a map with a=1 becomes {'a':'1'}. A nested map or list is written as its
     * toString text, not as nested JSON.
     */
    public static String createJsonFromMap(HashMap<String, Object> hashMap) {
        StringBuffer json = new StringBuffer();
        json.append("{");
        int count=0;
        Iterator iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            if(count>0){
                json.append(",");
            }
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            json.append("'"+key+"':");
            Object val = entry.getValue();
            json.append("'"+val+"'");
            count++;
        }
        json.append('}');
        return json.toString();
    }
}
