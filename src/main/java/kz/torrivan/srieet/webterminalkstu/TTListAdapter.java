/*
 * Adapter for a list of WeekDay items. Each row is inflated and filled from TTSQLite on every
 * getView call. A row shows the day name, in blue for today, and one line per note prefixed by a
 * marker picked by lesson ID. On today's row, colours and dark markers depend on GetCurrentPeriod.
 * An empty day shows a single grey placeholder line built from R.string.empty.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

public class TTListAdapter extends BaseAdapter implements ListAdapter
{

    private Context context;
    private List<WeekDay> items;
    TTSQLite DB;
    /**
     * Replaced in getView with the R.string.empty text wrapped in parentheses.
     */
    public String no_data = "(Нет данных)";
    /**
     * Indexed by lesson ID, with index 0 for free notes, so lesson IDs must stay between 0 and 10.
     */
    public String[] circle_sn = {"- ","➀ ","➁ ","➂ ","➃ ","➄ ","➅ ","➆ ","➇ ","➈ ","➉ "};
    public String[] circle_dark_sn = {"= ","➊ ","➋ ","➌ ","➍ ","➎ ","➏ ","➐ ","➑ ","➒ ","➓ "};

    public TTListAdapter(Context context, List<WeekDay> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override public WeekDay getItem(int pos)
    {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        // The item id is the day number, not the list position.
        return items.get(pos).getNo();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call inflates a new row and queries the database.
        view = inflater.inflate(R.layout.time_table_item, parent, false);

        TextView nameview =(TextView) view.findViewById(R.id.nameday);
        WeekDay current_weekday = new WeekDay();
        // Today's row sits at position GetSystemDayN() - 1; for example, a return of 3 marks
        // position 2.
        if(position == current_weekday.GetSystemDayN() - 1)
        {
            nameview.setTextColor(Color.BLUE);
        }
        nameview.setText(items.get(position).getName());


        DB = new TTSQLite(view.getContext());
        List<Note> notice_list = DB.getAllNotesOnDay(items.get(position).getNo());
        no_data = "(" + context.getResources().getString(R.string.empty) + ")";

        // Adds a lesson-0 placeholder note carrying the no_data text, so an empty day shows one
        // centred grey line.
        if(notice_list.size() == 0)
        {
            notice_list.add(new Note(no_data, 0, 0));
        }
        for(int i = 0; i < notice_list.size(); i++)
        {
            int les = notice_list.get(i).getLessonID();
            if(les == 0)
            {
                // The placeholder is recognised by comparing its text with no_data.
                if(notice_list.get(i).getNotice().equals(no_data))
                    addRowNotes(notice_list.get(i).getNotice(), view, 0);
                else
                {
                    if(position == current_weekday.GetSystemDayN() - 1)
                    {
                        // For free notes on today, period 0 gives mode 2 and any other period
                        // gives mode 3.
                        if(GetCurrentPeriod() == 0)
                            addRowNotes(circle_sn[0] + notice_list.get(i).getNotice(), view, 2);
                        else
                            addRowNotes(circle_sn[0] + notice_list.get(i).getNotice(), view, 3);
                    }
                    else
                        addRowNotes(circle_sn[0] + notice_list.get(i).getNotice(), view, 1);
                }
            }
            else
            {
                if(position == current_weekday.GetSystemDayN() - 1)
                {
                    // Today's note for the current period gets the dark marker in mode 2; the
                    // other lessons get the plain marker in mode 1.
                    if(GetCurrentPeriod() == notice_list.get(i).getLessonID())
                        addRowNotes(circle_dark_sn[les] + notice_list.get(i).getNotice(), view, 2);
                    else
                        addRowNotes(circle_sn[les] + notice_list.get(i).getNotice(), view, 1);
                }
                else addRowNotes(circle_sn[les] + notice_list.get(i).getNotice(), view, 1);
            }
        }


        return view;
    }

    /**
     * Only mode 0 is centred; mode 1 keeps the default text colour.
     */
    public void addRowNotes(String rec, View view, int mod) // mod0 = нет данных; mod1 = обычная запись; mod2 = текущий урок; mod3 = запись на текущий день
    {
        LinearLayout nl = (LinearLayout) view.findViewById(R.id.notices);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(mod == 0)
        {
            lparams.gravity = Gravity.CENTER;
        }

        TextView txt = new TextView(nl.getContext());
        txt.setText(rec);

        switch(mod)
        {
            case 0:
                txt.setTextColor(Color.LTGRAY);
                break;
            case 2:
                txt.setTextColor(Color.RED);
                break;
            case 3:
                txt.setTextColor(Color.rgb(34, 139, 34));
                break;
        }

        txt.setLayoutParams(lparams);

        nl.addView(txt);
    }

    /**
     * Builds a Time, calls SetMyTime and returns GetPeriod. The result is compared with lesson
     * IDs, and with 0 for free notes.
     */
    private int GetCurrentPeriod()
    {
        Time cur_time = new Time();
        cur_time.SetMyTime();
        return cur_time.GetPeriod();
    }
}
