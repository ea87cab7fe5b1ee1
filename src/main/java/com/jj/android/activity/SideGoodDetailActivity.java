/*
 * Shows one "good deed" item passed in the "content" extra as an Item2Bean: its title, update time
 * and text, plus an optional picture. The picture is fetched with Universal Image Loader and
 * placed in the ImageView once loading completes.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetia.GardeTia.R;
import com.jj.android.entity.Item2Bean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SideGoodDetailActivity extends Activity {

    private ImageButton head_back = null;
    private TextView head_title;
    private ImageView list_view;
    private TextView title;
    private TextView date;
    private TextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.side_good_detail);
        // Initializes the shared ImageLoader singleton with default settings; this must happen
        // before loadImage is called below.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);    
        ImageLoader.getInstance().init(configuration);
        head_back = (ImageButton) findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("详情");
        list_view = (ImageView) findViewById(R.id.list_view);
        title = (TextView)findViewById(R.id.title);
        content = (TextView)findViewById(R.id.content);
        date = (TextView)findViewById(R.id.date);
        // The caller must put an Item2Bean under "content"; if the extras are missing the call
        // throws a NullPointerException, and another type throws a ClassCastException.
        Item2Bean item1Bean = (Item2Bean) this.getIntent().getExtras().get("content");
        // Appending "" turns a null field into the text "null" instead of an empty view.
        title.setText(item1Bean.getTitle() + "");
        date.setText(item1Bean.getUpdateDateTime() + "");
        content.setText(item1Bean.getContent() + "");
        String pics = item1Bean.getPic();
        // A picture is skipped when the value is null, empty or the literal "nourl".
        if(pics !=null && !pics.equals("") && ! pics.equals("nourl")){
            // loadImage is not tied to a view, so the listener sets the bitmap itself when loading
            // finishes; the ImageView is the one named list_view.
            ImageLoader.getInstance().loadImage(pics,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    list_view.setImageBitmap(loadedImage);
                }
            });
        }
        
    }
}
