/*
 * Configures Glide for this app: the manifest is not scanned for modules, no module class is
 * excluded, and each call to getRequestManagerFactory builds a new factory, which in turn builds
 * every request manager as the app's own request type.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for this app: Glide looks this class up by name
 * and takes its request-manager factory, so that Glide.with answers the app's GlideRequests (which
 * app.media.GlideHelper casts to). The app has no AppGlideModule of its own to hand on to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
