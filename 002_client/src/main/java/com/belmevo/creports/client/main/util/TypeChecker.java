/*
 * Static checks used across the util package: null and emptiness tests for strings, arrays,
 * buffers and collections, tests of which characters a string contains, and parse-based validators
 * for numbers, decimal specs, dates and date-times. Which isEmpty overload runs is chosen at
 * compile time from the argument's declared type, so one object can be judged differently
 * depending on how it is typed. Date checks parse the text and then format it back, and accept it
 * only when the result matches the input exactly. The private constructor keeps the class from
 * being instantiated elsewhere.
 */
package com.belmevo.creports.client.main.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * check some data type
 */
public class TypeChecker
{

	public static final String COMMA_SYMBOL = ",";

	public static boolean isNull( Object check )
	{
		return check == null;
	}

	/**
	 * Joins the expanded chars of each entry, so ["a~c", "xy"] gives the chars of "abcxy".
	 */
	private static char[] getPartnerStrToChars(List partnerNmCols){
		if(isEmpty(partnerNmCols)) return null;
		Iterator it = partnerNmCols.iterator();
		StringBuffer temp = new StringBuffer();
		while(it.hasNext()){
			temp.append(StringUtil.strToChars((String)it.next(),
					StringUtil.MIDDEL_CHAR_STRING));
		}
		return temp.toString().toCharArray();
	}

	public static boolean isEmpty( String check )
	{
		// Whitespace-only text counts as empty here.
		return !( ( check != null ) && ( check.trim().length() != 0 ) );
	}

	/**
	 * 判断集合是否为空
	 */
	public static boolean isEmpty( Collection check )
	{
		return !( ( check != null ) && ( !check.isEmpty() ) );
	}

	/**
	 * 判断列表是否为空
	 */
	public static boolean isEmpty( List check )
	{
		return !( ( check != null ) && ( !check.isEmpty() ) );
	}

	/**
	 * 判断集合是否为空
	 */
	public static boolean isEmpty( Vector check )
	{
		return !( ( check != null ) && ( !check.isEmpty() ) );
	}

	/**
	 * 判断集合是否为空
	 */
	public static boolean isEmpty( Map check )
	{
		return !( ( check != null ) && ( !check.isEmpty() ) );
	}

	/**
	 * 判断当前对象是否为空
	 */
	public static boolean isEmpty( ArrayList check )
	{
		return !( ( check != null ) && ( !check.isEmpty() ) );
	}

	/**
	 * 判断当前对象是否为空
	 */
	public static boolean isEmpty( Object check )
	{
		// Only null counts as empty here, so a blank String passed as Object is not empty.
		if ( check == null )
		{
			return true;
		}
		return false;
	}

	/**
	 * True when each char of inputStr appears in legalChars; empty input gives true. Any
	 * exception, such as from a null argument, also gives true.
	 */
	public static boolean isAlllegalCharValid( char[] legalChars, String inputStr )
	{
		try
		{
			String validStr = String.valueOf( legalChars );
			for ( int i = 0; i < inputStr.length(); i++ )
			{
				if ( validStr.indexOf( inputStr.charAt( i ) ) < 0 )
				{
					return false;
				}
			}
		}
		catch ( Exception e )
		{
			return true;
		}
		return true;
	}


	/**
	 * True when no char of inputStr appears in illegalChars; the exception path returns true as
	 * well.
	 */
	public static boolean isAllIllegalCharValid( char[] illegalChars, String inputStr )
	{
		try
		{
			String invalidStr = String.valueOf( illegalChars );
			for ( int i = 0; i < inputStr.length(); i++ )
			{
				if ( invalidStr.indexOf( inputStr.charAt( i ) ) >= 0 )
				{
					return false;
				}
			}
		}
		catch ( Exception e )
		{
			return true;
		}
		return true;
	}

	public static boolean isDatetime( String check )
	{

		if ( isEmpty( check ) )return false;
		check = check.trim();

		// At least yyyy-MM-dd HH:mm:ss, 19 chars, is needed before padding.
		if ( check.length() < 19 )return false;

		SimpleDateFormat format1 = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );
		SimpleDateFormat format2 = new SimpleDateFormat( "yyyy-MM-dd-HH.mm.ss.SSS" );

		//when the string has no fraction part, add a dot
		if ( !check.endsWith( "." ) && check.length() == 19 )
		{
			check += ".";
		}

		//pad the milliseconds with zeros up to three digits
		while ( !( check.length() >= 23 ) )
		{
			check += "0";
		}

		try
		{
			java.util.Date inputDate = format1.parse( check );
			String newDate = format1.format( inputDate );
			// Formatting back catches values that lenient parsing rolls over, such as month 13,
			// because the output no longer matches the input.
			if ( newDate.equals( check ) )return true;
			else return false;
		}

		catch ( ParseException e1 )
		{
			// The second try accepts the dashed form yyyy-MM-dd-HH.mm.ss.SSS.
			try
			{
				java.util.Date inputDate = format2.parse( check );
				String newDate = format2.format( inputDate );
				if ( newDate.equals( check ) )
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			catch ( ParseException e2 )
			{
				return false;
			}
		}
	}

	public static boolean isPlusInteger( int iCheck )
	{

		// Zero counts as valid; only negatives fail.
		if ( iCheck < 0 )return false;
		return true;
	}

	public static boolean compareToInt( int base, int needCheck )
	{
		// True when needCheck is at least base, so equal values pass.
		return ( needCheck >= base );
	}
	public static boolean compareToLong(long base,long needCheck){
		return (needCheck>=base);
	}
	public static boolean compareToDouble(double base,double needCheck){
		return (needCheck>=base);
	}

	public static boolean isInteger( String str )
	{
		try
		{
			// There is no trimming, so " 5" fails; null also returns false because every exception
			// is caught.
			int i = Integer.parseInt( str );
			return true;
		}
		catch ( Exception ex )
		{
			return false;
		}
	}

	public static boolean isLong( String str )
	{
		try
		{
			long l = Long.parseLong( str );
			return true;
		}
		catch ( Exception ex )
		{
			return false;
		}
	}

	public static boolean isFloat( String str )
	{
		try
		{
			// Only NumberFormatException is caught, so a null input throws NullPointerException
			// out of this method.
			float f = Float.parseFloat( str );
			return true;
		}
		catch ( NumberFormatException ex )
		{
			return false;
		}
	}


	public static void isDecimal( String str ) throws Exception
	{
		// The spec is precision,scale: "10,2" gives scale 2 and 10 - 2 + 1 = 9, so it passes
		// silently, while "2,3" gives 0 and throws. A comma at index 0 or no comma at all is
		// rejected, and non-numeric parts throw NumberFormatException.
		if ( isEmpty( str ) )return;
		int commaIndex = str.indexOf( COMMA_SYMBOL );
		if ( commaIndex < 1 ) throw new Exception( str + " Decimal格式必须包含逗号如10,2" );

		int def = Integer.parseInt( str.substring( commaIndex + 1 ) );
		int length = Integer.parseInt( str.substring( 0, commaIndex ) ) - def + 1;
		if ( length < 1 || def < 0 )
			throw new Exception( str + " Decimal格式不正确!" );
		else if( def == 0 )
			throw new Exception( "Type中decimal替换成integer");
	}

	public static boolean isEmpty( StringBuffer check )
	{
		// Only a zero length counts; a buffer holding spaces is not empty.
		return !( ( check != null ) && ( check.length() > 0 ) );
	}

	public static boolean isEmpty( String[] check )
	{
		// An array whose elements are all blank still counts as non-empty.
		return isNull( check ) || ( check.length == 0 );
	}

	public static boolean isDate( String inputDate )
	{

		SimpleDateFormat format1 = new SimpleDateFormat( "yyyy-MM-dd" );

		try
		{
			java.util.Date inputDatetime = format1.parse( inputDate );
			String newDate = format1.format( inputDatetime );
			// Formatting back pads month and day, so a single-digit month fails the comparison; a
			// null input is caught and gives false.
			if ( newDate.equals( inputDate ) )return true;
			else return false;
		}

		catch ( Exception e1 )
		{
			return false;
		}
	}

	public static boolean isTime( String inputTime )
	{

		// no time format is checked yet; every value is accepted

		return true;
	}

	public static boolean isLegality( String src, String allLegalChar )
	{
		// No allowed set means no restriction, so any src passes.
		if ( isEmpty( allLegalChar ) ) return true;
		return isAlllegalCharValid( allLegalChar.toCharArray(), src );
	}

	public static void main( String[] args )
	{
	}

	private TypeChecker()
	{}

}
