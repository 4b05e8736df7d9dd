package app.transform;

import options.ResourceTransform;

import app.chess.BitmapResource;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Hands back the resource it was given, so it adds nothing to the disk cache key.
 */
public final class IdentityTransformation implements ResourceTransform {

    public final static IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final BitmapResource transform(Context context, BitmapResource resource,
                                    int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        //nothing
    }
}
