/*
 * Treats each file as a 44-byte header followed by samples. It keeps the header of the first file
 * long enough to have one, appends every such file's bytes after offset 44, then writes the RIFF
 * and data sizes into that header in little-endian. Files shorter than 44 bytes are skipped, and
 * if none is long enough, nothing is written.
 */
package briveDex.aboutWavAdd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Joins PCM WAV files (same format) into one: the first file's format, every file's samples, a fresh
 * header. The inputs are read in full before the output is written, so the output may be one of them.
 */
public class WavMergeUtil {
    private static final int HEADER_SIZE = 44;

    public void mergeWav(List<File> inputs, File output) throws IOException {
        if (inputs.isEmpty()) {
            return;
        }
        byte[] header = null;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (File input : inputs) {
            byte[] bytes = readAll(input);
            if (bytes.length < HEADER_SIZE) {
                continue;
            }
            if (header == null) {
                header = new byte[HEADER_SIZE];
                System.arraycopy(bytes, 0, header, 0, HEADER_SIZE);
            }
            data.write(bytes, HEADER_SIZE, bytes.length - HEADER_SIZE);
        }
        if (header == null) {
            return;
        }
        int dataSize = data.size();
        // The RIFF size counts everything after its first 8 bytes: 1000 data bytes give 1036.
        writeInt(header, 4, dataSize + HEADER_SIZE - 8);
        // Offset 40 holds the data chunk's size.
        writeInt(header, 40, dataSize);
        try (OutputStream out = new FileOutputStream(output)) {
            out.write(header);
            data.writeTo(out);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeInt(byte[] bytes, int offset, int value) {
        // Lowest byte first, the little-endian order WAV headers use.
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }
}
