/*
 * Read-only holder for a response's data object with three int status fields and a tip; with no
 * setters its values come only from reflective deserialization, and ints absent from the JSON stay
 * 0.
 */
package com.core.sdk.module;

public class HeartBeatBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int stop;
        private int limitPreStatus;
        private int limitStatus;
        private String tip;

        public int getStop() {
            return stop;
        }

        public int getLimitPreStatus() {
            return limitPreStatus;
        }

        public int getLimitStatus() {
            return limitStatus;
        }

        public String getTip() {
            return tip;
        }
    }
}
