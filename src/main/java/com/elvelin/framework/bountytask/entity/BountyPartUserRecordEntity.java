package com.elvelin.framework.bountytask.entity;

import java.io.Serializable;

/**
 * Serializable record of one user's part in a bounty task, so it can be passed between screens in
 * an Intent.
 */
public class BountyPartUserRecordEntity implements Serializable {
	public String begin_time;

	public String end_time;

	public String submit_content;

	public String review_content;

	public int join_count;

	public String icon;

	public String open_date;

	public int state;

	public String review_end_date;

	public String title;

	public String reward_name;

	public String close_date;

	public int id;

	public int t_id;

	public int t_type;

	public String submit_date;

	public String review_date;

	public int type;

	public double amount;

	public int surplus_number;

	public int reward_type;

	/**
	 * last_submit_time and last_review_time are doubles, not date strings like the other time
	 * fields.
	 */
	public double last_submit_time;

	public double last_review_time;
}
