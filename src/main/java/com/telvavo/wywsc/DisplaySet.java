package com.telvavo.wywsc;

import android.app.Activity;
import android.content.Context;

/**
 * Holds one shared screen size. Saved provider values take priority over the real display size.
 */
public class DisplaySet {

	private static DisplaySet display = null;
	private static int screen_width;// 全局宽度
	private static int screen_height;// 全局高度
	private static Context mContext = null;
	
	private DisplaySet(Context c)
	{
		mContext = c;
	    GetScreenSize();		
	}
	/**
	 * Each caller's context replaces the last one, and it must be an Activity. The size is re-read
	 * on every call.
	 */
	public static DisplaySet getInstance(Context c){
		if (display==null)
		{
			display = new DisplaySet(c);
		}
		mContext = c;
		GetScreenSize();		
		return display;
	}
	
	public int getWidth() {
	    return screen_width;
	}
	
	public int getHeight() {
	    return screen_height;
	}
	
	/**
	 * Starts from the display size, then overrides each value with the saved row of the same
	 * title. A missing row or a non-numeric note throws and is caught, which keeps the display
	 * value. Each cursor is closed once read.
	 */
	public static void GetScreenSize()
	{
		//获取屏幕尺寸，若已保存设置则使用保存的值
        screen_width=((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		screen_height=((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
	   
	   
       String columns[] =  { "title", "note" };
                  
        try {
 	         NotePadProvider.cur = mContext.getContentResolver().query(NotePad.Notes.CONTENT_URI, columns,
    			    "title=?", new String[] { "屏幕宽度" }, null);
   
           NotePadProvider.cur.moveToFirst();
           screen_width = Integer.parseInt(NotePadProvider.cur.getString(NotePadProvider.cur.getColumnIndex("note")));  
        } catch (Exception e) {  
            System.err.print(e);    
        } finally {
            if (NotePadProvider.cur != null) NotePadProvider.cur.close();
        }
        try {
          
         	         NotePadProvider.cur = mContext.getContentResolver().query(NotePad.Notes.CONTENT_URI, columns,
         	    			    "title=?", new String[] { "屏幕高度" }, null);
           
           NotePadProvider.cur.moveToFirst();
           screen_height = Integer.parseInt(NotePadProvider.cur.getString(NotePadProvider.cur.getColumnIndex("note")));
        } catch (Exception e) {  
            System.err.print(e);    
        } finally {
            if (NotePadProvider.cur != null) NotePadProvider.cur.close();
        }

       
        
	}
}
