/*
 * Robolectric shadow that makes Fresco's native transcoder factory return Fresco's Java
 * SimpleImageTranscoderFactory, so images can be resized and transcoded without loading a native
 * library.
 */
package com.evleno.wallcore.testing;

import com.facebook.imagepipeline.nativecode.NativeImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Fresco's JPEG transcoder is native; its own Java transcoder does the job under Robolectric. */
@Implements(NativeImageTranscoderFactory.class)
public class ShadowNativeImageTranscoderFactory {

    @Implementation
    protected static ImageTranscoderFactory getNativeImageTranscoderFactory(int maxBitmapSize, boolean useDownSamplingRatio, boolean ensureTranscoderLibraryLoaded) {
        // Only maxBitmapSize is passed on; the down-sampling and library-loading flags are
        // ignored.
        return new SimpleImageTranscoderFactory(maxBitmapSize);
    }
}
