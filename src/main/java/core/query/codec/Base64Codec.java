/*
 * Converts between bytes and standard Base64 text using A-Z, a-z, 0-9, + and /, with = for
 * padding. Two static tables built once map each 6-bit value to its character and back, with -1
 * marking characters outside the alphabet. decode strips whitespace, turns each four characters
 * into three bytes and checks the padded last group. encode walks the input three bytes at a time
 * and pads a trailing one or two bytes. decode reports malformed input by returning null rather
 * than throwing.
 */
package core.query.codec;

/**
 * BASE64 codec.
 */
@SuppressWarnings("restriction")
public final class Base64Codec {

    /**
     * Indexed by character code below 128; every slot starts at -1, so isBase64Char rejects
     * anything outside the alphabet, including =.
     */
    private static byte[] decodeTable = new byte[128];

    static {
        for (int i = decodeTable.length; --i >= 0;)
            decodeTable[i] = -1;
        for (int i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte)(i - 'A');
        for (int i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte)(i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte)(i - '0' + 52);
        decodeTable['+'] = (byte)62;
        decodeTable['/'] = (byte)63;
    }

    /*
     * code characters for values 0..63
     */
    private static char[] encodeTable = new char[64];

    static {
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char)('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char)('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char)('0' + j);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static char padChar = '=';

    private static boolean isBase64Char(char ch) {
        // The ch < 128 check keeps non-ASCII characters from indexing past the table.
        return ch < 128 && decodeTable[ch] != -1;
    }

    private static boolean isPadding(char ch) {
        return ch == padChar;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Compacts the array in place by moving non-whitespace characters to the front, and returns
     * how many were kept; slots past that count hold stale characters.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        } else {
            int index = 0;
            int length = data.length;
            for (int i = 0; i < length; i++) {
                if (!isWhitespace(data[i]))
                    data[index++] = data[i];
            }
            return index;
        }
    }

    /**
     * base64 decode
     *
     * @param data
     * @return
     */
    public static byte[] decode(String data) {

        if (data == null) {
            return null;
        }

        char[] orgData = data.toCharArray();

        int stripLen = removeWhitespace(orgData);
        char data2[];
        // Copies only the kept prefix when whitespace was removed, because the tail of orgData
        // still holds leftovers.
        if (orgData.length != stripLen) {
            data2 = new char[stripLen];
            System.arraycopy(orgData, 0, data2, 0, stripLen);
        } else {
            data2 = orgData;
        }

        // A length that is not a multiple of four after stripping, such as five characters, gives
        // null.
        if (data2.length % 4 != 0) {
            return null;
        }

        int quadruplets = data2.length / 4;
        // Empty or all-whitespace input decodes to an empty array.
        if (quadruplets == 0)
            return new byte[0];

        // Counts the bytes from every group but the last; the padded cases below copy this many,
        // then add the last group's one or two bytes.
        int actualNoPad = (quadruplets - 1) * 3;

        byte result[] = new byte[quadruplets * 3];

        int pos_result = 0;
        int qua_idx = 0;

        for (int i = 0; i < quadruplets - 1; i++) {

            // get the next 4 chars, convert to 3 bytes

            char ch0 = data2[qua_idx++];
            char ch1 = data2[qua_idx++];
            char ch2 = data2[qua_idx++];
            char ch3 = data2[qua_idx++];
            // An = in any group but the last fails here, because padding is not in the table.
            if (!isBase64Char(ch0) || !isBase64Char(ch1) || !isBase64Char(ch2) || !isBase64Char(ch3))
                return null; // if found "no data" just return null
            byte d0 = decodeTable[ch0];
            byte d1 = decodeTable[ch1];
            byte d2 = decodeTable[ch2];
            byte d3 = decodeTable[ch3];
            // The byte cast drops bits above eight, so d0 << 2 needs no mask.
            result[pos_result++] = (byte)(d0 << 2 | d1 >> 4);
            result[pos_result++] = (byte)((d1 & 0xf) << 4 | (d2 >> 2) & 0xf);
            result[pos_result++] = (byte)(d2 << 6 | d3);
        }

        // now process the last four chars, which may hold the padding chars.
        char c1 = data2[qua_idx++];
        char c2 = data2[qua_idx++];
        char c3 = data2[qua_idx++];
        char c4 = data2[qua_idx++];
        if (!isBase64Char(c1) || !isBase64Char(c2)) {
            return null;
        }
        byte b1 = decodeTable[c1];
        byte b2 = decodeTable[c2];
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            result[pos_result++] = (byte)(b1 << 2 | b2 >> 4);
            result[pos_result++] = (byte)((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
            result[pos_result++] = (byte)(b4 | b3 << 6);
            // this means last data put 3 bytes into result.
            return result;
        }
        if (isPadding(c3) && isPadding(c4)) {
            // Rejects text whose second character has any of its four unused low bits set.
            if ((b2 & 0xf) != 0)
                return null;
            byte real_result[] = new byte[actualNoPad + 1];
            System.arraycopy(result, 0, real_result, 0, actualNoPad);
            real_result[pos_result++] = (byte)(b1 << 2 | b2 >> 4);
            // this means last data put 1 bytes into result.
            return real_result;
        }
        // Example: TWE= gives T=19, W=22, E=4, and E has zero low bits; the bytes are 19<<2|22>>4
        // = 77 and 6<<4|4>>2 = 97, which spell Ma.
        if (!isPadding(c3) && isPadding(c4)) {
            byte b3 = decodeTable[c3];
            if ((b3 & 3) != 0)
                return null;
            byte real_result[] = new byte[actualNoPad + 2];
            System.arraycopy(result, 0, real_result, 0, actualNoPad);
            real_result[pos_result++] = (byte)(b1 << 2 | b2 >> 4);
            real_result[pos_result++] = (byte)((b3 >> 2) & 0xf | (b2 & 0xf) << 4);
            // this means last data put 2 bytes into result.
            return real_result;
        }
        // Any other last group, such as = followed by a character, is malformed.
        return null;
    }

    /**
     * base64 encode
     *
     * @param data
     * @return
     */
    public static String encode(byte[] data) {

        if (data == null) {
            return null;
        }

        // Holds the input length in bits, so remain_byte below is 0, 8 or 16, and triplet counts
        // full three-byte groups.
        int byteLen = data.length * 8;

        if (byteLen == 0) {
            return "";
        }

        int remain_byte = byteLen % 24;
        int triplet = byteLen / 24;

        int c; // source index
        int l; // processed bits
        int c1, c2, c3, chunkLen, f1, f2, f3, f4, noPadLen, result_size;

        noPadLen = triplet * 24; // no pad bits sum.
        // Every group takes four characters, including a final partial one, so four input bytes
        // give eight characters ending in ==.
        chunkLen = (triplet + (remain_byte != 0 ? 1 : 0)) * 4; // total size include code and pad
        result_size = chunkLen;

        byte sources[] = data;

        char result[] = new char[result_size];
        // Scratch space; only indices 5, 12, 14, 15 and 16 are used.
        byte var[] = new byte[17];

        // process unit
        for (l = 0, c = 0; l < noPadLen; l += 24) {
            c1 = sources[c++];
            c2 = sources[c++];
            c3 = sources[c++];
            // the last 4 bits of c2
            var[12] = (byte)(c2 & 0x0f);
            // the last 2 bits of c1
            var[14] = (byte)(c1 & 0x03);
            // encode c1
            var[5] = (byte)((c1 & 0xffffff80) == 0 ? (byte)(c1 >> 2) : (byte)((c1 >> 2) ^ 0xc0));
            // Java bytes are signed, so shifting a negative byte fills its top with ones. The XOR
            // with 0xc0 above, 0xf0 here and 0xfc below clears them. For 0xFF, -1 >> 2 is -1, and
            // -1 ^ 0xc0 leaves 0x3F, that is 63.
            var[16] = (byte)((c2 & 0xffffff80) == 0 ? (byte)(c2 >> 4) : (byte)((c2 >> 4) ^ 0xf0));
            var[15] = (byte)((c3 & 0xffffff80) == 0 ? (byte)(c3 >> 6) : (byte)((c3 >> 6) ^ 0xfc));
            f1 = encodeTable[var[5]];
            // var[14] holds c1's low two bits and var[16] c2's high four, so the index stays
            // within 0 to 63.
            f2 = encodeTable[var[14] << 4 | var[16]];
            f3 = encodeTable[var[12] << 2 | var[15]];
            f4 = encodeTable[c3 & 0x3f];
            result[l / 24 * 4] = (char)f1;
            result[l / 24 * 4 + 1] = (char)f2;
            result[l / 24 * 4 + 2] = (char)f3;
            result[l / 24 * 4 + 3] = (char)f4;
        }

        // -------------------------- process rest bits with a pad ----------------------------------
        if (remain_byte == 8) {
            // One leftover byte yields two characters and ==; two leftover bytes yield three
            // characters and =. Encoding Ma (77 and 97) gives T, W, E and =, the reverse of the
            // decode example.
            c1 = sources[c++];
            var[14] = (byte)(c1 & 0x03);
            var[5] = (byte)((c1 & 0xffffff80) == 0 ? (byte)(c1 >> 2) : (byte)((c1 >> 2) ^ 0xc0));
            f1 = encodeTable[var[5]];
            f2 = encodeTable[var[14] << 4];
            result[triplet * 4] = (char)f1;
            result[triplet * 4 + 1] = (char)f2;
            result[triplet * 4 + 2] = padChar;
            result[triplet * 4 + 3] = padChar;
        } else if (remain_byte == 16) {
            c1 = sources[c++];
            c2 = sources[c++];
            var[12] = (byte)(c2 & 0x0f);
            var[14] = (byte)(c1 & 0x03);
            var[5] = (byte)((c1 & 0xffffff80) == 0 ? (byte)(c1 >> 2) : (byte)((c1 >> 2) ^ 0xc0));
            var[16] = (byte)((c2 & 0xffffff80) == 0 ? (byte)(c2 >> 4) : (byte)((c2 >> 4) ^ 0xf0));
            f1 = encodeTable[var[5]];
            f2 = encodeTable[var[14] << 4 | var[16]];
            f3 = encodeTable[var[12] << 2];
            result[triplet * 4] = (char)f1;
            result[triplet * 4 + 1] = (char)f2;
            result[triplet * 4 + 2] = (char)f3;
            result[triplet * 4 + 3] = padChar;
        }
        return new String(result);
    }

}
