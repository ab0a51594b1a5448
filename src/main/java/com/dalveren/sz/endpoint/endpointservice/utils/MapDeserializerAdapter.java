package com.dalveren.sz.endpoint.endpointservice.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.sz.mmsregistry.utils.MmsRegistryLogger;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Turns a JSON object into a flat map of booleans, numbers and strings; nested objects, arrays and
 * JSON nulls are dropped.
 */
public  class MapDeserializerAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returned even on failure, so callers get an empty or partial map, never null.
        Map<String, Object> map = new LinkedTreeMap<>();
        try {
            // Throws for a non-object input; the catch below logs it and the empty map is
            // returned.
            Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
            Iterator<Map.Entry<String, JsonElement>> iterator = entrySet.iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                JsonElement val = (JsonElement)entry.getValue();
                // getClass() is never null, so this check always passes.
                if (val.getClass() != null) {
                    if (val instanceof JsonPrimitive) {
                        JsonPrimitive primitive = val.getAsJsonPrimitive();
                        if (primitive.isBoolean()) {
                            map.put(key,primitive.getAsBoolean());
                        } else if (primitive.isNumber()) {
                            Number number = primitive.getAsNumber();
                            if (number instanceof Integer) {
                                map.put(key,number.intValue());
                            } else if (number instanceof Long) {
                                map.put(key,number.longValue());
                            } else if (number instanceof Double) {
                                map.put(key,number.doubleValue());
                            } else if (number instanceof Float) {
                                map.put(key,number.floatValue());
                            } else if (number instanceof LazilyParsedNumber) {
                                try {
                                    long i = Long.parseLong(number.toString());
                                    map.put(key, i);
                                }catch (NumberFormatException e){
                                    try {
                                        double d = ((LazilyParsedNumber)number).doubleValue();
                                        map.put(key, d);
                                    }catch (Exception ex){
                                    }
                                }
                            }
                        } else if (primitive.isString()) {
                            map.put(key,primitive.getAsString());
                        }
                    }
                }
            }

        } catch (Throwable t) {
            MmsRegistryLogger.error("", "deserialize", t);
        }

        return map;
    }
}
