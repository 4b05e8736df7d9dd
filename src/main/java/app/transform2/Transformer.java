package app.transform2;

import app.chess.BitmapResource;

import options.Options;

public interface Transformer {
    /**
     * Returns the resource to use in place of the given one, which may be the same object.
     */
    BitmapResource apply(BitmapResource bitmapResource, Options options);
}
