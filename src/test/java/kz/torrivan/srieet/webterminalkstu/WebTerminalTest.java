/*
 * Drives the web terminal's WebView and its WebViewClient, calling the client's callbacks directly
 * as the WebView would. Covers the view settings, links loaded inside the view, the dialog for a
 * load error with no network, and the SSL error dialog, whose two buttons both end in cancel.
 */
package kz.torrivan.srieet.webterminalkstu;

import static kz.torrivan.srieet.webterminalkstu.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTerminalTest
{
    private final MainActivity activity = start();
    private final WebView view = ((WebTerminal) shown(activity)).terminal;
    /**
     * The client is taken from the shadow so the tests can call its callbacks.
     */
    private final WebViewClient client = shadowOf(view).getWebViewClient();

    @Test
    public void loadsWithJavaScriptAndZoomAndFollowsLinksInside()
    {
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getBuiltInZoomControls());
        assertFalse(view.getSettings().getDisplayZoomControls());

        // true means the client handled the URL itself by loading it in the same view.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://portal.example/next"));
        assertEquals("https://portal.example/next", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void loadErrorWithoutNetworkShowsNoConnectionDialog()
    {
        // A null active network stands for no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", Settings.DEFAULT_LINK);
        idle();

        AboutDialog dialog = (AboutDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(string(R.string.connecting_info), ((TextView) dialog.getView().findViewById(R.id.a_dialog_head)).getText().toString());
        assertEquals(string(R.string.connecting_NO), ((TextView) dialog.getView().findViewById(R.id.a_dialog_txt)).getText().toString());
        // The OK view closes the dialog on a released touch.
        touch(dialog.getView().findViewById(R.id.a_dialog_ok), MotionEvent.ACTION_UP);
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    private static class Handler extends SslErrorHandler
    {
        /**
         * Set by whichever of proceed or cancel the client calls; an empty string means neither
         * was called.
         */
        String answer = "";
        @Override public void proceed() { answer = "proceed"; }
        @Override public void cancel() { answer = "cancel"; }
    }

    private String sslError(int error, int button)
    {
        Handler handler = new Handler();
        client.onReceivedSslError(view, handler, new SslError(error, (SslCertificate) null, Settings.DEFAULT_LINK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.ssl_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
        // For example the untrusted text, a newline, the to_continue text, then "|cancel".
        return shadowOf(dialog).getMessage() + "|" + handler.answer;
    }

    @Test
    public void sslErrorDialogNamesTheReasonAndNeverProceeds()
    {
        String tail = "\n" + string(R.string.to_continue) + "|";
        assertEquals(string(R.string.untrusted) + tail + "cancel", sslError(SslError.SSL_UNTRUSTED, AlertDialog.BUTTON_POSITIVE));
        assertEquals(string(R.string.expired) + tail + "cancel", sslError(SslError.SSL_EXPIRED, AlertDialog.BUTTON_NEGATIVE));
        assertEquals(string(R.string.mismatch) + tail + "cancel", sslError(SslError.SSL_IDMISMATCH, AlertDialog.BUTTON_NEGATIVE));
        assertEquals(string(R.string.not_valid) + tail + "cancel", sslError(SslError.SSL_NOTYETVALID, AlertDialog.BUTTON_POSITIVE));
        // SSL_INVALID gets no reason text of its own; the dialog repeats ssl_title in the message.
        assertEquals(string(R.string.ssl_title) + tail + "cancel", sslError(SslError.SSL_INVALID, AlertDialog.BUTTON_NEGATIVE));
    }
}
