/*
 * compress and decompress turn text into a one-entry zip and back, and the two Base64 methods
 * carry those bytes as text. Sending is compress then compressTobase64, and reading is
 * base64Tocompress then decompress.
 */
package com.belmevo.creports.client.main.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the messages exchanged with the service: text is zipped as UTF-8 and the zip travels as
 * Base64.
 */
public class ZipUtil {
  private static final String ENTRY = "data";

  /**
   * 压缩字符串
   */
  public static byte[] compress(String str) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ZipOutputStream zout = new ZipOutputStream(out);
    zout.putNextEntry(new ZipEntry(ENTRY));
    zout.write(str.getBytes("UTF-8"));
    zout.closeEntry();
    zout.close();
    return out.toByteArray();
  }

  /**
   * 解压缩为字符串
   */
  public static String decompress(byte[] compressed) throws IOException {
    ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(compressed));
    // Input with no zip entry, such as an empty array, is refused with an IOException rather than
    // returned as an empty string.
    if (zin.getNextEntry() == null) {
      throw new IOException("不是压缩数据");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    // read gives -1 at the end of the entry, and only that first entry is ever read.
    while ((n = zin.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    zin.close();
    return new String(out.toByteArray(), "UTF-8");
  }

  public static String compressTobase64(byte[] compressed) {
    return Base64.getEncoder().encodeToString(compressed);
  }

  public static byte[] base64Tocompress(String str) {
    return Base64.getDecoder().decode(str);
  }
}
