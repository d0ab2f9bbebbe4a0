/*
 * Shows a title-less dialog on a transparent window whose only control is a text view. Pressing it
 * turns it red, shows "OK!" and vibrates briefly, and releasing it dismisses the dialog.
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

public class AleckDialog extends DialogFragment
{
    /**
     * Attaches an empty arguments Bundle; the dialog needs no parameters.
     */
    public static AleckDialog newInstance()
    {
        Bundle bundle = new Bundle();
        AleckDialog aleckDialog = new AleckDialog();
        aleckDialog.setArguments(bundle);
        return aleckDialog;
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
        View v = inflater.inflate(R.layout.dialog, container, false);
        // Clears the window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView I_txt = (TextView) v.findViewById(R.id.dialog_txt);
        I_txt.setClickable(true);

        I_txt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Vibrator vibr = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

                // Down gives feedback and changes the text; up closes the dialog. It returns false
                // so the event is not consumed.
                if(action == MotionEvent.ACTION_DOWN)
                {
                    I_txt.setTextColor(Color.RED);
                    I_txt.setText("OK!");
                    vibr.vibrate(100);
                }
                else  if(action == MotionEvent.ACTION_UP)
                {
                    dismiss();
                    vibr.cancel();
                }
                return false;
            }

        });
        return v;
    }
}
