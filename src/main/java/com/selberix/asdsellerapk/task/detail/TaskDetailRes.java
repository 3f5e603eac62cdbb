package com.selberix.asdsellerapk.task.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Response body for the task detail call.
 */
public class TaskDetailRes extends BaseResponse {

    public Data Data;

    public static class Data implements Serializable {
        public long id;
        public String title;
        public String begin_time;
        public String end_time;
        public String amount;

        public String content;

        public List<String> RewardDescription;

        public List<Image> img_str;

        public String icon;

        public List<String> spu_name;

        public String d_id;

        public int type;

        public int p_count;

        public boolean visible;

        public int surplus_number;

        public List<Integer> submit_type;

        public int task_state;

        public int activity_type;


        public String task_example_img;
        public int img_count;

        public int min_num_img;

        public int t_type;
        public int join_state;
		
		public String brand_name;
		public String taskLable;

		/**
		 * Equality and hashCode use only id, title, amount, times, content and visible; a change
		 * in any other field does not make two values unequal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Data data = (Data) o;
			return visible == data.visible &&
				Objects.equals(id, data.id) &&
				Objects.equals(title, data.title) &&
				Objects.equals(amount, data.amount) &&
				Objects.equals(begin_time, data.begin_time) &&
				Objects.equals(end_time, data.end_time) &&
				Objects.equals(content, data.content);
		}

		@Override
		public int hashCode() {
			return Objects.hash( id, title, begin_time, end_time, amount, content, visible);
		}
    }


    public static class Image implements Serializable {
        public String img_url;
    }
}
