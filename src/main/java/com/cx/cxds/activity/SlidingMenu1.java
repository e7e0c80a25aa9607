/*
 * Turns a horizontal scroll view into a slide-out menu. Its one child must be a LinearLayout
 * holding a menu ViewGroup and then a content ViewGroup, sized to screen width minus 165dp and to
 * full screen width. Scroll position 0 shows the whole menu and position mMenuWidth hides it, with
 * isOpen tracking which end was last chosen. onInterceptTouchEvent claims mostly sideways
 * gestures, onTouchEvent drags the scroll with the finger and snaps on release, and openMenu,
 * closeMenu and toggle snap from code. pdown is the gesture start point shared by both touch
 * handlers.
 */
package com.cx.cxds.activity;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

public class SlidingMenu1 extends HorizontalScrollView {

	// 用于计算右边露出的宽度
	private int mMenuRightPadding;
	private ViewGroup mMenu;
	private ViewGroup mContent;
	private Point pdown=new Point();
	private Point pup=new Point();
	private Boolean isScrollH=false;
	private int mScreenWidth;
	private int height;
	private int mHalfMenuWidth;
	private int mMenuWidth;

	private boolean once;
	private boolean isOpen;




    public SlidingMenu1(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);
        // Worked size: at a density of 2.0, 165dp is 330px, so a 1080px-wide screen gives a 750px
        // menu in onMeasure.
        mMenuRightPadding = (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, 165, getResources()
						.getDisplayMetrics());

    }

    public SlidingMenu1(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlidingMenu1(Context context)
    {
        this(context, null, 0);
    }


	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Widths go into the children's layout params before super.onMeasure, so this same pass
        // measures with them. once is set after the first changed layout, which stops the lookup
        // from repeating. The casts need exactly this child shape or they throw.
        if (!once)
        {
            LinearLayout wrapper = (LinearLayout) this.getChildAt(0);
            mMenu = (ViewGroup) wrapper.getChildAt(0);
            mContent = (ViewGroup) wrapper.getChildAt(1);
            
            mMenuWidth = mScreenWidth - mMenuRightPadding;
            mHalfMenuWidth = mMenuWidth / 2;
            mMenu.getLayoutParams().width = mMenuWidth;
			mContent.getLayoutParams().width = mScreenWidth;


        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
 
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (changed)
        {
            // 将菜单隐藏
            this.scrollTo(mMenuWidth, 0);
            once = true;
        }

    }
    private void logD(String fmt, Object... args) {
    	Log.d("menulog@", String.format(fmt, args));
    }
    /**
     * Every hover event is intercepted, so children never receive hover events; only its action is
     * logged.
     */
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
    	logD("event actiono=%d",event.getAction());
    	return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
    	boolean isOnTouchEvent=true;
    	int action = ev.getAction();
    	switch (action) {
		case MotionEvent.ACTION_DOWN:
			pdown.x = (int) ev.getRawX();
			pdown.y = (int) ev.getRawY();
			logD("action Down,x=%d", pdown.x);
			
			break;
		case MotionEvent.ACTION_MOVE:
			int mx_move= (int) ev.getRawX();
			int offset=mx_move - pdown.x;
			
			logD("action Up, offset=%d", offset);
			// The scroll follows the finger from the resting position. With a 750px menu closed,
			// dragging 200px right gives smoothScrollTo(550) and exposes 200px of menu; with it
			// open, dragging 200px left gives 0-(-200)=200.
			this.smoothScrollTo((isOpen ? 0 : mMenuWidth) - offset, 0);
			break;
		case MotionEvent.ACTION_UP:
			pup.x = (int) ev.getRawX();
			pup.y = (int) ev.getRawY();

			int xx=pup.x-pdown.x;
			int yy=pup.y -pdown.y;
			logD("action Up,x=%d", xx);
			// A gesture counts as horizontal when x moved more than 20px and |xx| > |yy|. The flag is
			// set only on UP.
			if(Math.abs(xx)>20 && Math.abs(xx)>Math.abs(yy))//左右
			{
				isScrollH=true;
			}else
			{
				isScrollH=false;
			}
			
			int scrollX = getScrollX();
			// Snap on release: with a 750px menu the threshold is 375, so letting go at scrollX
			// 400 closes it and at 300 opens it. UP returns here without calling super, so the
			// scroll view's own release handling does not run after the snap starts.
			if(scrollX >= mHalfMenuWidth )  
	        {  
	            this.smoothScrollTo(mMenuWidth, 0);  
	          
	            isOpen = false;  
	        }else  
	        {  
	            this.smoothScrollTo(0, 0);  
	            isOpen = true;  
	        } 
			
			return true;
			
			 
		default:
			break;
		}
    	isOnTouchEvent=super.onTouchEvent(ev);
    	return isOnTouchEvent;

    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	return super.dispatchTouchEvent(ev);
    }


    /**
     * 打开菜单
     */
    public void openMenu()
    {
        if (isOpen) return;
        this.smoothScrollTo(0, 0);
        isOpen = true;
    }

    /**
     * 关闭菜单
     */
    public void closeMenu()
    {
        if (!isOpen) return;
        this.smoothScrollTo(mMenuWidth, 0);
        isOpen = false;
    }

    /**
     * 切换菜单状态
     */
    public void toggle()
    {
        if (isOpen)
        {
            closeMenu();
        } else
        {
            openMenu();
        }
    }
   

    @Override
	public boolean canScrollHorizontally(int direction) {
        // isScrollH reflects the last released gesture, so until a horizontal release this reports
        // no scrolling in either direction. With the menu at left 0 in its wrapper, direction -1
        // gives 1 and returns true, while direction 1 gives -1 and returns false.
        if (!isScrollH)//不处理上下滑动
        {
        	return false;
		}
        
        int postion=mMenu.getLeft() -direction;

        if(postion <0 || postion >mMenu.getWidth())
        {
            return false;
		}else
		{
			return true;
		}


	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// DOWN is recorded and passed on so children still get taps. A MOVE is claimed once it is
		// over 20px sideways and more sideways than vertical, e.g. dx 30, dy 10 intercepts while
		// dx 30, dy 40 does not.
		case MotionEvent.ACTION_DOWN:
			pdown.x = (int) ev.getRawX();
			pdown.y = (int) ev.getRawY();
			return false;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) ev.getRawX() - pdown.x;
			int dy = (int) ev.getRawY() - pdown.y;
			return Math.abs(dx) > 20 && Math.abs(dx) > Math.abs(dy);//是否拦截事件，不再传给子控件
		default:
			return false;
		}
	}

	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // scale runs from 0 (menu open) to 1 (menu hidden), and mMenuWidth*scale equals the scroll
        // offset itself. The menu therefore stays pinned at the visible left edge while the
        // content slides over it; e.g. l 375 of 750 gives scale 0.5 and a translation of 375.
        float scale = l * 1.0f / mMenuWidth; 
        float rightScale = 1.0f - 0.3f * scale;
        float leftScale = 0.8f +  0.2f * scale;

        ViewHelper.setTranslationX(mMenu, mMenuWidth * scale * 1.0f);


    }
}
