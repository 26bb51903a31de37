/*
 * Displays one classical text, chosen by an index in the launching Intent. onCreate inflates the
 * layout and calls public_set, which sizes the text and positions the scroll area, exit button and
 * heading by scaling margins from a 1280x960 reference against the size DisplaySet reports.
 * public_set calls readData before it reads the title field, because readData stores the Intent's
 * index plus one there. That index names both the asset file and the heading from menu1. The back
 * key and the exit button both finish the activity.
 */
package com.telvavo.wywsc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class Content extends Activity {
	
	 /**
	  * Headings indexed from 0; entry i pairs with asset file (i+1).txt, because readData adds one
	  * and the heading lookup subtracts it.
	  */
	 String menu1[]={
			 "吴均《与朱元思书》","韩愈《师说》","李白《梦游天姥吟留别》"
			 ,"陶渊明《饮酒》","苏洵《六国论》","杜牧《阿房宫赋》","白居易《琵琶行》","陆游《诉衷情》"
			 ,"辛弃疾《永遇乐●京口北固亭怀古》","秋瑾《鹧鸪天》","孟浩然《望洞庭湖赠张丞相》","王维《汉江临泛》"
			 ,"李白《清溪行》","杜甫《旅夜书怀》","王安石《江上》","朱熹《泛舟》","《乐府诗集●长歌行》"
			 ,"刘祯《赠从弟》","祖咏《望蓟门》","岑参《送李副使赴碛西官军》","李贺《致酒行》","王令《暑旱苦热》"
			 ,"张若虚《春江花月夜》","张九龄《望月怀远》","李白《把酒问月》","黄庭坚《登快阁》"
			 ,"陆游《关山月》","苏轼《水调歌头●明月几时有》","张孝祥《念奴娇●洞庭青草》"
			 ,"辛弃疾《木兰花慢●可怜今夕月》","陆游《秋夜读书每以二鼓尽为节》","陆游《冬夜读书示子聿》","朱熹《鹅湖寺和陆子寿》","朱熹《偶题》"
			 ,"孟浩然《晚泊浔阳望庐山》","王维《终南山》","李白《独坐敬亭山》","杜牧《九日齐山登高》","左思《咏史》"
			 ,"张九龄《感遇》","杜甫《山园小梅》","李白《登金陵凤凰台》","杜甫《登楼》","李商隐《安定城楼》","《论语》七则"
			 ,"《孟子》二章","荀况《劝学》","《学记》","屈原《国殇》","贾谊《过秦论》"
			 ,"郦道元《水经注●江水●三峡》","魏征《谏太宗十思疏》","韩愈《送董邵南游河北序》"
			 ,"苏轼《石钟山记》","王安石《游褒禅山记》","欧阳修《伶官传序》"
			 ,"苏轼《前赤壁赋》","苏轼《后赤壁赋》","苏辙《上枢密韩太尉书》","夏完淳《狱中上母书》"
			 ,"袁宏道《虎丘》","龚自珍《病梅馆记》","《正板桥题画三则》","梁启超《志未酬》","《长亭送别》"};
	 /**
	  * title is 1-based and written only by readData; textsize feeds setTextSize for both the body
	  * and the heading.
	  */
	 int screen_width,item_height,title,textsize;
   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.content);
           public_set();
    }

	public void public_set()
	{
		//计算屏幕尺寸
		 screen_width = DisplaySet.getInstance(Content.this).getWidth();
		 item_height = screen_width * 66/960; 
		 // Scales 13 by the width in density-independent units relative to 854; for width 1280 at
		 // density 2.0 this is 13*(1280*1.5/2.0)/854 = 13*960/854 ≈ 14.6, cast to 14.
		 textsize = (int) (13*(screen_width*1.5 / getResources().getDisplayMetrics().density)/854);//计算字体大小
		//内容滚动区域
	 	 ScrollView scrollview = (ScrollView)findViewById(R.id.scrollview);
	 	 Rect rect = new Rect();
	 	 // Margins are fractions of a 1280x960 reference screen; on a 640-pixel width the left
	 	 // margin is 640*230/1280 = 115.
	 	 rect.left=DisplaySet.getInstance(Content.this).getWidth()*230/1280;
	 	 rect.top=DisplaySet.getInstance(Content.this).getHeight()*224/960;
	 	 rect.right=DisplaySet.getInstance(Content.this).getWidth()*160/1280;
	 	 rect.bottom=DisplaySet.getInstance(Content.this).getHeight()*112/960;
	 	 ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)scrollview.getLayoutParams();
	 	 params.setMargins(rect.left, rect.top, rect.right, rect.bottom);
	 			
	 	//内容显示
	 	TextView TXT_content = (TextView) this.findViewById(R.id.contenttxt);
	 	TXT_content.setTextColor(Color.BLACK);
		TXT_content.setTextSize(textsize);
		// Must run before the heading is set below, since readData is what fills title.
		TXT_content.setText(readData());
	    
	 // 退出按钮
        ImageButton btn_exist = (ImageButton) findViewById(R.id.btnexist1);
	    rect.left = DisplaySet.getInstance(Content.this).getWidth()*1141/1280;
	 	rect.top = DisplaySet.getInstance(Content.this).getHeight()*5/960;
	 	rect.right = DisplaySet.getInstance(Content.this).getWidth()*11/1280;
	 	rect.bottom = DisplaySet.getInstance(Content.this).getHeight()*827/960;
	 	params = (ViewGroup.MarginLayoutParams)btn_exist.getLayoutParams();
	 	params.setMargins(rect.left, rect.top, rect.right, rect.bottom);
	 	btn_exist.setOnClickListener(new View.OnClickListener() {
			 
			public void onClick(View v) {
				Content.this.finish();
			}
			});
	 	
	 	//标题
	 	TextView txt = (TextView) findViewById(R.id.txt1);
	 	rect.left = DisplaySet.getInstance(Content.this).getWidth()*290/1280; 	 
	 	rect.top = DisplaySet.getInstance(Content.this).getHeight()*128/960;
	 	 rect.right = DisplaySet.getInstance(Content.this).getWidth()*352/1280;
	 	 rect.bottom = DisplaySet.getInstance(Content.this).getHeight()*768/960;
		 txt.setTextSize(textsize);
		 // title-1 undoes readData's +1, so KEY_TITLE 0 shows menu1[0] alongside 1.txt.
		 txt.setText(menu1[title-1]);
		 // Replaces the size set two lines up; with textsize 14 the heading gets 14*5/4 = 17.
		 txt.setTextSize(textsize*5/4);
		 txt.setTextColor(Color.BLACK);
		 params = (ViewGroup.MarginLayoutParams)txt.getLayoutParams();
		 params.setMargins(rect.left, rect.top, rect.right, rect.bottom);
		
	}
	
	/**
	  * 读取资产文件夹里面的文本文件
	  * @return 文本内容，读取失败时为null
	  */
	 public String readData() {
		  
	  //获取Intent对象
	     Intent intent = getIntent();
	     //从Intent当中根据key取得value
	     Bundle bl = intent.getExtras();
	     // getInt yields 0 when the key is absent, which leads to 1.txt and the first heading.
	     title = bl.getInt("KEY_TITLE");
	
		 title+=1;
		 
		 Log.d("ReadData","1");
		 AssetManager assetManager = getAssets();
		 String result = null;
		 InputStream is = null;
		 
		 try {
		  is = assetManager.open(title+".txt");
		  
		  StringBuilder builder = new StringBuilder("");
		  // The buffer is sized from available() and filled by a single read, so the text is
		  // whatever that one read returns, decoded as GBK below.
		  byte[] buff = new byte[is.available()];
		  int hasRead = is.read(buff);
		  result = new String(buff, 0, hasRead, "gbk");
		 } catch (Resources.NotFoundException e) {
			 // Each failure shows a toast and leaves result null, which readData then returns.
			 Toast.makeText(this, "文本文件不存在", 100).show();
		  e.printStackTrace();
		 } catch (UnsupportedEncodingException e) {
			 Toast.makeText(this, "文本编码出现异常", 100).show();
		  e.printStackTrace();
		 } catch (IOException e) {
			 Toast.makeText(this, "文件读取错误", 100).show();
		  e.printStackTrace();
		 } finally {
		  // Closes the stream on success and failure alike; is stays null only when open itself
		  // threw.
		  if(is != null){
		    try {
		     is.close();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
		  }
		 }
		 return result;
		}
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event still reaches the default handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Content.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
