/*
 * Describes an activity: its image, a bottom background image and a list of items, where each item
 * carries an id, image, keyword, description and a nested Goods record with address, phone and
 * shop price.
 */
package com.solvaro.bean;

import java.util.ArrayList;

/**
 * 类作用: 互动活动数据Bean（PARTY_LIST 的 data）
 */
public class HUDBean {

	public String img_path;// 活动图片
	public String bg_path;// 底部背景
	public ArrayList<List> goods_list;

	public String getImg_path() {
		return img_path;
	}

	public String getBg_path() {
		return bg_path;
	}

	public ArrayList<List> getGoods_list() {
		return goods_list;
	}

	@Override
	public String toString() {
		// goods_list is printed through each element's toString, which in turn prints its Goods.
		return "HUDBean [img_path=" + img_path + ", bg_path=" + bg_path + ", goods_list=" + goods_list + "]";
	}

	/**
	 * Named List, so inside this file List means this nested class, not java.util.List.
	 */
	public static class List {

		public String id;
		public String image;
		public String keyword;
		public String des;
		public Goods goods;

		public String getId() {
			return id;
		}

		public String getImage() {
			return image;
		}

		public String getKeyword() {
			return keyword;
		}

		public String getDes() {
			return des;
		}

		public Goods getGoods() {
			return goods;
		}

		@Override
		public String toString() {
			return "List [id=" + id + ", image=" + image + ", keyword=" + keyword + ", des=" + des + ", goods="
					+ goods + "]";
		}
	}

	public static class Goods {

		public String addr;
		public String tel;
		public String shop_price;

		public String getAddr() {
			return addr;
		}

		public String getTel() {
			return tel;
		}

		public String getShop_price() {
			return shop_price;
		}

		@Override
		public String toString() {
			return "Goods [addr=" + addr + ", tel=" + tel + ", shop_price=" + shop_price + "]";
		}
	}
}
