/*
 * Immutable value of six strings, one for each span from an hour up to a month, with equals,
 * hashCode and toString covering all six. The no-argument constructor passes mask 63 to the masked
 * constructor. That constructor picks each field's value from one bit and hands all six to the
 * checking constructor.
 */
package app.fans;

public final class DiffNum {
    public final String hour;
    public final String twelveHour;
    public final String day;
    public final String threeDay;
    public final String week;
    public final String month;

    public DiffNum() {
        this(null, null, null, null, null, null, 63);
    }

    /**
     * Each argument goes to g.m.c.j.e with its parameter name before it is stored; twelveHour and
     * threeDay are filled from _12houre and _3day.
     */
    public DiffNum(String hour, String _12houre, String day, String _3day, String week, String month) {
        g.m.c.j.e(hour, "hour");
        g.m.c.j.e(_12houre, "_12houre");
        g.m.c.j.e(day, "day");
        g.m.c.j.e(_3day, "_3day");
        g.m.c.j.e(week, "week");
        g.m.c.j.e(month, "month");
        this.hour = hour;
        this.twelveHour = _12houre;
        this.day = day;
        this.threeDay = _3day;
        this.week = week;
        this.month = month;
    }

    /**
     * Only the bits of i decide the values: bits 1, 2, 4, 8, 16 and 32 set hour, twelveHour, day,
     * threeDay, week and month to "-", and a clear bit passes null. With i = 63 all six become
     * "-"; with i = 5 hour and day get "-" and the other four get null.
     */
    public DiffNum(String hour, String _12houre, String day, String _3day, String week, String month, int i) {
        this((i & 1) != 0 ? "-" : null, (i & 2) != 0 ? "-" : null, (i & 4) != 0 ? "-" : null, (i & 8) != 0 ? "-" : null, (i & 16) != 0 ? "-" : null, (i & 32) != 0 ? "-" : null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DiffNum) {
                DiffNum diffNum = (DiffNum) obj;
                // All six field pairs are compared with g.m.c.j.a in declaration order, and every
                // pair must match.
                return g.m.c.j.a(this.hour, diffNum.hour) && g.m.c.j.a(this.twelveHour, diffNum.twelveHour) && g.m.c.j.a(this.day, diffNum.day) && g.m.c.j.a(this.threeDay, diffNum.threeDay) && g.m.c.j.a(this.week, diffNum.week) && g.m.c.j.a(this.month, diffNum.month);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.hour;
        int i = 0;
        // Folds the fields as h = (h + fieldHash) * 31 in declaration order, with no multiply
        // after month; a null field adds 0, so six null fields give 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.twelveHour;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.day;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.threeDay;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.week;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.month;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DiffNum(hour=");
        builder.append(this.hour);
        // Labels keep the parameter names _12houre and _3day rather than the field names.
        builder.append(", _12houre=");
        builder.append(this.twelveHour);
        builder.append(", day=");
        builder.append(this.day);
        builder.append(", _3day=");
        builder.append(this.threeDay);
        builder.append(", week=");
        builder.append(this.week);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(")");
        return builder.toString();
    }
}
