package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Builder whose chained calls return GlideRequestBuilder; each cast assumes the inherited method
 * returns an instance of this class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in app.media creates builders; GlideRequests.as is the place
     * that does.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n0(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.b(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy must keep this runtime class for the cast to succeed.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(com.bumptech.glide.load.engine.DiskCacheStrategy setting) {
        return (GlideRequestBuilder<TranscodeType>) super.h(setting);
    }

    /**
     * Not an override: exposes the inherited i() under this name with the narrowed return type.
     * Calling i() directly still yields the base type.
     */
    public GlideRequestBuilder<TranscodeType> applyOption() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(DownsampleStrategy setting) {
        return (GlideRequestBuilder<TranscodeType>) super.k(setting);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        // The overload that runs is picked by the argument's static type; a Uri or String held as
        // Object goes to load(Object).
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String source) {
        return (GlideRequestBuilder<TranscodeType>) super.load(source);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(int first, int second) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(first, second);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> e0(com.bumptech.glide.load.Option<Y> key, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(key, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(float value) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(enabled);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(com.bumptech.glide.load.Transformation<Bitmap> bitmapOption) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(bitmapOption);
    }

    /**
     * New name rather than an override, so calling transition() directly still returns plain
     * RequestBuilder and drops the typed chain.
     */
    public GlideRequestBuilder<TranscodeType> applyTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(boolean enabled) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(enabled);
    }
}
