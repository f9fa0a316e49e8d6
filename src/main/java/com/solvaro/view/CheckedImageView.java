/*
 * A compound view that shows a picture with a check-mark image over it, switches the mark on or
 * off, loads a local file into the picture, and reports taps on the picture through a callback.
 * Every constructor runs init, which inflates the layout and binds the three child views. The
 * other methods use those bound fields, so init must finish before any of them is called.
 */
package com.solvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.utils.DisplayImageOptionsUtils;

public class CheckedImageView extends LinearLayout implements OnClickListener {


    private Context mContext;
    private ImageView image;
    private ImageView prantimage;
    private RelativeLayout layout;

    private PhotoSelectedCallBack photoSelectedCallBack;

    private PhotoDeleteCallBack photoDeleteCallBack;

    public CheckedImageView(Context context) {
        super(context);
        init(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this LinearLayout, so
     * the id lookups find them. Both images get this as their click listener, but onClick reacts
     * only to prantimage.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.yw_checkedimageview, this);
        prantimage = (ImageView) view.findViewById(R.id.prantimage);
        image = (ImageView) view.findViewById(R.id.image);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        image.setOnClickListener(this);
        prantimage.setOnClickListener(this);
    }

    /**
     * True makes the check image visible and false sets it to GONE, so it takes no space. Either
     * way a short toast shows the flag's text, such as "true".
     */
    public void checked(boolean flag) {
        if (flag) {
            image.setVisibility(View.VISIBLE);
            Toast.makeText(mContext,flag+"",Toast.LENGTH_SHORT).show();
        } else {
            image.setVisibility(View.GONE);
            Toast.makeText(mContext,flag+"",Toast.LENGTH_SHORT).show();
        }
    }

    public void setImageScaleType(ImageView.ScaleType type) {
        prantimage.setScaleType(type);
    }

    /**
     * Inside this subclass, LayoutParams resolves to LinearLayout.LayoutParams. Width and height
     * are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public void setImageViewWidthHeight(int width, int height) {
        layout.setLayoutParams(new LayoutParams(width, height));
    }

    public void setLocalImageView(String url) {
        ImageLoader.getInstance().displayImage("file://" + url, prantimage, DisplayImageOptionsUtils.buildDefaultOptions());
    }

    public void setParentOnClickLister() {

    }

    /**
     * Passing null clears the callback, and taps on the picture then do nothing.
     */
    public void setSelectedOnClickLister(PhotoSelectedCallBack photoSelectedCallBack) {
        this.photoSelectedCallBack = photoSelectedCallBack;
    }

    public void setDeleteOnClickLister(OnClickListener onClickListener) {


    }

    @Override
    public void onClick(View v) {
        // Taps on the check image match no case and are ignored.
        switch (v.getId()) {
            case R.id.prantimage:
                if (photoSelectedCallBack != null) {
                    photoSelectedCallBack.onPhotoSelectedCallBack();
                }
                break;
        }
    }

    public interface PhotoSelectedCallBack {
        public void onPhotoSelectedCallBack();
    }

    public  interface PhotoDeleteCallBack {
        public void onPhotoDeleteCallBack(int position);
    }

}
