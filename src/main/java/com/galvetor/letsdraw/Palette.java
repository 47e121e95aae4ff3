/*
 * Runs one drawing screen: it letterboxes a background picture onto a white, screen-sized bitmap,
 * hands that bitmap and the two level numbers to the PaletteView, then polls the view every 50 ms
 * for a code that says which screen to open next. When the view reports a code, the poll stops,
 * any data the next screen needs is packed into the intent, and this activity finishes. Code 2
 * first records the level's follow-up state in the "data" preferences. getInfo supplies the intro
 * text shown at start and from the menu.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.util.ArrayList;
import java.util.HashMap;

public class Palette extends Activity {
	/**
	 * Set in onCreate from the layout; the poll, touch forwarding and every transition read it, so
	 * it must exist before the first runnable tick.
	 */
	PaletteView paletteView = null;
	/**
	 * Owns the 50 ms poll; onDestroy and each transition case remove the runnable from it.
	 */
	Handler handler = new Handler();
	/**
	 * getInfo matches this against 0–6 to pick a text category, while saveEmail matches it against
	 * 101–104 to pick which completion flag to set.
	 */
	private int guanka1_num;
	private int guanka2_num;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileProbe.onResume(this, null);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileProbe.onPause(this, null);	
	}

	@Override
	protected void onDestroy() {
		// However the screen ends, its poll ends with it.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// Both level numbers and the drawable id come only from the launching intent's extras;
		// getInt yields 0 for a missing key.
		Bundle bundle = getIntent().getExtras();
		int bg_id = bundle.getInt("drawable");
		guanka1_num = bundle.getInt("guanka1");
		guanka2_num = bundle.getInt("guanka2");

		paletteView = (PaletteView) findViewById(R.id.palette);
		
		// The view gets the level and screen size before it gets the background bitmap.
		paletteView.setGuanka(guanka1_num,guanka2_num);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		paletteView.setwh(screenWidth, screenHeight);

		Bitmap bg = Bitmap.createBitmap(screenWidth, screenHeight, Config.ARGB_8888);
		Bitmap bg1 = BitmapFactory.decodeResource(getResources(), bg_id);

		int bg1width = bg1.getWidth();
		int bg1height = bg1.getHeight();
		// height is the picture's height once scaled to the full screen width, and width is its
		// width once scaled to the full screen height; the branch below keeps whichever fits.
		int height = (screenWidth * bg1height) / bg1width;
		int width = (screenHeight * bg1width) / bg1height;
		
		Rect placeinformation;
		
		// Example: a 480x800 screen and a 300x400 picture give height 640, which fits, so the rect
		// is (0, 80, 480, 720) and bands of white stay above and below. A 300x600 picture gives
		// height 960, too tall, so width is 400 and the rect is (40, 0, 440, 800), centred
		// horizontally.
		if (height <= screenHeight)
			placeinformation = new Rect(0, screenHeight / 2 - height / 2,
				screenWidth, screenHeight / 2 + height / 2);
		else		
			placeinformation= new Rect(screenWidth / 2 - width / 2, 0,
					screenWidth / 2 + width / 2, screenHeight);

		Canvas canvas = new Canvas(bg);

		// The white fill shows in the bands that the scaled picture leaves uncovered.
		canvas.drawColor(Color.WHITE);

		canvas.drawBitmap(bg1, null , placeinformation, null);

		paletteView.setbgBitmap(bg);

		// The first poll runs 50 ms after creation; it then reschedules itself.
		handler.postDelayed(runnable, 50);

		String name[] = { "pic1", "pic2", "pic3", "pic4"};
		ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 4; i++) {
			HashMap<String, Object> user = new HashMap<String, Object>();
			user.put("img", getResources().getIdentifier(name[i], "drawable",
					"com.tted.palette"));
			user.put("imgname", "picture_" + (i + 1));
			users.add(user);
		}
		
		String info=getInfo(guanka1_num,guanka2_num);
		// Levels that getInfo has no text for open with no intro dialog.
		if(info != null)
			new AlertDialog.Builder(this).setTitle("介绍").setMessage(info).setPositiveButton("确定", null).show();
	}

	/**
	 * Polls the view's next-screen code; 0 keeps drawing, and 1, 2 and 3 each leave this activity
	 * for a different screen.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The reschedule comes first so that a plain 0 keeps the poll alive; the
			// removeCallbacks in the other cases then cancels the tick just queued.
			handler.postDelayed(this, 50);
			switch (paletteView.getnextActivity()) {
			case 0:
				break;
			case 1:
				handler.removeCallbacks(runnable);
				Bundle bundle = new Bundle();
				bundle.putInt("score", paletteView.getscore());
				// The completion screen receives the path of the PNG named after the view's
				// current name inside LetsDraw on the path the view reports.
				String uri = paletteView.getSDPath() + "/LetsDraw/"
						+ paletteView.getname() + ".png";
				bundle.putString("uri", uri);
				Intent intent = new Intent(Palette.this,
						CompletelActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			case 2:
				handler.removeCallbacks(runnable);
				// Progress is written before MainActivity starts, so that screen reads the updated
				// values.
				saveEmail();
				intent = new Intent(Palette.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case 3:
				handler.removeCallbacks(runnable);
				Bundle bundle1 = new Bundle();
				// The decorate screen receives the view's money and name instead of a score.
				bundle1.putInt("money", paletteView.getmoney());
				bundle1.putString("name", paletteView.getname());
				intent = new Intent(Palette.this, DecorateActivity.class);
				intent.putExtras(bundle1);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/**
	 * Works out the next values of email_all and email_show from the finished level and writes
	 * them with havenew set to true. Any guanka2_num without a case, such as 1, 15 or 18, leaves
	 * both at 1.
	 */
	private void saveEmail() {
		int next = 1;
		int show = 1;
		SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
		switch (guanka2_num) {
		case 2:
			next = 3;
			show = 3;
			break;
		case 3:
			next = 4;
			show = 4;
			break;
		case 4:
			next = 5;
			show = 5;
			break;
		case 5:
			next = 6;
			show = 6;
			break;
		case 6:
			next = 7;
			show = 7;
			break;
		case 7:
			next = 8;
			show = 8;
			break;
		case 8:
			next = 9;
			show = 9;
			break;
		case 9:
			next = 10;
			show = 10;
			break;
		case 10:
			next = 11;
			show = 11;
			break;
		case 11:
			next = 12;
			show = 12;
			break;
		case 12:
			next = 13;
			show = 13;
			break;
		case 13:
			next = 14;
			show = 14;
			break;
		// At some steps next skips a number while show moves by one, as with 14 giving 16 and 15.
		case 14:
			next = 16;
			show = 15;
			break;
		case 16:
			// Levels 16, 19 and 20 advance only once both variants 101 and 104 have been finished.
			// Each finish sets its own flag, and until both are set the values stay at the current
			// level.
			if(guanka1_num==101) editor.putBoolean("email_16_1", true);
			else if(guanka1_num==104) editor.putBoolean("email_16_4", true);
			// The commit must come before the check so that data sees the flag just written.
			editor.commit();

			if ( data.getBoolean("email_16_1", false)
					&& data.getBoolean("email_16_4", false)) {
				next = 17;
				show = 17;
				break;
			}
			next = 16;
			show = 16;
			break;
		case 17:
			next = 19;
			show = 18;
			break;
		case 19:
			if(guanka1_num==101) editor.putBoolean("email_19_1", true);
			else if(guanka1_num==104) editor.putBoolean("email_19_4", true);
			editor.commit();
			if ( data.getBoolean("email_19_1", false)
					&& data.getBoolean("email_19_4", false)) 
			{
				next = 20;
				show = 20;
				break;
			}
			next = 19;
			show = 19;
			break;
		case 20:
			if(guanka1_num==101) editor.putBoolean("email_20_1", true);
			else if(guanka1_num==104) editor.putBoolean("email_20_4", true);
			editor.commit();
			if ( data.getBoolean("email_20_1", false)
					&& data.getBoolean("email_20_4", false)) 
			{
				// Example: finishing level 20 with guanka1_num 101 while email_20_4 is already
				// true makes both flags true, so next becomes 22 and show becomes 21.
				next = 22;
				show = 21;
				break;
			}
			next = 20;
			show = 20;
			break;
		case 22:
			// Levels 22, 24 and 27 need all four variants from 101 to 104 before they advance.
			if(guanka1_num==101) editor.putBoolean("email_22_1", true);
			else if(guanka1_num==102) editor.putBoolean("email_22_2", true);
			else if(guanka1_num==103) editor.putBoolean("email_22_3", true);
			else if(guanka1_num==104) editor.putBoolean("email_22_4", true);
			editor.commit();
			if ( data.getBoolean("email_22_1", false)
					&& data.getBoolean("email_22_2", false) 
					&& data.getBoolean("email_22_3", false)
					&& data.getBoolean("email_22_4", false)) 
			{
				next = 24;
				show = 23;
				break;
			}
			next = 22;
			show = 22;
			break;
		case 24:
			if(guanka1_num==101) editor.putBoolean("email_24_1", true);
			else if(guanka1_num==102) editor.putBoolean("email_24_2", true);
			else if(guanka1_num==103) editor.putBoolean("email_24_3", true);
			else if(guanka1_num==104) editor.putBoolean("email_24_4", true);
			editor.commit();
			if ( data.getBoolean("email_24_1", false)
					&& data.getBoolean("email_24_2", false) 
					&& data.getBoolean("email_24_3", false)
					&& data.getBoolean("email_24_4", false)) 
			{
				next = 27;
				show = 25;
				break;
			}
			next = 24;
			show = 24;
			break;
		case 27:
			if(guanka1_num==101) editor.putBoolean("email_27_1", true);
			else if(guanka1_num==102) editor.putBoolean("email_27_2", true);
			else if(guanka1_num==103) editor.putBoolean("email_27_3", true);
			else if(guanka1_num==104) editor.putBoolean("email_27_4", true);
			editor.commit();

			if ( data.getBoolean("email_27_1", false)
					&& data.getBoolean("email_27_2", false) 
					&& data.getBoolean("email_27_3", false)
					&& data.getBoolean("email_27_4", false)) 
			{
				next = 29;
				show = 28;
				break;
			}
			next = 27;
			show = 27;
			break;

		}

		// These values are written on every path, including ones where no case matched.
		editor.putInt("email_all", next);
		editor.putInt("email_show", show);
		editor.putBoolean("havenew", true);
		editor.commit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// Every touch on the activity goes to the palette view, whose return value is passed back.
		return paletteView.onTouchEvent(motionevent);

	}
	
	/**
	 * Picks the intro text from a category (guanka1 0–6) and an index within it (guanka2). Any
	 * pair without a case returns null.
	 */
	private String getInfo(int guanka1,int guanka2) {
		String info=null;
		switch(guanka1)
		{
		case 0: //眉毛
			switch(guanka2)
			{
			case 1:info="眉头处较圆，然后慢慢过渡到眉尾~";break;
			case 2:info="眉头处较圆，然后慢慢过渡到眉尾，较细长~";break;
			case 3:info="眉尾出向上挑起，适用于成熟女性~";break;
			case 4:info="呈圆弧状，眉尾处长于眉头，适用于可爱女生~";break;
			case 5:info="男生的眉毛眉尾处较粗~";break;
			case 6:info="眉头不会太粗，眉尾出慢慢地变细~";break;
			case 7:info="眉毛也可以根据喜好绘制，只要形状合适~";break;
			case 8:info="眉尾翘起表现愤怒等情绪~";break;
			}
			break;
		case 1: //鼻子
			switch(guanka2)
			{
			case 1:info="普通鼻子的侧面~";break;
			case 2:info="可爱型鼻子的侧面~";break;
			case 3:info="正面的鼻子，注意要画出人中~";break;
			case 4:info="正侧面的鼻子，要画出鼻头和鼻孔轮廓~";break;
			case 5:info="斜侧面的鼻子~";break;
			case 6:info="俯视的鼻子~";break;
			}
			break;
		case 2://嘴巴
			switch(guanka2)
			{
			case 1:info="紧闭时的嘴巴~";break;
			case 2:info="张开时的嘴巴~";break;
			case 3:info="侧面的嘴巴~";break;
			case 4:info="难过时的嘴巴~";break;
			case 5:info="愤怒时的嘴巴~";break;
			case 6:info="厌恶时的嘴巴~";break;
			case 7:info="愉快时的嘴巴~";break;
			case 8:info="惊讶时的嘴巴~";break;
			case 9:info="兴奋时的嘴巴~";break;
			case 10:info="正侧面的嘴巴~";break;
			case 11:info="斜侧面的嘴巴~";break;
			}
			break;
		case 3://耳朵
			switch(guanka2)
			{
			case 1:info="Q版侧面的耳朵~";break;
			case 2:info="Q版正面的耳朵~";break;
			case 3:info="Q版正侧面的耳朵~";break;
			case 4:info="Q版背面的耳朵~";break;
			case 5:info="Q版斜侧面的耳朵~";break;
			case 6:info="正常正面的耳朵~";break;
			case 7:info="正常侧面的耳朵~";break;
			case 8:info="正常斜侧面的耳朵~";break;
			case 9:info="正常背面的耳朵~";break;
			}
			break;
		case 4://眼睛
			switch(guanka2)
			{
			case 1:info="温柔型的眼睛（右），给人平和亲切的感觉~";break;
			case 2:info="温柔型的眼睛（左），给人平和亲切的感觉~";break;
			case 3:info="温柔型的眼睛（侧），给人平和亲切的感觉~";break;
			case 4:info="可爱型的眼睛（右），大而且圆，眼神纯真~";break;
			case 5:info="可爱型的眼睛（左），大而且圆，眼神纯真~";break;
			case 6:info="可爱型的眼睛（侧），大而且圆，眼神纯真~";break;
			case 7:info="成熟型的眼睛（右），较细长，眼角微微下垂，把部分眼球藏在眼睑中~";break;
			case 8:info="成熟型的眼睛（左），较细长，眼角微微下垂，把部分眼球藏在眼睑中~";break;
			case 9:info="成熟型的眼睛（侧），较细长，眼角微微下垂，把部分眼球藏在眼睑中~";break;
			case 10:info="可爱的眼睛~";break;
			case 11:info="笑眯眯的眼睛~";break;
			case 12:info="悲伤的眼睛~";break;
			case 13:info="凝视的眼睛~";break;
			case 14:info="心事重重的眼睛~";break;
			case 15:info="茫然的眼睛~";break;
			case 16:info="纯洁天真的眼睛~";break;
			}
			break;
		case 5://头发
			switch(guanka2)
			{
			case 1:info="梳着刘海的头发~";break;
			case 2:info="清爽的卷发~";break;
			case 3:info="性感的大卷发~";break;
			case 4:info="扎着可爱的辫子~";break;
			case 5:info="扎着聪明的辫子~";break;
			case 6:info="直发给人文静的感觉~";break;
			case 7:info="蓬松的小卷发~";break;
			case 8:info="男生的长直发~";break;
			case 9:info="公主卷发配上可爱的发带装饰~";break;
			case 10:info="自然蓬松的短发显得青春朝气~";break;
			case 11:info="扎在一边的马尾显得古灵精怪~";break;
			case 12:info="扎着辫子的头发~";break;
			case 13:info="到肩膀的长发~";break;
			case 14:info="扎着可爱的辫子~";break;
			case 15:info="侧面的短卷发~";break;
			case 16:info="正面的短卷发~";break;
			case 17:info="正面的长直发~";break;
			case 18:info="侧面的长直发~";break;
			case 19:info="末端略带卷曲的长发~";break;
			case 20:info="侧面末端略带卷曲的长发~";break;
			case 21:info="蓬松的长卷发~";break;
			case 22:info="侧面的蓬松长卷发~";break;
			case 23:info="低头俯视时的长直发~";break;
			}
			break;
		case 6://人物
			switch(guanka2)
			{
			case 1:info="妹纸1~";break;
			case 2:info="妹纸2~";break;
			case 3:info="妹纸3~";break;
			case 4:info="远坂凛~";break;
			case 5:info="白井黑子~";break;
			case 6:info="普莱德~";break;
			case 7:info="灰原哀~";break;
			case 8:info="Saber~";break;
			case 9:info="索隆~";break;
			case 10:info="柯南~";break;
			case 11:info="佐助~";break;
			case 12:info="坂田银时~";break;
			case 13:info="杀生丸~";break;
			case 14:info="暴走漫画-你TM在逗我~";break;
			case 15:info="暴走漫画-接受挑战~";break;
			}
			break;
		}
		return info;
		
	}

    @Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
        // Adds a single item whose id is Menu.FIRST; onOptionsItemSelected matches that id.
        menu.add(Menu.NONE, Menu.FIRST, 0, "信息");  
        return super.onCreateOptionsMenu(menu);  
    }  
	    
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) { 
		String info = getInfo(guanka1_num,guanka2_num);
        switch (item.getItemId()) {  
        	case Menu.FIRST: 
            	// From the menu, a level without text still gets a dialog, showing a fixed
            	// fallback string.
            	if(info==null) info="无~";
        		new AlertDialog.Builder(Palette.this).setTitle("介绍").setMessage(info).setPositiveButton("确定", null).show();  
            	break;
        }  
        return super.onOptionsItemSelected(item);  
    } 
    
  /**
   * Back asks for confirmation and only leaves for MainActivity on the positive button, without
   * saving the drawing. Every key, back included, returns false.
   */
  public boolean onKeyDown(int keyCode,KeyEvent event)
  {
	  switch(keyCode)
	  {
	  case KeyEvent.KEYCODE_BACK:
		  new AlertDialog.Builder(Palette.this).setTitle("退出").setMessage("现在退出图画将不会被保存~\n\n确定退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {  
		    	Intent	intent = new Intent(Palette.this, MainActivity.class);
		    	startActivity(intent);
				finish();
				return;
		    }  
		  }).setNegativeButton("取消",null).show();
		  break;
	  }
	  return false;
  }
}
