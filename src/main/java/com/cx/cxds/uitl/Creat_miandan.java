/*
 * Sets up a white 384 by 800 bitmap, a canvas that draws on it, and a bold red 30-size text paint.
 */
package com.cx.cxds.uitl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cx.cxds.bean.Express_all_info_bean;

public class Creat_miandan {
	
	
	private Bitmap createbitmap(Express_all_info_bean all_bean){
		// ARGB_8888 stores four bytes per pixel, so this bitmap takes 384 × 800 × 4 = 1,228,800
		// bytes.
		Bitmap mbmpTest = Bitmap.createBitmap(384, 800,Bitmap.Config.ARGB_8888); 
		Canvas canvasTempbit = new Canvas(mbmpTest); 

		canvasTempbit.drawColor(Color.WHITE);
		
		Paint p = new Paint(); 
		Typeface font = Typeface.create("宋体", Typeface.BOLD); 
		p.setColor(Color.RED); 
		p.setTypeface(font); 
		p.setTextSize(30f); 
		
		
		return null;
		
	}
	
	

}
