package com.meldera;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

/**
 * Pager with one page per file; each page decodes its file when it is created.
 */
public class ImagePagerAdapter extends PagerAdapter {
    PhotoViewAttacher attacher;
    private LayoutInflater inflater;
    File[] files;


    // list of images
    private Integer[] placeholders = {
            R.drawable.folder,
            R.drawable.folder,
            R.drawable.folder,

    };

    public ImagePagerAdapter(Context context, File[] files) {
        // store the context
        this.context = context;
        //pass image paths
        this.files = files;
    }

    //context of the interface
    private Context context;

    //Returns the number of pages that will be provided
    @Override
    public int getCount() {

        // images passes null for a missing folder or an unknown screen name: no pages
        return files == null ? 0 : files.length;
    }


    // check if view is associated with a particular key object

    View pageView;

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // Pages are keyed by their own view, so instantiateItem must return the exact view it
        // added.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {

            this.inflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // If inflating throws, pageView still holds the previous page's view, and that view is
            // returned again.
            pageView = inflater.inflate(R.layout.customelayout5, null);
        }catch (Exception e){

        }
        try {
            ImageView imageView = pageView.findViewById(R.id.imageView);

            Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(files[position]));
            imageView.setImageBitmap(myBitmap);
            attacher = new PhotoViewAttacher(imageView);


            // add the view to container the ViewPager
            container.addView(pageView, 0);
        }catch (Exception e){

        }
        return pageView;
    }




    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        }catch (Exception e){

        }
    }
}
