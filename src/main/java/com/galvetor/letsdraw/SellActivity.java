/*
 * Shows a sale result screen: it reads a target amount and a picture path from the launching
 * intent, uses the picture as the window background, then counts a price label up from 0 to the
 * amount before playing a fixed series of fade animations. One Handler re-posts a single Runnable
 * that first drives the counter and then steps through the animations. The Runnable reads the
 * price fields and nextanime, so each tick starts where the last one stopped. Share and exit
 * buttons, along with the back and volume keys, leave or act on the screen.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

public class SellActivity extends Activity {
	private ImageView star2;
	private ImageView con_text;
	private AudioManager audio;

	private ImageView share;
	private ImageView exit;
	private Animation myAlpha ;
	private Animation myAlpha1 ;
	private Animation myAlpha2 ;
	/**
	 * Used as the length of all three fades and as the delay between animation steps, so each fade
	 * ends before the next step starts.
	 */
	private long AlphaTime=1500;
	private TextView price;
	private TextView money;
	/**
	 * Path of the picture file, used both to decode the background and as the stream sent when
	 * sharing.
	 */
	private String uri;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileProbe.onResume(this,null);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobileProbe.onPause(this,null);
	}
	@Override
	protected void onDestroy() {
		// Drops any pending tick so the Runnable does not touch views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell1);
		myAlpha = new AlphaAnimation(0,1);
		myAlpha.setDuration(AlphaTime);
		myAlpha1 = new AlphaAnimation(1,0);
		myAlpha1.setDuration(AlphaTime);
		myAlpha2 = new AlphaAnimation(0,1);
		myAlpha2.setDuration(AlphaTime);
		audio=(AudioManager)getSystemService(AUDIO_SERVICE);
		
        Bundle bundle = getIntent().getExtras();
        // The "money" extra is the target the counter climbs to, while price_now starts at 0 as
        // the field default.
        price_all=bundle.getInt("money");   
        uri=bundle.getString("uri");
        Bitmap yuantu=null;
        File mfile=new File(uri);
	    if(mfile.exists())
	    {
	    	yuantu=BitmapFactory.decodeFile(uri);
	    }
        
		 // draw the picture onto a white background and use it as the window background; without
		 // a readable picture the window keeps its own
		 if(yuantu!=null)
		 {
			 Bitmap bg=Bitmap.createBitmap(yuantu.getWidth(),yuantu.getHeight(), Bitmap.Config.ARGB_8888);
			 Canvas canvas=new Canvas(bg);
			 canvas.drawColor(Color.WHITE);
			 canvas.drawBitmap(yuantu,0,0,null);
			 
			 BitmapDrawable  bitmapDrawable = new BitmapDrawable(bg);

			 getWindow().setBackgroundDrawable(bitmapDrawable);
		 }
		 
        price=(TextView)findViewById(R.id.textView1);
        money=(TextView)findViewById(R.id.textView2);
        star2=(ImageView)findViewById(R.id.iv1);	
        con_text=(ImageView)findViewById(R.id.imageView17);	
        // The label reads 0 until the first tick, which is posted 1000 ms later at the end of this
        // method.
        showPrice(0);
        share = (ImageView) findViewById(R.id.share);
		exit = (ImageView) findViewById(R.id.exit);

		share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND); 
				// Shares the same file as the background through a system chooser.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri)));
				intent.setType("image/*"); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "分享"));
			}

		});
		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Exit opens MainActivity and finishes this screen, so going back does not return
				// here.
				Intent intent = new Intent(SellActivity.this, MainActivity.class);
				SellActivity.this.startActivity(intent);
				SellActivity.this.finish();
			}
			
		});
        handler.postDelayed(runnable,1000);
	}
	Handler handler = new Handler();
	/**
	 * Index of the next animation step, from 0 to 7. It only advances once the counter has reached
	 * price_all.
	 */
	private int nextanime=0;
    int price_all;
	int price_now;
	private void showPrice(int l)
	{

		// Pads the number with two spaces on each side, for example 12 shows as "  12  ".
		String s2="  "+Integer.toString(l)+"  ";
		price.setText(s2);
	}
		// counts the price up to price_all, then plays the animation steps one by one
		Runnable runnable = new Runnable() {  

			public void run() {  
				// Trace for price_all 5: ticks at 50 ms show 2, then 4. With 1 left, the label
				// shows 5 and the next tick waits 300 ms before step 0 runs. A target of 0 or less
				// goes straight to the animations.
				int difference=price_all-price_now;
				if(difference>1)
				{
					if(difference>1)
						difference=2;
					
					// The counter steps by 2 only while at least 2 remain, so it never passes
					// price_all.
					price_now+=difference;
					showPrice(price_now);
					handler.postDelayed(this, 50);  
				}
				else if(difference==1)
				{
					price_now+=difference;
					showPrice(price_now);
					handler.postDelayed(this, 300); 
				}
				else
				{
				// Step 0 fades in the text image. Steps 1, 3 and 5 swap in con1, con2 and con3 on
				// star2 and fade them in, and steps 2, 4 and 6 fade each one out.
				switch(nextanime)
				{
					case 0:
					{
						
						con_text.setImageResource(R.drawable.con_text);
						con_text.startAnimation(myAlpha2);
						
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 1:
					{
						star2.setImageResource(R.drawable.con1);
						star2.startAnimation(myAlpha);
						
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 2:
					{
						star2.startAnimation(myAlpha1);
	
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 3:
					{
						star2.setImageResource(R.drawable.con2);
						star2.startAnimation(myAlpha);
						
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 4:
					{
						star2.startAnimation(myAlpha1);
	
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 5:
					{
						star2.setImageResource(R.drawable.con3);
						star2.startAnimation(myAlpha);
						
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 6:
					{
						star2.startAnimation(myAlpha1);
	
						nextanime++;
						handler.postDelayed(this,AlphaTime);
						break;
					}
					case 7:
					{	
						// The last step posts nothing further, which ends the tick chain.
						star2.setImageResource(R.drawable.touming);
						handler.removeCallbacks(runnable); 
						break;
					}
					
				}
				}
				
			}
		};  
	
	 public boolean onKeyDown(int keyCode,KeyEvent event)
	    {
	    	boolean ret=true;
	    	switch(keyCode)
	    	{
	    	// Back opens MainActivity and finishes this screen. It then continues into the default
	    	// branch, so the superclass also handles the key and its result is returned.
	    	case KeyEvent.KEYCODE_BACK:
	    		Intent intent = new Intent(SellActivity.this, MainActivity.class );
				startActivity(intent);
				SellActivity.this.finish();
				
	    	default:
	    		ret=super.onKeyDown(keyCode, event);
	    		break;
	    	// Volume keys change the music stream with the on-screen volume bar and a sound, and
	    	// return true to consume the key.
	    	case KeyEvent.KEYCODE_VOLUME_DOWN:
	    		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	    		break;
	    	case KeyEvent.KEYCODE_VOLUME_UP:
	    		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	    		break;
	    	}
	    	return ret;
	    }
}
