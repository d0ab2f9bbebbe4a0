package kz.torrivan.srieet.webterminalkstu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class About extends Fragment
{
    View bossview;
    /**
     * Drives the logo cycle in mode 0. onPause sets it to null so that onResume knows it has to
     * build a new one, because a cancelled Timer cannot be scheduled again.
     */
    private Timer tic;
    private TimerTask action;
    private TextView Copyright;
    private ImageView Logotype;
    /**
     * Index (0 to 2) of the logo currently shown in the cycle.
     */
    private int ALogo;
    /**
     * Ticks since the last logo change; it is reset to 0 when it reaches 3.
     */
    private int sec;
    /**
     * The current mode, 0 or 1, kept equal to the stored preference.
     */
    private int id_aleck;
    private SharedPreferences settings;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        bossview = inflater.inflate(R.layout.about, container, false);


        String title = getText(R.string.app_version) + ": 1.21";
        ((TextView) bossview.findViewById(R.id.appVersion)).setText(title);
        Logotype = (ImageView) bossview.findViewById(R.id.logo);
        Logotype.setClickable(true);
        Copyright = (TextView) bossview.findViewById(R.id.appCopyright);
        Calendar date_now = Calendar.getInstance();
        Copyright.setText(Copyright.getText() + " " + Integer.toString(date_now.get(Calendar.YEAR)));

        // A stored value other than 0 or 1 reaches the last branch, which resets both the
        // preference and the field to 0.
        id_aleck = getSettings();
        if(id_aleck == 0)
        {
            Logotype.setImageResource(R.drawable.logo_kstu_en);
            getStartModel();
        }
        else if(id_aleck == 1)
        {
            Logotype.setImageResource(R.drawable.smart_aleck);
            getSmartAleckModel();
        }
        else
        {
            setSettings(0);
            Logotype.setImageResource(R.drawable.logo_kstu_en);
            getStartModel();
            id_aleck = 0;
        }

        // Vibrates while the logo is held and cancels on release. It returns false so the event
        // still reaches long-click detection.
        Logotype.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                if(action == MotionEvent.ACTION_DOWN)
                {
                    vibr.vibrate(500);
                }
                else  if(action == MotionEvent.ACTION_UP)
                {
                    vibr.cancel();
                }
                return false;
            }

        });

        Logotype.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibr.vibrate(1000);
                // From mode 0 the running timer is cancelled before mode 1 is shown. From mode 1,
                // getStartModel starts a new timer.
                if(id_aleck == 0)
                {
                    tic.cancel();
                    id_aleck = 1;
                    setSettings(1);
                    getSmartAleckModel();
                    Toast.makeText(getActivity().getApplicationContext(), "Smart Aleck", Toast.LENGTH_LONG).show();
                }
                else if(id_aleck == 1)
                {
                    id_aleck = 0;
                    setSettings(0);
                    getStartModel();
                }
                return true;
            }
        });

        return bossview;
    }

    /**
     * Rebuilds the screen by putting a fresh About into R.id.content; the new instance reads the
     * stored mode again.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        About fragment = new About();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();

    }

    /**
     * The cycling timer runs only while the screen is shown: it stops when the screen pauses and a
     * fresh one starts when it resumes.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // Only mode 0 has a timer to stop.
        if(id_aleck == 0)
        {
            tic.cancel();
            tic = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The null check avoids a second timer when onResume follows onCreateView, which has
        // already started one.
        if((id_aleck == 0) && (tic == null))
            getStartModel();
    }

    /**
     * Returns 0 when the key has never been written.
     */
    private int getSettings()
    {
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (settings.contains("id_aleck"))
        {
            return settings.getInt("id_aleck", 0);
        }else
        {
            return 0;
        }
    }

    private void setSettings(int id)
    {
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("id_aleck", id);
        // commit writes synchronously, so the new mode is stored before the method returns.
        editor.commit();
    }

    private void getSmartAleckModel()
    {
        bossview.findViewById(R.id.app_about).setBackgroundColor(Color.parseColor("#00A2E8"));
        Logotype.setImageResource(R.drawable.smart_aleck);
    }

    /**
     * Resets the counters so the cycle starts again from the image set just above.
     */
    private void getStartModel()
    {
        bossview.findViewById(R.id.app_about).setBackgroundColor(Color.parseColor("#002248"));
        Logotype.setImageResource(R.drawable.logo_kstu_en);
        ALogo = 0; sec = 0;
        tic = new Timer();
        action = new TimerTask()
        {
            @Override
            public void run()
            {
                try {
                    // TimerTask runs on a background thread, so the view changes are posted to the
                    // UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            if (getActivity().isFinishing()) {
                                tic.cancel();
                            }
                            sec++;
                            // With a one-second period the image changes every third tick. For
                            // example, ticks 1 and 2 do nothing, and tick 3 moves ALogo from 0 to
                            // 1 and resets sec to 0.
                            if (sec == 3) {
                                vibr.vibrate(100);
                                if (ALogo == 0) {
                                    Logotype.setImageResource(R.drawable.logo_kstu_ru);
                                    ALogo = 1;
                                } else if (ALogo == 1) {
                                    Logotype.setImageResource(R.drawable.logo_kstu_kz);
                                    ALogo = 2;
                                } else if (ALogo == 2) {
                                    Logotype.setImageResource(R.drawable.logo_kstu_en);
                                    ALogo = 0;
                                }
                                sec = 0;
                            }
                        }
                    });
                }catch (Exception ex){tic.cancel();}
            }
        };
        // The first run happens at once (delay 0), then every 1000 ms.
        tic.schedule(action, 0, 1000);
    }
}
