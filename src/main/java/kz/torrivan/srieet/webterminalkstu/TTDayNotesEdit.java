/*
 * Edits the notes of one weekday as a column of text rows inside the notices layout. For any day
 * other than 7, the first five rows stand for lesson slots 1 to 5, with time hints from tt_time,
 * and are followed by one row per free note (lesson 0). Day 7 has free-note rows only. An "add
 * note" button is always kept as the last child. Save deletes every note of the day and inserts
 * each non-empty row again, so a row's position decides its slot, then returns to TimeTable.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TTDayNotesEdit extends Fragment
{
    TTSQLite DB;
    TextView WeekDayName;
    EditText editNotice;
    View bossview;
    ImageButton btnDelete;
    LinearLayout notices;
    Button Save, Change;
    /**
     * All notes of the day, loaded once; only the lesson-0 entries are used to build rows.
     */
    List<Note> notes;
    int ID_WeekDay;
    String NameDay, ShortNameDay;
    String TheNote;
    String Empty;
    String[] TTime;

    /**
     * Packs the day's name, number and short name into the arguments; onCreateView reads "id" and
     * "name".
     */
    public static TTDayNotesEdit newInstance(WeekDay data)
    {
        TTDayNotesEdit  ttDayNotesEdit = new TTDayNotesEdit();
        Bundle bundle = new Bundle();
        bundle.putString("name", data.getName());
        bundle.putInt("id", data.getNo());
        bundle.putString("s_name", data.getShortName());
        ttDayNotesEdit.setArguments(bundle);
        return  ttDayNotesEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

         //Inflate the layout for this fragment
        bossview = inflater.inflate(R.layout.time_table_change, container, false);

        DB = new TTSQLite(getActivity());

        notices = (LinearLayout) bossview.findViewById(R.id.notices);
        WeekDayName = (TextView) bossview.findViewById(R.id.dayweek);

        TTime = getResources().getStringArray(R.array.tt_time);

        ID_WeekDay = getArguments().getInt("id");
        WeekDayName.setText(getArguments().getString("name"));
        notes = DB.getAllNotesOnDay(ID_WeekDay);
        TheNote = getString(R.string.note);
        int Count = notes.size();

        // Day number 7 gets no lesson-slot rows.
        if(ID_WeekDay != 7)
        {
            int t;
            // The notes of each slot are joined with no separator into one row. For example, notes
            // "A" and "B" on slot 2 give the row "AB". Empty slots still get a row so that row i
            // keeps matching slot i+1.
            for(int i = 0; i < 5; i++)
            {
                t = i+1;
                List<Note> notice_list = DB.getNotesOnTime(ID_WeekDay, t);
                int size = notice_list.size();
                if(size != 0)
                {
                    String New_notice = "";
                    for (int r = 0; r < size; r++) {
                        New_notice = New_notice + notice_list.get(r).getNotice();
                    }
                    AddNoteObject(New_notice, t);
                }
                else
                {
                    AddNoteObject("", t);
                }
            }

            // Free notes follow the five slot rows, one row per note.
            for (int i = 0; i < Count; i++)
            {
                if (notes.get(i).getLessonID() == 0) {
                    AddNoteObject(notes.get(i).getNotice(), 0);
                }
            }
            AddButton();
        }
        else
        {
            if(notes.size() == 0)
            {
                AddNoteObject("", 0);
            }
            else
            {
                for(int i = 0; i < notes.size(); i++)
                {
                    if (notes.get(i).getLessonID() == 0) {
                        AddNoteObject(notes.get(i).getNotice(), 0);
                    }
                }
            }
            AddButton();
        }

        Save = (Button) bossview.findViewById(R.id.save_btn);
        Save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // the last child is the "add note" button
                int The_Count = notices.getChildCount()-1;
                // Deleting first makes the rows on screen the complete set of notes for the day
                // after saving.
                DB.deleteAllNoticeOnDay(ID_WeekDay);
                for(int i = 0; i < The_Count; i++)
                {
                     View item = notices.getChildAt(i);
                     EditText text = (EditText) item.findViewById(R.id.edit_notice);
                     // On a normal day, rows 0 to 4 are saved with lesson i+1 (text in row 2
                     // becomes lesson 3). Later rows, and every row on day 7, are saved with
                     // lesson 0. Empty rows are skipped.
                     if(i < 5 && ID_WeekDay != 7)
                     {
                         if(!text.getText().toString().equals(""))
                         {
                             DB.AddNotice(text.getText().toString(), ID_WeekDay, i+1);
                         }
                     }
                     else
                     {
                         if(!text.getText().toString().equals("")) {
                             DB.AddNotice(text.getText().toString(), ID_WeekDay, 0);
                         }
                     }
                }
                MoveT_T();
            }
        });


        return bossview;
    }

    /**
     * Appends a TextView to R.id.day_notices; mod 1 centres it.
     */
    public void AddRowRecord(String rec, int mod)
    {
        LinearLayout nl = (LinearLayout) bossview.findViewById(R.id.day_notices);

        TextView txt = new TextView(getActivity());
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if(mod == 1)
        {
            lparams.gravity = Gravity.CENTER;
        }
        txt.setText(rec);
        txt.setLayoutParams(lparams);

        nl.addView(txt);
    }

    /**
     * Inflates a row and appends it to notices. pre_hint 0 gives the generic note hint, 1 to 5
     * pick tt_time entries 0 to 4, and other values set no hint. editNotice and btnDelete are
     * overwritten on each call, so they point at the newest row.
     */
    public void AddNoteObject(String note, int pre_hint)
    {

        final View note_object = getActivity().getLayoutInflater().inflate(R.layout.add_notice, null);
        notices.addView(note_object);
        editNotice = (EditText) note_object.findViewById(R.id.edit_notice);
        editNotice.setText(note);
        switch(pre_hint)
        {
            case 0: editNotice.setHint(TheNote + "..."); break;
            case 1: editNotice.setHint(TTime[0]); break;
            case 2: editNotice.setHint(TTime[1]); break;
            case 3: editNotice.setHint(TTime[2]); break;
            case 4: editNotice.setHint(TTime[3]); break;
            case 5: editNotice.setHint(TTime[4]); break;
        }
        btnDelete = (ImageButton) note_object.findViewById(R.id.btn_del);
        btnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the row. Only rows with the generic note hint are removed; slot rows
                // stay, empty, so positions 0 to 4 still map to slots 1 to 5.
                EditText txt = (EditText) note_object.findViewById(R.id.edit_notice);
                txt.setText("");
                if(txt.getHint().equals(TheNote + "..."))
                notices.removeView(note_object);
            }
        });
    }

    /**
     * Appends the "add note" button. Save expects it to be the last child of notices.
     */
    public void AddButton()
    {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.CENTER;
        final Button add = new Button(getActivity());
        add.setText(getString(R.string.add_note));
        add.setLayoutParams(lparams);
        notices.addView(add);
        add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button is removed and added again after the new row so that it stays last.
                notices.removeView(add);
                AddNoteObject("", 0);
                AddButton();
            }
        });
    }

    /**
     * Replaces the content area with a fresh TimeTable.
     */
    public void MoveT_T()
    {
        TimeTable fragment = new TimeTable();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }
}
