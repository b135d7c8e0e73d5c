/*
 * Builds a map from font full name to absolute file path by scanning the system font directories
 * in the fixed order listed. Each file is parsed by a TtfNameReader that reads the TrueType table
 * directory, finds the name table and returns the Macintosh full font name record. One reader
 * instance is reused for every file, and it keeps its open RandomAccessFile in a field, so
 * readFontName calls must run one at a time. When two files report the same name, the one scanned
 * later overwrites the earlier entry.
 */
package com.belnetec.videoeditor.view.text;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class FontLoader {

    public static HashMap<String, String> loadSystemFonts() {
        String[] fontDirs = new String[]{"/system/fonts", "/system/font", "/data/fonts"};
        HashMap<String, String> out = new HashMap<>();
        TtfNameReader nameReader = new TtfNameReader();
        for (String fontDir : fontDirs) {
            File fontDirF = new File(fontDir);
            if (fontDirF.exists()) {
                File[] fontFiles = fontDirF.listFiles();
                if (null != fontFiles) {
                    for (File fontFile : fontFiles) {
                        String fontName = nameReader.readFontName(fontFile.getAbsolutePath());
                        // Files that are not TrueType or carry no Macintosh full-name record yield
                        // null and are skipped.
                        if (!TextUtils.isEmpty(fontName) && fontFile.exists()) {
                            out.put(fontName, fontFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // Callers get null, not an empty map, when no font name was found.
        return out.isEmpty() ? null : out;
    }

    /**
     * Parses just enough of a TrueType file to pull one name string; all reads are big-endian, as
     * the format requires.
     */
    static class TtfNameReader {

        private RandomAccessFile file = null;

        /**
         * Assembles four bytes most significant first, so the bytes 00 01 00 00 give 0x00010000.
         */
        private int readInt32() throws IOException {
            int out = 0;
            out = out | readUnsignedByte();
            out = out << 8;
            out = out | readUnsignedByte();
            out = out << 8;
            out = out | readUnsignedByte();
            out = out << 8;
            out = out | readUnsignedByte();
            return out;
        }

        private int readInt16() throws IOException {
            int out = 0;
            out = out | readUnsignedByte();
            out = out << 8;
            out = out | readUnsignedByte();
            return out;
        }

        /**
         * Reads the version, then the table directory, then the name table. Returns null on any
         * IOException or when no matching record exists, and closes the file in every path that
         * reaches the second try block.
         */
        public String readFontName(String filePath) {
            try {
                file = new RandomAccessFile(filePath, "r");
                int version = readInt32();

                // sfnt version: 'true' or 0x00010000
                if (version != 0x74727565 && version != 0x00010000) {
                    file.close();
                    return null;
                }
            }
            catch (final IOException ignored) {
                return null;
            }

            try {
                int numOfTables = readInt16();
                // Skips searchRange, entrySelector and rangeShift, which follow numTables in the
                // offset table.
                readInt16();
                readInt16();
                readInt16();

                // Each directory entry is 16 bytes: tag, checksum (skipped), offset and length.
                for (int i = 0; i < numOfTables; i++) {
                    int tag = readInt32();
                    readInt32();
                    int offset = readInt32();
                    int length = readInt32();

                    // 'name' table
                    if (tag == 0x6E616D65) {
                        // The whole name table is loaded into memory so that its records and
                        // string storage can be indexed by offsets relative to its start.
                        byte[] table = new byte[length];

                        file.seek(offset);
                        readFully(table);

                        // Name table header: format at byte 0, record count at 2, and the start of
                        // string storage at 4.
                        int count = readUInt16(table, 2);
                        int strOffset = readUInt16(table, 4);

                        for (int j = 0; j < count; j++) {
                            // Records start after the 6-byte header and are 12 bytes each:
                            // platform, encoding, language, name ID, length, offset. For example,
                            // j = 2 gives 30, so the name ID is at 36, the length at 38 and the
                            // string offset at 40.
                            int recordOffset = 6 + (j * 12);
                            int platformId = readUInt16(table, recordOffset);
                            // full font name record on the Macintosh platform
                            if (readUInt16(table, recordOffset + 6) != 4) {
                                continue;
                            }
                            if (platformId != 1) {
                                continue;
                            }
                            int strLen = readUInt16(table, recordOffset + 8);
                            int strLOffset = readUInt16(table, recordOffset + 10);
                            // The record's offset is relative to string storage, so with storage
                            // at 300 and a record offset of 20 the text starts at byte 320 of the
                            // table.
                            int position = strOffset + strLOffset;
                            // The string is built only if it lies entirely inside the loaded
                            // table; otherwise the search moves on to the next record.
                            if (position >= 0 && position + strLen <= table.length)
                                return new String(table, position, strLen);
                        }
                    }
                }
            }
            catch (final IOException ignored) {
            }
            finally {
                try {
                    file.close();
                }
                catch (final IOException ignored) {
                }
            }

            return null;
        }

        private int readUnsignedByte() throws IOException {
            return file.read() & 0xff;
        }


        private void readFully(byte[] buffer) throws IOException {
            // A short read is turned into an IOException, so the caller gives up on this file.
            if (file.read(buffer) != buffer.length) {
                throw new IOException();
            }
        }

        private int readUInt16(byte[] array, int position) {
            int out = 0;
            out = out | (array[position] & 0xff);
            out = out << 8;
            out = out | (array[position + 1] & 0xff);
            return out;
        }
    }
}
