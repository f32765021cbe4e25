package aquarium.serialize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Fixed-size fields of a record: a string takes exactly length bytes in the default encoding, cut
 * or padded with zero bytes, and an int takes 4 bytes, high byte first.
 */
public abstract class Serializer {

    public static void write(ByteArrayOutputStream out, String value, int length) {
        byte[] field = new byte[length];
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
        out.write(field, 0, length);
    }

    public static void write(ByteArrayOutputStream out, int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(value >> shift);
        }
    }

    /**
     * The padding is removed by trim, like the readers of the name that take it straight from a
     * record.
     */
    public static String readString(ByteArrayInputStream in, int length) {
        byte[] field = new byte[length];
        in.read(field, 0, length);
        return new String(field).trim();
    }

    public static int readInt(ByteArrayInputStream in) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | in.read();
        }
        return value;
    }
}
