package com.meta.android.sdk.realname.game.mix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日和身份证工具类
 */
public class BirthdayUtils {

    /**
     * 根据生日计算年龄
     * @param birthday 生日，格式为 "yyyyMMdd"
     * @return 年龄
     */
    public static int getAgeFromBirthday(String birthday) {
        // The parser is lenient by default, so out-of-range parts such as month 13 roll over
        // instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // -1 is returned whenever parsing throws, for example on non-digit input.
        int age = -1;

        try {
            Date birthDate = sdf.parse(birthday);
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthDate);
            int birthYear = cal.get(Calendar.YEAR);
            int birthMonth = cal.get(Calendar.MONTH) + 1;
            int birthDay = cal.get(Calendar.DAY_OF_MONTH);

            // 获取当前年、月、日
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            int currentMonth = now.get(Calendar.MONTH) + 1;
            int currentDay = now.get(Calendar.DAY_OF_MONTH);

            // 计算年龄
            age = currentYear - birthYear;
            int monthDifference = currentMonth - birthMonth;
            int dayDifference = currentDay - birthDay;

            // 年份差最小取 0
            if (age <= 0) {
                age = 0;
            }

            // 根据月份和日期判断是否已经过生日
            if (monthDifference < 0 || (monthDifference == 0 && dayDifference < 0)) {
                age--; // 还未过生日，年龄减1
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return age;
    }

    /**
     * 判断身份号是否是未成年
     * 身份证从第7到14位是日期yyyyMMdd
     */
    public static boolean isMinor(String idNumber) {

        // Input shorter than 15 characters is never treated as a minor. Indexes 6 to 13 are read
        // as the birth date; a 15-digit number holds it as yyMMdd at indexes 6 to 11.
        if (idNumber == null || idNumber.length() < 15) {
            return false;
        }
        String birthday = idNumber.length() == 15 ? "19" + idNumber.substring(6, 12) : idNumber.substring(6, 14);
        int age = getAgeFromBirthday(birthday);

        // A failed parse (-1) counts as not a minor.
        return age < 18 && age >= 0;
    }
}
