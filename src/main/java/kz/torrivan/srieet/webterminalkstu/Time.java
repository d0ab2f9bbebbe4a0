/*
 * Holds a time of day as hours, minutes and seconds, taken from numbers, an "h:m:s" string or the
 * device clock. All comparisons go through inSeconds, which turns the fields into seconds since
 * midnight. GetPeriod uses InPeriod to find which fixed daily lesson window the time falls in.
 */
package kz.torrivan.srieet.webterminalkstu;

import java.util.Calendar;

public class Time {
    private int h,m,s;

    public Time() {
    }

    public Time(int h, int m, int s) {

        SetTime(h,m,s);
    }

    public Time(String Time) {
        fromString(Time);
    }

    private void SetTime(int h,int m,int s){
        this.h = h;
        this.m = m;
        this.s = s;
    }

    public void SetMyTime(){
        Calendar calendar = Calendar.getInstance();
        SetTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
    }

    /**
     * No zero padding is added, so 9 h 5 m 0 s prints as "9:5:0", not "09:05:00".
     */
    @Override
    public String toString() {
        return this.h + ":" + this.m + ":" + this.s;
    }

    /**
     * Returns "=" when the time lies within the period inclusive of both ends, "<" when it comes
     * before the start and ">" when it comes after the end; the initial string is kept only if
     * none of the three tests holds.
     */
    public String InPeriod(Time startPeriod,Time endPeriod){
        String result = "time input error";
        if((this.inSeconds() >= startPeriod.inSeconds())&&(this.inSeconds() <= endPeriod.inSeconds())) //=
            result = "=";
        else if(this.inSeconds() < startPeriod.inSeconds()) // <
            result = "<";
        else if(this.inSeconds() > endPeriod.inSeconds()) // >
            result = ">";

        return result;
    }

    /**
     * For example, 10:45:00 gives 10*3600 + 45*60 + 0 = 38700.
     */
    public int inSeconds(){
        return this.h  * 60 * 60 + this.m * 60 + this.s;
    }

    /**
     * Splits on ':' into at most three parts: fewer parts leave the rest at 0 (for example, "9:30"
     * gives 9:30:0), more than three throws ArrayIndexOutOfBoundsException, and a non-number
     * throws NumberFormatException.
     */
    private void fromString(String Time){

        int[] time = new int[3];
        int i = 0;
        String[] TimeS = Time.split(":");
        for(String s: TimeS){
            time[i] = Integer.parseInt(s);
            i++;
        }
        SetTime(time[0],time[1],time[2]);
    }

    /**
     * The result is -1 before 09:00, 1 to 5 for the lesson windows and 0 from 18:45 to midnight.
     * For example, 11:00:00 is 39600 seconds, which falls in 10:45:00 to 12:39:59 (38700 to
     * 45599), so the result is 2.
     */
    public int GetPeriod(){
        int period = 0;

        Time s0 = new Time("00:00:00");
        Time e0 = new Time("08:59:59");

        Time s1 = new Time("09:00:00");
        Time e1 = new Time("10:44:59");

        Time s2 = new Time("10:45:00");
        Time e2 = new Time("12:39:59");

        Time s3 = new Time("12:40:00");
        Time e3 = new Time("14:54:59");

        Time s4 = new Time("14:55:00");
        Time e4 = new Time("16:54:59");

        Time s5 = new Time("16:55:00");
        Time e5 = new Time("18:44:59");

        Time s6 = new Time("18:45:00");
        Time e6 = new Time("23:59:59");

        if(this.InPeriod(s0,e0).equals("=")){
            period = -1;
        }
        else if(this.InPeriod(s1,e1).equals("=")){
            period = 1;
        }
        else if(this.InPeriod(s2,e2).equals("=")){
            period = 2;
        }
        else if(this.InPeriod(s3,e3).equals("=")){
            period = 3;
        }
        else if(this.InPeriod(s4,e4).equals("=")){
            period = 4;
        }
        else if(this.InPeriod(s5,e5).equals("=")){
            period = 5;
        }
        else if(this.InPeriod(s6,e6).equals("=")){
            period = 0;
        }

        return period;
    }
}
