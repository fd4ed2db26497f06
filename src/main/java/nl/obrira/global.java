/*
 * Static helpers for an Android app: a reversible per-character encoding that turns strings into
 * uppercase hex and back, small string, number and file conversions, a one-button alert dialog,
 * and blocking HTTP calls that return the response body or the literal "error". The two server
 * requests build XML by hand, stamp it with local date and time, add an XOR checksum from
 * GetCheckNumber over the request fields, and read the device id through contentResolver, which
 * must be assigned before either request runs. A digit-based code is also derived from a prefix
 * and a numeric id.
 */
package nl.obrira;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class global {
	/**
	 * Shared by every caller; android_id() reads through it, so it must be set before any server
	 * request is built.
	 */
	public static ContentResolver contentResolver;
	static int count = 0;
	
	/**
	 * Key constants shared by EncryptField and DecodeField; both must see the same values or
	 * decoding yields different characters.
	 */
	private static int ByKey = 1040341;
	private static int PassKey = 712000;
	private static int PKEY = 104;
	
	/**
	 * Each character's low byte is XORed with bits 8 to 15 of a running key, and the key is then
	 * rebuilt from that output byte. The key starts at 104, and 104>>8 is 0, so the first
	 * character passes unchanged: "A" gives "41". The largest key is (255+104)*712000+1040341 =
	 * 256,648,341, which fits in an int. Output is always two hex digits per input character, and
	 * any high byte of a character is dropped.
	 */
	public static String EncryptField(String aID) {
		String tmpRet = "";
		int itmpCard = PKEY;
		
		for (int i=0; i < aID.length(); i++) {
			// Shift binds tighter than XOR, and the final byte cast keeps only the low 8 bits, so
			// only bits 8 to 15 of the key take part.
			byte c1 = (byte) ((byte)aID.charAt(i) ^ itmpCard>>8);
			int c2 =  JavaByteToIntByte(c1);
			// The next key comes from the encoded byte, not the plain one, so DecodeField can
			// rebuild the same key sequence from the hex alone.
			itmpCard = ((c2 + PKEY) * PassKey) + ByKey;
			
			tmpRet = tmpRet + byteToHexString(c1);
		}
		return tmpRet;
	}		
	
	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Masking with 0xFF turns the signed byte into 0..255 first, so (byte)-1 gives "FF" and not a
	 * negative index.
	 */
	public static String byteToHexString(byte aBytes) {
	    char[] hexChars = new char[2];
            int v = aBytes & 0xFF;
            hexChars[0] = hexArray[v >>> 4];
            hexChars[1] = hexArray[v & 0x0F];
	    return new String(hexChars);
	}
	
	/**
	 * Reads the input two hex digits at a time and reverses EncryptField. An odd trailing
	 * character is ignored because the loop runs length/2 times, and a pair that is not hex makes
	 * Integer.decode throw NumberFormatException.
	 */
	public static String DecodeField(String aStr) {
		String tmpID = "";
		if (aStr.equals("")) {
			return "";
		}
		int itmpCard = PKEY;
		for (int i=1; i <= aStr.length() / 2; i++) {
			int len = i * 2;
			String tm = aStr.substring(len - 2, len);
			int tmInt = Integer.decode("0x" + tm);
			int c1 = JavaByteToIntByte((byte) tmInt);
			// The key byte is recomputed exactly as in EncryptField, and the result is taken as
			// unsigned, so each decoded character is in 0..255.
			int c2 = JavaByteToIntByte((byte)(c1 ^ itmpCard>>8));			
			tmpID = tmpID + String.valueOf((char) c2);
			// Chains on the encoded byte c1, matching EncryptField's use of its output byte c2.
			itmpCard=((c1 + PKEY) * PassKey) + ByKey;
		}
		return tmpID;
	}	

	// Converts a signed byte to its unsigned value (0..255)
	private static int JavaByteToIntByte(byte aByte) {
		int iRet = aByte;
		if (iRet < 0) iRet = 256 + iRet;
		return iRet;
	}
	
	
	/**
	 * The message becomes the dialog title; the Ok listener does nothing, so pressing it only
	 * closes the dialog.
	 */
	public static void ShowMessage(String aMess, Context myCon) {
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(myCon);

	    // set dialog title and button
	    alertDialogBuilder
	        .setTitle(aMess)
	        .setNeutralButton("Ok",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int id) {
	            }
	          });
	    // create alert dialog
	    AlertDialog alertDialog = alertDialogBuilder.create();
	    // show it
	    alertDialog.show();
	}	


	public static String ProperUrl(String aUrl) {
		if (aUrl.startsWith("www")) {
			aUrl = "http://" + aUrl;
		}
		return aUrl;
	}	
	
	private static String android_id() {
		return Settings.Secure.getString(global.contentResolver,
				Settings.Secure.ANDROID_ID);
	}
	
	
	
		
	  /**
	   * Reads with the platform default charset and appends "\n" after every line, so line breaks
	   * are normalised and any non-empty result ends with a newline. The stream is not closed
	   * here.
	   */
	  public static String convertStreamToString(InputStream inputStream) throws Exception {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    while ((line = reader.readLine()) != null) {
		      sb.append(line + "\n");
		    }
		    return sb.toString();
		  }
		  
		  public static String getStringFromFile (File aFile) throws Exception {
				FileInputStream fin = new FileInputStream(aFile);
				String ret = convertStreamToString(fin);
				//Make sure you close all streams.
				fin.close();        
				return ret;
			}		 		  
		  
		  /**
		   * Overwrites the file with the text in the platform default charset. Any IOException,
		   * including failure to open the file, gives false.
		   */
		  public static Boolean saveStringToFile(File aFile, String aTxt) {
			FileOutputStream fout;
			try {
				fout = new FileOutputStream(aFile);
				fout.write(aTxt.getBytes());
				fout.close();
				return true;
			} catch (IOException e) {
				return false; 
			}
		} 		
			
		/**
		 * Decodes text into raw bytes: an ordinary character becomes its low byte, and an escape
		 * marker consumes the next character and adds a fixed offset to it. A marker as the last
		 * character makes charAt throw StringIndexOutOfBoundsException.
		 */
		public static ByteArrayBuffer ConvertHtmlToFile(String aStr) 
		{	
			int scode = 0;
			byte bytCh;  
			ByteArrayBuffer MemB = new ByteArrayBuffer(0);
			int scount = 0;
			while (scount < aStr.length()) 
			{
			   scode = 0;
			   bytCh = (byte)aStr.charAt(scount);
			   // '!', '"' and '#' mark an escaped byte: the next char is shifted by an offset
			   if (bytCh == '!') scode = -37;
			   if (bytCh == '"') scode = 89;  
			   if (bytCh == '#')  scode = 178;
			   if (scode != 0) {
				   bytCh = (byte)aStr.charAt(scount + 1);
				   // Offsets wrap in byte arithmetic: '"' then 'A' gives 65+89 = 154 (0x9A); '#'
				   // uses (byte)178 = -78, so '#' then 'A' gives 65-78 = -13 (0xF3).
				   bytCh = (byte)(bytCh + (byte)scode); 	   
				   scount++;
			   }		   
			   MemB.append(bytCh);
			   scount++;
			}
			return MemB;
		}			

		
			
		/**
		 * Falls back to the default for any text Integer.parseInt rejects, including null, blanks
		 * and values outside the int range.
		 */
		public static int StrToIntDef(String aValue, int aDefault)
		{
			int aReturn;
			try {
				aReturn = Integer.parseInt(aValue);
			} catch(NumberFormatException nfe) {
				aReturn = aDefault;
			}
			return aReturn;
		}
		
		public static int StrToInt(String aValue)
		{
			return StrToIntDef(aValue, 0);
		}
			
		/**
		 * Index is 1-based: GetChar("abc", 1) is "a"; an index of 0 or past the end throws.
		 */
		public static String GetChar(String aStr, int aIndex) {
			return aStr.substring(aIndex - 1, aIndex);
		}
		
		/**
		 * Left-pads with zeros and never truncates: ("42", 5) gives "00042", ("123456", 5) stays
		 * unchanged.
		 */
		public static String IntStringWithLength(String aStr, int aLen) {
			// Force len
			while (aStr.length() < aLen) {
				aStr = "0" + aStr;
			}
			
			return aStr;
		}
		
		/**
		 * Sends a synchronous XML POST on the calling thread and returns the body on HTTP 200,
		 * otherwise "error".
		 */
		public static String GetDataFromServer(String aReqSource, String aReqTyp, String aPcode, String aPassw, String aNbr) {
			String result = "";
			String sDate = "";
			String sTime = "";
			
			// GET TIME
			Time nowDate = new Time(Time.getCurrentTimezone());
			nowDate.setToNow();
			// Fields are not zero-padded, so 9:05 becomes "9:5" and day 5 of month 3 starts
			// "5-3-".
			sDate = nowDate.monthDay + "-" + (nowDate.month+1) + "-" + nowDate.year;
			sTime = nowDate.hour + ":" + nowDate.minute;
						
			// Separators are stripped before hashing, so the time "9:5" contributes "95" after the
			// request fields.
			String checkSum = GetCheckNumber(aReqSource + aReqTyp + aPcode + aPassw +  sDate.replaceAll("-", "") + sTime.replaceAll(":", ""));
			
			// User values are HTML-escaped; date, time, checksum and device id are inserted as
			// they are.
			String xmlString =""			
					+ "<LGRequest>"
					+ "<_RequestSource>" + TextUtils.htmlEncode(aReqSource) + "</_RequestSource>"
					+ "<_RequestType>" + TextUtils.htmlEncode(aReqTyp) + "</_RequestType>"
					+ "<_Projectcode>" + TextUtils.htmlEncode(aPcode) + "</_Projectcode>"
					+ "<_Password>" + TextUtils.htmlEncode(aPassw) + "</_Password>"
					+ "<_Date>" + sDate + "</_Date>"
					+ "<_Time>" + sTime + "</_Time>"
					+ "<_CheckSum>" + checkSum + "</_CheckSum>"
					+ "<CardCode></CardCode>"
					+ "<CardNbr>" + TextUtils.htmlEncode(aNbr) + "</CardNbr>"
					+ "<Password_></Password_>"
					+ "<phoneid>" + android_id() + "</phoneid>"
					+ "</LGRequest>"
					+ "";
			
			try {
				StringEntity se = new StringEntity(xmlString,"UTF-8");
				//Set up the request to be sent
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("https://www.cardservice.example/webservices/Account/Account.dll");
				post.setEntity(se);
				post.addHeader("Accept", "application/xml");
				post.addHeader("Content-Type","application/xml");
				HttpResponse response = client.execute(post);
				int status = response.getStatusLine().getStatusCode();
	
				// Only status 200 counts as success; any other status and any protocol, parse or
				// I/O exception all collapse to "error".
				if(status == 200) {
				
					//Get data from xml
					HttpEntity entity = response.getEntity();
					System.out.println("status 200");
					result = EntityUtils.toString(entity);
				} else {
			
					System.out.println("error: " + status);              
					result = "error";
				}
	          
			} catch (ClientProtocolException e) {
				result = "error";
			} catch (org.apache.http.ParseException e) {
				result = "error";
			} catch (IOException e) {
				result = "error";
			}   
			
			return result;
		}

		/**
		 * Same flow as GetDataFromServer, but with no request type, a Code field, and a checksum
		 * that also covers the code and the card number at the end. Only ClientProtocolException
		 * and IOException are caught here.
		 */
		public static String SubscribeFromServer(String aReqSource, String aPcode, String aPassw, String aNbr, String aCode) {
			String result = "";
			String sDate = "";
			String sTime = "";
			
			// GET TIME
			Time nowDate = new Time(Time.getCurrentTimezone());
			nowDate.setToNow();
			sDate = nowDate.monthDay + "-" + (nowDate.month+1) + "-" + nowDate.year;
			sTime = nowDate.hour + ":" + nowDate.minute;
			
			String checkSum = GetCheckNumber(aReqSource + aPcode + aPassw +  sDate.replaceAll("-", "") + sTime.replaceAll(":", "") + aCode + aNbr);
			
			String xmlString =""			
					+ "<LGRequest>"
					+ "<_RequestSource>" + TextUtils.htmlEncode(aReqSource) + "</_RequestSource>"
					+ "<_Projectcode>" + TextUtils.htmlEncode(aPcode) + "</_Projectcode>"
					+ "<_Password>" + TextUtils.htmlEncode(aPassw) + "</_Password>"
					+ "<_Date>" + sDate + "</_Date>"
					+ "<_Time>" + sTime + "</_Time>"
					+ "<Code>" + TextUtils.htmlEncode(aCode) + "</Code>"
					+ "<CardNbr>" + TextUtils.htmlEncode(aNbr) + "</CardNbr>"
					+ "<CheckSum>" + checkSum + "</CheckSum>"
					+ "<phoneid>" + android_id() + "</phoneid>"					
					+ "</LGRequest>"
					+ "";
			
			try {
				//Set up the request to be sent
				StringEntity se = new StringEntity(xmlString,"UTF-8");
				
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost("https://www.cardservice.example/app/login/login14.dll");
	
				post.setEntity(se);
				post.addHeader("Accept", "application/xml");
				post.addHeader("Content-Type","application/xml");
				HttpResponse response = client.execute(post);
	
				int status = response.getStatusLine().getStatusCode();
	
				if(status == 200) {
				
					//Get data from xml
					HttpEntity entity = response.getEntity();
					result = EntityUtils.toString(entity);
				} else {
			
					System.out.println("error: " + status);              
					result = "error";
				}
	          
			} catch (ClientProtocolException e1) {
				result = "error";
			} catch (IOException e1) {
				result = "error";
			}   
			
			return result;
		}	

		public static String getBarCode(String aPrefix, String aID)
		{
			// substring(0, 0) is empty, so the result is prefix characters 4 and 5 plus the id
			// padded to six digits: "123456" and "42" give "45000042". A prefix shorter than five
			// characters throws.
			String tmpStrID = aPrefix.substring(0, 0) + aPrefix.substring(3, 5);
			tmpStrID = tmpStrID + IntStringWithLength(aID, 6);
			return tmpStrID;
		}
		
		/**
		 * Returns -1 for ids below 1; otherwise builds a four-character digit string from the
		 * prefix and id and returns its second digit.
		 */
		private static int getSecurityCode(String aPrefix, int aID)
		{
			int tmpID = aID;
			if (tmpID < 1) return -1;
			// l joins the 4th and 6th prefix characters; for prefix "123456" it is "46".
			String l = GetChar(aPrefix, 4) + GetChar(aPrefix, 6);
			String tmpStr2 = "" + tmpID;
			String tmp = tmpStr2;
			// Except for the two listed prefixes, the id is offset by the number l before hashing:
			// id 42 with "123456" gives 88.
			if (!aPrefix.equals("090404") && !aPrefix.equals("090501")) tmp = "" + (StrToIntDef(tmpStr2, 0) + StrToIntDef(l, 0));
			String seta = IntStringWithLength(tmpStr2, 5);
			String sl = IntStringWithLength(tmp, 5);
			// Calculate the hashvalue from the prefix and the ID
			int iase = (29485 >> Integer.parseInt(sl.substring(4, 5))) + StrToInt(sl);
			if (iase > 99999)
			{
				iase -= 100000;
			}
			iase = iase >> StrToInt(sl.substring(3, 3));
			String setb = "" + iase;
			// Correct the digits of the hashvalue using the ID
			if (StrToInt(seta) > 250 || !aPrefix.equals("090404")) {
				iase = StrToInt(seta);
				int tmpHigh;
				if (iase > 1000)
				{
					String tmpStr = "" + iase;
					iase = StrToInt(tmpStr.substring(tmpStr.length() - 2));
					if (StrToInt(seta) > 10000) tmpHigh = StrToInt(seta) / 10000; else tmpHigh = 0;
					if (StrToInt(seta) > 1000) {
						String tmpStr3 = "" + (tmpHigh + StrToInt(seta) / 1000);
						tmpHigh = StrToInt(tmpStr3.substring(tmpStr3.length(), tmpStr3.length()));
					}
				} else {
					tmpHigh = 0;
				}
				String tmpLow = "" + (iase / 100 + tmpHigh);
				String tmpSum = "" + StrToInt(GetChar(setb, 4) + GetChar(tmpLow, 1));
				String setc = setb.substring(0, 2) + GetChar(tmpSum, tmpSum.length()) + setb.substring(4);
			    
				iase = StrToInt(seta);
				if (iase > 1000)
				{
					String tmpTail = "" + iase;
					iase = StrToInt(tmpTail.substring(tmpTail.length() - 2));
				}
				String tmpHundreds = "" + iase / 100;
				StrToInt(GetChar(setc, 5));
				StrToInt(GetChar(tmpHundreds, 1));
				setb = setc.substring(0, 3) + GetChar(tmpHundreds, tmpHundreds.length()) + setc.substring(5);
			}
			
			// Format checksum from the fourth digit of the hashvalue
			String seta4 = setb.substring(3, 4);
			
			iase = StrToInt(seta4);
			if ((StrToInt(seta) > 250 || !aPrefix.equals("090404")) && iase == 0) iase = iase + 7;
			String tmpStr4 = "" + iase;
			// Forces tmpStr4 to exactly two characters: "7" becomes "07", and longer values keep
			// their last two.
			if (tmpStr4.length() < 2) tmpStr4 = "0" + tmpStr4;
			if (tmpStr4.length() > 2) tmpStr4 = tmpStr4.substring(tmpStr4.length() - 2);
			
			String sReturn = "";
			
			// Adds the last prefix digit to the last digit of tmpStr4 and keeps only the units
			// digit, so 6+7 = 13 yields "3".
			iase = StrToInt(GetChar(aPrefix,aPrefix.length())) + StrToInt(GetChar(tmpStr4,tmpStr4.length()));
			String tmpStr5 = "" + iase;
			sReturn = GetChar(tmpStr5,tmpStr5.length());
					
			// Units digit of the absolute difference between the last digit of tmpStr4 and the
			// second-last prefix digit.
			iase = Math.abs(StrToInt(GetChar(tmpStr4,tmpStr4.length())) - StrToInt(GetChar(aPrefix,aPrefix.length()-1)));
			String tmpStr6 = "" + iase;
			sReturn = sReturn + GetChar(tmpStr6,tmpStr6.length())  + tmpStr4;		
					
			sReturn = IntStringWithLength(sReturn, 4);
			
			// Returns the second character of the padded string as a number, or -1 if it is not a
			// digit.
			return StrToIntDef(sReturn.substring(1, 2), -1);
		}
	
	
	/**
	 * Synchronous GET of any URL; returns the body on HTTP 200 and "error" for other statuses or
	 * any caught exception.
	 */
	public static String getData(String aSite) {
		String result = "";

		try {
			//Set up the request to be sent
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(aSite);
			get.addHeader("Content-Type","application/xml");
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if(status == 200) {
				
				//Get data from xml
				HttpEntity entity = response.getEntity();
				System.out.println("status 200");
				result = EntityUtils.toString(entity);
			} else {
				
				System.out.println("error: " + status);              
				result = "error";
			}
		
		} catch (ClientProtocolException e) {
			result = "error";
		} catch (org.apache.http.ParseException e) {
			result = "error";
		} catch (IOException e) {
			result = "error";
		}   
		return result;
	}
	

	/**
	 * XORs the low bytes of all characters and prints the signed byte, left-padded to three
	 * characters: "AB" gives 0x41^0x42 = 3, so "003". A negative byte such as -5 becomes "0-5".
	 */
	static String GetCheckNumber2(String aStr) {
		String Result = "";
		if (aStr.length() < 1) return Result;
		
	    byte bytCh = (byte) aStr.charAt(0);
	    for (int iCheck = 1; iCheck < aStr.length(); iCheck++) {    
	        bytCh = (byte) (bytCh ^ (byte)aStr.charAt(iCheck));
	    }	
	
	    Result = "" + bytCh;
	    while (Result.length() < 3) Result = "0" + Result;
	    return Result;		
	}	
	
	
	/**
	 * The loop starts at index 0, so the first character is XORed with itself and drops out: "AB"
	 * gives 0x42 = 66, so "066". Output is padded like GetCheckNumber2, and empty input gives "".
	 */
	static String GetCheckNumber(String aStr)
	{
		String tmpstr = "";
		if (aStr.length() < 1) return tmpstr;
		
	    byte bytCh = (byte) aStr.charAt(0);
	    
	    for (int iCheck = 0; iCheck < aStr.length(); iCheck++) {    
	        bytCh = (byte) (bytCh ^ (byte)aStr.charAt(iCheck));
	    }
	    tmpstr = "" + bytCh;
	    while (tmpstr.length() < 3) tmpstr = "0" + tmpstr;
	    return tmpstr;
	}	
}
