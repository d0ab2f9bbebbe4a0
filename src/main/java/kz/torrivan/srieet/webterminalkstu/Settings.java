/*
 * Lets the user view and change the terminal link, stored in the "settings" preferences under
 * "terminal_link", with DEFAULT_LINK as the fallback. The field is filled from storage when the
 * view is built, and Save writes the typed text back and confirms with a toast. A configuration
 * change replaces the screen with a new Settings instance.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Settings extends Fragment
{
    /**
     * Returned when no link has been stored yet.
     */
    static final String DEFAULT_LINK = "https://portal.example/";
    View bossview;
    EditText linkEdit;
    Button Save;
    String textLink;
    private SharedPreferences settings;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        bossview = inflater.inflate(R.layout.settings, container, false);
        linkEdit = (EditText) bossview.findViewById(R.id.edit_link);
        Save = (Button) bossview.findViewById(R.id.save);

        // Prefills the field with the stored link, or the default.
        linkEdit.setText(getTerminalLink());
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored exactly as typed, empty text included.
                textLink = linkEdit.getText().toString();
                setTerminalLink(textLink);
                Toast.makeText(getActivity(), getString(R.string.link_saved) + ": " + textLink, Toast.LENGTH_SHORT).show();
            }
        });
        return bossview;
    }

    /**
     * Swaps a new Settings into R.id.content, so the field is reloaded from storage.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Settings fragment = new Settings();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    public String getTerminalLink()
    {
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // When the key is absent the default is returned without being written.
        if (settings.contains("terminal_link"))
        {
            return settings.getString("terminal_link", DEFAULT_LINK);
        }
        else
        {
            return DEFAULT_LINK;
        }
    }

    public void setTerminalLink(String link)
    {
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("terminal_link", link);
        // commit writes synchronously before the toast appears.
        editor.commit();
    }
}
