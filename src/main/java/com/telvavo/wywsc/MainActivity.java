/*
 * Builds a full-screen menu of classical Chinese texts, sized from the screen dimensions, and
 * opens Content with the tapped row's index. Before the menu is built, onCreate runs a
 * registration check. It encrypts an id derived from the device and looks for a matching NotePad
 * note, whose cursor is passed through the static NotePadProvider.cur. Istryto decrypts a separate
 * permission note into the shared permissions field, which CheckNote reads afterwards. A failed
 * check shows a dialog whose OK and cancel both end the process.
 */
package com.telvavo.wywsc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends Activity {

	int screen_width;
	mySimpleAdapter simpleAdapter;
	/**
	 * Computed in public_set and read by every row getView draws, so public_set must run before
	 * the list is shown.
	 */
	int textsize;
	/**
	 * A row's position in this array is the index sent to Content as KEY_TITLE, so reordering
	 * entries changes which text each row opens.
	 */
	String[] menu={
			"吴均《与朱元思书》",
			"韩愈《师说》",
			"李白《梦游天姥吟留别》",
			"陶渊明《饮酒》",
			"苏洵《六国论》",
			"杜牧《阿房宫赋》",
			"白居易《琵琶行》",
			"陆游《诉衷情》",
			"辛弃疾《永遇乐●京口北固亭怀古》",
			"秋瑾《鹧鸪天》",
			"孟浩然《望洞庭湖赠张丞相》",
			"王维《汉江临泛》",
			"李白《清溪行》",
			"杜甫《旅夜书怀》",
			"王安石《江上》",
			"朱熹《泛舟》",
			"《乐府诗集●长歌行》",
			"刘琨《赠从弟》",
			"祖咏《望蓟门》",
			"岑参《送李副使赴碛西官军》",
			"李贺《致酒行》",
			"王令《暑旱苦热》",
			"张若虚《春江花月夜》",
			"张九龄《望月怀远》",
			"李白《把酒问月》",
			"黄庭坚《登快阁》",
			"陆游《关山月》",
			"苏轼《水调歌头●明月几时有》",
			"张孝祥《念奴娇●洞庭青草》",
			"辛弃疾《木兰花慢●可怜今夕月》",
			"陆游《秋夜读书每以二鼓尽为节》",
			"陆游《冬夜读书示子聿》",
			"朱熹《鹅湖寺和陆子寿》",
			"朱熹《偶题》",
			"孟浩然《晚泊浔阳望庐山》",
			"王维《终南山》",
			"李白《独坐敬亭山》",
			"杜牧《九日齐山登高》",
			"左思《咏史》",
			"张九龄《感遇》",
			"杜甫《山园小梅》",
			"李白《登金陵凤凰台》",
			"杜甫《登楼》",
			"李商隐《安定城楼》",
			"《论语》七则",
			"《孟子》二章",
			"荀况《劝学》",
			"《学记》",
			"屈原《国殇》",
			"贾谊《过秦论》",
			"郦道元《水经注●江水●三峡》",
			"魏征《谏太宗十思疏》",
			"韩愈《送董邵南游河北序》",
			"苏轼《石钟山记》",
			"王安石《游褒禅山记》",
			"欧阳修《伶官传序》",
			"苏轼《前赤壁赋》",
			"苏轼《后赤壁赋》",
			"苏辙《上枢密韩太尉书》",
			"夏完淳《狱中上母书》",
			"袁宏道《虎丘》",
			"龚自珍《病梅馆记》",
			"《正板桥题画三则》",
			"梁启超《志未酬》",
			"《长亭送别》"};
	/**
	 * Stays null until Istryto decrypts a permission note, and CheckNote only reads it after
	 * calling Istryto.
	 */
	String permissions = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Exceptions from either step are only printed, so the menu is still built while the setup
		// dialog is showing.
		try{
			isRegister();
			public_set();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void public_set(){
		float density;
		double oldtextnum;
		double newtextsize;
		screen_width=DisplaySet.getInstance(this).getWidth();
		density=getResources(). getDisplayMetrics().density;
		// Scales a base size of 15 by width in dp relative to 854; with 854 px at density 1.5 this
		// gives 15*854/854 = 15.
		oldtextnum=15*(screen_width*1.5/density);
		newtextsize=oldtextnum/854;
		textsize=(int)newtextsize;
		
		ListView listview=(ListView)findViewById(R.id.listview);
		Rect listview_rect; 
		listview_rect=new Rect();
		// Margins are fractions of a 1280x960 reference layout, so on a 1280-wide screen the left
		// margin is 256 px, or 20% of the width.
		listview_rect.left=DisplaySet.getInstance(this).getWidth()*256/1280;
		listview_rect.top=DisplaySet.getInstance(this).getHeight()*192/960;
		listview_rect.right=DisplaySet.getInstance(this).getWidth()*192/1280;
		listview_rect.bottom=DisplaySet.getInstance(this).getHeight()*112/960;
		((ViewGroup.MarginLayoutParams)listview.getLayoutParams()).setMargins(
				listview_rect.left, listview_rect.top, listview_rect.right, listview_rect.bottom);
			 
		// Each row map holds only the title under "data", which the adapter binds to R.id.addtxt.
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < menu.length; i++)
		 { 
		   Map<String, Object> listItem = new HashMap<String, Object>();
		   listItem.put("data", menu[i]);
		   listItems.add(listItem);
		 }
	    simpleAdapter = new mySimpleAdapter(this,
	            listItems, R.layout.item_set,
	            new String[]{"data"},
	            new int[]{R.id.addtxt}
	            );
	    listview.setAdapter(simpleAdapter);
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) { 
            	
            	   Log.d("list_item","00");
	               Intent intent=new Intent();
	               intent.setClass(MainActivity.this, Content.class);
	               Bundle bundle=new Bundle();
	               // The row position is used directly as the index of the text to show.
	               bundle.putInt("KEY_TITLE", position);
	               intent.putExtras(bundle);
	               startActivity(intent);
	             }  
            }); 
	    
		Rect btnexist_rect; 
		btnexist_rect=new Rect();
		/*
		 * *
		 * device height & width
		 */
		btnexist_rect.left=DisplaySet.getInstance(this).getWidth()*1133/1280;
		// Right and bottom margins also come from the 1280x960 reference, which pushes the exit
		// button into the top-right corner.
		btnexist_rect.top=DisplaySet.getInstance(this).getHeight()*5/960;
		btnexist_rect.right=DisplaySet.getInstance(this).getWidth()*11/1280;
		btnexist_rect.bottom=DisplaySet.getInstance(this).getHeight()*819/960;
		ImageButton btnexist=(ImageButton)findViewById(R.id.btnexist);
		btnexist.setBackgroundResource(R.drawable.exist);
		btnexist.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewGroup.MarginLayoutParams)btnexist .getLayoutParams()).setMargins(
				btnexist_rect.left, btnexist_rect.top, btnexist_rect.right, btnexist_rect.bottom);
		btnexist.setOnClickListener(new View.OnClickListener() {     
			@Override     
			public void onClick(View v) 
		  {
			  finish();
		  }   
		}); 
	}
	@Override
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	public class mySimpleAdapter extends SimpleAdapter{
	     public mySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
	             super(context, data, resource, from, to);
	     }
	     /**
	      * Casts each row to a LinearLayout and every child to a TextView, so item_set must
	      * contain only TextViews, which then get the computed size, black text and fixed pixel
	      * padding.
	      */
	     public View getView(int position, View convertView, ViewGroup parent) {
	         View mView=super.getView(position, convertView, parent);
	         LinearLayout mLayout=(LinearLayout)mView;
	         for (int i = 0; i < mLayout.getChildCount(); i++) {
	             TextView mTextView=(TextView)mLayout.getChildAt(i);
	             mTextView.setTextSize(textsize);
	             mTextView.setTextColor(Color.BLACK);
	             mTextView.setPadding(24, 0, 15, 15);
	         }
	         return mView;
	     }
	}
	
	/**
	 * String concatenation turns a null id into "null", so missing ids still hash; the UUID puts
	 * the ANDROID_ID hash in the high half and packs the device and SIM serial hashes into the low
	 * half.
	 */
	public String getUUID(Context context){
	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	String tmDevice,tmSerial,androidId;
	tmDevice = "" + tm.getDeviceId();
	tmSerial = "" + tm.getSimSerialNumber();
	androidId = "" + Settings.Secure.getString(context.getContentResolver(),
	Settings.Secure.ANDROID_ID);
	UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) |
	tmSerial.hashCode());
	String uniqueId = deviceUuid.toString();
	return uniqueId;
	}
	
	/**
	 * Stores the managed cursor in the static NotePadProvider.cur rather than returning it, and if
	 * encryption fails the query runs with an empty title.
	 */
	void Get_Cursour(){
		String[] data_from={"title", "note"};
		String test_encrypt = getUUID(MainActivity.this);
		String encrypt = "";
		try {
			encrypt = SimpleCrypto.encrypt("mb",test_encrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 NotePadProvider.cur = managedQuery(NotePad.Notes.CONTENT_URI,
				                                              data_from, "title=?", new String[]{encrypt}, null);
	}
	
	/**
	 * Both OK and cancel call System.exit, so the app cannot be used past this dialog.
	 */
	private void openSetupDialog(){
	    new AlertDialog.Builder(MainActivity.this)
	    .setTitle(R.string.setup_title)
	    .setMessage(R.string.setup_Msg)
	    .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener(){
	        public void onClick(DialogInterface dialogInterface, int i){
			    System.exit(0);
	        }
	    }).setOnCancelListener(new DialogInterface.OnCancelListener(){
	        public void onCancel(DialogInterface dialog) {
			    System.exit(0);
	        }
	    }).show();
	}
	
	public void isRegister(){
		if(!CheckNote())
		  openSetupDialog();
	}
	
	// Registered when a note titled with the encrypted device id exists and no expired trial is found
	private boolean CheckNote(){
		try {
			  Get_Cursour();
			  // A matching note is required, and an expired trial overrides it even when the
			  // permissions would otherwise pass.
			  if(NotePadProvider.cur.moveToFirst()){
				  if(Istryto())
					  return false;
				  if(permissions==null)
					  return true;
				  // When the permissions name a category, the study category must also be listed;
				  // without a category marker any registration note passes.
				  if(permissions.contains("类别")){
					  if(permissions.contains("学习"))
						return true;
					    else
						   return false;
				  }
				  return true;
			  }else
		         return false;
			} catch (Exception e) {
			     return false;
			} 
	}
	
   // Returns true when a trial permission has expired; the registration note is then deleted
   boolean Istryto(){
	    // Stays true only when a trial permission is found and its hours have run out; every other
	    // path, including exceptions, returns false.
	    boolean ret=true;
		String[] data_from={"title", "note", "created", "modified"};
		try {
		 Cursor cur=managedQuery(NotePad.Notes.CONTENT_URI, data_from, "title=?", new String[]{"权限"}, null);
		 int count=0;
		 if(cur.moveToFirst()){
			 String note=cur.getString(cur.getColumnIndex("note"));
			   if(note!=null){
				 try {
					// If decryption fails, permissions stays null and the contains call below
					// throws, which the outer catch turns into false.
					permissions = SimpleCrypto.decrypt("mb", note);
				} catch (Exception e) {
					e.printStackTrace();
				}
				 if(permissions.contains("试用")){
				  if(permissions.contains("天"))
				   count=Integer.parseInt(permissions.substring(2, permissions.indexOf("天")))*24;
				  else
				   if(permissions.contains("小时"))
				    count=Integer.parseInt(permissions.substring(2, permissions.indexOf("小时")));
				  // The note's modified column is read as the trial start time in epoch
				  // milliseconds.
				  long start=Long.parseLong(cur.getString(cur.getColumnIndex("modified")));
				  long ds=System.currentTimeMillis()-start;  
				 	long mm=1000*60*60;
				 	long h=ds/mm;
				 	// Elapsed whole hours must lie in [0, count); a start time in the future makes
				 	// h negative and is treated as expired.
				 	if(h<count&&h>=0)
				 		ret=false;
				 	else{
						try {
							// Reuses note to hold the encrypted device id, so the delete removes
							// the registration note and the next check fails.
							note = SimpleCrypto.encrypt("mb", getUUID(MainActivity.this));
						} catch (Exception e) {
						  e.printStackTrace();
						}
						 getContentResolver().delete(NotePad.Notes.CONTENT_URI, "title=?", new String[]{note});
				 }
				 }else
				  ret=false;
				 
			 }else
			   ret=false;
		}else{
			 ret=false;
	       }
		}catch (Exception e) {
			ret=false;
		}
		 return ret;
		}
}
