package com.dalveren.shpssdk.http.request;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Headers2 {
    private Map<String, List<String>> values;

    private Headers2(Builder builder) {
        // The built headers share the builder's map, so later builder calls also change this
        // object.
        this.values = Builder.getValues(builder);
    }

    public Map<String, List<String>> getValues() {
        return this.values;
    }

    /**
     * Replaces every value under name with the single given value; null is not rejected here.
     */
    public void set(String name, String value) {
        values.remove(name);
        List<String> strings = new ArrayList<>();
        strings.add(value);
        values.put(name, strings);
    }

    public void setValues(Map<String, List<String>> values) {
        this.values = values;
    }

    public static final class Builder {
        private final Map<String, List<String>> values;

        public Builder() {
            this.values = new HashMap<>();
        }

        private void checkNameAndValue(String name, String value) {
            if (name == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("1B1618125516171B551B1801571710561B00191B", "uwuwuuvuu"));
            } else if (value == null) {
                throw new NullPointerException(StringCodec.decodeXorHex("03161902135716141955191A035615105519001B19", "uwuwvwuuw"));
            }
        }

        public static Map getValues(Builder b) {
            return b.values;
        }

        /**
         * Appends to existing values for name, creating the list if the key maps to null; both
         * arguments must be non-null.
         */
        public Builder add2(String name, String value) {
            checkNameAndValue(name, value);
            if (values.containsKey(name)) {
                if (values.get(name) == null) {
                    values.put(name, new ArrayList<>());
                }
                List<String> strings = values.get(name);
                strings.add(value);
            } else {
                List<String> strings = new ArrayList<>();
                strings.add(value);
                values.put(name, strings);
            }

            return this;
        }

        public Headers2 build() {
            return new Headers2(this);
        }

        /**
         * Unlike add2 this skips the null check and drops earlier values for name.
         */
        public Builder set(String name, String value) {
            values.remove(name);
            List<String> strings = new ArrayList<>();
            strings.add(value);
            values.put(name, strings);
            return this;
        }
    }
}
