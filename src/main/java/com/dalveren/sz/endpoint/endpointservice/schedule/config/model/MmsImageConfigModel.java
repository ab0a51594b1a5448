package com.dalveren.sz.endpoint.endpointservice.schedule.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@Keep
public class MmsImageConfigModel implements Serializable {
    public static final String KEY = "mms_image";
    public int status;
    @SerializedName("ab_test")
    public String abTest;
    public Data data;

    @Override
    public String toString() {
        return "MmsImageConfigModel{" +
                "status=" + status +
                ", abTest='" + abTest + '\'' +
                ", data=" + data +
                '}';
    }

    @Keep
    public static class Data implements Serializable{
        public int ver;
        public int api_timeout;
        /**
         * Keys are parsed from JSON object keys into Integer, so non-numeric keys fail
         * deserialization.
         */
        public HashMap<Integer, Config> configs;

        @Override
        public String toString() {
            return "Data{" +
                    "ver=" + ver +
                    ", api_timeout=" + api_timeout +
                    ", configs=" + configs +
                    '}';
        }
    }

    @Keep
    public static class Config implements Serializable {
        public Endpoint endpoint;

        @Override
        public String toString() {
            return "Config{" +
                    "endpoint=" + endpoint +
                    '}';
        }
    }

    @Keep
    public static class Endpoint implements Serializable {
        /**
         * Field defaults hold only when Gson runs the no-arg constructor; a JSON null still
         * overwrites them with null.
         */
        public String default_suffix = "";
        public String extend_suffix = "";
        public boolean disable = false;
        @SerializedName("domains")
        public String[] domains = new String[]{"media.host.example"};

        public Endpoint() {
        }

        @Override
        public String toString() {
            return "Endpoint{" +
                    "default_suffix='" + default_suffix + '\'' +
                    ", extend_suffix='" + extend_suffix + '\'' +
                    ", disable=" + disable +
                    ", domains=" + Arrays.toString(domains) +
                    '}';
        }

        /**
         * Assigns the arguments as given, so null arguments replace the defaults.
         */
        public Endpoint(String default_suffix, String extend_suffix, boolean disable, String[] domains) {
            this.default_suffix = default_suffix;
            this.extend_suffix = extend_suffix;
            this.disable = disable;
            this.domains = domains;
        }
    }

}
