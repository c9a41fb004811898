// Stand-in for the star rating bar library's ScaleRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        // No scale animation plays when the rating changes, unlike the library's ScaleRatingBar;
        // it acts just as BaseRatingBar does.
        super(context, attrs);
    }
}
