/*
 * Part of the platform stand-in: the plain placeholder pictures it serves for files it has none
 * of, one solid shape in a colour per kind (the name's first word: shop, news, licence, ...).
 */
package com.welravia.z.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Placeholder {

    static byte[] png(String name) throws IOException {
        int rgb;
        if (name.startsWith("shop")) {
            rgb = 0x2196F3;
        } else if (name.startsWith("news")) {
            rgb = 0x4CAF50;
        } else if (name.startsWith("licence")) {
            rgb = 0xFF9800;
        } else if (name.startsWith("alarm")) {
            rgb = 0xF44336;
        } else if (name.startsWith("user")) {
            rgb = 0x9C27B0;
        } else {
            rgb = 0x9E9E9E;
        }
        int w = 120, h = 90;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean inside = (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < 35 * 35;
                int c = inside ? rgb : 0xEEEEEE;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
