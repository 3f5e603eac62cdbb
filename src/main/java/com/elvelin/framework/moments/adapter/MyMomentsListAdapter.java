package com.elvelin.framework.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.dialog.SaveDialogFragment;
import com.elvelin.framework.moments.MomentsDetailActivity;
import com.elvelin.framework.moments.PublishActivity;
import com.elvelin.framework.moments.entity.LogoEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.TextCodec;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for a user's moments. Position 0 is a banner header, the last position is a footer, and
 * every position between maps to moments.get(position - 1).
 */
public class MyMomentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MomentsEntity> moments;
    private UserEntity user;
    private LogoEntity logoEntity;
    private boolean editable;
    private float density;
    /**
     * Footer states: 0 hides both views, 1 shows the progress bar, 2 shows the "no more" text; any
     * other value leaves the footer as it was last bound.
     */
    private int footerState = 0;//0隐藏，1显示进度条，2显示没有更多
    ImgAdapterListener listener;

    public MyMomentsListAdapter(Context context, UserEntity userEntity, boolean editable, ImgAdapterListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        moments = new ArrayList<MomentsEntity>();
        user = userEntity;
        this.editable = editable;
        this.listener = listener;
        density = NetworkUtil.getDensity();
    }

    public List<MomentsEntity> getMoments() {
        return moments;
    }

    public void setLogoEntity(LogoEntity entity) {
        this.logoEntity = entity;
    }

    public void setFooterState(int state) {
        footerState = state;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so an empty list still shows both.
        return moments.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == moments.size() + 1) {
            return 2;
        } else {
            List<MomentsEntity.AttachEntity> attachEntities = moments.get(position - 1).attach;
            if (attachEntities != null && attachEntities.size() == 1) {
                return 3;
            } else if (attachEntities != null && attachEntities.size() == 2) {
                return 4;
            } else if (attachEntities != null && attachEntities.size() == 3) {
                return 5;
            } else if (attachEntities != null && attachEntities.size() >= 4) {
                return 6;
            } else {
                return 0;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.moments_list_header, null);
            return new BannerHolder(view);
        } else if (viewType == 2) {
            return new FooterHolder(inflater.inflate(R.layout.footerview_new, null));
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.moments_mylist_item1, null);
            return new SingleImageHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.moments_mylist_item2, null);
            return new TwoImageHolder(view);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.moments_mylist_item3, null);
            return new ThreeImageHolder(view);
        } else if (viewType == 6) {
            View view = inflater.inflate(R.layout.moments_mylist_item4, null);
            return new FourImageHolder(view);
        } else {
            View view = inflater.inflate(R.layout.moments_mylist_item, null);
            return new MomentHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            // Editable mode shows the current user's banner and logo plus the add button.
            // Read-only mode hides that row and uses logoEntity, showing nothing if it has not
            // been set yet.
            if (editable) {
                BannerHolder bannerHolder = (BannerHolder) holder;
                ImageLoader2.load(bannerHolder.banner, user.shop_logo, 360, 247, true);
                bannerHolder.banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaveDialogFragment dialogFragment = SaveDialogFragment.newInstance(context.getString(R.string.moments_dialog_banner_change));
                        dialogFragment.setOnSaveClickListener(new SaveDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.pickImage(1, true);
                                }
                            }
                        });
                        // This cast requires the adapter's Context to be a SuperActivity; any
                        // other Context throws ClassCastException when the banner is tapped.
                        dialogFragment.show(((SuperActivity) context).getSupportFragmentManager(), SaveDialogFragment.class.getName());
                    }
                });
                ImageLoader2.load(bannerHolder.logo, user.logo_url, 69, 69, true);
                bannerHolder.layout.setVisibility(View.VISIBLE);
                bannerHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PublishActivity.class)
                                .putExtra("addImage", true));
                    }
                });
            } else {
                BannerHolder bannerHolder = (BannerHolder) holder;
                bannerHolder.layout.setVisibility(View.GONE);
                if (logoEntity != null) {
                    ImageLoader2.load(bannerHolder.banner, logoEntity.shoplogo, 360, 247, true);
                    ImageLoader2.load(bannerHolder.logo, logoEntity.logo_url, 69, 69, true);
                }
            }
        } else if (holder instanceof FooterHolder) {
            if (footerState == 0) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.moreText.setVisibility(View.INVISIBLE);
                footerHolder.progressBar.setVisibility(View.INVISIBLE);
            } else if (footerState == 1) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.moreText.setVisibility(View.INVISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            } else if (footerState == 2) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.moreText.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof FourImageHolder) {
            MomentsEntity entity = moments.get(position - 1);
            FourImageHolder item1Holder = (FourImageHolder) holder;
            item1Holder.layout.setOnClickListener(new DetailClickListener(entity));
            bindCreateTime(item1Holder, entity, position);
            bindContent(item1Holder, entity);
            // The cast always succeeds because FourImageHolder extends TwoImageHolder; count is
            // declared there.
            TwoImageHolder twoImageHolder = (TwoImageHolder) holder;
            twoImageHolder.count.setText(String.format(context.getString(R.string.moments_my_list_item_count), String.valueOf(entity.attach.size())));
            ImageLoader2.load(item1Holder.img1, entity.attach.get(0).Url, 35, 35, true);
            ImageLoader2.load(item1Holder.img2, entity.attach.get(1).Url, 35, 35, true);
            ImageLoader2.load(item1Holder.img3, entity.attach.get(2).Url, 35, 35, true);
            ImageLoader2.load(item1Holder.img4, entity.attach.get(3).Url, 35, 35, true);
        } else if (holder instanceof ThreeImageHolder) {
            MomentsEntity entity = moments.get(position - 1);
            ThreeImageHolder item1Holder = (ThreeImageHolder) holder;
            item1Holder.layout.setOnClickListener(new DetailClickListener(entity));
            bindCreateTime(item1Holder, entity, position);
            bindContent(item1Holder, entity);
            TwoImageHolder twoImageHolder = (TwoImageHolder) holder;
            twoImageHolder.count.setText(String.format(context.getString(R.string.moments_my_list_item_count), String.valueOf(entity.attach.size())));
            // In three-image layouts the first image is requested taller (35x72) than the other
            // two, matching the item3 layout.
            ImageLoader2.load(item1Holder.img1, entity.attach.get(0).Url, 35, 72, true);
            ImageLoader2.load(item1Holder.img2, entity.attach.get(1).Url, 35, 35, true);
            ImageLoader2.load(item1Holder.img3, entity.attach.get(2).Url, 35, 35, true);
        } else if (holder instanceof TwoImageHolder) {
            MomentsEntity entity = moments.get(position - 1);
            TwoImageHolder twoImageHolder = (TwoImageHolder) holder;
            twoImageHolder.layout.setOnClickListener(new DetailClickListener(entity));
            bindCreateTime(twoImageHolder, entity, position);
            bindContent(twoImageHolder, entity);
            twoImageHolder.count.setText(String.format(context.getString(R.string.moments_my_list_item_count), String.valueOf(entity.attach.size())));
            ImageLoader2.load(twoImageHolder.img1, entity.attach.get(0).Url, 35, 72, true);
            ImageLoader2.load(twoImageHolder.img2, entity.attach.get(1).Url, 35, 72, true);
        } else if (holder instanceof SingleImageHolder) {
            MomentsEntity entity = moments.get(position - 1);
            SingleImageHolder holder1 = (SingleImageHolder) holder;
            holder1.layout.setOnClickListener(new DetailClickListener(entity));
            bindCreateTime(holder1, entity, position);
            bindContent(holder1, entity);
            ImageLoader2.load(holder1.img1, entity.attach.get(0).Url, 72, 72, true);
        } else if (holder instanceof MomentHolder) {
            MomentsEntity entity = moments.get(position - 1);
            MomentHolder holder1 = (MomentHolder) holder;
            holder1.layout.setOnClickListener(new DetailClickListener(entity));
            bindCreateTime(holder1, entity, position);
            bindContent(holder1, entity);
        }
    }

    /**
     * Shows the day and month only on the first moment of each date. A moment whose year, month and
     * day match the previous moment gets a blank label.
     */
    private void bindCreateTime(MomentHolder holder, MomentsEntity entity, int position) {
        int mPresentTime[] = parseDateParts(entity.main.Createtime);

        // Year, month and day are all compared, so the same date in different years is not a
        // repeat. moments.get(position - 2) is the previous moment because adapter
        // positions are offset by the header.
        if (position > 1 && Arrays.equals(mPresentTime, parseDateParts(moments.get(position - 2).main.Createtime))) {
            holder.createTime.setText("");
        } else {
            // In the editable list, a first moment created today gets no date label. If parsing
            // fails, the time stays 0 (the epoch day), so the label is shown.
            if (position == 1 && editable) {
                long longOfCreatTime = 0;
                String time0 = entity.main.Createtime;
                try {
                    longOfCreatTime = Long.parseLong(time0.substring(time0.indexOf("(") + 1, time0.lastIndexOf(")")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comparing day values only works if DateUtils.toDay maps every instant in a
                // calendar day to the same number.
                if (DateUtils.toDay(longOfCreatTime) == DateUtils.toDay(System.currentTimeMillis())) {
                    holder.createTime.setText("");
                } else {
                    bindDateText(holder, entity, position, mPresentTime);
                }
            } else{
                bindDateText(holder, entity, position, mPresentTime);
            }
        }

    }

    private void bindDateText(MomentHolder holder, MomentsEntity entity, int position, int[] mPresentTime) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String dateText = String.valueOf(mPresentTime[2]);
        String monthText = String.format(context.getString(R.string.month_param), String.valueOf(mPresentTime[1]));
        builder.append(dateText).append(" ").append(monthText);
        // Enlarges only the day number, to 21dp (dip=true), and leaves the month text at the
        // view's size. Example: "5 " followed by the formatted month "3".
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(21, true);
        builder.setSpan(absoluteSizeSpan, 0, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.createTime.setText(builder);
    }

    private void bindContent(MomentHolder holder, MomentsEntity entity) {
        // Content is stored encoded and is decoded as UTF-8 before display.
        String decodeContent = TextCodec.decode(entity.main.Content, "utf-8");
        holder.content.setText(decodeContent);
    }

    /**
     * Parses a "...(millis)..." timestamp into {year, month 1-12, day}. On null or malformed input
     * the exception is caught and all three parts stay 0, so two unparseable dates compare as the
     * same day.
     */
    private int[] parseDateParts(String time) {
        int[] result = new int[3];

        try {
            time = time.substring(time.indexOf("(") + 1, time.lastIndexOf(")"));
            long longOfCreatTime = Long.parseLong(time);
            // Calendar fields are read in the device's default time zone; the CHINA locale only
            // affects calendar conventions such as the first day of the week.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(longOfCreatTime);
            result[0] = calendar.get(Calendar.YEAR);
            result[1] = calendar.get(Calendar.MONTH) + 1;
            result[2] = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView banner;
        SimpleDraweeView logo;
        LinearLayout layout;
        ImageView addButton;

        public BannerHolder(View itemView) {
            super(itemView);
            // The views are inflated with a null parent, so match_parent width and wrap_content
            // height are set here; otherwise the layout's root params would be dropped.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            banner = (SimpleDraweeView) itemView.findViewById(R.id.banner);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            addButton = (ImageView) itemView.findViewById(R.id.img1);
        }
    }

    private class MomentHolder extends RecyclerView.ViewHolder {
        TextView createTime;
        TextView content;
        LinearLayout layout;

        MomentHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            createTime = (TextView) itemView.findViewById(R.id.createtime);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    private class SingleImageHolder extends MomentHolder {
        SimpleDraweeView img1;

        SingleImageHolder(View itemView) {
            super(itemView);
            img1 = (SimpleDraweeView) itemView.findViewById(R.id.img1);
        }
    }

    private class TwoImageHolder extends SingleImageHolder {
        SimpleDraweeView img2;
        TextView count;

        TwoImageHolder(View itemView) {
            super(itemView);
            img2 = (SimpleDraweeView) itemView.findViewById(R.id.img2);
            count = (TextView) itemView.findViewById(R.id.count);

        }
    }

    private class ThreeImageHolder extends TwoImageHolder {
        SimpleDraweeView img3;

        ThreeImageHolder(View itemView) {
            super(itemView);
            img3 = (SimpleDraweeView) itemView.findViewById(R.id.img3);
        }
    }

    private class FourImageHolder extends ThreeImageHolder {
        SimpleDraweeView img4;

        FourImageHolder(View itemView) {
            super(itemView);
            img4 = (SimpleDraweeView) itemView.findViewById(R.id.img4);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        TextView moreText;
        ContentLoadingProgressBar progressBar;

        FooterHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            progressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.more_progressbar);
        }
    }

    /**
     * Opens the detail screen for the moment captured when the row was bound, so the entity must
     * be passable as an Intent extra.
     */
    private class DetailClickListener implements View.OnClickListener {
        MomentsEntity entity;

        DetailClickListener(MomentsEntity moment) {
            entity = moment;
        }

        @Override
        public void onClick(View v) {
            context.startActivity(new Intent(context, MomentsDetailActivity.class)
                    .putExtra("entity", entity));
        }
    }

    public interface ImgAdapterListener {
        /**
         * index identifies which image slot to replace (the banner uses 1); editable is passed
         * through to the picker.
         */
        void pickImage(int index, boolean editable);
    }
}
