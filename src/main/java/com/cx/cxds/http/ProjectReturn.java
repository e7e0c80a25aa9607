/*
 * Parses a reply XML string during construction into an Rsp status, a message and a list of
 * Project entries. find keeps one Project under construction: an info start tag opens it, projname
 * and projprice children fill it, and the matching info end tag appends it to the list and clears
 * it. Child tags seen while no entry is open are ignored. Errors are printed and swallowed, so the
 * list holds only entries completed before the failure.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Project;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProjectReturn {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	List<Project> list = new ArrayList<Project>();
	/**
	 * Null between entries; non-null only between an info start tag and its end tag.
	 */
	Project project = null;

	public ProjectReturn(String result) {
		System.out.println(result);
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}

	public List<Project> getProject() {
		return list;
	}

	public Rsp getRsp() {
		return rsp;
	}

	public String getPD() {
		return pd;
	}

	private void find() {
		try {
			parser.setInput(tInputStringStream, "UTF-8");
			int Type = parser.getEventType();
			while (Type != XmlPullParser.END_DOCUMENT) {
				switch (Type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("rspcod")) {
						rsp.setRspcod(parser.nextText());
					}
					if (name.equalsIgnoreCase("rspmsg")) {
						rsp.setRspmsg(parser.nextText());
					}
					this.panduan();
					if (name.equalsIgnoreCase("info")) {
						project = new Project();
					} else if (project != null) {
						if (name.equalsIgnoreCase("projname")) {
							project.setProjname(parser.nextText());
						} else if (name.equalsIgnoreCase("projprice")) {
							project.setProjprice(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// The null check keeps a stray info end tag from adding a null entry.
					if (parser.getName().equalsIgnoreCase("info")
							&& project != null) {
						list.add(project);
						project = null;
					}
					break;
				}
				Type = parser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String panduan() {
		if (rsp.getRspmsg() != null) {
			pd = rsp.getRspmsg();
		}
		return pd;
	}
}
