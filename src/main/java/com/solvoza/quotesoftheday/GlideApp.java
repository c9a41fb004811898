/*
 * Gives the app one static place to reach Glide's singleton, its cache directories, setup and
 * teardown, and request managers typed as GlideRequests.
 */
package com.solvoza.quotesoftheday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point; every method forwards to Glide. The private constructor blocks instances.
 */
public final class GlideApp {
  private GlideApp() { }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * init and tearDown act on Glide's shared process-wide instance, so they affect every later get
   * or with call.
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * Each with overload casts Glide's RequestManager to GlideRequests; the cast succeeds only when
   * the returned manager is a GlideRequests, and otherwise throws ClassCastException at the call.
   */
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(FragmentActivity fragmentActivity) {
    return (GlideRequests) Glide.with(fragmentActivity);
  }

  public static GlideRequests with(android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }
}
