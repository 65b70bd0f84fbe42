/*
 * Uses a type code to pick, by reflection, which optional media3 extractor constructor to hand
 * out, and supplies a default video frame processor factory built through its reflectively loaded
 * builder. The decoder and effect classes are named only as strings. A missing class therefore
 * surfaces at run time, as ClassNotFoundException from getExtractorConstructor or as
 * IllegalStateException from get. The class also offers static Insets readers, a focus check and
 * two helpers that always throw.
 */
package media.extractor;

import android.graphics.Insets;
import android.view.View;

import effect.FrameProcessorFactory;

import extractors.StreamExtractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import provider.InstanceProvider;

import ui.FocusChecker;

public final class MediaExtractorFactory implements FocusChecker, InstanceProvider {

    public final int type;

    public MediaExtractorFactory(int type) {
        this.type = type;
    }

    public static int getLeft(Insets insets) {
        return insets.left;
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    /**
     * Always throws, with the message followed by the value's string form; for example "bad: " and
     * 3 give "bad: 3".
     */
    public static void throwWithMessage(final Object value, final String message) {
        throw new IllegalStateException(message + value);
    }
    /**
     * Builds the same message as throwWithMessage, the message then the value, and always throws.
     */
    public static void throwWithDoubledMessage(final Object value, final String message) {
        throw new IllegalStateException(message + value);
    }

    /**
     * True when the view or one of its descendants holds focus.
     */
    @Override
    public boolean isFocused(View view) {
        return view.hasFocus();
    }

    /**
     * Type 8 yields the FLAC extractor's int-argument constructor only if
     * FlacLibrary.isAvailable() returns Boolean.TRUE, and otherwise null; every other type yields
     * the MIDI extractor's no-argument constructor. Callers must handle both a null result and the
     * checked reflection exceptions.
     */
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = null;

        switch(type) {
            case 8:
                // Boolean.TRUE.equals treats a null or non-Boolean return from the reflective call
                // as unavailable instead of failing on unboxing.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                    // asSubclass throws ClassCastException if the loaded class is not a
                    // StreamExtractor.
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(StreamExtractor.class).getConstructor(Integer.TYPE);
                }

                break;
            default:
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(StreamExtractor.class).getConstructor();
        }

        return constructor;
    }

    /**
     * Creates the builder with its public no-argument constructor and calls build(). Any failure,
     * including the cast to FrameProcessorFactory, is rethrown as IllegalStateException with the
     * cause attached.
     */
    @Override
    public Object get() {
        try {
            Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Constructor<?> builderConstructor = builderClass.getConstructor();
            Object builderInstance = builderConstructor.newInstance();
            Method buildMethod = builderClass.getMethod("build");
            Object builtFactory = buildMethod.invoke(builderInstance);

            return (FrameProcessorFactory) builtFactory;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
