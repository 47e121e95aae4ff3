/*
 * Shows picture files from the LetsDraw folder on external storage as a paged three-by-three grid,
 * and opens a tapped picture full screen. onCreate uses the "tuku" extra to pick which files
 * belong to the set, stores them in file_tuku and works out the page count before it draws page
 * one. The arrow listeners then move ye_now, redraw the grid with showbmp and update the arrows.
 * showbmp and iv_listener map the nine cells to list entries from ye_now in the same way, so the
 * file a cell opens is the one drawn in it.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;
import java.util.ArrayList;

public class TukuShow extends Activity {

	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private ImageView iv5;
	private ImageView iv6;
	private ImageView iv7;
	private ImageView iv8;
	private ImageView iv9;
	private ImageView left;
	private ImageView right;
	
	/**
	 * Side of one square grid cell in pixels. It is set once in onCreate, and every cell bitmap,
	 * filled or blank, is created at this size.
	 */
	private int bmwidth;
	private int bmheight;
	
	/**
	 * Picture set chosen by the caller: 1, 2 or 3 selects one of the name-prefix filters in
	 * onCreate.
	 */
	private int tuku;
	
	/**
	 * Files of the chosen set, kept in the order listFiles returned them. The list is filled only
	 * in onCreate and then read by showbmp and by the cell listener.
	 */
	private ArrayList<File> file_tuku = new ArrayList<File>();
	
	/**
	 * Current page, counted from 1; the arrow listeners keep it between 1 and ye_num.
	 */
	private int ye_now=1;
	/**
	 * Number of pages: the file count divided by nine, rounded up.
	 */
	private int ye_num;
	
	/**
	 * cnzz
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//you can add lines as below to your all Activities.
		MobileProbe.onResume(this,null);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//you can add lines as below to your all Activities.
		MobileProbe.onPause(this,null);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.guanka2);
	    
	    //设置背景
		setMyBackground();
		
		//获取传递过来的数据
		Bundle bundle=this.getIntent().getExtras();
		// getInt gives 0 when the key is absent, and any value outside 1 to 3 matches no filter
		// below, which leaves the list empty.
		tuku=bundle.getInt("tuku");
	    

		//自适应屏幕 
	    DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
	    
        // Both sides come from the screen width, so the cells are square and three fit across: a
        // 720-pixel-wide screen gives 240 by 240 cells.
        bmwidth=screenWidth/3;
        bmheight=screenWidth/3;
        
	    iv1=(ImageView)findViewById(R.id.imageView1);
	    iv2=(ImageView)findViewById(R.id.imageView2);
	    iv3=(ImageView)findViewById(R.id.imageView3);
	    iv4=(ImageView)findViewById(R.id.imageView4);
	    iv5=(ImageView)findViewById(R.id.imageView5);
	    iv6=(ImageView)findViewById(R.id.imageView6);
	    iv7=(ImageView)findViewById(R.id.imageView7);
	    iv8=(ImageView)findViewById(R.id.imageView8);
	    iv9=(ImageView)findViewById(R.id.imageView9);
	    left=(ImageView)findViewById(R.id.button1);
	    right=(ImageView)findViewById(R.id.button2);
	    
        String path=getSDPath()+"/LetsDraw/";
        File file=new File(path);
	    // Every entry in the folder is a candidate; the filters below keep only the names with the
	    // set's prefixes.
	    File[] files=file.listFiles();
	    
	    if(tuku==1){
	    	for(int i=0;i<files.length;i++){
		    	if(files[i].getName().startsWith("eyebrow") ||files[i].getName().startsWith("nose")||files[i].getName().startsWith("mouth")
		    			||files[i].getName().startsWith("ear")||files[i].getName().startsWith("eye")||files[i].getName().startsWith("hair")||files[i].getName().startsWith("all")){
		    		
		    		file_tuku.add(files[i]);
		    	}
		    }
	    }
	    if(tuku==2){
	    	for(int i=0;i<files.length;i++){
		    	// Set 2 is the names beginning with a digit from 1 to 9; a name starting with 0 is
		    	// not included.
		    	if(files[i].getName().startsWith("1") ||files[i].getName().startsWith("2")||files[i].getName().startsWith("3")
		    			||files[i].getName().startsWith("4")||files[i].getName().startsWith("5")||files[i].getName().startsWith("6")
		    			||files[i].getName().startsWith("7")||files[i].getName().startsWith("8")||files[i].getName().startsWith("9")){
		    		
		    		file_tuku.add(files[i]);
		    	}
		    }
	    }
	    
	    if(tuku==3){
	    	for(int i=0;i<files.length;i++){
		    	if(files[i].getName().startsWith("cartoon") ||files[i].getName().startsWith("fruit")||files[i].getName().startsWith("jianzhu")){
		    		file_tuku.add(files[i]);
		    	}
		    }
	    }
	    
	    // Rounds up: 20 files give 20/9 = 2 with remainder 2, so 3 pages, the last holding two
	    // files. With no files, ye_num is 0.
	    int file_num=file_tuku.size();
	    if(file_num%9==0){
	    	ye_num=file_num/9;
	    }else{
	    	ye_num=file_num/9+1;
	    }
	    
	    // This must come after the list is filled and the page count is set, because showbmp
	    // indexes file_tuku by page.
	    showbmp(ye_now);
        	   
	    
	    
        //左右按钮监听器
	    refreshButton();
	   
	    
	    left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(ye_now>1){
					ye_now--;
					showbmp(ye_now);
					refreshButton();
				}
				
				
				
			}
		});
	    
	    right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With ye_num at 0 this condition is never true, so a tap does nothing.
				if(ye_now<ye_num){
					ye_now++;
					showbmp(ye_now);
					refreshButton();
				}
			}
		});
	    
	    //图片监听器
	   iv_listener bl=new iv_listener();
	   iv1.setOnClickListener(bl);
	   iv2.setOnClickListener(bl);
	   iv3.setOnClickListener(bl);
	   iv4.setOnClickListener(bl);
	   iv5.setOnClickListener(bl);
	   iv6.setOnClickListener(bl);
	   iv7.setOnClickListener(bl);
	   iv8.setOnClickListener(bl);
	   iv9.setOnClickListener(bl);
        
	    
        
        
	}

	/**
	 * Hides the left arrow on page 1 and the right arrow on the last page; with a single page,
	 * both are hidden.
	 */
	private void refreshButton() {
		if(ye_now==1){
			left.setVisibility(View.INVISIBLE);
		}else{
			left.setVisibility(View.VISIBLE);
		}
		
		if(ye_now==ye_num){
			right.setVisibility(View.INVISIBLE);
		}else{
			right.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Pages are 1-based. A full page maps slot k to index (page-1)*9+k: page 2 shows entries 9
	 * to 17.
	 */
	private boolean showbmp(int ye){
		
		// A page is full when the list reaches ye*9 entries: 18 files fill page 2 exactly.
		if(file_tuku.size()>=ye*9){
			
			setbmp(iv1, file_tuku.get(ye*9+0-9));
			setbmp(iv2, file_tuku.get(ye*9+1-9));
			setbmp(iv3, file_tuku.get(ye*9+2-9));
			setbmp(iv4, file_tuku.get(ye*9+3-9));
			setbmp(iv5, file_tuku.get(ye*9+4-9));
			setbmp(iv6, file_tuku.get(ye*9+5-9));
			setbmp(iv7, file_tuku.get(ye*9+6-9));
			setbmp(iv8, file_tuku.get(ye*9+7-9));
			setbmp(iv9, file_tuku.get(ye*9+8-9));
		}else{
			
			// Counts the entries left for this page, which is size minus (ye-1)*9: 12 files on
			// page 2 give 9-18+12 = 3.
			int i1=9-ye*9+file_tuku.size();
			int allnum=file_tuku.size();
			// A partial page fills the cells from the end of the list backwards. With 12 files,
			// cells 1 to 3 show entries 11, 10 and 9, and the rest get blank bitmaps so pictures
			// from the previous page do not stay on screen.
			switch (i1) {
			case 1:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmpnull(iv2);
				setbmpnull(iv3);
				setbmpnull(iv4);
				setbmpnull(iv5);
				setbmpnull(iv6);
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
			
			case 2:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmpnull(iv3);
				setbmpnull(iv4);
				setbmpnull(iv5);
				setbmpnull(iv6);
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 3:
				
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmpnull(iv4);
				setbmpnull(iv5);
				setbmpnull(iv6);
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 4:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmp(iv4, file_tuku.get(allnum-4));
				setbmpnull(iv5);
				setbmpnull(iv6);
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 5:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmp(iv4, file_tuku.get(allnum-4));
				setbmp(iv5, file_tuku.get(allnum-5));
				setbmpnull(iv6);
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 6:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmp(iv4, file_tuku.get(allnum-4));
				setbmp(iv5, file_tuku.get(allnum-5));
				setbmp(iv6, file_tuku.get(allnum-6));
				setbmpnull(iv7);
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 7:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmp(iv4, file_tuku.get(allnum-4));
				setbmp(iv5, file_tuku.get(allnum-5));
				setbmp(iv6, file_tuku.get(allnum-6));
				setbmp(iv7, file_tuku.get(allnum-7));
				setbmpnull(iv8);
				setbmpnull(iv9);
				break;
				
			case 8:
				setbmp(iv1, file_tuku.get(allnum-1));
				setbmp(iv2, file_tuku.get(allnum-2));
				setbmp(iv3, file_tuku.get(allnum-3));
				setbmp(iv4, file_tuku.get(allnum-4));
				setbmp(iv5, file_tuku.get(allnum-5));
				setbmp(iv6, file_tuku.get(allnum-6));
				setbmp(iv7, file_tuku.get(allnum-7));
				setbmp(iv8, file_tuku.get(allnum-8));
				setbmpnull(iv9);
				break;

			// A count of 0, as with an empty list, leaves every cell unchanged.
			default:
				break;
			}
			
		}
		
		return false;
	}
	
	/**
	 * A new cell-sized bitmap with nothing drawn on it replaces whatever the cell showed before.
	 */
	private void setbmpnull(ImageView iv) {
		Bitmap bm=Bitmap.createBitmap(bmwidth, bmheight, Config.ARGB_8888);
		iv.setImageBitmap(bm);
	}
	
	/**
	 * Fits the picture's aspect ratio inside the cell, draws the tuoyuan drawable as a backdrop,
	 * draws the picture over it, and sets the result on the cell.
	 */
	private void setbmp(ImageView iv, File file) {
		
		String path=file.getPath();
		Bitmap bg1=BitmapFactory.decodeFile(path);
		Bitmap bg = Bitmap.createBitmap(bmwidth, bmheight, Config.ARGB_8888);
		
		int bg1width=bg1.getWidth();
		int bg1height=bg1.getHeight();
		int width;
		int height;
		
		// The longer side is fitted to the cell side. A 400 by 200 picture in a 240 cell becomes
		// 240 by 120, and the centre rect, at 8/20 of each size on each side, then draws it at 192
		// by 96, from (24, 72) to (216, 168).
		if(bg1width<bg1height){
			width=bmheight*bg1width/bg1height;
			height=bmheight;
		}else{
			height=bmwidth*bg1height/bg1width;
			width=bmwidth;
		}
		
		Bitmap tuoyuan=BitmapFactory.decodeResource(getResources(), R.drawable.tuoyuan);
		
		// picture scaled to 80% and centred
		Rect center=new Rect(bmwidth/2-width*8/20, bmheight/2-height*8/20, bmwidth/2+width*8/20, bmheight/2+height*8/20);
		// The backdrop spans 1/20 to 19/20 of the cell, which is 12 to 228 for a 240 cell.
		Rect p80=new Rect(bmwidth/20, bmheight/20,bmwidth*19/20, bmheight*19/20);
		
		Canvas canvas=new Canvas(bg);   
        // The backdrop is drawn first so that the picture lies on top of it.
        canvas.drawBitmap(tuoyuan, null, p80, null);   
        canvas.drawBitmap(bg1, null, center, null); 
		
        
		iv.setImageBitmap(bg);
		
	}
	
	
	/**
	 * 设置背景
	 */
	private void setMyBackground(){
		// A background.png stored in the folder takes precedence over the bundled bg1 drawable.
		String uri=getSDPath()+"/LetsDraw/background.png";
		File mfile=new File(uri);
		
		if(mfile.exists()){
			Bitmap bg=BitmapFactory.decodeFile(uri);
			BitmapDrawable bd=new BitmapDrawable(bg);
			getWindow().setBackgroundDrawable(bd);
		}else{
			getWindow().setBackgroundDrawableResource(R.drawable.bg1);
		}
	}
	
	//获取sdcard路径
	public String getSDPath(){ 
		File sdDir = null; 
		// When storage is not mounted, sdDir stays null and the toString call below throws a
		// NullPointerException.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
		    sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.toString(); 
    }
	
	//按返回键返回图库页
		@Override
		public boolean onKeyDown(int keyCode,KeyEvent event){
			// Back opens TukuActivity and finishes this activity; the method returns false for
			// every key.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				Intent intent=new Intent(TukuShow.this,TukuActivity.class);
				
				TukuShow.this.startActivity(intent);
				TukuShow.this.finish();
		    }
			return false;
		}
		

		/**
		 * One instance serves all nine cells. It rebuilds the page's cell-to-file mapping on each
		 * click because ye_now may have changed since the listener was attached.
		 */
		class iv_listener implements OnClickListener {

			@Override
			public void onClick(View v) {
				
				String uri="null";
				
				File[] files=new File[9];
				
				// Uses the same split as showbmp. A full page uses entries (ye_now-1)*9 to
				// (ye_now-1)*9+8 in order; a partial page takes entries from the end backwards and
				// leaves the remaining slots null.
				if(file_tuku.size()>=ye_now*9){
					files[0] =file_tuku.get(ye_now*9+0-9);
					files[1] =file_tuku.get(ye_now*9+1-9);
					files[2] =file_tuku.get(ye_now*9+2-9);
					files[3] =file_tuku.get(ye_now*9+3-9);
					files[4] =file_tuku.get(ye_now*9+4-9);
					files[5] =file_tuku.get(ye_now*9+5-9);
					files[6] =file_tuku.get(ye_now*9+6-9);
					files[7] =file_tuku.get(ye_now*9+7-9);
					files[8] =file_tuku.get(ye_now*9+8-9);
				}else{
					
					int i=9-ye_now*9+file_tuku.size();
					int allnum=file_tuku.size();
					for(int j=0;j<i;j++){
						files[j]=file_tuku.get(allnum-1-j);
					}
				}
				
				
				
				
				// The cell's view id selects the slot; a blank cell's null slot leaves uri at its
				// initial value.
				switch (v.getId()) {
				case R.id.imageView1:
					if(files[0]!=null){
						uri=files[0].getPath();
					}
					break;
					
				case R.id.imageView2:
					if(files[1]!=null){
						uri=files[1].getPath();
					}
					break;
				case R.id.imageView3:
					if(files[2]!=null){
						uri=files[2].getPath();
					}
					break;
				case R.id.imageView4:
					if(files[3]!=null){
						uri=files[3].getPath();
					}
					break;
				case R.id.imageView5:
					if(files[4]!=null){
						uri=files[4].getPath();
					}
					break;
				case R.id.imageView6:
					if(files[5]!=null){
						uri=files[5].getPath();
					}
					break;
				case R.id.imageView7:
					if(files[6]!=null){
						uri=files[6].getPath();
					}
					break;
				case R.id.imageView8:
					if(files[7]!=null){
						uri=files[7].getPath();
					}
					break;
				case R.id.imageView9:
					if(files[8]!=null){
						uri=files[8].getPath();
					}
					break;

				default:
					break;
				}

				// FullScreen is started only when a file was found for the tapped cell, and it
				// receives that file's path under the key "uri".
				if(uri!="null"){
					Bundle bundle=new Bundle();
					bundle.putString("uri", uri);
					Intent intent=new Intent(TukuShow.this,FullScreen.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
				
				
			}
		
		}
}
