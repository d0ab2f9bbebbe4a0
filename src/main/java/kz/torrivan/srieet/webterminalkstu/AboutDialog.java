/*
 * Shows a dialog without a title bar, with a title and a message passed in through its arguments,
 * on a transparent window. Its OK text turns red with a short vibration when pressed and dismisses
 * the dialog on release.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutDialog extends DialogFragment
{
    TextView Header;
    TextView TextMSG;

    /**
     * Callers must wait until onCreateView has assigned Header and TextMSG.
     */
    public void SetMSG(String title, String msg)
    {
        Header.setText(title); TextMSG.setText(msg);
    }

    /**
     * The text goes into the arguments Bundle so the framework can restore it when it recreates
     * the fragment.
     */
    public static AboutDialog newInstance(String title, String msg)
    {
        Bundle bundle = new Bundle();
        AboutDialog aboutDialog = new AboutDialog();
        bundle.putString("title",title);
        bundle.putString("msg",msg);
        aboutDialog.setArguments(bundle);
        return aboutDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.about_dialog, container, false);
        Header = (TextView) v.findViewById(R.id.a_dialog_head);
        TextMSG = (TextView) v.findViewById(R.id.a_dialog_txt);
        SetMSG(getArguments().getString("title"), getArguments().getString("msg"));
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView a_ok = (TextView) v.findViewById(R.id.a_dialog_ok);
        a_ok.setClickable(true);

        a_ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                // Press gives feedback; release dismisses. It returns false so other handling of
                // the event still runs.
                if (action == MotionEvent.ACTION_DOWN) {
                    a_ok.setTextColor(Color.RED);
                    vibr.vibrate(100);
                } else if (action == MotionEvent.ACTION_UP) {
                    dismiss();
                    vibr.cancel();
                }
                return false;
            }
        });

        return v;
    }

}
