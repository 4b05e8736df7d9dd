/*
 * Contract for turning one resource into another under the given options.
 */
package app.transform2;

import com.bumptech.glide.load.engine.Resource;

import options.Options;

public interface Transformer {
    Resource apply(Resource bitmapResource, Options options);
}
