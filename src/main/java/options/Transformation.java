package options;

import app.chess.BitmapResource;

import android.content.Context;

/**
 * As a CacheKey, each implementation must also feed the digest through update.
 */
public interface Transformation extends CacheKey {
    BitmapResource transform(Context context, BitmapResource resource, int outWidth, int outHeight);
}
