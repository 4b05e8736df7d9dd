/*
 * A Glide Transformation that hands back the given resource unchanged at any requested size, with
 * one shared INSTANCE.
 */
package app.transform;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    public final static IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final Resource transform(Context context, Resource resource,
                                    int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so it leaves disk cache keys unchanged.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        //nothing
    }
}
