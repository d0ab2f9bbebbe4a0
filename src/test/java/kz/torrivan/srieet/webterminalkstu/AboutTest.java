/*
 * Opens the About section through the menu and inspects its view. The logo is identified by the
 * drawable resource it was inflated from, and the background by its color. Covers the texts, the
 * timed logo change and its pause while the activity is stopped, the long-press mode stored as
 * id_aleck, the reset of stored values other than 0 and 1, and the rebuild after a rotation.
 */
package kz.torrivan.srieet.webterminalkstu;

import static kz.torrivan.srieet.webterminalkstu.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutTest
{
    private static View about(MainActivity activity)
    {
        // open idles the looper, so the fragment's view exists when it is returned.
        return open(activity, R.id.menu_about).getView();
    }

    private static int logo(View about)
    {
        // The Robolectric shadow reports the R.drawable id the drawable came from, so logos are
        // compared as resource ids.
        return shadowOf(((ImageView) about.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View about)
    {
        // The cast assumes the background is a plain ColorDrawable.
        return ((ColorDrawable) about.findViewById(R.id.app_about).getBackground()).getColor();
    }

    @Test
    public void aboutShowsVersionYearAndCyclingLogo() throws InterruptedException
    {
        View about = about(start());
        assertEquals(string(R.string.app_version) + ": 1.21", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        // The year comes from the test's clock, so this passes in any year the test runs.
        assertTrue(((TextView) about.findViewById(R.id.appCopyright)).getText().toString()
                .endsWith(" " + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals(Color.parseColor("#002248"), background(about));
        assertEquals(R.drawable.logo_kstu_en, logo(about));

        assertEquals(R.drawable.logo_kstu_ru, cycled(about));
    }

    /** The logo changes on the third tick of a one-second timer. */
    private static int cycled(View about) throws InterruptedException
    {
        // Polls at most 60 times at 100 ms, about 6 s of wall time. Each pass idles the looper so
        // the timer's posted ticks run, and the loop stops as soon as the logo differs. If it
        // never changes, the unchanged logo is returned and the caller's assertion fails.
        for(int i = 0; i < 60 && logo(about) == R.drawable.logo_kstu_en; i++)
        {
            Thread.sleep(100);
            idle();
        }
        return logo(about);
    }

    @Test
    public void logoStopsCyclingInTheBackgroundAndGoesOnOnReturn() throws InterruptedException
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View about = open(controller.get(), R.id.menu_about).getView();
        controller.pause().stop();
        // 3.5 s is longer than the three one-second ticks, so an unchanged logo shows the timer
        // did not run while stopped.
        Thread.sleep(3500);
        idle();
        assertEquals(R.drawable.logo_kstu_en, logo(about));
        controller.start().resume();
        assertEquals(R.drawable.logo_kstu_ru, cycled(about));
    }

    @Test
    public void longPressSwitchesSmartAleckModeKeptAcrossStarts()
    {
        View about = about(start());
        // A long press switches to the mode: a "Smart Aleck" toast, another logo and another
        // background color.
        about.findViewById(R.id.logo).performLongClick();
        assertEquals("Smart Aleck", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.smart_aleck, logo(about));
        assertEquals(Color.parseColor("#00A2E8"), background(about));

        // A second start reads the stored mode back; the next long press returns to the normal
        // logo and stores 0.
        View again = about(start());
        assertEquals(R.drawable.smart_aleck, logo(again));
        again.findViewById(R.id.logo).performLongClick();
        assertEquals(R.drawable.logo_kstu_en, logo(again));
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, settings().getInt("id_aleck", -1));
    }

    @Test
    public void storedModeOtherThanZeroOrOneIsReset()
    {
        // commit() writes synchronously, so the activity started next reads the 5.
        settings().edit().putInt("id_aleck", 5).commit();
        assertEquals(R.drawable.logo_kstu_en, logo(about(start())));
        assertEquals(0, settings().getInt("id_aleck", -1));
    }

    @Test
    public void turningTheDeviceRebuildsTheScreen()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        About before = (About) open(controller.get(), R.id.menu_about);
        // "+land" adds landscape to the current qualifiers; configurationChange then recreates the
        // activity, which restores About as a new instance.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertTrue(shown(controller.get()) instanceof About);
        assertNotSame(before, shown(controller.get()));
    }
}
