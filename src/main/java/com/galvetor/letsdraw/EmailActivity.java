/*
 * Presents a numbered series of in-game letters one at a time. Each letter has a header, a body
 * and up to four tilted picture slots. The back and next views move email_now through 1 to the
 * stored total. For each index, setTMI rebuilds the text and slots from values in the "data"
 * preferences. Tapping a slot opens Palette with the drawing to make, unless its PNG already
 * exists under LetsDraw on external storage; for letters whose slot shows a joined picture, it
 * opens FullScreen instead. The slot sizes from onCreate must exist before any slot bitmap is
 * built, and the per-letter cases in the listeners, setTMI and getName must agree.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

/**
 * Holds the current letter index and the view references that every listener and setTMI share;
 * slotWidth and slotHeight must be set before any slot image is made.
 */
public class EmailActivity extends Activity {
	/**
	 * iv1 to iv4 are the four picture slots, drawn turned by -10, -5, 5 and 10 degrees; their
	 * listeners send guanka1 values 101 to 104. back and next step through letters and swap their
	 * own images at the ends of the range.
	 */
	private ImageView back,next,iv1,iv2,iv3,iv4,tuichu;
	/**
	 * email_num shows "current / total"; title and msg receive the header and body text chosen by
	 * setTMI.
	 */
	private TextView email_num,title,msg;
	/**
	 * Private "data" preferences holding the total, the starting index and the per-drawing _money
	 * and _pingjia values that setTMI reads.
	 */
	private SharedPreferences data;
	private SharedPreferences.Editor editor;
	/**
	 * Screen size in pixels, set in onCreate. Each slot bitmap is a quarter of the screen in each
	 * direction, while showWholebm crops pieces against the full screen size.
	 */
	private int slotWidth,slotHeight,screenWidth,screenHeight;
	/**
	 * 1-based index of the letter on screen; read by every slot listener and setTMI, changed only
	 * by the back and next listeners.
	 */
	private int email_now = 1;
	/**
	 * Index read from "email_show" when the activity is created.
	 */
	private int email_last = 1;
	/**
	 * Replaced in onCreate by the stored "email_all" value.
	 */
	private int email_all = 29;

	//mob
	@Override
    protected void onResume() {
        // MobileProbe is told of resume and pause after the superclass has handled them.
        super.onResume();
        MobileProbe.onResume(this, null);
    }
    @Override
    protected void onPause() {
    super.onPause();
    MobileProbe.onPause(this, null);
    }
    //mob
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);
		// The window background is set first, from a saved file when one exists.
		setMyBackground();
		data = getSharedPreferences("data",Context.MODE_PRIVATE);
		editor = data.edit();
		DisplayMetrics dm = new DisplayMetrics();
        // Slot sizes must be known before the first slot bitmap is built further down;
        // createBitmap rejects a zero width or height.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Example: a 720 x 1280 screen gives 180 x 320 slots.
        slotWidth = screenWidth/4;
        slotHeight = screenHeight/4;
        // Views must be looked up before setTMI runs, since it writes to title, msg and all four
        // slots.
        iv1=(ImageView)findViewById(R.id.iv1);
        iv2=(ImageView)findViewById(R.id.iv2);
        iv3=(ImageView)findViewById(R.id.iv3);
        iv4=(ImageView)findViewById(R.id.iv4);
        back=(ImageView)findViewById(R.id.imageView1);
        next=(ImageView)findViewById(R.id.imageView3);
        tuichu=(ImageView)findViewById(R.id.tuichu);
        title=(TextView)findViewById(R.id.textView1);
        msg=(TextView)findViewById(R.id.textView2);
        email_num=(TextView)findViewById(R.id.emailnum);
        // When the key was never stored the total is 2, so next stops at letter 2.
        email_all = data.getInt("email_all", 2);
		email_last =  data.getInt("email_show", 1);
		// Starting index; the end images are set for its position before setTMI fills the letter.
		email_now = email_last;
		email_num.setText(Integer.toString(email_now)+" / "+Integer.toString(email_all));
		// Temporary slot images. setTMI replaces them for every email; showWholebm clears them
		// when it finds a piece missing.
		setImageNum(R.drawable.fruit1,R.drawable.fruit2,R.drawable.fruit3,R.drawable.fruit4);
        // Only an index at either end changes an image here; a start strictly between 1 and the
        // total keeps the layout's images until back or next is used.
        if(email_last==1)
        	back.setImageResource(R.drawable.email_kuang23);
        else if(email_last==email_all)
        	next.setImageResource(R.drawable.email_kuang24);
        // Fills the starting letter, replacing the placeholder fruit images set just above.
        setTMI(email_last);
        
        back.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				// Steps down one letter and refreshes it; at letter 1 only the images are touched.
				// next gets its normal image whenever the index is below the total, so leaving the
				// last letter restores it.
				if(email_now>1){
					email_now--;
					setTMI(email_now);
					email_num.setText(Integer.toString(email_now)+" / "+Integer.toString(email_all));
				}
				if(email_now==1)
					back.setImageResource(R.drawable.email_kuang23);
				if(email_now!=email_all)
					next.setImageResource(R.drawable.email_kuang22);
			}
        	
        });
        
        next.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				// Mirror of back: steps up while below the total, then gives back its normal image
				// once past letter 1 and next its end image at the last letter.
				if(email_now<email_all)
				{
					email_now++;
					setTMI(email_now);
					email_num.setText(Integer.toString(email_now)+" / "+Integer.toString(email_all));
				}
				if(email_now!=1)
					back.setImageResource(R.drawable.email_kuang21);
				if(email_now==email_all)
					next.setImageResource(R.drawable.email_kuang24);
			}
        });
        
        tuichu.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				// Returns to MainActivity and ends this activity, the same as the back key in
				// onKeyDown.
				Intent intent = new Intent(EmailActivity.this,MainActivity.class);
				startActivity(intent);
				EmailActivity.this.finish();
			}
        });
        
        iv4.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				// drawableid stays 0 for letters whose slot 4 has nothing to draw, including the
				// full-screen cases and letters 1, 15 and 29, so no Palette launch happens for
				// them.
				int drawableid = 0;
				boolean isfirst = true;
				// These cases must match what setTMI puts in slot 4 and what getName maps for slot
				// 4; otherwise the file check and the drawing opened differ from the picture
				// shown. Letters 18, 21, 23, 25, 26 and 28, where slot 4 holds a joined picture,
				// open FullScreen instead.
				switch(email_now){
				case 2: drawableid = R.drawable.fruit1;isfirst = isfirstclick(email_now,4);break;
				case 3: drawableid = R.drawable.fruit2;isfirst = isfirstclick(email_now,4);break;
				case 4: drawableid = R.drawable.fruit3;isfirst = isfirstclick(email_now,4);break;
				case 5: drawableid = R.drawable.cartoon1;isfirst = isfirstclick(email_now,4);break;
				case 6: drawableid = R.drawable.fruit4;isfirst = isfirstclick(email_now,4);break;
				case 7: drawableid = R.drawable.cartoon2;isfirst = isfirstclick(email_now,4);break;
				case 8: drawableid = R.drawable.fruit5;isfirst = isfirstclick(email_now,4);break;
				case 9: drawableid = R.drawable.cartoon3;isfirst = isfirstclick(email_now,4);break;
				case 10:drawableid = R.drawable.fruit6;isfirst = isfirstclick(email_now,4);break;
				case 11:drawableid = R.drawable.cartoon4;isfirst = isfirstclick(email_now,4);break;
				case 12:drawableid = R.drawable.fruit7;isfirst = isfirstclick(email_now,4);break;
				case 13:drawableid = R.drawable.cartoon5;isfirst = isfirstclick(email_now,4);break;
				case 14:drawableid = R.drawable.fruit8;isfirst = isfirstclick(email_now,4);break;
				case 16:drawableid = R.drawable.cartoon6_2;isfirst = isfirstclick(email_now,4);break;
				case 17:drawableid = R.drawable.jianzhu1;isfirst = isfirstclick(email_now,4);break;
				case 18:toFullScreen(email_now);break;
				case 19:drawableid = R.drawable.cartoon7_2;isfirst = isfirstclick(email_now,4);break;
				case 20:drawableid = R.drawable.jianzhu2_2;isfirst = isfirstclick(email_now,4);break;
				case 21:toFullScreen(email_now);break;
				case 22:drawableid = R.drawable.cartoon8_4;isfirst = isfirstclick(email_now,4);break;
				case 23:toFullScreen(email_now);break;
				case 24:drawableid = R.drawable.jianzhu3_4;isfirst = isfirstclick(email_now,4);break;
				case 25:toFullScreen(email_now);break;
				case 26:toFullScreen(email_now);break;
				case 27:drawableid = R.drawable.jianzhu4_4;isfirst = isfirstclick(email_now,4);break;
				case 28:toFullScreen(email_now);break;
				default:break;
				}
				// Palette opens only for a known drawing whose saved file does not exist yet;
				// isfirstclick has already shown a toast when it does.
				if(drawableid!=0&&isfirst)
				{
					// guanka1 is 100 plus the slot number (104 here), guanka2 is the letter index
					// and drawable is the resource to draw.
					Bundle bundle = new Bundle();  
		            bundle.putInt("guanka1", 104);
		            bundle.putInt("guanka2",email_now);
		            bundle.putInt("drawable",drawableid);
		            Intent intent = new Intent(EmailActivity.this,Palette.class);  
		            intent.putExtras(bundle);  
		            startActivity(intent);
		            // Finishing removes this activity from the back stack once Palette is started.
		            EmailActivity.this.finish();
				}
			}
        	
        });
        // Slot 3 has drawings only in the four-piece letters 22, 24 and 27.
        iv3.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				int drawableid = 0;
				boolean isfirst = true;
				switch(email_now){
				case 22:drawableid = R.drawable.cartoon8_3;isfirst = isfirstclick(email_now,3);break;
				case 24:drawableid = R.drawable.jianzhu3_3;isfirst = isfirstclick(email_now,3);break;
				case 27:drawableid = R.drawable.jianzhu4_3;isfirst = isfirstclick(email_now,3);break;
				default:break;
				}
				if(drawableid!=0&&isfirst)
				{
					Bundle bundle = new Bundle();  
		            bundle.putInt("guanka1", 103);
		            bundle.putInt("guanka2",email_now);
		            bundle.putInt("drawable",drawableid);
		            Intent intent = new Intent(EmailActivity.this,Palette.class);  
		            intent.putExtras(bundle);  
		            startActivity(intent);
		            EmailActivity.this.finish();
				}
			}
        	
        });
        // Slot 2 likewise covers only letters 22, 24 and 27 and sends guanka1 102.
        iv2.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				int drawableid = 0;
				boolean isfirst = true;
				switch(email_now){
				case 22:drawableid = R.drawable.cartoon8_2;isfirst = isfirstclick(email_now,2);break;
				case 24:drawableid = R.drawable.jianzhu3_2;isfirst = isfirstclick(email_now,2);break;
				case 27:drawableid = R.drawable.jianzhu4_2;isfirst = isfirstclick(email_now,2);break;
				default:break;
				}
				if(drawableid!=0&&isfirst)
				{
					Bundle bundle = new Bundle();  
		            bundle.putInt("guanka1", 102);
		            bundle.putInt("guanka2",email_now);
		            bundle.putInt("drawable",drawableid);  
		            Intent intent = new Intent(EmailActivity.this,Palette.class);  
		            intent.putExtras(bundle);  
		            startActivity(intent);
		            EmailActivity.this.finish();
				}
			}
        	
        });
        // Slot 1 holds the first piece of every split drawing: letters 16, 19 and 20 have two
        // pieces, and letters 22, 24 and 27 have four.
        iv1.setOnClickListener(new ImageView.OnClickListener()
        {
			public void onClick(View v) {
				int drawableid = 0;
				boolean isfirst = true;
				switch(email_now){
				case 16:drawableid = R.drawable.cartoon6_1;isfirst = isfirstclick(email_now,1);break;
				case 19:drawableid = R.drawable.cartoon7_1;isfirst = isfirstclick(email_now,1);break;
				case 20:drawableid = R.drawable.jianzhu2_1;isfirst = isfirstclick(email_now,1);break;
				case 22:drawableid = R.drawable.cartoon8_1;isfirst = isfirstclick(email_now,1);break;
				case 24:drawableid = R.drawable.jianzhu3_1;isfirst = isfirstclick(email_now,1);break;
				case 27:drawableid = R.drawable.jianzhu4_1;isfirst = isfirstclick(email_now,1);break;
				default:break;
				}
				if(drawableid!=0&&isfirst)
				{
					Bundle bundle = new Bundle();  
		            bundle.putInt("guanka1", 101);
		            bundle.putInt("guanka2",email_now);
		            bundle.putInt("drawable",drawableid);  
		            Intent intent = new Intent(EmailActivity.this,Palette.class);  
		            intent.putExtras(bundle);  
		            startActivity(intent);
		            EmailActivity.this.finish();
				}
			}
        	
        });
        
	}
  
	/**
	 * Reports whether the drawing for this slot and letter has not been saved yet. It checks
	 * LetsDraw/<getName>.png under external storage; if that file exists it shows a toast and
	 * returns false. Inside this method email_num is the int parameter, which hides the TextView
	 * field of the same name.
	 */
	private boolean isfirstclick(int email_num,int iv_num){
		boolean isfirst = true;
		String name = getName(iv_num, email_num);
		String path = getSDPath()+"/LetsDraw/"+name+".png";
		File mfile = new File(path);
		if (mfile.exists()) {
			isfirst = false;
			Toast.makeText(getApplicationContext(), "已经完成了该图片~",Toast.LENGTH_SHORT).show();
		}
		return isfirst;
	}
	/**
	 * Opens FullScreen with the letter index under "email_num". Unlike the Palette launches, this
	 * activity is not finished, so it stays on the back stack beneath FullScreen.
	 */
	private void toFullScreen(int email){
		Bundle bundle = new Bundle();  
        bundle.putInt("email_num", email);
        Intent intent = new Intent(EmailActivity.this,FullScreen.class);  
        intent.putExtras(bundle);  
        startActivity(intent);
	}
	/**
	 * Removes the bitmap from all four slots; used for letters without pictures and when
	 * showWholebm lacks a piece.
	 */
	private void setImageNum(){
		iv1.setImageBitmap(null);
		iv2.setImageBitmap(null);
		iv3.setImageBitmap(null);
		iv4.setImageBitmap(null);
	}
	/**
	 * Single picture in slot 4; the other three get blank rotated bitmaps from setEmailImageNull
	 * rather than null.
	 */
	private void setImageNum(int id){
		setEmailImageNull(iv1,-10);
		setEmailImageNull(iv2,-5);
		setEmailImageNull(iv3,5);
		setEmailImage(id,iv4,10);
	}
	/**
	 * Two-piece drawings: the first piece goes in slot 1, the second in slot 4, and slots 2 and 3
	 * are blank.
	 */
	private void setImageNum(int id1,int id2){
		setEmailImage(id1,iv1,-10);
		setEmailImageNull(iv2,-5);
		setEmailImageNull(iv3,5);
		setEmailImage(id2,iv4,10);
	}
	/**
	 * Four pieces in slot order, each turned by its slot's angle.
	 */
	private void setImageNum(int id1,int id2,int id3,int id4){
		setEmailImage(id1,iv1,-10);
		setEmailImage(id2,iv2,-5);
		setEmailImage(id3,iv3,5);
		setEmailImage(id4,iv4,10);
	}
	/**
	 * Gives a slot a blank slot-sized bitmap turned by the same angle a filled slot uses, so an
	 * empty slot gets the same rotated bounds as one holding a picture.
	 */
	private void setEmailImageNull(ImageView iv,float jiaodu){
		Bitmap bg = Bitmap.createBitmap(slotWidth,slotHeight,Bitmap.Config.ARGB_8888);
		// A scale of 1 by 1 leaves the size unchanged, so only the rotation alters the output.
		Matrix matrix = new Matrix();
		matrix.postScale(1, 1); //长和宽放大缩小的比例
		matrix.postRotate(jiaodu);
		Bitmap resizedBitmap = Bitmap.createBitmap(bg, 0, 0, slotWidth,slotHeight, matrix, true); 
		iv.setImageBitmap(resizedBitmap);
	}
	/**
	 * Fits a resource image into a white slot-sized bitmap, keeping its aspect ratio and centring
	 * it, then rotates the result by the given degrees before setting it on the view.
	 */
	private void setEmailImage(int drawable_id,ImageView iv,float jiaodu){
		Bitmap bg1 = BitmapFactory.decodeResource(getResources(), drawable_id);
		Bitmap bg = Bitmap.createBitmap(slotWidth,slotHeight,Bitmap.Config.ARGB_8888);
		
		Rect center;
		int bg1width = bg1.getWidth();
		int bg1height = bg1.getHeight();
		// height is the image height when scaled to the slot width; width is the image width when
		// scaled to the slot height.
		int height = slotWidth*bg1height/bg1width;
		int width = slotHeight*bg1width/bg1height;
		// If the width-fitted image is not too tall, it spans the full width with bars above and
		// below; otherwise it spans the full height with bars at the sides. Example in a 180 x 320
		// slot: a 400 x 300 image gives height 135, so the rect is (0, 93, 180, 227), 134 rows
		// tall because both halves are rounded down.
		if(height<=slotHeight){
			int top = (slotHeight/2)-(height/2);
			int bottom = (slotHeight/2)+(height/2);
			center = new Rect(0,top, slotWidth, bottom);
		}
		else{
			int left = (slotWidth/2)-(width/2);
			int right = (slotWidth/2)+(width/2);
			center = new Rect(left, 0, right, slotHeight);
		}
		Canvas canvas = new Canvas(bg);
		// White fills the bars that the picture rect leaves uncovered.
		canvas.drawColor(Color.WHITE);
		// A null source rect draws the whole image scaled into center.
		canvas.drawBitmap(bg1, null, center, null);
		Matrix matrix = new Matrix();
		matrix.postScale(1, 1); //长和宽放大缩小的比例
		matrix.postRotate(jiaodu);
		// With a rotation, createBitmap returns a bitmap large enough to hold the turned image.
		// The result is therefore bigger than slotWidth x slotHeight.
		Bitmap resizedBitmap = Bitmap.createBitmap(bg, 0, 0, slotWidth,slotHeight, matrix, true); 
		iv.setImageBitmap(resizedBitmap);
	}
	/**
	 * Same fitting as the resource version, for a bitmap already in memory; showWholebm uses it
	 * for the joined picture.
	 */
	private void setEmailImage(Bitmap bg1,ImageView iv,float jiaodu){
		Bitmap bg = Bitmap.createBitmap(slotWidth,slotHeight,Bitmap.Config.ARGB_8888);
		
		Rect center;
		int bg1width = bg1.getWidth();
		int bg1height = bg1.getHeight();
		int height = slotWidth*bg1height/bg1width;
		int width = slotHeight*bg1width/bg1height;
		if(height<=slotHeight){
			int top = (slotHeight/2)-(height/2);
			int bottom = (slotHeight/2)+(height/2);
			center = new Rect(0,top, slotWidth, bottom);
		}
		else{
			int left = (slotWidth/2)-(width/2);
			int right = (slotWidth/2)+(width/2);
			center = new Rect(left, 0, right, slotHeight);
		}
		Canvas canvas = new Canvas(bg);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bg1, null, center, null);
		Matrix matrix = new Matrix();
		matrix.postScale(1, 1); //长和宽放大缩小的比例
		matrix.postRotate(jiaodu);
		Bitmap resizedBitmap = Bitmap.createBitmap(bg, 0, 0, slotWidth,slotHeight, matrix, true); 
		iv.setImageBitmap(resizedBitmap);
	}
	
	/**
	 * Fills title and msg for letter num and sets the slot pictures. Letters that answer an
	 * earlier drawing read "<name>_money" and "<name>_pingjia" from data, both 0 when absent. They
	 * print the amount and pick one of four texts by the _pingjia value 0 to 3; any other value
	 * leaves that text empty. A num outside 1 to 29 changes nothing.
	 */
	private void setTMI(int num ){
		// Shared by cases 7 onward; cases 3, 4 and 6 use their own locals instead.
		String pingjia = "";
		switch(num ){
		case 1:
			title.setText("来自：开发者"+"\n"+ "话题：欢迎进入我们的游戏");
			msg.setText("你好" + "\n" + "\n" + "  欢迎来到我们的游戏。希望你能够在游戏中释放你的创作精神，得到休闲娱乐。" + "\n" + "\n" + 
 "  希望你能喜欢这个游戏。另外，这个游戏由本人兴趣制作，如果有什么疑问或者意见欢迎联系contact@mail.example。");
			// The first letter has no pictures.
			setImageNum();
			break;
		case 2:
			title.setText("来自：王叔叔"+"\n"+"话题：听说你学习了画画");
			msg.setText("  我听说你开始学习画画，这是一个不错的兴趣。" +
					"\n"+"\n"+ "  我开了一个果蔬店，你有没有兴趣帮我画一点果蔬呢？这样就可以当做标价牌了。我随邮件附上了一个南瓜的图画。"+"\n"+"\n"+"  期待你的回信。");
			setImageNum(R.drawable.fruit1);
			break;
		case 3:
			// Each reply reads the values of the drawing attached one letter earlier and attaches
			// the next drawing; here letter 3 reads fruit1 and attaches fruit2.
			int fruit_money1 = data.getInt("fruit1_money", 0);
			int fruit_pingjia1 = data.getInt("fruit1_pingjia", 0);
			String pingjia1 = "";
			switch(fruit_pingjia1){
			case 0: pingjia1 = "南瓜画得不怎么样。但是考虑到你刚学画画，确实需要进一步的锻炼。我随邮件附上了一个香蕉的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia1 = "南瓜画得还可以。看来虽然你刚学画画，但也已经可以画得的不错了。我随邮件附上了一个香蕉的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia1 = "南瓜画得很好。我都不敢相信你是一个刚学画画的人。我随邮件附上了一个香蕉的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia1 = "南瓜画得简直完美！我觉得你是一个画画的天才。店里的顾客也都很欣赏你的作品。我随邮件附上了一个香蕉的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于南瓜图画");
			msg.setText( "  我收到了你的南瓜图画。"+pingjia1+"  随邮件附上了"+Integer.toString(fruit_money1)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit2);
			break;
		case 4:
			int fruit_money2 = data.getInt("fruit2_money", 0);
			int fruit_pingjia2 = data.getInt("fruit2_pingjia", 0);
			String pingjia2 = "";
			switch(fruit_pingjia2){
			case 0: pingjia2 = "香蕉画得不怎么样。看来你还需要进一步的锻炼。我随邮件附上了一个苹果的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia2 = "香蕉画得还可以。看来你已经可以画得的不错了。我随邮件附上了一个苹果的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia2 = "香蕉画得很好。我相信你已经可以画得很好了。我随邮件附上了一个苹果的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia2 = "香蕉画得很完美！我觉得你有画画的天赋。店里的一个顾客李阿姨的女儿特别喜欢你的作品，我把你的邮箱告诉她了。我随邮件附上了一个苹果的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于香蕉图画");
			msg.setText( "  我收到了你的香蕉图画。"+pingjia2+"  随邮件附上了"+Integer.toString(fruit_money2)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit3);
			break;
		case 5:
			title.setText("来自：李梅小朋友"+"\n"+ "话题：听说你会画画");
			msg.setText( "  我听说果蔬店的王叔叔说你会画画，也看到了你的画呢。我觉得你画得很好。"+"\n"+"\n"+
		              "  我很喜欢看动画片，不知道你可以帮我画一点动画吗？我附上了hello kitty的画，你会帮我的吧！"+"\n"+"\n"+"  期待你的回信。");
			setImageNum(R.drawable.cartoon1);
			break;
		case 6:
			int fruit_money3 = data.getInt("fruit3_money", 0);
			int fruit_pingjia3 = data.getInt("fruit3_pingjia", 0);
			String pingjia3 = "";
			switch(fruit_pingjia3){
			case 0: pingjia3 = "苹果画得不怎么样好。看来你还是需要一点的锻炼。我随邮件附上了一个胡萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia3 = "苹果画得还不错。看来你的苹果已经画得的不错了。我随邮件附上了一个胡萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia3 = "苹果画得挺好。我建议你可以去自由创作锻炼一下。我随邮件附上了一个胡萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia3 = "苹果画得非常完美！我觉得你可以在自由创作中展现你的才华。我随邮件附上了一个胡萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于苹果图画");
			msg.setText( "  我收到了你的苹果图画。"+pingjia3+"  随邮件附上了"+Integer.toString(fruit_money3)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit4);
			break;
		case 7:
			int cartoon_money1 = data.getInt("cartoon1_money", 0);
			int cartoon_pingjia1 = data.getInt("cartoon1_pingjia", 0);
			switch(cartoon_pingjia1){
			case 0: pingjia = "你的画画得和我差不多嘛。要是我认真点也可以画出来的。这次给你一幅皮卡丘的画，要加油哦！"+"\n"+"\n";break;
			case 1: pingjia = "你的画画得比我好一点，可是不是很像呀。这次给你一幅皮卡丘的画，要加油哦！"+"\n"+"\n";break;
			case 2: pingjia = "你的画画得比我好多了，我画了好久都画不出来呢。这次给你一幅皮卡丘的画，要加油哦！"+"\n"+"\n";break;
			case 3: pingjia = "你的画画简直一模一样，其他小朋友也都觉得你画得很棒的。这次给你一幅皮卡丘的画，要加油哦！" +"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于hello kitty的画");
			msg.setText( "  我收到了hello kitty的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money1)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.cartoon2);
			break;
		case 8:
			int fruit_money4 = data.getInt("fruit4_money", 0);
			int fruit_pingjia4 = data.getInt("fruit4_pingjia", 0);
			switch(fruit_pingjia4){
			case 0: pingjia = "胡萝卜画得不好。看来你还是要继续锻炼。我随邮件附上了一个豌豆的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia = "胡萝卜画得挺不错的。看来你已经画得不错了。我随邮件附上了一个豌豆的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia = "胡萝卜画得很像。看来你的进步很大。我随邮件附上了一个豌豆的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia = "胡萝卜画得非常完美！我觉得你画得非常逼真了。我随邮件附上了一个豌豆的图画，希望你能再接再厉。"+"\n"+"\n" ;break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于胡萝卜图画");
			msg.setText( "  我收到了你的胡萝卜图画。"+pingjia+"  随邮件附上了"+Integer.toString(fruit_money4)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit5);
			break;
		case 9:
			int cartoon_money2 = data.getInt("cartoon2_money", 0);
			int cartoon_pingjia2 = data.getInt("cartoon2_pingjia", 0);
			switch(cartoon_pingjia2){
			case 0: pingjia = "你的画画得一点都不像皮卡丘呀。还不如我认真画的呢。这次给你一幅汽车的画，要好好画哦！"+"\n"+"\n";break;
			case 1: pingjia = "你的画画得也就比我好一点。这次给你一幅汽车的画，要好好画哦！"+"\n"+"\n";break;
			case 2: pingjia = "你的画画得比我好多了，我画了很长时间都画不像呢。这次给你一幅汽车的画，要好好画哦！"+"\n"+"\n";break;
			case 3: pingjia = "你的画画好像呀，其他小朋友都在向我打听你呢。这次给你一幅汽车的画，要好好画哦！" +"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于皮卡丘的画");
			msg.setText( "  我收到了皮卡丘的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money2)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.cartoon3);
			break;
		case 10:
			int fruit_money5 = data.getInt("fruit5_money", 0);
			int fruit_pingjia5 = data.getInt("fruit5_pingjia", 0);
			switch(fruit_pingjia5){
			case 0: pingjia = "豌豆画得不是很像。看来你还是要锻炼一下，多画一些吧。我随邮件附上了一个草莓的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia = "豌豆画得还可以。看来你的锻炼效果显示出来了。我随邮件附上了一个草莓的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia = "豌豆画得很好。看来你的锻炼的效果很明显。我随邮件附上了一个草莓的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia = "豌豆画得完美！我觉得你的锻炼已经起到了很大的作用。我随邮件附上了一个草莓的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于豌豆图画");
			msg.setText( "  我收到了你的豌豆图画。"+pingjia+"  随邮件附上了"+Integer.toString(fruit_money5)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit6);
			break;
		case 11:
			int cartoon_money3 = data.getInt("cartoon3_money", 0);
			int cartoon_pingjia3 = data.getInt("cartoon3_pingjia", 0);
			switch(cartoon_pingjia3){
			case 0: pingjia = "你画得不像汽车。你的画画退步了。这次给你一幅忍者神龟的画，要认真画哦！"+"\n"+"\n";break;
			case 1: pingjia = "你画得马马虎虎吧，其实我也可以的。这次给你一幅忍者神龟的画，要认真画哦！"+"\n"+"\n";break;
			case 2: pingjia = "你画得真好，我画了很长时间都画不出来呢。这次给你一幅忍者神龟的画，要认真画哦！"+"\n"+"\n";break;
			case 3: pingjia = "你画简直一模一样，看起来仿佛在跑一样。这次给你一幅忍者神龟的画，要认真画哦！"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于汽车的画");
			msg.setText( "  我收到了汽车的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money3)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.cartoon4);
			break;
		case 12:
			int fruit_money6 = data.getInt("fruit6_money", 0);
			int fruit_pingjia6 = data.getInt("fruit6_pingjia", 0);
			switch(fruit_pingjia6){
			case 0: pingjia = "你的草莓画得不像。看来你还是需要多画一些练习一下。我随邮件附上了一个白萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia = "你的草莓画得还可以。看来你平时练习的不错。我随邮件附上了一个白萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia = "你的草莓画得很好。看来你的练习没有白费。我随邮件附上了一个白萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia = "你的草莓画得完美！我觉得你已经可以不用练习了，画得真好。我随邮件附上了一个白萝卜的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于草莓图画");
			msg.setText( "  我收到了你的草莓图画。"+pingjia+"  随邮件附上了"+Integer.toString(fruit_money6)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit7);
			break;
		case 13:
			int cartoon_money4 = data.getInt("cartoon4_money", 0);
			int cartoon_pingjia4 = data.getInt("cartoon4_pingjia", 0);
			switch(cartoon_pingjia4){
			case 0: pingjia = "你画的忍者神龟一点都不像。你水平不行了，像我一样多画点吧。这次给你一幅小熊维尼的画，要认真画哦！"+"\n"+"\n";break;
			case 1: pingjia = "你画的忍者神龟和我画的差不多。这次给你一幅小熊维尼的画，要认真画哦！"+"\n"+"\n";break;
			case 2: pingjia = "你画的忍者神龟比我们班画得都好。这次给你一幅小熊维尼的画，要认真画哦！"+"\n"+"\n";break;
			case 3: pingjia = "你画的忍者神龟比老师画得都要好像呢。这次给你一幅小熊维尼的画，要认真画哦！" +"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于忍者神龟的画");
			msg.setText( "  我收到了忍者神龟的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money4)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.cartoon5);
			break;
		case 14:
			int fruit_money7 = data.getInt("fruit7_money", 0);
			int fruit_pingjia7 = data.getInt("fruit7_pingjia", 0);
			switch(fruit_pingjia7){
			case 0: pingjia = "白萝卜画得不怎么像。看来你还是需要多画一些练习一下。我随邮件附上了一个樱桃的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 1: pingjia = "白萝卜画得还可以。看来你平时练习有效果的。我随邮件附上了一个樱桃的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 2: pingjia = "白萝卜画得很好看。看来你的练习起了很大的作用。我随邮件附上了一个樱桃的图画，希望你能再接再厉。"+"\n"+"\n";break;
			case 3: pingjia = "白萝卜画得很完美！我觉得你已经可以教画画了。我随邮件附上了一个樱桃的图画，希望你能再接再厉。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于白萝卜图画");
			msg.setText( "  我收到了你的白萝卜图画。"+pingjia+"  随邮件附上了"+Integer.toString(fruit_money7)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.fruit8);
			break;
		case 15:
			int fruit_money8 = data.getInt("fruit8_money", 0);
			int fruit_pingjia8 = data.getInt("fruit8_pingjia", 0);
			switch(fruit_pingjia8){
			case 0: pingjia = "樱桃画得还好。你以后要多多练习画画。你已经画完了果蔬店里的画了，我很满意你的作品。"
			+ "另外，我把你推荐给了画建筑的孙阿姨，希望你能够帮助她。"+"\n"+"\n";break;
			case 1: pingjia = "樱桃画得挺好的。看来你练习的效果挺好。你已经画完了果蔬店里的画了，我很满意你的作品。"
					+ "另外，我把你推荐给了画建筑的孙阿姨，希望你能够帮助她。"+"\n"+"\n";break;
			case 2: pingjia = "樱桃画得很好看。看来你练习的效果挺好。你已经画完了果蔬店里的画了，我很满意你的作品。"
					+ "另外，我把你推荐给了画建筑的孙阿姨，希望你能够帮助她。"+"\n"+"\n";break;
			case 3: pingjia = "樱桃画得简直完美！我觉得你已经可以更进一步画些别的东西了。你已经画完了果蔬店里的画了，我很满意你的作品。"
					+ "另外，我把你推荐给了画建筑的孙阿姨，希望你能够帮助她。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：王叔叔"+"\n"+ "话题：关于樱桃图画");
			msg.setText( "  我收到了你的樱桃图画。"+pingjia+"  随邮件附上了"+Integer.toString(fruit_money8)+"元。");
			// Letter 15 attaches no new picture, and slot 4's listener has no case for it.
			setImageNum();
			break;
		case 16:
			int cartoon_money5 = data.getInt("cartoon5_money", 0);
			int cartoon_pingjia5 = data.getInt("cartoon5_pingjia", 0);
			switch(cartoon_pingjia5){
			case 0: pingjia = "画的维尼熊一点都不可爱呀！这次给你一幅尼莫的画，有点大，可以分成两次画的，要努力哦！"+"\n"+"\n";break;
			case 1: pingjia = "画的维尼熊还不错。这次给你一幅尼莫的画，有点大，可以分成两次画的，要努力哦！"+"\n"+"\n";break;
			case 2: pingjia = "画的维尼熊真好，好可爱。这次给你一幅尼莫的画，有点大，可以分成两次画的，要努力哦！"+"\n"+"\n";break;
			case 3: pingjia = "画的维尼熊好可爱，我准备把它贴在墙上呢。这次给你一幅尼莫的画，有点大，可以分成两次画的，要努力哦！"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于维尼熊的画");
			msg.setText( "  我收到了维尼熊的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money5)+"元。期待你的下一幅画。");
			setImageNum(R.drawable.cartoon6_1,R.drawable.cartoon6_2);
			break;
		case 17:
			title.setText("来自：孙阿姨"+"\n"+ "话题：听说你绘画很好");
			msg.setText( "  我听果蔬店的王老板说你画得一手好画，在他的店里也看到了你的作品，确实画得不错。" + "\n"+"\n"+ "  我是一位建筑设计师，不知道你是否方便帮我画一些简单的建筑物。随邮件附上一座纪念碑的图案。"
					+"\n"+"\n" + "  期待你的回信。");
			setImageNum(R.drawable.jianzhu1);
			break;
		case 18:
			// For split drawings, the amounts of the two parts are added, and getPingjia takes the
			// lower of the two values, so one weak or missing part selects the lower text.
			int cartoon_money6 = data.getInt("cartoon61_money", 0)+data.getInt("cartoon62_money", 0);
			int cartoon_pingjia6 = getPingjia("cartoon61_pingjia","cartoon62_pingjia");
			switch(cartoon_pingjia6){
			case 0: pingjia = "你画的尼莫很一般呀。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 1: pingjia = "你画的尼莫还可以吧，同学说很好，可是我不觉得呢。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 2: pingjia = "你画的尼莫好可爱，很像呢。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 3: pingjia = "你画的尼莫好像呀，就像会游起来。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于尼莫的画");
			msg.setText( "  我收到了尼莫的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money6)+"元。");
			// Mode 1 joins the two parts side by side; letter 21 below uses mode 2 to stack them.
			showWholebm(R.drawable.cartoon6_1,"cartoon61","cartoon62",1);
			break;
		case 19:
			title.setText("来自：李梅小朋友"+"\n"+ "话题：帮我画一幅杰瑞鼠吧");
			msg.setText( "  我一直很喜欢猫和老鼠里面的杰瑞，好聪明的老鼠。" + "\n"+"\n"+ "  我找到了一张杰瑞的图画，随邮件附上。可能有点大，还是可以分两次画，我会帮你拼起来的。加油啦！"+"\n"+"\n" +"  期待你的回信。");
			setImageNum(R.drawable.cartoon7_1,R.drawable.cartoon7_2);
			break;
		case 20:
			int jianzhu_money1 = data.getInt("jianzhu1_money", 0);
			int jianzhu_pingjia1 = data.getInt("jianzhu1_pingjia", 0);
			switch(jianzhu_pingjia1){
			case 0: pingjia = "你画的纪念碑很一般呀，看来你还不是很适应建筑物的绘画。随邮件附上悉尼歌剧院的简图，可以分成两部分画，期待你更好的表现。"+"\n"+"\n";break;
			case 1: pingjia = "你画的纪念碑还可以吧，第一次画建筑这样也不错了。随邮件附上悉尼歌剧院的简图，可以分成两部分画，期待你更好的表现。"+"\n"+"\n";break;
			case 2: pingjia = "你画的纪念碑挺好的，第一次画建筑这样也不错了。随邮件附上悉尼歌剧院的简图，可以分成两部分画，期待你更好的表现。"+"\n"+"\n";break;
			case 3: pingjia = "你画的纪念碑简直完美，我真不敢相信你是第一次画建筑物。随邮件附上悉尼歌剧院的简图，可以分成两部分画，期待你更好的表现。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：孙阿姨"+"\n"+ "话题：关于纪念碑的画");
			msg.setText( "  我收到了纪念碑的画。"+pingjia+"  随邮件附上了"+Integer.toString(jianzhu_money1)+"元。");
			setImageNum(R.drawable.jianzhu2_1,R.drawable.jianzhu2_2);
			break;
		case 21:
			int cartoon_money7 = data.getInt("cartoon71_money", 0)+data.getInt("cartoon72_money", 0);
			int cartoon_pingjia7 = getPingjia("cartoon71_pingjia","cartoon72_pingjia");
			switch(cartoon_pingjia7){
			case 0: pingjia = "你画的杰瑞很一般呀。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 1: pingjia = "你画的杰瑞还可以吧，感觉不符合你的画风。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 2: pingjia = "你画的杰瑞很像呢，我很喜欢。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 3: pingjia = "你画的杰瑞好像呀，我准备把它送给同学。我把你画的两部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于杰瑞的画");
			msg.setText( "  我收到了杰瑞的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money7)+"元。");
			// Mode 2 puts cartoon71 on top and cartoon72 below it.
			showWholebm(R.drawable.cartoon7_1,"cartoon71","cartoon72",2);
			break;
		case 22:
			title.setText("来自：李梅小朋友"+"\n"+ "话题：帮我画一幅海绵宝宝的画吧");
			msg.setText( "  我一直很喜欢看海绵宝宝，很好笑呢。" + "\n"+"\n"+ "  最近我找到了一张海绵宝宝的图画，随邮件附上。可能有点大，你分四次画吧，之后我会帮你拼起来的。加油哦！"+"\n"+"\n" +"  期待你的回信。");
			setImageNum(R.drawable.cartoon8_1,R.drawable.cartoon8_2,R.drawable.cartoon8_3,R.drawable.cartoon8_4);
			break;
		case 23:
			int jianzhu_money2 = data.getInt("jianzhu21_money", 0)+data.getInt("jianzhu22_money", 0);
			int jianzhu_pingjia2 = getPingjia("jianzhu21_pingjia","jianzhu22_pingjia");
			switch(jianzhu_pingjia2){
			case 0: pingjia = "你画的歌剧院很一般呀，看来你还没有找到建筑物绘画的诀窍。随邮件附上两部分的拼合图。"+"\n"+"\n";break;
			case 1: pingjia = "你画的歌剧院还可以吧，看来你已经找到建筑物绘画的诀窍。随邮件附上两部分的拼合图。"+"\n"+"\n";break;
			case 2: pingjia = "你画的歌剧院挺好的，看来你已经找到建筑物绘画的诀窍。随邮件附上两部分的拼合图。"+"\n"+"\n";break;
			case 3: pingjia = "你画的歌剧院简直完美，看来你很有建筑物绘画的天赋。随邮件附上两部分的拼合图。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：孙阿姨"+"\n"+ "话题：关于歌剧院的画");
			msg.setText( "  我收到了歌剧院的画。"+pingjia+"  随邮件附上了"+Integer.toString(jianzhu_money2)+"元。");
			// Side by side, as for letter 18.
			showWholebm(R.drawable.jianzhu2_1,"jianzhu21","jianzhu22",1);
			break;
		case 24:
			title.setText("来自：孙阿姨"+"\n"+ "话题：提供罗马斗兽场的简图");
			msg.setText( "  我最近对罗马斗兽场的建筑风格很感兴趣。" + "\n"+"\n"+ "  你对这个古罗马文明的象征感兴趣吗？我随邮件附上罗马斗兽场的简图。" + "\n"+"\n"+ "  期待你的回信。");
			setImageNum(R.drawable.jianzhu3_1,R.drawable.jianzhu3_2,R.drawable.jianzhu3_3,R.drawable.jianzhu3_4);
			break;
		case 25:
			// Four parts: the amounts are summed, and the lowest of the four values selects the
			// text.
			int cartoon_money8 = data.getInt("cartoon81_money", 0)+data.getInt("cartoon82_money", 0)+data.getInt("cartoon83_money", 0)+data.getInt("cartoon84_money", 0);
			int cartoon_pingjia8 = getPingjia("cartoon81_pingjia","cartoon82_pingjia","cartoon83_pingjia","cartoon84_pingjia");
			switch(cartoon_pingjia8){
			case 0: pingjia = "你画的海绵宝宝还不错。我把你画的四部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 1: pingjia = "你画的海绵宝宝挺好的，感觉你已经把卡通画得很好了。我把你画的四部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 2: pingjia = "你画的海绵宝宝很像呢，感觉你已经把卡通画得很好了。我把你画的四部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			case 3: pingjia = "你画的海绵宝宝好好看，我特别喜欢这一幅画。我把你画的四部分拼起来了，随邮件附上。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：李梅小朋友"+"\n"+ "话题：关于海绵宝宝的画");
			msg.setText( "  我收到了海绵宝宝的画画。"+pingjia+"  随邮件附上了"+Integer.toString(cartoon_money8)+"元。"+"\n"+"\n"+"  我收集的画你都画完啦，等我找到更多的画你还要帮我画哦。再见！");
			// Joined as a 2 x 2 grid, with files 1 and 2 forming the top row.
			showWholebm(R.drawable.cartoon8_1,"cartoon81","cartoon82","cartoon83","cartoon84");
			break;
		case 26:
			int jianzhu_money3 = data.getInt("jianzhu31_money", 0)+data.getInt("jianzhu32_money", 0)+data.getInt("jianzhu33_money", 0)+data.getInt("jianzhu34_money", 0);
			int jianzhu_pingjia3 = getPingjia("jianzhu31_pingjia","jianzhu32_pingjia","jianzhu33_pingjia","jianzhu34_pingjia");
			switch(jianzhu_pingjia3){
			case 0: pingjia = "你画的斗兽场比较一般吧，看来你还是需要多多练习建筑物的绘画。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
			case 1: pingjia = "你画的斗兽场还可以吧，看来你仍需要多多练习建筑物的绘画。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
			case 2: pingjia = "你画的斗兽场挺好的，看来你对建筑物绘画的练习起到了不错的效果。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
			case 3: pingjia = "你画的斗兽场简直完美，看来你对建筑物绘画的天赋很好，这次的绘画我非常满意。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
			default:break;
			}
			title.setText("来自：孙阿姨"+"\n"+ "话题：关于斗兽场的画");
			msg.setText( "  我收到了斗兽场的画。"+pingjia+"  随邮件附上了"+Integer.toString(jianzhu_money3)+"元。");
			showWholebm(R.drawable.jianzhu3_1,"jianzhu31","jianzhu32","jianzhu33","jianzhu34");
			break;
		case 27:
			title.setText("来自：孙阿姨"+"\n"+ "话题：提供埃菲尔铁塔的简图");
			msg.setText( "  我一直对埃菲尔铁塔的建筑风格很有兴趣。" + "\n"+"\n"+ "  相信你也很喜欢这个世界建筑史上的杰作吧。我随邮件附上了一张埃菲尔铁塔的简图。" + "\n"+"\n"+ "  期待你的佳作。");
			setImageNum(R.drawable.jianzhu4_1,R.drawable.jianzhu4_2,R.drawable.jianzhu4_3,R.drawable.jianzhu4_4);
			break;
		case 28:
    		int jianzhu_money4 = data.getInt("jianzhu41_money", 0)+data.getInt("jianzhu42_money", 0)+data.getInt("jianzhu43_money", 0)+data.getInt("jianzhu44_money", 0);
    		int jianzhu_pingjia4 = getPingjia("jianzhu41_pingjia","jianzhu42_pingjia","jianzhu43_pingjia","jianzhu44_pingjia");
    		switch(jianzhu_pingjia4){
    		case 0: pingjia = "埃菲尔铁塔画得还行，看来你已经掌握了一点建筑物绘画的方法了。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
    		case 1: pingjia = "埃菲尔铁塔挺好的，看来你已经掌握了一定的建筑物绘画的方法了。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
    		case 2: pingjia = "埃菲尔铁塔非常好的，看来你已经掌握了建筑物绘画的方法了。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
    		case 3: pingjia = "埃菲尔铁塔非常完美，看来你已经完全掌握了建筑物绘画的方法了，这次的绘画我很喜欢。随邮件附上四部分的拼合图。"+"\n"+"\n";break;
    		default:break;
    		}
    		title.setText("来自：孙阿姨"+"\n"+ "话题：关于埃菲尔铁塔的画");
    		msg.setText( "  我收到了埃菲尔铁塔的画。"+pingjia+"  随邮件附上了"+Integer.toString(jianzhu_money4)+"元。"+"\n"+"\n"+"  感谢你对我的帮助，希望以后还有机会欣赏你的建筑画。再见。");
    		showWholebm(R.drawable.jianzhu4_1,"jianzhu41","jianzhu42","jianzhu43","jianzhu44");
			break;
		case 29:
			// Closing letter with no pictures, like letter 1.
			title.setText("来自：开发者"+"\n"+ "话题：欢迎进入我们的游戏");
			msg.setText("你好" + "\n" + "\n" + "  你已经完成了邮件部分的全部任务了。希望你在游戏中得到快乐，以后你仍可以在自由创作中自由发挥你的绘画创造力。" + "\n" + "\n" + 
		"  希望你能喜欢这个游戏。另外，这个游戏由本人兴趣制作，如果有什么疑问或者意见欢迎联系contact@mail.example。" + "\n" + "\n"+
		"  最后，如果你有喜欢的图画和线稿，也欢迎发送到邮箱contact@mail.example，也许它就会成为下个版本的一部分~");
			setImageNum();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds one picture from the saved pieces of a split drawing and shows it in slot 4. Each
	 * piece file is taken to be a full-screen image in which the drawing sits in the same
	 * letterboxed rectangle that id1 would take when fitted to the whole screen. That rectangle is
	 * cropped from every piece. If any file is missing it returns false and clears all four slots,
	 * so none keeps what the email viewed before showed.
	 */
	private boolean showWholebm(int id1,String name1,String name2,int mode){
		// Turns false only when a piece file is missing; the calls in setTMI do not use the
		// result.
		boolean success = true;
		String path1 = getSDPath()+"/LetsDraw/"+name1+".png";
		String path2 = getSDPath()+"/LetsDraw/"+name2+".png";
		File mfile1 = new File(path1);
		File mfile2 = new File(path2);
		if(mfile1.exists()&&mfile2.exists()){
			Bitmap  bm1 = BitmapFactory.decodeFile(path1);
			Bitmap  bm2 = BitmapFactory.decodeFile(path2);
			// id1 is decoded only for its size, which fixes the crop rect.
			Bitmap bm = BitmapFactory.decodeResource(this.getResources(), id1);
			
			Rect center;
			int bg1width = bm.getWidth();
			int bg1height = bm.getHeight();
			// Same fitting as setEmailImage, but against the whole screen. Example: on 720 x 1280
			// with a 400 x 300 id1, height is 540, so center is (0, 370, 720, 910), 720 x 540.
			int height = screenWidth*bg1height/bg1width;
			int width = screenHeight*bg1width/bg1height;
			if(height<=screenHeight){
				int top = (screenHeight/2)-(height/2);
				int bottom = (screenHeight/2)+(height/2);
				center = new Rect(0,top, screenWidth, bottom);
			}
			else{
				int left = (screenWidth/2)-(width/2);
				int right = (screenWidth/2)+(width/2);
				center = new Rect(left, 0, right, screenHeight);
			}
			Bitmap show = null;
			if(mode==1){
				// Mode 1 builds a bitmap twice as wide as center, with bm1 on the left and bm2 on
				// the right; with the example center it is 1440 x 540.
				show = Bitmap.createBitmap(center.width()*2,center.height(),Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(show);
				canvas.drawBitmap(bm1, center, new Rect(0,0, center.width(), center.height()), null);
				canvas.drawBitmap(bm2, center, new Rect(center.width(),0, center.width()*2, center.height()), null);
			}
			else if(mode==2){
				// Mode 2 builds a bitmap twice as tall, with bm1 above bm2; with the example
				// center it is 720 x 1080.
				show = Bitmap.createBitmap(center.width(),center.height()*2,Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(show);
				canvas.drawBitmap(bm1, center, new Rect(0,0, center.width(), center.height()), null);
				canvas.drawBitmap(bm2, center, new Rect(0,center.height(), center.width(), center.height()*2), null);
			}
			// The joined bitmap is fitted and rotated into slot 4 like any other picture, and the
			// other three slots are blanked.
			setEmailImage(show, iv4, 10);
			setEmailImageNull(iv1,-10);
			setEmailImageNull(iv2,-5);
			setEmailImageNull(iv3,5);
		}
		else{
			success = false;
			setImageNum();
		}
		return success;
	}
	/**
	 * Four-piece form of the method above; pieces 1 to 4 go top-left, top-right, bottom-left and
	 * bottom-right.
	 */
	private boolean showWholebm(int id1,String name1,String name2,String name3,String name4){
		boolean success = true;
		String path1 = getSDPath()+"/LetsDraw/"+name1+".png";
		String path2 = getSDPath()+"/LetsDraw/"+name2+".png";
		String path3 = getSDPath()+"/LetsDraw/"+name3+".png";
		String path4 = getSDPath()+"/LetsDraw/"+name4+".png";
		File mfile1 = new File(path1);
		File mfile2 = new File(path2);
		File mfile3 = new File(path3);
		File mfile4 = new File(path4);
		if(mfile1.exists()&&mfile2.exists()&&mfile3.exists()&&mfile4.exists()){
			Bitmap  bm1 = BitmapFactory.decodeFile(path1);
			Bitmap  bm2 = BitmapFactory.decodeFile(path2);
			Bitmap  bm3 = BitmapFactory.decodeFile(path3);
			Bitmap  bm4 = BitmapFactory.decodeFile(path4);
			Bitmap bm = BitmapFactory.decodeResource(this.getResources(), id1);
			
			Rect center;
			int bg1width = bm.getWidth();
			int bg1height = bm.getHeight();
			int height = screenWidth*bg1height/bg1width;
			int width = screenHeight*bg1width/bg1height;
			if(height<=screenHeight){
				int top = (screenHeight/2)-(height/2);
				int bottom = (screenHeight/2)+(height/2);
				center = new Rect(0,top, screenWidth, bottom);
			}
			else{
				int left = (screenWidth/2)-(width/2);
				int right = (screenWidth/2)+(width/2);
				center = new Rect(left, 0, right, screenHeight);
			}
			// Twice as wide and twice as tall as center; 1440 x 1080 with the 720 x 540 example.
			Bitmap show = Bitmap.createBitmap(center.width()*2,center.height()*2,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(show);
			canvas.drawBitmap(bm1, center, new Rect(0,0, center.width(), center.height()), null);
			canvas.drawBitmap(bm2, center, new Rect(center.width(),0, center.width()*2, center.height()), null);
			canvas.drawBitmap(bm3, center, new Rect(0,center.height(), center.width(), center.height()*2), null);
			canvas.drawBitmap(bm4, center, new Rect(center.width(),center.height(), center.width()*2, center.height()*2), null);
			setEmailImage(show, iv4, 10);
			setEmailImageNull(iv1,-10);
			setEmailImageNull(iv2,-5);
			setEmailImageNull(iv3,5);
		}
		else{
			success = false;
			setImageNum();
		}
		return success;
	}
	/**
	 * Returns the smaller of the two stored values, with a missing key counting as 0. Example:
	 * stored 3 and 1 give 1.
	 */
	private int getPingjia(String key1,String key2){
		int pingjia1 = data.getInt(key1, 0);
		int pingjia2 = data.getInt(key2, 0);
		if(pingjia1>pingjia2) 
			pingjia1 = pingjia2;
		return pingjia1;
	}
	/**
	 * Minimum of four values by repeated comparison; stored 2, 3, 0 and 2 give 0.
	 */
	private int getPingjia(String key1,String key2,String key3,String key4){
		int pingjia1 = data.getInt(key1, 0);
		int pingjia2 = data.getInt(key2, 0);
		int pingjia3 = data.getInt(key3, 0);
		int pingjia4 = data.getInt(key4, 0);
		if(pingjia1>pingjia2) 
			pingjia1 = pingjia2;
		if(pingjia1>pingjia3) 
			pingjia1 = pingjia3;
		if(pingjia1>pingjia4) 
			pingjia1 = pingjia4;
		return pingjia1;
	}
	/**
	 * null without mounted external storage; the paths built from it then name no file.
	 */
	public String getSDPath(){ 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在 
		if (sdCardExist) 
		{                               
		sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		} 
		return sdDir == null ? null : sdDir.toString(); 
	}
	//图片在LetsDraw目录下的文件名
	public String getName(int iv_num,int email_num ){
		String name = "";
		// iv_num is the slot, 1 to 4, and email_num the letter index; any pair not listed gives an
		// empty name. For split drawings the last digit is the piece number, so slot 4 holds the
		// last piece (cartoon62, cartoon84) while slots 1 to 3 hold the earlier pieces in order.
		// These names must match the ones setTMI passes to showWholebm.
		if(iv_num==1){
			switch(email_num){
			case 16:name="cartoon61";break;
			case 19:name="cartoon71";break;
			case 20:name="jianzhu21";break;
			case 22:name="cartoon81";break;
			case 24:name="jianzhu31";break;
			case 27:name="jianzhu41";break;
			default:break;
			}
		}
		if(iv_num==2){
			switch(email_num){
			case 22:name="cartoon82";break;
			case 24:name="jianzhu32";break;
			case 27:name="jianzhu42";break;
			default:break;
			}
		}
		if(iv_num==3){
			switch(email_num){
			case 22:name="cartoon83";break;
			case 24:name="jianzhu33";break;
			case 27:name="jianzhu43";break;
			default:break;
			}
		}
		if(iv_num==4){
			switch(email_num){
			case 2:name="fruit1";break;
			case 3:name="fruit2";break;
			case 4:name="fruit3";break;
			case 5:name="cartoon1";break;
			case 6:name="fruit4";break;
			case 7:name="cartoon2";break;
			case 8:name="fruit5";break;
			case 9:name="cartoon3";break;   
			case 10:name="fruit6";break;
			case 11:name="cartoon4";break;
			case 12:name="fruit7";break;
			case 13:name="cartoon5";break;
			case 14:name="fruit8";break;  
			case 16:name="cartoon62";break;
		    case 17:name="jianzhu1";break;
		    case 19:name="cartoon72";break;
		    case 20:name="jianzhu22";break;
			case 22:name="cartoon84";break;
		    case 24:name="jianzhu34";break;
		    case 27:name="jianzhu44";break;
			default:break;
			}
		}
		return name;
	}
	//背景图
		private void setMyBackground() {
			// Uses LetsDraw/background.png from external storage when that file exists, otherwise
			// the bundled bg1 drawable.
			String uri = getSDPath() + "/LetsDraw/background.png";
			File mfile = new File(uri);
			if (mfile.exists()) {
				Bitmap bg = BitmapFactory.decodeFile(uri);
				BitmapDrawable bd = new BitmapDrawable(bg);
				getWindow().setBackgroundDrawable(bd);
			} else
				getWindow().setBackgroundDrawableResource(R.drawable.bg1);
		}
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The back key leaves to MainActivity and finishes this activity, as the tuichu view
            // does.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    //返回键回到主界面
                	Intent intent = new Intent(EmailActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
                   break;
                }
            return false;
        }

}
