package com.lantevel.locationmocker;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

/**
 * Host side (robolectric.properties): Robolectric's legacy ImageDecoder has no decoder from a file
 * descriptor of API 31 and later, which ImageView.setImageURI uses for a file; it reads the file as
 * a stream. Native graphics keep their own decoder.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, shadowPicker = ShadowFileImageDecoder.Picker.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowFileImageDecoder.class, ShadowNativeImageDecoder.class);
        }
    }
}
