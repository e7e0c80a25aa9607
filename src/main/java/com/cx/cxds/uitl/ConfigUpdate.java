/*
 * Downloads the configuration XML over HTTP, hands the response stream to ConfigXml and returns
 * the id/url entries it parsed; an empty list comes back if the document held no complete info
 * elements.
 */
package com.cx.cxds.uitl;

import com.cx.cxds.bean.IDURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ConfigUpdate {
	List<IDURL> list = null;
	
	public List<IDURL> strUrl(){
		//首先拿到输入流的InputStream
		System.out.println("从此获得");
		InputStream stream = null;
		try {

			URL url = new URL("http://config-server.example/pdaconfig/config.xml");
			HttpURLConnection HttpConn = (HttpURLConnection) url.openConnection();
			HttpConn.connect();
			stream =  HttpConn.getInputStream();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
				
		// The stream stays null when the URL is malformed or opening it fails, so callers receive
		// null rather than a list.
		if (stream==null){
			System.out.println("stream==null");
			return null;
		}
		else {
			System.out.println("不为空");
			ConfigXml configxml=new ConfigXml(stream);    //传入数据（输入流）实例
			
			try {
				System.out.println("这里运行了吗");
				list = configxml.getIDURL(); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		
		
	}

}
