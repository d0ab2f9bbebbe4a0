/*
 * Callback with a single method for handling a back press.
 */
package kz.torrivan.srieet.webterminalkstu;

public interface OnBackPressedListener
{
    void onBackPressed();
}
