/*
 * Runs a drawing surface for a level-based drawing game: a background picture fills the view, and
 * the user's strokes are replayed on a transparent layer above it, with tool panels in the four
 * corners. onTouchEvent runs on the UI thread and changes the shared state: the action list, the
 * visible index, the stroke in progress and the open panel. A render thread reads that state and
 * redraws the view about every 50 ms. A tap on a corner icon opens its panel, and the next tap on
 * a panel button undoes, redoes, toggles the background, picks a color or pen size, or finishes.
 * Finishing renders the strokes, saves them as a PNG, scores them against the background and
 * records stars and money in shared preferences, leaving nextActivity for the caller to read.
 * Callers set the size with setwh, the level with setGuanka and a background with one of the two
 * setters, and drawing, hit tests and finishing all read these.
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
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class PaletteView extends SurfaceView implements Runnable, SurfaceHolder.Callback{
    
    //定义画笔
    private Paint mPaint = null;
    //定义bgBitmap的绘制左边
    private int bgBitmapX = 0;
    /**
     * The drawing layer is drawn at (bgBitmapX, bgBitmapY), which stays at (0, 0), so stroke
     * coordinates are the raw touch coordinates.
     */
    private int bgBitmapY = 0;
    
    
    //定义bg宽高
    private int bgBitmapHeight = 900;
    /**
     * These defaults hold until setwh replaces them. They size the drawing layer and the saved
     * image, and the open-panel hit tests measure from them, while touchTools and drawTools use
     * the measured view size.
     */
    private int bgBitmapWidth = 400;
    
    //定义Tool
    private int currentPaintTool = 0;//0代表path，1代表line，2代表rect，3代表circle,4代表填的rect,5代表填的circle,6代表eraser
    //定义画笔颜色
    private int currentColor=Color.BLACK;
    //定义画笔大小
    private int currentSize = 3;
    //定义当前下标
    private int currentPaintIndex = -1;
    
    //定义撤销是否押下
    private boolean isBackPressed = false;
    //定义恢复是否押下
    private boolean isForwardPressed = false;
    
    //定义isdown键
    private boolean isdown = false;    
    //定义actionlist
    private ArrayList<Action> actionList = null;
    /**
     * Holds the stroke between DOWN and UP. It is drawn each frame but joins actionList only on
     * UP, so a cancelled gesture leaves no trace. currentPaintIndex is the index of the last
     * visible action, -1 when none are visible.
     */
    private Action curAction = null;
    
                    
    //定义Bloop线程   
    boolean mLoop=true;

    //定义SurfaceHolder
    SurfaceHolder mSurfaceHolder = null;

    //定义背景图
    Bitmap bgBitmap = null;
    //定义空背景色
    Bitmap bgBitmapNull = null;
    //定义全部bitmap
    Bitmap newbit = null;
    
    //定义工具栏状态
    private int tools_num = 0;
    //定义滑动是否有效
    private boolean isdraw = true;
    //define isshowbg
    private boolean isShowBg = true;
    
    //定义页面跳转
    private int nextActivity = 0;
    //关卡和各关代号
    private int guanka1_num, guanka2_num;
    //定义文件存储名 ，分数，得钱
    private String bm_name;   
    /**
     * Percentage from score(), 0 to 100, set only when a level below 105 is finished.
     */
    private int score = 0;
    /**
     * Set by getMoney when a level below 100 or level 105 is finished.
     */
    private int money = 0;    
    //定义换色次数
    private int color_change_times = 0;
    
    //start_time
    private Calendar c;
    /**
     * Taken at construction; getMoney counts whole minutes from here.
     */
    private long start_time;
    
    //定义五角星个数
    private SharedPreferences ps;
    /**
     * Editor on the same "data" preferences that ps reads. It writes the running "money" total,
     * the star keys and each level's money key, and every write is committed at once.
     */
    private SharedPreferences.Editor sharedata;
    
    //定义八个背景用bitmap
    private Bitmap lt, rt, lb, rb, lt1, rt1, lb1, rb1;
    
    //构造函数
    public PaletteView(Context context,  AttributeSet arr) {
        // Decodes all corner bitmaps before the render thread starts at the end, because the first
        // frame draws them.
        super(context, arr);       
    
        mPaint=new Paint();
        actionList = new ArrayList<Action>();
        //初始化SurfaceHolder
        mSurfaceHolder=getHolder();
        mSurfaceHolder.addCallback(this);
        
        setFocusable(true);
        //设计恒定循环
        mLoop = true;
        // This Calendar also supplies the timestamp that getName builds for level 105, until
        // getMoney replaces it with the finishing time.
        c = Calendar.getInstance();
        start_time = c.getTimeInMillis();
        
        ps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();    
        
        //初始化八个背景用bitmap
        lt = BitmapFactory.decodeResource(this.getResources(), R.drawable.ltn);
        rt = BitmapFactory.decodeResource(this.getResources(), R.drawable.rt);
        lb = BitmapFactory.decodeResource(this.getResources(), R.drawable.lb);
        rb = BitmapFactory.decodeResource(this.getResources(), R.drawable.rb);
        lt1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ltn1);
        rt1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.rt1);
        lb1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.lb1);
        rb1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.rb1);
        
        bgBitmapNull = ((BitmapDrawable) this.getResources()
        .getDrawable(R.drawable.white)).getBitmap();
        
        // A placeholder only: drawMainPalette allocates a fresh layer of the current size every
        // frame.
        newbit = Bitmap.createBitmap(bgBitmapWidth, bgBitmapHeight,Bitmap.Config.ARGB_4444);
        
        // Starts one render loop now. surfaceCreated starts another, and both stop when
        // surfaceDestroyed clears mLoop.
        new Thread(this).start();
        
        
    }
    
    //从外界设置背景
    public void setbgBitmap(Bitmap bm){
        // Stores the bitmap unscaled. drawMainPalette stretches it to the view anyway, and score
        // rescales it, so only setBgBitmap pre-scales to setwh's size.
        bgBitmap =bm;
        
    }
    /**
     * guanka2_num must be assigned before getName runs, because getName reads that field for codes
     * 101 to 104. Codes below 100 get the part name plus the stage number, for example 2 and 5
     * give "mouth5". Other codes use getName alone.
     */
    public void setGuanka(int guanka1, int guanka2){
        guanka1_num = guanka1;
        guanka2_num = guanka2;
        if(guanka1_num <100)
         bm_name = getName(guanka1_num)+Integer.toString(guanka2_num);
        else
            bm_name = getName(guanka1_num);
    }
    /**
     * Affects only layers created after this call, so it should run before setBgBitmap and before
     * any frame is drawn at the new size.
     */
    public void setwh(int w, int h){
        bgBitmapHeight = h;
        bgBitmapWidth = w;
    }
    //返回bm_name
    public String getname(){
        return bm_name;
    }
 
    //返回新activity
    public int getnextActivity(){
        return nextActivity;
    }
    //返回分数
    public int getscore(){
        return score;
    }
    public int getmoney(){
        return money;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Takes the size from each spec and ignores its mode, so the view fills whatever its
        // parent offers.
        int measuredwidth = measure(widthMeasureSpec);
        int measuredheight = measure(heightMeasureSpec);
        setMeasuredDimension(measuredwidth, measuredheight);
    }  
    private int measure(int measureSpec){
        return View.MeasureSpec.getSize(measureSpec);
    }
    
  
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each DOWN either starts a stroke or goes to the open panel. isdown ignores a second DOWN
     * before UP, and isdraw stays false for the rest of any gesture a panel button consumed. That
     * stops the tap that closes a panel from also starting a stroke, since the stroke check below
     * runs once tools_num is back to 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int eventAction=event.getAction();
        float touchX=0;
        float touchY=0;

        // A cancelled gesture drops its unfinished stroke and clears the per-gesture flags as UP
        // does, so the next DOWN starts clean.
        if(eventAction==MotionEvent.ACTION_CANCEL)
        {
            curAction=null;
            isdraw=true;
            isBackPressed=false;
            isForwardPressed=false;
            isdown=false;
            return false;
        }
        
        touchX=event.getX();
        touchY=event.getY();

        // With no panel open, touchTools picks the panel to open. A non-zero result also keeps
        // this DOWN from starting a stroke.
        if(eventAction==MotionEvent.ACTION_DOWN&&!isdown)
        {
                        
            isdown=true;
           //open the touched tool bar
           if(tools_num == 0)
               tools_num = touchTools(touchX, touchY);
           else if(tools_num == 1){
               // The top-left icon area closes panel 1 again.
               if(touchX>=10&&touchX<=70&&touchY>=10&&touchY<=70){
                   tools_num = 0;
                   //destory the wrong click
                   isdraw = false;
               }              
               else if(touchX>=10&&touchX<=70&&touchY>=220&&touchY<=280){
                  //undo button
                   if(!isBackPressed){
                       // Undo only hides the last visible action by lowering the index, and it
                       // stops at -1. The action stays in the list so redo can show it, until the
                       // next stroke clears it.
                       if(currentPaintIndex>=0)
                       currentPaintIndex--;
                       isBackPressed=true;   
                   }
                   tools_num = 0;
                   isdraw = false;
               }
               else if(touchX>=220&&touchX<=280&&touchY>=10&&touchY<=70){
                   //redo button
                   if(!isForwardPressed){
                       // Redo shows the next hidden action only if one exists. For example, with 3
                       // actions and the index at 0, two redos raise it to 2 and a third changes
                       // nothing.
                       if(currentPaintIndex+1<actionList.size())
                       currentPaintIndex++;
                       isForwardPressed=true;
                   }  
                   tools_num = 0;
                   isdraw = false;
               }
               
           
               else if(touchX>=190&&touchX<=250&&touchY>=113&&touchY<=173){
                  // Changes only which bitmap drawMainPalette paints underneath; strokes are kept.
                  isShowBg = !isShowBg;
                  tools_num = 0;
                  isdraw = false;
               }
               else if(touchX>=110&&touchX<=170&&touchY>=191&&touchY<=251){
                   // Writes 0 here, the same value nextActivity starts with.
                   nextActivity = 0;
                   tools_num = 0;
                   isdraw = false;
               }
           }
           else if(tools_num == 2){
               // len is taken as the left edge of the expanded top-right panel, and the three
               // buttons are offsets from it.
               int len = bgBitmapWidth - rt.getWidth();
               if(touchX>=len+77&&touchX<=len+125&&touchY>=18&&touchY<=66){
                   tools_num = 0;
                   isdraw = false;
                   
                   Bitmap bm;
                   // Renders the visible actions and any stroke in progress into a full-size
                   // ARGB_8888 copy, separate from the per-frame ARGB_4444 layer.
                   bm= Bitmap.createBitmap(bgBitmapWidth,bgBitmapHeight, Bitmap.Config.ARGB_8888);
                   
                   Canvas canvasTemp = new Canvas(bm);
                   // Level 105 keeps a transparent background; every other level gets white, which
                   // score needs, since it counts non-white pixels as drawn.
                   if(guanka1_num!=105)
                       canvasTemp.drawColor(Color.WHITE);  
                   for (int i = 0; i <= currentPaintIndex; i++) {
                       Action action = actionList.get(i);
                      action.draw(canvasTemp);
                   }   
                   if (curAction != null)
                       curAction.draw(canvasTemp); 
                   
                   //保存图片
                    saveBitmap(bm, bm_name);
                    // Below 100, the level is scored, paid and moved to result 1. 101 to 104 are
                    // scored only (result 2), and 105 is paid only (result 3). Any other code
                    // changes neither score nor nextActivity.
                    if(guanka1_num<100){
                         //计算完成度，返回评分，跳到积累奖励
                         score = score(bm, bgBitmap);
                         //计算得钱
                          money = getMoney(); 
                          // Adds this round's money to the running total in preferences. For
                          // levels 100 and up, saveStarNum updates the same key instead.
                          int money_all = ps.getInt("money", 0);
                          money_all = money_all + money;
                          sharedata.putInt("money", money_all);
                          sharedata.commit();
                          //跳转
                          nextActivity = 1;                          
                    }
                    else if(guanka1_num>100&&guanka1_num<105){
                        score = score(bm, bgBitmap);
                        //跳转
                        nextActivity =  2;
                    }
                    else if(guanka1_num == 105){
                        money = getMoney(); 
                      //跳转
                        nextActivity = 3;
                    }
                                        
               }
               else if(touchX>=len+8&&touchX<=len+56&&touchY>=18&&touchY<=66){
                   // Both of these buttons only close the panel.
                   tools_num = 0;
                   isdraw = false;
               }
               else if(touchX>=len+146&&touchX<=len+210&&touchY>=9&&touchY<=73){
                   // Buttons are 48 px squares except this one, which is 64 px.
                   tools_num = 0;
                   isdraw = false;
               }        
           }
           else if(tools_num ==3){
              //pick a color from the palette
              if (touchX*touchX+(touchY-bgBitmapHeight)*(touchY-bgBitmapHeight)<57600) {
                  // Only taps within 240 px of the bottom-left corner (57600 is 240 squared)
                  // sample the palette. The y coordinate is moved into the lb bitmap's frame: a
                  // tap 20 px above the bottom reads row lb.getHeight() - 20.
                  int color = lb.getPixel((int)touchX, (int)touchY+lb.getHeight()-bgBitmapHeight);
                 // Only an exact palette color is accepted and counted as a change. Any other
                 // pixel leaves the panel open and the color unchanged.
                 if(isPaletteColor(color)){
                       currentColor = color;
                       tools_num = 0;
                       isdraw = false;
                       color_change_times = color_change_times + 1;
                 }                   
                   
              }
           }
           
          else if(tools_num ==4){
              // Squared distance from the bottom-right corner. 18496 is 136 squared, and taps
              // nearer the corner than that close the panel.
              double len = (touchX-bgBitmapWidth)*(touchX-bgBitmapWidth)+(touchY-bgBitmapHeight)*(touchY-bgBitmapHeight);
              //inside the ring between radius 136 and 240
              if((len <57600) && (len>18496)){
                  int x = (int) touchX + rb.getWidth() - bgBitmapWidth;
                  int y =(int) touchY + rb.getHeight() - bgBitmapHeight;
                  int p = rb.getPixel(x, y);
                  if(p!=Color.WHITE){
                      // The ratio is the height above the bottom edge over the distance left of
                      // the right edge, so the choice depends on the angle around the corner. For
                      // example, 200 px left and 50 px up gives 0.25, pen size 1. Tapping exactly
                      // at the right edge divides by zero, giving infinity and the eraser branch.
                      double tan = (-touchY+bgBitmapHeight)/(-touchX+bgBitmapWidth);
                      if(tan< 0.372){
                          currentSize = 1; currentPaintTool = 0;
                          tools_num = 0;
                          isdraw = false;
                          Log.d("lb", "1");
                      }
                      else if(tan<0.6809){
                          currentSize = 3; currentPaintTool = 0;
                          tools_num = 0;
                          isdraw = false;
                          Log.d("lb", "2");
                          }
                      else if(tan<1.373134){
                          currentSize = 5; currentPaintTool = 0;
                          tools_num = 0;
                          isdraw = false;
                          Log.d("lb", "3");
                          }
                      else if(tan<2.35955){
                          currentSize = 7; currentPaintTool = 0;
                          tools_num = 0;
                          isdraw = false;
                          Log.d("lb", "4");
                          }
                      else {
                          currentSize = 20; currentPaintTool = 6;
                          tools_num = 0;
                          isdraw = false;
                          Log.d("lb", "5"); }
                     }
              }
              else if(len<18496){
                  // A tap inside the ring's hole closes the panel without changing the pen.
                  tools_num = 0;
                  isdraw = false;
              }
          }
           
           
           // A stroke starts only with no panel open, outside the corner hot spots, and in a
           // gesture no button consumed.
           if(tools_num ==0){
              if( testTouchMainPalette(touchX, touchY))
              {     
                  if(isdraw){
                      setCurAction(touchX, touchY);
                      // Drops the undone actions after the new one is created, so redo history
                      // ends when a new stroke begins.
                      clearSpareAction();
                  }
              }
           }
           Log.d("youshi", "down");
            
        }

        if(eventAction==MotionEvent.ACTION_MOVE)
        {
            // Only the stroke in progress follows the finger; moves are ignored while a panel is
            // open.
            if(curAction!=null&& tools_num == 0){
                curAction.move(touchX, touchY);
            }
        }
        if(eventAction==MotionEvent.ACTION_UP)
        {
                
                // Adds the final point and commits the stroke. clearSpareAction ran at DOWN, so
                // the list then ends at currentPaintIndex and the increment keeps the index on the
                // new last action.
                if(curAction!=null){
                    if(tools_num == 0 ){
                        if(isdraw){
                            curAction.move(touchX, touchY);
                            actionList.add(curAction);
                            currentPaintIndex++;
                            curAction=null;   
                        }
                    }
                   
                }
                // Clears every per-gesture flag on UP, even if no stroke was committed, so the
                // next DOWN is handled afresh.
                if(!isdraw)
                    isdraw = true;
                isBackPressed=false;
                isForwardPressed=false;
                isdown=false;    
            Log.d("youshi", "up");
        }  
        // The CANCEL path returns false; all other events return the SurfaceView default.
        return super.onTouchEvent(event);
        
    }
    //定义画图的方法
    protected void Draw() {
        // Returns without drawing if no canvas can be locked, for example before the surface
        // exists.
        Canvas canvas= mSurfaceHolder.lockCanvas();
        
        if(mSurfaceHolder==null||canvas==null) return;
        //在canvas上画画子
        drawMainPalette( canvas);
        drawTools(canvas);
        
          //将canvas附到Surface上
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }
    //定义的子线程
    @Override
    public void run() {
        // The loop ends after surfaceDestroyed sets mLoop false, and it checks only after its
        // sleep and draw.
        while(mLoop){
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Locks on the holder so the loops started in the constructor and surfaceCreated do
            // not draw the same frame at once.
            synchronized (mSurfaceHolder) {
                Draw();
            }
        }
    }
    //SurfaceHolder.Callback的实现方法
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
         // Resets mLoop and starts a new render thread each time the surface is created.
         mLoop=true;
         new Thread(this).start();
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops every render loop that checks mLoop.
        mLoop=false;
    }
    //测试点击主调色板
    public boolean testTouchMainPalette(float x, float y){
         // Rejects touches within 50 px of any corner (2500 is 50 squared), where the corner icons
         // sit. For example, (30, 30) gives 1800 and is rejected.
         if( x*x+y*y<2500||x*x+(bgBitmapHeight-y)*(bgBitmapHeight-y)<2500||
                 (x-bgBitmapWidth)*(x-bgBitmapWidth)+y*y<2500||
                 (x-bgBitmapWidth)*(x-bgBitmapWidth)+(bgBitmapHeight-y)*(bgBitmapHeight-y)<2500)
             return false;
         else
             return true;
    }
    //获取点击的工具类编号
    public int touchTools(float x, float y){
        // Returns 1 or 2 for the top squares, 3 or 4 for points within 100 px of the bottom
        // corners (10000 is 100 squared), and 0 elsewhere. It tests the squares first, so a point
        // in both a square and a circle gets the square.
        int len = getMeasuredWidth();
        int hei = getMeasuredHeight();
        if(x>=10&&x<=70&&y>=10&&y<=70)
            return 1;
        else if(x>=len-71&&x<=len-9&&y>=9&&y<=71)
            return 2;
        else if(x*x+(y-hei)*(y-hei)<=10000)
            return 3;
        else if((x-len)*(x-len)+(y-hei)*(y-hei)<=10000)
            return 4;
        else
            return 0;
    }
    //设定画面
    public void setCurAction(float x,float y){
        // Creates the stroke object for the current tool, which starts at the touch point with the
        // current size and color. Tool numbers outside 0 to 6 leave curAction unchanged.
        switch(currentPaintTool)
        {
             case 0:
                  curAction = new MyPath(x, y, currentSize,currentColor);
                 break;
             case 1:            
                curAction = new MyLine( x, y,  currentSize,currentColor);
                break;
             case 2:
                 curAction = new MyRect(x, y,  currentSize,currentColor);
                break;
             case 3:
                 curAction = new MyCircle(x, y,  currentSize,currentColor);
                 break;
             case 4:
                 curAction = new MyFillRect (x, y,  currentSize,currentColor);
                 break;
             case 5:
                 curAction = new MyFillCircle(x, y,  currentSize,currentColor);
                 break;
             case 6:
                 curAction = new MyEraser(x, y,  currentSize,currentColor);
            default:            
                break;
            
        }
        
    }
 
    //画出工具栏
    private void drawTools(Canvas canvas){
        // Uses the measured view size, the same frame as touchTools, to pin each icon to its
        // corner.
        int len = getMeasuredWidth();
        int hei = getMeasuredHeight();
         // A corner's collapsed icon is hidden while its panel is open; drawMainPalette draws the
         // open panel instead.
         if(tools_num!=1){
             canvas.drawBitmap(lt1, 0, 0, null);
         }
         if(tools_num!=2){
             canvas.drawBitmap(rt1, len-rt1.getWidth(), 0, null);
         }
         if(tools_num!=3){
             canvas.drawBitmap(lb1, 0, hei-lb1.getHeight(), null);
         }
         if(tools_num!=4){
             canvas.drawBitmap(rb1, len-rb1.getWidth(), hei-rb1.getHeight(), null);
         }
            
    }
    // 画好要绘制到海报上的bitmap
    private void drawMainPalette(Canvas canvas){
        // Paints back to front: the background stretched to the view, then the stroke layer, then
        // the open panel. With isShowBg true this reads bgBitmap's size, so a background must be
        // set.
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        //画报
        if(isShowBg)
        canvas.drawBitmap(bgBitmap, new Rect(0,0,bgBitmap.getWidth(),bgBitmap.getHeight()), 
                 new Rect(0,0,this.getMeasuredWidth(),this.getMeasuredHeight()), null);
        else
            canvas.drawBitmap(bgBitmapNull, new Rect(0,0,bgBitmapNull.getWidth(),bgBitmapNull.getHeight()), 
                    new Rect(0,0,this.getMeasuredWidth(),this.getMeasuredHeight()), null);
        
       //设置中间巨魔板逻辑
        //set up the draw region
        newbit = Bitmap.createBitmap(bgBitmapWidth, bgBitmapHeight,Bitmap.Config.ARGB_4444);
        // Replays actions 0 through currentPaintIndex each frame on the new transparent layer, so
        // undone actions disappear at once without being removed.
        Canvas canvasTemp = new Canvas(newbit);       
        canvasTemp.drawColor(Color.TRANSPARENT);        
        for (int i = 0; i <= currentPaintIndex; i++) {
            Action action = actionList.get(i);
           action.draw(canvasTemp);
        }       
        // Read once: the UI thread may clear curAction while this frame is drawn.
        Action cur = curAction;
        // Draws the stroke in progress over the committed ones.
        if (cur != null)
            cur.draw(canvasTemp);
        
        //draw the regeon
        canvas.drawBitmap(newbit, bgBitmapX,bgBitmapY, null);
        //画展开的工具栏
        switch(tools_num){
        // Expanded panels use the drawing size, the same frame as their hit tests in onTouchEvent.
        case 1:canvas.drawBitmap(lt, 0, 0, null);
               break;
        case 2:canvas.drawBitmap(rt, bgBitmapWidth-218, 0, null);
               break;
        case 3:canvas.drawBitmap(lb, 0, bgBitmapHeight-250, null);
               break;
        case 4:canvas.drawBitmap(rb, bgBitmapWidth-250, bgBitmapHeight-250, null);
               break;
        }             
       
    }
    /**
     * Scales the source to bgBitmapWidth by bgBitmapHeight, so setwh must run first.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        Matrix mMatrix = new Matrix();  
        mMatrix.reset();  
        float btWidth = bgBitmap.getWidth();  
        float btHeight = bgBitmap.getHeight();  
  
        // Float division, so a source 800 wide scaled to a width of 400 gives 0.5.
        float xScale = bgBitmapWidth / btWidth;  
        float yScale = bgBitmapHeight / btHeight; 
        mMatrix.postScale(xScale, yScale);  
        this.bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0,bgBitmap.getWidth(), bgBitmap.getHeight(),mMatrix, true);  
    }
    //清除撤销后多余的动作
    private void clearSpareAction(){
        // Removes from the end, down to index currentPaintIndex + 1. With 5 actions and the index
        // at 2, it removes 4 and then 3.
        for( int i = actionList.size()-1; i>currentPaintIndex;i--){
            actionList.remove(i);
        }
    }
    private boolean isPaletteColor(int c){
        // Compares only the red, green and blue parts against thirteen fixed triples, so alpha is
        // ignored.
        boolean b = false;

        int r = Color.red(c); int g = Color.green(c); int bl = Color.blue(c);
        if((r==254)&&(g==217)&&(bl==0))
            b=true;
        else if((r==250)&&(g==191)&&(bl==0))
            b=true;
        else if((r==243)&&(g==152)&&(bl==0))
            b=true;
        else if((r==237)&&(g==109)&&(bl==0))
            b=true;
        else if((r==230)&&(g==0)&&(bl==45))
            b=true;
        else if((r==164)&&(g==1)&&(bl==130))
            b=true;
        else if((r==170)&&(g==205)&&(bl==6))
            b=true;
        else if((r==20)&&(g==168)&&(bl==59))
            b=true;
        else if((r==0)&&(g==159)&&(bl==168))
            b=true;
        else if((r==0)&&(g==104)&&(bl==183))
            b=true;
        else if((r==0)&&(g==78)&&(bl==162))
            b=true;
        else if((r==84)&&(g==27)&&(bl==134))
            b=true;
        else if((r==0)&&(g==0)&&(bl==0))
            b=true;
        return b;
    }
    /**
     * Writes name.png in LetsDraw on external storage, overwriting any file of that name. The
     * image is composited again over white except for level 105. With no card, or when the file
     * cannot be opened, nothing is written.
     */
    private void saveBitmap(Bitmap bmp, String name) {
        
        String sdpath = getSDPath();
        if(sdpath == null)
            return;
        File file = new File(sdpath+"/LetsDraw/");
        // Creates the LetsDraw folder if needed. A failure here shows up when the stream is
        // opened.
        file.mkdirs();
        File f = new File(sdpath+"/LetsDraw/"+name+".png");
        try {
           // A failure here is only logged. Opening the stream below decides whether the save goes
           // ahead.
           f.createNewFile();
        }catch(IOException e1){
            e1.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
           fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
           e.printStackTrace();
           return;
        }
        Bitmap savebmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(savebmp);
        if(guanka1_num!=105)
           canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, null);
        savebmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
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
    //得到SDcard的路劲
    public String getSDPath()
    {
        File sdDir = null;
        // The card counts only when its state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();
       }
        // null with no card.
        return sdDir == null ? null : sdDir.toString();   
    }
    
    //比对颜色，give back the score
    private int score(Bitmap bm1, Bitmap bg){
        // Shrinks the drawing to half size and scales the background to that same half size. It
        // then counts, among pixels where the background is not exactly white, how many the
        // drawing also covers. Filtering while scaling turns edge pixels off-white, so they count
        // as well.
        int num = 0;
        int num_all=0;
        int width = bm1.getWidth();
        int height = bm1.getHeight();
        int w2 = bg.getWidth();
        int h2  = bg.getHeight();
        Matrix m1 = new Matrix();
        m1.postScale(0.5f, 0.5f);
        Matrix m2 = new Matrix();
        // Scaling to half the drawing's size makes both bitmaps the same size, so the same (i, j)
        // is valid in each.
        m2.postScale((width/2f)/w2, (height/2f)/h2);
        Bitmap newbm1 = Bitmap.createBitmap(bm1, 0, 0, width, height, m1, true);
        Bitmap newbm2 = Bitmap.createBitmap(bg, 0, 0, w2, h2, m2, true);
        for(int i=0; i<newbm1.getWidth(); i++){
            for(int j=0; j<newbm1.getHeight(); j++){
                int color1= newbm1.getPixel(i, j);
                int color_bg = newbm2.getPixel(i, j);
                if(color_bg != Color.WHITE)
                {
                  num_all++;
                  if(color1!=Color.WHITE)
                  num++;
                }             
            }
        }
        // Integer percent with truncation. For example, 1300 covered of 2000 gives 65.
        int score = num*100/num_all;
        Log.d("score", Integer.toString(num));
        saveStarNum(score);
        return score;
    }
    private void saveStarNum(int score){
        // Scores of 65, 50 and 30 or more give 3, 2 and 1 stars, and lower scores give 0. For
        // example, a score of 55 gives 2 stars.
        int star1_score = 30, star2_score = 50, star3_score = 65,star1_money=10, 
                star2_money = 30, star3_money=60, star4_money = 100;
        int star_num = 0;
        if(score>=star3_score)
            star_num = 3;
        else if(score>=star2_score)
            star_num = 2;
        else if(score>=star1_score)
            star_num = 1;
        String str;
        if(guanka1_num<100){            
            str= getName(guanka1_num)+"_star"+Integer.toString(guanka2_num);
        }else{
            str= getName(guanka1_num)+"_pingjia"; 
            int money_this = 0;
            // Levels 100 and up pay by stars: 0 gives 10, 1 gives 30, 2 gives 60 and 3 gives 100.
            // The amount is stored under the level's money key and added to the total.
            switch(star_num){
            case 0:
                money_this = star1_money;
                break;
            case 1:
                money_this = star2_money;
                break;
            case 2:
                money_this = star3_money;
                break;
            case 3:
                money_this = star4_money;
                break;
            }
           int money_all = ps.getInt("money", 0);
           money_all = money_all + money_this;
           sharedata.putInt(getName(guanka1_num)+"_money", money_this);
           sharedata.putInt("money", money_all);

        }  
        // Levels below 100 store stars under name_star plus the stage number, others under
        // name_pingjia. A later finish overwrites the earlier value.
        sharedata.putInt(str, star_num);
        sharedata.commit();
    }
      
    public String getName(int guanka1){
        // Codes 0 to 6 name a part. Codes 101 to 104 are named from guanka2_num, and 105 from the
        // timestamp in c. Any unmatched code gives an empty string.
        String name = "";
        switch(guanka1){
        case 0:
            name = "eyebrow";
            break;
        case 1:
            name = "nose";
            break;
        case 2:
            name = "mouth";
            break;
        case 3:
            name = "ear";
            break;
        case 4:
            name = "eye";
            break;
        case 5: 
            name = "hair";
            break;
        case 6:
            name = "all";
            break;
        }
        if(guanka1== 101){
            switch(guanka2_num){
                case 16:   name = "cartoon61"; break;
                case 19:    name = "cartoon71"; break;
                case 20:
                    name = "jianzhu21";
                    break;
                case 22:
                    name = "cartoon81";
                    break;
                case 24:
                    name = "jianzhu31";
                    break;
               case 27: name = "jianzhu41"; break;
            }
        }
        if(guanka1== 102){
            switch(guanka2_num){
                case 22: name = "cartoon82"; break;
                case 24: name = "jianzhu32"; break;
                case 27: name = "jianzhu42"; break;
            }
        }
        if(guanka1== 103){
            switch(guanka2_num){
                case 22: name = "cartoon83"; break;
                case 24: name = "jianzhu33"; break;
                case 27: name = "jianzhu43"; break;
            }
        }
        if(guanka1== 104){
            switch(guanka2_num){
            case 2:
                name = "fruit1";
                break;
            case 3:
                name = "fruit2";
                break;
            case 4:
                name = "fruit3";
                break;
            case 5:
                name = "cartoon1";
                break;
            case 6:
                name = "fruit4";
                break;
            case 7:
                name = "cartoon2";
                break;
            case 8:
                name = "fruit5";
                break;
            case 9:
                name = "cartoon3";
                break;
            case 10:
                name = "fruit6";
                break;
            case 11:
                name = "cartoon4";
                break;
            case 12:
                name = "fruit7";
                break;
            case 13:
                name = "cartoon5";
                break;
            case 14:
                name = "fruit8";
                break;
            case 16:   name = "cartoon62"; break;
            case 17:     
                name = "jianzhu1";
                break;
            case 19:    name = "cartoon72"; break;
            case 20:
                name = "jianzhu22";
                break;
            case 22:  name = "cartoon84"; break;
            case 24:
                name = "jianzhu34";
                break;
            case 27: name = "jianzhu44"; break;
            }
        }
        if(guanka1== 105){
            // The fields are joined without padding or separators, and the month is moved to count
            // from 1.
            String year = Integer.toString(c.get(Calendar.YEAR));
            String month = Integer.toString(c.get(Calendar.MONTH)+1);
            String day = Integer.toString(c.get(Calendar.DATE));
            String hour = Integer.toString(c.get(Calendar.HOUR_OF_DAY));
            String minute = Integer.toString(c.get(Calendar.MINUTE));
            name = year+month+day+hour+minute;           
        }
        return name;
        
    }
    //define get money
    private int getMoney(){
        // Adds whole minutes since construction (at most 100), color changes (at most 30) and the
        // number of entries in actionList, which includes undone ones not yet cleared. For
        // example, 12 minutes, 5 changes and 20 actions give 37.
        int money = 0;
        c = Calendar.getInstance();
        long end_time = c.getTimeInMillis();
        // Integer division drops partial minutes, so 119 seconds counts as 1.
        int time = (int)((end_time - start_time)/1000/60);
        if(time>100)
            time = 100;
        int changes = color_change_times;
        if(changes>30)
            changes = 30;
        money = money + time+changes+actionList.size();
        Log.d("money",Integer.toString(money));
        return money;
    }

}
