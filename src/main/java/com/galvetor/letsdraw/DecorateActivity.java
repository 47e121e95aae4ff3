/*
 * A decoration screen that loads a saved drawing, lets the user lay it over one of their unlocked
 * paper backgrounds and add a stamp, then overwrites the drawing's file with the result and opens
 * SellActivity with the points earned. onCreate reads the drawing name and point total from the
 * intent, then init builds the paper list and loads the drawing, and init_paper_bg makes sure each
 * screen-sized paper background exists on external storage. The arrow and mode buttons page
 * through three tiles at a time. The shared listener class turns a tile tap into a new background
 * or stamp. The fields background, stampBitmap, select_paper_num and select_stamp_num carry the
 * choice through to saveCompleteBmp and getaddmoney.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @描述 编辑画的装饰
 */
public class DecorateActivity extends Activity {

	/**
	 * Starts as the drawing on white (getyuantu). Each paper pick replaces it with a fresh mutable
	 * copy of that paper with the drawing on top. saveCompleteBmp then stamps it and writes it
	 * out.
	 */
	private Bitmap background; // 最后生成的图片

	private SharedPreferences ps;  //存储点数，已获取的图纸、邮票
	private SharedPreferences.Editor sharedata;
	
	ImageView left; //选择界面左右滑动的按钮
	ImageView right;
	ImageView paper; //选择纸张邮票按钮
	ImageView stamp;
	ImageView select1; //选择装饰的展示框1、2、3
	ImageView select2;
	ImageView select3;
	ImageView image; //展示的原图
	ImageView image_stamp; //显示的邮票图
	ImageView upload; //完成按钮
	
	private int money;//到前为止的点数

	private int paper_num = 0; // 已获得的图纸数量
	private int stamp_num = 0; // 邮票

	/**
	 * Exactly one of these two flags is true; the paper and stamp buttons flip them together. The
	 * arrow handlers and the tile listener both branch on them.
	 */
	private boolean ispaper = true; //是否是选择图纸还是邮票
	private boolean isstamp = false;

	private boolean havepaper1; //已获得的图纸
	private boolean havepaper2;
	private boolean havepaper3;
	private boolean havepaper4;
	private boolean havepaper5;
	private boolean havepaper6;
	private boolean havepaper7;

	/**
	 * The page counts are 1-based. paper_ye is capped at 3 because there are seven papers at three
	 * per page.
	 */
	private int paper_ye = 1; //图纸可滑过的页数
	private int paper_ye_now = 1; //当前的页数
	private int stamp_ye = 1;
	private int stamp_ye_now = 1;
	/**
	 * Holds only the unlocked papers, in order 1 to 7, so list index and paper number differ. For
	 * example, if only papers 2 and 5 are owned, index 0 holds 2 and index 1 holds 5.
	 */
	private ArrayList<Integer> paper_list = new ArrayList<Integer>(); //已得到的图纸资源id
	private ArrayList<Integer> paper_num_list = new ArrayList<Integer>(); //已得到的图纸上编号

	private Bitmap yuantu; //原来输入的画
	private Bitmap null100; //空图片

	private int animtime = 500; //动画时间
	private AnimationSet anim_stamp; //选择邮票时的动画

	/**
	 * Holds the paper number 1 to 7, not a list index. getaddmoney prices it, and the tile
	 * listener uses 0 to skip redrawing.
	 */
	private int select_paper_num = 0; //选择的图纸，无为0
	private int select_stamp_num = 0; //选择的邮票，无为0
	/**
	 * Set only by the rotated branch of setstamp123, so it holds the last stamp picked for the
	 * drawing, not a tile preview.
	 */
	private Bitmap stampBitmap = null; //选择的邮票图片

	private int screenWidth; //屏幕尺寸 
	private int screenHeight;
	
	private String name; //图画的名字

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The layout must be set before the findViewById calls below. Those calls must run before
		// init(), which sets arrow alpha and tile images.
		setContentView(R.layout.decorate);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 获取手机屏幕宽高
		screenHeight = dm.heightPixels;

		ps = this.getSharedPreferences("data", MODE_PRIVATE);
		sharedata = ps.edit();
		
		stamp_num=ps.getInt("stamp_num", 0);

		// The intent must carry "name" (the drawing's file name without .png) and "money" (points
		// earned so far). They are read before init() because getyuantu needs name.
		Bundle bundle = getIntent().getExtras();
		name = bundle.getString("name");
		money = bundle.getInt("money");

		anim_stamp = new AnimationSet(false); //添加选择邮票的动画
		Animation stamp_scale = new ScaleAnimation(2, 1, 2, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		stamp_scale.setDuration(animtime);
		Animation stamp_move = new TranslateAnimation(-200, 0, 200, 0);
		stamp_move.setDuration(animtime);
		anim_stamp.addAnimation(stamp_scale);
		anim_stamp.addAnimation(stamp_move);
		anim_stamp.setFillAfter(true);


		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);
		paper = (ImageView) findViewById(R.id.paper);
		stamp = (ImageView) findViewById(R.id.stamp);
		select1 = (ImageView) findViewById(R.id.select1);
		select2 = (ImageView) findViewById(R.id.select2);
		select3 = (ImageView) findViewById(R.id.select3);
		image = (ImageView) findViewById(R.id.image);
		image_stamp = (ImageView) findViewById(R.id.image_stamp);
		upload = (ImageView) findViewById(R.id.upload);

		// init() shows paper page 1 and loads the drawing. init_paper_bg() then writes any missing
		// paper background files, so they are on disk before any tile can be tapped.
		init();
		init_paper_bg();

		upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog(); // 完成的对话框
			}
		});

		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An alpha of 0 only hides the arrow; it still takes taps. The bound checks keep
				// the page in range, and the page is redrawn even when it does not change.
				if (ispaper) {
					if (paper_ye_now > 1) {
						paper_ye_now--;
						if (paper_ye_now == 1)
							left.setAlpha(0);
						right.setAlpha(255);
					}
					showpaper(paper_ye_now);
				} else if (isstamp) {
					if (stamp_ye_now > 1) {
						stamp_ye_now--;
						if (stamp_ye_now == 1)
							left.setAlpha(0);
						right.setAlpha(255);
					}
					showstamp(stamp_ye_now);
				}

			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ispaper) {
					if (paper_ye_now < paper_ye) {
						paper_ye_now++;
						if (paper_ye_now == paper_ye)
							right.setAlpha(0);
						left.setAlpha(255);
					}
					showpaper(paper_ye_now);
				} else if (isstamp) {
					if (stamp_ye_now < stamp_ye) {
						stamp_ye_now++;
						if (stamp_ye_now == stamp_ye)
							right.setAlpha(0);
						left.setAlpha(255);
					}
					showstamp(stamp_ye_now);
				}
			}
		});
		paper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching mode always returns to page 1. So the left arrow is hidden, and the
				// right arrow shows only if more than one page exists.
				if (paper_ye > 1)
					right.setAlpha(255);
				else
					right.setAlpha(0);
				left.setAlpha(0);
				ispaper = true;
				isstamp = false;
				paper_ye_now = 1;
				showpaper(1);
			}
		});


		stamp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stamp_ye > 1)
					right.setAlpha(255);
				else
					right.setAlpha(0);
				left.setAlpha(0);
				ispaper = false;
				isstamp = true;
				stamp_ye_now = 1;
				showstamp(1);
			}
		});
	}

	// 初始化首个界面
	private void init() {
		// A blank transparent 100x100 bitmap used to clear tiles that have no item on the current
		// page.
		null100 = Bitmap.createBitmap(100, 100, Config.ARGB_8888);
		// 拥有的图纸
		havepaper1 = ps.getBoolean("havepaper1", false);
		havepaper2 = ps.getBoolean("havepaper2", false);
		havepaper3 = ps.getBoolean("havepaper3", false);
		havepaper4 = ps.getBoolean("havepaper4", false);
		havepaper5 = ps.getBoolean("havepaper5", false);
		havepaper6 = ps.getBoolean("havepaper6", false);
		havepaper7 = ps.getBoolean("havepaper7", false);

		if (havepaper1) {
			paper_num++;
			paper_list.add(R.drawable.paper1_de);
			paper_num_list.add(1);
		}
		if (havepaper2) {
			paper_num++;
			paper_list.add(R.drawable.paper2_de);
			paper_num_list.add(2);
		}
		if (havepaper3) {
			paper_num++;
			paper_list.add(R.drawable.paper3_de);
			paper_num_list.add(3);
		}
		if (havepaper4) {
			paper_num++;
			paper_list.add(R.drawable.paper4_de);
			paper_num_list.add(4);
		}
		if (havepaper5) {
			paper_num++;
			paper_list.add(R.drawable.paper5_de);
			paper_num_list.add(5);
		}
		if (havepaper6) {
			paper_num++;
			paper_list.add(R.drawable.paper6_de);
			paper_num_list.add(6);
		}
		if (havepaper7) {
			paper_num++;
			paper_list.add(R.drawable.paper7_de);
			paper_num_list.add(7);
		}
		// Three papers fit on each page. For example, 4 to 6 owned papers give 2 pages, and 7 give
		// 3.
		if (paper_num <= 3)
			paper_ye = 1;
		else if (paper_num <= 6)
			paper_ye = 2;
		else
			paper_ye = 3;
		left.setAlpha(0);
		if (paper_ye == 1)
			right.setAlpha(0);
		showpaper(1);

		getyuantu(name);

		image.setImageBitmap(yuantu);

		stamp_num=ps.getInt("stamp_num", 0);
		
		// This is the ceiling of stamp_num/3. For example, 7 stamps give 7/3+1 = 3 pages. With 0
		// stamps it yields 0 pages, and the right arrow then never advances.
		stamp_ye = stamp_num % 3 == 0 ? stamp_num / 3 : stamp_num / 3 + 1;
	
		listener l=new listener();
		select1.setOnClickListener(l);
		select2.setOnClickListener(l);
		select3.setOnClickListener(l);
	}
	
	/**
	 * For each of the seven papers, whether owned or not, this writes a screen-sized background
	 * file only when it is absent. So the crop and scale work in savepaperbg runs once per missing
	 * file.
	 */
	private void init_paper_bg(){
		String path1=getSDPath()+"/LetsDraw/paperbg/paper1.png";
		String path2=getSDPath()+"/LetsDraw/paperbg/paper2.png";
		String path3=getSDPath()+"/LetsDraw/paperbg/paper3.png";
		String path4=getSDPath()+"/LetsDraw/paperbg/paper4.png";
		String path5=getSDPath()+"/LetsDraw/paperbg/paper5.png";
		String path6=getSDPath()+"/LetsDraw/paperbg/paper6.png";
		String path7=getSDPath()+"/LetsDraw/paperbg/paper7.png";
		File mfile1 = new File(path1);
		File mfile2 = new File(path2);
		File mfile3 = new File(path3);
		File mfile4 = new File(path4);
		File mfile5 = new File(path5);
		File mfile6 = new File(path6);
		File mfile7 = new File(path7);
		if(!mfile1.exists())
			savepaperbg(1);
		if(!mfile2.exists())
			savepaperbg(2);
		if(!mfile3.exists())
			savepaperbg(3);
		if(!mfile4.exists())
			savepaperbg(4);
		if(!mfile5.exists())
			savepaperbg(5);
		if(!mfile6.exists())
			savepaperbg(6);
		if(!mfile7.exists())
			savepaperbg(7);
	}

	// 保存纸张的背景
	private void savepaperbg(int papernum) {
		Bitmap bg_yuan = null;
		switch (papernum) {
		case 1:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper1r);
			break;
		case 2:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper2r);
			break;
		case 3:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper3r);
			break;
		case 4:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper4r);
			break;
		case 5:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper5r);
			break;
		case 6:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper6r);
			break;
		case 7:
			bg_yuan = BitmapFactory
					.decodeResource(this.getResources(), R.drawable.paper7r);
			break;
		default:
			break;
		}
		// 图片的大小
		int yuan_width = bg_yuan.getWidth();
		int yuan_height = bg_yuan.getHeight();
		float bili = (float) yuan_height / yuan_width; //长宽比
		// A height/width ratio strictly between 1.7 and 1.8 is stretched whole, without cropping.
		if (bili > 1.7 && bili < 1.8) //可以完全填充的图片
		{
			Bitmap zoombm = zoomImg(bg_yuan, screenWidth, screenHeight);
			saveBitmap(zoombm, papernum);
		} else {
			float bili_width = (float) yuan_width / screenWidth;
			float bili_height = (float) yuan_height / screenHeight;
			Bitmap jietu;
			// The axis that is relatively larger gets cropped. Take a 1000x1000 image on a 480x800
			// screen: bili_width is about 2.08 and bili_height is 1.25. So width = 600, and
			// columns 200 to 799 are kept, a 600x1000 region with the screen's shape.
			if (bili_width > bili_height) {
				int width = (int) (screenWidth * bili_height);
				jietu = Bitmap.createBitmap(bg_yuan, (yuan_width - width) / 2,
						0, width, yuan_height);
			} else {
				// Here the image is relatively taller, so the bottom rows are kept. For example, a
				// 480x1600 image on a 480x800 screen gives height = 800 and keeps rows 800 to
				// 1599.
				int height = (int) (screenHeight * bili_width);
				jietu = Bitmap.createBitmap(bg_yuan, 0, yuan_height - height,
						yuan_width, height);
			}
			Bitmap zoombm = zoomImg(jietu, screenWidth, screenHeight);
			saveBitmap(zoombm, papernum);
		}
	}

	// 显示哪一页的图纸
	private void showpaper(int paperye) {
		// Counts the items from this page's first index to the end of the list, capped in effect
		// at 3. For example, with 5 papers, page 2 gives 5-3 = 2, so list indices 3 and 4 are
		// shown and tile 3 is blanked.
		int paper_ye_num = paper_num - (paperye - 1) * 3;
		int paper1 = (paperye - 1) * 3;
		int paper2 = (paperye - 1) * 3 + 1;
		int paper3 = (paperye - 1) * 3 + 2;
		if (paper_ye_num >= 3) {
			select1.setImageResource(paper_list.get(paper1));
			select2.setImageResource(paper_list.get(paper2));
			select3.setImageResource(paper_list.get(paper3));
		} else if (paper_ye_num == 2) {
			select1.setImageResource(paper_list.get(paper1));
			select2.setImageResource(paper_list.get(paper2));
			select3.setImageBitmap(null100);
		} else if (paper_ye_num == 1) {
			select1.setImageResource(paper_list.get(paper1));
			select2.setImageBitmap(null100);
			select3.setImageBitmap(null100);
		} else if (paper_ye_num == 0) {
			select1.setImageBitmap(null100);
			select2.setImageBitmap(null100);
			select3.setImageBitmap(null100);
		}
	}

	// 显示哪一页的邮票
	private void showstamp(int stampye) {
		int stamp_ye_num = stamp_num - (stampye - 1) * 3;
		// Stamps are numbered from 1 and found by file name stampN.png, unlike papers, which are
		// 0-based list indices.
		int stamp1 = (stampye - 1) * 3 + 1;
		int stamp2 = (stampye - 1) * 3 + 2;
		int stamp3 = (stampye - 1) * 3 + 3;
		if (stamp_ye_num >= 3) {
			setstamp123(select1, stamp1,false);
			setstamp123(select2, stamp2,false);
			setstamp123(select3, stamp3,false);
		} else if (stamp_ye_num == 2) {
			setstamp123(select1, stamp1,false);
			setstamp123(select2, stamp2,false);
			select3.setImageBitmap(null100);
		} else if (stamp_ye_num == 1) {
			setstamp123(select1, stamp1,false);
			select2.setImageBitmap(null100);
			select3.setImageBitmap(null100);
		} else if (stamp_ye_num == 0) {
			select1.setImageBitmap(null100);
			select2.setImageBitmap(null100);
			select3.setImageBitmap(null100);
		}
	}

	// 在iv中显示编号为stampnum的邮票，文件不存在时返回false
	private boolean setstamp123(ImageView iv, int stampnum,boolean isRotate) {
		
		boolean haveset=false;
		
		String path = getSDPath() + "/LetsDraw/stamp"+Integer.toString(stampnum)+".png";
		File mfile = new File(path);
		if (mfile.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(path);
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = (float) 74 / width; // 计算缩放比例
			float scaleHeight = (float) 74 / height;

			Matrix matrix = new Matrix();
			if (isRotate) {
				float degrees = (float) (Math.random() * 10 - 5); // 随机角度
				matrix.setRotate(degrees);
				matrix.postScale(scaleWidth, scaleHeight);
				stampBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
						matrix, true);
				iv.setImageBitmap(stampBitmap);
			} else {
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,
								height, matrix, true);
				Bitmap stamp_model = BitmapFactory.decodeResource(this.getResources(), R.drawable.stamp_model_de).copy(Config.ARGB_8888, true);
				Canvas canvas = new Canvas(stamp_model);
				canvas.drawBitmap(resizedBitmap, 13, 13, null);
				iv.setImageBitmap(stamp_model);
			}
			haveset=true;
		} 
		return haveset;
	}

	// 弹出是否完成的对话框
	private void showdialog() {
		// Only the confirm button saves and moves on; cancel leaves the screen as it is.
		new AlertDialog.Builder(this)
				.setTitle("完成")
				.setMessage("确认完成作品了吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						//保存图片
						saveCompleteBmp();
						// The intent carries the points for this drawing (money plus bonus) and
						// the path of the saved file. The same sum is also added to the stored
						// running total under "money".
						int addmoney=getaddmoney();
						Bundle bundle = new Bundle();
						bundle.putInt("money", money+addmoney);
						bundle.putString("uri",
								getSDPath() + "/LetsDraw/" + name + ".png");
						int money_all=ps.getInt("money", 0);
						money_all+=money+addmoney;
						sharedata.putInt("money", money_all);
						sharedata.commit();
						Intent intent = new Intent(DecorateActivity.this,
								SellActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	// 保存完成的图片
	private void saveCompleteBmp() {

		// Draws onto background in place, centered across the top edge. For example, a 480-wide
		// background and a 76-wide stamp give x = 202.
		if (stampBitmap != null) {
			int width_stamp = stampBitmap.getWidth();
			int background_width = background.getWidth();

			Canvas canvas = new Canvas(background);
			canvas.drawBitmap(stampBitmap, (background_width - width_stamp) / 2,
					0, null); // 添加邮戳
		}

		// Writes to the same LetsDraw/name.png that getyuantu read, so the original drawing is
		// replaced.
		saveBitmap(background, name); // 保存完成的图片
	}

	// 计算装饰增加的点数
	private int getaddmoney() {
		int addmoney = 0;
		switch (select_paper_num) {
		case 1:
			addmoney += 10;
			break;
		case 2:
			addmoney += 10;
			break;
		case 3:
			addmoney += 10;
			break;
		case 4:
			addmoney += 10;
			break;
		case 5:
			addmoney += 10;
			break;
		case 6:
			addmoney += 10;
			break;
		case 7:
			addmoney += 20;
			break;
		default:
			break;
		}
		if (select_stamp_num != 0)
			addmoney += 10;
		return addmoney;
	}

	// 缩放图片
	private Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// The two axes scale independently, so the aspect ratio is not kept. savepaperbg crops
		// first so the stretch stays even.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
	}

	// 读取原图，并生成白底的背景图
	private void getyuantu(String name) {
		// The file is only read when present; otherwise yuantu and background keep their previous
		// values.
		String path = getSDPath() + "/LetsDraw/" + name+".png";
		File mfile = new File(path);
		if (mfile.exists()) {
			yuantu = BitmapFactory.decodeFile(path);

			background = Bitmap.createBitmap(yuantu.getWidth(),
					yuantu.getHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas(background);
			// The white fill makes transparent parts of the drawing white, so finishing without a
			// paper still saves an opaque picture.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(yuantu, 0, 0, null);
		}
	}

	// 保存纸张背景的Bitmap
	private void saveBitmap(Bitmap bmp, int papernum) {
		String sdpath = getSDPath();
		if (sdpath == null)
			return;

		File file = new File(sdpath + "/LetsDraw/paperbg/");

		file.mkdirs();// 创建文件夹

		File f;

		f = new File(sdpath + "/LetsDraw/paperbg/paper"+Integer.toString(papernum)+".png");

		try {
			// A createNewFile failure is only logged. Opening the stream is what decides whether
			// the write goes ahead.
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// PNG is lossless, so the quality value 100 has no effect on the output.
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
	}

	// 保存完成图片的Bitmap
	private void saveBitmap(Bitmap bmp, String name) {
		String sdpath = getSDPath();
		if (sdpath == null)
			return;

		File file = new File(sdpath + "/LetsDraw/");

		file.mkdirs();// 创建文件夹

		File f;

		f = new File(sdpath + "/LetsDraw/" + name + ".png");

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
			return;
		}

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
	}

	// 得到sd卡的路径; null with no card, and the paths built from it then name no file
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? null : sdDir.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving by back asks for confirmation and then opens MainActivity without saving the
		// decoration.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("退出")
					.setMessage("现在退出图画将不会被保存~\n\n确定退出吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											DecorateActivity.this,
											MainActivity.class);
									startActivity(intent);
									finish();
								}
							}).setNegativeButton("取消", null).show();
		}
		return false;
	}
	
	// 展示框的点击：选择图纸或邮票
	class listener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if (ispaper) {
				int paper1 = (paper_ye_now - 1) * 3;
				int paper2 = (paper_ye_now - 1) * 3 + 1;
				int paper3 = (paper_ye_now - 1) * 3 + 2;
				switch (v.getId()) {
				case R.id.select1:
					// An index i exists only when i+1 <= size. So taps on blank tiles are ignored,
					// and the previous choice is kept.
					if (paper1 + 1 <= paper_num_list.size()){
						// The paper file is decoded again on every pick, so an earlier paper's
						// drawing does not pile up. The copy is needed because a Canvas needs a
						// mutable bitmap.
						background = BitmapFactory
								.decodeFile(
										getSDPath()
												+ "/LetsDraw/paperbg/paper"
												+ Integer
														.toString(paper_num_list
																.get(paper1))
												+ ".png").copy(
										Bitmap.Config.ARGB_8888, true);
						select_paper_num = paper_num_list.get(paper1);
					}
					break;
				case R.id.select2:
					if (paper2 + 1 <= paper_num_list.size()){
						background = BitmapFactory
								.decodeFile(
										getSDPath()
												+ "/LetsDraw/paperbg/paper"
												+ Integer
														.toString(paper_num_list
																.get(paper2))
												+ ".png").copy(
										Bitmap.Config.ARGB_8888, true);
						select_paper_num = paper_num_list.get(paper2);
					}
					break;
				case R.id.select3:
					if (paper3 + 1 <= paper_num_list.size()){
						background = BitmapFactory
								.decodeFile(
										getSDPath()
												+ "/LetsDraw/paperbg/paper"
												+ Integer
														.toString(paper_num_list
																.get(paper3))
												+ ".png").copy(
										Bitmap.Config.ARGB_8888, true);
						select_paper_num = paper_num_list.get(paper3);
					}
					break;
				default:
					break;
				}
				// Before any paper is chosen, select_paper_num is 0. A tap on an empty tile then
				// redraws nothing.
				if(background==null||select_paper_num==0)
					return;
				Canvas canvas = new Canvas(background);
				canvas.drawBitmap(yuantu, 0, 0, null);
				image.setImageBitmap(background);
			} else if (isstamp) {

				int stamp1 = (stamp_ye_now - 1) * 3 + 1;
				int stamp2 = (stamp_ye_now - 1) * 3 + 2;
				int stamp3 = (stamp_ye_now - 1) * 3 + 3;
				switch (v.getId()) {
				case R.id.select1:
					// The stamp number is recorded only when its file exists. A failed lookup
					// leaves the earlier stamp in place.
					if(setstamp123(image_stamp, stamp1,true))
						select_stamp_num = stamp1;
					break;
				case R.id.select2:
					if(setstamp123(image_stamp, stamp2,true))
						select_stamp_num = stamp2;
					break;
				case R.id.select3:
					if(setstamp123(image_stamp, stamp3,true))
						select_stamp_num = stamp3;
					break;
				default:
					break;
				}
				// Plays even when no new stamp was set. It zooms from twice the size and slides in
				// from 200px left and 200px down, then holds its end state because fillAfter is
				// set.
				image_stamp.startAnimation(anim_stamp);
			}
		}
		
	}

}
