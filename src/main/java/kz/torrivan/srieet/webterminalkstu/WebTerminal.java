/*
 * Fragment that hosts a WebView pointed at the terminal address passed in its arguments, or at a
 * built-in default address when there are none. TerminalClient keeps every navigation inside the
 * WebView. On a load error it checks connectivity and shows either a no-network dialog or a toast,
 * and on an SSL error it shows an alert whose text depends on the certificate problem.
 */
package kz.torrivan.srieet.webterminalkstu;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class WebTerminal extends Fragment{
    private String link = "";
    View bossview; //родительский контейнер fragment'а
    public WebView terminal; //браузер

    /**
     * The link goes in under the "link" key, which onCreateView reads back.
     */
    public static WebTerminal newInstance(String link) {
        WebTerminal fragment = new WebTerminal();
        Bundle b = new Bundle();
        b.putString("link", link);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * This is an instance method, not a constructor, despite its name; it builds the same argument
     * bundle as newInstance but returns the result typed as Fragment.
     */
    public Fragment WebTerminal(String link){
        Fragment fragment = new WebTerminal();
        Bundle b = new Bundle();
        b.putString("link", link);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bossview = inflater.inflate(R.layout.web_terminal, container,false);
        // Lets the user's rotation setting govern the orientation while the terminal is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if(getArguments()!= null)
            link = getArguments().getString("link");
        else
            link = "https://terminal.campus.example";

        terminal = (WebView) bossview.findViewById(R.id.webTerminal);
        // Scripts are enabled and pinch zoom is on, but the on-screen zoom buttons are hidden.
        terminal.getSettings().setJavaScriptEnabled(true);
        terminal.getSettings().setBuiltInZoomControls(true);
        terminal.getSettings().setDisplayZoomControls(false);

        terminal.setWebViewClient(new TerminalClient());
        terminal.loadUrl(link);

        return bossview;
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

            private class TerminalClient extends WebViewClient{
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    view.loadUrl(url);
                    return true;
                }

                //при ошибке загрузки - диалог без сети, иначе всплывающее сообщение
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Any dialog already tagged "dialog" is removed in the same transaction, so
                    // repeated errors leave only one on screen; addToBackStack lets Back dismiss
                    // it.
                    if(!isNetworkAvailable()){
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        android.app.Fragment prev = getActivity().getFragmentManager().findFragmentByTag("dialog");
                        if (prev != null)
                            fragmentTransaction.remove(prev);
                        fragmentTransaction.addToBackStack(null);
                        AboutDialog dialog = AboutDialog.newInstance(getString(R.string.connecting_info),getString(R.string.connecting_NO));
                        dialog.show(fragmentTransaction, "dialog");
                    }
                    else{
                        // The image is inserted at index 1 of the toast's own view, which is cast
                        // to LinearLayout, so it appears after the first child.
                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), getString(R.string.error_connect), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout toastContentView = (LinearLayout) toast.getView();
                        ImageView image = new ImageView(getActivity().getApplicationContext());
                        image.setImageResource(R.mipmap.smile_aleck0);
                        toastContentView.addView(image, 1);
                        toast.show();
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
                    // The message starts as the dialog title and is replaced only for the four
                    // primary error codes handled below; any other code keeps that text, and the
                    // continue prompt is appended in every case.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String message = getString(R.string.ssl_title);
                            switch (e.getPrimaryError()){
                                case SslError.SSL_UNTRUSTED: //SSL_UNTRUSTED = 0x0003; недоверенный SSL сертификат
                                    message = getString(R.string.untrusted);
                                    break;
                                case SslError.SSL_EXPIRED: //SSL_EXPIRED = 0x0001; истекший SSL сертификат
                                    message = getString(R.string.expired);
                                    break;
                                case SslError.SSL_IDMISMATCH: //SSL_IDMISMATCH = 0x0002;
                                    message = getString(R.string.mismatch);
                                    break;
                                case SslError.SSL_NOTYETVALID: //SSL_NOTYETVALID = 0x0000; еще не действительный SSL сертификат
                                    message = getString(R.string.not_valid);
                                    break;
                            }
                    message +="\n"+getString(R.string.to_continue);
                    builder.setTitle(getString(R.string.ssl_title));
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(R.string.b_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.b_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });

                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
}
