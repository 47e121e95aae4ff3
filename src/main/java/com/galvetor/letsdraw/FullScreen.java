/*
 * Shows a picture fitted to the full screen on a white background and lets the user save it as the
 * LetsDraw background or share it. The picture comes either from a file path in the "uri" extra
 * or, chosen by the "email_num" extra, from two or four part images already saved as PNGs in the
 * LetsDraw folder, which showWholebm cuts and joins. Every source passes through full(), which
 * stores the screen-sized result in the show field. The share and background buttons then save
 * that field with saveBitmap.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullScreen extends Activity {
	
	private ImageView bg;
	private ImageView exit;
	private ImageView share;
	/**
	 * Last picture built by full(). It stays null until a picture is shown, and the share and
	 * background buttons do nothing while it is null.
	 */
	private Bitmap show;

	private int screenWidth;
	private int screenHeight;
	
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

	private ImageView iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullscreen);
		// The screen size must be known before showWholebm or full run, since both size their
		// rectangles from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		iv = (ImageView)findViewById(R.id.imageView1);
		exit = (ImageView)findViewById(R.id.exit);
		share = (ImageView)findViewById(R.id.share);
		bg = (ImageView)findViewById(R.id.bg);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				FullScreen.this.finish();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(show!=null){
					// Writing share.png first gives the share intent a file to point at; the path
					// built next matches the one saveBitmap uses for the name "share".
					saveBitmap(show, "share");
					
					String uri = getSDPath()+"/LetsDraw/share.png";
					
					Intent share = new Intent(Intent.ACTION_SEND);   
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri)));   
					share.setType("image/*");   
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(share, "分享"));   
				}
			}
		});
		
		bg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Asks for confirmation before saving.
				new AlertDialog.Builder(FullScreen.this)
				.setTitle("设置").setMessage("确定设置为背景吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Each save overwrites background.png in the LetsDraw folder. With no
						// picture shown there is nothing to save.
						if(show!=null)
							saveBitmap(show, "background");
					}
				})
				.setNegativeButton("取消", null)
				.show();
			}
		});

		Bundle bundle = getIntent().getExtras();
		// Zero, the default, means no part images. Codes 25, 26 and 28 join four parts, 21 stacks
		// two, and 23 and 18 put two side by side; any other code shows nothing here.
		int email_num = bundle.getInt("email_num",0);  
		String uri = bundle.getString("uri"); 
		
		if(email_num != 0){
			switch(email_num){
				case 25:
					 showWholebm (R.drawable.cartoon8_1, "cartoon81", "cartoon82", "cartoon83", "cartoon84");
					 break;
				case 21:
					 showWholebm (R.drawable.cartoon7_1, "cartoon71", "cartoon72",2);
					break;	
				case 23:
					 showWholebm (R.drawable.jianzhu2_1, "jianzhu21", "jianzhu22",1);
					break;	
				case 26:
					 showWholebm (R.drawable.jianzhu3_1, "jianzhu31", "jianzhu32", "jianzhu33", "jianzhu34");
					 break;
				case 18:
					 showWholebm (R.drawable.cartoon6_1, "cartoon61", "cartoon62",1);
					 break;
				case 28:
					 showWholebm (R.drawable.jianzhu4_1, "jianzhu41", "jianzhu42", "jianzhu43", "jianzhu44");
					 break;
						
			}		 	 
		}
   
		// Runs after the part images, so when both extras are given the file from "uri" replaces
		// them on screen.
		if(uri!=null){
			Bitmap bg = BitmapFactory.decodeFile(uri);		
			full(bg);
		}
	}
	
	/**
	 * Joins two saved parts: mode 1 places them side by side, and mode 2 places one above the
	 * other. Returns false, showing nothing, if either file is missing.
	 */
	private boolean showWholebm (int id1, String name1, String name2,int mode){

		String path1=getSDPath()+"/LetsDraw/"+name1+".png";
		String path2=getSDPath()+"/LetsDraw/"+name2+".png";
		
		File mfile1 = new File(path1);
		File mfile2 = new File(path2);	
		
		if(!mfile1.exists() || !mfile2.exists()){
			return false;
		}
		
		Bitmap bm1 = BitmapFactory.decodeFile(path1);
		Bitmap bm2 = BitmapFactory.decodeFile(path2);

		// The resource image gives the aspect ratio of the area cut from each part
		Bitmap bm = BitmapFactory.decodeResource(getResources(), id1);
		
		int bg1width = bm.getWidth();
		int bg1height = bm.getHeight();

		// Fits the resource's aspect ratio to the screen the same way full() places an image, and
		// uses that rectangle as the source area in each part. Example: a 720 x 1280 screen and an
		// 800 x 600 image give a height of 540, which fits, so the rectangle is (0, 370, 720,
		// 910).
		int height = screenWidth * bg1height / bg1width;
		int width = screenHeight * bg1width / bg1height;

		Rect center;

		if (height <= screenHeight) {
			center = new Rect(0, screenHeight / 2 - height / 2, screenWidth,
					screenHeight / 2 + height / 2);
		} else {
			// Here the height fills the screen instead: a 600 x 1200 image gives a height of 1440
			// > 1280, so the width is 1280 * 600 / 1200 = 640 and the rectangle is (40, 0, 680,
			// 1280).
			center = new Rect(screenWidth / 2 - width / 2, 0, screenWidth / 2
					+ width / 2, screenHeight);
		}
		
		Bitmap show = null;
		
		Canvas canvas;
		if(mode==1){
			// The output is two cut areas wide, with the first part on the left half and the
			// second on the right.
			show = Bitmap.createBitmap(center.width()*2, center.height(),Bitmap.Config.ARGB_8888);
				
				canvas = new Canvas(show);
				
				canvas.drawBitmap(bm1, center, new Rect(0, 0, center.width(), center.height()), null);
				canvas.drawBitmap(bm2, center, new Rect(center.width(), 0, center.width()*2, center.height()), null);
		}else if(mode == 2){
			// The output is two cut areas tall, with the first part on top and the second below.
			show = Bitmap.createBitmap(center.width(), center.height()*2,Bitmap.Config.ARGB_8888);
			
			canvas = new Canvas(show);
			
			canvas.drawBitmap(bm1, center, new Rect(0, 0, center.width(), center.height()), null);
			canvas.drawBitmap(bm2, center, new Rect(0, center.height(), center.width(), center.height()*2), null);
		}
		

		// The joined image is then fitted to the screen again by full().
		full(show);
		return true;
	}
	
	/**
	 * Joins four saved parts in a two-by-two grid: the first top-left, the second top-right, the
	 * third bottom-left and the fourth bottom-right. Returns false if any of the four files is
	 * missing.
	 */
	private boolean showWholebm (int id1, String name1, String name2, String name3, String name4){

		String path1=getSDPath()+"/LetsDraw/"+name1+".png";
		String path2=getSDPath()+"/LetsDraw/"+name2+".png";
		String path3=getSDPath()+"/LetsDraw/"+name3+".png";
		String path4=getSDPath()+"/LetsDraw/"+name4+".png";
		
		File mfile1 = new File(path1);
		File mfile2 = new File(path2);	
		File mfile3 = new File(path3);
		File mfile4 = new File(path4);
		
		if(!mfile1.exists() || !mfile2.exists() || !mfile3.exists() || !mfile4.exists()){
			return false;
		}
		
		Bitmap bm1 = BitmapFactory.decodeFile(path1);
		Bitmap bm2 = BitmapFactory.decodeFile(path2);
		Bitmap bm3 = BitmapFactory.decodeFile(path3);
		Bitmap bm4 = BitmapFactory.decodeFile(path4);

		// The resource image gives the aspect ratio of the area cut from each part
		Bitmap bm = BitmapFactory.decodeResource(getResources(), id1);
		
		int bg1width = bm.getWidth();
		int bg1height = bm.getHeight();

		int height = screenWidth * bg1height / bg1width;
		int width = screenHeight * bg1width / bg1height;

		Rect center;

		if (height <= screenHeight) {
			center = new Rect(0, screenHeight / 2 - height / 2, screenWidth,
					screenHeight / 2 + height / 2);
		} else {
			center = new Rect(screenWidth / 2 - width / 2, 0, screenWidth / 2
					+ width / 2, screenHeight);
		}
		

			// The canvas is twice the cut area in each direction, so a 720 x 540 area yields 1440
			// x 1080.
			Bitmap show = Bitmap.createBitmap(center.width()*2, center.height()*2,Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(show);
			
			canvas.drawBitmap(bm1, center, new Rect(0, 0, center.width(), center.height()), null);
			canvas.drawBitmap(bm2, center, new Rect(center.width(), 0, center.width()*2, center.height()), null);
			canvas.drawBitmap(bm3, center, new Rect(0, center.height(), center.width(), center.height()*2), null);
			canvas.drawBitmap(bm4, center, new Rect(center.width(), center.height(), center.width()*2, center.height()*2), null);
			
			full(show);
			
		return true;
	}

	// Draws the bitmap centered on a white screen-sized canvas, keeping its aspect ratio
	private void full(Bitmap bg1){
		
		show = Bitmap.createBitmap(screenWidth, screenHeight,Bitmap.Config.ARGB_8888);
		
		int bg1width = bg1.getWidth();
		int bg1height = bg1.getHeight();

		// Both candidate sizes use integer division. If scaling to the full screen width keeps the
		// height within the screen, the image spans the width and is centered vertically;
		// otherwise it spans the height and is centered horizontally. The white fill shows in the
		// unused bands.
		int height = screenWidth * bg1height / bg1width;
		int width = screenHeight * bg1width / bg1height;

		Rect center;

		if (height <= screenHeight) {
			// Halving the top and bottom separately can drop a pixel: a height of 541 yields 370
			// to 910, a band only 540 tall.
			center = new Rect(0, screenHeight / 2 - height / 2, screenWidth,
					screenHeight / 2 + height / 2);
		} else {
			center = new Rect(screenWidth / 2 - width / 2, 0,
					screenWidth / 2 + width / 2, screenHeight);
		}
		
		Canvas canvas = new Canvas(show);
		canvas.drawColor(Color.WHITE);
		// A null source rectangle draws the whole bitmap, scaled into center.
		canvas.drawBitmap(bg1, null, center, null);
		
		iv.setImageBitmap(show);
	}

    private void saveBitmap(Bitmap bmp,String name) {
    	
    	
    	String sdpath = getSDPath();
    	// Without mounted external storage, nothing is written.
    	if(sdpath == null)
    		return;
    	File file = new File(sdpath+"/LetsDraw/");
		// Creates the LetsDraw folder if it is missing; the result is not checked.
		file.mkdirs();
		
        //create a file to write bitmap data
        File f = new File(sdpath +"/LetsDraw/"+ name+".png");
        try {

			//create the file
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        
        //write the bytes in file
        FileOutputStream fOut = null;
        try {
            // Opening the stream without append truncates any earlier file, so each save replaces
            // it. If the stream can't be opened, the method returns with nothing written.
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;

        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
       
        // Errors from flush and close are only printed, so the caller gets no signal that the save
        // failed.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A path comes only from mounted external storage. Otherwise this is null, and saveBitmap
     * writes nothing.
     */
    public String getSDPath(){ 
        File sdDir = null; 
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if   (sdCardExist)   
        {                               
          sdDir = Environment.getExternalStorageDirectory();
      }   
        return sdDir == null ? null : sdDir.toString();   

    }
}
