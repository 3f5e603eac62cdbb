package com.elvelin.framework.bountytask.entity;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import java.io.Serializable;
import java.util.List;

/** One participant's record of a task the seller launched, handed to the audit screen in an Intent. */
public class LaunchPartMXEntity implements Serializable {
	public int Id;

	public String logo_url;

	public String nick_name;

	public String open_date;

	public int join_count;

	public int state;

	public String reward_name;

	public double amount;

	/** The participant's submissions, each with its review once reviewed. */
	public List<ReviewItem> review_list;

	public static class ReviewItem implements Serializable {
		public String submit_date;

		public String submit_content;

		public List<ImgEntity> img_str;

		public String review_date;

		public String review_content;
	}
}
