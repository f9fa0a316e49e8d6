/*
 * Sets up process-wide static state when the app starts: the application context, a main-thread
 * Handler and that thread's id, a Configs object and the instance itself. Static getters expose
 * some of these. onCreate then starts LocationService and configures the Universal Image Loader
 * singleton, first through Utils.initImageLoader and then with the configuration built here. All
 * static fields keep their defaults until onCreate has run.
 */
package com.solvaro.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solvaro.service.LocationService;
import com.solvaro.utils.Configs;
import com.solvaro.utils.Utils;

import java.io.File;

public class BaseApplication extends Application {

	public static Context ctx;
	public static int mainThreadId;
	/**
	 * Created in onCreate, which runs on the main thread, so anything posted to it runs there.
	 */
	public static Handler mHandler;
	public static Configs cfg;
	public static String payJson = null;

	public static boolean TURN_ON = false;

	private File cacheDir;
	private ImageLoaderConfiguration config;
	public static File downLoadFile;
	public static Bitmap.Config localConfig;
	public static BaseApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		cfg = new Configs(this);
		ctx = getApplicationContext();
		mHandler = new Handler();
		// Recorded on the main thread, so other code can compare its own thread id with this one.
		mainThreadId = android.os.Process.myTid();
		instance = this;
		
		Utils.initImageLoader(this);
		
		// 启动定位服务
		startService(new Intent(this, LocationService.class));
		
		
		// Directory for cached image files, resolved by StorageUtils under the app's own storage.
		cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "kmq/ImgCache"); //获取到缓存的目录地址  
        // Memory-cache decodes are capped at 320x480, the memory cache at 2*1024*1024 = 2,097,152
        // bytes, and the disk cache at 50 MB and 100 files. Three loader threads run below normal
        // priority and take the newest queued task first (LIFO). Downloads use a 5 s connect
        // timeout and a 30 s read timeout.
        config = new ImageLoaderConfiguration.Builder(getApplicationContext()) 
        .memoryCacheExtraOptions(320, 480) // maxwidth, max height
       .threadPoolSize(3)//线程池内加载的数量  
        .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory() .memoryCacheSize(2 * 1024 * 1024)
       .diskCacheSize(50 * 1024 * 1024) .tasksProcessingOrder(QueueProcessingType.LIFO) 
       .diskCacheFileCount(100) //缓存的文件数量   
       .diskCache(new UnlimitedDiskCache(cacheDir))//自定义缓存路径     
       .diskCacheFileNameGenerator(new Md5FileNameGenerator())
       .defaultDisplayImageOptions(DisplayImageOptions.createSimple())  
       .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)) 
       			.memoryCache(new WeakMemoryCache()).writeDebugLogs()
       .build();  
		
       //全局初始化此配置  
       ImageLoader.getInstance().init(config); 
	}

	public static Context getCtx() {
		return ctx;
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

}
