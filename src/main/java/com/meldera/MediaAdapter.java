/*
 * Backs a RecyclerView grid with one cell per file, choosing by the end of each file name whether
 * the cell shows a decoded bitmap, a video held near its start, or a folder icon.
 * onCreateViewHolder inflates a cell through createMediaViewHolder, and onBindViewHolder hands
 * each holder to bindMedia. bindMedia fills the cell and wires its taps: the image view opens
 * images with the file's path, index and this adapter's activity name, and the video view opens
 * zoom. The file array and activity name are set in the constructor and read again whenever a tap
 * fires.
 */
package com.meldera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;

public class MediaAdapter extends RecyclerView.Adapter  {
    private Context context;
    File[] files;
    String storageRoot = String.valueOf(Environment.getExternalStorageDirectory());
    View cellView;
    /**
     * Passed to images as the "activity" extra, and images picks the folder to list again from it,
     * so it must equal one of the names that activity checks.
     */
    String activityName;
int lastType  = 0;

    //constructor used to initialise variables using parameters
    public MediaAdapter(Context context, File[] files, String activityName) {
        this.context = context;
        this.files = files;
        this.activityName = activityName;
    }

    @Override
    public int getItemCount() {
        // the folder may be missing, in which case listFiles() gave null
        return files == null ? 0 : files.length;
    }


    //called when the view needs to be created, it makes the view
    public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType)
    {
        try {
            // attachToRoot is false so the RecyclerView attaches the cell itself; the inflated
            // view is kept in cellView and then wrapped in a holder.
            cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customelayout, parent, false);
        }catch (Exception e1){}


        return new MediaViewHolder(cellView);
    }






    //this method is called to associate ViewHolder with data
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder  vh, int index)
    {
        {

            // The cast holds because onCreateViewHolder only ever returns a MediaViewHolder.
            bindMedia((MediaViewHolder) vh, index);

        }
    }

    public void bindMedia(MediaViewHolder vh, final int index)
    {

            // Endings are compared case-sensitively, so "photo.JPG" matches none of the image or
            // video endings and falls through to the folder icon.
            if(files[index].toString().endsWith(".jpg") || files[index].toString().endsWith(".jpeg") || files[index].toString().endsWith(".png") || files[index].toString().endsWith(".gif") ){
                try {
                    Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(files[index]));

                    vh.imageView.setImageBitmap(myBitmap);
                    vh.imageView.setVisibility(View.VISIBLE);
                    // Every branch sets both views' visibility because holders are recycled, and a
                    // cell that last showed a video must hide it when it is bound to an image.
                    vh.videoView.setVisibility(View.GONE);
                }catch (Exception e){

                }

            }else if(files[index].toString().endsWith(".mp4") || files[index].toString().endsWith(".3gp") || files[index].toString().endsWith(".MP4") ){
                try {
                    vh.imageView.setVisibility(View.GONE);
                    vh.videoView.setVisibility(View.VISIBLE);

                    vh.videoView.setVideoPath(files[index].getAbsolutePath());
                    vh.videoView.setKeepScreenOn(true);
                    // Seeks to 2 ms without calling start, so the cell holds a still position
                    // instead of playing.
                    vh.videoView.seekTo(2);


                }catch (Exception e){

                }



            }else {

                try {


                    // Folders and files whose names match neither list get the folder drawable.
                    vh.imageView.setImageResource(R.drawable.folder);
                    vh.imageView.setVisibility(View.VISIBLE);
                    vh.videoView.setVisibility(View.GONE);
                    vh.imageView.setImageResource(R.drawable.folder);
                }catch (Exception e){

                }
            }




        // Set in every branch, so a video or folder cell's image view carries it too; index is the
        // position at bind time, while files is read when the tap fires.
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i=new Intent(context,images.class);
                    i.putExtra("path",files[index].getAbsolutePath());
                    i.putExtra("position",index );
                    i.putExtra("activity", activityName);
                    context.startActivity(i);
                }
                catch (Exception e)
                {

                }
            }
        });
// Sends only the path and activity name; zoom gets no position.
vh.videoView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent i=new Intent(context,zoom.class);
        i.putExtra("path",files[index].getAbsolutePath());
        i.putExtra("activity",activityName);
        context.startActivity(i);
    }
});


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createMediaViewHolder(parent, viewType);
    }


    public class MediaViewHolder extends  RecyclerView.ViewHolder
    {
        ImageView imageView;
        VideoView videoView;
        RelativeLayout rootLayout;
        public MediaViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            videoView = itemView.findViewById(R.id.video);
            rootLayout = itemView.findViewById(R.id.rview);
        }
    }


}
