package com.solvoza.quotesoftheday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import java.io.File;

/**
 * Static entry point; every method forwards to e_2. The private constructor blocks instances.
 */
public final class GlideApp {
  private GlideApp() { }

  public static e_2 get(Context context) {
    return e_2.b(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return e_2.a(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return e_2.a(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, f_2 builder) {
    e_2.a(context, builder);
  }

  /**
   * Kept only for callers that pass a ready instance; prefer the builder overload.
   */
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(e_2 glide) {
    e_2.a(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    e_2.a();
  }

  /**
   * Each with overload casts the result; it throws ClassCastException if the returned object is
   * not a GlideRequests.
   */
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) e_2.c(context);
  }

  public static GlideRequests with(FragmentActivity fragmentActivity) {
    return (GlideRequests) e_2.a(fragmentActivity);
  }

  public static GlideRequests with(android.support.v4.app.Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) e_2.a(view);
  }
}
