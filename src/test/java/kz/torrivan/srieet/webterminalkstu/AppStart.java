package kz.torrivan.srieet.webterminalkstu;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric, the app's host here: launches MainActivity as Android would and
 * prints what its first screen shows. Run by name: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    @Test
    public void start()
    {
        // Asserts nothing and only prints, so it passes whatever the first screen shows.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebTerminal terminal = (WebTerminal) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        System.out.println("Title: " + activity.getTitle());
        // The URL the terminal's WebView was last asked to load.
        System.out.println("Web terminal: " + shadowOf(terminal.terminal).getLastLoadedUrl());
    }
}
