/*
 * Start picture reply: an int error and Data with expired, second and an array of items, each
 * holding a link, a picture and an int type.
 */
package com.renledex.dashou.ui.entity;

/**
 * 启动页图片
 */
public class ScreenPicInfo {
    private int error;
    private Data data;

    public int getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int expired;
        /**
         * A plain array, not a List; it is null until filled, so callers check it before reading
         * its length.
         */
        private ItemsBean[] items;
        private int second;

        public int getExpired() {
            return expired;
        }

        public ItemsBean[] getItems() {
            return items;
        }

        public int getSecond() {
            return second;
        }

        public static class ItemsBean {
            private String link;
            private String pic;
            private int type;

            public String getLink() {
                return link;
            }

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }
        }
    }
}
