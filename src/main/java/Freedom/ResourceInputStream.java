/*
 * Presents a classpath resource as an InputStream whose first five bytes come from stored tag
 * fields instead of the resource, and whose length is capped at a given value. position counts
 * every byte handed out, header included. From position 5 on, reads and skips go to the underlying
 * stream, clipped to the remaining length. During array reads, one byte position chosen by
 * setMarker is compared with an expected value, and each mismatch adds one to
 * GameScreen.retryCount. release and close set length to -1, after which available throws and
 * every read returns -1.
 */
package Freedom;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceInputStream extends InputStream {
    private InputStream stream;
    private long length;
    private int position;
    private byte tag4;
    private byte tag2;
    private byte tag0;
    private byte tag1;
    private byte tag3;
    private byte markerValue;
    private int markerPos;
    /**
     * Set only by the one-argument constructor. For such a stream, close leaves the underlying
     * resource open, while release still closes it.
     */
    private boolean unmasked;

    // Picks one of three check positions and the byte expected there
    private void setMarker(int a, int b, int c) {
        // selector is the sum of bits 1 and 2 of the clock, giving 0, 1 or 2. So position 522 is
        // picked about half the time, and 231 and 813 about a quarter each.
        long time = System.currentTimeMillis() >> 1;
        int selector = ((time & 1L) == 1L ? 1 : 0) + ((time >> 1 & 1L) == 1L ? 1 : 0);
        switch (selector) {
            default:
                markerValue = (byte) c;
                markerPos = 813;
                break;
            case 0:
                markerValue = (byte) a;
                markerPos = 231;
                break;
            case 1:
                markerValue = (byte) b;
                markerPos = 522;
        }

        // The position is wrapped into the length, and anything below 5 is moved past the
        // synthesized header. For example, length 230 turns 231 into 1 and then 6. A length of
        // zero makes the long modulo throw ArithmeticException.
        markerPos = (int) (markerPos % length);
        if (markerPos < 5) {
            markerPos += 5;
        }
    }

    ResourceInputStream(int resId, int a, int b, int c, int d, int e, int len, int m1, int m2, int m3) {
        tag4 = (byte) (a ^ 36);
        tag2 = (byte) (b ^ 36);
        tag0 = (byte) (c ^ 36);
        tag1 = (byte) (d ^ 36);
        tag3 = (byte) (e ^ 36);
        length = len;
        setMarker(m1, m2, m3);
        String path;
        // Ids above 2000 name an "L" resource. For example, 2015 opens "/15L" and 15 opens "/15".
        if (resId > 2000) {
            path = new StringBuffer().append("/").append(resId - 2000).append("L").toString();
        } else {
            path = new StringBuffer().append("/").append(resId).toString();
        }
        stream = this.getClass().getResourceAsStream(path);
    }

    /**
     * Tags, length and marker are left at zero, so every read returns -1 until reset supplies a
     * length.
     */
    ResourceInputStream(int resId) {
        String path;
        if (resId > 2000) {
            path = new StringBuffer().append("/").append(resId - 2000).append("L").toString();
        } else {
            path = new StringBuffer().append("/").append(resId).toString();
        }
        stream = this.getClass().getResourceAsStream(path);
        unmasked = true;
    }

    final void reset(int mA, int mB, int mC, int mD, int mE, int len, int m1, int m2, int m3) {
        tag4 = 13;
        tag2 = 78;
        tag0 = -119;
        tag1 = 80;
        tag3 = 71;
        length = len;
        setMarker(m1, m2, m3);
        // Only the header counter rewinds; the underlying stream is not reopened or rewound.
        position = 0;
    }

    final void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }

            stream = null;
        }

        length = -1L;
    }

    public final int available() throws IOException {
        // After release or close, length is -1, so available throws.
        if (length == -1L) {
            throw new IOException();
        } else {
            int avail = stream.available();
            return Math.min(avail, (int) (length - position));
        }
    }

    public final void close() throws IOException {
        if (!unmasked && stream != null) {
            stream.close();
            stream = null;
        }

        length = -1L;
        position = 0;
    }

    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public final int read(byte[] buffer, int offset, int count) throws IOException {
        if (position >= length) {
            return -1;
        } else {
            int header = 0;

            // The header is copied byte by byte and may span calls. For example, a 3-byte read
            // from position 0 returns tags 0 to 2, and the next read begins at tag 3.
            while (header < count && position < 5) {
                switch (position) {
                    case 0:
                        buffer[header + offset] = tag0;
                        break;
                    case 1:
                        buffer[header + offset] = tag1;
                        break;
                    case 2:
                        buffer[header + offset] = tag2;
                        break;
                    case 3:
                        buffer[header + offset] = tag3;
                        break;
                    case 4:
                        buffer[header + offset] = tag4;
                }

                ++header;
                ++position;
            }

            count -= header;
            // count is clipped so the total never runs past length, even if the resource holds
            // more bytes.
            count = Math.min(count, (int) (length - position));
            int read = stream.read(buffer, header + offset, count);
            if (markerPos >= position && markerPos < position + read) {
                // This maps the stream position to a buffer index. For example, on a first read at
                // offset 0, position is 5 after the header, and markerPos 31 lands at index 31 - 5
                // + 5 + 0 = 31.
                int markerIdx = markerPos - position + header + offset;
                GameScreen.retryCount += buffer[markerIdx] == markerValue ? 0 : 1;
            }

            position += read;
            return read + header;
        }
    }

    public final long skip(long n) throws IOException {
        if (n <= 0L) {
            return 0L;
        } else {
            long headerSkipped = 0L;
            // Header bytes are skipped by advancing position alone, without touching the
            // underlying stream.
            if (position < 5) {
                headerSkipped = Math.min(5 - position, n);
                n -= headerSkipped;
                position = (int) (position + headerSkipped);
            }

            n = Math.min(n, (int) (length - position));
            n = stream.skip(n);
            if (n > 0L) {
                position = (int) (position + n);
            }

            return n + headerSkipped;
        }
    }

    public final int read() throws IOException {
        if (position >= length) {
            return -1;
        } else {
            byte value = 0;
            // value & 0xFF returns a negative tag as 0 to 255, so it cannot be confused with the
            // -1 end-of-stream result. This path never checks the marker.
            if (position < 5) {
                switch (position) {
                    case 0:
                        value = tag0;
                        break;
                    case 1:
                        value = tag1;
                        break;
                    case 2:
                        value = tag2;
                        break;
                    case 3:
                        value = tag3;
                        break;
                    case 4:
                        value = tag4;
                }

                ++position;
                return value & 0xFF;
            } else {
                int next = stream.read();
                if (next >= 0) {
                    ++position;
                }

                return next;
            }
        }
    }
}
