/*
 * Extends Glide's RequestOptions so that every option method returns GlideOptions and chains keep
 * the subclass type. Static factories build a new instance per call with one setting applied,
 * except six presets that are built once, made autoClone and then shared. The instance methods
 * pass each call to the base class and cast the result back; the cast holds because the base
 * returns this object or a clone of it, and a clone keeps the runtime class.
 */
package com.solvoza.quotesoftheday;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Shared presets, each null until its factory first runs and then reused by every later call.
   */
  private static GlideOptions centerCropOptions;
  private static GlideOptions fitCenterOptions;
  private static GlideOptions circleCropOptions;
  private static GlideOptions centerInsideOptions;
  private static GlideOptions noAnimationOptions;
  private static GlideOptions noTransformationOptions;

  /**
   * Each factory returns a fresh object, so its settings touch no other caller. value scales the
   * target size and must lie between 0 and 1, e.g. 0.5 loads a 200 by 200 view at 100 by 100.
   */
  public static GlideOptions sizeMultiplierOf(float value) {
    return new GlideOptions().sizeMultiplier(value);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  public static GlideOptions priorityOf(Priority value) {
    return new GlideOptions().priority(value);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  public static GlideOptions skipMemoryCacheOf(boolean flag) {
    return new GlideOptions().skipMemoryCache(flag);
  }

  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions signatureOf(Key value) {
    return new GlideOptions().signature(value);
  }

  /**
   * value is a timeout in milliseconds for fetching remote data.
   */
  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  public static GlideOptions encodeQualityOf(int value) {
    return new GlideOptions().encodeQuality(value);
  }

  /**
   * value is a time in microseconds that picks the video frame to decode.
   */
  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  public static GlideOptions formatOf(DecodeFormat value) {
    return new GlideOptions().format(value);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  public static GlideOptions centerCropTransform() {
    if (centerCropOptions == null) {
      // autoClone makes any later change to the shared preset act on a copy, so a caller who
      // chains, say, a placeholder onto it does not alter what the next caller receives.
      centerCropOptions = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  public static GlideOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  public static GlideOptions circleCropTransform() {
    if (circleCropOptions == null) {
      circleCropOptions = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  /**
   * Not cached: the transformation comes from the caller, so each call builds its own options.
   */
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  /**
   * Sets the resource class the request decodes to.
   */
  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideOptions == null) {
      centerInsideOptions = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  /**
   * Preset that clears every transformation, including defaults, so none is applied.
   */
  public static GlideOptions noTransformation() {
    if (noTransformationOptions == null) {
      noTransformationOptions = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationOptions;
  }

  /**
   * Generic setter for any Glide Option; T ties the value's type to the option, so a mismatched
   * pair fails to compile.
   */
  public static <T> GlideOptions option(Option<T> option, T value) {
    return new GlideOptions().set(option, value);
  }

  /**
   * From here on each override only narrows the return type; RequestOptions stores the setting
   * itself.
   */
  @Override
  public final GlideOptions sizeMultiplier(float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public final GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public final GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public final GlideOptions priority(Priority value) {
    return (GlideOptions) super.priority(value);
  }

  @Override
  public final GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public final GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public final GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public final GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public final GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public final GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @Override
  public final GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public final GlideOptions skipMemoryCache(boolean flag) {
    return (GlideOptions) super.skipMemoryCache(flag);
  }

  /**
   * Target size in pixels; the single-argument form uses one value for both width and height.
   */
  @Override
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public final GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @Override
  public final GlideOptions signature(Key value) {
    return (GlideOptions) super.signature(value);
  }

  @Override
  public final GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  public final GlideOptions encodeQuality(int value) {
    return (GlideOptions) super.encodeQuality(value);
  }

  @Override
  public final GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  @Override
  public final GlideOptions format(DecodeFormat value) {
    return (GlideOptions) super.format(value);
  }

  /**
   * Keeps decoded bitmaps out of the hardware config, for code that must read or draw their pixels
   * in software.
   */
  @Override
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public final GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  /**
   * Applies the transformation as required, so a resource type it cannot handle makes the load
   * fail, whereas the optional forms below skip such types.
   */
  @Override
  public final GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public final <T> GlideOptions transform(Class<T> resourceClass,
      Transformation<T> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  /**
   * The varargs suppressions cover a generic array that is only passed through to the base method
   * here.
   */
  @Override
  @SafeVarargs
  @SuppressWarnings({ "unchecked", "varargs" })
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  /**
   * Optional variants apply the transformation only where the resource type supports it and leave
   * other types unchanged.
   */
  @Override
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public final GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public final <T> GlideOptions optionalTransform(Class<T> resourceClass,
      Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Stores value under option; a later set of the same option replaces the earlier value.
   */
  @Override
  public final <T> GlideOptions set(Option<T> option,
      T value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public final GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * Merges another RequestOptions into this one; settings the other object set explicitly take
   * precedence.
   */
  @Override
  public final GlideOptions apply(RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  /**
   * After lock, changing this object throws unless autoClone is also on, in which case the change
   * goes to a clone.
   */
  @Override
  public final GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public final GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  /**
   * The copy starts unlocked, with autoClone off and its own option map, so it can be changed
   * freely without touching the source.
   */
  @Override
  public final GlideOptions clone() {
    return (GlideOptions) super.clone();
  }
}
