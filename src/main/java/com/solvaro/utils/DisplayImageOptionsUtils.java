package com.solvaro.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvaro.R;

/**
 * ImageLoader的显示参数
 */
public class DisplayImageOptionsUtils {

	/**
	 * For images from the network: a stub while loading and on failure, cached in memory and on
	 * disk.
	 */
	public static DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * For local "file://" images: memory cache only, decoded small, turned by their EXIF data.
	 */
	public static DisplayImageOptions buildDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
