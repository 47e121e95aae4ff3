/*
 * Presents a horizontal carousel of seven cards decoded from the eyebrow, nose, mouth, ear, eye,
 * hair and all drawables, and passes the chosen index to Guanka2. On creation it reads per-level
 * star values from the "data" preferences and stamps each total onto a mutable copy of its card.
 * It then scales the cards into seven ImageViews (one at zwidth, two at half, four at quarter) and
 * builds one animation set per slot and direction. The arrow buttons and setImage share the index
 * num: each click repaints the static layout for the current num, starts the shift animations, and
 * only then moves num by one. The select button and the back key each start another activity and
 * finish this one.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

/**
 * Extends Activity directly, and every field below is filled by onCreate and init, so no handler
 * or helper is usable before onCreate has run.
 */
public class Guanka1 extends Activity {
	/**
	 * The seven carousel slots; init and setImage give zhong a card scaled to zwidth, zuo1 and
	 * you1 cards at zwidth / 2, and the other four cards at zwidth / 4.
	 */
	private ImageView zuo2;
	private ImageView zuo1;
	private ImageView you1;
	private ImageView zuo3;
	private ImageView you2;
	private ImageView zhong;
	private ImageView you3;
	
	/**
	 * One set per slot and direction: the _zuo sets run on a right-button click and the _you sets
	 * on a left-button click. Each uses fillAfter, so a view keeps its end pose until the next
	 * clearAnimation.
	 */
	private AnimationSet zhong_zuo;
	private AnimationSet zhong_you;
	private AnimationSet zuo1_zuo;
	private AnimationSet zuo1_you;
	private AnimationSet zuo2_zuo;
	private AnimationSet zuo2_you;
	private AnimationSet you1_zuo;
	private AnimationSet you1_you;
	private AnimationSet you2_zuo;
	private AnimationSet you2_you;
	private AnimationSet zuo3_you;
	private AnimationSet you3_zuo;
	
	private ImageView right;
	private ImageView left;
	private ImageView select;
	
	/**
	 * The first seven are mutable ARGB_8888 copies that carry a drawn star badge; the plainBmp
	 * fields and blankBmp are plain decodes of b22 and are never drawn on.
	 */
	private Bitmap eyebrowBmp;  
    private Bitmap noseBmp;  
    private Bitmap mouthBmp;  
    private Bitmap earBmp;  
    private Bitmap eyeBmp;  
    private Bitmap hairBmp;  
    private Bitmap allBmp;  
    private Bitmap plainBmp7;  
    private Bitmap plainBmp8;  
    private Bitmap plainBmp9;  
    private Bitmap plainBmp10;  
    private Bitmap plainBmp11;  
    private Bitmap plainBmp12;  
    
    private Bitmap blankBmp;
    
    /**
     * Opened in init with MODE_PRIVATE and only read here, never written.
     */
    private SharedPreferences data;
    /**
     * Totals of the per-level star values, filled in init and drawn as the numerator of each
     * card's badge.
     */
    int eyebrow_star_num = 0;
    int nose_star_num = 0;
    int mouth_star_num = 0;
    int ear_star_num = 0;
    int eye_star_num = 0;
    int hair_star_num = 0;
    int all_star_num = 0;
	
    /**
     * Screen size in pixels, taken from the default display in onCreate before init uses it.
     */
    private int width;
    private int height;
    /**
     * Width of the centre card, set in init to width / 2.5; every card and translation size
     * derives from it.
     */
    private float zwidth;
    /**
     * Duration in milliseconds, applied to every child animation so all slots move in step.
     */
    private int animtime = 1000;
  
	/**
	 * Index of the card shown in the centre: 0 for the eyebrow card up to 6 for the all card. The
	 * arrow handlers keep it within 0..6, and the select button forwards it.
	 */
	private int num = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// MobileProbe is told about each resume here and about each pause in onPause, so the two
		// calls stay paired with the activity lifecycle.
		MobileProbe.onResume(this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileProbe.onPause(this, null);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The layout must be set before init, because init looks the views up with findViewById.
		setContentView(R.layout.guanka1);
		
		//设置背景
		setMyBackground();
		//取得设备的分辨率
		DisplayMetrics dm = new DisplayMetrics();     
        // Width is read before init because init derives zwidth and all animation offsets from it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);     
        width = dm.widthPixels;     
        height = dm.heightPixels;
        
        //初始化调用
        init();
        
        //选择
        select.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		Bundle bundle = new Bundle();
        		// The index travels under the "guanka" key; finish() then closes this selector
        		// after starting Guanka2.
        		bundle.putInt("guanka", num);
        		Intent intent = new Intent(Guanka1.this,Guanka2.class);
        		intent.putExtras(bundle);
        		startActivity(intent);
        		Guanka1.this.finish();
        	}
        });
        
		// 向右选择
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Repaints the static layout for the current num before animating. The previous
				// animation only left the views looking shifted through fillAfter, so clearing it
				// without this repaint would snap the old bitmaps back to their slots. Example:
				// after one right click from 0, num is 1, and setImage(1) centres the nose card
				// exactly where the last shift left it.
				if(0<=num && num<6){
					setImage(num);
					// zuo3 has no right-click animation, so it is given the unscaled blank bitmap,
					// which hides the card that setImage just placed there while the others move.
					zuo3.setImageBitmap(blankBmp);
				}
				// At num 6 the all card is already centred and the click does nothing. Otherwise
				// each slot's leftover animation is cleared before a fresh set is attached.
				if(num<6){  
					zuo2.clearAnimation();
					zuo1.clearAnimation();
					zhong.clearAnimation();
					you1.clearAnimation();
					you2.clearAnimation();
					you3.clearAnimation();
			    	
					zuo2.setAnimation(zuo2_zuo);
					zuo1.setAnimation(zuo1_zuo);
					zhong.setAnimation(zhong_zuo);
					you1.setAnimation(you1_zuo);
					you2.setAnimation(you2_zuo);
					you3.setAnimation(you3_zuo);
					
					// setAnimation only attaches a set; startNow starts each one at the current
					// time, so the six slots move together.
					zuo2_zuo.startNow();
					zuo1_zuo.startNow();
					zhong_zuo.startNow();	
					you1_zuo.startNow();
					you2_zuo.startNow();
					you3_zuo.startNow();
				    // num advances only after the animations start, so the next click repaints
				    // with the index that this shift ended on.
				    num++;  
				}
			};
		});
		
		// 向左选择
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mirror of the right handler: at num 0 nothing happens. Otherwise the layout is
				// repainted, and you3, which has no left-click animation, is blanked.
				if(6>=num && num>0){
					setImage(num);
					you3.setImageBitmap(blankBmp);
				}
				if(num>0){
					zuo3.clearAnimation();
					zuo2.clearAnimation();
					zuo1.clearAnimation();
					zhong.clearAnimation();
					you1.clearAnimation();
					you2.clearAnimation();
			    	
					zuo3.setAnimation(zuo3_you);
					zuo2.setAnimation(zuo2_you);
					zuo1.setAnimation(zuo1_you);
					zhong.setAnimation(zhong_you);
					you1.setAnimation(you1_you);
					you2.setAnimation(you2_you);
					
					zuo3_you.startNow(); 
					zuo2_you.startNow();
					zuo1_you.startNow();
					zhong_you.startNow();
					you1_you.startNow();
					you2_you.startNow();
				    // Decrements after the animations start, matching the order used by the right
				    // handler.
				    num--;  
				}  
			};
		});
	}
	
	/**
	 * Sums the stored star values, stamps them onto the card copies, binds the views, fills the
	 * slots for index 0 and builds all twelve animation sets. It depends on width, so onCreate
	 * reads the display metrics first.
	 */
	private void init(){
		//初始化menu星数
        data = this.getSharedPreferences("data", MODE_PRIVATE);
		// The eyebrow total starts from star1 and the other seven keys are added to it below with
		// +=.
		eyebrow_star_num = data.getInt("eyebrow_star1", 0);
		
        int eyebrow_star_num2 = data.getInt("eyebrow_star2", 0);
		int eyebrow_star_num3 = data.getInt("eyebrow_star3", 0);
		int eyebrow_star_num4 = data.getInt("eyebrow_star4", 0);
		int eyebrow_star_num5 = data.getInt("eyebrow_star5", 0);
		int eyebrow_star_num6 = data.getInt("eyebrow_star6", 0);
		int eyebrow_star_num7 = data.getInt("eyebrow_star7", 0);
		int eyebrow_star_num8 = data.getInt("eyebrow_star8", 0);
		// Plain int sums; with the 0 defaults, the total is simply the sum of whichever keys
		// exist.
		eyebrow_star_num += eyebrow_star_num2 + eyebrow_star_num3 + eyebrow_star_num4 + 
				eyebrow_star_num5 + eyebrow_star_num6 + eyebrow_star_num7 + eyebrow_star_num8;
		
		int nose_star_num1 = data.getInt("nose_star1", 0);
		int nose_star_num2 = data.getInt("nose_star2", 0);
		int nose_star_num3 = data.getInt("nose_star3", 0);
		int nose_star_num4 = data.getInt("nose_star4", 0);
		int nose_star_num5 = data.getInt("nose_star5", 0);
		int nose_star_num6 = data.getInt("nose_star6", 0);
		nose_star_num = nose_star_num1 + nose_star_num2 + nose_star_num3 + 
				nose_star_num4 + nose_star_num5 + nose_star_num6;
		
		int mouth_star_num1 = data.getInt("mouth_star1", 0);
		int mouth_star_num2 = data.getInt("mouth_star2", 0);
		int mouth_star_num3 = data.getInt("mouth_star3", 0);
		int mouth_star_num4 = data.getInt("mouth_star4", 0);
		int mouth_star_num5 = data.getInt("mouth_star5", 0);
		int mouth_star_num6 = data.getInt("mouth_star6", 0);
		int mouth_star_num7 = data.getInt("mouth_star7", 0);
		int mouth_star_num8 = data.getInt("mouth_star8", 0);
		int mouth_star_num9 = data.getInt("mouth_star9", 0);
		int mouth_star_num10 = data.getInt("mouth_star10", 0);
		int mouth_star_num11 = data.getInt("mouth_star11", 0);
		mouth_star_num = mouth_star_num1 + mouth_star_num2 + mouth_star_num3 + 
				mouth_star_num4 + mouth_star_num5 + mouth_star_num6 + mouth_star_num7 + 
				mouth_star_num8 + mouth_star_num9 + mouth_star_num10 + mouth_star_num11;
		
		int ear_star_num1 = data.getInt("ear_star1", 0);
		int ear_star_num2 = data.getInt("ear_star2", 0);
		int ear_star_num3 = data.getInt("ear_star3", 0);
		int ear_star_num4 = data.getInt("ear_star4", 0);
		int ear_star_num5 = data.getInt("ear_star5", 0);
		int ear_star_num6 = data.getInt("ear_star6", 0);
		int ear_star_num7 = data.getInt("ear_star7", 0);
		int ear_star_num8 = data.getInt("ear_star8", 0);
		int ear_star_num9 = data.getInt("ear_star9", 0);
		ear_star_num = ear_star_num1 + ear_star_num2 + ear_star_num3 + ear_star_num4 + 
				ear_star_num5 + ear_star_num6 + ear_star_num7 + ear_star_num8 + ear_star_num9;
		
		int eye_star_num1 = data.getInt("eye_star1", 0);
		int eye_star_num2 = data.getInt("eye_star2", 0);
		int eye_star_num3 = data.getInt("eye_star3", 0);
		int eye_star_num4 = data.getInt("eye_star4", 0);
		int eye_star_num5 = data.getInt("eye_star5", 0);
		int eye_star_num6 = data.getInt("eye_star6", 0);
		int eye_star_num7 = data.getInt("eye_star7", 0);
		int eye_star_num8 = data.getInt("eye_star8", 0);
		int eye_star_num9 = data.getInt("eye_star9", 0);
		int eye_star_num10 = data.getInt("eye_star10", 0);
		int eye_star_num11 = data.getInt("eye_star11", 0);
		int eye_star_num12 = data.getInt("eye_star12", 0);
		int eye_star_num13 = data.getInt("eye_star13", 0);
		int eye_star_num14 = data.getInt("eye_star14", 0);
		int eye_star_num15 = data.getInt("eye_star15", 0);
		int eye_star_num16 = data.getInt("eye_star16", 0);
		eye_star_num = eye_star_num1 + eye_star_num2 + eye_star_num3 + 
				eye_star_num4 + eye_star_num5 + eye_star_num6 + eye_star_num7 + 
				eye_star_num8 + eye_star_num9 + eye_star_num10 + eye_star_num11 +
				eye_star_num12 + eye_star_num13 + eye_star_num14 + eye_star_num15 +
				eye_star_num16;
		
		int hair_star_num1 = data.getInt("hair_star1", 0);
		int hair_star_num2 = data.getInt("hair_star2", 0);
		int hair_star_num3 = data.getInt("hair_star3", 0);
		int hair_star_num4 = data.getInt("hair_star4", 0);
		int hair_star_num5 = data.getInt("hair_star5", 0);
		int hair_star_num6 = data.getInt("hair_star6", 0);
		int hair_star_num7 = data.getInt("hair_star7", 0);
		int hair_star_num8 = data.getInt("hair_star8", 0);
		int hair_star_num9 = data.getInt("hair_star9", 0);
		int hair_star_num10 = data.getInt("hair_star10", 0);
		int hair_star_num11 = data.getInt("hair_star11", 0);
		int hair_star_num12 = data.getInt("hair_star12", 0);
		int hair_star_num13 = data.getInt("hair_star13", 0);
		int hair_star_num14 = data.getInt("hair_star14", 0);
		int hair_star_num15 = data.getInt("hair_star15", 0);
		int hair_star_num16 = data.getInt("hair_star16", 0);
		int hair_star_num17 = data.getInt("hair_star17", 0);
		int hair_star_num18 = data.getInt("hair_star18", 0);
		int hair_star_num19 = data.getInt("hair_star19", 0);
		int hair_star_num20 = data.getInt("hair_star20", 0);
		int hair_star_num21 = data.getInt("hair_star21", 0);
		int hair_star_num22 = data.getInt("hair_star22", 0);
		int hair_star_num23 = data.getInt("hair_star23", 0);
		hair_star_num = hair_star_num1 + hair_star_num2 + hair_star_num3 + 
				hair_star_num4 + hair_star_num5 + hair_star_num6 + hair_star_num7 + 
				hair_star_num8 + hair_star_num9 + hair_star_num10 + hair_star_num11 +
				hair_star_num12 + hair_star_num13 + hair_star_num14 + hair_star_num15 +
				hair_star_num16 + hair_star_num17 + hair_star_num18 + hair_star_num19 +
				hair_star_num20 + hair_star_num21 + hair_star_num22 + hair_star_num23;
		
		int all_star_num1 = data.getInt("all_star1", 0);
		int all_star_num2 = data.getInt("all_star2", 0);
		int all_star_num3 = data.getInt("all_star3", 0);
		int all_star_num4 = data.getInt("all_star4", 0);
		int all_star_num5 = data.getInt("all_star5", 0);
		int all_star_num6 = data.getInt("all_star6", 0);
		int all_star_num7 = data.getInt("all_star7", 0);
		int all_star_num8 = data.getInt("all_star8", 0);
		int all_star_num9 = data.getInt("all_star9", 0);
		int all_star_num10 = data.getInt("all_star10", 0);
		int all_star_num11 = data.getInt("all_star11", 0);
		int all_star_num12 = data.getInt("all_star12", 0);
		int all_star_num13 = data.getInt("all_star13", 0);
		int all_star_num14 = data.getInt("all_star14", 0);
		int all_star_num15 = data.getInt("all_star15", 0);
		all_star_num = all_star_num1 + all_star_num2 + all_star_num3 + 
				all_star_num4 + all_star_num5 + all_star_num6 + all_star_num7 + 
				all_star_num8 + all_star_num9 + all_star_num10 + all_star_num11 +
				all_star_num12 + all_star_num13 + all_star_num14 + all_star_num15;
        
		// Canvas can only draw into a mutable bitmap, so each card is copied as a mutable
		// ARGB_8888 bitmap before addStarToBmp writes its badge.
		eyebrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.eyebrow).copy(Bitmap.Config.ARGB_8888, true);  
		noseBmp = BitmapFactory.decodeResource(getResources(), R.drawable.nose).copy(Bitmap.Config.ARGB_8888, true);  
		mouthBmp = BitmapFactory.decodeResource(getResources(), R.drawable.mouth).copy(Bitmap.Config.ARGB_8888, true);  
		earBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ear).copy(Bitmap.Config.ARGB_8888, true);  
		eyeBmp = BitmapFactory.decodeResource(getResources(), R.drawable.eye).copy(Bitmap.Config.ARGB_8888, true);  
		hairBmp = BitmapFactory.decodeResource(getResources(), R.drawable.hair).copy(Bitmap.Config.ARGB_8888, true);  
		allBmp = BitmapFactory.decodeResource(getResources(), R.drawable.all).copy(Bitmap.Config.ARGB_8888, true);  
		// The seven b22 bitmaps are separate decodes that receive no badge, so they are used
		// without a mutable copy.
		plainBmp7 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		plainBmp8 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		plainBmp9 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		plainBmp10 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		plainBmp11 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		plainBmp12 = BitmapFactory.decodeResource(getResources(), R.drawable.b22);  
		
		blankBmp = BitmapFactory.decodeResource(getResources(), R.drawable.b22);
		
		// The third argument is the badge denominator, equal to three times the number of keys
		// summed above: 8 eyebrow keys give 24, 6 nose 18, 11 mouth 33, 9 ear 27, 16 eye 48, 23
		// hair 69 and 15 all 45.
		addStarToBmp(eyebrowBmp, eyebrow_star_num, 24);		
		addStarToBmp(noseBmp, nose_star_num, 18);		
		addStarToBmp(mouthBmp, mouth_star_num, 33);
		addStarToBmp(earBmp, ear_star_num, 27);
		addStarToBmp(eyeBmp, eye_star_num, 48);
		addStarToBmp(hairBmp, hair_star_num, 69);
		addStarToBmp(allBmp, all_star_num, 45);
		
		left = (ImageView)findViewById(R.id.button_left);
		right = (ImageView)findViewById(R.id.button_right);
		select = (ImageView)findViewById(R.id.button_select);
		// imageView1 is the centre slot; the other six ids map onto the slots as assigned here,
		// and setImage relies on this mapping.
		zhong = (ImageView)findViewById(R.id.imageView1);
		zuo1 = (ImageView)findViewById(R.id.imageView2);
		you1 = (ImageView)findViewById(R.id.imageView3);
		zuo2 = (ImageView)findViewById(R.id.imageView4);
		you2 = (ImageView)findViewById(R.id.imageView5);
		zuo3 = (ImageView)findViewById(R.id.imageView6);
		you3 = (ImageView)findViewById(R.id.imageView7);
		
		// Example: a 1080-pixel-wide screen gives zwidth 432, so half-size slots get 216-pixel
		// cards and quarter-size slots get 108-pixel cards.
		zwidth = (float) (width / 2.5); 
		
		//二分之一
		Bitmap bm_zhong = bmpScale(eyebrowBmp, zwidth);
		Bitmap bm_zuo1 = bmpScale(blankBmp, zwidth / 2);
		Bitmap bm_you1 = bmpScale(noseBmp, zwidth / 2);
		//四分之一
		Bitmap bm_zuo2 = bmpScale(blankBmp, zwidth / 4);
		Bitmap bm_you2 = bmpScale(mouthBmp, zwidth / 4);
		Bitmap bm_zuo3 = bmpScale(blankBmp, zwidth / 4);
		Bitmap bm_you3 = bmpScale(earBmp, zwidth / 4);
		
		zhong.setImageBitmap(bm_zhong);
		zuo1.setImageBitmap(bm_zuo1);
		you1.setImageBitmap(bm_you1);
		zuo2.setImageBitmap(bm_zuo2);
		you2.setImageBitmap(bm_you2);
		zuo3.setImageBitmap(bm_zuo3);
		you3.setImageBitmap(bm_you3);
		
		// The false argument lets each child keep its own interpolator instead of sharing the
		// set's interpolator.
		zhong_zuo = new AnimationSet(false);
		zhong_you = new AnimationSet(false);
		zuo1_zuo = new AnimationSet(false);
		zuo1_you = new AnimationSet(false);
		zuo2_zuo = new AnimationSet(false);
		zuo2_you = new AnimationSet(false);
		you1_zuo = new AnimationSet(false);
		you1_you = new AnimationSet(false);
		you2_zuo = new AnimationSet(false);
		you2_you = new AnimationSet(false);
		zuo3_you = new AnimationSet(false);
		you3_zuo = new AnimationSet(false);
		
		// Translation distances between slots. Example with zwidth 432: c01 = 216 + 108 = 324, c12
		// = 108 + 54 = 162, c23 = 54 + 27 = 81.
		float c01 = zwidth / 2 + zwidth / 4;
		float c12 = zwidth / 4 + zwidth / 8;
		float c23 = zwidth / 8 + zwidth / 16;
		
		//向右滑动动画
		//zuo3
		Animation zuo3_you1 = new ScaleAnimation(0.5f, 1, 0.5f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		zuo3_you1.setDuration(animtime);
		Animation zuo3_you2 = new TranslateAnimation(0, c23, 0, 0);
		zuo3_you2.setDuration(animtime);	
		zuo3_you.addAnimation(zuo3_you1);
		zuo3_you.setFillAfter(true);
		
		//zuo2
		Animation zuo2_you1 = new ScaleAnimation(1, 2f, 1, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		// Scale pivots are RELATIVE_TO_SELF 0.5, so every view grows or shrinks about its own
		// centre and the translation alone sets where it ends up. On a left click zuo2 doubles
		// from quarter to half size and moves right by c12.
		zuo2_you1.setDuration(animtime);
		Animation zuo2_you2 = new TranslateAnimation(0, c12, 0, 0);
		zuo2_you2.setDuration(animtime);	
		zuo2_you.addAnimation(zuo2_you1);
		zuo2_you.addAnimation(zuo2_you2);	
		zuo2_you.setFillAfter(true);
		
		//zuo1
		Animation zuo1_you1 = new ScaleAnimation(1, 2f, 1, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		// zuo1 doubles from half to full size while moving right by c01, so with zwidth 432 its
		// 216-pixel card ends 432 wide in the centre position.
		zuo1_you1.setDuration(animtime);		
		Animation zuo1_you2 = new TranslateAnimation(0, c01, 0, 0);
		zuo1_you2.setDuration(animtime);	
		zuo1_you.addAnimation(zuo1_you1);
		zuo1_you.addAnimation(zuo1_you2);	
		zuo1_you.setFillAfter(true);
		
		//zhong
		Animation zhong_you1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// The centre card halves to the half-slot size while moving right by c01, the reverse of
		// zuo1's move.
		zhong_you1.setDuration(animtime);	
		Animation zhong_you2 = new TranslateAnimation(0, c01, 0, 0);
		zhong_you2.setDuration(animtime);			
		zhong_you.addAnimation(zhong_you1);
		zhong_you.addAnimation(zhong_you2);	
		zhong_you.setFillAfter(true);
		
		//you1
		Animation you1_you1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// you1 halves to quarter size and moves right by c12, taking the you2 pose.
		you1_you1.setDuration(animtime);	
		Animation you1_you2 = new TranslateAnimation(0, c12, 0, 0);
		you1_you2.setDuration(animtime);		
		you1_you.addAnimation(you1_you1);
		you1_you.addAnimation(you1_you2);	
		you1_you.setFillAfter(true);
				
		//you2
		Animation you2_you1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// you2 halves again to an eighth of zwidth while moving right by c23, so it shrinks as it
		// leaves the visible row.
		you2_you1.setDuration(animtime);	
		Animation you2_you2 = new TranslateAnimation(0, c23, 0, 0);
		you2_you2.setDuration(animtime);			
		you2_you.addAnimation(you2_you1);
		you2_you.addAnimation(you2_you2);	
		you2_you.setFillAfter(true);
		
		
		//向左滑动
		//zuo2
		Animation zuo2_zuo1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// On a right click zuo2 halves to an eighth of zwidth and moves left by c23, shrinking as
		// it leaves.
		zuo2_zuo1.setDuration(animtime);	
		Animation zuo2_zuo2 = new TranslateAnimation(0, -c23, 0, 0);
		zuo2_zuo2.setDuration(animtime);			
		zuo2_zuo.addAnimation(zuo2_zuo1);
		zuo2_zuo.addAnimation(zuo2_zuo2);
		zuo2_zuo.setFillAfter(true);
		
		//zuo1
		Animation zuo1_zuo1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// zuo1 halves to quarter size and moves left by c12 into zuo2's pose.
		zuo1_zuo1.setDuration(animtime);	
		Animation zuo1_zuo2 = new TranslateAnimation(0, -c12, 0, 0);
		zuo1_zuo2.setDuration(animtime);			
		zuo1_zuo.addAnimation(zuo1_zuo1);
		zuo1_zuo.addAnimation(zuo1_zuo2);
		zuo1_zuo.setFillAfter(true);
		
		//zhong
		Animation zhong_zuo1 = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //缩小
		// The centre card halves and moves left by c01 into zuo1's pose.
		zhong_zuo1.setDuration(animtime);	
		Animation zhong_zuo2 = new TranslateAnimation(0, -c01, 0, 0);
		zhong_zuo2.setDuration(animtime);			
		zhong_zuo.addAnimation(zhong_zuo1);
		zhong_zuo.addAnimation(zhong_zuo2);
		zhong_zuo.setFillAfter(true);
		
		//you1
		Animation you1_zuo1 = new ScaleAnimation(1, 2f, 1, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		// you1 doubles from half to full size and moves left by c01, so it lands centred at the
		// centre card's size.
		you1_zuo1.setDuration(animtime);	
		Animation you1_zuo2 = new TranslateAnimation(0, -c01, 0, 0);
		you1_zuo2.setDuration(animtime);			
		you1_zuo.addAnimation(you1_zuo1);
		you1_zuo.addAnimation(you1_zuo2);
		you1_zuo.setFillAfter(true);
		
		//you2
		Animation you2_zuo1 = new ScaleAnimation(1, 2f, 1, 2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		// you2 doubles from quarter to half size and moves left by c12 into you1's pose.
		you2_zuo1.setDuration(animtime);	
		Animation you2_zuo2 = new TranslateAnimation(0, -c12, 0, 0);
		you2_zuo2.setDuration(animtime);			
		you2_zuo.addAnimation(you2_zuo1);
		you2_zuo.addAnimation(you2_zuo2);
		you2_zuo.setFillAfter(true);
		
		//you3
		Animation you3_zuo1 = new ScaleAnimation(0.5f, 1, 0.5f, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f); //放大
		you3_zuo1.setDuration(animtime);
		Animation you3_zuo2 = new TranslateAnimation(0,-c23,0,0);
		you3_zuo2.setDuration(animtime);	
		you3_zuo.addAnimation(you3_zuo1);
		you3_zuo.setFillAfter(true);
	}
	
	/**
	 * Paints the static layout for an index: card number num goes in the centre at zwidth, its
	 * neighbours at zwidth / 2 and the next ones out at zwidth / 4. Positions before the first
	 * card get blankBmp. Each call scales fresh bitmaps from the full-size sources, and a value
	 * outside 0..12 matches no case and leaves every view unchanged.
	 */
	private void setImage(int num){
		switch(num){
		case 0:
			{
				Bitmap bm_zhong = bmpScale(eyebrowBmp, zwidth);
				Bitmap bm_zuo1 = bmpScale(blankBmp, zwidth / 2);
				Bitmap bm_you1 = bmpScale(noseBmp, zwidth / 2);
				//四分之一
				Bitmap bm_zuo2 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_you2 = bmpScale(mouthBmp, zwidth / 4);
				Bitmap bm_zuo3 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(earBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);		
			}
			break;
		// Example for num 1: eyebrow moves to zuo1 at half size, nose is centred, mouth and ear
		// step down the you side, and eye enters you3 at quarter size.
		case 1:
			{
				Bitmap bm_zuo3 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(eyebrowBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(noseBmp, zwidth);
				Bitmap bm_you1 = bmpScale(mouthBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(earBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(eyeBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 2:
			{
				Bitmap bm_zuo3 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(eyebrowBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(noseBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(mouthBmp, zwidth);
				Bitmap bm_you1 = bmpScale(earBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(eyeBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(hairBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 3:
			{
				Bitmap bm_zuo3 = bmpScale(eyebrowBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(noseBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(mouthBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(earBmp, zwidth);
				Bitmap bm_you1 = bmpScale(eyeBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(hairBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(allBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		// From index 4 on, the you side runs past the all card and is padded with the plainBmp
		// cards decoded from b22.
		case 4:
			{
				Bitmap bm_zuo3 = bmpScale(noseBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(mouthBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(earBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(eyeBmp, zwidth);
				Bitmap bm_you1 = bmpScale(hairBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(allBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp7, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 5:
			{
				Bitmap bm_zuo3 = bmpScale(mouthBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(earBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(eyeBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(hairBmp, zwidth);
				Bitmap bm_you1 = bmpScale(allBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp7, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp8, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 6:
			{
				Bitmap bm_zuo3 = bmpScale(earBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(eyeBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(hairBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(allBmp, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp7, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp8, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp9, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 7:
			{
				Bitmap bm_zuo3 = bmpScale(eyeBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(hairBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(allBmp, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp7, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp8, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp9, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp10, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 8:
			{
				Bitmap bm_zuo3 = bmpScale(hairBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(allBmp, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(plainBmp7, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp8, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp9, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp10, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp11, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 9:
			{
				Bitmap bm_zuo3 = bmpScale(allBmp, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(plainBmp7, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(plainBmp8, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp9, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp10, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp11, zwidth / 4);
				Bitmap bm_you3 = bmpScale(plainBmp12, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 10:
			{
				Bitmap bm_zuo3 = bmpScale(plainBmp7, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(plainBmp8, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(plainBmp9, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp10, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp11, zwidth / 2);
				Bitmap bm_you2 = bmpScale(plainBmp12, zwidth / 4);
				Bitmap bm_you3 = bmpScale(blankBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 11:
			{
				Bitmap bm_zuo3 = bmpScale(plainBmp8, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(plainBmp9, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(plainBmp10, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp11, zwidth);
				Bitmap bm_you1 = bmpScale(plainBmp12, zwidth / 2);
				Bitmap bm_you2 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(blankBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		case 12:
			{
				Bitmap bm_zuo3 = bmpScale(plainBmp9, zwidth / 4);
				Bitmap bm_zuo2 = bmpScale(plainBmp10, zwidth / 4);
				Bitmap bm_zuo1 = bmpScale(plainBmp11, zwidth / 2);
				Bitmap bm_zhong = bmpScale(plainBmp12, zwidth);
				Bitmap bm_you1 = bmpScale(blankBmp, zwidth / 2);
				Bitmap bm_you2 = bmpScale(blankBmp, zwidth / 4);
				Bitmap bm_you3 = bmpScale(blankBmp, zwidth / 4);
				
				zhong.setImageBitmap(bm_zhong);
				zuo1.setImageBitmap(bm_zuo1);
				you1.setImageBitmap(bm_you1);
				zuo2.setImageBitmap(bm_zuo2);
				you2.setImageBitmap(bm_you2);
				zuo3.setImageBitmap(bm_zuo3);
				you3.setImageBitmap(bm_you3);	
			}
			break;
		}
	}
	
	//加星星
	 private void addStarToBmp(Bitmap bm, int star_num,int all_num) {  
			// Both positions are in bm's own pixel coordinates, so where the badge lands depends
			// on the decoded card size rather than on the screen size.
			int x = 50;// 星星显示位置的X轴坐标  
			int y = 225; // 星星显示位置的Y轴坐标  
			// The canvas writes straight into bm, so the caller's bitmap is changed in place and
			// must be mutable.
			Canvas g = new Canvas(bm);  
			Bitmap star = BitmapFactory.decodeResource(getResources(),R.drawable.star2);// 星星图片  
				g.drawBitmap(star, x, y, null);  
			
			// 下面定义需要叠加到星星图片上的文字  
			String text =Integer.toString(star_num)+"/"+Integer.toString(all_num);  
			Paint paint = new Paint();  
			paint.setAntiAlias(true);
			paint.setARGB(255, 255, 222, 10);// 定义文字颜色，这里是黄色  
			paint.setTextSize(45);// 定义文字大小
			// The y value is the text baseline, so the digits sit above y 275, near the star drawn
			// at y 225.
			g.drawText(text, 124, 275,paint); 
	    }  
	
	//缩放
    private Bitmap  bmpScale(Bitmap bm,float newWidth){
    	// Scales uniformly so that the result is newWidth wide, with height using the same factor
    	// to keep the aspect ratio. Example: a 300×400 card with newWidth 216 gives a factor of
    	// 0.72 and a 216×288 result. Filtering is on to smooth the resampled pixels.
    	int width = bm.getWidth(); 
    	int height = bm.getHeight(); 

    	float scaleWidth = newWidth/width;
    	float scaleHeight = scaleWidth;
    	// 创建操作图片用的matrix对象 
    	Matrix matrix = new Matrix(); 
    	// 缩放图片动作
    	matrix.postScale(scaleWidth, scaleHeight); 
    	return Bitmap.createBitmap(bm,0, 0, width, height, matrix, true);
    }
    
	//设置背景
	private void setMyBackground() {
		// If getSDPath returns null, the string concatenation yields a path beginning with "null";
		// the sdPath != null test below keeps that path from being used.
		String sdPath = getSDPath();
		String uri= sdPath + "/LetsDraw/background.png";
		File mfile = new File(uri);
		if(sdPath != null && mfile.exists()){
			// The file is decoded at full size with no scaling and wrapped as the window
			// background.
			Bitmap bg = BitmapFactory.decodeFile(uri);
			BitmapDrawable bd = new BitmapDrawable(bg);
			getWindow().setBackgroundDrawable(bd);
		}else{
			// Used when there is no mounted external storage or the background file is missing.
			getWindow().setBackgroundDrawableResource(R.drawable.bg1);
		}
	}
	//获取SD卡路径，SD卡不存在时返回null
	public String getSDPath(){ 
        File sdDir = null; 
        // The directory is only read when the storage state equals MEDIA_MOUNTED; any other state
        // leaves sdDir null, and the method returns null.
        boolean sdCardExist = Environment.getExternalStorageState()   
                            .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if   (sdCardExist)   
        {                               
          sdDir = Environment.getExternalStorageDirectory();//获取根目录 
        }   
        if (sdDir == null) {
        	return null;
        }
        return sdDir.toString(); 
 
	}
	
	//点击返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {				
		// Back starts MainActivity and finishes this screen instead of relying on default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Guanka1.this, MainActivity.class);
        	startActivity(intent);
        	Guanka1.this.finish();
		}
		// Returns false for every key, including back after it has been handled above, so no key
		// event is reported as consumed.
		return false;
	}
}
