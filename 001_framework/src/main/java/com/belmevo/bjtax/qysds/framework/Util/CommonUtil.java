/*
 * Static helpers for cell keys, the working directory, the current and previous calendar year,
 * file checks and writes, string splitting, numeric ordering of map keys and null-safe trimming.
 * No state is kept; each method works only on its arguments, the system clock or system
 * properties.
 */
package com.belmevo.bjtax.qysds.framework.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonUtil {

	/**
	 * Builds the key "[row,col]", for example "[3,5]" for row 3, column 5; CTableModel looks up
	 * cell attributes by this key.
	 */
	public static String createKey(int row, int col) {
		
		StringBuffer temp = new StringBuffer();
		
		temp.append("[")
			.append(Integer.toString(row))
			.append(",")
			.append(Integer.toString(col))
			.append("]");
		
		return temp.toString();
	}

	/**
	 * @getCurrentDir 获得当前目录，需要将"\" 变为"/"
	 * @return        当前目录字符串
	 */
	public static String getCurrentDir(){
		return System.getProperty("user.dir").replace('\\','/');
	}

	/**
	 * @getCurYear     获得当前年（公历）
	 * @return         当前公历年份
	 */
	public static String getCurYear() {

		Date now = new Date();

		//取得公历年
		SimpleDateFormat dateFormat = new SimpleDateFormat();
		dateFormat.applyPattern("yyyy");

		//获得当前年份
		return dateFormat.format(now);
	}

	/**
	 * @fileExists     判断文件是否存在
	 * @param  String  文件名全称（带路径）
	 * @return boolean 文件存在标志：存在--true  不存在--false
	 */
	public static boolean fileExists( String sFileName ) {
		
		//构造文件类
		File   file = new File(sFileName);
		
		//判断文件是否存在
		return file.exists();
	}

	/**
	 * @saveFileToDir     将字节数组写成文件
	 * @param  byte[]     字节数组
	 * @param  String     文件名（含目录）
	 * @return void       
	 */
	public static void saveFileToDir( byte[] b, String sFileName) throws Exception{
		
		// Creates or overwrites the file, and the finally block closes the stream even when the
		// write throws.
		FileOutputStream out = new FileOutputStream(sFileName);
		
		try {
			out.write(b);
		} finally {
			out.close();
		}
	}
	
	public static ArrayList stringToList(String strItems, String filter){
		ArrayList arrayList = new ArrayList();
		int priIndex, begIndex = 0;
		
		// Each match ends one piece and the search resumes one character after it, so "a,b,,c"
		// split on "," yields "a", "b", "", "c". Input with no separator yields one element
		// holding the whole string.
		while ((priIndex = strItems.indexOf(filter, begIndex)) != -1) {
			arrayList.add(strItems.substring(begIndex, priIndex));
			begIndex = priIndex + 1;
		}
		arrayList.add(strItems.substring(begIndex, strItems.length()));
		
		return arrayList;
	}
    /**
	 * @see java.util.Map
	 *      对哈希表中主键进行排列
	 */
	public static List arrangeMapKey(Map map){
		List lst = new ArrayList();
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			lst.add(element);        
		}	
		// Bubble sort by numeric value, so every key must parse as a double. Only swapped keys are
		// rewritten through format2Str: "10" and "2" swap into "2" and "10", while untouched keys
		// keep their original text.
		int size = lst.size();
		for (int i = 0; i < size-1; i++) {
			for (int j = 0; j< size-1; j++) {					
				double a = Double.parseDouble((String)lst.get(j));
				double b = Double.parseDouble((String)lst.get(j+1));
				if(a>b){
					lst.set(j, format2Str(b));
					lst.set(j+1, format2Str(a));
				}
			}				
		}
		return lst;
	}

	public static String format2Str(double num) {
		String str = String.valueOf(num);
		// Drops a whole-number suffix, so 3.0 becomes "3" while 2.5 stays "2.5".
		if(str.endsWith(".0")){
			str = str.substring(0, str.indexOf("."));
		}
		return str;
	}
	
	public static String killNull(String str) {
		if(str == null) {
			str = "";
		}
		return str.trim();
	}
	
	/**
	 * @Method 取得当前申报年度（目前日期减1）
	 * @return 申报年度
	 */
	public static String getCurSKYear(){
		String curSkYear = new String();
		int skYear = 0;
		// 计算申报年度
		curSkYear = CommonUtil.getCurYear();
		// One less than the four-digit year returned by getCurYear.
		skYear = Integer.parseInt(curSkYear) - 1;
		
		return String.valueOf(skYear);
	}
}
