/*
 * Transforms a decoded resource, passing it through unchanged in mode 0, which the IDENTITY
 * instance uses. Any other mode takes the decoder's data buffer from an animated image and returns
 * its bytes wrapped in a ByteArrayResource.
 */
package app.transform2;

import buffers.ArraySlice;

import com.bumptech.glide.load.engine.Resource;

import bytes.ByteBuffers;

import options.Options;

import resource.ByteArrayResource;

import media.AnimatedImage;
import media.FrameSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferTransformer implements Transformer {
    public static final BufferTransformer IDENTITY = new BufferTransformer(0);
    public final int mode;

    public BufferTransformer(int i) {
        this.mode = i;
    }

    @Override
    public Resource apply(Resource values, Options options) {
        byte[] byteArray;
        switch (this.mode) {
            case 0:
                return values;
            default:
                // The resource must hold an AnimatedImage whose state.source is a FrameSource, or
                // the casts throw.
                AnimatedImage image = (AnimatedImage) values.get();
                ByteBuffer asReadOnlyBuffer = ((FrameSource) image.state.source).decoder.data.asReadOnlyBuffer();
                AtomicReference atomicReference = ByteBuffers.bufferRef;
                ArraySlice slice = null;
                if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                    byteArray = asReadOnlyBuffer.array();
                    int arrayOffset = asReadOnlyBuffer.arrayOffset();
                    int limit = asReadOnlyBuffer.limit();
                    slice = new ArraySlice(byteArray, arrayOffset, limit);
                }
                if (slice == null || slice.offset != 0 || slice.limit != ((byte[]) slice.data).length) {
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    // The array is sized by the limit and filled from position 0 of a separate
                    // read-only view, so every byte up to the limit is copied and the decoder's
                    // own buffer position is not moved.
                    byteArray = new byte[asReadOnlyBuffer2.limit()];
                    ((Buffer) asReadOnlyBuffer2).position(0);
                    asReadOnlyBuffer2.get(byteArray);
                } else {
                    byteArray = asReadOnlyBuffer.array();
                }
                return new ByteArrayResource(byteArray);
        }
    }
}
