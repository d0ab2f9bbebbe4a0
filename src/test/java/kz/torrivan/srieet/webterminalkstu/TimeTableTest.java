/*
 * Tests the week list, the day view and the day editor through the menu, with notes stored
 * beforehand in TTSQLite. Days run 1 to 7 and sit at list position day - 1. Lessons 1 to 5 take
 * their times from tt_time, lesson 0 holds general notes, and day 7 has no lesson rows.
 */
package kz.torrivan.srieet.webterminalkstu;

import static kz.torrivan.srieet.webterminalkstu.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest
{
    /**
     * Notes added through this instance are what the screens opened afterwards show.
     */
    private final TTSQLite db = new TTSQLite(RuntimeEnvironment.getApplication());
    /**
     * Indexed by day - 1 and lesson - 1.
     */
    private final String[] days = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.week_days);
    private final String[] times = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tt_time);
    /**
     * The placeholder shown where a day or section has no notes.
     */
    private final String empty = "(" + string(R.string.empty) + ")";
    private final String general = string(R.string.note) + "...";
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started activity.
     */
    private final MainActivity activity = start();

    private ListView timetable()
    {
        // Each call reopens the section through the menu, so the helpers below always start from
        // the week list.
        return ((TimeTable) open(activity, R.id.menu_timetable)).getListView();
    }

    private View row(int day)
    {
        ListView list = timetable();
        // Builds the row straight from the adapter at position day - 1, without scrolling the
        // list.
        return list.getAdapter().getView(day - 1, null, list);
    }

    private View openDay(int day)
    {
        // Position day - 1 and id day; the idle lets the section's replace commit.
        timetable().performItemClick(null, day - 1, day);
        idle();
        return shown(activity).getView();
    }

    private LinearLayout editDay(int day)
    {
        ListView list = timetable();
        // Calls the long-click listener directly with the same position and id as a click.
        list.getOnItemLongClickListener().onItemLongClick(list, null, day - 1, day);
        idle();
        return (LinearLayout) shown(activity).getView().findViewById(R.id.notices);
    }

    private static EditText edit(LinearLayout notices, int row)
    {
        return (EditText) notices.getChildAt(row).findViewById(R.id.edit_notice);
    }

    private static void delete(LinearLayout notices, int row)
    {
        notices.getChildAt(row).findViewById(R.id.btn_del).performClick();
    }

    private static void add(LinearLayout notices)
    {
        // The last child of the editor list is the add button.
        notices.getChildAt(notices.getChildCount() - 1).performClick();
    }

    private void save()
    {
        shown(activity).getView().findViewById(R.id.save_btn).performClick();
        idle();
        assertTrue(shown(activity) instanceof TimeTable);
    }

    @Test
    public void timetableShowsTheWeekWithMarksTodayAndOpensDays()
    {
        int today = new WeekDay().GetSystemDayN();
        // The day after today, wrapping 7 to 1. For example, with today 7, day is 1 and emptyDay
        // is 2, so neither is the blue today row.
        int day = today % 7 + 1;
        int emptyDay = day % 7 + 1;
        db.AddNotice("general", day, 0);
        db.AddNotice("lab", day, 3);
        db.AddNotice("lecture", day, 1);

        assertEquals(7, timetable().getAdapter().getCount());
        String[] shortDays = activity.getResources().getStringArray(R.array.short_week_days);
        // The title's suffix is today's short day name.
        assertEquals(string(R.string.title_section5) + " (" + shortDays[today - 1] + ")", activity.getTitle());
        assertEquals(Color.BLUE, ((TextView) row(today).findViewById(R.id.nameday)).getCurrentTextColor());

        View row = row(day);
        TextView name = (TextView) row.findViewById(R.id.nameday);
        assertEquals(days[day - 1], name.getText().toString());
        assertNotEquals(Color.BLUE, name.getCurrentTextColor());
        // Lessons come first in lesson order with circled numbers, then general notes with "- ",
        // regardless of the order they were added.
        assertEquals(Arrays.asList("➀ lecture", "➂ lab", "- general"), texts((LinearLayout) row.findViewById(R.id.notices)));
        LinearLayout none = (LinearLayout) row(emptyDay).findViewById(R.id.notices);
        assertEquals(Arrays.asList(empty), texts(none));
        // The placeholder of an empty day is drawn light gray.
        assertEquals(Color.LTGRAY, ((TextView) none.getChildAt(0)).getCurrentTextColor());

        openDay(day);
        assertTrue(shown(activity) instanceof TTWeekDay);
        editDay(day);
        assertTrue(shown(activity) instanceof TTDayNotesEdit);
    }

    @Test
    public void dayShowsLessonsWithTimesAndGeneralNotes()
    {
        db.AddNotice("bring laptop", 2, 0);
        db.AddNotice("lab", 2, 2);
        View tuesday = openDay(2);
        // Day 2 gives the short name "Вт" from the resources.
        assertEquals(string(R.string.title_section5) + " (Вт)", activity.getTitle());
        assertEquals(days[1], ((TextView) tuesday.findViewById(R.id.weekday)).getText().toString());
        // The lessons heading, lesson 2 with its time before its text, a blank line, then the
        // notes heading and the general note with a "-" prefix.
        assertEquals(Arrays.asList("Занятия:", times[1], "lab", "", "Заметки:", "-bring laptop"),
                texts((LinearLayout) tuesday.findViewById(R.id.day_notices)));

        // Back from a day returns to the week list instead of finishing the activity.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof TimeTable);

        assertEquals(Arrays.asList("Занятия:", empty, "", "Заметки:", empty),
                texts((LinearLayout) openDay(3).findViewById(R.id.day_notices)));
        // Day 7 shows no lessons section, only the notes.
        assertEquals(Arrays.asList("", "Заметки:", empty),
                texts((LinearLayout) openDay(7).findViewById(R.id.day_notices)));
        shown(activity).getView().findViewById(R.id.change_btn).performClick();
        idle();
        assertTrue(shown(activity) instanceof TTDayNotesEdit);
    }

    @Test
    public void editorSavesLessonRowsThenGeneralRowsDroppingEmptyOnes()
    {
        db.AddNotice("lab", 2, 2);
        db.AddNotice("old", 2, 0);
        LinearLayout notices = editDay(2);
        // Five lesson rows, one row per general note (one here) and the add button make 7.
        assertEquals(7, notices.getChildCount());
        for(int i = 0; i < 5; i++)
            assertEquals(times[i], edit(notices, i).getHint().toString());
        assertEquals("lab", edit(notices, 1).getText().toString());
        assertEquals("old", edit(notices, 5).getText().toString());
        assertEquals(general, edit(notices, 5).getHint().toString());
        assertEquals(string(R.string.add_note), ((Button) notices.getChildAt(6)).getText().toString());

        edit(notices, 0).setText("math");
        delete(notices, 1);
        // Deleting a lesson row clears its text but keeps the row, so the count stays 7.
        assertEquals(7, notices.getChildCount());
        assertEquals("", edit(notices, 1).getText().toString());
        delete(notices, 5);
        // Row 5 was removed, so the first add puts an empty general row at 5; the second add makes
        // a row that stays empty, and the button moves to 8th place.
        add(notices);
        edit(notices, 5).setText("new");
        add(notices);
        assertEquals(8, notices.getChildCount());
        assertTrue(notices.getChildAt(7) instanceof Button);

        save();
        // The empty lesson and general rows are dropped, lab and old are gone, so only lesson 1
        // and one general note remain.
        assertEquals("[1:math, 0:new]", notes(db.getAllNotesOnDay(2)));
    }

    @Test
    public void sundayEditorHasGeneralNotesOnly()
    {
        db.AddNotice("rest", 7, 0);
        LinearLayout notices = editDay(7);
        // Sunday has no lesson rows: one general row and the add button.
        assertEquals(2, notices.getChildCount());
        assertEquals(general, edit(notices, 0).getHint().toString());
        add(notices);
        edit(notices, 1).setText("walk");
        save();
        assertEquals("[0:rest, 0:walk]", notes(db.getAllNotesOnDay(7)));

        notices = editDay(7);
        // The higher row is deleted first so row 0 still points at the remaining note; afterwards
        // only the add button is left.
        delete(notices, 1);
        delete(notices, 0);
        assertEquals(1, notices.getChildCount());
        save();
        // Saving with no rows removes every note of day 7.
        assertEquals("[]", notes(db.getAllNotesOnDay(7)));
    }
}
