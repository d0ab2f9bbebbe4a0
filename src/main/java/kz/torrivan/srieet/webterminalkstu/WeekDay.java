/*
 * Value object for a weekday, holding its full name, number (1 = Monday to 7 = Sunday) and short
 * name. It also reads the current day from the device calendar, either as that number or as the
 * English name with the number appended.
 */
package kz.torrivan.srieet.webterminalkstu;

import java.util.Calendar;
import java.util.Locale;

public class WeekDay {
    private String Name;
    private int No; //понедельник - 1, ..., воскресенье - 7
    private String ShortName;

    public WeekDay() {
    }

    public WeekDay(String name, int no,String ShortName) {
        SetDay(name,no,ShortName);
    }

    public void SetName(String name){
        Name = name;
    }

    public void SetNumber(int no){
        No = no;
    }

    public void SetShortName(String shortName){ShortName = shortName;} //Устанавливаем короткое название для дня недели

    public void SetDay(String name,int no,String ShortName){
        Name = name;
        No = no;
        this.ShortName = ShortName;
    }

    public String getName(){
        return Name;
    }

    public int getNo(){
        return No;
    }

    public String getShortName() { return ShortName; }

    public int GetSystemDayN(){ //Номер текущего дня недели по английскому названию
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        Locale locale = Locale.ENGLISH;
        // The name is requested in Locale.ENGLISH so the match below works whatever language the
        // device uses; if the name matches none of the cases, the method returns 0.
        String day_of_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,locale);

        switch (day_of_week) {
            case "Monday":
                day = 1;
                break;
            case "Tuesday":
                day = 2;
                break;
            case "Wednesday":
                day = 3;
                break;
            case "Thursday":
                day = 4;
                break;
            case "Friday":
                day = 5;
                break;
            case "Saturday":
                day = 6;
                break;
            case "Sunday":
                day = 7;
                break;
        }
        return day;
    }

    /**
     * For example, a Wednesday returns "Wednesday3"; an unmatched name is returned without a
     * digit.
     */
    public String GetSystemDayName(){ //Текущий день недели, английское название с номером
        Calendar calendar = Calendar.getInstance();
        String day_of_week = calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Locale.ENGLISH);

        switch (day_of_week) {
            case "Monday":
                day_of_week += "1";
                break;
            case "Tuesday":
                day_of_week += "2";
                break;
            case "Wednesday":
                day_of_week += "3";
                break;
            case "Thursday":
                day_of_week += "4";
                break;
            case "Friday":
                day_of_week += "5";
                break;
            case "Saturday":
                day_of_week += "6";
                break;
            case "Sunday":
                day_of_week += "7";
                break;
        }
        return day_of_week;
    }
}
