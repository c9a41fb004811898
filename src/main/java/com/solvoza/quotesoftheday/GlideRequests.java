/*
 * Subclasses Glide's RequestManager only to make GlideOptions the default request options, so
 * every request this manager builds starts from that subclass. Construction passes straight to the
 * parent.
 */
package com.solvoza.quotesoftheday;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's request manager, made by Glide through the factory registered in GlideApp.init. Each
 * request starts from a fresh GlideOptions, so option calls in a chain go through its overrides.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Context context) {
    super(glide, context);
  }

  @Override
  protected GlideOptions getDefaultRequestOptions() {
    return new GlideOptions();
  }
}
