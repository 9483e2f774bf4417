/*
 * Collects independent static helpers for escaping Unicode, validating emails, phone numbers and
 * digits, measuring text width, reformatting dates and timestamps, and converting hex, IP and size
 * values. Several methods treat any character from U+0391 to U+FFE5 as Chinese and give it width
 * 2. The only shared state is two precompiled patterns, used by isEmail and isPhone after
 * isBlankSequence rejects blank input.
 */
package com.telvotor.pen.base;

import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */

public class StringUtils {

	/**
	 * 处理unicode（字符串需以\\u开头）
	 * 
	 * @param s
	 * @return
	 */
	public static String unescapeUnicode(String s) {
		StringBuffer sbu = new StringBuffer();
		int l = 0;

		// Each pass parses the text between the current backslash-u and the next one, or the end
		// of the string, as hex. For two escapes holding 0041 and 0042, l goes 0, 6, then -1, and
		// the result is "AB". The first two characters are skipped whatever they are, and non-hex
		// text throws NumberFormatException.
		while (l > -1) {
			String a;
			if (s.indexOf("\\u", l + 2) == -1) {
				a = s.substring(l + 2, s.length());
			} else {
				a = s.substring(l + 2, s.indexOf("\\u", l + 2));
			}
			char c = (char) Integer.parseInt(a, 16);
			sbu.append(new Character(c).toString());
			l = s.indexOf("\\u", l + 2);
		}
		return sbu.toString();
	}

	/**
	 * 根据反余弦值计算角度
	 * 
	 * @param x
	 * @return
	 */
	public static double arccosDegrees(double x) {
		double a = 0;
		double b = 180;
		double c = 90;
		if (x < 1 && x > -1) {
			// Bisects [0, 180] degrees, where cosine falls as the angle grows: a tracks angles
			// whose cosine is at least x, b those at most x. For x = 0.5, c goes 90, 45, 67.5,
			// 56.25, 61.875 and settles near 60 once a and b are within 0.00001. Outside the open
			// range (-1, 1), the loop is skipped and 90 is returned.
			while (true) {
				if (Math.cos(Math.PI * c / 180) >= x) {
					a = c;
					c = (b + c) / 2;
				}
				if (Math.cos(Math.PI * c / 180) <= x) {
					b = c;
					c = (a + c) / 2;
				}
				if (Math.abs(a - b) > 0.00001) {
					continue;
				}
				break;
			}
		}
		return c;
	}

	/**
	 * 处理unicode编码
	 * 
	 * @param s
	 * @return
	 */
	public static String escapeUnicode(String s) {
		char[] c = s.toCharArray();

		String a = "";
		// Each char becomes backslash-u plus its hex code: 'A' gives 41, padded to 0041. A CJK
		// character already has four hex digits and is appended as is.
		for (int i = 0; i < c.length; i++) {
			String temp = Integer.toHexString(c[i]);
			if (temp.length() <= 2) {
				temp = "00" + temp;
			}
			a += "\\u" + temp;
		}
		return a;
	}

	/**
	 * 判断字符串是否符合邮箱规则
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmailAddress(String str) {
		// Accepts 2 to 15 word characters, '@', at least two lowercase letters or digits, one dot
		// and at least two lowercase letters. A domain with a second dot or any uppercase letter
		// does not match.
		String regex = "\\w{2,15}[@][a-z0-9]{2,}[.]\\p{Lower}{2,}";
		return str.matches(regex);
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isBlank(String s) {
		return (null == s || s.trim().length() == 0);
	}

	/**
	 * 判断EditText是否为空
	 * 
	 * @param editText
	 * @return
	 */
	public static boolean isEditTextEmpty(EditText editText) {
		String text = editText.getText().toString().trim();
		return (null == text || text.trim().length() == 0);
	}

	/**
	 * 判断TextView是否为空
	 * 
	 * @param textView
	 * @return
	 */
	public static boolean isTextViewEmpty(TextView textView) {
		String text = textView.getText().toString().trim();
		return (null == text || text.trim().length() == 0);
	}

	/**
	 * 计算字符串中汉字所占宽度（每个汉字算2）
	 * @param str
	 * @return
	 */
	public static int getDisplayWidth(String str) {
		int width = 0;
		if (!isBlank(str)) {
			for (int i = 0; i < str.length(); i++) {
				String s = str.substring(i, i + 1);
				// Only characters from U+0391 to U+FFE5 count, at 2 each; all other characters add
				// nothing here, unlike in getIndexByWidth. "ab" followed by two Chinese characters
				// gives 4.
				if (s.matches("[\u0391-\uFFE5]")) {
					width += 2;
				}
			}
		}
		return width;
	}

	/**
	 * 根据宽度/英文算1，中文算2的预算字符串下标
	 * @param str
	 * @param width
	 * @return
	 */
	public static int getIndexByWidth(String str, int width) {
		int widthSum = 0;
		for (int i = 0; i < str.length(); i++) {
			String s = str.substring(i, i + 1);
			if (s.matches("[\u0391-\uFFE5]")) {
				widthSum += 2;
			} else {
				widthSum += 1;
			}
			// Returns the index of the character at which the running width first reaches width.
			// For "ab" plus a Chinese character and width 3, the sums are 1, 2, 4 and index 2 is
			// returned. If the total never reaches width, 0 is returned, the same as when the
			// first character reaches it.
			if (widthSum >= width) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * 验证是否为手机号
	 * @param string
	 * @return
	 */
	public static Boolean isMobilePhone(String string){
    	Boolean is=false;
	       try{
		    	// Matches eleven digits starting 13x, 15x except 154, 180 or 185 to 189. A null
		    	// input throws inside the try, is printed and gives false.
		    	Pattern p=Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		    	Matcher m=p.matcher(string);
		    	is=m.matches();
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
	        return is;
	}
    
    /**
     * 验证是否为数字和字母的组合
     * @param string
     * @return
     */
    public static Boolean isAlphanumeric(String string){
    	Boolean is=false;
    	// Letters alone or digits alone also match; only a non-empty string of ASCII letters and
    	// digits returns true.
    	if(string.matches("^[A-Za-z0-9]+$")){
    		is=true;
    	}
    	return is;
    }
    
    /**
     * 验证是否仅为数字
     * @param string
     * @return
     */
    public static Boolean isDigitsOnly(String string){
    	Boolean is=false;
    	if(string.matches("^[0-9]+$")){
    		is=true;
    	}
    	return is;
    }
    
    /**
     * 验证是否为正确的邮箱
     * @param string
     * @return
     */
    public static Boolean isStrictEmail(String string){
    	Boolean is=false;
    	// The local part needs at least two characters, and each separator ('-', '|' or '.') must
    	// sit between letters or digits. Domain labels may hold single inner hyphens, and the last
    	// label needs two or more letters.
    	if(string.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")){
    		is=true;
    	}
    	return is;
    }
    
    /**
     * 验证字符串是否全为汉字
     * @param str
     * @return
     */
    public static Boolean isAllChinese(String str){
    	// Starts true, so null or blank input counts as all Chinese. A single character outside
    	// U+0391 to U+FFE5 makes the result false.
    	Boolean result=true;
    	if(!isBlank(str)){
			for (int i = 0; i < str.length(); i++) {
				String s = str.substring(i, i+1);
				if(!s.matches("[\u0391-\uFFE5]")){//非汉字
					result = false;
				}
			}
    	}
    	return result;
    }
    
    /**
     * 验证字符串是否含有汉字
     * @param str
     * @return
     */
    public static Boolean containsChinese(String str){
    	// Null or blank input yields false; a single character in the range makes it true.
    	Boolean result=false;
    	if(!isBlank(str)){
			for (int i = 0; i < str.length(); i++) {
				String s = str.substring(i, i+1);
				if(s.matches("[\u0391-\uFFE5]")){//汉字
					result = true;
				}
			}
    	}
    	return result;
    }
    
    /** 
     * 将输入流转化为字符串 
     *  
     * @param inStream 
     * @return
     */ 
    public static String readStreamToString(InputStream inStream){  
    	BufferedReader read =new BufferedReader(new InputStreamReader(inStream));
        String line = null;  
        StringBuilder builder=new StringBuilder();  
        try {  
            while((line=read.readLine())!=null){  
                // readLine drops line terminators of any style, so every line is rejoined with a
                // newline, and CRLF input comes out with LF only.
                builder.append(line+"\n"); 
            }  
            // Guards the empty case: for an empty builder lastIndexOf is -1, which equals length -
            // 1, and delete(-1, 0) would throw.
            if(builder.indexOf("\n")!=-1){
            	if(builder.lastIndexOf("\n")==(builder.length()-1)){
            		builder.delete(builder.lastIndexOf("\n"), builder.lastIndexOf("\n")+1);
                }
            }
        } catch (IOException e) {  
            e.printStackTrace();  
        }finally{
        	try {
				// The stream is closed here in every case. On an IOException the text read so far
				// is returned with its trailing newline kept. The reader decodes with the platform
				// default charset.
				inStream.close(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
        }  
        return builder.toString();  
    }
    
    /**
     * 格式化时间
     * @param string
     * @return
     */
    public static String formatDateTime(String string){
    	String result=null;
    	StringBuilder builder=new StringBuilder();
    	try {
    		if(isBlank(string)){
    			return result;
    		}
    		// Space-separated pieces containing '-' have each part zero-padded and rejoined with
    		// '-'. Pieces containing ':' get a leading space and their padded parts rejoined with
    		// ':'. Other pieces are dropped, so "1-2 3:4" becomes "01-02 03:04". Blank input
    		// returns null.
    		String[] array=string.split(" ");
    		if(array.length>0){
    			for (String date : array) {
                    if(date.indexOf("-")!=-1){
                        String[] items=date.split("-");
                        for (int i = 0; i < items.length; i++) {
                            builder.append(padZero(items[i]));
                            if(i<(items.length-1)){
                                builder.append("-");
                             }
                        }
                    }else if(date.indexOf(":")!=-1){
                        builder.append(" ");
                        String[] items=date.split(":");
                        for (int i = 0; i < items.length; i++) {
                            builder.append(padZero(items[i]));
                            if(i<(items.length-1)){
                                builder.append(":");
                             }
                            }
                          }
                    }
    		}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
    	result=builder.toString();
    	return result;
    }
    
    /**
     * 补零
     * @param string
     * @return
     */
    public static String padZero(String string){
    	try {
    		// Only a string of 0 or 1 characters is padded, so "" becomes "0". Null throws inside
    		// the try and is returned unchanged.
    		if(string.length()<=1){
    			string = "0" + string;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return string;
    }
    
    /**
     * 截取delimiter之后的字符串
     * @param str
     * @param delimiter
     * @param len
     * @return
     */
    public static String substringAfter(String str, String delimiter, int len){
    	String result="";
    	if(isBlank(str)){
    		return result;
    	}
    	// len is an offset from the start of delimiter, not from its end: ("key=value", "=", 1)
    	// finds index 3 and returns "value". An empty string is returned when delimiter is absent
    	// or nothing lies past the offset.
    	int idx = str.indexOf(delimiter);
    	if(idx==-1 || str.length()<=(idx+len)){
    		return result;
    	}
    	return str.substring(idx+len);
    }
    
    /**
     * 获得指定编码的字符串所占的字节数
     * @param s
     * @param charset
     * @return
     */
    public static int getByteLength(String s, String charset) {
    	int length = 0;
    	if (s == null || s.length() == 0) {
    		return length;
    	}
    	// An unknown charset name is printed and gives 0. One Chinese character counts 3 bytes in
    	// UTF-8.
    	try {
    		length = s.getBytes(charset).length;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return length;
    }
    
    /**
     * 将文件大小转换为byte K M G单位
     * @param size
     * @return
     */
    public static String formatFileSize(long size){
    	long v = size;
    	String unit = "B";
    	// Each step divides by 1024 with a shift that drops the remainder, and G is the largest
    	// unit: 1536 gives "1K", and 5000000 gives 4882, then "4M". Sizes below 1024, including
    	// negative ones, stay in B.
    	if(v >= 1024){
    		unit = "K";
    		v = v >> 10;
    		if(v >= 1024){
    			unit = "M";
    			v = v >> 10;
    			if(v >= 1024){
    				unit = "G";
    				v = v >> 10;
    			}
    		}
    	}
    	return "" + v + unit;
    }
    
    /**
     * IP地址到long转换
     * @param ip
     * @return
     */
    public static long ipToLong(String ip){
    	// Splits on dots and packs the first four parts into 8-bit slots from the top, so parts 1,
    	// 2, 3, 4 give 16909060. Fewer than four parts throw ArrayIndexOutOfBoundsException.
    	String[] strings = ip.replace(".", ",").split(",");
    	long a= (Long.valueOf(strings[0])<<24);
    	long b= (Long.valueOf(strings[1])<<16);
    	long c= (Long.valueOf(strings[2])<<8);
    	long d= Long.valueOf(strings[3]);
    	return a | b | c | d;
    }

    /**
     * 判断字符串是否是空白字符，即 null, 空字符串, 或者全为TAB, '\r', '\n', ' '
     * @param cs
     * @return
     */
    public static boolean isBlankSequence(CharSequence cs) {
        // Only tab, CR, LF and space count as blank. Other control characters such as form feed
        // make the result false, unlike isBlank, whose trim() strips everything up to U+0020.
        boolean blank = false;
        if (cs == null || "".equals(cs)) {
            blank = true;
        } else {
            blank = true;
            for (int i = 0; i < cs.length(); i++) {
                char c = cs.charAt(i);
                if (c == '\t' || c == '\r' || c == '\n' || c == ' ') {
                    blank = true;
                } else {
                    blank = false;
                    break;
                }
            }
        }
        return blank;
    }
    
    /**
     * Wider than the pattern in isMobilePhone: it also accepts 14x and every 18x prefix.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(14[0-9])|(18[0-9]))\\d{8}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    
    /**
     * 判断str是否是一个合法的email地址
     * @param str
     * @return
     */
    public static boolean isEmail(CharSequence str) {
        if (isBlankSequence(str)) {
            return false;
        }
        return EMAIL_PATTERN.matcher(str).matches();
    }

    /**
     * 判断str是否是一个合法的手机号码
     * @param str
     * @return
     */
    public static boolean isPhone(CharSequence str) {    	
        if (isBlankSequence(str)) {
            return false;
        }
        return PHONE_PATTERN.matcher(str).matches();
    }
    
    /**
     * 判断str是否为一个整数
     * @param str
     * @return
     */
    public static boolean isInteger(CharSequence str) {
        // Null and values outside the int range, such as 2147483648, return false; a leading + or
        // - is accepted.
        try {
            Integer.parseInt(str.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 将字节数组转换成16进制的字符串表示
     * @param raw
     * @return
     */
    public static final String bytesToHex(byte[] raw) {
        final int size = raw.length * 2;
        StringBuilder builder = new StringBuilder(size);
        for (byte b : raw) {
            // Masking with 0xFF turns signed bytes into 0 to 255, so -1 becomes "FF" and 10 is
            // padded to "0A".
            int decimal = b & 0xFF;
            if (decimal < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(decimal));
        }
        String hex = builder.toString().toUpperCase(Locale.getDefault());
        return hex;
    }
    
    /**
     * 将一个16进制表示的字符串转换成一个二进制的字节数组
     * @param hexString
     * @return
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        // Reads two characters per byte, so the input must have even length or the last charAt
        // throws. "0aFF" yields {10, -1}.
        for (int i = 0; i < len; i += 2) { 
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) 
                                 + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
	 * 按照指定格式格式化时间戳
	 * @param timestamp 时间戳
     * @param format 时间格式
	 * @return String
	 */
    public static String formatTimestamp(long timestamp, String format) {
        // timestamp is in seconds and is scaled to milliseconds; formatting uses the default time
        // zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    	return dateFormat.format(new Date(timestamp * 1000));
    }
    
    /**
	 * 按照指定格式格式化时间戳
	 * @param timestamp 时间戳
     * @param format 时间格式
	 * @return String
	 */
    public static String formatTimestamp(double timestamp, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    	return dateFormat.format(new Date((long)(timestamp * 1000)));
    }

    /**
     * 将日期字符串转为秒数
     */
    public static double dateToSeconds(String date) {
        double seconds = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime()/1000 is long division, so only whole seconds are kept. A parse failure is
            // printed and yields 0, and the default time zone applies.
            seconds = df.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }
    
    /**
     * 将字符串从全角转为半角
     * @param str
     * @return
     */
    public static String fullWidthToHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 becomes a space, and U+FF01 to U+FF5E shift down by 65248 into U+0021 to
            // U+007E, so fullwidth 'A' (U+FF21) becomes 'A'.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }
}
