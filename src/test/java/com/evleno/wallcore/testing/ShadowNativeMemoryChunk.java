/*
 * Robolectric shadow that replaces NativeMemoryChunk's native methods with sun.misc.Unsafe calls
 * on off-heap memory, so the longs the chunk holds are raw addresses. The copy and read methods do
 * no bounds checks of their own, so the chunk must keep offsets within its size. Every
 * nativeAllocate needs a matching nativeFree, or the memory stays allocated for the life of the
 * JVM.
 */
package com.evleno.wallcore.testing;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Fresco keeps downloaded bytes in native memory; this does the same with Unsafe, no .so needed. */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    private static final Unsafe UNSAFE;

    static {
        // theUnsafe is a private static field, so reflection is needed to read it. Any failure
        // stops this class from loading.
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Left empty so that NativeMemoryChunk's own static initializer does not run.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        // The memory that allocateMemory returns is not zeroed.
        return UNSAFE.allocateMemory(size);
    }

    @Implementation
    protected static void nativeFree(long address) {
        UNSAFE.freeMemory(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        // With a null base object, from is an absolute address. On the array side,
        // ARRAY_BYTE_BASE_OFFSET + offset addresses element offset of to.
        UNSAFE.copyMemory(null, from, to, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        // This is the mirror of nativeCopyToByteArray: the array is the source and to is the
        // absolute destination.
        UNSAFE.copyMemory(from, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, to, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        UNSAFE.copyMemory(from, to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        // Reads one byte at an absolute address, with no check that the address lies inside an
        // allocation.
        return UNSAFE.getByte(address);
    }
}
