// Stand-in for Glide's RequestOptions.
package com.bumptech.glide.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Options of one request; a null field is unset, so apply copies only what the other options set.
 * Locked options reject changes; auto-cloned ones make each change on a fresh clone and return it.
 */
public class RequestOptions implements Cloneable {
    Float sizeMultiplier;
    Boolean unlimitedSourcePool, animationPool, onlyRetrieveFromCache, skipMemoryCache;
    /**
     * Glide sets these two as entries of its Options rather than as fields, so in this stub the
     * options map never holds them.
     */
    Boolean noAnimation, noHardwareConfig;
    DiskCacheStrategy diskCacheStrategy;
    Priority priority;
    /** Each a Drawable or an Integer resource id. */
    Object placeholder, error, fallback;
    Resources.Theme theme;
    /**
     * Glide stores timeout, encode quality, frame, decode format, downsample strategy and encode
     * format as entries of its Options; in this stub they are plain fields, so the Options handed
     * to a transcoder carries none of them.
     */
    Integer overrideWidth, overrideHeight, timeout, encodeQuality;
    Key signature;
    Long frame;
    DecodeFormat format;
    DownsampleStrategy downsample;
    Bitmap.CompressFormat encodeFormat;
    Class<?> decodeClass;
    /** The view scale a built-in transform asks for; circle also clips the view to an oval. */
    ImageView.ScaleType scale;
    boolean circle;
    /** False after dontTransform, true once a transform is set. */
    Boolean transform;
    Map<Class<?>, Transformation<?>> transformations = new LinkedHashMap<>();
    Options options = new Options();
    private boolean locked;
    private boolean autoClone;

    public RequestOptions sizeMultiplier(float value) {
        // Glide rejects a multiplier outside 0 to 1 with an IllegalArgumentException; this stub
        // stores any value.
        return change(o -> o.sizeMultiplier = value);
    }

    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return change(o -> o.unlimitedSourcePool = flag);
    }

    public RequestOptions useAnimationPool(boolean flag) {
        return change(o -> o.animationPool = flag);
    }

    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return change(o -> o.onlyRetrieveFromCache = flag);
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return change(o -> o.diskCacheStrategy = strategy);
    }

    public RequestOptions priority(Priority value) {
        return change(o -> o.priority = value);
    }

    public RequestOptions placeholder(Drawable drawable) {
        return change(o -> o.placeholder = drawable);
    }

    public RequestOptions placeholder(int resourceId) {
        return change(o -> o.placeholder = resourceId);
    }

    public RequestOptions error(Drawable drawable) {
        return change(o -> o.error = drawable);
    }

    public RequestOptions error(int resourceId) {
        return change(o -> o.error = resourceId);
    }

    public RequestOptions fallback(Drawable drawable) {
        return change(o -> o.fallback = drawable);
    }

    public RequestOptions fallback(int resourceId) {
        return change(o -> o.fallback = resourceId);
    }

    public RequestOptions theme(Resources.Theme value) {
        return change(o -> o.theme = value);
    }

    public RequestOptions skipMemoryCache(boolean flag) {
        return change(o -> o.skipMemoryCache = flag);
    }

    public RequestOptions override(int width, int height) {
        return change(o -> {
            o.overrideWidth = width;
            o.overrideHeight = height;
        });
    }

    public RequestOptions override(int size) {
        return override(size, size);
    }

    public RequestOptions signature(Key value) {
        return change(o -> o.signature = value);
    }

    public RequestOptions timeout(int value) {
        return change(o -> o.timeout = value);
    }

    public RequestOptions encodeQuality(int value) {
        return change(o -> o.encodeQuality = value);
    }

    public RequestOptions frame(long value) {
        return change(o -> o.frame = value);
    }

    public RequestOptions format(DecodeFormat value) {
        return change(o -> o.format = value);
    }

    public RequestOptions disallowHardwareConfig() {
        return change(o -> o.noHardwareConfig = true);
    }

    public RequestOptions downsample(DownsampleStrategy strategy) {
        return change(o -> o.downsample = strategy);
    }

    public RequestOptions encodeFormat(Bitmap.CompressFormat value) {
        return change(o -> o.encodeFormat = value);
    }

    /**
     * This method and fitCenter, circleCrop and centerInside only record a downsample strategy and
     * a view scale type; Glide's forms each add a bitmap transformation that scales or crops the
     * decoded image itself, and circleCrop's cuts it to a circle.
     */
    public RequestOptions centerCrop() {
        return scaled(DownsampleStrategy.CENTER_OUTSIDE, ImageView.ScaleType.CENTER_CROP, false);
    }

    public RequestOptions fitCenter() {
        return scaled(DownsampleStrategy.FIT_CENTER, ImageView.ScaleType.FIT_CENTER, false);
    }

    public RequestOptions circleCrop() {
        return scaled(DownsampleStrategy.FIT_CENTER, ImageView.ScaleType.CENTER_CROP, true);
    }

    public RequestOptions centerInside() {
        return scaled(DownsampleStrategy.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, false);
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        // This registers the transformation for Bitmap alone; Glide's form also wraps it for
        // Drawable, BitmapDrawable and GifDrawable.
        return transform(Bitmap.class, transformation);
    }

    public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return change(o -> {
            o.transformations.put(resourceClass, transformation);
            o.transform = true;
        });
    }

    /** Applies the transformations in turn. */
    @SuppressWarnings({ "unchecked", "varargs" })
    public RequestOptions transforms(Transformation<Bitmap>... transformations) {
        Transformation<Bitmap>[] all = transformations.clone();
        return transform(Bitmap.class, (context, resource, width, height) -> {
            for (Transformation<Bitmap> each : all) {
                resource = each.transform(context, resource, width, height);
            }
            return resource;
        });
    }

    /** The optional forms: every resource here is a bitmap, so they match the required ones. */
    public RequestOptions optionalCenterCrop() {
        return centerCrop();
    }

    public RequestOptions optionalCenterInside() {
        return centerInside();
    }

    public RequestOptions optionalFitCenter() {
        return fitCenter();
    }

    public RequestOptions optionalCircleCrop() {
        return circleCrop();
    }

    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public <T> RequestOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return transform(resourceClass, transformation);
    }

    public <T> RequestOptions set(Option<T> option, T value) {
        return change(o -> o.options.set(option, value));
    }

    public RequestOptions decode(Class<?> resourceClass) {
        return change(o -> o.decodeClass = resourceClass);
    }

    public RequestOptions dontTransform() {
        return change(RequestOptions::clearTransforms);
    }

    public RequestOptions dontAnimate() {
        return change(o -> o.noAnimation = true);
    }

    /** Copies the values the other options set over these. */
    public RequestOptions apply(RequestOptions other) {
        return change(o -> o.merge(other));
    }

    public RequestOptions lock() {
        locked = true;
        return this;
    }

    public RequestOptions autoClone() {
        if (locked && !autoClone) {
            throw new IllegalStateException("You cannot auto lock already locked options, clone first");
        }
        autoClone = true;
        return lock();
    }

    /** An unlocked copy with its own transformations and option values. */
    @Override
    public RequestOptions clone() {
        try {
            RequestOptions copy = (RequestOptions) super.clone();
            copy.locked = false;
            copy.autoClone = false;
            copy.transformations = new LinkedHashMap<>(transformations);
            copy.options = new Options();
            copy.options.putAll(options);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the change on a clone when auto-cloning, else on this if unlocked. */
    private RequestOptions change(Consumer<RequestOptions> edit) {
        if (locked && !autoClone) {
            throw new IllegalStateException("You cannot modify locked options, clone first");
        }
        RequestOptions target = autoClone ? clone() : this;
        edit.accept(target);
        return target;
    }

    private RequestOptions scaled(DownsampleStrategy strategy, ImageView.ScaleType value, boolean round) {
        return change(o -> {
            o.downsample = strategy;
            o.scale = value;
            o.circle = round;
            o.transform = true;
        });
    }

    private void clearTransforms() {
        transformations.clear();
        scale = null;
        circle = false;
        transform = false;
    }

    private void merge(RequestOptions x) {
        sizeMultiplier = pick(sizeMultiplier, x.sizeMultiplier);
        unlimitedSourcePool = pick(unlimitedSourcePool, x.unlimitedSourcePool);
        animationPool = pick(animationPool, x.animationPool);
        onlyRetrieveFromCache = pick(onlyRetrieveFromCache, x.onlyRetrieveFromCache);
        skipMemoryCache = pick(skipMemoryCache, x.skipMemoryCache);
        noAnimation = pick(noAnimation, x.noAnimation);
        noHardwareConfig = pick(noHardwareConfig, x.noHardwareConfig);
        diskCacheStrategy = pick(diskCacheStrategy, x.diskCacheStrategy);
        priority = pick(priority, x.priority);
        placeholder = pick(placeholder, x.placeholder);
        error = pick(error, x.error);
        fallback = pick(fallback, x.fallback);
        theme = pick(theme, x.theme);
        overrideWidth = pick(overrideWidth, x.overrideWidth);
        overrideHeight = pick(overrideHeight, x.overrideHeight);
        timeout = pick(timeout, x.timeout);
        encodeQuality = pick(encodeQuality, x.encodeQuality);
        signature = pick(signature, x.signature);
        frame = pick(frame, x.frame);
        format = pick(format, x.format);
        downsample = pick(downsample, x.downsample);
        encodeFormat = pick(encodeFormat, x.encodeFormat);
        decodeClass = pick(decodeClass, x.decodeClass);
        if (Boolean.FALSE.equals(x.transform)) {
            clearTransforms();
        }
        transformations.putAll(x.transformations);
        if (x.scale != null) {
            scale = x.scale;
            circle = x.circle;
        }
        transform = pick(transform, x.transform);
        options.putAll(x.options);
    }

    private static <T> T pick(T mine, T theirs) {
        return theirs != null ? theirs : mine;
    }
}
