package com.qm.fw.utils;

/**
 * Each path ends in "/" so a file name can be appended directly. For example, path11 + "a.jpg"
 * gives "user/avatar/a.jpg".
 */
public class Constant {

    /** The lawyer whose follow state changed last; read by the "send_focus" subscribers. */
    public static int guanzhuLawyerId;

    // Object-key prefixes for uploads to the OSS bucket.
    public static final String path1 = "lvshi/practice/";
    public static final String path2 = "lvshi/education/";
    public static final String path3 = "lvshi/image/";
    public static final String path5 = "chat/";
    public static final String path6 = "report/";
    public static final String path11 = "user/avatar/";
    public static final String path12 = "identity/";
    public static final String path13 = "user/daren/";
}
