/*
 * Shows a paged three-by-three grid of thumbnails for the category index passed in the "guanka"
 * extra, and opens Palette for the item tapped. Each thumbnail is drawn onto its own square
 * bitmap: the tuoyuan frame, then the item's picture, then a strip of zero to three stars read
 * from the "data" preferences. The picture is a saved PNG under LetsDraw on external storage when
 * one exists, otherwise a bundled drawable. The left and right arrows move ye_now between 1 and
 * ye_all_num, and setImage redraws all nine cells for that page. onCreate must size the cells and
 * build the star strips before the first setImage call, because setbmp uses both.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

public class Guanka2 extends Activity {
	/**
	 * guanka1_num is the category index from the intent, ye_now the 1-based page on screen,
	 * ye_all_num the page count and guanka2_all_num the number of items in the category.
	 */
	private  int guanka1_num,ye_now=1,ye_all_num=1,guanka2_all_num=0;
	/**
	 * Holds the star count for each item under keys such as "eyebrow_star3"; a missing key reads
	 * as 0.
	 */
	private SharedPreferences data ;
	/**
	 * Side lengths of every cell bitmap; both come from the screen width, so cells are square.
	 */
	private int bmwidth,bmheight;
	private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9;
	private ImageView left,right;
	/**
	 * The arrow listeners act only while these flags are true; they are kept in step with each
	 * arrow's visibility.
	 */
	private boolean isleftbutton=true,isrightbutton=true;
	/**
	 * Four 192x64 strips with zero, one, two and three stars, built once by initStarBmp and reused
	 * by every cell.
	 */
	private Bitmap star_zero,star_one,star_two,star_thr;
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to MobileProbe alongside the platform callback; onPause does the same
		// for pauses.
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
		setContentView(R.layout.guanka2);		
		// Uses background.png from the LetsDraw folder when present, else the bg1 drawable.
		setMyBackground();		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;		
		int screenHeight = dm.heightPixels;		
		// Must run before the first setImage below, since setbmp draws these strips into every
		// cell.
		initStarBmp();		
		data = this.getSharedPreferences("data",Context.MODE_PRIVATE);
		// For a 1080-pixel-wide screen each cell is 360x360.
		bmwidth = screenWidth/3;
		bmheight = screenWidth/3;
		Bundle bundle = this.getIntent().getExtras();
		// getInt returns 0 when the key is absent, which selects the first category.
		guanka1_num = bundle.getInt("guanka");		
		// Item counts per category; each must equal the highest item handled by both getDrawableId
		// and setImage for that category, or cells and taps disagree.
		switch(guanka1_num){
			case 0:guanka2_all_num=8;break;
			case 1:guanka2_all_num=6;break;
			case 2:guanka2_all_num=11;break;
			case 3:guanka2_all_num=9;break;
			case 4:guanka2_all_num=16;break;
			case 5:guanka2_all_num=23;break;
			case 6:guanka2_all_num=15;break;	 	
		}
		iv1 = (ImageView)findViewById(R.id.imageView1);
		iv2 = (ImageView)findViewById(R.id.imageView2);
		iv3 = (ImageView)findViewById(R.id.imageView3);
		iv4 = (ImageView)findViewById(R.id.imageView4);
		iv5 = (ImageView)findViewById(R.id.imageView5);
		iv6 = (ImageView)findViewById(R.id.imageView6);
		iv7 = (ImageView)findViewById(R.id.imageView7);
		iv8 = (ImageView)findViewById(R.id.imageView8);
		iv9 = (ImageView)findViewById(R.id.imageView9);
		// The one listener tells the cells apart by view id.
		iv_listener bl = new iv_listener();	//偷了个懒共用了一个监听器		
		iv1.setOnClickListener(bl);		
		iv2.setOnClickListener(bl);		
		iv3.setOnClickListener(bl);		
		iv4.setOnClickListener(bl);		
		iv5.setOnClickListener(bl);		
		iv6.setOnClickListener(bl);		
		iv7.setOnClickListener(bl);		
		iv8.setOnClickListener(bl);		
		iv9.setOnClickListener(bl);		
		left = (ImageView)findViewById( R.id.button1);		
		right = (ImageView)findViewById( R.id.button2);		
		// Page 1 is drawn first; ye_now already starts at 1.
		setImage(guanka1_num,1);
		// Ceiling of count/9: 23 items give 23/9 = 2 with remainder 5, so 3 pages; 9 items give
		// exactly 1; 6 items give 1.
		ye_all_num = (guanka2_all_num%9==0?guanka2_all_num/9:(guanka2_all_num/9+1));
		// Page 1 has nothing before it, so the left arrow starts hidden and disabled.
		left.setVisibility(View.INVISIBLE);
		isleftbutton = false;
		// A category that fits on one page hides the right arrow as well, so no paging is
		// possible.
		if(ye_all_num==1){
			right.setVisibility(View.INVISIBLE);
			isrightbutton = false;
		}
		left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) { 
				if(isleftbutton)	{
					ye_now--;
					// Stepping back always leaves a page to the right, so the right arrow is shown
					// again.
					right.setVisibility(View.VISIBLE);
					isrightbutton = true;
					// Reaching page 1 hides the left arrow again.
					if(ye_now==1){						
						left.setVisibility(View.INVISIBLE);						
						isleftbutton = false;						
					}					
					setImage(guanka1_num,ye_now);
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isrightbutton)	{
					ye_now++;
					// Stepping forward always leaves a page to the left, so the left arrow is
					// shown.
					left.setVisibility(View.VISIBLE);
					isleftbutton = true;
					// With three pages, going from 2 to 3 hides the right arrow.
					if(ye_now==ye_all_num){
						right.setVisibility(View.INVISIBLE);					
						isrightbutton = false;					
					}
					setImage(guanka1_num,ye_now);							
				}				
			}			
		});

	}
	/**
	 * Turns a tapped cell into an item number and opens Palette for it.
	 */
	class iv_listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id=0;
			int guanka2_num=0;
			switch(v.getId()){
				// Slot k on page p is item (p-1)*9+k, and ye_now*9+k-9 is the same number; page 3,
				// slot 5 gives item 23.
				case R.id.imageView1:id = getDrawableId(guanka1_num,ye_now*9+1-9);guanka2_num=(ye_now-1)*9+1;break;
				case R.id.imageView2:id = getDrawableId(guanka1_num,ye_now*9+2-9);guanka2_num=(ye_now-1)*9+2;break;
				case R.id.imageView3:id = getDrawableId(guanka1_num,ye_now*9+3-9);guanka2_num=(ye_now-1)*9+3;break;
				case R.id.imageView4:id = getDrawableId(guanka1_num,ye_now*9+4-9);guanka2_num=(ye_now-1)*9+4;break;
				case R.id.imageView5:id = getDrawableId(guanka1_num,ye_now*9+5-9);guanka2_num=(ye_now-1)*9+5;break;
				case R.id.imageView6:id = getDrawableId(guanka1_num,ye_now*9+6-9);guanka2_num=(ye_now-1)*9+6;break;
				case R.id.imageView7:id = getDrawableId(guanka1_num,ye_now*9+7-9);guanka2_num=(ye_now-1)*9+7;break;
				case R.id.imageView8:id = getDrawableId(guanka1_num,ye_now*9+8-9);guanka2_num=(ye_now-1)*9+8;break;
				case R.id.imageView9:id = getDrawableId(guanka1_num,ye_now*9+9-9);guanka2_num=(ye_now-1)*9+9;break;			
			} 
			// Blank cells past the last item give a number above the count and are ignored; for
			// the six-item category, slot 7 on page 1 gives 7, which is greater than 6.
			if(guanka2_num<=guanka2_all_num)	{
			Bundle bundle = new Bundle();              
			bundle.putInt("guanka1",guanka1_num);
			bundle.putInt("guanka2",guanka2_num);
			// Palette receives the category index under "guanka1", the item number under "guanka2"
			// and the drawable id under "drawable".
			bundle.putInt("drawable",id);			
			Intent intent = new Intent(Guanka2.this,Palette.class);               
			intent.putExtras(bundle);               
			startActivity(intent);               
			// Finishing means this picker is not left beneath Palette; the back key in Palette
			// must start it again if needed.
			finish();
			}
		}
	}	
	/**
	 * Redraws all nine cells for one page; each item n of a category uses the drawable named after
	 * it, the saved-file name getName(guanka)+n and the star key <name>_star<n>. Cells after the
	 * last item on a page are blanked, so the previous page's thumbnails never linger. Pages 2 and
	 * 3 have cases only for categories with more than 9 or more than 18 items, the only pages
	 * ye_all_num lets the arrows reach.
	 */
	private void setImage(int guanka, int ye){
		String name = getName(guanka);
		if(ye==1){
			switch(guanka){
				// Eight items, so cell 9 is blanked.
				case 0:setbmp(iv1,R.drawable.eyebrow1,name+"1",data.getInt("eyebrow_star1",0));setbmp(iv2,R.drawable.eyebrow2,name+"2",data.getInt("eyebrow_star2",0));setbmp(iv3,R.drawable.eyebrow3,name+"3",data.getInt("eyebrow_star3",0));setbmp(iv4,R.drawable.eyebrow4,name+"4",data.getInt("eyebrow_star4",0));setbmp(iv5,R.drawable.eyebrow5,name+"5",data.getInt("eyebrow_star5",0));setbmp(iv6,R.drawable.eyebrow6,name+"6",data.getInt("eyebrow_star6",0));setbmp(iv7,R.drawable.eyebrow7,name+"7",data.getInt("eyebrow_star7",0));setbmp(iv8,R.drawable.eyebrow8,name+"8",data.getInt("eyebrow_star8",0));setbmpnull(iv9);break;
				// Six items fill the first two rows; the last row is blanked.
				case 1:setbmp(iv1,R.drawable.nose1,name+"1",data.getInt("nose_star1",0));setbmp(iv2,R.drawable.nose2,name+"2",data.getInt("nose_star2",0));setbmp(iv3,R.drawable.nose3,name+"3",data.getInt("nose_star3",0));setbmp(iv4,R.drawable.nose4,name+"4",data.getInt("nose_star4",0));setbmp(iv5,R.drawable.nose5,name+"5",data.getInt("nose_star5",0));setbmp(iv6,R.drawable.nose6,name+"6",data.getInt("nose_star6",0));setbmpnull(iv7);setbmpnull(iv8);setbmpnull(iv9);break;
				case 2:setbmp(iv1,R.drawable.mouth1,name+"1",data.getInt("mouth_star1",0));setbmp(iv2,R.drawable.mouth2,name+"2",data.getInt("mouth_star2",0));setbmp(iv3,R.drawable.mouth3,name+"3",data.getInt("mouth_star3",0));setbmp(iv4,R.drawable.mouth4,name+"4",data.getInt("mouth_star4",0));setbmp(iv5,R.drawable.mouth5,name+"5",data.getInt("mouth_star5",0));setbmp(iv6,R.drawable.mouth6,name+"6",data.getInt("mouth_star6",0));setbmp(iv7,R.drawable.mouth7,name+"7",data.getInt("mouth_star7",0));setbmp(iv8,R.drawable.mouth8,name+"8",data.getInt("mouth_star8",0));setbmp(iv9,R.drawable.mouth9,name+"9",data.getInt("mouth_star9",0));break;
				case 3:setbmp(iv1,R.drawable.ear1,name+"1",data.getInt("ear_star1",0));setbmp(iv2,R.drawable.ear2,name+"2",data.getInt("ear_star2",0));setbmp(iv3,R.drawable.ear3,name+"3",data.getInt("ear_star3",0));setbmp(iv4,R.drawable.ear4,name+"4",data.getInt("ear_star4",0));setbmp(iv5,R.drawable.ear5,name+"5",data.getInt("ear_star5",0));setbmp(iv6,R.drawable.ear6,name+"6",data.getInt("ear_star6",0));setbmp(iv7,R.drawable.ear7,name+"7",data.getInt("ear_star7",0));setbmp(iv8,R.drawable.ear8,name+"8",data.getInt("ear_star8",0));setbmp(iv9,R.drawable.ear9,name+"9",data.getInt("ear_star9",0));break;
				case 4:setbmp(iv1,R.drawable.eye1,name+"1",data.getInt("eye_star1",0));setbmp(iv2,R.drawable.eye2,name+"2",data.getInt("eye_star2",0));setbmp(iv3,R.drawable.eye3,name+"3",data.getInt("eye_star3",0));setbmp(iv4,R.drawable.eye4,name+"4",data.getInt("eye_star4",0));setbmp(iv5,R.drawable.eye5,name+"5",data.getInt("eye_star5",0));setbmp(iv6,R.drawable.eye6,name+"6",data.getInt("eye_star6",0));setbmp(iv7,R.drawable.eye7,name+"7",data.getInt("eye_star7",0));setbmp(iv8,R.drawable.eye8,name+"8",data.getInt("eye_star8",0));setbmp(iv9,R.drawable.eye9,name+"9",data.getInt("eye_star9",0));break;
				case 5:setbmp(iv1,R.drawable.hair1,name+"1",data.getInt("hair_star1",0));setbmp(iv2,R.drawable.hair2,name+"2",data.getInt("hair_star2",0));setbmp(iv3,R.drawable.hair3,name+"3",data.getInt("hair_star3",0));setbmp(iv4,R.drawable.hair4,name+"4",data.getInt("hair_star4",0));setbmp(iv5,R.drawable.hair5,name+"5",data.getInt("hair_star5",0));setbmp(iv6,R.drawable.hair6,name+"6",data.getInt("hair_star6",0));setbmp(iv7,R.drawable.hair7,name+"7",data.getInt("hair_star7",0));setbmp(iv8,R.drawable.hair8,name+"8",data.getInt("hair_star8",0));setbmp(iv9,R.drawable.hair9,name+"9",data.getInt("hair_star9",0));break;
				case 6:setbmp(iv1,R.drawable.all1,name+"1",data.getInt("all_star1",0));setbmp(iv2,R.drawable.all2,name+"2",data.getInt("all_star2",0));setbmp(iv3,R.drawable.all3,name+"3",data.getInt("all_star3",0));setbmp(iv4,R.drawable.all4,name+"4",data.getInt("all_star4",0));setbmp(iv5,R.drawable.all5,name+"5",data.getInt("all_star5",0));setbmp(iv6,R.drawable.all6,name+"6",data.getInt("all_star6",0));setbmp(iv7,R.drawable.all7,name+"7",data.getInt("all_star7",0));setbmp(iv8,R.drawable.all8,name+"8",data.getInt("all_star8",0));setbmp(iv9,R.drawable.all9,name+"9",data.getInt("all_star9",0));break;		
			}}
		else if(ye==2){
			switch(guanka){
				// Items 10 and 11 continue on page 2 at cells 1 and 2; the rest are blank.
				case 2:setbmp(iv1,R.drawable.mouth10,name+"10",data.getInt("mouth_star10",0));setbmp(iv2,R.drawable.mouth11,name+"11",data.getInt("mouth_star11",0));setbmpnull(iv3);setbmpnull(iv4);setbmpnull(iv5);setbmpnull(iv6);setbmpnull(iv7);setbmpnull(iv8);setbmpnull(iv9);break;
				// Items 10 to 16 fill cells 1 to 7, which gives the count of 16 set in onCreate.
				case 4:setbmp(iv1,R.drawable.eye10,name+"10",data.getInt("eye_star10",0));setbmp(iv2,R.drawable.eye11,name+"11",data.getInt("eye_star11",0));setbmp(iv3,R.drawable.eye12,name+"12",data.getInt("eye_star12",0));setbmp(iv4,R.drawable.eye13,name+"13",data.getInt("eye_star13",0));setbmp(iv5,R.drawable.eye14,name+"14",data.getInt("eye_star14",0));setbmp(iv6,R.drawable.eye15,name+"15",data.getInt("eye_star15",0));setbmp(iv7,R.drawable.eye16,name+"16",data.getInt("eye_star16",0));setbmpnull(iv8);setbmpnull(iv9);break;
				// Items 10 to 18 fill the whole of page 2; page 3 holds the rest.
				case 5:setbmp(iv1,R.drawable.hair10,name+"10",data.getInt("hair_star10",0));setbmp(iv2,R.drawable.hair11,name+"11",data.getInt("hair_star11",0));setbmp(iv3,R.drawable.hair12,name+"12",data.getInt("hair_star12",0));setbmp(iv4,R.drawable.hair13,name+"13",data.getInt("hair_star13",0));setbmp(iv5,R.drawable.hair14,name+"14",data.getInt("hair_star14",0));setbmp(iv6,R.drawable.hair15,name+"15",data.getInt("hair_star15",0));setbmp(iv7,R.drawable.hair16,name+"16",data.getInt("hair_star16",0));setbmp(iv8,R.drawable.hair17,name+"17",data.getInt("hair_star17",0));setbmp(iv9,R.drawable.hair18,name+"18",data.getInt("hair_star18",0));break;
				// Items 10 to 15 fill cells 1 to 6 of the last page.
				case 6:setbmp(iv1,R.drawable.all10,name+"10",data.getInt("all_star10",0));setbmp(iv2,R.drawable.all11,name+"11",data.getInt("all_star11",0));setbmp(iv3,R.drawable.all12,name+"12",data.getInt("all_star12",0));setbmp(iv4,R.drawable.all13,name+"13",data.getInt("all_star13",0));setbmp(iv5,R.drawable.all14,name+"14",data.getInt("all_star14",0));setbmp(iv6,R.drawable.all15,name+"15",data.getInt("all_star15",0));setbmpnull(iv7);setbmpnull(iv8);setbmpnull(iv9);break;				
			}
		}
		else if(ye==3){
			switch(guanka){
				// Items 19 to 23 fill cells 1 to 5, matching the count of 23.
				case 5:setbmp(iv1,R.drawable.hair19,name+"19",data.getInt("hair_star19",0));setbmp(iv2,R.drawable.hair20,name+"20",data.getInt("hair_star20",0));setbmp(iv3,R.drawable.hair21,name+"21",data.getInt("hair_star21",0));setbmp(iv4,R.drawable.hair22,name+"22",data.getInt("hair_star22",0));setbmp(iv5,R.drawable.hair23,name+"23",data.getInt("hair_star23",0));setbmpnull(iv6);setbmpnull(iv7);setbmpnull(iv8);setbmpnull(iv9);break;				
				
			}
		}
	}	
	/**
	 * Builds one cell: loads the picture, fits it inside the square cell with its aspect kept,
	 * then draws frame, picture and star strip in that order onto a new bitmap and sets it on the
	 * view.
	 */
	private void setbmp(ImageView iv, int id, String name, int star_num) {		
		// With no external storage the path starts with "null", so no file is found and the
		// bundled drawable is used.
		String path = getSDPath()+"/LetsDraw/" + name + ".png";
		File mfile = new File(path);
		Bitmap bg1;
        // A saved PNG with this name takes priority over the bundled drawable.
        if (mfile.exists()){
        	bg1 = BitmapFactory.decodeFile(path);
        }
        else{
        	bg1 = BitmapFactory.decodeResource(this.getResources(),id);
        }		
		// A new bitmap per call, so cells never share pixels.
		Bitmap bg =Bitmap.createBitmap(bmwidth,bmheight,Bitmap.Config.ARGB_8888);		
		int width,height,bg1width,bg1height;
		bg1width = bg1.getWidth();
		bg1height = bg1.getHeight();
		// The longer side is fitted to the cell: in a 360 cell, a 200x400 picture becomes 180x360
		// and a 400x200 picture becomes 360x180; a square picture takes the else branch at
		// 360x360.
		if(bg1width<bg1height){
			width = bmheight*bg1width/bg1height;
			height = bmheight;
		} else {
			height = bmwidth*bg1height/bg1width;
			width = bmwidth;
		}		
		Bitmap tuoyuan = BitmapFactory.decodeResource(this.getResources(),R.drawable.tuoyuan);		
		// Centres the picture at 80% of its fitted size, since the half-width is width*8/20; a
		// 180x360 fit in a 360 cell spans x 108 to 252 and y 36 to 324.
		Rect center = new Rect(bmwidth/2-width*8/20, bmheight/2-height*8/20, bmwidth/2+width*8/20, bmheight/2+height*8/20);		
		// The frame is inset 5% on each side; in a 360 cell it spans 18 to 342.
		Rect p80 = new Rect(bmwidth/20,bmheight/20,bmwidth*19/20,bmheight*19/20);		
		// The star strip spans 20% to 80% across and 70% to 90% down, 216x72 in a 360 cell, which
		// keeps the strip's 3:1 shape.
		Rect star = new Rect(bmwidth*4/20,bmheight*14/20,bmwidth*16/20,bmheight*18/20);		
		Canvas canvas = new Canvas(bg);		
		// Frame is drawn first so the picture and stars land on top of it.
		canvas.drawBitmap(tuoyuan,null,p80,null);		
		canvas.drawBitmap(bg1,null,center,null);		
		// A stored value outside 0 to 3 draws no strip.
		switch(star_num){
			case 0:canvas.drawBitmap(star_zero,null,star,null);break;
			case 1:canvas.drawBitmap(star_one,null,star,null);break;
			case 2:canvas.drawBitmap(star_two,null,star,null);break;
			case 3:canvas.drawBitmap(star_thr,null,star,null);break;
		}
		iv.setImageBitmap(bg);
	}
	/**
	 * Same layout but always from the drawable, never a saved file; a star count of 0 draws no
	 * strip here.
	 */
	private void setbmp(ImageView iv, int id, int star_num){	
		Bitmap bg1 = BitmapFactory.decodeResource(this.getResources(),id);
		Bitmap bg =Bitmap.createBitmap(bmwidth,bmheight,Bitmap.Config.ARGB_8888);
		int width,height,bg1width,bg1height;
		bg1width = bg1.getWidth();
		bg1height = bg1.getHeight();
		if(bg1width<bg1height){
			width = bmheight*bg1width/bg1height;
			height = bmheight;
		} else {
			height = bmwidth*bg1height/bg1width;
			width = bmwidth;
		}

		Bitmap tuoyuan = BitmapFactory.decodeResource(this.getResources(),R.drawable.tuoyuan);
		Rect center = new Rect(bmwidth/2-width*8/20, bmheight/2-height*8/20, bmwidth/2+width*8/20, bmheight/2+height*8/20);
		Rect p80 = new Rect(bmwidth/20,bmheight/20,bmwidth*19/20,bmheight*19/20);
		Rect star = new Rect(bmwidth*4/20,bmheight*14/20,bmwidth*16/20,bmheight*18/20);
		Canvas canvas = new Canvas(bg);
		canvas.drawBitmap(tuoyuan,null,p80,null);
		canvas.drawBitmap(bg1,null,center,null);	
		switch(star_num){
			case 1:canvas.drawBitmap(star_one,null,star,null);break;
			case 2:canvas.drawBitmap(star_two,null,star,null);break;
			case 3:canvas.drawBitmap(star_thr,null,star,null);break;		
		}
		iv.setImageBitmap(bg);
	}
	/**
	 * A transparent bitmap of cell size keeps an empty cell the same size as the others in the
	 * grid.
	 */
	private void setbmpnull(ImageView iv) {
		Bitmap bg = Bitmap.createBitmap(bmwidth,bmheight,Bitmap.Config.ARGB_8888);		
		iv.setImageBitmap(bg);
	}
	/**
	 * Maps a category index and a 1-based item number to a bundled drawable id, or 0 when the pair
	 * matches no case; the highest case per category is 8, 6, 11, 9, 16, 23 and 15, the counts set
	 * in onCreate.
	 */
	private int getDrawableId(int guanka1, int guanka2) {	
		int id=0;
		if(guanka1==0){
			switch(guanka2){
				case 1:id=R.drawable.eyebrow1;break;
				case 2:id=R.drawable.eyebrow2;break;
				case 3:id=R.drawable.eyebrow3;break;
				case 4:id=R.drawable.eyebrow4;break;			
				case 5:id=R.drawable.eyebrow5;break;			
				case 6:id=R.drawable.eyebrow6;break;			
				case 7:id=R.drawable.eyebrow7;break;			
				case 8:id=R.drawable.eyebrow8;break; }} 
		if(guanka1==1){
			switch(guanka2){
				case 1:id=R.drawable.nose1;break;
				case 2:id=R.drawable.nose2;break;
				case 3:id=R.drawable.nose3;break;
				case 4:id=R.drawable.nose4;break;			
				case 5:id=R.drawable.nose5;break;			
				case 6:id=R.drawable.nose6;break; }} 
		if(guanka1==2){
			switch(guanka2){ 
				case 1:id=R.drawable.mouth1;break;
				case 2:id=R.drawable.mouth2;break;
				case 3:id=R.drawable.mouth3;break;
				case 4:id=R.drawable.mouth4;break;			
				case 5:id=R.drawable.mouth5;break;			
				case 6:id=R.drawable.mouth6;break;			
				case 7:id=R.drawable.mouth7;break;			
				case 8:id=R.drawable.mouth8;break;			
				case 9:id=R.drawable.mouth9;break;
				case 10:id=R.drawable.mouth10;break;
				case 11:id=R.drawable.mouth11;break;

			}} 
		if(guanka1==3){
			switch(guanka2){ 
				case 1:id=R.drawable.ear1;break;
				case 2:id=R.drawable.ear2;break;
				case 3:id=R.drawable.ear3;break;
				case 4:id=R.drawable.ear4;break;			
				case 5:id=R.drawable.ear5;break;			
				case 6:id=R.drawable.ear6;break;			
				case 7:id=R.drawable.ear7;break;			
				case 8:id=R.drawable.ear8;break;			
				case 9:id=R.drawable.ear9;break; }} 
		if(guanka1==4){
			switch(guanka2){
				case 1:id=R.drawable.eye1;break;
				case 2:id=R.drawable.eye2;break;
				case 3:id=R.drawable.eye3;break;
				case 4:id=R.drawable.eye4;break;			
				case 5:id=R.drawable.eye5;break;			
				case 6:id=R.drawable.eye6;break;			
				case 7:id=R.drawable.eye7;break;			
				case 8:id=R.drawable.eye8;break;			
				case 9:id=R.drawable.eye9;break;
				case 10:id=R.drawable.eye10;break;
				case 11:id=R.drawable.eye11;break;
				case 12:id=R.drawable.eye12;break;
				case 13:id=R.drawable.eye13;break;
				case 14:id=R.drawable.eye14;break;			
				case 15:id=R.drawable.eye15;break;			
				case 16:id=R.drawable.eye16;break; }} 
		if(guanka1==5){
			switch(guanka2){ 
				case 1:id=R.drawable.hair1;break;
				case 2:id=R.drawable.hair2;break;
				case 3:id=R.drawable.hair3;break;
				case 4:id=R.drawable.hair4;break;			
				case 5:id=R.drawable.hair5;break;			
				case 6:id=R.drawable.hair6;break;			
				case 7:id=R.drawable.hair7;break;			
				case 8:id=R.drawable.hair8;break;			
				case 9:id=R.drawable.hair9;break;
				case 10:id=R.drawable.hair10;break;
				case 11:id=R.drawable.hair11;break;
				case 12:id=R.drawable.hair12;break;
				case 13:id=R.drawable.hair13;break;
				case 14:id=R.drawable.hair14;break;
				case 15:id=R.drawable.hair15;break;	
				case 16:id=R.drawable.hair16;break;
				case 17:id=R.drawable.hair17;break;
				case 18:id=R.drawable.hair18;break;
				case 19:id=R.drawable.hair19;break;
				case 20:id=R.drawable.hair20;break;
				case 21:id=R.drawable.hair21;break;
				case 22:id=R.drawable.hair22;break;
				case 23:id=R.drawable.hair23;break;	
			}} 
		if(guanka1==6){
			switch(guanka2){ 
				case 1:id=R.drawable.all1;break;
				case 2:id=R.drawable.all2;break;
				case 3:id=R.drawable.all3;break;
				case 4:id=R.drawable.all4;break;			
				case 5:id=R.drawable.all5;break;			
				case 6:id=R.drawable.all6;break;			
				case 7:id=R.drawable.all7;break;			
				case 8:id=R.drawable.all8;break;			
				case 9:id=R.drawable.all9;break;
				case 10:id=R.drawable.all10;break;
				case 11:id=R.drawable.all11;break;
				case 12:id=R.drawable.all12;break;	
				case 13:id=R.drawable.all13;break;
				case 14:id=R.drawable.all14;break;
				case 15:id=R.drawable.all15;break;	
			}} 		
		// Only one of the independent if-blocks can match, since each tests a different index.
		return id;		
	}		
	/**
	 * Each strip has three 64-pixel-wide slots: star2 goes in the first n slots and star1 in the
	 * rest, for n from 0 to 3.
	 */
	private void initStarBmp() {		
		star_zero = Bitmap.createBitmap(192, 64, Bitmap.Config.ARGB_8888);		
		star_one = Bitmap.createBitmap(192, 64,Bitmap.Config.ARGB_8888);		
		star_two = Bitmap.createBitmap(192, 64,Bitmap.Config.ARGB_8888);		
		star_thr = Bitmap.createBitmap(192, 64,Bitmap.Config.ARGB_8888);	
		Bitmap star = BitmapFactory.decodeResource(this.getResources(),R.drawable.star2);		
		Bitmap star1 = BitmapFactory.decodeResource(this.getResources(),R.drawable.star1);		
		Canvas canvas0 = new Canvas(star_zero);		
		Canvas canvas1 = new Canvas(star_one);		
		Canvas canvas2 = new Canvas(star_two);		
		Canvas canvas3 = new Canvas(star_thr);		
		// Images are drawn at their own size from left edges 0, 64 and 128.
		canvas0.drawBitmap(star1,0,0,null);		
		canvas0.drawBitmap(star1,64,0,null);		
		canvas0.drawBitmap(star1,128,0,null);		
		canvas1.drawBitmap(star,0,0,null);		
		canvas1.drawBitmap(star1,64,0,null);		
		canvas1.drawBitmap(star1,128,0,null);		
		canvas2.drawBitmap(star,0,0,null);		
		canvas2.drawBitmap(star,64,0,null);		
		canvas2.drawBitmap(star1,128,0,null);		
		canvas3.drawBitmap(star,0,0,null);		
		canvas3.drawBitmap(star,64,0,null);		
		canvas3.drawBitmap(star,128,0,null);	
	}	
	/**
	 * Gives the prefix used in saved-file names for a category index; an index outside 0 to 6
	 * leaves the initial empty value.
	 */
	public String getName(int guanka1) {		
		String name = "";		
		switch(guanka1){			
			case 0:name="eyebrow";break;			
			case 1:name="nose";break;			
			case 2:name="mouth";break;			
			case 3:name="ear";break;			
			case 4:name="eye";break;			
			case 5:name="hair";break;			
			case 6:name = "all";break;		
		}		
		return name;	
	}	
	/**
	 * The saved image replaces the window background; without it the bg1 drawable is used.
	 */
	private void setMyBackground(){		
		String uri = getSDPath()+"/LetsDraw/background.png";	
		Bitmap bg;
		File mfile = new File(uri);
        if (mfile.exists()){
        	bg = BitmapFactory.decodeFile(uri);
			// Wraps the decoded bitmap so it can be set as the window background.
			BitmapDrawable bd = new BitmapDrawable(bg);		
			getWindow().setBackgroundDrawable(bd);		
		}
		else{
			this.getWindow().setBackgroundDrawableResource(R.drawable.bg1);
		}
	}
	public String getSDPath(){
		 
		 File sdDir = null; 
		 // Only the mounted state counts as available; any other state leaves sdDir null.
		 boolean sdCardExist = Environment.getExternalStorageState().equals(   
		                     Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		 
		 if   (sdCardExist)   
		 {                               
		   sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		}   
		// null with no card; the paths built from it then name no file.
		return sdDir == null ? null : sdDir.toString();		 
		}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)        
	{
		// Back opens Guanka1 and finishes this activity, rather than relying on the back stack.
		if(keyCode==KeyEvent.KEYCODE_BACK){                        
			Intent intent=new Intent(this,Guanka1.class);                      
			startActivity(intent);                        
			finish();                
		}                
		// Returns false for every key, so default key handling still runs afterwards; for back,
		// this activity is already finishing.
		return false;       
	}	
}
