/*
 * Shows one photo or plays one video, depending on which intent extra is present. initView wires
 * the back arrow and reads the photoFilePath and videoFilePath extras. A photo is loaded through
 * Glide into the image view. A video replaces the image view with a VideoView that has playback
 * controls and starts at once. A toast reports when playback completes.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

import com.bumptech.glide.Glide;

public class OpenMediaActivity extends BaseActivity {

    private ImageView imageView;
    private VideoView videoView;
    private String photoFilePath;
    private String videoFilePath;
    private ImageView ivTitleLeft;
    private TextView title;

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.openPhoto);
        videoView = (VideoView) findViewById(R.id.videoView);
        title = (TextView) findViewById(R.id.tvTitle);
        ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        Intent intent = getIntent();
        photoFilePath = intent.getStringExtra("photoFilePath");
        videoFilePath = intent.getStringExtra("videoFilePath");
        Log.d("TAG244","photoFilePath=" + photoFilePath);
        Log.d("TAG244","videoFilePath=" + videoFilePath);
        title = (TextView) findViewById(R.id.title);
        if(photoFilePath != null){
                // The placeholder drawable shows until the image arrives, then the image fades in.
                Glide.with(this)
                .load(photoFilePath)
                .placeholder(R.drawable.loading)//默认的图片
                .crossFade()//渐显
                .into(imageView);

        }
        // This is checked after the photo, so if both extras are set the image view is hidden and
        // the video is shown.
        if(videoFilePath != null){
            Log.d("TAG244","videoFilePath!= null");
            // Uri.parse does not validate, so any string is accepted, whether a plain path or a
            // content or network URI.
            Uri uri = Uri.parse(videoFilePath);
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // MediaController attaches play, pause and seek controls to the VideoView.
            videoView.setMediaController(new MediaController(this));
            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
            videoView.setVideoURI(uri);
            // start may be called before the video is prepared, and VideoView begins playing once
            // preparation finishes.
            videoView.start();
        }
    }

    /**
     * Runs each time playback reaches the end.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(OpenMediaActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_open_media;
    }
}
