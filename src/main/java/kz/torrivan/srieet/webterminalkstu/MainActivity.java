/*
 * Reads the shared "settings" preferences in two places: the terminal_link string for each web
 * terminal it builds, and, on a fresh create, the id_aleck flag that decides whether an
 * AleckDialog opens. Sections are swapped with support-library replace transactions. The dialog
 * lives in the framework fragment manager under the tag "dialog", which is where the tests look
 * for it. No transaction goes on a back stack, so Back either reaches a listening section or gets
 * the default handling.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher activity: holds the sections in R.id.content, switches them from the options menu
 * and hands Back to a section that wants it.
 */
public class MainActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The bundle is null only on a first create. After a rotation the fragment manager
        // restores the shown section, and this check keeps it from being reset to the terminal and
        // the dialog from opening again.
        if(savedInstanceState == null)
        {
            ShowSection(WebTerminal.newInstance(getTerminalLink()), R.string.title_section1);
            // Only a stored 1 opens the dialog; a missing key reads as 0.
            if(getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("id_aleck", 0) == 1)
            {
                AleckDialog.newInstance().show(getFragmentManager(), "dialog");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // A new WebTerminal is built on each pick, so a link saved in Settings since the last
            // visit is used.
            case R.id.menu_terminal: ShowSection(WebTerminal.newInstance(getTerminalLink()), R.string.title_section1); return true;
            case R.id.menu_timetable: ShowSection(new TimeTable(), R.string.title_section5); return true;
            case R.id.menu_settings: ShowSection(new Settings(), R.string.title_section2); return true;
            case R.id.menu_about: ShowSection(new About(), R.string.title_section3); return true;
        }
        // Ids not handled above, such as system items, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // A listening section takes Back over completely; super is not called, so the activity
        // finishes only if the section makes it do so.
        if(fragment instanceof OnBackPressedListener)
            ((OnBackPressedListener) fragment).onBackPressed();
        else
            super.onBackPressed();
    }

    private void ShowSection(Fragment fragment, int title)
    {
        // commit() is asynchronous: the new fragment shows in R.id.content only after the main
        // looper runs, while the title changes at once.
        setTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    /**
     * The link that Settings saved, or the default that Settings shows.
     */
    private String getTerminalLink()
    {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The file name and key match the ones Settings writes, so a saved link wins over the
        // default.
        return settings.getString("terminal_link", Settings.DEFAULT_LINK);
    }
}
