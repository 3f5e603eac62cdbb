package com.elvelin.framework.achievement.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AchievementDatum implements Serializable {

    public String shopName;
    public String shopId;
    public String name;
    public List<Achievement> achievements;
    /**
     * Defaults to the creation time, which getDateDescription formats.
     */
    public long time = System.currentTimeMillis();

    public static AchievementDatum createExample() {
        AchievementDatum e = new AchievementDatum();
        e.name = "张三";
        e.shopName = "大理西双版纳店";
        e.achievements = new ArrayList<>();
        Achievement e1 = new Achievement();
        e1.sale = "25000.00";
        e1.sale_t = "50000.00";
        e1.sort = "1";
        e1.taskname = "非手机销售额(元)";
        e.achievements.add(e1);

        Achievement e4 = new Achievement();
        e4.sale = "25000.00";
        e4.sale_t = "50000.00";
        e4.sort = "4";
        e4.taskname = "非手机销售额(元)";
        e.achievements.add(e4);

        Achievement e2 = new Achievement();
        e2.sale = "503";
        e2.sale_t = "500";
        e2.sort = "2";
        e2.taskname = "电商节双十一促销领券(次)";
        e.achievements.add(e2);

        Achievement e3 = new Achievement();
        e3.sale = "80";
        e3.sale_t = "480";
        e3.sort = "3";
        e3.taskname = "手机销售额(元)";
        e.achievements.add(e3);

        return e;
    }

    public static AchievementDatum createRandomExample() {
        Random random = new Random();
        AchievementDatum e = new AchievementDatum();
        e.name = "张三";
        e.shopName = "大理西双版纳店";
        e.achievements = new ArrayList<>();

        Achievement e1 = new Achievement();
        e1.sale = random.nextInt(50000) + "";
        e1.sale_t = "50000.00";
        e1.sort = "1";
        e1.taskname = "非手机销售额(元)";
        e.achievements.add(e1);

        Achievement e4 = new Achievement();
        e4.sale = random.nextInt(50000) + "";
        e4.sale_t = "50000.00";
        e4.sort = "4";
        e4.taskname = "非手机销售额(元)";
        e.achievements.add(e4);

        Achievement e2 = new Achievement();
        e2.sale = random.nextInt(1000) + "";
        e2.sale_t = "500";
        e2.sort = "2";
        e2.taskname = "电商节双十一促销领券(次)";
        e.achievements.add(e2);

        Achievement e3 = new Achievement();
        e3.sale = random.nextInt(480) + "";
        e3.sale_t = "480";
        e3.sort = "3";
        e3.taskname = "手机销售额(元)";
        e.achievements.add(e3);

        // The bound is drawn again each pass, so the number of extra items varies unpredictably
        // and is often fewer than the first draw.
        for (int i = 0; i < random.nextInt(10); i++) {
            Achievement e5 = new Achievement();
            e5.sale = random.nextInt(480) + "";
            e5.sale_t = "480";
            e5.sort = random.nextInt(10) + "";
            e5.taskname = "手机销售额(元)";
            e.achievements.add(e5);
        }

        return e;
    }

    public static class DateDescription {
        /**
         * Indexed by Calendar.DAY_OF_WEEK minus one, Sunday being 1.
         */
        public static final String[] DAY_NAMES = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        public String yearMonth;
        public String dayOfWeek;
        public String dayOfMonth;

        public DateDescription(long timeInMill) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMill);
            // Calendar months start at 0, hence the plus one.
            yearMonth = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
            dayOfWeek = toWeekName(calendar.get(Calendar.DAY_OF_WEEK));
            dayOfMonth = String.valueOf(calendar.get(Calendar.DATE));
        }

        private String toWeekName(int index) {
            index--;
            if (index < 0 || index >= DAY_NAMES.length) return "";
            else return DAY_NAMES[index];
        }
    }

    public DateDescription getDateDescription() {
        return new DateDescription(time);
    }

    /**
     * Plain average of each achievement's rounded percent, e.g. 0.50, 0.50, 1.01 and 0.17 give
     * 0.55; empty or null gives 0.
     */
    public BigDecimal getTotalPercent() {
        BigDecimal p = BigDecimal.ZERO;
        if (achievements != null && achievements.size() > 0) {
            for (Achievement achievement : achievements) {
                p = p.add(achievement.getPercent());
            }
            p = p.divide(new BigDecimal(achievements.size()), 2, RoundingMode.HALF_UP);
        }
        return p;
    }
}
