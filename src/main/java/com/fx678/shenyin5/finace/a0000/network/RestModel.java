/*
 * Plain holders that the JSON converter fills by matching JSON keys to the public field names, so
 * renaming a field breaks its mapping.
 */
package com.fx678.shenyin5.finace.a0000.network;

import java.util.List;

/**
 * The JSON models of the app's REST API (ApiClient).
 */
public class RestModel {

    /** A list answer: code "0" is success, msg says why not. */
    public static class RestData<T> {
        public String code;
        public String msg;
        /**
         * Element type is fixed by the ApiClient method's Callback type.
         */
        public List<T> data;
    }

    /** One trader of the profit ranking: totalprofit is a percent number as text, img the avatar URL. */
    public static class Ranking {
        public String realname;
        /**
         * Text, so it must be parsed before any arithmetic or sorting by value.
         */
        public String totalprofit;
        public String img;
    }

    /** A news column: oid the column group, cid the research column (may be null), column the list it loads. */
    public static class Column {
        public String oid;
        public String cid;
        public String name;
        public String column;
    }
}
