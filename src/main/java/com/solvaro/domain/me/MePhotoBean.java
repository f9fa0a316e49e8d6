/*
 * Stores two image strings, image and thunimg, with accessors. The class has no explicit
 * serialVersionUID, so Java computes one from the class's shape.
 */
package com.solvaro.domain.me;

import java.io.Serializable;

/**
 * 类作用: 用户头像Bean
 */

public class MePhotoBean implements Serializable{
	public String image;
	public String thunimg;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThunimg() {
		return thunimg;
	}

	public void setThunimg(String thunimg) {
		this.thunimg = thunimg;
	}

	@Override
	public String toString() {
		return "MePhotoBean [image=" + image + ", thunimg=" + thunimg + "]";
	}

}
