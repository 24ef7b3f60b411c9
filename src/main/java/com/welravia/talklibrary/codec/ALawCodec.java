/*
 * Converts 16-bit PCM samples to and from 8-bit G.711 A-law codes. Each sample maps to one byte.
 * The array methods loop over encodeSample or decodeSample, and encoding relies on findSegment and
 * the segment table.
 */
package com.welravia.talklibrary.codec;

public class ALawCodec {
    /**
     * Upper bound of each of the eight magnitude segments; a sample's segment is the index of the
     * first bound it does not exceed.
     */
    static short[] segmentEnds = {255, 511, 1023, 2047, 4095, 8191, 16383, 32767};

    static byte encodeSample(short sample) {
        byte midBits;
        byte fixedBits;
        short current;

        // The sign selects the XOR mask, so bit 7 of the code marks non-negative samples; negative
        // samples use -sample-1 as their magnitude.
        if (sample >= 0) {
            fixedBits = (byte) 0xd5;
        } else {
            fixedBits = (byte) 0x55;
            sample = (short) (-sample - 1);
            if (sample < 0) {
                sample = 32767;
            }
        }
        int seg = findSegment(sample, segmentEnds, (short) 8);
        if (seg >= 8) {
            current = (short) (fixedBits ^ 127);
        } else {
            // The segment goes in bits 4-6 and four mantissa bits sit below; for sample 1000,
            // segment 2 gives 0x20 | ((1000 >> 5) & 15) = 0x2F, and XOR 0xd5 yields 0xFA.
            midBits = (byte) (seg << 4);
            if (seg < 2) {
                midBits |= (sample >> 4) & 15;
            } else {
                midBits |= (sample >> (seg + 3)) & 15;
            }
            current = (short) (midBits ^ fixedBits);
        }
        return (byte) current;
    }

    /**
     * For 0xFA, XOR 0x55 gives 0xAF, so the mantissa is 240 and the segment is 2; (240 + 0x108) <<
     * 1 = 1008, which stays positive because bit 7 is set.
     */
    static short decodeSample(byte code) {
        byte fixedBits;
        short magnitude;
        short seg;

        fixedBits = (byte) (code ^ 0x55);
        magnitude = (short) ((fixedBits & 0xf) << 4);
        seg = (short) ((fixedBits & 0x7f) >> 4);

        switch (seg) {
            case 0:
                magnitude += 8;
                break;
            case 1:
                magnitude += 0x108;
                break;
            default:
                magnitude += 0x108;
                magnitude = (short) (magnitude << (seg - 1));
                break;
        }
        return (fixedBits & 0x80) == 0 ? (short) -magnitude : magnitude;
    }

    /**
     * Returns segments when val exceeds every bound.
     */
    static short findSegment(short val, short[] segEnd, short segments) {
        int i;

        for (i = 0; i < segments; ++i) {
            if (val <= segEnd[i]) break;
        }
        return (short) i;
    }

    /**
     * Only the first length entries are processed, so both arrays must hold at least that many.
     */
    public static void encodeSamples(short[] pcm, byte[] codes, int length) {
        int i;

        for (i = 0; i < length; ++i)
            codes[i] = encodeSample(pcm[i]);
    }

    public static void decodeSamples(short[] pcm, byte[] codes, int length) {
        int i;

        for (i = 0; i < length; ++i)
            pcm[i] = decodeSample(codes[i]);
    }
}
