/*
 * Shows a shop with six stamp items and seven paper items, and keeps the coin balance and the
 * paper ownership flags in the private "data" preferences. onCreate loads the balance and all
 * seven flags before any item can be tapped. Every item view shares one click listener, which
 * routes by view id to a stamp dialog or a paper dialog. A confirmed paper dialog takes 500 coins
 * once and saves that the paper is owned. A confirmed stamp dialog with at least 1000 coins passes
 * the stamp number to StampActivity and closes the shop.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;

public class ShopActivity extends Activity{
	private Intent intent;//定义intent对象
	private Bundle bundle=new Bundle();//定义bundle用于设置数据
	/**
	 * Item views bound in initImageView; the numbers 1-6 and 1-7 match the ids that iv_listener
	 * routes.
	 */
	private ImageView stamp1,stamp2,stamp3,stamp4,stamp5,stamp6,
	paper1,paper2,paper3,paper4,paper5,paper6,paper7;
	/**
	 * Screen size in pixels, read in onCreate; fitscreen scales from screenHeight, so it gives a
	 * sensible size only after onCreate has run.
	 */
	private int screenWidth,screenHeight;
	/**
	 * sharedata writes and ps reads the same "data" file, so a value committed here is what ps
	 * returns the next time the shop opens.
	 */
	private SharedPreferences.Editor sharedata;
	private SharedPreferences ps;
	private TextView moneynum;
	/**
	 * paper_num and stamp_num hold the item of the dialog opened last, because the dialog button
	 * handlers run after the method that opened it has returned.
	 */
	private int money=0,paper_num,stamp_num;
	/**
	 * havepaper is scratch state for the open paper dialog; havepaper1-7 mirror the saved flags,
	 * so a purchase shows as owned without rereading preferences.
	 */
	private boolean havepaper,havepaper1,havepaper2,havepaper3,havepaper4,havepaper5,havepaper6,havepaper7;
	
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
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		sharedata=getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		ps=getSharedPreferences("data", Context.MODE_PRIVATE);
		// A missing key gives a balance of 0 on first launch.
		money=ps.getInt("money", 0);
		// Must run before showTextMoney and before the listener is set on moneynum, since both use
		// the view bound here.
		initImageView();
		showTextMoney();
		havepaper1=ps.getBoolean("havepaper1", false);
		havepaper2=ps.getBoolean("havepaper2", false);
		havepaper3=ps.getBoolean("havepaper3", false);
		havepaper4=ps.getBoolean("havepaper4", false);
		havepaper5=ps.getBoolean("havepaper5", false);
		havepaper6=ps.getBoolean("havepaper6", false);
		havepaper7=ps.getBoolean("havepaper7", false);
		
		
		//获得分辨率
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		
		// Tapping the balance adds 1000 coins (for example, 250 becomes 1250) and commits it at
		// once.
		moneynum.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				money=money+1000;
				sharedata.putInt("money", money);
				sharedata.commit();
				showTextMoney();
			}
		});
	}
	
	private void initImageView(){
		stamp1=(ImageView) findViewById(R.id.stamp1);
		stamp2=(ImageView) findViewById(R.id.stamp2);
		stamp3=(ImageView) findViewById(R.id.stamp3);
		stamp4=(ImageView) findViewById(R.id.stamp4);
		stamp5=(ImageView) findViewById(R.id.stamp5);
		stamp6=(ImageView) findViewById(R.id.stamp6);
		paper1=(ImageView) findViewById(R.id.paper1);
		paper2=(ImageView) findViewById(R.id.paper2);
		paper3=(ImageView) findViewById(R.id.paper3);
		paper4=(ImageView) findViewById(R.id.paper4);
		paper5=(ImageView) findViewById(R.id.paper5);
		paper6=(ImageView) findViewById(R.id.paper6);
		paper7=(ImageView) findViewById(R.id.paper7);
		moneynum=(TextView) findViewById(R.id.moneynum);
		// One listener instance serves all thirteen item views and tells them apart by view id.
		iv_listener bl=new iv_listener();
		stamp1.setOnClickListener(bl);
		stamp2.setOnClickListener(bl);
		stamp3.setOnClickListener(bl);
		stamp4.setOnClickListener(bl);
		stamp5.setOnClickListener(bl);
		stamp6.setOnClickListener(bl);
		paper1.setOnClickListener(bl);
		paper2.setOnClickListener(bl);
		paper3.setOnClickListener(bl);
		paper4.setOnClickListener(bl);
		paper5.setOnClickListener(bl);
		paper6.setOnClickListener(bl);
		paper7.setOnClickListener(bl);
	}
	
	/**
	 * Maps each item id to its dialog with a fixed number; an id not listed does nothing.
	 */
	class iv_listener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.stamp1:
				showdialogstamp("hehehehehehe",1);
				break;
			case R.id.stamp2:
				showdialogstamp("hehehehehehe",2);
				break;
			case R.id.stamp3:
				showdialogstamp("hehehehehehe",3);
				break;
			case R.id.stamp4:
				showdialogstamp("hehehehehehe",4);
				break;
			case R.id.stamp5:
				showdialogstamp("hehehehehehe",5);
				break;
			case R.id.stamp6:
				showdialogstamp("hehehehehehe",6);
				break;
			case R.id.paper1:
				showdialog(R.drawable.paper1r,"hehehehehe",1);
				break;
			case R.id.paper2:
				showdialog(R.drawable.paper2r,"hehehehehe",2);
				break;
			case R.id.paper3:
				showdialog(R.drawable.paper3r,"hehehehehe",3);
				break;
			case R.id.paper4:
				showdialog(R.drawable.paper4r,"hehehehehe",4);
				break;
			case R.id.paper5:
				showdialog(R.drawable.paper5r,"hehehehehe",5);
				break;
			case R.id.paper6:
				showdialog(R.drawable.paper6r,"hehehehehe",6);
				break;
			case R.id.paper7:
				showdialog(R.drawable.paper7r,"hehehehehe",7);
				break;
			}
			
		}
		
	}
	
	private void showdialogstamp(String jieshao,int stampnum){
		// Stored in a field because the positive-button handler reads it later; the message text
		// reflects the balance when the dialog opens.
		stamp_num=stampnum;
		String msg="购买需要1000金币~\n"+"现有"+Integer.toString(money)+"金币~";
		if(money>=1000){
			msg=msg+"金币足够！\n";
		}else{
			msg=msg+"金币不足！\n";
		}
		new AlertDialog.Builder(this)
		.setTitle("购买")
		.setMessage(msg)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The balance is checked again at click time; with less than 1000 the dialog only
				// closes and the shop stays.
				if(money>=1000){
					// Only the values 1-6 are written into the reused bundle field.
					switch(stamp_num){
					case 1:bundle.putInt("stamp_num", 1);break;
					case 2:bundle.putInt("stamp_num", 2);break;
					case 3:bundle.putInt("stamp_num", 3);break;
					case 4:bundle.putInt("stamp_num", 4);break;
					case 5:bundle.putInt("stamp_num", 5);break;
					case 6:bundle.putInt("stamp_num", 6);break;
					}
					intent=new Intent(ShopActivity.this,StampActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					// Finishing removes the shop from the back stack; StampActivity's back key
					// starts a new shop.
					finish();
				}
				dialog.dismiss();
				
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		})
		.show();
	}
	
	private void showdialog(int id, String jieshao,int papernum){
		paper_num=papernum;
		// Decodes the full resource, then scales it to half the screen height before showing it.
		Bitmap bm=BitmapFactory.decodeResource(getResources(), id);
			bm=fitscreen(bm);
		RelativeLayout layout=(RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_shop, null);
		ImageView iv=(ImageView) layout.findViewById(R.id.dialog_iv);
		TextView tv=(TextView) layout.findViewById(R.id.dialog_tv);
		iv.setImageBitmap(bm);
		tv.setText(jieshao);
		// Reset on each dialog so a flag from an earlier paper dialog does not carry over.
		havepaper=false;
		switch(papernum){
		case 1:
			if(havepaper1){
				havepaper=true;
			}
			break;
		case 2:
			if(havepaper2){
				havepaper=true;
			}
			break;
		case 3:
			if(havepaper3){
				havepaper=true;
			}
			break;
		case 4:
			if(havepaper4){
				havepaper=true;
			}
			break;
		case 5:
			if(havepaper5){
				havepaper=true;
			}
			break;
		case 6:
			if(havepaper6){
				havepaper=true;
			}
			break;
		case 7:
			if(havepaper7){
				havepaper=true;
			}
			break;
		}
		String msg="";
		// An owned paper shows only a "bought" message instead of its price.
		if(havepaper){
			msg="已购买~";
		}else{
			msg="购买需要500金币~\n"+"现有"+Integer.toString(money)+"金币~";
			if(money>=500){
				msg=msg+"金币足够！";
			}else{
				msg=msg+"金币不足！";
			}
		}
		new AlertDialog.Builder(this)
		.setTitle("购买")
		.setMessage(msg)
		.setView(layout)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming an owned paper, or one you cannot afford (under 500 coins), changes
				// nothing but refresh the balance text. Example: with 700 coins, buying paper 3
				// sets havepaper3 and leaves 200.
				if(!havepaper){
					if(money>=500){
						switch(paper_num){
						case 1:sharedata.putBoolean("havepaper1", true);havepaper1=true;break;
						case 2:sharedata.putBoolean("havepaper2", true);havepaper2=true;break;
						case 3:sharedata.putBoolean("havepaper3", true);havepaper3=true;break;
						case 4:sharedata.putBoolean("havepaper4", true);havepaper4=true;break;
						case 5:sharedata.putBoolean("havepaper5", true);havepaper5=true;break;
						case 6:sharedata.putBoolean("havepaper6", true);havepaper6=true;break;
						case 7:sharedata.putBoolean("havepaper7", true);havepaper7=true;break;
						}
						money=money-500;
						sharedata.putInt("money", money);
						// One commit saves the ownership flag and the new balance together.
						sharedata.commit();
					}
				}
				showTextMoney();				
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.show();
		
	}
	
	/**
	 * Scales evenly so that the height becomes half the screen height, and the width follows by
	 * the same factor. Example: screenHeight 1920 and a 400x600 bitmap give a target height of
	 * 960, sy 1.6, and a 640x960 result.
	 */
	private Bitmap fitscreen(Bitmap bm1){
		int bmwidth=bm1.getWidth();
		int bmheight=bm1.getHeight();
		int height=screenHeight/2;
		float sy=(float)height/bmheight;
		Matrix matrix=new Matrix();
		matrix.postScale( sy,sy );
		return Bitmap.createBitmap(bm1, 0, 0, bmwidth, bmheight, matrix, true);
	}
	
	private void showTextMoney(){
		moneynum.setText(Integer.toString(money));
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event ){
		// Back starts a fresh MainActivity and finishes the shop.
		if( keyCode==KeyEvent.KEYCODE_BACK ){
			Intent intent=new Intent(ShopActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
}
