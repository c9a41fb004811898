// Stand-in for Glide's request options, under the obfuscated name the app uses.
package com.bumptech.glide.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.j;
import com.bumptech.glide.load.m;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Options of one request; a null field is unset, so apply copies only what the other options set.
 * Locked options reject changes; auto-cloned ones make each change on a fresh clone and return it.
 */
public class g implements Cloneable {
    Float sizeMultiplier;
    Boolean unlimitedSourcePool, animationPool, onlyRetrieveFromCache, skipMemoryCache;
    Boolean noAnimation, noHardwareConfig;
    i diskCacheStrategy;
    com.bumptech.glide.i priority;
    /** Each a Drawable or an Integer resource id. */
    Object placeholder, error, fallback;
    Resources.Theme theme;
    Integer overrideWidth, overrideHeight, timeout, encodeQuality;
    com.bumptech.glide.load.g signature;
    Long frame;
    b_2 format;
    k downsample;
    Bitmap.CompressFormat encodeFormat;
    Class<?> decodeClass;
    /** The view scale a built-in transform asks for; circle also clips the view to an oval. */
    ImageView.ScaleType scale;
    boolean circle;
    /** False after dontTransform, true once a transform is set. */
    Boolean transform;
    Map<Class<?>, m<?>> transformations = new LinkedHashMap<>();
    j options = new j();
    private boolean locked;
    private boolean autoClone;

    public g sizeMultiplier(float value) {
        return change(o -> o.sizeMultiplier = value);
    }

    public g useUnlimitedSourceGeneratorsPool(boolean flag) {
        return change(o -> o.unlimitedSourcePool = flag);
    }

    public g useAnimationPool(boolean flag) {
        return change(o -> o.animationPool = flag);
    }

    public g onlyRetrieveFromCache(boolean flag) {
        return change(o -> o.onlyRetrieveFromCache = flag);
    }

    public g diskCacheStrategy(i strategy) {
        return change(o -> o.diskCacheStrategy = strategy);
    }

    public g priority(com.bumptech.glide.i value) {
        return change(o -> o.priority = value);
    }

    public g placeholder(Drawable drawable) {
        return change(o -> o.placeholder = drawable);
    }

    public g placeholder(int resourceId) {
        return change(o -> o.placeholder = resourceId);
    }

    public g error(Drawable drawable) {
        return change(o -> o.error = drawable);
    }

    public g error(int resourceId) {
        return change(o -> o.error = resourceId);
    }

    public g fallback(Drawable drawable) {
        return change(o -> o.fallback = drawable);
    }

    public g fallback(int resourceId) {
        return change(o -> o.fallback = resourceId);
    }

    public g theme(Resources.Theme value) {
        return change(o -> o.theme = value);
    }

    public g skipMemoryCache(boolean flag) {
        return change(o -> o.skipMemoryCache = flag);
    }

    public g override(int width, int height) {
        return change(o -> {
            o.overrideWidth = width;
            o.overrideHeight = height;
        });
    }

    public g override(int size) {
        return override(size, size);
    }

    public g signature(com.bumptech.glide.load.g value) {
        return change(o -> o.signature = value);
    }

    public g timeout(int value) {
        return change(o -> o.timeout = value);
    }

    public g encodeQuality(int value) {
        return change(o -> o.encodeQuality = value);
    }

    public g frame(long value) {
        return change(o -> o.frame = value);
    }

    public g format(b_2 value) {
        return change(o -> o.format = value);
    }

    public g disallowHardwareConfig() {
        return change(o -> o.noHardwareConfig = true);
    }

    public g downsample(k strategy) {
        return change(o -> o.downsample = strategy);
    }

    public g encodeFormat(Bitmap.CompressFormat value) {
        return change(o -> o.encodeFormat = value);
    }

    public g centerCrop() {
        return scaled(k.a, ImageView.ScaleType.CENTER_CROP, false);
    }

    public g fitCenter() {
        return scaled(k.b, ImageView.ScaleType.FIT_CENTER, false);
    }

    public g circleCrop() {
        return scaled(k.b, ImageView.ScaleType.CENTER_CROP, true);
    }

    public g centerInside() {
        return scaled(k.b, ImageView.ScaleType.CENTER_INSIDE, false);
    }

    public g transform(m<Bitmap> transformation) {
        return transform(Bitmap.class, transformation);
    }

    public <T> g transform(Class<T> resourceClass, m<T> transformation) {
        return change(o -> {
            o.transformations.put(resourceClass, transformation);
            o.transform = true;
        });
    }

    /** Applies the transformations in turn. */
    @SuppressWarnings({ "unchecked", "varargs" })
    public g transforms(m<Bitmap>... transformations) {
        m<Bitmap>[] all = transformations.clone();
        return transform(Bitmap.class, (context, resource, width, height) -> {
            for (m<Bitmap> each : all) {
                resource = each.a(context, resource, width, height);
            }
            return resource;
        });
    }

    /** The optional forms: every resource here is a bitmap, so they match the required ones. */
    public g optionalCenterCrop() {
        return centerCrop();
    }

    public g optionalCenterInside() {
        return centerInside();
    }

    public g optionalFitCenter() {
        return fitCenter();
    }

    public g optionalCircleCrop() {
        return circleCrop();
    }

    public g optionalTransform(m<Bitmap> transformation) {
        return transform(transformation);
    }

    public <T> g optionalTransform(Class<T> resourceClass, m<T> transformation) {
        return transform(resourceClass, transformation);
    }

    public <T> g set(com.bumptech.glide.load.i<T> option, T value) {
        return change(o -> o.options.a(option, value));
    }

    public g decode(Class<?> resourceClass) {
        return change(o -> o.decodeClass = resourceClass);
    }

    public g dontTransform() {
        return change(g::clearTransforms);
    }

    public g dontAnimate() {
        return change(o -> o.noAnimation = true);
    }

    /** Copies the values the other options set over these. */
    public g apply(g other) {
        return change(o -> o.merge(other));
    }

    public g lock() {
        locked = true;
        return this;
    }

    public g autoClone() {
        if (locked && !autoClone) {
            throw new IllegalStateException("You cannot auto lock already locked options, clone first");
        }
        autoClone = true;
        return lock();
    }

    /** An unlocked copy with its own transformations and option values. */
    @Override
    public g clone() {
        try {
            g copy = (g) super.clone();
            copy.locked = false;
            copy.autoClone = false;
            copy.transformations = new LinkedHashMap<>(transformations);
            copy.options = new j();
            copy.options.a(options);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the change on a clone when auto-cloning, else on this if unlocked. */
    private g change(Consumer<g> edit) {
        if (locked && !autoClone) {
            throw new IllegalStateException("You cannot modify locked options, clone first");
        }
        g target = autoClone ? clone() : this;
        edit.accept(target);
        return target;
    }

    private g scaled(k strategy, ImageView.ScaleType value, boolean round) {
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

    private void merge(g x) {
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
        options.a(x.options);
    }

    private static <T> T pick(T mine, T theirs) {
        return theirs != null ? theirs : mine;
    }
}
