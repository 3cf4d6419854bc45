/*
 * Replacement of the logutils library's LogUtils: static log calls handed to android.util.Log,
 * configured through the getLogConfig() chain (allow log, tag prefix, borders, the format of the
 * head line: %d{date pattern}, %t thread, %c{-n} the caller's class).
 */
package com.apkfuns.logutils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();
    private static final Pattern FORMAT_ITEM = Pattern.compile("%([dtc])(\\{([^}]*)\\})?");

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    public static void v(String msg, Object... args) {
        print(Log.VERBOSE, args.length == 0 ? msg : String.format(msg, args));
    }

    private static void print(int priority, Object msg) {
        if (!CONFIG.allowLog) {
            return;
        }
        // Non-throwable messages are turned into text with String.valueOf in this stub, unlike the
        // logutils library, which lays collections, maps, arrays and some other types out in a
        // readable form.
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        String head = head();
        if (!head.isEmpty()) {
            text = head + "\n" + text;
        }
        if (CONFIG.showBorders) {
            text = "╔════════════════════════\n║ " + text.replace("\n", "\n║ ") + "\n╚════════════════════════";
        }
        Log.println(priority, CONFIG.tagPrefix, text);
    }

    /** The head line: the format tag with its items filled in for this call. */
    private static String head() {
        if (CONFIG.formatTag == null) {
            return "";
        }
        StackTraceElement caller = caller();
        Matcher m = FORMAT_ITEM.matcher(CONFIG.formatTag);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String arg = m.group(3);
            String value;
            switch (m.group(1)) {
                case "d":
                    value = new SimpleDateFormat(arg == null ? "yyyy-MM-dd HH:mm:ss" : arg, Locale.CHINA).format(new Date());
                    break;
                case "t":
                    value = Thread.currentThread().getName();
                    break;
                default:
                    value = className(caller.getClassName(), arg) + "." + caller.getMethodName()
                            + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
                    break;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** {-n}: the last n segments of the class name; {n}: the first n. */
    private static String className(String name, String arg) {
        if (arg == null || arg.isEmpty()) {
            return name;
        }
        String[] parts = name.split("\\.");
        int n = Integer.parseInt(arg);
        int from = n < 0 ? Math.max(0, parts.length + n) : 0;
        int to = n < 0 ? parts.length : Math.min(parts.length, n);
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(i > from ? "." : "").append(parts[i]);
        }
        return sb.toString();
    }

    private static StackTraceElement caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement e : trace) {
            if (!e.getClassName().equals(LogUtils.class.getName())) {
                return e;
            }
        }
        return trace[trace.length - 1];
    }

    public static final class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "LogUtils";
        private boolean showBorders;
        private String formatTag;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            this.formatTag = formatTag;
            return this;
        }
    }
}
