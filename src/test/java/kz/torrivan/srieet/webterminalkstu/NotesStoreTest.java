/*
 * Exercises TTSQLite directly with the application context. AddNotice takes the text, the day and
 * the lesson id, and App.notes prints each note as "lesson:text". Lesson 0 is a general note for
 * the day.
 */
package kz.torrivan.srieet.webterminalkstu;

import static kz.torrivan.srieet.webterminalkstu.App.notes;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesStoreTest
{
    @Test
    public void storesReadsUpdatesAndDeletesNotes()
    {
        TTSQLite db = new TTSQLite(RuntimeEnvironment.getApplication());
        db.AddNotice("lab", 2, 3);
        db.AddNotice("lecture", 2, 1);
        db.AddNotice("seminar", 2, 3);
        db.AddNotice("other day", 4, 1);

        List<Note> day = db.getAllNotesOnDay(2);
        // Day 2 comes back sorted by lesson; the two lesson-3 notes keep their insertion order,
        // lab then seminar, and the day-4 note is left out.
        assertEquals("[1:lecture, 3:lab, 3:seminar]", notes(day));
        assertEquals("[3:lab, 3:seminar]", notes(db.getNotesOnTime(2, 3)));

        Note lecture = day.get(0);
        assertEquals("lecture", db.getNotice(lecture.getID()).getNotice());
        // updateNotice returns the count of changed rows, 1 here.
        assertEquals(1, db.updateNotice(lecture, "exam"));
        assertEquals("exam", db.getNotice(lecture.getID()).getNotice());
        db.deleteNotice(lecture);
        assertEquals("[3:lab, 3:seminar]", notes(db.getAllNotesOnDay(2)));

        // Deleting day 2 leaves day 4's note in place.
        db.deleteAllNoticeOnDay(2);
        assertEquals(0, db.getAllNotesOnDay(2).size());
        assertEquals("[1:other day]", notes(db.getAllNotesOnDay(4)));
    }

    @Test
    public void dayIsSortedByLessonWithGeneralNotesLast()
    {
        TTSQLite db = new TTSQLite(RuntimeEnvironment.getApplication());
        db.AddNotice("general", 5, 0);
        db.AddNotice("third", 5, 3);
        db.AddNotice("first", 5, 1);
        db.AddNotice("fifth", 5, 5);
        // Lessons 1, 3 and 5 come in ascending order, and lesson 0 moves after them although it
        // was added first.
        assertEquals("[1:first, 3:third, 5:fifth, 0:general]", notes(db.getAllNotesOnDay(5)));
    }
}
