package app.util2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** Saves a server's picture answer as a shareable image file. */
public final class PictureStreams {
    private PictureStreams() {
    }

    /**
     * Saves a picture from the stream to a new temporary image file and returns its shareable Uri;
     * null when the bytes are not a picture or the file cannot be written.
     */
    public static Uri saveToImageUri(Context context, InputStream stream) {
        try {
            byte[] bytes = ByteStreamsKt.readBytes(stream);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            // The signature check keeps a decoder that guesses a size for any bytes from taking
            // an error text for a picture.
            if (!hasPictureSignature(bytes) || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            File file = ImageFiles.createTempImageFile();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return ImageFiles.getFileUri(context, file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** JPEG, PNG, GIF, BMP or WebP, by their first bytes. */
    private static boolean hasPictureSignature(byte[] b) {
        return startsWith(b, 0xFF, 0xD8, 0xFF)
                || startsWith(b, 0x89, 'P', 'N', 'G')
                || startsWith(b, 'G', 'I', 'F', '8')
                || startsWith(b, 'B', 'M')
                || (startsWith(b, 'R', 'I', 'F', 'F') && b.length >= 12
                        && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }

    private static boolean startsWith(byte[] bytes, int... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((bytes[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
