// Stand-in for the star rating bar library's BaseRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    // Told when the user picks a rating.
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This is always five whole stars from platform drawables and responds only to taps; attrs
        // goes only to the superclass, whereas the library reads star count, step size and
        // drawables from XML and also supports dragging.
        for (int i = 1; i <= STARS; i++) {
            final int stars = i;
            ImageView star = new ImageView(context);
            star.setContentDescription(stars + " stars");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                    if (listener != null) {
                        listener.onRatingChange(BaseRatingBar.this, stars);
                    }
                }
            });
            addView(star);
        }
        setRating(0);
    }

    // Shows the rating; the listener is not told.
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i + 1 <= this.rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
