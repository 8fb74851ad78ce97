/*
 * Parsed news answer: code and timestamp are public fields read directly, and the items are
 * reached only through getList.
 */
package com.fx678.shenyin5.finace.m1010.data;

import java.util.List;

/**
 * A page of news (or one article) from the news API: code "0" is success, timestamp the server's
 * time in seconds, list the items.
 */
public class NewsResponse {
    /**
     * A string, so the list fragment compares it with "0" by equals; any other value is handled as
     * failure.
     */
    public String code;
    /**
     * The list fragment keeps the latest answer's value and the adapter formats every row's time
     * against it.
     */
    public String timestamp;
    private List<News> list;

    public List<News> getList() {
        return list;
    }

    /** One news item. newsTime is in seconds; readState (0 or 1) is kept by the client. */
    public static class News {
        private String newsID;
        private String newsTitle;
        private String newsTime;
        private String firstColImage;
        private String newsColumn;
        private String newsContent;
        private String pid;
        private String oid;
        /**
         * The constructor leaves this at 0; the list fragment resets it to 0 and sets 1 for ids
         * found in its read store.
         */
        private int readState;

        /**
         * Takes the fields NewsDataStore persists; content and read state are not among them.
         */
        public News(String newsID, String newsTitle, String newsTime, String firstColImage, String newsColumn,
                String pid, String oid) {
            this.newsID = newsID;
            this.newsTitle = newsTitle;
            this.newsTime = newsTime;
            this.firstColImage = firstColImage;
            this.newsColumn = newsColumn;
            this.pid = pid;
            this.oid = oid;
        }

        public String getNewsID() {
            return newsID;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public String getFirstColImage() {
            return firstColImage;
        }

        public String getNewsColumn() {
            return newsColumn;
        }

        /**
         * The list fragment overwrites this with its column name or its oid, so after loading it
         * need not hold the server's value.
         */
        public void setNewsColumn(String newsColumn) {
            this.newsColumn = newsColumn;
        }

        /** The article's text; only the article answer holds it. */
        public String getNewsContent() {
            return newsContent;
        }

        public String getPid() {
            return pid;
        }

        public String getOid() {
            return oid;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }
    }
}
