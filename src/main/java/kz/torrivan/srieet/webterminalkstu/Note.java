/*
 * Holds one timetable note: its text, a day number, a lesson slot and a database id. The editor
 * and list code treat a LessonID of 0 as a note not tied to a lesson slot.
 */
package kz.torrivan.srieet.webterminalkstu;

public class Note
{
    /**
     * The three-argument constructor leaves this at 0 until setID is called.
     */
    private int ID;
    private String Notice;
    private int DayID;
    private int LessonID;

    public Note(){}
    public Note(String Notice, int DayID, int LessonID)
    {
        this.Notice = Notice;
        this.DayID = DayID;
        this.LessonID = LessonID;

    }

    public int getID() { return ID; }
    public String getNotice() { return Notice; }
    public int getDayID() { return DayID; }
    public int getLessonID() { return LessonID; }

    public void setID(int ID) { this.ID = ID; }
    public void setNotice(String Notice) { this.Notice = Notice; }
    public void setDayID(int DayID) { this.DayID = DayID; }
    public void setLessonID(int LessonID) { this.LessonID = LessonID; }

    /**
     * Returns the note text, so views that call toString show it directly.
     */
    @Override
    public String toString()
    {
        return Notice;
    }
}
