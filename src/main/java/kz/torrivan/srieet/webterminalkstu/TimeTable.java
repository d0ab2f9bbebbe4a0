/*
 * List fragment showing the days of the week and routing to per-day screens. onCreateView only
 * inflates the layout; onActivityCreated builds WeekDay items from the string arrays, sets the
 * adapter, scrolls to today and puts today's short name in the title. A tap opens the day view, a
 * long press opens the note editor, and Back closes the activity.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;

public class TimeTable extends ListFragment implements OnBackPressedListener {

    String[] WeekDays; //Масссив дней недели (full name)
    String[] ShortWeekDays; //Масссив дней недели (short name)
    View bossview; //родительский контейнер fragment'а
    String Title; //Заголовок fragment'а
    int StepBack; //для обработки Back
    List<WeekDay> weekDayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bossview = inflater.inflate(R.layout.time_table, null);

        return bossview;
    }

    @Override  //работа с классом выполняется здесь - нужно для рабты со списком
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Title = getString(R.string.title_section5);

        // getListView needs the inflated layout, which is why the list setup runs here and not in
        // onCreateView.
        ListView listView = getListView();
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes weekDayList directly, so the list order must stay in
                // step with the adapter's data.
                TTDayNotesEdit dayNotesEdit = TTDayNotesEdit.newInstance(weekDayList.get(position));
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content, dayNotesEdit).commit();
                return true;
            }
        });

        WeekDays = getResources().getStringArray(R.array.week_days);
        ShortWeekDays = getResources().getStringArray(R.array.short_week_days);
        weekDayList = new LinkedList<WeekDay>();
        // Position p becomes day number p+1, the number the notes table stores as day_id; WeekDays
        // and ShortWeekDays must have the same length.
        for(int i = 0;i < WeekDays.length;i++){
            weekDayList.add(new WeekDay(WeekDays[i],i+1,ShortWeekDays[i]));
        }

        ListAdapter adapter = new TTListAdapter(getContext(),weekDayList);
        setListAdapter(adapter);

        WeekDay systemDay = new WeekDay();
        int systemDayN = systemDay.GetSystemDayN();
        // GetSystemDayN is 1 for Monday to 7 for Sunday, so subtracting 1 gives the row index, and
        // the same index picks the short name for the title.
        listView.setSelection(systemDayN - 1); //Переходим на позицию дня недели сегодня
        Title += " (" + ShortWeekDays[systemDayN - 1] + ")";
        getActivity().setTitle(Title);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        TTWeekDay ttWeekDay = TTWeekDay.newInstance(weekDayList.get(position));
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content, ttWeekDay).commit();
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }
}
