/*
 * Has the same five fields and accessors as LocalPhotoBean, but does not implement Serializable.
 * Instances therefore cannot be passed through Java serialization.
 */
package com.solvaro.bean;

/**
 * 类作用: 布局上方相册和记录建议
 */

public class PhotoBean {
	private String imageDir;//文件夹名称
	private String imageName;//图片名称
	private String imagepath;//图片GL 路径
	/**
	 * Both flags start false on every new instance, and nothing in the class resets them
	 * afterwards.
	 */
	private boolean select = false;//是否选择 默认不选择
	private boolean upLoad = false;//是否已上传 默认未上传
	
	public String getImageDir() {
		return imageDir;
	}
	public void setImageDir(String imageDir) {
		this.imageDir = imageDir;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public boolean isUpLoad() {
		return upLoad;
	}
	public void setUpLoad(boolean upLoad) {
		this.upLoad = upLoad;
	}
	
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	
}
