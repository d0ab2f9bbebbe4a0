/*
 * Static helpers for the tests. Each one that triggers posted work idles the main looper before it
 * returns, so callers see committed fragment transactions and run callbacks.
 */
package kz.torrivan.srieet.webterminalkstu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: starts MainActivity, picks menu items, touches views.
 */
final class App
{
    static MainActivity start()
    {
        // setup() runs create, start and resume; the idle lets the first section's commit run so
        // shown() finds it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle()
    {
        // Runs the tasks waiting on the paused main looper, including fragment commits and posted
        // timer ticks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity)
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static Fragment open(MainActivity activity, int menuItem)
    {
        // The click goes through onOptionsItemSelected; the replace lands only after the idle, so
        // shown() returns the new section.
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        return shown(activity);
    }

    static SharedPreferences settings()
    {
        // The same preferences file that MainActivity and the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static String string(int id)
    {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void touch(View view, int action)
    {
        // One event at (0, 0) with zero times and the given action; the idle after it lets a
        // dismissal complete.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    static List<String> texts(ViewGroup group)
    {
        List<String> texts = new ArrayList<>();
        for(int i = 0; i < group.getChildCount(); i++)
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    static String notes(List<Note> notes)
    {
        List<String> texts = new ArrayList<>();
        for(Note note : notes)
            texts.add(note.getLessonID() + ":" + note.getNotice());
        // For example "[1:lecture, 3:lab]": lesson id and text, in list order.
        return texts.toString();
    }
}
