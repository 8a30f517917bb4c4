package com.jalmetec.mycommunity.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 抓取网页
 * 
 */
public class HttpDownload {
	// 这个URL用来存储从用户哪里得到的网络资源的URL
	private URL url = null;

	/**
	 * 根据URL下载文本
	 * 
	 * @param urlStr
	 *            URL地址
	 * @return 下载的文本
	 */
	public String downloadBaseFile(String urlStr) {
		// Lines are appended without their line breaks, so multi-line text comes back joined into
		// one line.
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			// Any failure is only logged. The caller receives whatever was read before it, which
			// may be "".
			e.printStackTrace();
		} finally {
			try {
				if(buffer != null)
					buffer.close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * 下载文件到指定目录
	 * 
	 * @return -1 失败，0 下载成功，1 文件已存在
	 */
	public int downloadAllFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		// i starts at -1 so that an exception at any step returns the failure code.
		int i = -1;
		try {
			FileUtils fileUtils = new FileUtils();
			// path and fileName are joined directly, so path must end with a separator. An
			// existing file is never overwritten, and the method returns 1 for it.
			if(!fileUtils.isFileExist(path + fileName)){
				inputStream = getInputStream(urlStr);
				File file = fileUtils.write2SDFromInput(path, fileName, inputStream);
				if(file == null){
					i = -1;
				}else{
					i = 0;
				}
			}else{
				i = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(inputStream != null){
					// getInputStream hands the open stream to this method, so it must be closed
					// here.
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	
	/**
	 * 从网络中获取文件流
	 * 
	 * @param urlString
	 *            URL地址
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	private InputStream getInputStream(String urlString) throws MalformedURLException, IOException {
		// 声明一个URL
		url = new URL(urlString);
		// 打开URL链接
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		// 使用InputStream，从Url中获取数据
		InputStream inputStream = urlConnection.getInputStream();
		
		// The caller owns the returned stream and must close it.
		return inputStream;
	}
}
