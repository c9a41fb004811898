/*
 * Runs the app's main screen: a navigation drawer around one container that shows either the quote
 * list or the favourites fragment. onCreate must apply the stored theme before super.onCreate. It
 * then wires the toolbar and drawer and seeds two batches of image-link quotes into quoteMaster,
 * once each behind preference flags. Last, it shows the list fragment with the launch extras,
 * schedules notifications and runs the Utilities prompts. Drawer and overflow items either swap
 * the fragment through showFragment or start other screens and Utilities actions. Shared state
 * lives in MyApplication.mysettings and the static MyApplication.mActivity, and
 * REQUEST_CODE_ASK_PERMISSIONS pairs askAllPermission with onRequestPermissionsResult.
 */
package com.solvoza.quotesoftheday;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvoza.quotesoftheday.data.quoteMaster;
import com.solvoza.quotesoftheday.marketing.Utilities;
import com.solvoza.quotesoftheday.marketing.aboutAppActivity;

/**
 * Receives drawer item clicks itself, because onCreate registers this activity as the
 * NavigationView's listener.
 */
public class MainDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Passed to requestPermissions so that onRequestPermissionsResult can tell this storage
     * request apart; results with any other code are handed to the superclass.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1234;

    /**
     * Replaces whatever is in R.id.container. The transaction is not added to the back stack, so
     * Back never returns to the previous fragment. The tag is Class.toString(), for example "class
     * com.solvoza.quotesoftheday.QuoteListFragment". commit() is asynchronous and throws
     * IllegalStateException if called after the state has been saved.
     */
    private void showFragment(Fragment fragment) {
        // This is the framework FragmentManager from android.app, not the support one, so anything
        // shown here must extend android.app.Fragment, as QuoteListFragment and
        // FavQuoteListFragment are expected to.
        android.app.FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment, fragment.getClass().toString());
        ft.commit();
    }

    /**
     * Builds and shows a two-button dialog from this activity's context, with both button labels
     * taken from string resources; the dialog dismisses itself after either listener runs.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainDrawerActivity.this);
        alert.setMessage(message);
        alert.setPositiveButton(getString(R.string.txt_Ok), okListener);
        alert.setNegativeButton(getString(R.string.txt_Cancel), cancelListener);
        alert.create().show();
    }

    /**
     * Runtime storage-permission flow for WRITE_EXTERNAL_STORAGE. It ends in a system request
     * whose answer arrives later in onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
     */
    public void askAllPermission() {

        // Before API 23 permissions are granted at install time and
        // shouldShowRequestPermissionRationale and requestPermissions do not exist, so the method
        // stops here on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Checked through the application context, which gives the same answer as the activity for
        // a manifest permission.
        String permissionToCheck = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissionToCheck);
        // Already granted: nothing to do, no dialog and no request.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

        } else {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after the user chose not to be asked again. In that case the explanation dialog
            // comes first and the request happens only if OK is pressed; when it returns true the
            // request is made straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissionToCheck) == false) {
                // The OK listener fires the system request, while the Cancel listener does
                // nothing, so cancelling leaves the permission as it was with no further prompt in
                // this call.
                showMessageOKCancel(getString(R.string.txt_storage_permisson),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_ASK_PERMISSIONS);
                                }

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            } else {
                // Reached when the system says a rationale may be shown, that is, after an earlier
                // denial; the system dialog is requested directly here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
            }

        }
    }


    /**
     * Seeds 34 fixed quotes on the first launch only. Each one carries the same image URL as both
     * description and quote text, category "famous", zero stars, empty language and author, and
     * the dummy flag "new".
     */
    public void createInitialQuotes() {
        // The "defaultimported" preference is the once-only guard. Its default of false means a
        // fresh install runs the import, and every later onCreate returns here immediately.
        if(MyApplication.mysettings.getBoolean("defaultimported",false)){
            return;
        }

        // Every block below follows the same pattern: build a quoteMaster, fill every field, then
        // hand it to the static quoteMaster.addQuote, which stores it.
        quoteMaster quoteMaster1 = new quoteMaster();
        quoteMaster1.set_star(0);
        quoteMaster1.set_language("");
        // The string "new" in the dummy flag marks seeded items as fresh; onStop separately resets
        // the "quoteidforNewFlag" preference to 0.
        quoteMaster1.set_dummyflag("new");
        // Each quote reads the clock separately, so quotes added within the same millisecond share
        // a createdOn value and cannot be ordered by it alone.
        quoteMaster1.setCreatedOn(System.currentTimeMillis());
        quoteMaster1.setDescription("https://i.imgur.com/ndUSbr1.jpg");
        quoteMaster1.setCategory("famous");
        quoteMaster1.setQuoteText("https://i.imgur.com/ndUSbr1.jpg");
        quoteMaster1.setAuthor("");
        // addQuote is called synchronously on the main thread, so all 34 inserts finish before
        // onCreate goes on to show the list fragment.
        quoteMaster.addQuote(quoteMaster1);

        quoteMaster quoteMaster2 = new quoteMaster();
        quoteMaster2.set_star(0);
        quoteMaster2.set_language("");
        quoteMaster2.set_dummyflag("new");
        quoteMaster2.setCreatedOn(System.currentTimeMillis());
        quoteMaster2.setDescription("https://i.imgur.com/TZt0z5o.jpg");
        quoteMaster2.setCategory("famous");
        quoteMaster2.setQuoteText("https://i.imgur.com/TZt0z5o.jpg");
        quoteMaster2.setAuthor("");
        quoteMaster.addQuote(quoteMaster2);

        quoteMaster quoteMaster3 = new quoteMaster();
        quoteMaster3.set_star(0);
        quoteMaster3.set_language("");
        quoteMaster3.set_dummyflag("new");
        quoteMaster3.setCreatedOn(System.currentTimeMillis());
        quoteMaster3.setDescription("https://i.imgur.com/Divhj3t.jpg");
        quoteMaster3.setCategory("famous");
        quoteMaster3.setQuoteText("https://i.imgur.com/Divhj3t.jpg");
        quoteMaster3.setAuthor("");
        quoteMaster.addQuote(quoteMaster3);

        quoteMaster quoteMaster4 = new quoteMaster();
        quoteMaster4.set_star(0);
        quoteMaster4.set_language("");
        quoteMaster4.set_dummyflag("new");
        quoteMaster4.setCreatedOn(System.currentTimeMillis());
        quoteMaster4.setDescription("https://i.imgur.com/ELbI8Hc.jpg");
        quoteMaster4.setCategory("famous");
        quoteMaster4.setQuoteText("https://i.imgur.com/ELbI8Hc.jpg");
        quoteMaster4.setAuthor("");
        quoteMaster.addQuote(quoteMaster4);

        quoteMaster quoteMaster5 = new quoteMaster();
        quoteMaster5.set_star(0);
        quoteMaster5.set_language("");
        quoteMaster5.set_dummyflag("new");
        quoteMaster5.setCreatedOn(System.currentTimeMillis());
        quoteMaster5.setDescription("https://i.imgur.com/XWecWt7.jpg");
        quoteMaster5.setCategory("famous");
        quoteMaster5.setQuoteText("https://i.imgur.com/XWecWt7.jpg");
        quoteMaster5.setAuthor("");
        quoteMaster.addQuote(quoteMaster5);

        quoteMaster quoteMaster6 = new quoteMaster();
        quoteMaster6.set_star(0);
        quoteMaster6.set_language("");
        quoteMaster6.set_dummyflag("new");
        quoteMaster6.setCreatedOn(System.currentTimeMillis());
        quoteMaster6.setDescription("https://i.imgur.com/WnPEmpP.jpg");
        quoteMaster6.setCategory("famous");
        quoteMaster6.setQuoteText("https://i.imgur.com/WnPEmpP.jpg");
        quoteMaster6.setAuthor("");
        quoteMaster.addQuote(quoteMaster6);

        quoteMaster quoteMaster7 = new quoteMaster();
        quoteMaster7.set_star(0);
        quoteMaster7.set_language("");
        quoteMaster7.set_dummyflag("new");
        quoteMaster7.setCreatedOn(System.currentTimeMillis());
        quoteMaster7.setDescription("https://i.imgur.com/dHL3zoG.jpg");
        quoteMaster7.setCategory("famous");
        quoteMaster7.setQuoteText("https://i.imgur.com/dHL3zoG.jpg");
        quoteMaster7.setAuthor("");
        quoteMaster.addQuote(quoteMaster7);

        quoteMaster quoteMaster8 = new quoteMaster();
        quoteMaster8.set_star(0);
        quoteMaster8.set_language("");
        quoteMaster8.set_dummyflag("new");
        quoteMaster8.setCreatedOn(System.currentTimeMillis());
        quoteMaster8.setDescription("https://i.imgur.com/oyfrHPQ.jpg");
        quoteMaster8.setCategory("famous");
        quoteMaster8.setQuoteText("https://i.imgur.com/oyfrHPQ.jpg");
        quoteMaster8.setAuthor("");
        quoteMaster.addQuote(quoteMaster8);

        quoteMaster quoteMaster9 = new quoteMaster();
        quoteMaster9.set_star(0);
        quoteMaster9.set_language("");
        quoteMaster9.set_dummyflag("new");
        quoteMaster9.setCreatedOn(System.currentTimeMillis());
        quoteMaster9.setDescription("https://i.imgur.com/AWMU2Iz.jpg");
        quoteMaster9.setCategory("famous");
        quoteMaster9.setQuoteText("https://i.imgur.com/AWMU2Iz.jpg");
        quoteMaster9.setAuthor("");
        quoteMaster.addQuote(quoteMaster9);

        quoteMaster quoteMaster10 = new quoteMaster();
        quoteMaster10.set_star(0);
        quoteMaster10.set_language("");
        quoteMaster10.set_dummyflag("new");
        quoteMaster10.setCreatedOn(System.currentTimeMillis());
        quoteMaster10.setDescription("https://i.imgur.com/G0zzwMT.jpg");
        quoteMaster10.setCategory("famous");
        quoteMaster10.setQuoteText("https://i.imgur.com/G0zzwMT.jpg");
        quoteMaster10.setAuthor("");
        quoteMaster.addQuote(quoteMaster10);

        quoteMaster quoteMaster11 = new quoteMaster();
        quoteMaster11.set_star(0);
        quoteMaster11.set_language("");
        quoteMaster11.set_dummyflag("new");
        quoteMaster11.setCreatedOn(System.currentTimeMillis());
        quoteMaster11.setDescription("https://i.imgur.com/IfYmsyM.jpg");
        quoteMaster11.setCategory("famous");
        quoteMaster11.setQuoteText("https://i.imgur.com/IfYmsyM.jpg");
        quoteMaster11.setAuthor("");
        quoteMaster.addQuote(quoteMaster11);


        // From this block on the quote text is set before the description, but both still receive
        // the same URL as in the earlier blocks.
        quoteMaster quoteMaster12 = new quoteMaster();
        quoteMaster12.set_star(0);
        quoteMaster12.set_language("");
        quoteMaster12.set_dummyflag("new");
        quoteMaster12.setCreatedOn(System.currentTimeMillis());
        quoteMaster12.setQuoteText("https://i.imgur.com/RC2Wwlj.jpg");
        quoteMaster12.setDescription("https://i.imgur.com/RC2Wwlj.jpg");
        quoteMaster12.setCategory("famous");
        quoteMaster12.setAuthor("");
        quoteMaster.addQuote(quoteMaster12);


        quoteMaster quoteMaster13 = new quoteMaster();
        quoteMaster13.set_star(0);
        quoteMaster13.set_language("");
        quoteMaster13.set_dummyflag("new");
        quoteMaster13.setCreatedOn(System.currentTimeMillis());
        quoteMaster13.setQuoteText("https://i.imgur.com/kpRPQon.jpg");
        quoteMaster13.setDescription("https://i.imgur.com/kpRPQon.jpg");
        quoteMaster13.setCategory("famous");
        quoteMaster13.setAuthor("");
        quoteMaster.addQuote(quoteMaster13);


        quoteMaster quoteMaster14 = new quoteMaster();
        quoteMaster14.set_star(0);
        quoteMaster14.set_language("");
        quoteMaster14.set_dummyflag("new");
        quoteMaster14.setCreatedOn(System.currentTimeMillis());
        quoteMaster14.setQuoteText("https://i.imgur.com/Ool0ZWd.jpg");
        quoteMaster14.setDescription("https://i.imgur.com/Ool0ZWd.jpg");
        quoteMaster14.setCategory("famous");
        quoteMaster14.setAuthor("");
        quoteMaster.addQuote(quoteMaster14);

        quoteMaster quoteMaster15 = new quoteMaster();
        quoteMaster15.set_star(0);
        quoteMaster15.set_language("");
        quoteMaster15.set_dummyflag("new");
        quoteMaster15.setCreatedOn(System.currentTimeMillis());
        quoteMaster15.setQuoteText("https://i.imgur.com/RUGOcdE.jpg");
        quoteMaster15.setDescription("https://i.imgur.com/RUGOcdE.jpg");
        quoteMaster15.setCategory("famous");
        quoteMaster15.setAuthor("");
        quoteMaster.addQuote(quoteMaster15);

        quoteMaster quoteMaster16 = new quoteMaster();
        quoteMaster16.set_star(0);
        quoteMaster16.set_language("");
        quoteMaster16.set_dummyflag("new");
        quoteMaster16.setCreatedOn(System.currentTimeMillis());
        quoteMaster16.setQuoteText("https://i.imgur.com/TXSUyEm.jpg");
        quoteMaster16.setDescription("https://i.imgur.com/TXSUyEm.jpg");
        quoteMaster16.setCategory("famous");
        quoteMaster16.setAuthor("");
        quoteMaster.addQuote(quoteMaster16);

        quoteMaster quoteMaster17 = new quoteMaster();
        quoteMaster17.set_star(0);
        quoteMaster17.set_language("");
        quoteMaster17.set_dummyflag("new");
        quoteMaster17.setCreatedOn(System.currentTimeMillis());
        quoteMaster17.setQuoteText("https://i.imgur.com/itUGBtD.jpg");
        quoteMaster17.setDescription("https://i.imgur.com/itUGBtD.jpg");
        quoteMaster17.setCategory("famous");
        quoteMaster17.setAuthor("");
        quoteMaster.addQuote(quoteMaster17);

        quoteMaster quoteMaster18 = new quoteMaster();
        quoteMaster18.set_star(0);
        quoteMaster18.set_language("");
        quoteMaster18.set_dummyflag("new");
        quoteMaster18.setCreatedOn(System.currentTimeMillis());
        quoteMaster18.setQuoteText("https://i.imgur.com/PpVYxzH.jpg");
        quoteMaster18.setDescription("https://i.imgur.com/PpVYxzH.jpg");
        quoteMaster18.setCategory("famous");
        quoteMaster18.setAuthor("");
        quoteMaster.addQuote(quoteMaster18);

        quoteMaster quoteMaster19 = new quoteMaster();
        quoteMaster19.set_star(0);
        quoteMaster19.set_language("");
        quoteMaster19.set_dummyflag("new");
        quoteMaster19.setCreatedOn(System.currentTimeMillis());
        quoteMaster19.setQuoteText("https://i.imgur.com/glmFPyx.jpg");
        quoteMaster19.setDescription("https://i.imgur.com/glmFPyx.jpg");
        quoteMaster19.setCategory("famous");
        quoteMaster19.setAuthor("");
        quoteMaster.addQuote(quoteMaster19);

        quoteMaster quoteMaster20 = new quoteMaster();
        quoteMaster20.set_star(0);
        quoteMaster20.set_language("");
        quoteMaster20.set_dummyflag("new");
        quoteMaster20.setCreatedOn(System.currentTimeMillis());
        quoteMaster20.setQuoteText("https://i.imgur.com/tr938E5.jpg");
        quoteMaster20.setDescription("https://i.imgur.com/tr938E5.jpg");
        quoteMaster20.setCategory("famous");
        quoteMaster20.setAuthor("");
        quoteMaster.addQuote(quoteMaster20);

        quoteMaster quoteMaster21 = new quoteMaster();
        quoteMaster21.set_star(0);
        quoteMaster21.set_language("");
        quoteMaster21.set_dummyflag("new");
        quoteMaster21.setCreatedOn(System.currentTimeMillis());
        quoteMaster21.setQuoteText("https://i.imgur.com/VTMtGWv.jpg");
        quoteMaster21.setDescription("https://i.imgur.com/VTMtGWv.jpg");
        quoteMaster21.setCategory("famous");
        quoteMaster21.setAuthor("");
        quoteMaster.addQuote(quoteMaster21);

        quoteMaster quoteMaster22 = new quoteMaster();
        quoteMaster22.set_star(0);
        quoteMaster22.set_language("");
        quoteMaster22.set_dummyflag("new");
        quoteMaster22.setCreatedOn(System.currentTimeMillis());
        quoteMaster22.setQuoteText("https://i.imgur.com/qJo0pV6.jpg");
        quoteMaster22.setDescription("https://i.imgur.com/qJo0pV6.jpg");
        quoteMaster22.setCategory("famous");
        quoteMaster22.setAuthor("");
        quoteMaster.addQuote(quoteMaster22);

        quoteMaster quoteMaster23 = new quoteMaster();
        quoteMaster23.set_star(0);
        quoteMaster23.set_language("");
        quoteMaster23.set_dummyflag("new");
        quoteMaster23.setCreatedOn(System.currentTimeMillis());
        quoteMaster23.setQuoteText("https://i.imgur.com/Qn77qRC.jpg");
        quoteMaster23.setDescription("https://i.imgur.com/Qn77qRC.jpg");
        quoteMaster23.setCategory("famous");
        quoteMaster23.setAuthor("");
        quoteMaster.addQuote(quoteMaster23);

        quoteMaster quoteMaster24 = new quoteMaster();
        quoteMaster24.set_star(0);
        quoteMaster24.set_language("");
        quoteMaster24.set_dummyflag("new");
        quoteMaster24.setCreatedOn(System.currentTimeMillis());
        quoteMaster24.setQuoteText("https://i.imgur.com/Vp69mil.jpg");
        quoteMaster24.setDescription("https://i.imgur.com/Vp69mil.jpg");
        quoteMaster24.setCategory("famous");
        quoteMaster24.setAuthor("");
        quoteMaster.addQuote(quoteMaster24);

        quoteMaster quoteMaster25 = new quoteMaster();
        quoteMaster25.set_star(0);
        quoteMaster25.set_language("");
        quoteMaster25.set_dummyflag("new");
        quoteMaster25.setCreatedOn(System.currentTimeMillis());
        quoteMaster25.setQuoteText("https://i.imgur.com/vv97Q7u.jpg");
        quoteMaster25.setDescription("https://i.imgur.com/vv97Q7u.jpg");
        quoteMaster25.setCategory("famous");
        quoteMaster25.setAuthor("");
        quoteMaster.addQuote(quoteMaster25);

        quoteMaster quoteMaster26 = new quoteMaster();
        quoteMaster26.set_star(0);
        quoteMaster26.set_language("");
        quoteMaster26.set_dummyflag("new");
        quoteMaster26.setCreatedOn(System.currentTimeMillis());
        quoteMaster26.setQuoteText("https://i.imgur.com/UD1d3Pp.jpg");
        quoteMaster26.setDescription("https://i.imgur.com/UD1d3Pp.jpg");
        quoteMaster26.setCategory("famous");
        quoteMaster26.setAuthor("");
        quoteMaster.addQuote(quoteMaster26);

        quoteMaster quoteMaster27 = new quoteMaster();
        quoteMaster27.set_star(0);
        quoteMaster27.set_language("");
        quoteMaster27.set_dummyflag("new");
        quoteMaster27.setCreatedOn(System.currentTimeMillis());
        quoteMaster27.setQuoteText("https://i.imgur.com/pyawB5Q.jpg");
        quoteMaster27.setDescription("https://i.imgur.com/pyawB5Q.jpg");
        quoteMaster27.setCategory("famous");
        quoteMaster27.setAuthor("");
        quoteMaster.addQuote(quoteMaster27);

        quoteMaster quoteMaster28 = new quoteMaster();
        quoteMaster28.set_star(0);
        quoteMaster28.set_language("");
        quoteMaster28.set_dummyflag("new");
        quoteMaster28.setCreatedOn(System.currentTimeMillis());
        quoteMaster28.setQuoteText("https://i.imgur.com/hpIwmN6.jpg");
        quoteMaster28.setDescription("https://i.imgur.com/hpIwmN6.jpg");
        quoteMaster28.setCategory("famous");
        quoteMaster28.setAuthor("");
        quoteMaster.addQuote(quoteMaster28);

        quoteMaster quoteMaster29 = new quoteMaster();
        quoteMaster29.set_star(0);
        quoteMaster29.set_language("");
        quoteMaster29.set_dummyflag("new");
        quoteMaster29.setCreatedOn(System.currentTimeMillis());
        quoteMaster29.setQuoteText("https://i.imgur.com/ZPzdcl3.jpg");
        quoteMaster29.setDescription("https://i.imgur.com/ZPzdcl3.jpg");
        quoteMaster29.setCategory("famous");
        quoteMaster29.setAuthor("");
        quoteMaster.addQuote(quoteMaster29);

        quoteMaster quoteMaster30 = new quoteMaster();
        quoteMaster30.set_star(0);
        quoteMaster30.set_language("");
        quoteMaster30.set_dummyflag("new");
        quoteMaster30.setCreatedOn(System.currentTimeMillis());
        quoteMaster30.setQuoteText("https://i.imgur.com/wkYbpL3.jpg");
        quoteMaster30.setDescription("https://i.imgur.com/wkYbpL3.jpg");
        quoteMaster30.setCategory("famous");
        quoteMaster30.setAuthor("");
        quoteMaster.addQuote(quoteMaster30);


        quoteMaster quoteMaster31 = new quoteMaster();
        quoteMaster31.set_star(0);
        quoteMaster31.set_language("");
        quoteMaster31.set_dummyflag("new");
        quoteMaster31.setCreatedOn(System.currentTimeMillis());
        quoteMaster31.setQuoteText("https://i.imgur.com/0TriYJZ.jpg");
        quoteMaster31.setDescription("https://i.imgur.com/0TriYJZ.jpg");
        quoteMaster31.setCategory("famous");
        quoteMaster31.setAuthor("");
        quoteMaster.addQuote(quoteMaster31);

        quoteMaster quoteMaster32 = new quoteMaster();
        quoteMaster32.set_star(0);
        quoteMaster32.set_language("");
        quoteMaster32.set_dummyflag("new");
        quoteMaster32.setCreatedOn(System.currentTimeMillis());
        quoteMaster32.setQuoteText("https://i.imgur.com/Mtq7cgX.jpg");
        quoteMaster32.setDescription("https://i.imgur.com/Mtq7cgX.jpg");
        quoteMaster32.setCategory("famous");
        quoteMaster32.setAuthor("");
        quoteMaster.addQuote(quoteMaster32);

        quoteMaster quoteMaster33 = new quoteMaster();
        quoteMaster33.set_star(0);
        quoteMaster33.set_language("");
        quoteMaster33.set_dummyflag("new");
        quoteMaster33.setCreatedOn(System.currentTimeMillis());
        quoteMaster33.setQuoteText("https://i.imgur.com/jyVLIUz.jpg");
        quoteMaster33.setDescription("https://i.imgur.com/jyVLIUz.jpg");
        quoteMaster33.setCategory("famous");
        quoteMaster33.setAuthor("");
        quoteMaster.addQuote(quoteMaster33);

        quoteMaster quoteMaster34 = new quoteMaster();
        quoteMaster34.set_star(0);
        quoteMaster34.set_language("");
        quoteMaster34.set_dummyflag("new");
        quoteMaster34.setCreatedOn(System.currentTimeMillis());
        quoteMaster34.setQuoteText("https://i.imgur.com/vixrhrh.jpg");
        quoteMaster34.setDescription("https://i.imgur.com/vixrhrh.jpg");
        quoteMaster34.setCategory("famous");
        quoteMaster34.setAuthor("");
        quoteMaster.addQuote(quoteMaster34);


        // The flag is written only after all 34 addQuote calls return. If the process stops
        // part-way, the flag stays false and the next launch adds the whole set again from the
        // first item. commit() writes synchronously and its boolean result is ignored.
        MyApplication.mysettings.edit().putBoolean("defaultimported", true).commit();
    }

    /**
     * Second seed batch with its own flag, "defaultimported2", independent of the first. An
     * install that already ran createInitialQuotes still receives this batch once, and a fresh
     * install receives both batches in one onCreate.
     */
    public void createInitialQuotes2() {
        if (MyApplication.mysettings.getBoolean("defaultimported2", false)) {
            return;
        }

        // Holds 39 image links joined by "~"; the links themselves contain no "~", so the
        // delimiter cannot split inside a URL.
        String imageLink = "https://i.imgur.com/ksVbCgN.jpg~https://i.imgur.com/BdW7qaQ.jpg~https://i.imgur.com/CB73L1X.jpg~https://i.imgur.com/JPhtYoR.jpg~https://i.imgur.com/J1MGhNq.png~https://i.imgur.com/xRyY1wA.jpg~https://i.imgur.com/7C8eSHh.jpg~https://i.imgur.com/25i1acM.jpg~https://i.imgur.com/zmALdAd.jpg~https://i.imgur.com/h2SB2Vk.jpg~https://i.imgur.com/2BdMb4E.jpg~https://i.imgur.com/Rv74edp.jpg~https://i.imgur.com/bwb0tPD.jpg~https://i.imgur.com/zvFeBg5.jpg~https://i.imgur.com/ejtKpg9.jpg~https://i.imgur.com/KcP8NIT.jpg~https://i.imgur.com/S3u93n1.jpg~https://i.imgur.com/bHg16hz.jpg~https://i.imgur.com/GkL4WWg.jpg~https://i.imgur.com/khupXr3.png~https://i.imgur.com/HMswjM4.jpg~https://i.imgur.com/R9VEbq3.png~https://i.imgur.com/OIh9tks.jpg~https://i.imgur.com/oRScnts.jpg~https://i.imgur.com/kyUnL5q.jpg~https://i.imgur.com/Nkepnie.jpg~https://i.imgur.com/7Brj4lS.jpg~https://i.imgur.com/pm9YCzu.jpg~https://i.imgur.com/6PefJYt.jpg~https://i.imgur.com/VLloXSO.png~https://i.imgur.com/RYy668j.jpg~https://i.imgur.com/LH8cDTI.jpg~https://i.imgur.com/TE3uVMc.jpg~https://i.imgur.com/v8HKE1H.jpg~https://i.imgur.com/0EEy6WU.png~https://i.imgur.com/9CLCKnj.jpg~https://i.imgur.com/Mx35O0U.jpg~https://i.imgur.com/1OMI5YI.jpg~https://i.imgur.com/Lb1Oumn.jpg";

        // split("~") yields one element per link. For example "a~b~c" gives ["a","b","c"], and
        // since the string has no trailing "~" no empty trailing element appears.
        String[] links = imageLink.split("~");

        // Builds each quote exactly as the blocks in createInitialQuotes do, with the link used
        // for both description and quote text, so both batches share one shape.
        for (int i = 0; i < links.length; i++) {
            quoteMaster quoteMaster1 = new quoteMaster();
            quoteMaster1.set_star(0);
            quoteMaster1.set_language("");
            quoteMaster1.set_dummyflag("new");
            quoteMaster1.setCreatedOn(System.currentTimeMillis());
            quoteMaster1.setDescription(links[i]);
            quoteMaster1.setCategory("famous");
            quoteMaster1.setQuoteText(links[i]);
            quoteMaster1.setAuthor("");

            // Each link is added once, in string order; repeating a link in the string would add a
            // duplicate quote, because no check is made here.
            quoteMaster.addQuote(quoteMaster1);

        }


        // As in the first batch, the guard is set only after the loop completes, so an interrupted
        // run repeats the whole batch on the next launch.
        MyApplication.mysettings.edit().putBoolean("defaultimported2", true).commit();
    }

    /**
     * Back first closes an open drawer and only otherwise performs the normal activity back
     * action; fragments are not on the back stack, so that back action leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Gravity.START matches the side the drawer is attached to in the layout, and closeDrawer
        // uses the same side.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order here matters: the theme is applied before the views are created, and the seed
     * quotes exist before the list fragment is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme must run before super.onCreate and setContentView or the inflated views keep
        // the manifest theme. The default of true means the dark theme applies until the
        // preference is stored as false.
        if (MyApplication.mysettings.getBoolean("isDarkTheme", true)) {
            setTheme(R.style.ThemeBaseDark);
        }
        // Called after setTheme so the activity is created with the selected style.
        super.onCreate(savedInstanceState);

        // Status and navigation bar colours can only be set from API 21 onward; older devices keep
        // the system colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //status bar
            Window window = this.getWindow();
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the bar
            // backgrounds, and setStatusBarColor and setNavigationBarColor have no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }


        // The toolbar must become the support action bar before the toggle is built, so that the
        // toggle's icon appears in that toolbar.
        setContentView(R.layout.activity_main_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle listens to drawer slides to animate its icon, and tapping the icon opens or
        // closes the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the icon to the drawer's current open or closed state, including a
        // state restored after recreation.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Item clicks in the drawer arrive in onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        // Clicking the view in the drawer header opens a fixed external URL through
        // Utilities.launchURL, with this activity as the context.
        navigationView.findViewById(R.id.viewJoinGPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.launchURL("https://plus.google.com/communities/100000000000000000000", MainDrawerActivity.this);
            }
        });

        // Publishes this instance in a static field of MyApplication; it keeps pointing at this
        // instance after the activity is destroyed, until another onCreate replaces it.
        MyApplication.mActivity = this;

        // Both seed methods return at once once their flags are set, so calling them on every
        // creation, rotation included, only costs two preference reads.
        createInitialQuotes();
        createInitialQuotes2();

        // On every creation, recreation included, a new list fragment replaces whatever is in the
        // container, including a fragment the system restored.
        Fragment fragment = new QuoteListFragment();
        // Any extras that launched the activity are passed through unchanged as the fragment's
        // arguments; with no intent or no extras the fragment gets no arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        // The commit is asynchronous, so the fragment is attached after onCreate returns, but the
        // quotes seeded above are already in place.
        showFragment(fragment);

        // Notification scheduling is run through SettingActivity's static helpers on every
        // creation, using the application context rather than this activity.
        SettingActivity.scheduleDefaultNotification(getApplicationContext());
        SettingActivity.scheduleAllNotification(getApplicationContext());

        // The three Utilities prompts each receive this activity and run one after another at
        // every start.
        Utilities.ProcessGoogleCommunityInvite(this);
        Utilities.ProcessForRating(this);
        Utilities.ProcessForSharing(this);


        // The "isHelpSeen" flag is stored before the help screen is launched, so help opens
        // automatically at most once even if it is closed right away.
        if (!MyApplication.mysettings.getBoolean("isHelpSeen", false)) {
            //mark true in shared preference
            MyApplication.mysettings.edit().putBoolean("isHelpSeen", true).commit();

            Intent intentHelp = new Intent(this, HelpActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on a start from an activity context; the same flag is
            // used for every HelpActivity and aboutAppActivity launch in this class.
            intentHelp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHelp);
        }
    }

    /**
     * Fills the toolbar's overflow with the items that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the menu visible; false would hide it.
        return true;
    }

    /**
     * Home and Favourites swap the fragment in the container; every other item opens a screen or
     * calls a Utilities action and leaves the current fragment in place.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // A new fragment is created even when the same one is already showing, so choosing Home
        // again rebuilds the list from scratch.
        if (id == R.id.nav_home) {
            Fragment fragment = new QuoteListFragment();
            showFragment(fragment);
        } else if (id == R.id.nav_favourites) {
            Fragment fragment = new FavQuoteListFragment();
            showFragment(fragment);
        } else if (id == R.id.nav_setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Utilities.shareApp(MainDrawerActivity.this);
        } else if (id == R.id.nav_send) {
            Utilities.sendSuggestion(MainDrawerActivity.this);
        } else if (id == R.id.nav_moreapps) {
            Utilities.launchMarketForMoreApps(this);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, aboutAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // The drawer closes after every item, including ids not listed above, which do nothing
        // else.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the clicked item as selected in the navigation view.
        return true;
    }

    /**
     * Handles the overflow items inflated from R.menu.main; both ends of this method call
     * super.onOptionsItemSelected after the local branch runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_suggest opens the same aboutAppActivity screen as the drawer's About entry.
        if (id == R.id.action_suggest) {
            Intent intent = new Intent(this, aboutAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.action_moreapps) {
            Utilities.launchMarketForMoreApps(this);
        } else if (id == R.id.action_share) {
            Utilities.shareApp(this);
        } else if (id == R.id.action_help) {
            Intent intentHelp = new Intent(this, HelpActivity.class);
            intentHelp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHelp);
        }

        // The local branches do not return early, so every item, handled or not, also reaches the
        // superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    // result of the storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE_ASK_PERMISSIONS is handled here; results for other codes are passed on
        // to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is checked, which matches the single permission requested.
                // An empty array, as after an interrupted request, shows nothing, and a grant also
                // shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //permission denied... notify user
                    showMessageOKCancel(getString(R.string.txt_storage_permisson),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
                // The break keeps the storage case from falling into the default branch and
                // forwarding the same result to the superclass.
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Runs every time the activity leaves the foreground, not only when it is finishing.
     */
    @Override
    protected void onStop() {
        //reset the new flags
        MyApplication.mysettings.edit().putInt("quoteidforNewFlag",0).commit();
        // The preference write is made with commit() before super.onStop, so it is already stored
        // by the time the stop completes.
        super.onStop();
    }
}
