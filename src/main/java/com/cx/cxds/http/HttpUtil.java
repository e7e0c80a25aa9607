/*
 * Posts an XML transaction request built from a string array and keeps the reply text. The
 * constructor uses GetInfo.getURL_yanshi when New_land.isyanshi is set and GetInfo.getURL
 * otherwise, then calls connect at once, so getStr is meaningful as soon as construction returns.
 * writeXml fills a head with trncod, rand, a timestamp and an MD5 token, and fills a trans section
 * from the remaining name/value pairs. readStream turns the reply bytes into a String.
 */
package com.cx.cxds.http;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.util.Xml;

import com.cx.cxds.New_land;
import com.cx.cxds.info.GetInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xmlpull.v1.XmlSerializer;

public class HttpUtil
{
	/**
	 * Static, so every instance shares the URL set by the most recent constructor.
	 */
	private static String strURL="";
	private	String	response="";
	/**
	 * params[0] is trncod and params[1] is rand (also hashed into the token); later entries are
	 * tag name/value pairs. At least two entries are required.
	 */
	private String[] params;
	 

	public HttpUtil(Context context,String[] params) {
		// Concatenating an array prints its type and identity hash, not its elements.
		System.out.println("s===="+params);
		this.params=params;
		if (New_land.isyanshi) {
			strURL =GetInfo.getURL_yanshi(context);
		} else {
			strURL =GetInfo.getURL(context);
		}
		Log.e("strurl",strURL);
		connect();
	}
	
	
	/**
	 * Holds the body on HTTP 200, the failure text on any other status, or an empty string if an
	 * exception cut connect short.
	 */
	public String getStr()
	{	
		return response;
	}
	private void connect()
	{
		// writeXml is called again for the posted body and reads the clock again, so the printed
		// and the sent trntime and token may differ.
		System.out.println(writeXml());
		HttpURLConnection conn = null;
		try 
		{
			URL url = new URL(strURL);  	
			System.out.println("打开连接");  
			System.out.println(strURL);
            conn = (HttpURLConnection)url.openConnection();	
            System.out.println("设置提交方式");  
            conn.setDoOutput(true);
            conn.setDoInput(true);  
            conn.setRequestMethod("POST");
            System.out.println("post方式不能使用缓存");  
            conn.setUseCaches(false); 
            conn.setInstanceFollowRedirects(true);  
            System.out.println("设置连接超时时间");  
            conn.setConnectTimeout(6000);
            System.out.println("配置本次连接的Content-Type");  
            conn.setRequestProperty("Content-Type", "text/html;charset=UTF-8");  
            System.out.println("维持长连接");  
            conn.setRequestProperty("Connection", "Keep-Alive");
            System.out.println("设置浏览器编码");  
            conn.setRequestProperty("Charset", "UTF-8");
           
            // The connection opens here, so all request properties must already be set.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());  
            System.out.println("将请求参数数据向服务器端发送");
            // Encoded with the platform default charset.
            byte[]  newByte=writeXml().getBytes();
            
            try
            {
                dos.write(newByte);
                dos.flush();
            }
            finally
            {
                dos.close();
            }
            System.out.println("发送完毕");    
            System.out.println(conn.getResponseCode()+"");
           
        
            // The first getResponseCode call finishes the request after the body is closed; this
            // second call returns the same cached status.
            if(conn.getResponseCode()==200)
            {
                System.out.println("code==200");
            	response=readStream(conn.getInputStream());
            	Log.e("商品销售",response);
            	System.out.println(response);
            }
            else
            {
                	response="与服务器连接失败";
            }
                
           
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(conn!=null) conn.disconnect();
		}
    }
	
	private String writeXml()
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		// Time.month counts from zero, so the +1 below gives the calendar month.
		Time t=new Time();
    	t.setToNow();
    	String year=t.year+""; 
    	String month=(t.month+1)+""; 
    	String date=t.monthDay+"";
    	String hour=t.hour+"";
    	String minute=t.minute+"";
    	String second=t.second+"";
    	// Padding keeps every part after the year at two digits: hour 9 becomes 09, so trntime
    	// reads year, month, day, hour, minute, second with no separators.
    	if(month.length()<2)
    	{
    		month="0"+month;
    	}
    	if(date.length()<2)
    	{
    		date="0"+date;
    	}
    	
    	if(hour.length()<2)
    	{
    		hour="0"+hour;
    	}
    	
    	if(minute.length()<2)
    	{
    		minute="0"+minute;
    	}
    	
    	if(second.length()<2)
    	{
    		second="0"+second;
    	}
    	String trntime=year+month+date+hour+minute+second;
		
		try 
		{
		
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "cx2e");
			
				serializer.startTag("", "head");
					
					serializer.startTag("", "trncod");
						serializer.text(params[0]);
					serializer.endTag("", "trncod");
					
					serializer.startTag("", "rand");
						serializer.text(params[1]);
					serializer.endTag("", "rand");
					
				
					serializer.startTag("", "trntime");
					serializer.text(trntime);
					serializer.endTag("", "trntime");
					
					serializer.startTag("", "token");
					// The token is the lowercase 32-hex-digit MD5 of 1111 followed by the rand
					// value and trntime, both of which are also sent in this head.
					serializer.text(stringToMD5("1111"+params[1]+trntime, 32));
					serializer.endTag("", "token");
					
				serializer.endTag("", "head");
				
				serializer.startTag("", "trans");
				// With only trncod and rand supplied, trans is written with an empty text node.
				if(params.length==2)
				{
					serializer.text("");
				}
				else
				{
					// remaining params are tag name / value pairs
					for(int i=2;i<params.length-1;i++)
					{
						// Pairs start at even indices only. Seven params give i = 2 to 5, writing
						// params[2]/params[3] and params[4]/params[5] and dropping the odd one
						// out, params[6].
						if(i%2==0)
						{
							serializer.startTag("", params[i]);
							
								serializer.text(params[i+1]);
								
							serializer.endTag("", params[i]);
						}
						
					}
					
				}
				// Unlike the payment request, trans here holds only the name/value pairs.
				serializer.endTag("", "trans");
				
			
			serializer.endTag("", "cx2e");
			serializer.endDocument();
			return writer.toString();
		
		}
		catch (Exception e) 
		{
		   // Serializer errors and a params array shorter than two surface here as a
		   // RuntimeException that connect catches and prints.
		   throw new RuntimeException(e);
		}
		
	}
	/**
	 * Collects the stream in 1024-byte chunks, closes it after end of stream, and decodes
	 * everything at once with the platform default charset.
	 */
	public  static String readStream(InputStream is) throws Exception {  
	    byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	    while ((len = is.read(buffer)) != -1) {  
	        bos.write(buffer, 0, len);  
	    }  
	    is.close();  
	    
		String result = new String(bos.toByteArray());  
	    
		return result; 
	}
	/**
	 * md5加密为32或16位的密文后返回
	 * @param  message 待加密信息
	 * @param  bit     密文位数(为32返回32位密文，否则返回16位密文)
	 * @return String  32或16位密文，出错时为null
	 */
	public static String stringToMD5(String message, int bit)
	{
	    	byte[] hash = null;
		String result = null;
		try
		{
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    hash = md.digest(message.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		    return result;
		}
		catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		    return result;
		}

		// Two lowercase hex digits per byte, zero-padded, so 0x05 gives 05.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash)
		{
		    if ((b & 0xFF) < 0x10)
			hex.append("0");
		    hex.append(Integer.toHexString(b & 0xFF));
		}
    		
		if(bit == 32)
		{
		    	result = hex.toString();
		}
		else
		{
		    	// Any bit other than 32 returns the middle 16 hex characters, indices 8 to 23.
		    	result = hex.toString().substring(8, 24);
		}
 
		return result;
	}
	

}
