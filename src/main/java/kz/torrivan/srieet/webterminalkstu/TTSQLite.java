/*
 * Stores and reads timetable notes in a single SQLite table, where each note has text, a day
 * number and a lesson number, and lesson 0 marks a general note for the day. SQLiteOpenHelper
 * calls onCreate to build the table the first time the database is opened, and onUpgrade when
 * DB_VERSION rises. Every query and write method opens its own database handle through the helper.
 * The two day queries map rows to Note objects by column position, and getAllNotesOnDay then
 * reorders them by lesson number.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class TTSQLite extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1; //версия БД
    private static final String DB_NAME = "TimeTableDB"; //Имя базы данных

    //Таблицы
    private static final String table_Notes = "Notes"; //таблица заметок

    //Колонки таблицы Notes

    private static final String key_ID = "id"; //id заметки
    private static final String key_NOTICE = "notice"; //содержимое заметки
    private static final String key_DAY_ID = "day_id"; //день недели
    private static final String key_LESSON_ID = "lesson_id"; //номер пары

    /**
     * The order here matters: getNotice reads the cursor by index, so 0 is id, 1 is the text, 2 is
     * the day and 3 is the lesson.
     */
    private static final String[] COLUMNS_Notes = {key_ID,key_NOTICE,key_DAY_ID,key_LESSON_ID};

    public TTSQLite(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // The text column may be NULL, but day and lesson are NOT NULL, so an insert must always
        // supply both; the id is assigned by AUTOINCREMENT.
        String CREATE_NOTES_TABLE = "CREATE TABLE " + table_Notes + " ( " +
                key_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                key_NOTICE + " TEXT, " +
                key_DAY_ID + " INTEGER NOT NULL, " +
                key_LESSON_ID + " INTEGER NOT NULL" +
                " )";

        db.execSQL(CREATE_NOTES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Any version change drops the table and builds it empty again, so all stored notes are
        // lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + table_Notes);
        onCreate(db);
    }

    /**
     * Wraps the raw values in a Note and delegates to the Note overload, so both paths insert the
     * same way.
     */
    public void AddNotice(String Notice,int DayID,int LessonID){
        Note note = new Note(Notice,DayID,LessonID);
        AddNotice(note);
    }

    public void AddNotice(Note note){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(key_NOTICE, note.getNotice());
        values.put(key_DAY_ID, note.getDayID());
        values.put(key_LESSON_ID, note.getLessonID());
        // No id is put into the values, so SQLite generates it; the new row id that insert returns
        // is discarded, and the passed Note keeps whatever id it had.
        db.insert(table_Notes,null,values);
        db.close();
    }

    /**
     * Every column is read as a string and the numeric ones are parsed back with Integer.parseInt,
     * so a non-numeric value would throw NumberFormatException.
     */
    public Note getNotice(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(table_Notes,
                COLUMNS_Notes,
                " id = ?",
                new String[] {String.valueOf(id)},
                null, null, null, null);
        if(cursor != null)
            cursor.moveToFirst();

        Note note = new Note();
        note.setID(Integer.parseInt(cursor.getString(0)));
        note.setNotice(cursor.getString(1));
        note.setDayID(Integer.parseInt(cursor.getString(2)));
        note.setLessonID(Integer.parseInt(cursor.getString(3)));
        cursor.close();
        db.close();

        return note;
    }

    /**
     * Only the text column changes, and the row is matched by the Note's id alone; the result is
     * the number of rows changed, which is 0 when no row has that id and at most 1 because id is
     * the primary key.
     */
    public int updateNotice(Note note, String notice){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(key_NOTICE, notice);
        int i = db.update(table_Notes,
                values,
                key_ID + " = ?",
                new String[] {String.valueOf(note.getID())});
        db.close();
        return i;
    }

    /**
     * Rows are matched by id only, so the Note's text, day and lesson do not affect which row is
     * removed.
     */
    public void deleteNotice(Note note){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table_Notes,
                key_ID + " = ?",
                new String[] {String.valueOf(note.getID())});
        db.close();
    }

    /**
     * Loads the day's notes first and then deletes them one at a time by id, so each deletion
     * opens and closes the database separately.
     */
    public void deleteAllNoticeOnDay(int DayID){
        List<Note> noteList = getAllNotesOnDay(DayID);
        int m = noteList.size();
        for(int j = 0;j<m;j++){
            deleteNotice(noteList.get(j));
        }
    }

    public List<Note> getAllNotesOnDay(int DayID){
        List<Note> noteList = new LinkedList<Note>();
        // SELECT * returns columns in the order onCreate declared them, which the index-based
        // reads below (0 id, 1 text, 2 day, 3 lesson) depend on.
        String query = "SELECT * FROM " + table_Notes + " WHERE "
                + key_DAY_ID + "=\'" + DayID + "\'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        Note note;
        if(cursor.moveToFirst()){
            do{
                note = new Note(cursor.getString(1),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3))
                        );
                note.setID(Integer.parseInt(cursor.getString(0)));
                noteList.add(note);
            } while(cursor.moveToNext());
        }
        cursor.close();

        //Сортировка данных по номеру пары, общие заметки (0) - в конце
        int j,c;
        int t,m;
        Note temp;
        j = 0;
        m = noteList.size();
        while (j < m){
            c = noteList.get(j).getLessonID();
            t = j;
            for(int i = j + 1; i < m;i++){
                // A candidate is taken when it is smaller than the current minimum, or when the
                // current value is 0 so any real lesson beats it; candidates equal to 0 are never
                // taken, and that is what leaves general notes at the end.
                if(((noteList.get(i).getLessonID() < c)||(c == 0))&&(noteList.get(i).getLessonID() != 0)){
                    c = noteList.get(i).getLessonID();
                    t = i;
                }
            }
            if(j != t){
                temp = noteList.get(j);
                noteList.set(j,noteList.get(t));
                noteList.set(t,temp);
            }
            j++;
        }

        return noteList;
    }

    public List<Note> getNotesOnTime(int DayID,int LessonID){
        // Unlike getAllNotesOnDay, this result is not sorted; passing LessonID 0 returns only the
        // day's general notes.
        List<Note> noteList = new LinkedList<Note>();
        String query = "SELECT * FROM " + table_Notes + " WHERE "
                + key_DAY_ID + "=\'" + DayID + "\' AND "+key_LESSON_ID + "=\'" + LessonID + "\'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        Note note;
        if(cursor.moveToFirst()){
            do{
                note = new Note(cursor.getString(1),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3))
                );
                note.setID(Integer.parseInt(cursor.getString(0)));
                noteList.add(note);
            } while(cursor.moveToNext());
        }
        cursor.close();

        return noteList;
    }
}
