/*
 * Recursively deletes directory trees and counts the removed files and directories in static
 * counters, which main resets and reports.
 */
package com.belmevo.bjtax.qysds.framework.Util;

import java.io.File;
import java.io.IOException;

/** 删除指定的目录及目录下的所有文件和目录的工具类。
 * 使用 delTree() 或是 delSubTree() 方法来完成删除功能。 */
public class DelTree {
  private static int filecnt;
  private static int dircnt;

  public static void main(String[] args) throws Exception {
    filecnt = 0;
    dircnt = 0;
    if (delSubTree(new File("C:\\Program Files\\Bjtax_Qysds\\data\\06000100"))) {
      System.out.println(
          "成功删除了" + filecnt + "个文件，" + dircnt + "个文件夹");
    } else {
      System.out.println("删除失败");
    }
  }
  /** 删除指定的目录，包括其下的所有目录和文件。 */
  public static final boolean delTree(File dir) throws IOException {
    if (dir.isDirectory()) {
      File[] entry = dir.listFiles();
      // Children are removed last to first, and the directory itself only after them, since a
      // non-empty directory cannot be deleted. The first failure returns false, and anything
      // already deleted stays gone.
      for (int i = entry.length; --i >= 0; ) {
        if (!delTree(entry[i])) {
          return (false);
        }
      }
      if (!dir.delete()) {
        return (false);
      }
      dircnt++;
    } else {
      if (!dir.delete()) {
        return (false);
      }
      filecnt++;
    }
    return (true);
  }

  /** 删除指定的目录下的所有目录，而不删除指定的目录及其下的文件。 */
  public static final boolean delSubTree( final File dir) throws IOException {
    // Only subdirectories are passed to delTree, so plain files in dir remain. A dir that is not a
    // directory returns true untouched.
    if (dir.isDirectory()) {
      File[] entry = dir.listFiles();
      for (int i = entry.length; --i >= 0; ) {
        if (entry[i].isDirectory()) {
          if (!delTree(entry[i])) {
            return (false);
          }
        }
      }
    }
    return (true);
  }
}
