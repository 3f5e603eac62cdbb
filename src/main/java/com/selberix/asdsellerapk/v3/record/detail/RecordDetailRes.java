package com.selberix.asdsellerapk.v3.record.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RecordDetailRes extends BaseResponse
{
	/**
	 * Stays null when the call fails; callers read it only after isSuccess().
	 */
	public Data Data;

	/**
	 * Field names match the response keys one to one, so renaming any of them stops it from being
	 * filled.
	 */
	public static class Data implements Serializable{
		public int d_id;
		public int t_id;
		public String activity_type;
		public int amount_type;
		public String amount;
		public String remark;
		public String ereceipt_path;
		public String rotaryurl;
		public String platform;
		public double task_amount;
		public String title;
		public String text_title;
		public String shop_name;
		public String brand_id;
		public String brand_name;
		public String platformid;
		public String mark_im;
		public List<String> imglist;
		public String seller_name;
		public String review_date;
		public String import_remark;
		public String client_name;
		public String imgstr;
		public String spu_id;
		public String spu_name;
		public String sku_id;
		public String sku_name;
		public String review_content;
		public String content_img;
		public String submit_date;
		/**
		 * Compared with 5 and 9 in RecordDetailBinder to choose which action button to show.
		 */
		public int state;
		public String state_description;
		public boolean isrotary;
		public String product_img;
		public int reward_type;
		public String reward_str;
		/**
		 * One entry per review step, each holding up to three title and description lines.
		 */
		public List<ReviewLogData> review_log;
		public String post_name;
		public String post_tel;
		public String post_address;
		public String suggest;
		public String rotary_type;
		public String submit_type;
		public String submit_type_text;
		public String submit_content;
	}

	public static class ReviewLogData implements Serializable{
		public String update_time;
		public List<ReviewLog> reviewlog;
	}

	public static class ReviewLog implements Serializable{
		public String title;
		public String description;
	}
}
