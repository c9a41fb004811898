/*
 * Binds each row of a quote cursor to a card that shows the quote image, a "new" badge and four
 * action buttons, and builds the holder of child views the first time a card is bound. Each action
 * button gets an ExternalOnClickListener that loads its quote by row id when the listener is
 * created. The listener turns the quote text into a local file name under the StorageHelper
 * folder. If that file exists, it acts on it directly; otherwise it opens
 * FullscreenPreviewActivity with the quote URL, or asks the host MainDrawerActivity for
 * permissions on M and later. Tapping the image opens DetailsActivity with a shared-element
 * transition, and delete marks the row through quoteMaster and then notifies the adapter.
 */
package com.solvoza.quotesoftheday.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solvoza.quotesoftheday.DetailsActivity;
import com.solvoza.quotesoftheday.FullscreenPreviewActivity;
import com.solvoza.quotesoftheday.GlideApp;
import com.solvoza.quotesoftheday.MainDrawerActivity;
import com.solvoza.quotesoftheday.MyApplication;
import com.solvoza.quotesoftheday.R;
import com.solvoza.quotesoftheday.StorageHelper;
import com.solvoza.quotesoftheday.data.quoteMaster;
import com.solvoza.quotesoftheday.marketing.Utilities;

import java.io.File;

public class QuotesCursorAdapter extends CursorAdapter {

    /**
     * Holds the card's child views so later binds skip findViewById. It is created lazily in
     * bindView and stored as the view's tag.
     */
    class ViewHolder {
        View _vw_blayer;
        ImageView _background;
        ImageView imgDownload;
        ImageView imgShare;
        ImageView imgDelete;
        ImageView imgSetWallpaper;

        TextView txtNewFlag;
    }

    /**
     * One instance is attached to each action button of a row. onClick branches on the id of the
     * tapped view, so the same class serves wallpaper, share, download and delete.
     */
    public class ExternalOnClickListener implements View.OnClickListener {
        int recordId;
        quoteMaster quoteInfo;

        /**
         * The argument is the row's _id, not a list position. The quote is fetched once here, so
         * the listener acts on the record as it was when the card was bound.
         */
        public ExternalOnClickListener(int position) {
            recordId = position;

            quoteInfo = quoteMaster.getQuoteById(recordId);
        }

        /**
         * Every file-based branch builds the local file name the same way as bindView: the last
         * "/" segment of the quote text, with "gplus" replaced by "quote".
         */
        @Override
        public void onClick(View v) {
            Intent intent;
            Bundle bundle;
            String quoteFileName;
            String quoteFullPath;

            switch (v.getId()) {
                case R.id.imgSetWallpaper:
                    // For example, ".../img/gplus_12.jpg" splits into segments whose last one,
                    // "gplus_12.jpg", becomes "quote_12.jpg". String.split returns an empty array
                    // only when the text is made up of slashes alone, in which case the whole text
                    // is kept as the name.
                    String[] split = quoteInfo.getQuoteText().split("/");
                    quoteFileName = quoteInfo.getQuoteText();
                    quoteFullPath = "";
                    if(split.length > 0) {
                        quoteFileName = split[split.length - 1];
                        quoteFileName = quoteFileName.replace("gplus", "quote");
                        quoteFullPath = StorageHelper.getFinalPath(mContext) + quoteFileName;
                    }
                    // A downloaded copy is used directly. Without it, the preview screen is opened
                    // to fetch the image, with a flag telling it to set the wallpaper afterwards.
                    if (StorageHelper.isFileExist(quoteFileName, mContext))
                        StorageHelper.setWallpaperIntent(mContext, quoteFullPath);
                    else {
                        // Below API 23, storage permission is granted at install time, so no
                        // runtime check is made.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            intent = new Intent(mContext, FullscreenPreviewActivity.class);
                            bundle = new Bundle();
                            bundle.putBoolean("isForWallpaper", true);
                            bundle.putString("big_url", quoteInfo.getQuoteText());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            // From API 23 on, the preview is only started when
                            // WRITE_EXTERNAL_STORAGE is already granted.
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                intent = new Intent(mContext, FullscreenPreviewActivity.class);
                                bundle = new Bundle();
                                bundle.putBoolean("isForWallpaper", true);
                                bundle.putString("big_url", quoteInfo.getQuoteText());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                // Nothing else happens on this tap; the user has to tap again once
                                // permission is granted.
                                mContext.askAllPermission();
                            }
                        }
                    }
                    break;
                // Same flow as the wallpaper branch, except that the existing file is shared and
                // the preview gets "isForSharing" instead.
                case R.id.imgShare:
                    split = quoteInfo.getQuoteText().split("/");
                    quoteFileName = quoteInfo.getQuoteText();
                    quoteFullPath = "";
                    if(split.length > 0) {
                        quoteFileName = split[split.length - 1];
                        quoteFileName = quoteFileName.replace("gplus", "quote");
                        quoteFullPath = StorageHelper.getFinalPath(mContext) + quoteFileName;
                    }
                    if (StorageHelper.isFileExist(quoteFileName, mContext))
                        StorageHelper.shareImageFile(mContext, quoteFullPath);
                    else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            intent = new Intent(mContext, FullscreenPreviewActivity.class);
                            bundle = new Bundle();
                            bundle.putBoolean("isForSharing", true);
                            bundle.putString("big_url", quoteInfo.getQuoteText());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                intent = new Intent(mContext, FullscreenPreviewActivity.class);
                                bundle = new Bundle();
                                bundle.putBoolean("isForSharing", true);
                                bundle.putString("big_url", quoteInfo.getQuoteText());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                mContext.askAllPermission();
                            }
                        }
                    }
                    break;
                // The download button doubles as "open": bindView shows the open icon when the
                // file already exists, and this branch then views that file instead of fetching
                // it.
                case R.id.imgDownload:
                    split = quoteInfo.getQuoteText().split("/");
                    quoteFileName = quoteInfo.getQuoteText();
                    quoteFullPath = "";
                    if(split.length > 0) {
                        quoteFileName = split[split.length - 1];
                        quoteFileName = quoteFileName.replace("gplus", "quote");
                        quoteFullPath = StorageHelper.getFinalPath(mContext) + quoteFileName;
                    }
                    Intent intent1;
                    // On older releases the existence check comes first. On M and later the
                    // permission check wraps it, so even opening an existing file needs the
                    // permission.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (StorageHelper.isFileExist(quoteFileName, mContext)) {
                            intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            File imageFile = new File(quoteFullPath);
                            // The file is exposed through a FileProvider content URI rather than a
                            // file path. FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer
                            // read it.
                            intent1.setData(FileProvider.getUriForFile(mContext, "com.solvoza.quotesoftheday.provider", imageFile));
                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(intent1);
                        } else {
                            // No "isForWallpaper" or "isForSharing" extra is set, so the preview
                            // is opened for a plain download.
                            intent = new Intent(mContext, FullscreenPreviewActivity.class);
                            bundle = new Bundle();
                            bundle.putString("big_url", quoteInfo.getQuoteText());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // Mirrors the pre-M branch above, only gated on the storage permission.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (StorageHelper.isFileExist(quoteFileName, mContext)) {
                                intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                File imageFile = new File(quoteFullPath);
                                intent.setData(FileProvider.getUriForFile(mContext, "com.solvoza.quotesoftheday.provider", imageFile));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mContext.startActivity(intent);
                            } else {
                                intent1 = new Intent(mContext, FullscreenPreviewActivity.class);
                                bundle = new Bundle();
                                bundle.putString("big_url", quoteInfo.getQuoteText());
                                intent1.putExtras(bundle);
                                mContext.startActivity(intent1);
                            }
                        } else {
                            mContext.askAllPermission();
                        }
                    }
                    break;
                case R.id.imgDelete:
                    // The confirmation setting defaults to true, so the dialog is shown unless the
                    // user has turned it off.
                    boolean isConfirmationEnabled = MyApplication.mysettings.getBoolean("isConfirmOnDelete", true);
                    if (isConfirmationEnabled) {
                        // The dialog is built on MyApplication.mActivity rather than on mContext.
                        // It is not cancelable, so only Yes or No closes it.
                        new AlertDialog.Builder(MyApplication.mActivity)
                                .setMessage(MyApplication.mContext.getString(R.string.txt_deleteconfirmation))
                                .setCancelable(false)
                                .setPositiveButton(MyApplication.mContext.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion is a flag update on the record, not a row
                                        // removal: push_flag is set to "delete" for this _id.
                                        ContentValues cv = new ContentValues();
                                        cv.put("push_flag", "delete");
                                        quoteMaster.updateQuote(cv, recordId);
                                        // Tells the list to redraw after the record changes.
                                        notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(MyApplication.mContext.getString(R.string.txt_no), null)
                                .show();
                    } else {
                        // Same update as the dialog's Yes handler, done immediately when
                        // confirmation is off.
                        ContentValues cv = new ContentValues();
                        cv.put("push_flag", "delete");
                        quoteMaster.updateQuote(cv, recordId);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private final LayoutInflater mInflater;
    /**
     * The host activity is used for starting activities, checking permissions, loading images and
     * requesting permissions through askAllPermission.
     */
    private MainDrawerActivity mContext;
    /**
     * Threshold _id for the "new" badge: 0 disables it. It is re-read from settings on every bind,
     * so changes show up without rebuilding the adapter.
     */
    private int newFlagQuoteId = 0;
    /**
     * Not used for filtering here; it is only forwarded to DetailsActivity when an image is
     * tapped.
     */
    private int filterStars = 0;

    public void setFilterStars(int filterStars) {
        this.filterStars = filterStars;
    }

    /**
     * The inflater comes from the application context, not from the activity. The badge threshold
     * read here is only a starting value, since bindView reads it again.
     */
    public QuotesCursorAdapter(MainDrawerActivity context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
        mInflater = LayoutInflater.from(MyApplication.mContext);
        newFlagQuoteId = MyApplication.mysettings.getInt("quoteidforNewFlag", 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A recycled view already carries its holder in its tag. A fresh view from newView has
        // none and gets one built below.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            ViewHolder _holder = new ViewHolder();
            _holder._vw_blayer = view.findViewById(R.id.vw_blacklayer);
            _holder._background = (ImageView) view.findViewById(R.id.img_background);
            _holder.imgDownload = (ImageView) view.findViewById(R.id.imgDownload);
            _holder.imgShare = (ImageView) view.findViewById(R.id.imgShare);
            _holder.imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
            _holder.imgSetWallpaper = (ImageView) view.findViewById(R.id.imgSetWallpaper);
            _holder.txtNewFlag = (TextView) view.findViewById(R.id.txtNewFlag);
            view.setTag(_holder);
            holder = _holder;
        }

        newFlagQuoteId = MyApplication.mysettings.getInt("quoteidforNewFlag", 0);

        // The row's _id is what the listeners and DetailsActivity use to find the quote again.
        int recordId = cursor.getInt(cursor.getColumnIndex("_id"));

        // The column holds the image URL in encoded form; it is decoded once here and reused for
        // loading, the file name and the details screen.
        final String quoteImageURL = Utilities.decrypt(cursor.getString(cursor.getColumnIndex("quotetext")));
        final ImageView imgBack = holder._background;

        // Glide caches both the source and the resized image on disk, shows the placeholder until
        // loading ends and cross-fades it in. The override size caps the decoded bitmap at
        // 540x600.
        GlideApp.with(mContext).load(quoteImageURL).override(540,600)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(holder._background);
        // For example, with a stored threshold of 120, rows 120 and 125 show the badge and row 119
        // does not.
        if(newFlagQuoteId > 0 && recordId >= newFlagQuoteId) {
            holder.txtNewFlag.setVisibility(View.VISIBLE);
        } else holder.txtNewFlag.setVisibility(View.GONE);

        // The local file name is the last URL segment with "gplus" replaced by "quote"
        String[] split = quoteImageURL.split("/");

        String fileName = quoteImageURL;
        if(split.length > 0) {
            fileName = split[split.length - 1];
            fileName = fileName.replace("gplus", "quote");
        }

        // The icon shows whether a local copy already exists, matching the open-or-download choice
        // made on click.
        if(StorageHelper.isFileExist(fileName, mContext)) holder.imgDownload.setImageResource(R.drawable.icn_open);
        else holder.imgDownload.setImageResource(R.drawable.icn_download);

        // New listeners are created on every bind, because a recycled card may now show a
        // different record.
        holder.imgSetWallpaper.setOnClickListener(new ExternalOnClickListener(recordId));
        holder.imgShare.setOnClickListener(new ExternalOnClickListener(recordId));
        holder.imgDownload.setOnClickListener(new ExternalOnClickListener(recordId));
        holder.imgDelete.setOnClickListener(new ExternalOnClickListener(recordId));
        // Tapping the image opens the details screen rather than any file action.
        holder._background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle options;
                // Shared-element transitions exist only from Lollipop on. The image view is paired
                // with the name "selectedMovie", which the details screen must use for the
                // animation to connect, and older releases get empty options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(mContext, Pair.create((View)imgBack, "selectedMovie")).toBundle();
                } else {
                    options = new Bundle();
                }
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("urlofquoteimage", quoteImageURL);
                // The current star filter and the record id are passed along with the URL.
                intent.putExtra("filterStars", filterStars);
                intent.putExtra("quoteId", recordId);
                mContext.startActivity(intent, options);
            }
        });

        // The black overlay fades from opaque to clear in 1.5 s on every bind, so recycled cards
        // also fade in again as they scroll into view.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(holder._vw_blayer, "alpha",  1f, 0f);
        fadeOut.setDuration(1500);

        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.start();
    }

    /**
     * Only inflates the layout; all lookups and binding happen in bindView. Passing false leaves
     * attaching the view to the list.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.card_item_template_new, parent, false);
    }
}
