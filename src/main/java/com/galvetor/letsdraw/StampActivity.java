/*
 * Hosts the stamp editor. The stamp number comes from the launching intent. It sets up StampView
 * with the screen size, a paint and a background shape drawn to fill the screen, and it forwards
 * touches to the view. A Handler polls the view every 50 ms through getnextActivity, and a result
 * of 1 stops the polling and returns to ShopActivity. The number picks both shape and paint: 1-2
 * give a square, 3-4 a circle and 5-6 a tall rectangle; odd numbers give an outline and even
 * numbers a fill; odd numbers use red paint and even numbers white.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class StampActivity extends Activity{
	private int guanka1_num,guanka2_num;
	private int screenWidth,screenHeight;
	/**
	 * Bound in onCreate; the poll and touch forwarding both read it, so they depend on
	 * findViewById having run.
	 */
	StampView stampView=null;
	/**
	 * Created on the main thread, so the runnable also runs there.
	 */
	Handler handler=new Handler();
	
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
		// However the editor ends, its poll ends with it.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	/**
	 * Reposts itself first, so polling goes on for every value other than 1. In case 1,
	 * removeCallbacks cancels that just-posted run, so nothing polls after leaving.
	 */
	Runnable runnable=new Runnable(){
		@Override
		public void run(){
			handler.postDelayed(this, 50);
			int next=stampView.getnextActivity();
			if(next!=0){
				switch(next){
				case 1:
					handler.removeCallbacks(runnable);
					Intent intent=new Intent(StampActivity.this, ShopActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.stamp);
		//获得分辨率
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		// Expects extras; ShopActivity sends "stamp_num" as 1-6. A missing key reads as 0, which
		// gives paint color 0 and no shape drawn.
		Bundle bundle=getIntent().getExtras();
		int stamp_num=bundle.getInt("stamp_num");
		stampView=(StampView) findViewById(R.id.stampview);
		// The view gets the screen size first, then the paint, the number and the background.
		stampView.setwh(screenWidth, screenHeight);
		setPaintFromNum(stamp_num);
		stampView.setStampNum(stamp_num);
		Bitmap bg=getBmFromNum(stamp_num);
		stampView.setbgBitmap(bg);
		// First poll 50 ms after creation.
		handler.postDelayed(runnable, 50);
		new AlertDialog.Builder(this)
		.setTitle("印章")
		.setMessage("制作自己的印章~")
		.setPositiveButton("确定", null)
		.show();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Touches reaching the activity go to the view, and its return value reports whether they
		// were handled.
		return stampView.onTouchEvent(event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {  
	    menu.add(Menu.NONE, Menu.FIRST, 0, "信息");        
	    return super.onCreateOptionsMenu(menu);  
	}  
	  
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
	    if (item.getItemId() == Menu.FIRST) {  
	    	new AlertDialog.Builder(this)
			.setTitle("印章")
			.setMessage("制作自己的印章~")
			.setPositiveButton("确定", null)
			.show();
	    }  
	    return super.onOptionsItemSelected(item);  
	}
	
	/**
	 * The paint size is 1/30 of the shorter screen side (1080x1920 gives 36); odd numbers are red,
	 * even ones white, and any other number gives 0.
	 */
	private void setPaintFromNum(int stampnum){
		int width;
		if(screenWidth>screenHeight){
			width=screenHeight;
		}else{
			width=screenWidth;
		}
		int color=0;
		int size=width/30;
		switch(stampnum){
		case 1:
			color=Color.RED;
			break;
		case 2:
			color=Color.WHITE;
			break;
		case 3:
			color=Color.RED;
			break;	
		case 4:
			color=Color.WHITE;
			break;
		case 5:
			color=Color.RED;
			break;
		case 6:
			color=Color.WHITE;
			break;
		}
		stampView.setPaint(color,size);
	}
	
	/**
	 * Sizes come from the shorter side; the bitmap is screen-sized and transparent apart from the
	 * red shape.
	 */
	private Bitmap getBmFromNum(int stampnum){
		int width;
		if(screenWidth>screenHeight){
			width=screenHeight;
		}else{
			width=screenWidth;
		}
		Bitmap bg=Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);	
		Canvas canvas=new Canvas(bg);
		Paint paint=new Paint();
		paint.setColor(Color.RED);
		Rect center;
		switch(stampnum){
        case 1:
        	paint.setStyle(Style.STROKE);
        	paint.setStrokeWidth(width/20);
        	// Multiplying before dividing keeps integer precision: for 1080x1920 the half side is
        	// 432, so the square spans 108..972 by 528..1392, with a stroke width of 54.
        	center=new Rect(screenWidth/2-10*width/25, screenHeight/2-10*width/25,
        			screenWidth/2+10*width/25, screenHeight/2+10*width/25); 
        	canvas.drawRect(center,paint);
        	break;
        case 2:
        	paint.setStyle(Style.FILL);
        	center=new Rect(screenWidth/2-10*width/25, screenHeight/2-10*width/25,
        			screenWidth/2+10*width/25, screenHeight/2+10*width/25); 
        	canvas.drawRect(center,paint);
        	break;
        case 3:
        	paint.setStyle(Style.STROKE);
        	paint.setStrokeWidth(width/20);
        	// The radius equals the square's half side (432 at 1080 width), so the circle fits the
        	// same box as the square.
        	canvas.drawCircle(screenWidth/2, screenHeight/2, 10*width/25, paint);
        	break;	
        case 4:
        	paint.setStyle(Style.FILL);
        	canvas.drawCircle(screenWidth/2, screenHeight/2, 10*width/25, paint);
        	break;
        case 5:
        	paint.setStyle(Style.STROKE);
        	paint.setStrokeWidth(width/20);
        	// 6/20 and 12/20 of 1080 are 324 and 648, giving a 648x1296 rectangle, twice as tall
        	// as it is wide.
        	center=new Rect(screenWidth/2-6*width/20, screenHeight/2-12*width/20,
        			screenWidth/2+6*width/20, screenHeight/2+12*width/20); 
        	canvas.drawRect(center,paint);
        	break;
        case 6:
        	paint.setStyle(Style.FILL);
        	center=new Rect(screenWidth/2-6*width/20, screenHeight/2-12*width/20,
        			screenWidth/2+6*width/20, screenHeight/2+12*width/20); 
        	canvas.drawRect(center,paint);
        	break;
		}   
	return bg;
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event ){
		// Back starts a new ShopActivity and finishes the editor.
		if( keyCode==KeyEvent.KEYCODE_BACK ){
			Intent intent=new Intent(StampActivity.this,ShopActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

}
