/*
 * Static string helpers: splitting on a character or a separator string, number and boolean
 * conversion with defaults or wrapped exceptions, charset re-decoding, hex and MD5 output,
 * duplicate checks, character-set expansion and fixed decimal display formats. Blank and null
 * checks go to TypeChecker, whose String overload treats whitespace-only text as empty while its
 * Object overload checks only for null. PropertiesUtil calls stringEncode to re-decode loaded
 * files, and TypeChecker calls strToChars with the '~' separator to build allowed character sets.
 */
package com.belmevo.creports.client.main.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

public class StringUtil
{

	public static final String ENCODE_ISO8859 = "ISO-8859-1";
	public static final String ENCODE_GBK = "GBK";
	public static final String ENCODE_GB2312 = "gb2312";
	private String test = "haohj";

	public void test(){
		test = "liwei";
	}

	/**
	 * True when s1 sorts strictly after s2. For nulls: null against a non-null value gives false,
	 * a non-null value against null gives true, and two nulls give true.
	 */
	public static boolean comparableTo(String s1,String s2){
		if(s1 == null && s2 != null) return false;
		if(s1 != null && s2 == null) return true;
		if(s1 == null && s2 == null) return true;
		if(s1==s2) return true;
		else {
			if(s1.compareTo(s2) <= 0) return false;
			else return true;
		}
	}
	/**
	 * Counts chars up to 0xFF as one byte and all others as two; for example "aé中" gives 1 + 1 + 2
	 * = 4.
	 */
	public static int getStringLength( String str )
	{
		char[] chs = str.toCharArray();
		int byteSize = 0;
		for ( int i = 0; i < chs.length; i++ )
		{
			if ( chs[ i ] <= 0x00ff )
			{
				byteSize++;
			}
			else if ( chs[ i ] <= 0xffff )
			{
				byteSize += 2;
			}
			else if ( chs[ i ] <= 16677215 )
			{
				byteSize += 3;
			}
			else
			{
				byteSize += 4;
			}
		}
		return byteSize;
	}

	public static String subString( String src, int start, int end )
	{
		// Blank text, start after end, or end past the length returns src unchanged; a negative
		// start still makes substring throw.
		if ( TypeChecker.isEmpty( src ) ||
		      start > end ||
		      end > src.length() )
		{
			return src;
		}

		return src.substring( start, end );
	}

	public static int getInt( String src, int defaultValue )
	{

		// isInteger does not trim, so " 12" fails it here even though it is not blank, and the
		// default is returned.
		if ( TypeChecker.isEmpty( src ) ||
		      !TypeChecker.isInteger( src ) )
		{
			return defaultValue;
		}
		return Integer.parseInt( src );
	}
	public static double getDouble(String src,double defaultValue){
		if(TypeChecker.isEmpty(src)){
			return defaultValue;
		}
		// Thousands separators are removed first, so "1,234.5" parses as 1234.5.
		src = src.replaceAll(",","");
		try{
			return Double.parseDouble(src);
		}catch(NumberFormatException e){
			return 100000;
		}
	}

	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xFF prints as
			// "ff" and not "ffffffff".
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
			// Bytes are joined with colons and upper-cased at the end, so {0x0A, 0xFF} becomes
			// "0A:FF".
			if (n < b.length - 1)
				hs = hs + ":";
		}
		return hs.toUpperCase();
	}
	/**
	 * @param str the string to be encoded
	 * @param fromEncode the source string encode
	 * @param toEncode the destination string encode
	 * @return a string encoded
	 */
	public static String stringEncode(String str,String fromEncode,String toEncode){
		if(TypeChecker.isEmpty(str))    return str;
		try{
			// The chars are turned back into bytes with fromEncode and those bytes are read as
			// toEncode. With ISO-8859-1 as the source, each char up to 0xFF maps to one byte, so
			// text read in the wrong charset is recovered.
			byte[] bytedata = str.getBytes(fromEncode);
			return new String(bytedata, toEncode);

		}catch(UnsupportedEncodingException uee){
			// An unknown charset name leaves the text unchanged instead of failing.
			return str;
		}
	}

	/**
	 * @param str the string to be encoded
	 * @return a string encoded from ISO8859_1 to GBK
	 */
	public static String iso8859ToGBK(String str){
		return stringEncode(str,ENCODE_ISO8859,ENCODE_GBK);
	}
	/**
	 * @param str the string to be encoded
	 * @return a string encoded from ISO8859_1 to GB2312
	 */
	public static String iso8859ToGB2312(String str){
		return stringEncode(str,ENCODE_ISO8859,ENCODE_GB2312);
	}
	/**
	 * @param str the string to be encoded
	 * @return a string encoded from GBK to ISO_8859_1
	 */
	public static String gbkToISO8859(String str){
		return stringEncode(str,ENCODE_GBK,ENCODE_ISO8859);
	}
	/**
	 * @param str the string to be encoded
	 * @return a string encoded from GB2312 to ISO_8859_1
	 */
	public static String gb2312ToISO8859(String str){
		return stringEncode(str,ENCODE_GB2312,ENCODE_ISO8859);
	}


	public static String[] divideString( String source, char delimiter, boolean retainSpace )
	{

		if ( TypeChecker.isEmpty( source ) )return null;

		source = source.trim();

		List local = new ArrayList();
		String subString = "";
		// Each delimiter flushes the piece built so far, and a leading delimiter adds "". The
		// trailing piece is kept only when retainSpace is true: "a,b,c" gives [a, b] without it
		// and [a, b, c] with it.
		for ( int i = 0; i < source.length(); i++ )
		{
			char c = source.charAt( i );
			// if first character is the delimiter then add "" to the list
			if ( i == 0 && c == delimiter )
			{
				local.add( "" );
			}
			else
			{
				if ( c == delimiter )
				{
					// add the substring to local
					local.add( subString );
					subString = "";
				}
				else
				{
					subString = subString + c;
				}
			}
		}
		if ( retainSpace )local.add( subString );
		// With no delimiter and retainSpace false nothing is collected, so "abc" returns null
		// rather than an empty array.
		if ( local.isEmpty() ) return null;

		return ( String[] ) local.toArray( new String[local.size()] );
	}
	public static String[] divideString( String source, String delimiter, boolean retainSpace )
	{
		if ( TypeChecker.isEmpty( source ) )return null;
		source = source.trim();
		// StringTokenizer treats each char of delimiter as a separator on its own and skips empty
		// tokens, so "a,,b" with "," gives [a, b].
		StringTokenizer local = new StringTokenizer( source, delimiter );
		int num = local.countTokens();
		String strArray[] = new String[num];
		for ( int i = 0; i < num; i++ )
		{
			strArray[i] = local.nextToken();
			if ( !retainSpace )
			{
				strArray[i] = strArray[i].trim();
			}
		}

		return strArray;
	}
	public static String[] divideString( String source, String delimiter )
	{
		return StringUtil.divideString( source, delimiter, false );
	}

	public static String[] splitBySeparator( String source, String delimiter )
	{

		if ( TypeChecker.isEmpty( source ) )return null;
		if ( TypeChecker.isEmpty( delimiter ) )
		{
			return new String[]
			{
				                source
			};
		}

		// Unlike divideString, the whole delimiter string must match and empty pieces are kept:
		// "a::b::" with "::" gives [a, b, ""], since the loop stops once indexOf returns -1.
		int delimiterLength = delimiter.length();
		int index1 = 0;
		int index2 = ( source.indexOf( delimiter ) );
		Vector local = new Vector();
		while ( index2 >= index1 )
		{
			local.add( source.substring( index1, index2 ) );
			index1 = index2 + delimiterLength;
			index2 = source.indexOf( delimiter, index1 );
		}
		local.add( source.substring( index1 ) );
		String allArray[] = new String[local.size()];
		local.copyInto( allArray );
		return allArray;
	}

	public static long getLongValueThrowExp( Object value ) throws Exception
	{
		try
		{
			// A null value becomes the text "null", which does not parse, so null also raises the
			// wrapped Exception with the value in its message.
			return Long.parseLong( String.valueOf( value ) );
		}
		catch ( Exception e )
		{
			throw new Exception( value + "整数类型不正确!" );
		}
	}

	public static int getIntValueThrowExp( Object value ) throws Exception
	{
		try
		{
			return Integer.parseInt( String.valueOf( value ) );
		}catch(Exception e){
			throw new Exception( value+"整数类型不正确!" );
		}
	}

	public static double getDoubleValueThrowExp( Object value ) throws Exception
	{
		try
		{
			return Double.parseDouble( String.valueOf( value ) );
		}catch(Exception e){
			throw new Exception( value+"浮点类型不正确!" );
		}
	}



	public static Integer getInteger(int value)
	{
		return Integer.valueOf(String.valueOf(value));
	}

	public static double getDoubleValue( Object value, double defaultValue )
	{
		// A value given as Object goes to the null-only isEmpty, so "" gets past this check and
		// falls to the parse failure, which also returns defaultValue.
		if ( TypeChecker.isEmpty( value ) )return defaultValue;
		try
		{
			return Double.parseDouble( String.valueOf( value ) );
		}
		catch ( Exception e )
		{
			return defaultValue;
		}
	}

	public static String nullToString(String object)
	{
		return object != null ? object : "";
	}


	public static String nullToString( String object, String defObject )
	{
		// A null object returns defObject trimmed, so defObject must not be null in that case.
		return object != null ? object.trim() : defObject.trim();
	}

	public static double getDoubleValue( Object value )
	{
		return getDoubleValue( value, 0.00 );
	}

	public static boolean getBooleanValue( Object value )
	{
		if ( TypeChecker.isEmpty( value ) )return false;
		try
		{
			// Only a case-insensitive "true" gives true; "yes" and "1" give false.
			return "true".equalsIgnoreCase( String.valueOf( value ) );
		}
		catch ( Exception e )
		{
			return false;
		}
	}

	public static String getStringValueThrowExp( Object value ) throws Exception
	{
		// String.valueOf turns null into "null", which is not blank, so a null value is returned
		// as "null" and not rejected.
		if ( TypeChecker.isEmpty( String.valueOf( value ) ) )throw new Exception( "不能为空!" );

		return String.valueOf( value );
	}

	public static boolean isRepeatName( String[] checkArray )
	{
		if ( TypeChecker.isEmpty( checkArray ) )return true;

		Set containerSet = new HashSet( checkArray.length );

		for ( int i = 0; i < checkArray.length; i++ )
		{
			containerSet.add( checkArray[i] );
		}
		// Duplicates shrink the set, so [a, b, a] gives a set of two against a length of three,
		// which returns true. A null or empty array also returns true.
		return checkArray.length != containerSet.size();
	}

	public static boolean isRepeatStringArray( String[] checkArrays )
	{
		if ( TypeChecker.isEmpty( checkArrays ) ) return true;
		for ( int i = 0; i < checkArrays.length; i++ )
		{
			for ( int j = i + 1; j < checkArrays.length; j++ )
			{
				if ( checkArrays[i].equals( checkArrays[j] ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	public static char[] strToChars(String strs,char splitChar)
	{
		if(TypeChecker.isEmpty(strs))
			return null;
		char[] charsInfo = strs.toCharArray();
		StringBuffer charsStr= new StringBuffer(20);

		// a range such as "a~z" is expanded to every character in it
		if(strs.length() == 3 && strs.indexOf(splitChar) == 1){
			String[] strArr = strs.split(Pattern.quote(String.valueOf(splitChar)));
			char startChar = strArr[0].charAt(0);
			char endChar = strArr[1].charAt(0);
			if(strArr[0].charAt(0) > strArr[1].charAt(0)){
				startChar = strArr[1].charAt(0);
				endChar = strArr[0].charAt(0);
			}
			while(true){
				charsStr.append(startChar++);
				if(startChar>endChar)break;
			}
			return charsStr.toString().toCharArray();
		}
		// Outside the range form, the markers F1 and F2 become "[" and "]", so "F1abF2" returns
		// the chars of "[ab]".
		String replaceStr = strs.replaceAll(StringUtil.START_BRACKET_REPLACE_F1,"[").
				replaceAll(StringUtil.END_BRACKET_REPLACE_F2,"]");
		return replaceStr.toCharArray();
	}

	public final static String START_BRACKET_REPLACE_F1 = "F1";
	public final static String END_BRACKET_REPLACE_F2 = "F2";

	public static final char MIDDEL_CHAR_STRING = '~';

	public static String encryptMessage( String textMessage )
	{

		if ( TypeChecker.isEmpty( textMessage ) )return textMessage;
		MessageDigest MDEngine = null;
		try
		{
			// MD5 gives 16 bytes, which byte2hex prints as 32 hex digits plus 15 colons, 47
			// characters in all. getBytes uses the platform default charset, so digests of
			// non-ASCII text follow that setting.
			MDEngine = MessageDigest.getInstance( "MD5" );
			MDEngine.update( textMessage.getBytes() );
			return byte2hex( MDEngine.digest() );
		}
		catch ( NoSuchAlgorithmException e )
		{
			// Without MD5 the raw text bytes are printed in hex instead, so the length of the
			// output follows the input.
			return byte2hex( textMessage.getBytes() );
		}
	}

	/**
	 * At most two decimals, with trailing zeros dropped: 12.50 shows as "12.5" and 3.456 as
	 * "3.46".
	 */
	public final static String DECIMAL_FORMAT_FEN = "0.##";

    public final static DecimalFormat DEFAULT_DECIMAL_FORMAT_FEN = new DecimalFormat(DECIMAL_FORMAT_FEN);


    /**
     * One decimal at most: 2.76 shows as "2.8" and 4.0 as "4".
     */
    public final static String DECIMAL_FORMAT_JIAO = "0.#";
	public final static DecimalFormat DEFAULT_DECIMAL_FORMAT_JIAO = new DecimalFormat(DECIMAL_FORMAT_JIAO);

	public static String displayCurrencyFenValue(double doubleValue){
        return DEFAULT_DECIMAL_FORMAT_FEN.format(doubleValue).trim();
	}
	public static String displayCurrencyJiaoValue(double doubleValue){
		return DEFAULT_DECIMAL_FORMAT_JIAO.format(doubleValue).trim();
	}


	/**
	 * Up to six decimals, trailing zeros dropped.
	 */
	public final static String DECIMAL_FORMAT_FRATE = "0.######";
	public final static DecimalFormat DEFAULT_DECIMAL_FORMAT_FRATE = new DecimalFormat(DECIMAL_FORMAT_FRATE);

	public static String displayFrateValue(double doubleValue){
		return DEFAULT_DECIMAL_FORMAT_FRATE.format(doubleValue).trim();
	}


	public static void main( String[] args )
	{
 new StringUtil().test();

		String[] strings = {"i.0.0.0.d","i.0.0.0.d"};

		String regex = "[0~9][a~z][A~Z][-]";
	}

}
