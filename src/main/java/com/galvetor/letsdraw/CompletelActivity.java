/*
 * Shows the result screen after a drawing. The finished picture, read from the file path passed in
 * the intent, becomes the window background, and the passed score is counted up on screen from
 * zero. The score earns zero to three stars, which the shared Handler runnable reveals one after
 * another with a scale-and-slide animation and a stamp sound. Share sends that same picture file
 * through a chooser, while Exit and Back both open Guanka1 and finish this screen. onDestroy must
 * cancel the runnable before it releases the SoundPool the runnable plays on.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

public class CompletelActivity extends Activity {
	
	private SoundPool soundPool;

	private AudioManager audio;

	/**
	 * score_now is the value shown so far; it climbs by one per tick until it reaches score_all,
	 * the score passed in the intent.
	 */
	int score_now;
	int score_all;

	int times = 0;

	private int animtime = 500;

	private AnimationSet anim_star1;
	private AnimationSet anim_star2;
	private AnimationSet anim_star3;
	
    private Animation myAlpha;
    
    private ImageView share;
    private ImageView exit;

	private int sound;

	private ImageView  star1,star2,star3;
	private TextView money;
	private TextView price;
	
	/**
	 * Star thresholds: a score of at least 65 earns three stars, at least 50 earns two, and at
	 * least 30 earns one; below 30 earns none.
	 */
	private int star_all;
	private int star1_score=30;
	private int star2_score=50;
	private int star3_score=65;
	
	private String uri;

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
		// Removing the pending callbacks first stops a queued tick from calling play on a released
		// pool.
		handler.removeCallbacks(runnable);
		soundPool.release();
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sell);
		
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 
		// The launching intent must carry extras; a missing "score" reads as 0, which earns no
		// stars.
		Bundle bundle = getIntent().getExtras();
		score_all = bundle.getInt("score");
		// The "uri" string is a file path: it is read here and shared as a file Uri.
		uri = bundle.getString("uri");
		Bitmap yuantu=null;
		 File mfile = new File(uri);
		 if(mfile.exists()){
			 yuantu = BitmapFactory.decodeFile(uri);
		 }
		 
		 BitmapDrawable bd = new BitmapDrawable(yuantu); 
		 getWindow().setBackgroundDrawable(bd);
		 
		 myAlpha=new AlphaAnimation(0, 1);
		 myAlpha.setDuration(2000);

		price = (TextView) findViewById(R.id.textView1);
		money = (TextView) findViewById(R.id.textView2);
		
		// Starts the display at 0 before the count-up begins.
		showScore(0);
		
		share = (ImageView)findViewById(R.id.share);
		exit = (ImageView)findViewById(R.id.exit);
		
		share.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Intent share = new Intent(Intent.ACTION_SEND);   
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri)));   
						share.setType("image/*");   
						share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(Intent.createChooser(share, "分享"));  
					}
				});
		
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Exit goes to Guanka1 rather than the previous screen, and finishing keeps this
				// screen off the back stack.
				Intent intent=new Intent(CompletelActivity.this,Guanka1.class);
				startActivity(intent);
				CompletelActivity.this.finish();
			}
		});
		
		star1 = (ImageView)findViewById(R.id.star11);
		star2 = (ImageView)findViewById(R.id.star22);
		star3 = (ImageView)findViewById(R.id.star33);
		
		// Stars stay invisible until the runnable sets each one to full alpha just before its
		// animation.
		star1.setAlpha(0);
		star2.setAlpha(0);
		star3.setAlpha(0);
		
		// Example: a score of 55 fails the 65 test and passes the 50 test, so two stars are
		// revealed.
		if(score_all>=star3_score){
			star_all=3;
		}else if(score_all>=star2_score){
			star_all=2;
		}else if(score_all>=star1_score){
			star_all=1;
		}else{
			star_all=0;
		}
		
		anim_star1 = new AnimationSet(false);
		anim_star2 = new AnimationSet(false);
		anim_star3 = new AnimationSet(false);
		
		// Each star shrinks from twice its size to normal around its center while sliding into
		// place; fillAfter keeps the final state once the animation ends.
		Animation star11 = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f); 
		star11.setDuration(animtime); 
		// Star one starts 200 px left of and below its place, star two starts straight below, and
		// star three starts right and below.
		Animation star12 = new TranslateAnimation(-200.0f, 0.0f, 200.0f, 0.0f);
		star12.setDuration(animtime);
		
		anim_star1.addAnimation(star11);
		anim_star1.addAnimation(star12);
		anim_star1.setFillAfter(true);
		
		Animation star21 = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f); 
		star21.setDuration(animtime); 
		Animation star22 = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
		star22.setDuration(animtime);
		
		anim_star2.addAnimation(star21);
		anim_star2.addAnimation(star22);
		anim_star2.setFillAfter(true);
		
		Animation star31 = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f); 
		star31.setDuration(animtime); 
		Animation star32 = new TranslateAnimation(200.0f, 0.0f, 200.0f, 0.0f);
		star32.setDuration(animtime);
		
		anim_star3.addAnimation(star31);
		anim_star3.addAnimation(star32);
		anim_star3.setFillAfter(true);
		
		// Up to five streams play on the music stream, so the stamp follows the volume keys
		// handled in onKeyDown.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 10);
		sound = soundPool.load(this, R.raw.gaizhang, 0); 
		
		 // The first tick comes one second after creation; every later tick is posted by the
		 // runnable itself.
		 handler.postDelayed(runnable, 1000L);	
	}

	Handler handler = new Handler();
    
    /**
     * Number of stars revealed so far; the runnable compares it with star_all.
     */
    private int star_num=0;
    
    // Counts the score up step by step, then reveals the earned stars one by one
    Runnable runnable = new Runnable(){
    	public void run() 
    	{  
    		// A star was revealed on an earlier tick, so the stamp sounds one animation length
    		// after each star starts. With two stars it plays on the tick that reveals star two
    		// and again on the final tick.
    		if(star_num>0){
				AudioManager    mgr = (AudioManager)CompletelActivity.this.getSystemService(Context.AUDIO_SERVICE);   
				// SoundPool volume runs from 0.0 to 1.0, and the stream index is scaled by 1/7: an
				// index of 3 gives about 0.43, and 7 gives 1.0.
				float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   
				soundPool.play(sound,(float)(volume/7.0), (float)(volume/7.0), 0, 0, 1.0f); 
    		}	   
    		
	    	// At 50 ms per point, a score of 55 takes about 2.75 s to count up.
	    	if(score_now < score_all){	
	    		score_now = score_now+1;	
	    		
	    		showScore(score_now);
	    		
	    		handler.postDelayed(this,50);  
	    	}else if(star_num < star_all){
				// Each case reveals the next star, waits animtime, and advances star_num. Once the
				// score and the stars are both done, nothing is posted and the chain stops.
				switch(star_num){
					case 0:
							star1.setAlpha(255);
							star1.startAnimation(anim_star1);
							handler.postDelayed(this,animtime);
							star_num++;
							break;
					case 1:
							star2.setAlpha(255);
							star2.startAnimation(anim_star2);
							handler.postDelayed(this,animtime);
							star_num++;
							break;
					case 2:
							star3.setAlpha(255);
							star3.startAnimation(anim_star3);
							handler.postDelayed(this,animtime);
							star_num++;
							break;
					case 3:
							handler.removeCallbacks(runnable);
							break;
					}
			 } 
	    }  
    };  
	
	private void showScore(int score_now){
		// The number is padded with two spaces on each side.
		String str = "  "+Integer.toString(score_now)+"  ";
		price.setText(str);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;

		// Returning true consumes the key. Back reopens Guanka1 just as Exit does, and the volume
		// keys change the music stream used by the stamp sound and show the system volume UI.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:	
			
			Intent intent = new Intent(CompletelActivity.this,Guanka1.class);
			startActivity(intent);
			CompletelActivity.this.finish();
			
			flag = true;

			break;

		case KeyEvent.KEYCODE_VOLUME_UP: 
			
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			flag = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			
			 audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			
			flag = true;

			break;

		default:

			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
