/*
 * Drives the activity through the App helpers. The tests cover the first screen and its title,
 * each menu section, the terminal link round trip through Settings, the AleckDialog opened at
 * start by a stored id_aleck of 1, and Back from sections.
 */
package kz.torrivan.srieet.webterminalkstu;

import static kz.torrivan.srieet.webterminalkstu.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static String loaded(MainActivity activity)
    {
        // The WebTerminal's terminal field is its WebView; the shadow reports the last URL it was
        // asked to load.
        return shadowOf(((WebTerminal) shown(activity)).terminal).getLastLoadedUrl();
    }

    @Test
    public void startShowsTerminalOnSavedLinkAndMenuReachesEachSection()
    {
        // The link is stored before start, so onCreate builds the terminal on it.
        settings().edit().putString("terminal_link", "https://saved.example/").commit();
        MainActivity activity = start();
        assertEquals(string(R.string.title_section1), activity.getTitle());
        assertEquals("https://saved.example/", loaded(activity));
        // No id_aleck is stored, so no dialog opens.
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));

        assertTrue(open(activity, R.id.menu_timetable) instanceof TimeTable);
        // Only the start is compared, because the timetable title ends with a suffix in
        // parentheses that depends on the day.
        assertTrue(activity.getTitle().toString().startsWith(string(R.string.title_section5) + " ("));
        assertTrue(open(activity, R.id.menu_settings) instanceof Settings);
        assertEquals(string(R.string.title_section2), activity.getTitle());
        assertTrue(open(activity, R.id.menu_about) instanceof About);
        assertEquals(string(R.string.title_section3), activity.getTitle());
        assertTrue(open(activity, R.id.menu_terminal) instanceof WebTerminal);
        assertEquals(string(R.string.title_section1), activity.getTitle());
        assertEquals("https://saved.example/", loaded(activity));
    }

    @Test
    public void settingsSavesTheLinkThatTheTerminalThenOpens()
    {
        MainActivity activity = start();
        // With nothing saved, both the terminal and the Settings field use DEFAULT_LINK.
        assertEquals(Settings.DEFAULT_LINK, loaded(activity));
        EditText link = (EditText) open(activity, R.id.menu_settings).getView().findViewById(R.id.edit_link);
        assertEquals(Settings.DEFAULT_LINK, link.getText().toString());

        link.setText("https://other.example/");
        shown(activity).getView().findViewById(R.id.save).performClick();
        // The toast is the link_saved text, a colon and the new link.
        assertEquals(string(R.string.link_saved) + ": https://other.example/", ShadowToast.getTextOfLatestToast());

        open(activity, R.id.menu_terminal);
        // The terminal built on return uses the link just saved.
        assertEquals("https://other.example/", loaded(activity));
    }

    @Test
    public void smartAleckStartShowsItsDialogThatClosesOnRelease()
    {
        settings().edit().putInt("id_aleck", 1).commit();
        MainActivity activity = start();
        AleckDialog dialog = (AleckDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        TextView text = (TextView) dialog.getView().findViewById(R.id.dialog_txt);

        // Pressing shows a red "OK!"; lifting closes the dialog.
        touch(text, MotionEvent.ACTION_DOWN);
        assertEquals("OK!", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        touch(text, MotionEvent.ACTION_UP);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void backGoesToTheShownSectionWhenItListens()
    {
        MainActivity activity = start();
        open(activity, R.id.menu_timetable);
        // From TimeTable and from Settings alike, Back leaves the activity finishing rather than
        // moving to another section.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity other = start();
        open(other, R.id.menu_settings);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
