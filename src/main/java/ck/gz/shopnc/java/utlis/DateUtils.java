package ck.gz.shopnc.java.utlis;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. The server sends times as epoch seconds in decimal text; the app's own times
 * (the current time, the time pickers) are "yyyy-MM-dd HH:mm" strings. All in the device's zone.
 */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    /** Now, as "yyyy-MM-dd HH:mm" (the pickers' format). */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    /** Today as "MM月dd", the form the diary rows compare their day with. */
    public static String getTodayDateTimes() {
        return new SimpleDateFormat("MM月dd").format(new Date());
    }

    /** Epoch seconds to "yyyy-MM-dd HH:mm". */
    public static String timedate(String seconds) {
        return format(seconds, DATE_TIME);
    }

    /** Epoch seconds to "yyyy-MM-dd". */
    public static String timedate1(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** Epoch seconds to "yyyy-MM-dd". */
    public static String timesTwo(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** Epoch seconds to "yyyy/MM/dd". */
    public static String timeslashData(String seconds) {
        return format(seconds, "yyyy/MM/dd");
    }

    /** Epoch seconds to "HH:mm". */
    public static String timeMinute(String seconds) {
        return format(seconds, "HH:mm");
    }

    /** "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") to epoch seconds in decimal text; "0" if unreadable or null. */
    public static String dataOne1(String time) {
        return String.valueOf(toMillis(time) / 1000);
    }

    /** A picked time, "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd"), to epoch seconds; "0" if unreadable or null. */
    public static String dataOne2(String time) {
        return String.valueOf(toMillis(time) / 1000);
    }

    /** Whole minutes from startTime to endTime, both "yyyy-MM-dd HH:mm"; an unreadable time counts as 1970. */
    public static long getTimeExpend(String startTime, String endTime) {
        return (toMillis(endTime) - toMillis(startTime)) / 60000;
    }

    /** Whole minutes from the given "yyyy-MM-dd HH:mm" time until now. */
    public static long getTimesToNow(String time) {
        return (System.currentTimeMillis() - toMillis(time)) / 60000;
    }

    /** Epoch seconds to "今天 HH:mm", "昨天 HH:mm" or "yyyy-MM-dd HH:mm". */
    public static String getTodayOrYesterday(Context context, long seconds) {
        Date date = new Date(seconds * 1000L);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        String hourMinute = new SimpleDateFormat("HH:mm").format(date);
        if (date.getTime() >= startOfToday) {
            return "今天 " + hourMinute;
        } else if (date.getTime() >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    /**
     * Counts down the given seconds on the TextView ("59秒", "58秒", ...). The view is disabled
     * while it counts and enabled again at the end.
     */
    public static void btnSmsCaptchaCountDown(Context context, final TextView textView, Integer seconds) {
        textView.setEnabled(false);
        textView.setText(seconds + "秒");
        new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setText("0秒");
                textView.setEnabled(true);
            }
        }.start();
    }

    private static String format(String seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    private static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_TIME).parse(time).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime();
            } catch (ParseException e1) {
                return 0;
            }
        }
    }
}
