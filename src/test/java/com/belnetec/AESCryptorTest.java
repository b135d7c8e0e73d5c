/*
 * Checks AESCryptor's hex helpers: two lowercase digits per byte on output, either case accepted
 * on input, and null for empty input in both directions.
 */
package com.belnetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AESCryptorTest {

    @Test
    public void hexHelpersPadSplitAndRoundTrip() {
        byte[] bytes = {0x0a, (byte) 0xff, 0, 0x7f};
        assertEquals("0aff007f", AESCryptor.bytes2HexStr(bytes));
        assertArrayEquals(bytes, AESCryptor.hexStr2Bytes("0AfF007f"));
        // With an odd length the last digit is dropped, so "123" yields only 0x12.
        assertArrayEquals(new byte[]{0x12}, AESCryptor.hexStr2Bytes("123"));
        assertNull(AESCryptor.hexStr2Bytes(""));
        assertNull(AESCryptor.bytes2HexStr(new byte[0]));
    }
}
