/*
 * Shows one quote image full-screen with a star rating bar and buttons to close, delete, open or
 * download, set as wallpaper, share, and step to the next or previous quote. onCreate reads the
 * star filter, quote id and image URL from the launching intent, loads the record, routes every
 * button to the shared onClick, and starts an endless up-and-down card animation. onClick stops
 * that animation and then either acts on the current quote or, for next and previous, swaps
 * quoteInfo and refreshes the image, rating and download icon. currentQuoteId and quoteInfo are
 * the shared state, and the rating listener writes stars to whichever id is current. On Android M
 * and later, downloading needs write-storage permission, and so do wallpaper and sharing when the
 * file is not stored yet; askAllPermission requests it.
 */
package com.solvoza.quotesoftheday;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.solvoza.quotesoftheday.data.quoteMaster;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys. onCreate reads the same literal strings, so a change here must be matched
     * there.
     */
    public static final String KEY_FILTER_STARS = "filterStars";
    public static final String KEY_IMAGE_URL = "urlofquoteimage";
    public static final String KEY_RECORD_ID = "quoteId";
    /**
     * Passed by both requestPermissions calls and matched in onRequestPermissionsResult; other
     * request codes go to the superclass.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1236;
    /**
     * Runs the endless card bob. It is cancelled on the first click and on pause.
     */
    private AnimatorSet animationSet;
    private CardView cardView;
    /**
     * Star filter passed to getNextQuote and getPreviousQuote so stepping stays within the same
     * filtered set; it is 0 when the extra is absent.
     */
    private int filterStars = 0;
    private ImageView imgClose;
    private ImageView imgDelete;
    private ImageView imgDownload;
    private ImageView imgNextQuote;
    private ImageView imgPrevQuote;
    private ImageView imgSetWallpaper;
    private ImageView imgShare;
    /**
     * Quote currently shown. It is null if getQuoteById finds nothing for the starting id, and it
     * is replaced only by a non-null next or previous result.
     */
    private quoteMaster quoteInfo = null;
    private PhotoView movie_bg;
    /**
     * Id that the rating listener and delete write to. It is set equal to quoteInfo's id after
     * each step.
     */
    private int currentQuoteId = 0;
    private ScaleRatingBar simpleRatingBar;
    /**
     * Image URL currently displayed, used to pick the download icon.
     */
    private String strFeedSourceURL = "";

    /**
     * Derives the local file name from the URL and shows the open icon when that file is already
     * stored, otherwise the download icon. Example: "a/b/gplus7.jpg" gives the last segment
     * "gplus7.jpg", which is stored as "quote7.jpg". onClick repeats the same derivation, so both
     * must stay in step.
     */
    private void setDownloadImage(String quote_image) {
        int imgID;
        // Local file name is the last URL segment with "gplus" replaced by "quote"
        String[] list = quote_image.split("/");
        String imageFileName = quote_image;
        // split drops trailing empty strings, so input made only of slashes gives an empty array;
        // the whole string is then used unchanged.
        if (list.length > 0) {
            imageFileName = list[list.length - 1].replace("gplus", "quote");
        }
        if (StorageHelper.isFileExist(imageFileName, this)) {
            imgID = R.drawable.icn_open;
        } else {
            imgID = R.drawable.icn_download;
        }
        this.imgDownload.setImageResource(imgID);
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(getString(R.string.txt_Ok), okListener).setNegativeButton(getString(R.string.txt_Cancel), cancelListener).create().show();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE only on Android M and later, and only when it is not already
     * granted; earlier versions grant it at install. The result arrives asynchronously in
     * onRequestPermissionsResult, so callers return at once and the user has to repeat the action.
     */
    public void askAllPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int permissionStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStorage == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again. In that case the explanation dialog is
            // shown and only its OK button triggers the request; otherwise the request is made
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessageOKCancel(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            DetailsActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DetailsActivity.REQUEST_CODE_ASK_PERMISSIONS);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any tap stops the bob animation, and nothing in this class restarts it until onCreate
        // runs again, so the card stays where it stopped.
        AnimatorSet animatorSet = this.animationSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.animationSet.cancel();
        }
        // Only the next and previous cases break out of the switch into the refresh code after it;
        // every other case returns.
        switch (view.getId()) {
            case R.id.imgClose:
                onBackPressed();
                return;
            case R.id.imgDelete:
                // Confirmation defaults to on when the setting is absent. Delete only sets
                // push_flag to "delete" on the record, then closes the screen. The dialog is not
                // cancelable, so it closes only through Yes or No.
                if (MyApplication.mysettings.getBoolean("isConfirmOnDelete", true)) {
                    new AlertDialog.Builder(this).setMessage(MyApplication.mContext.getString(R.string.txt_deleteconfirmation)).setCancelable(false).setPositiveButton(MyApplication.mContext.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ContentValues values = new ContentValues();
                            values.put("push_flag", "delete");
                            quoteMaster.updateQuote(values, currentQuoteId);
                            Toast.makeText(MyApplication.mContext, "Quote deleted successfully !", Toast.LENGTH_LONG).show();
                            DetailsActivity.this.finish();
                        }
                    }).setNegativeButton(MyApplication.mContext.getString(R.string.txt_no), null).show();
                    return;
                }
                // Same update as the Yes branch, used when confirmation is turned off.
                ContentValues values = new ContentValues();
                values.put("push_flag", "delete");
                quoteMaster.updateQuote(values, currentQuoteId);
                Toast.makeText(MyApplication.mContext, "Quote deleted successfully !", Toast.LENGTH_LONG).show();
                finish();
                return;
            case R.id.imgDownload:
                // The quote text holds the image URL, which is also what Glide loads, so the file
                // name is derived exactly as in setDownloadImage. filePath stays empty if the
                // split yields nothing.
                String imageFileName = quoteInfo.getQuoteText();
                String[] imgname = imageFileName.split("/");
                String filePath = "";
                if (imgname.length > 0) {
                    imageFileName = imgname[imgname.length - 1].replace("gplus", "quote");
                    filePath = StorageHelper.getFinalPath(this) + imageFileName;
                }
                // Below M no runtime check is made. A stored file opens in an external viewer
                // through FileProvider, whose authority string must match a provider declared for
                // the app or getUriForFile throws. Otherwise the fullscreen preview is started
                // with the remote URL in big_url.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (StorageHelper.isFileExist(imageFileName, this)) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(FileProvider.getUriForFile(this, "com.solvoza.quotesoftheday.provider", new File(filePath)));
                        // Without FLAG_GRANT_READ_URI_PERMISSION the viewing app cannot open the
                        // content URI.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(i);
                        return;
                    }
                    Intent intent = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("big_url", quoteInfo.getQuoteText());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (StorageHelper.isFileExist(imageFileName, this)) {
                        Intent i2 = new Intent();
                        i2.setAction(Intent.ACTION_VIEW);
                        i2.setData(FileProvider.getUriForFile(this, "com.solvoza.quotesoftheday.provider", new File(filePath)));
                        i2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(i2);
                        return;
                    }
                    Intent intent2 = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("big_url", quoteInfo.getQuoteText());
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                } else {
                    askAllPermission();
                    return;
                }
                return;
            case R.id.imgNextQuote:
                // Neighbours are found relative to currentQuoteId within the star filter. A null
                // result leaves the quote, image, rating and current id unchanged.
                quoteMaster quotemaster = quoteMaster.getNextQuote(this.currentQuoteId, this.filterStars);
                if (quotemaster == null) {
                    return;
                }
                this.quoteInfo = quotemaster;
                break;
            case R.id.imgPrevQuote:
                // Mirrors the next case, using getPreviousQuote.
                quoteMaster quotemaster2 = quoteMaster.getPreviousQuote(this.currentQuoteId, this.filterStars);
                if (quotemaster2 == null) {
                    return;
                }
                this.quoteInfo = quotemaster2;
                break;
            case R.id.imgSetWallpaper:
                // A stored file is set as wallpaper at once, with no permission check. Otherwise
                // the preview activity opens with isForWallpaper set to true and the image URL,
                // and on M and later this first needs storage permission.
                String imageFileName2 = quoteInfo.getQuoteText();
                String[] imgname2 = imageFileName2.split("/");
                String filename = "";
                if (imgname2.length > 0) {
                    imageFileName2 = imgname2[imgname2.length - 1].replace("gplus", "quote");
                    filename = StorageHelper.getFinalPath(this) + imageFileName2;
                }
                if (StorageHelper.isFileExist(imageFileName2, this)) {
                    StorageHelper.setWallpaperIntent(this, filename);
                    return;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent3 = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("isForWallpaper", true);
                    bundle2.putString("big_url", quoteInfo.getQuoteText());
                    intent3.putExtras(bundle2);
                    startActivity(intent3);
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent4 = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("isForWallpaper", true);
                    bundle3.putString("big_url", quoteInfo.getQuoteText());
                    intent4.putExtras(bundle3);
                    startActivity(intent4);
                    return;
                } else {
                    askAllPermission();
                    return;
                }
            case R.id.imgShare:
                // Sharing follows the same order as wallpaper, with isForSharing instead of
                // isForWallpaper.
                String imageFileName3 = quoteInfo.getQuoteText();
                String[] imgname3 = imageFileName3.split("/");
                String filename2 = "";
                if (imgname3.length > 0) {
                    imageFileName3 = imgname3[imgname3.length - 1].replace("gplus", "quote");
                    filename2 = StorageHelper.getFinalPath(this) + imageFileName3;
                }
                if (StorageHelper.isFileExist(imageFileName3, this)) {
                    StorageHelper.shareImageFile(this, filename2);
                    return;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent5 = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putBoolean("isForSharing", true);
                    bundle4.putString("big_url", quoteInfo.getQuoteText());
                    intent5.putExtras(bundle4);
                    startActivity(intent5);
                    return;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent6 = new Intent(this, FullscreenPreviewActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putBoolean("isForSharing", true);
                    bundle5.putString("big_url", quoteInfo.getQuoteText());
                    intent6.putExtras(bundle5);
                    startActivity(intent6);
                    return;
                } else {
                    askAllPermission();
                    return;
                }
            default:
                return;
        }
        // Reached only after next or previous. The id is updated first so that later rating
        // changes and deletes target the newly shown quote. The image is loaded from the quote
        // text, sized to 540 by 600, with full disk caching.
        this.currentQuoteId = this.quoteInfo.getID();
        GlideApp.with(this).load(this.quoteInfo.getQuoteText()).override(540, 600).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(this.movie_bg);
        this.strFeedSourceURL = this.quoteInfo.getQuoteText();
        this.simpleRatingBar.setRating(this.quoteInfo.get_star());
        setDownloadImage(this.strFeedSourceURL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView to apply to the
        // inflated views. Dark is the default when the setting is missing.
        if (MyApplication.mysettings.getBoolean("isDarkTheme", true)) {
            setTheme(R.style.ThemeBaseDark);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the two colour calls below to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_details);
        Intent intent = getIntent();
        // These literal keys match KEY_FILTER_STARS and KEY_RECORD_ID. A missing id gives 0, and
        // the rating is set only when a record is found.
        this.filterStars = intent.getIntExtra("filterStars", 0);
        this.currentQuoteId = intent.getIntExtra("quoteId", 0);
        this.quoteInfo = quoteMaster.getQuoteById(this.currentQuoteId);
        this.simpleRatingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        if (this.quoteInfo != null) {
            this.simpleRatingBar.setRating(this.quoteInfo.get_star());
        }
        this.simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                ContentValues values = new ContentValues();
                // The float rating is truncated to an int, so 3.5 is stored as 3. currentQuoteId
                // is read when the listener fires rather than captured here, so it follows next
                // and previous steps.
                values.put("stars", (int) rating);
                quoteMaster.updateQuote(values, currentQuoteId);
            }
        });
        this.imgSetWallpaper = (ImageView) findViewById(R.id.imgSetWallpaper);
        this.imgSetWallpaper.setOnClickListener(this);
        this.imgDelete = (ImageView) findViewById(R.id.imgDelete);
        this.imgDelete.setOnClickListener(this);
        this.imgDownload = (ImageView) findViewById(R.id.imgDownload);
        this.imgDownload.setOnClickListener(this);
        this.imgPrevQuote = (ImageView) findViewById(R.id.imgPrevQuote);
        this.imgPrevQuote.setOnClickListener(this);
        this.imgNextQuote = (ImageView) findViewById(R.id.imgNextQuote);
        this.imgNextQuote.setOnClickListener(this);
        this.imgShare = (ImageView) findViewById(R.id.imgShare);
        this.imgShare.setOnClickListener(this);
        this.imgClose = (ImageView) findViewById(R.id.imgClose);
        this.imgClose.setOnClickListener(this);
        this.cardView = (CardView) findViewById(R.id.card_view);
        this.movie_bg = (PhotoView) findViewById(R.id.cover_bg_details);
        this.animationSet = new AnimatorSet();
        // The card is moved 70 px down over 2.5 s. REVERSE mode with INFINITE repeat
        // brings it back up, giving a 5 s bob that runs until cancelled.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this.cardView, View.TRANSLATION_Y, 70.0f);
        animation.setDuration(2500L);
        animation.setRepeatMode(ValueAnimator.REVERSE);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        this.animationSet.playTogether(animation);
        this.animationSet.start();
        // The first image comes from the urlofquoteimage extra rather than from quoteInfo; later
        // images come from the quote text.
        GlideApp.with(this).load(intent.getStringExtra("urlofquoteimage")).override(540, 600).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).into(this.movie_bg);
        this.strFeedSourceURL = intent.getStringExtra("urlofquoteimage");
        setDownloadImage(this.strFeedSourceURL);
    }

    @Override
    protected void onPause() {
        // Stops the infinite animator when the screen leaves the foreground so it does not keep
        // running.
        if (this.animationSet != null && this.animationSet.isRunning()) {
            this.animationSet.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither a grant nor a denial retries the original action, so after a grant the user taps
        // the button again. A denial shows the storage message again, and both of its buttons only
        // dismiss it.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An interrupted request delivers empty result arrays
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMessageOKCancel(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
