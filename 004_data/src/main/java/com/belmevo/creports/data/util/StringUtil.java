/*
 * Static string helpers: they split a delimited string into a list and join a list back with
 * commas, turn null into an empty string, and cut or step a dotted identifier such as "3.2" by the
 * part after its first dot. Two more methods convert characters between the full-width block and
 * basic ASCII by editing their little-endian UTF-16 bytes. No state is kept between calls; the two
 * int constants choose the step direction for createNewIID.
 */
package com.belmevo.creports.data.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StringUtil
{

   /**
    * Passed as operatetype to createNewIID; any other value makes it return an empty string.
    */
   public static final int IID_OPERATETYPE_ADD = 0;

   public static final int IID_OPERATETYPE_SUB = 1;

   //　将一个用某个分隔符分隔的字符串分成一个一个的域的集合，返回域的列表
   public static ArrayList stringToList(String s, String separta)
   {
      ArrayList sl = new ArrayList();
      int begpos = 0;
      int findpos = 0;
      String cbuf = new String();
      // Each match adds the text before it, and begpos then moves one character past the match
      // start, so the step assumes a one-character separator; "a,,b" with "," gives ["a", "",
      // "b"].
      while ((findpos = s.indexOf(separta, begpos)) != -1)
      {
         sl.add(s.substring(begpos, findpos));
         begpos = findpos + 1;
      }
      // The tail is always added, so an empty s yields [""] and a trailing separator yields a
      // final "".
      sl.add(s.substring(begpos, s.length()));
      return sl;
   }

   public static String ListToString(ArrayList arraylist)
   {
      String NodeBuf = new String();
      for (int i = 0; i < arraylist.size(); i++)
      {
         String cbuf = (String)arraylist.get(i);
         // The comma goes after every element but the last, so ["a", "b"] gives "a,b" and an empty
         // list gives ""; each element must be a String or the cast throws.
         if (i < arraylist.size() - 1)
         {
            NodeBuf = NodeBuf + cbuf + ",";
         }
         else
         {
            NodeBuf = NodeBuf + cbuf;
         }
      }
      return NodeBuf;
   }

   public static String changeStr(String s)
   {
      if (null == s)
      {
         s = "";
      }
      return s;
   }

   /**
    * 将数组中为null的元素转换为""
    */
   private static void convertArray(String[] strs)
   {
      // Nulls are replaced in place, so the caller's own array is changed.
      for (int i = 0; i < strs.length; i++)
      {
         if (strs[i] == null)
         {
            strs[i] = "";
         }
      }
   }

   public static String getStrBeforDot(String iid)
   {
      String OutIID = null;
      //搜索第一个"."的位置,
      int pos1 = iid.indexOf(".");
      // The test is pos1 > 0, not >= 0, so a leading dot as in ".5" leaves the string whole, as
      // does no dot; "3.2.1" gives "3".
      if (pos1 > 0)
      {
         OutIID = iid.substring(0, pos1);
      }
      else
      {
         OutIID = iid;
      }
      return OutIID;
   }

   /**
    * 传入一个字符串的IID，根据操作类型，得到新一个IID
    * @param iid String 要处理的IID，得到的新IID：1.2等等
    * @param operatetype int 操作类型:增加(StringUtil.IID_OPERATETYPE_ADD),减少(StringUtil.IID_OPERATETYPE_SUB)
    * @return String 根据传入的操作类型，得到新一级IID。
    */
   public static String createNewIID(String iid, int operatetype)
   {
      //得到的新IID
      String NewIID = new String();
      //iid的截取字串
      String iidsubstr1 = new String();
      String iidsubstr2 = new String();
      //搜索第一个"."的位置,
      int pos1 = iid.indexOf(".");
      // The part after the first dot must parse as an int, so "3.2.1" makes parseInt throw
      // NumberFormatException.
      if (pos1 > 0)
      {
         iidsubstr1 = iid.substring(0, pos1);
         iidsubstr2 = iid.substring(pos1 + 1, iid.length());
      }
      else
      {
         iidsubstr1 = iid;
         iidsubstr2 = "";
      }
      // Adding starts a new level from 0 or steps the last one: "3" gives "3.1", "3.4" gives
      // "3.5".
      if (operatetype == IID_OPERATETYPE_ADD)
      {
         if (iidsubstr2.equals(""))
         {
            NewIID = iidsubstr1 + "." + String.valueOf(Integer.parseInt("0") + 1);
         }
         else
         {
            NewIID = iidsubstr1 + "." + String.valueOf(Integer.parseInt(iidsubstr2) + 1);
         }
      }
      else if (operatetype == IID_OPERATETYPE_SUB)
      {
         // Subtracting drops the level when it reaches zero: "3.1" gives "3", "3.5" gives "3.4";
         // "3.0" goes to -1, matches neither branch and returns "".
         if (!iidsubstr2.equals(""))
         {
            int curIID = Integer.parseInt(iidsubstr2);
            curIID--;
            if (curIID == 0)
            {
               NewIID = iidsubstr1;
            }
            else if (curIID > 0)
            {
               NewIID = iidsubstr1 + "." + String.valueOf(curIID);
            }
         }
         else
         { //IID = "002"
            NewIID = iidsubstr1;
         }
      }
      return NewIID;
   }

   /**
    * Each character is encoded little-endian with a two-byte byte-order mark first
    * ("UnicodeLittle"). So buffer[2] is the character's low byte and buffer[3] its high byte.
    * Full-width forms U+FF01..U+FF5E get 32 added to the low byte and the high byte cleared
    * (U+0021..U+007E); other characters are copied.
    */
   public static final String SBC2DBC(String src)
   {
      String rv = "";
      int len = src.length();
      //单个字符
      String StrItem = "";
      byte[] buffer = null;
      for (int i = 0; i < len; i++)
      {
         try
         {
            StrItem = src.substring(i, i + 1);
            buffer = StrItem.getBytes("UnicodeLittle");
         }
         catch (UnsupportedEncodingException ex)
         {
            ex.printStackTrace();
         }
         // Indexes 2 and 3 exist because the byte-order mark fills 0 and 1; bytes are signed, so a
         // high byte of 255 is compared as (byte)255. For U+FF21 the low byte 0x21 plus 32 gives
         // 0x41, 'A'.
         if (buffer[3] == (byte)255 && buffer[2] > 0 && buffer[2] < 95)
         {
            buffer[2] = (byte)(buffer[2] + 32);
            buffer[3] = 0;
            try
            {
               rv += (new String(buffer, "UnicodeLittle"));
            }
            catch (UnsupportedEncodingException ex1)
            {
               ex1.printStackTrace();
            }
         }
         else
         {
            rv += StrItem;
         }
      }
      return rv;
   }

   /**
    * Mirrors SBC2DBC on the same byte layout. Characters U+0021..U+007E get 32 taken from the low
    * byte and the high byte set to 255 (U+FF01..U+FF5E); other characters are copied.
    */
   public static final String DBC2SBC(String src)
   {
      String rv = "";
      int len = src.length();
      //单个字符
      String StrItem = "";
      byte[] buffer = null;

      for (int i = 0; i < len; i++)
      {
         try
         {
            StrItem = src.substring(i, i + 1);
            buffer = StrItem.getBytes("UnicodeLittle");
         }
         catch (UnsupportedEncodingException ex)
         {
            ex.printStackTrace();
         }
         // For 'A' the low byte 0x41 minus 32 gives 0x21 and the high byte becomes 255, so the
         // result is U+FF21; the range 33..126 leaves space unchanged.
         if (buffer[3] == 0 && buffer[2] > 32 && buffer[2] < 127)
         {
            buffer[2] = (byte)(buffer[2] - 32);
            buffer[3] = (byte) 255;
            try
            {
               rv += (new String(buffer, "UnicodeLittle"));
            }
            catch (UnsupportedEncodingException ex1)
            {
               ex1.printStackTrace();
            }
         }
         else
         {
            rv += StrItem;
         }
      }
      return rv;
   }

   /**
    * Prints "str = 3", because "3" has no dot and subtracting leaves it unchanged.
    */
   public static void main(String[] args)
   {
      StringUtil ds = new StringUtil();
      String s = StringUtil.createNewIID("3", StringUtil.IID_OPERATETYPE_SUB);
      System.out.println("str = " + s);
   }
}
