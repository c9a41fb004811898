package com.solvoza.quotesoftheday;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.l;

/**
 * The app's request manager, made by e_2 through the factory registered in GlideApp.init. Each
 * request starts from a fresh GlideOptions, so option calls in a chain go through its overrides.
 */
public class GlideRequests extends l {
  public GlideRequests(e_2 glide, Context context) {
    super(glide, context);
  }

  @Override
  protected GlideOptions a() {
    return new GlideOptions();
  }
}
