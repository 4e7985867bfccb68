package app.media;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Re-declares the chained option methods only to narrow their return type, so a chain of calls
 * keeps GlideRequestOptions instead of the base type.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions Z(int first, int second) {
        // Every cast here assumes the inherited method returns an instance of this class; any
        // other object throws ClassCastException at the call.
        return (GlideRequestOptions) super.Z(first, second);
    }

    @Override
    public GlideRequestOptions a0(Priority priority) {
        return (GlideRequestOptions) super.a0(priority);
    }

    @Override
    public <Y> GlideRequestOptions e0(com.bumptech.glide.load.Option<Y> key, Y value) {
        return (GlideRequestOptions) super.e0(key, value);
    }

    @Override
    public GlideRequestOptions f0(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.f0(key);
    }

    @Override
    public GlideRequestOptions g0(float value) {
        return (GlideRequestOptions) super.g0(value);
    }

    @Override
    public GlideRequestOptions h0(boolean enabled) {
        return (GlideRequestOptions) super.h0(enabled);
    }

    @Override
    public GlideRequestOptions i0(Transformation<Bitmap> bitmapOption) {
        return (GlideRequestOptions) super.i0(bitmapOption);
    }

    @Override
    public GlideRequestOptions m0(boolean enabled) {
        return (GlideRequestOptions) super.m0(enabled);
    }

    /**
     * Takes options of any subclass; GlideRequests.setRequestOptions relies on this to convert
     * plain options.
     */
    @Override
    public GlideRequestOptions b(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        // The copy must keep this runtime class for the cast to succeed.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions f(Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public GlideRequestOptions h(DiskCacheStrategy setting) {
        return (GlideRequestOptions) super.h(setting);
    }

    @Override
    public GlideRequestOptions k(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy setting) {
        return (GlideRequestOptions) super.k(setting);
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }
}
