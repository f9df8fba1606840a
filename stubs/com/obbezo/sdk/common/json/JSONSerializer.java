// Stand-in for the Sigmob SDK's JSON serializer: an object's public fields as a JSON object.
package com.obbezo.sdk.common.json;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JSONSerializer {
    public static String Serialize(Object object) throws Exception {
        JSONObject json = new JSONObject();
        if (object != null) {
            for (Field field : object.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    json.put(field.getName(), JSONObject.wrap(field.get(object)));
                }
            }
        }
        return json.toString();
    }
}
