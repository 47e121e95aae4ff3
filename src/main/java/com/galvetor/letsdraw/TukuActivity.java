/*
 * Shows the gallery menu for the LetsDraw folder on external storage. On creation it counts the
 * folder's files into three groups by file-name prefix. Each of three buttons opens TukuShow with
 * a "tuku" extra of 1, 2 or 3 when its group has files, and otherwise shows a toast. The exit
 * button and the back key return to MainActivity. Both that path and TukuShow finish this
 * activity. The window background is the folder's background.png when present, else a bundled
 * drawable; MobileProbe is told of each resume and pause.
 */
package com.galvetor.letsdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cnzz.mobile.android.sdk.MobileProbe;

import java.io.File;

public class TukuActivity extends Activity {
	
	private ImageView teach;
	private ImageView creat;
	private ImageView email;
	private ImageView exit;
	
	/**
	 * Counted once in onCreate; the click listeners read them, and they are not recounted on
	 * resume.
	 */
	private int teach_num=0;//教学图片数
	private int creat_num=0;//制作图片数
	private int email_num=0;//邮件图片数
	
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
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuku);
        setMyBackground();
        teach=(ImageView)findViewById(R.id.tuku_teach);
        creat=(ImageView)findViewById(R.id.tuku_creat);
        email=(ImageView)findViewById(R.id.tuku_email);
        exit=(ImageView)findViewById(R.id.exit);
        
        File file=new File(getSDPath()+"/LetsDraw/");
        // listFiles returns null when the folder is absent (or there is no card): then every
        // group is empty.
        File[] files=file.listFiles();
        if(files==null)
        	files=new File[0];
        for(int i=0;i<files.length;i++){
        	// Prefixes are tested in order and each file joins at most one group; a name such as
        	// background.png matches none and is not counted.
        	if(files[i].getName().startsWith("eyebrow")||files[i].getName().startsWith("nose")||files[i].getName().startsWith("mouth")||files[i].getName().startsWith("ear")||files[i].getName().startsWith("eye")||files[i].getName().startsWith("hair")||files[i].getName().startsWith("all")){
				teach_num++;
			}
			else if(files[i].getName().startsWith("1")||files[i].getName().startsWith("2")||files[i].getName().startsWith("3")||files[i].getName().startsWith("4")||files[i].getName().startsWith("5")||files[i].getName().startsWith("6")||files[i].getName().startsWith("7")||files[i].getName().startsWith("8")||files[i].getName().startsWith("9")){
				creat_num++;
			}
			else if(files[i].getName().startsWith("cartoon")||files[i].getName().startsWith("fruit")||files[i].getName().startsWith("jianzhu")){
				email_num++;
			}
			
        }
        teach.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 转换Activity
            	if(teach_num>0)
            	{
            		Bundle bundle=new Bundle();
                    // The "tuku" value tells TukuShow which group was chosen: 1 for teach, 2 for
                    // creat, 3 for email.
                    bundle.putInt("tuku", 1);
                    Intent intent=new Intent(TukuActivity.this,TukuShow.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
		            // Finishing here means leaving TukuShow does not return to this menu through
		            // the back stack.
		            TukuActivity.this.finish(); 
            	}
            	else
            		Toast.makeText(getApplicationContext(), "这个图库里还没有图片哦~", Toast.LENGTH_SHORT).show();
            }
        });
        creat.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 转换Activity
            	if(creat_num>0)
            	{
            		Bundle bundle=new Bundle();
                    bundle.putInt("tuku", 2);
                    Intent intent=new Intent(TukuActivity.this,TukuShow.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
		            TukuActivity.this.finish(); 
            	}
            	else
            		Toast.makeText(getApplicationContext(), "这个图库里还没有图片哦~", Toast.LENGTH_SHORT).show();
            }
        });
        email.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 转换Activity
            	if(email_num>0)
            	{
            		Bundle bundle=new Bundle();
                    bundle.putInt("tuku", 3);
                    Intent intent=new Intent(TukuActivity.this,TukuShow.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
		            TukuActivity.this.finish(); 
            	}
            	else
            		Toast.makeText(getApplicationContext(), "这个图库里还没有图片哦~", Toast.LENGTH_SHORT).show();
            }
        });
        exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 转换Activity
            	Intent intent=new Intent(TukuActivity.this,MainActivity.class);
                startActivity(intent);
	            TukuActivity.this.finish();
            }
        });
    }
    private void setMyBackground(){
    	String uri=getSDPath()+"/LetsDraw/background.png";
    	File mfile = new File(uri);
    	// With no card the path begins with the text "null", names no file, and the bundled
    	// background is used.
    	if(mfile.exists()){//若该文件存在，显示背景，否则设置默认背景
	    	Bitmap bg=BitmapFactory.decodeFile(uri);
	    	BitmapDrawable  bd= new  BitmapDrawable(bg);
	    	getWindow().setBackgroundDrawable(bd);
    	}
    	else
    		getWindow().setBackgroundDrawableResource(R.drawable.bg1);
    }
	public String getSDPath(){ 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(   
		Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
		if   (sdCardExist)   
		{                               
		sdDir = Environment.getExternalStorageDirectory();//获取根目录 
		}   
		// null with no card; the paths built from it then name no file.
		return sdDir == null ? null : sdDir.toString(); 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes; false is returned for every key, and none is
		// passed to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent =new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
}
