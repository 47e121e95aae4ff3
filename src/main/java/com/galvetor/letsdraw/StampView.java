/*
 * Implements a drawing surface where the user paints strokes over a background picture and crops
 * the result into a stamp image saved as a PNG on external storage. Touch events on the UI thread
 * build Action objects into actionList, and a background thread redraws about every 50 ms. Each
 * frame layers the stretched background, a fresh overlay replaying every committed action plus the
 * stroke in progress, and the corner tool icons. tools_num records which corner menu is open, and
 * taps while a menu is open are tested against that menu's buttons. Saving renders the strokes
 * into bgBitmap, crops by stamp_num, writes the file, deducts money in the shared "data"
 * preferences and sets nextActivity to 1 for the host to poll. A background must be set through
 * setbgBitmap or setBgBitmap before frames are drawn.
 */
package com.galvetor.letsdraw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StampView extends SurfaceView implements Runnable,SurfaceHolder.Callback{  
	//画布相对坐标------------------------------------
	private int bgBitmapX = 0;
	private int bgBitmapY = 0;
	/**
	 * Size of the stroke overlay, the stamp hit-test area and the crop area; setwh replaces these
	 * defaults.
	 */
	private int bgBitmapHeight = 900; 
	private int bgBitmapWidth = 400; 
	//---------------------------------------------
	private int currentPaintTool = 0;
	private int currentColor = Color.RED;
	private int currentSize = 3;
	/**
	 * Index of the last committed action in actionList, with -1 meaning none; drawing replays
	 * entries 0 through this index.
	 */
	private int currentPaintIndex = -1;
	//判断是否是第一次读取数据
	private boolean isdown = false;
	
	/**
	 * Committed strokes, in drawing order; curAction is the stroke still being dragged and is not
	 * in the list until ACTION_UP.
	 */
	private ArrayList<Action> actionList=null;
    private Action curAction = null;  
	
    /**
     * Render loop flag; surfaceDestroyed clears it so the running thread exits after its current
     * frame.
     */
    boolean mLoop=true;
    SurfaceHolder mSurfaceHolder=null;
    Bitmap bgBitmap=null;
    Bitmap bgBitmapNull = null;
    Bitmap newbit = null;
    private Paint   mPaint = null; 
    
    /**
     * A tap that misses every button of an open menu leaves it open, and no stroke starts while
     * any menu is open.
     */
    private int tools_num = 0;//0为默认，1为左上角，2为右上角，工具按钮
    /**
     * Cleared when a menu button closes the menu, so that same press does not start a stroke;
     * ACTION_UP sets it back.
     */
    private boolean isdraw = true;//为了画笔图标触动后不画画而设计的
    
    private boolean isShowBg=true;
    /**
     * Stays 0 until the left menu's second button or a successful save sets it to 1.
     */
    private int nextActivity=0;
    
    /**
     * Balance loaded once from the "data" preferences; the save path writes the new value back.
     */
    private int money = 0;
    private SharedPreferences.Editor  sharedata;
    private SharedPreferences ps;
    
    /**
     * Values 1 to 6 choose the hit-test shape and crop rectangle; other values give no drawable
     * area and a null crop.
     */
    private int stamp_num;//第几个印章
    private String bm_name;
    
    /**
     * lt and rt are the open-menu images drawn by drawMainPalette; lt1 and rt1 are the closed
     * corner icons drawn by drawTools.
     */
    private Bitmap lt;//工具画图片
    private Bitmap rt;
    private Bitmap lt1;//空画图片
    private Bitmap rt1;
    
    
	public StampView(Context context, AttributeSet attrs) {
	    	super(context,attrs);
	    	mPaint=new Paint();
	    	actionList = new ArrayList<Action>();
	    	mSurfaceHolder=getHolder();
	    	mSurfaceHolder.addCallback(this);
	    	setFocusable(true);
	    	mLoop=true;       
	        // The editor and the reader both use the same private "data" file, so committed writes
	        // are seen by later reads.
	        sharedata=context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
	        ps=context.getSharedPreferences("data", Context.MODE_PRIVATE);
	        money = ps.getInt("money", 0);
	        
	        lt = BitmapFactory.decodeResource(this.getResources(), R.drawable.ltn);
	        rt = BitmapFactory.decodeResource(this.getResources(), R.drawable.rt);
	        lt1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ltn1);
	        rt1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.rt1);
	        bgBitmapNull=((BitmapDrawable) getResources().getDrawable(R.drawable.white)).getBitmap();
	        newbit = Bitmap.createBitmap(bgBitmapWidth, bgBitmapHeight, Bitmap.Config.ARGB_4444);
	        // Starts the render loop at once; surfaceCreated starts another thread on the same
	        // loop.
	        new Thread(this).start();
	    }
	    /**
	     * Affects only strokes begun afterwards, because each Action receives the size and color
	     * when it is created.
	     */
	    public void setPaint(int color, int size){
	    	currentColor = color;
	    	currentSize = size;
	    }
	    /**
	     * Stores the bitmap as given, unlike setBgBitmap, which scales a copy to the view size
	     * first.
	     */
	    public void setbgBitmap(Bitmap bg){
	    	bgBitmap = bg;
	    }
	    public void setStampNum(int num){
	    	stamp_num = num;
	    }
		/**
		 * Parameters are width then height; touchTools and drawTools use the measured width
		 * instead of these values.
		 */
		public void setwh(int width1,int height1){
			bgBitmapHeight = height1;
			bgBitmapWidth = width1;
		}
		public int getnextActivity(){
			return nextActivity;
		}
		
	 @Override  
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
	        // Takes each size straight from its spec whatever the mode, so the view fills the
	        // space the parent offers.
	        int measuredwidth = measure(widthMeasureSpec);  
	        int measuredheight = measure(heightMeasureSpec);  
	   //重新设置视图宽高  
	        setMeasuredDimension(measuredwidth, measuredheight);  
	    }  
	    
	    private int measure(int measureSpec){  
	        return MeasureSpec.getSize(measureSpec);
	    }  
	     

	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}

	public boolean onTouchEvent (MotionEvent event) {
		int eventAction = event.getAction();
		if (eventAction == MotionEvent.ACTION_CANCEL) {
			return false;
		}
		else {
			float touchX=event.getX();  
			float touchY=event.getY();
			//按下操作-------------------------------------------------------
				if (eventAction == MotionEvent.ACTION_DOWN && !(isdown)) {
					isdown = true;//先读
					if (tools_num == 0) {//在画画过程中点击
						// A tap on a corner icon opens its menu; because tools_num becomes
						// nonzero, the check below starts no stroke.
						tools_num = touchTools(touchX,touchY);
					}
					else if (tools_num == 1) {//当工具按钮第一次点击的时候
						// Button boxes are fixed pixel areas within the left menu image drawn at
						// 0,0; the second button also requests leaving the view.
						if (touchX >= 10 && touchX <= 74 && touchY >= 10 && touchY <= 10+64) {
							tools_num = 0;
							isdraw = false;
						}else
						 if (touchX >= 90 && touchX <= 90+48 && touchY >= 20 && touchY <= 20+46) {
							tools_num = 0;
							/*
							 * 返回主Activity
							 */
							isdraw = false;
							nextActivity = 1;
						}else
						if (touchX >= 153 && touchX <= 153+48 && touchY >= 20 && touchY <= 20+46) {
							tools_num = 0;
							isdraw = false;
						}
					}
					else if (tools_num == 2) {
						// Right-menu boxes are offsets from the menu's left edge, taken as
						// bgBitmapWidth minus the image width; with a width of 400 and an image w
						// wide, the save button spans 77+400-w to 125+400-w.
						final int x = bgBitmapWidth - rt.getWidth();
						if (touchX >= 77 + x && touchX <= 77 + 48 +x && touchY >= 18 && touchY <= 18+48) {
							tools_num = 0;
							isdraw = false;
							//保存画布--------------------------------------
							Canvas canvasTemp = new Canvas(bgBitmap);
							for (int i = 0; i <= currentPaintIndex; i++){
						    	actionList.get(i).draw(canvasTemp);
						    }
						    if (curAction != null) { 
						    	curAction.draw(canvasTemp);
						    }
						    //----------
						    //裁切图片-----------------------
						    Rect center = getRectFromNum(stamp_num);
							Bitmap stamp;
							// For stamps 5 and 6 the crop is taller than wide, so it is centred in
							// a square of side center.height(); for a 400x900 area the crop is
							// 280x560 and lands at x 140 to 420 in a 560x560 stamp.
							if(stamp_num>=5){
								stamp=Bitmap.createBitmap(center.height(), center.height(), Bitmap.Config.ARGB_8888);
								Canvas canvas=new Canvas(stamp);
								Rect dst=new Rect((center.height()-center.width())/2, 0, (center.height()+center.width())/2, center.height());
								canvas.drawBitmap(bgBitmap, center, dst, null);
							}
							else {
								// Stamps 1 to 4 copy the crop directly: a full-width band as tall
								// as the smaller view dimension.
								stamp=Bitmap.createBitmap(bgBitmap, center.left, center.top, center.width(), center.height());
							}
							//存储图片-------------
							// Each saved stamp costs 1000 from the stored balance, and the new
							// balance is committed at once. A stamp that could not be written
							// costs nothing, and the editor stays open.
							if(saveBitmap(stamp)){
								money=money-1000;
								sharedata.putInt("money", money);
								sharedata.commit();
								//-------------------
							    //这里设扣钱--------------
								nextActivity = 1;
							}
						}else
						 if (touchX >= 8 + x && touchX <= 8 + 48 + x && touchY >= 18 && touchY <= 18+48) {
							tools_num = 0;
							isdraw = false;
						}else
						if (touchX >= 146 + x && touchX <= 146+64 + x && touchY >= 9 && touchY <= 9+64) {
							tools_num = 0;
							isdraw = false;
						}
					}
					// A stroke begins only with no menu open, inside the stamp's area, and on a
					// press that did not just close a menu.
					if(tools_num == 0) { 					
						if (testTouchMainPalette(touchX,touchY) && isdraw) {
					    	setCurAction(touchX,touchY);
					    	// Drops actions past currentPaintIndex, so after ACTION_UP the index
					    	// again equals the list's last position.
					    	clearSpareAction();
						}
					}
					
					Log.d("youshi", "down");
		        }      		        
		        if(eventAction == MotionEvent.ACTION_MOVE){		    	
		        	if(curAction != null && tools_num == 0) {
		        		// Extends the current stroke; drags that began outside the stamp area have
		        		// no curAction and are ignored.
		        		curAction.move(touchX,touchY);
		        	}
		        }
		        if(eventAction == MotionEvent.ACTION_UP){	    
		        	// Commits the stroke with its final point and advances the index, so the
		        	// render thread starts replaying it from the list.
		        	if (curAction != null && tools_num == 0 && isdraw) {
		        		curAction.move(touchX,touchY);
		        		actionList.add(curAction); 
		        		currentPaintIndex = currentPaintIndex + 1;
		        		curAction = null;	
		        	} 
		        	// Restores drawing after a gesture that was spent on a menu button.
		        	if (!(isdraw)) {
		        		isdraw = true;
		        	}
		        	isdown = false;
		        	Log.d("youshi", "up");
		        }
		        return  super.onTouchEvent(event);
		}
	        
	    }
	   protected void Draw(){
	    	//从能从holder获得canvas
	    	Canvas canvas = mSurfaceHolder.lockCanvas();// 位置不能错
	    	// lockCanvas returns null while the surface is not ready; that frame is then skipped.
	    	if(mSurfaceHolder == null || canvas == null){
	    		return;
	    	}     	
	    	// Icons are drawn after the palette, so they sit above the strokes.
	    	drawMainPalette(canvas);
	    	drawTools(canvas);
	    	mSurfaceHolder.unlockCanvasAndPost(canvas);
	    	//渲染好的图像写在canvas上完整显示 
	    }
	    @Override
	    public void run() {
			// About 20 frames a second; the sleep comes before each frame, and the loop ends once
			// mLoop is false.
			while(mLoop){
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//draw之前需要对surface加锁，画完再解锁
				synchronized(mSurfaceHolder){
					Draw();
				}
			}
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, 
				int width, int height) {
			
		}
		/**
		 * Restarts rendering after a destroy, since surfaceDestroyed ended the earlier loop.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			mLoop = true;
			new Thread(this).start();  
		}
		public void surfaceDestroyed(SurfaceHolder holder) {
				mLoop = false;
		}
		
		public boolean testTouchMainPalette(float x,float y){
			int screenWidth = bgBitmapWidth;
			int screenHeight = bgBitmapHeight;
			int width;
			// width is the smaller view dimension, so every shape fits both axes; for 400x900 it
			// is 400.
			if(screenWidth > screenHeight)
				width = screenHeight;
			else
				width = screenWidth;
			if(stamp_num==1||stamp_num==2){
				// Square of side 0.8×width centred in the view; for 400x900, x must lie strictly
				// between 40 and 360 and y between 290 and 610.
				if(x>screenWidth/2-4*width/10&&x<screenWidth/2+4*width/10&&y>screenHeight/2-4*width/10&&y<screenHeight/2+4*width/10)
					return true;
				else
					return false;
			}
			else if(stamp_num==3||stamp_num==4){
				// Circle of radius 0.4×width, since 4w²/25 equals (2w/5)²; for width 400 the
				// radius is 160.
				if((x-screenWidth/2)*(x-screenWidth/2)+(y-screenHeight/2)*(y-screenHeight/2)<4*width*width/25)
					return true;
				else
					return false;
			}
			else if(stamp_num==5||stamp_num==6)
			{
				// Rectangle 0.6×width wide and 1.2×width tall; integer division rounds each bound
				// down.
				if(x>screenWidth/2-3*width/10&&x<screenWidth/2+3*width/10&&y>screenHeight/2-6*width/10&&y<screenHeight/2+6*width/10)
					return true;
				else
					return false;
			}
			else
				return false;
		}
	    /**
	     * Returns 1 for the left icon box, 2 for the right box placed against the measured width,
	     * or 0 for anywhere else.
	     */
	    public int touchTools(float touchX,float touchY) {
	    	int width = getMeasuredWidth();
	    	if (touchX >= 10 && touchX <= 74 && touchY >= 10 && touchY <= 74) return 1;
	    	if (touchX >= width - 71 && touchX <= width - 9 && touchY >= 9 && touchY <= 71) return 2;
	    	return 0;
	    }
		    
	    /**
	     * Each new Action starts at the touch point and copies the current size and color.
	     */
	    public void setCurAction(float x,float y){  
	        switch(currentPaintTool){  
	        case 0:  
	            curAction = new MyPath(x,y,currentSize,currentColor);
	            break;  
	        case 1:  
	            curAction = new MyLine(x,y,currentSize,currentColor);
	            break;  
	        case 2:  
	        	curAction = new MyRect(x,y,currentSize,currentColor);
	            break;  
	        case 3:  
	        	curAction = new MyCircle(x,y,currentSize,currentColor);
	            break;  
	        case 4:
	        	curAction = new MyFillRect(x,y,currentSize,currentColor);
	            break;  
	        case 5:  
	        	curAction = new MyFillCircle(x,y,currentSize,currentColor);
	            break;  
	        case 6:  
	        	curAction = new MyEraser(x,y,currentSize,currentColor);
	            break;  
	        default:    
	            break;  
	        }  
	    } 
	    /**
	     * A corner icon is drawn only while its menu is closed. An open menu is drawn by
	     * drawMainPalette instead.
	     */
	    private void drawTools(Canvas canvas) {// 主界面按钮的绘制
	    	int width = getMeasuredWidth();
	    	int height = getMeasuredHeight();	    	
	    	if (tools_num != 1) {
	    		canvas.drawBitmap(lt1, 0, 0, null);	
	    	}
	    	if (tools_num != 2) {
	    		// The right icon is placed flush with the right edge by subtracting its own width.
	    		canvas.drawBitmap(rt1, width -rt1.getWidth(), 0, null);	
	    	}
	    }

	    private void drawMainPalette(Canvas canvas) {
	    	mPaint.setAntiAlias(true);
	        mPaint.setStyle(Paint.Style.STROKE);             
	        canvas.drawColor(Color.WHITE);
	        // The background is stretched over the whole measured view, whatever its own size.
	        canvas.drawBitmap(bgBitmap,new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight()),
	        		new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), null);
	        // The overlay is rebuilt empty each frame, so replaying actionList up to
	        // currentPaintIndex is the only source of strokes.
	        newbit = Bitmap.createBitmap(bgBitmapWidth, bgBitmapHeight, Bitmap.Config.ARGB_4444);
	        Canvas canvasTemp = new Canvas(newbit);
	        canvasTemp.drawColor(Color.TRANSPARENT);
	        for (int i = 0; i <= currentPaintIndex; i++){
		    	actionList.get(i).draw(canvasTemp);
		    }
	        // Read once: the UI thread may clear curAction while this frame is drawn.
	        Action cur = curAction;
	        if (cur != null) { 
	        	cur.draw(canvasTemp);
	        }
	    	canvas.drawBitmap(newbit, bgBitmapX, bgBitmapY, null);
	    	switch(tools_num) {
	    		case 0:
	    			break;
	    		case 1:
	    			canvas.drawBitmap(lt, 0, 0, null);
	    			break;
	    		case 2:
	    			// The open right menu is placed a fixed 218 pixels left of the overlay's right
	    			// edge.
	    			canvas.drawBitmap(rt, bgBitmapWidth - 218, 0, null);
	    			break;
	    	}
	    } 
		/**
		 * The scales map the source onto the bgBitmapWidth x bgBitmapHeight view. The whole source
		 * is read.
		 */
		public void setBgBitmap(Bitmap bgBitmap) {
			Matrix mMatrix=new Matrix();
	    	mMatrix.reset();
			float btWidth = bgBitmap.getWidth();
			float btHeight = bgBitmap.getHeight();
			
			// Example: a 200x450 source with the default 400x900 view gives scales 2.0 and 2.0.
			float xScale = bgBitmapWidth / btWidth;
			float yScale = bgBitmapHeight / btHeight;
			mMatrix.postScale(xScale,yScale);//处理得到bitmap-------------------------------------------------------------------------------------------------------------
			this.bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), mMatrix, true);
		}
		
		private void clearSpareAction() {
			// Removes from the end downward so lower indices stay valid; with size 5 and index 2,
			// entries 4 and 3 go.
			for (int i = actionList.size() - 1; i > currentPaintIndex; i--) {
				actionList.remove(i);
			}
		}
		/**
		 * Files are named stampN.png, where N is one more than the stored "stamp_num". The counter
		 * is written back only after the file has been written. Returns false, having written
		 * nothing, with no card or when the file cannot be opened.
		 */
		private boolean saveBitmap(Bitmap bmp){
			
			// Example: a stored counter of 3 produces stamp4.png.
			int stamp_all_num=ps.getInt("stamp_num",0)+1;
			
			String sdpath = getSDPath();
			if(sdpath == null)
				return false;
			File file=new File(sdpath+"/LetsDraw/");
			// Creates the LetsDraw folder when it is missing; the stream opened below decides
			// whether the save goes ahead.
			file.mkdirs();
			File f = new File(sdpath + "/LetsDraw/" + "stamp"+Integer.toString(stamp_all_num) + ".png");
            try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}

			
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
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
			
				sharedata.putInt("stamp_num", stamp_all_num);
				sharedata.commit();
				return true;
		}
		/**
		 * null when external storage is not mounted.
		 */
		public String getSDPath(){ 
			File sdDir = null; 
			boolean sdCardExist = Environment.getExternalStorageState().equals(   
			Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
			if   (sdCardExist)   
			{                               
			sdDir = Environment.getExternalStorageDirectory();//获取根目录 
			}   
			return sdDir == null ? null : sdDir.toString(); 
		}
		private Rect getRectFromNum(int stampnum){//根据定制的裁切区域映射到当前屏幕
			int width;
			if(bgBitmapWidth>bgBitmapHeight)
				width=bgBitmapHeight;
			else
				width=bgBitmapWidth;	
			Rect center=null;
			switch (stampnum)
			{
			case 1:
				// Stamps 1 to 4 share a full-width band of height width centred vertically; for
				// 400x900 it is (0, 250, 400, 650).
				center=new Rect(0, bgBitmapHeight/2-width/2, bgBitmapWidth, bgBitmapHeight/2+width/2);
				break;
			case 2:
				center=new Rect(0, bgBitmapHeight/2-width/2, bgBitmapWidth, bgBitmapHeight/2+width/2);
				break;
			case 3:
				center=new Rect(0, bgBitmapHeight/2-width/2, bgBitmapWidth, bgBitmapHeight/2+width/2);
				break;
			case 4:
				center=new Rect(0, bgBitmapHeight/2-width/2, bgBitmapWidth, bgBitmapHeight/2+width/2);
				break;
			case 5:
				// Stamps 5 and 6 use 0.7×width by 1.4×width around the centre, a margin beyond the
				// 0.6×1.2 hit area; for 400x900 it is (60, 170, 340, 730).
				center=new Rect(bgBitmapWidth/2-7*width/20, bgBitmapHeight/2-7*width/10, bgBitmapWidth/2+7*width/20, bgBitmapHeight/2+width*7/10);
				break;
			case 6:
				center=new Rect(bgBitmapWidth/2-7*width/20, bgBitmapHeight/2-7*width/10, bgBitmapWidth/2+7*width/20, bgBitmapHeight/2+width*7/10);
				break;
			// Any other number leaves center null.
			default:
				break;
			}
			return center;
		}
}//主类end
