/*
 * Fragment that shows one weekday: its lesson slots with their times and notes, followed by the
 * day's general notes, all read from TTSQLite. newInstance packs the day into arguments, and
 * onCreateView reads them back, queries each lesson slot and appends a centred or left-aligned
 * TextView row for each entry. The change button swaps in the note editor for the same day, and
 * Back returns to the week list.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TTWeekDay extends Fragment implements OnBackPressedListener{

    String[] LessonsTime;

    View bossview; //родительский контейнер fragment'а
    TextView WeekDayName; //название дня недели
    Button Change; //кнопка изменения заметок

    String NameDay; //Название дня недели из аргументов
    int ID_WeekDay; //Его номер (1-пн, ..., 7-вс)
    String ShortNameDay; //Короткое название
    String Empty; //"Пусто"
    TTSQLite DB; //База данных
    int StepBack; //для обработки Back

    /**
     * The keys "name", "id" and "s_name" must match the ones onCreateView reads back from
     * getArguments.
     */
    public static TTWeekDay newInstance(WeekDay day) {
        TTWeekDay fragment = new TTWeekDay();
        Bundle b = new Bundle();
        b.putString("name", day.getName());
        b.putInt("id", day.getNo());
        b.putString("s_name",day.getShortName());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bossview = inflater.inflate(R.layout.time_table_day, container,false);
        DB = new TTSQLite(getActivity());

        NameDay = getArguments().getString("name");
        ID_WeekDay = getArguments().getInt("id");
        ShortNameDay = getArguments().getString("s_name");
        StepBack = 1;
        getActivity().setTitle(getString(R.string.title_section5) + " ("+ ShortNameDay + ")");

        WeekDayName = (TextView) bossview.findViewById(R.id.weekday);
        WeekDayName.setText(NameDay);
        LessonsTime = getResources().getStringArray(R.array.tt_time);
        Empty = "(" + getString(R.string.empty) + ")";

        // Day number 7 gets no lessons section, only the general notes below.
        if(ID_WeekDay != 7) {
            AddRowRecord("Занятия:",1);
            int j = 0;
            List<Note> noteList;
            // Slot numbers 1 to 5 are stored as the lesson id, and slot i+1 takes its heading from
            // LessonsTime[i], so the tt_time array needs at least five entries.
            for(int i = 0;i<5;i++){
                noteList = DB.getNotesOnTime(ID_WeekDay,i+1);
                if(noteList.size() != 0){
                    AddRowRecord(LessonsTime[i],1);
                    AddRecordTime(noteList,i);
                }
                else
                    j++;
            }
            // j counts slots with no notes, so the empty marker appears only when all five slots
            // are empty; for example, if notes exist only for lesson 2, then j ends at 4 and no
            // marker is shown.
            if(j >= 5)
                AddRowRecord(Empty,1);
        }
        AddRowRecord("",1); //пустая строка
        AddRowRecord("Заметки:",1);
        // Lesson id 0 holds the day's general notes, which always get their own section, including
        // on day 7.
        List<Note> noteList = DB.getNotesOnTime(ID_WeekDay,0);
        if(noteList.size() != 0){
            AddRecordTime(noteList,0);
        }
        else
            AddRowRecord(Empty,1);

        Change = (Button)bossview.findViewById(R.id.change_btn);
        // The editor gets a new WeekDay rebuilt from the three argument values, so it sees the
        // same day this view shows.
        Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTDayNotesEdit dayNotesEdit = TTDayNotesEdit.newInstance(new WeekDay(NameDay, ID_WeekDay, ShortNameDay));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content, dayNotesEdit).commit();
            }
        });

        return bossview;
    }

    /**
     * A flag of 1 centres the row; any other value leaves the default left alignment, which is how
     * general notes are set apart.
     */
    public void AddRowRecord(final String text,int gravity_center){
        LinearLayout dayNotices = (LinearLayout)bossview.findViewById(R.id.day_notices);
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if(gravity_center == 1)
            layout_param.gravity = Gravity.CENTER;
        textView.setText(text);
        textView.setLayoutParams(layout_param);
        dayNotices.addView(textView);
    }

    private void AddRecordTime(List<Note> NotesOnDay, int LessonID){
        int j = NotesOnDay.size();
        if(j > 0){
            for(int i=0;i<j;i++){
                // Notes for a real lesson are centred under their time heading; general notes
                // (lesson 0) are left-aligned and prefixed with a dash.
                if(NotesOnDay.get(i).getLessonID() > 0)
                    AddRowRecord(NotesOnDay.get(i).getNotice(),1);
                else
                    AddRowRecord("-" + NotesOnDay.get(i).getNotice(),0);
            }
        }
    }

    /**
     * Back replaces this fragment with a new week list rather than popping a back stack.
     */
    @Override
    public void onBackPressed() {
        TimeTable timeTable = new TimeTable();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content, timeTable).commit();
    }
}
