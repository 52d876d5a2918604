/*
 * Book-list sort orders, each pairing a stored integer code with a display label; fromCode turns a
 * saved code back into its constant.
 */
package com.qc.common.en;

public enum SortType {
    RECENT_UPDATE(1, "按更新时间"),
    LAST_READ(2, "按阅读时间"),
    TITLE(3, "按标题字母"),
    READING_PROGRESS(4, "按阅读进度");

    private final int code;
    private final String name;

    SortType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear search over the constants; an unmatched code such as 9 falls back to RECENT_UPDATE.
     */
    public static SortType fromCode(int code) {
        for (SortType st : values()) {
            if (st.code == code) return st;
        }
        return RECENT_UPDATE;
    }
}
