/*
 * Describes one picture from a local album: its folder, file name and path, plus two flags for
 * whether it is selected and whether it has been uploaded. Both flags start false.
 */
package com.solvaro.bean;

import java.io.Serializable;

/**
 * 类作用: 本地相册图片展示实体类
 */

public class LocalPhotoBean implements Serializable {
	/**
	 * Because the serialVersionUID is fixed, changing the fields does not by itself make earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String imageDir;// 文件夹名称
	private String imageName;// 图片名称
	private String imagepath;// 图片GL 路径
	private boolean select = false;// 是否选择 默认不选择
	private boolean upLoad = false;// 是否已上传 默认未上传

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
