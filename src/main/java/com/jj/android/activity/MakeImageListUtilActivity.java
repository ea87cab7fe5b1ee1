/*
 * Builds a grid of up to six picture thumbnails inside a LinearLayout supplied by the caller, and
 * turns the chosen pictures into one Base64 text for upload. init stores the container and draws
 * the grid. Each addImage appends a PhotoItem taken from SelPhotoPopActivity.imgUri, then redraws
 * everything through showNineLayout, which splits the items into rows of three and builds each
 * ImageView with createNineImg. nineImgList is the state shared by drawing and by getPic64StrList.
 * onCreate must run first, because drawing needs density and contentResolver, and init must run
 * before addImage, because every redraw clears nineimgLayout.
 */
package com.jj.android.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardetia.GardeTia.R;
import com.jj.android.tool.imgCompress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MakeImageListUtilActivity extends Activity {
    /**
     * Pictures added so far, in display order. Both drawing and encoding read it, and addImage
     * keeps it at six items or fewer.
     */
    private List<PhotoItem> nineImgList = new ArrayList<PhotoItem>();
    private LinearLayout nineimgLayout;
    /**
     * Reassigned at the start of every third item while drawing, so items 3 to 5 land in the
     * second row.
     */
    private LinearLayout rowLayout = null; //当前行的图片layout
    /**
     * Set in onCreate and zero until then, which would make dipTopx return 0 px sizes, since
     * (int)(0 + 0.5) is 0.
     */
    private float density;
    private ContentResolver contentResolver;
    /**
     * Appended after every image when more than one image is encoded; a single image gets no
     * separator.
     */
    static String andImg = "#jyhz#"; // 图片之间的分隔符
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得分辨率参数
        DisplayMetrics dm = new DisplayMetrics();
        density = getResources().getDisplayMetrics().density;
        this.contentResolver = getContentResolver();
    }

    /**
     * 初始化九宫格布局
     */
    public void init(LinearLayout nineimgLayout) {
        // The container is stored before drawing. With an empty list, showNineLayout only clears
        // the container.
        this.nineimgLayout = nineimgLayout;
        showNineLayout(nineImgList);

    }
    //添加图片
    public void addImage(){
        // Keeps the list at six items: the seventh call shows a toast and leaves the list
        // unchanged.
        if (nineImgList.size() >= 6) {
            Toast.makeText(MakeImageListUtilActivity.this, "最多只能添加6张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Id -1 marks a picture picked on the device, which createNineImg decodes from its content
        // URI. The URI is read from the static SelPhotoPopActivity.imgUri at the moment of the
        // call.
        PhotoItem photeItem = new PhotoItem(-1,"");
        photeItem.setUri(SelPhotoPopActivity.imgUri);
        nineImgList.add(photeItem);
        // The whole grid is rebuilt on every add instead of appending one view.
        showNineLayout(nineImgList);
    }

    /**
     * 动态创建九宫格内容
     *
     * @param nineImgList
     */
    private void showNineLayout(List<PhotoItem> nineImgList) {
        //添加图片的尺寸50dp，间隔为5dp
        int p = dipTopx(50, density);
        // One LayoutParams object is shared by all thumbnails: a 50dp square with a 5dp left and
        // top margin, which is 100 px and 10 px at density 2.0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(p,
                p);
        //每个图片的布局设置
        int pj = dipTopx(5, density);
        params.setMargins(pj, pj, 0, 0);
        // Clearing first makes each redraw start from scratch; without it every add would
        // duplicate the earlier thumbnails.
        nineimgLayout.removeAllViews();

        //设置图片的展现
        for (int i = 0; i < nineImgList.size(); i++) {
            // A new row starts at i = 0, 3 and 6, because (i + 1) % 3 is 1 for those; for example
            // i = 3 gives 4 % 3 = 1.
            if ((i + 1) % 3 == 1) {
                rowLayout = createNineRowLayout();
                nineimgLayout.addView(rowLayout);
            }
            //最多添加6张图片
            if(i ==6){
                Toast.makeText(MakeImageListUtilActivity.this, "最多只能添加6张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            if (nineImgList.size() == i) {
                rowLayout.addView(createNineImg(null, -1), params);
            } else {
                // The position is passed along so the view's tag records which list entry it
                // shows.
                rowLayout.addView(createNineImg(nineImgList.get(i), i), params);
            }
        }
    }

    /**
     * 创建每行的布局
     *
     * @return
     */
    private LinearLayout createNineRowLayout() {
        // Full-width horizontal row, centred, whose height follows the thumbnails it holds.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * 动态创建九宫格中的imageView
     *
     * @param item
     * @param itemPos
     * @return
     */
    private ImageView createNineImg(PhotoItem item, int itemPos) {
        ImageView imageView = new ImageView(this);

        // Picks the image source. No item, or an id -1 item without a URI, shows the gtx_icon
        // placeholder. An id -1 item with a URI is decoded through the content resolver. Any other
        // id shows its URI directly, or nothing if the URI is null.
        if (item != null) {
            if(-1 == item.getPhotoID()){
                if(item.getUri()!=null){
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving the bitmap's
                    // memory. The decoder treats an inSampleSize below 1 as 1, so the image is
                    // decoded at full size.
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    opt.inPurgeable = true;
                    opt.inInputShareable = false;
                    opt.inSampleSize = 0;
                    Bitmap bmp = null;
                    // try-with-resources closes the stream even if decoding throws. On IOException
                    // the view stays empty, and a stream that cannot be decoded yields a null
                    // bitmap and also leaves it blank.
                    try (InputStream in = contentResolver.openInputStream(item.getUri())) {
                        bmp = BitmapFactory.decodeStream(in, null, opt);
                        imageView.setImageBitmap(bmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    imageView.setImageResource(R.drawable.gtx_icon);
                }
            }else{
                if(item.getUri()!=null){
                    imageView.setImageURI(item.getUri());
                }
            }
        } else {
            imageView.setImageResource(R.drawable.gtx_icon);
        }

        // The tag holds the list index, or -1 for a placeholder built from a null item.
        imageView.setTag(itemPos);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 设置显示比例类型
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }


    /**
     * Subtracts a margin from the screen width, computed by dipTopx(66, densityDpi), and splits
     * the rest into three equal column widths; integer division drops any remainder.
     */
    private int ImageWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        //获得手机分辨率
        int widthPixels = dm.widthPixels; //手机分辨率宽度
        int m = dipTopx(66, dm.densityDpi);
        return (widthPixels - m) / 3;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating. 50dp at
     * density 1.5 gives 75.5, so 75; at density 2.0 it gives 100.
     */
    public static int dipTopx(float dpValue, float density) {
        return (int) (dpValue * density + 0.5f);
    }


    /**
     * 获取64编码的图片
     * @return
     */
    public String getPic64StrList(){
        // Result layout: an empty string for no images, the bare Base64 text for one image, and
        // for more than one, each image followed by andImg, for example A#jyhz#B#jyhz# for two.
        StringBuffer strBuff = new StringBuffer();
        if(nineImgList.size()==1){
            // Only the URI's path is passed to imgCompress.getimage. getUri must not be null here,
            // or this line throws NullPointerException.
            String imagePath =nineImgList.get(0).getUri().getPath();
            Bitmap bm = imgCompress.getimage(imagePath);
            String srcPicStr = bitmapToBase64(bm);
            strBuff.append(srcPicStr);
        }else if(nineImgList.size()>1){
            for (PhotoItem item: nineImgList ) {
                Bitmap bm = imgCompress.getimage(item.getUri().getPath());
                String srcPicStr = bitmapToBase64(bm);
                strBuff.append(srcPicStr);
                strBuff.append(andImg);
            }
        }
        return new String(strBuff);
    }

    /**
     * Encodes the bitmap as PNG into memory, then as Base64 with DEFAULT flags, which insert line
     * breaks into the output. Returns null if an IOException is caught. photodata must be
     * non-null.
     */
    private String bitmapToBase64(Bitmap photodata) {
        String result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photodata.compress(Bitmap.CompressFormat.PNG, 50, baos);
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            baos.close();
            byte[] array = baos.toByteArray();
            System.out.println("图片的大小：" + array.length);
            result = Base64.encodeToString(array, 0, array.length,
                    Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds one grid entry. This file only sets and reads uri and photoID; the other fields are
     * just stored and returned.
     */
    public  class PhotoItem implements Serializable{

        private static final long serialVersionUID = 8682674788506891598L;
        private int photoID;
        private boolean select;
        private String path;
        private Uri uri;
        private int count;
        private String dirId;
        /**
         * Starts as an empty string, unlike path and dirId, which start as null.
         */
        private String temp_path = "";


        /**
         * Leaves select false and uri null; addImage sets the URI afterwards.
         */
        public PhotoItem(int photoID, String path) {
            this.photoID = photoID;
            this.select = false;
            this.path = path;
        }
        public PhotoItem(int photoID, boolean select) {
            this.photoID = photoID;
            this.select = select;
        }
        public PhotoItem(int photoID, boolean select, String path) {
            this.photoID = photoID;
            this.select = select;
            this.path = path;
        }

        public String getDirId() {
            return dirId;
        }
        public Uri getUri() {
            return uri;
        }
        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public void setDirId(String dirId) {
            this.dirId = dirId;
        }
        public int getCount() {
            return count;
        }
        public void setCount(int count) {
            this.count = count;
        }
        public String getPath() {
            return path;
        }
        public void setPath(String path) {
            this.path = path;
        }
        public int getPhotoID() {
            return photoID;
        }
        public void setPhotoID(int photoID) {
            this.photoID = photoID;
        }
        public boolean isSelect() {
            return select;
        }
        public void setSelect(boolean select) {
            this.select = select;
        }
        @Override
        public String toString() {
            // Reports only photoID and select.
            return "PhotoItem [photoID=" + photoID + ", select=" + select + "]";
        }

        public String getTemp_path() {
            return temp_path;
        }

        public void setTemp_path(String temp_path) {
            this.temp_path = temp_path;
        }
    }
}
