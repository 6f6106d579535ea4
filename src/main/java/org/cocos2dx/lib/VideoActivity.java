/*
 * Plays one video full-screen in landscape and reports its progress to the game through
 * MainActivity.SetVideoEvent. The launching intent supplies a URL, a local/network flag and an
 * index. The index picks a bundled raw resource for local playback and also tags every event sent
 * back. A loading label stays visible until the player is prepared; then event type 1 is sent, and
 * event type 2 follows on completion. The close button only finishes the activity and sends no
 * event.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.xdsw.war.vivo.R;

import www.xdsw.war.MainActivity;

public class VideoActivity extends Activity{
	/**
	 * Stays -1 until onCreate copies the intent's index, and is the id reported with every video
	 * event.
	 */
	public int m_nVideoIndex=-1;
    TextView m_pTxtLoading;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    //隐藏状态栏  
	    //定义全屏参数  
	    int flag= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
	     //设置当前窗体为全屏显示  
	    getWindow().setFlags(flag, flag);  
	    // Keeps the display from sleeping while the video plays.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	    
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.videoview);
		
		m_pTxtLoading=findViewById(R.id.textView);
		// Shown at once and hidden only by the prepared listener below, so it covers the gap while
		// the source loads.
		m_pTxtLoading.setVisibility(View.VISIBLE);
		
		ImageButton imageButton = findViewById(R.id.my_image_button);  
		imageButton.setBackgroundColor(Color.TRANSPARENT);
        imageButton.setOnClickListener(new OnClickListener() {  

            @Override  
            public void onClick(View v) {  
                VideoActivity.this.finish();
            }  
        }); 
		Bundle bundle = this.getIntent().getExtras();
		String url=bundle.getString("url");
		// Bundle.getInt returns 0 for a missing key, so an intent without bNet is treated as local
		// playback.
		int bNet=bundle.getInt("bNet");
		int nIndex=bundle.getInt("index");
		m_nVideoIndex=nIndex;
		VideoView videoView=findViewById(R.id.VideoView01);

		// local videos are raw resources addressed by resource id
		if(bNet==0)
		{
			// Only indexes 1 to 4 map to bundled resources; for example, bNet 0 with index 5 falls
			// through to parsing url instead.
			if(nIndex==1)
				videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video1));
			else if (nIndex==2)			   
				videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video2));
			else if (nIndex==3)
				videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video3));
			else if (nIndex==4)
				videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video4));
			else
				videoView.setVideoURI(Uri.parse(url));
		}
		else
		    videoView.setVideoURI(Uri.parse(url));
		videoView.start();
		videoView.setMediaController(new MediaController(this)); 
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer m)
            {
                // Event type 2 marks the end of playback for this index; the activity stays open
                // until the user closes it.
                MainActivity.SetVideoEvent(m_nVideoIndex,2);
            }
        });
         videoView.setOnPreparedListener(new OnPreparedListener() { 
			@Override 
			public void onPrepared(MediaPlayer mp) { 
				// Hides the label and sends event type 1 once the source is ready, which can be
				// some time after start was called.
				m_pTxtLoading.setVisibility(View.INVISIBLE);
				MainActivity.SetVideoEvent(m_nVideoIndex,1);
			} 
		});

  	}
}
