package com.selberix.asdsellerapk.v3.roast;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RoastListRes extends BaseResponse
{
	public List<Data> Data;

	public static class Data implements Serializable {
		public long id;
		/**
		 * The key is spelled "titile" to match the response, so it cannot be renamed to "title".
		 */
		public String titile;
		public String content;
		public List<String> img;
		public String createtime;
		public long sellerid;
		public List<Reply> roastreply;

		/**
		 * This only calls Object identity equality, so two instances with the same fields are
		 * never equal.
		 */
		@Override
		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}

	public static class Reply implements Serializable {
		public String user_name;
		public String link_title;
		public String link_url;
		public String content;
		public String createtime;
		public List<String> img;
	}
}
