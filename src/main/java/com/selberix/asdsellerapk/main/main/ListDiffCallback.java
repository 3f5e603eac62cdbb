package com.selberix.asdsellerapk.main.main;

import android.text.TextUtils;

import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;
import com.selberix.asdsellerapk.message.list.MessageItem;
import com.selberix.asdsellerapk.task.record.list.BountyPartUserRecordEntity;

import androidx.recyclerview.widget.DiffUtil;
import com.selberix.asdsellerapk.common.Image;
import util.ListUtils;

import java.util.List;

/**
 * Diff callback for several list kinds chosen by type: 0 reward tasks, 1 messages, 2 form fields,
 * others part-user records.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final int type;
    public final List oldList;
    public final List newList;

    public ListDiffCallback(List oldList, List newList , int type) {
        this.type = type;
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * Old size; a null list counts as empty.
     */
    @Override
    public final int getOldListSize() {
        switch (type) {
            case 0: return ListUtils.sizeOf(this.oldList);
            case 1:return ListUtils.sizeOf(this.oldList);
            // Form lists get one extra slot, compared as null against null.
            case 2: return (this.oldList == null ? 0 : this.oldList.size()) + 1;
            default:return ListUtils.sizeOf(this.oldList);
        }
    }

    /**
     * New size, with the same null and extra-slot rules as the old size.
     */
    @Override
    public final int getNewListSize() {
        switch (type) {
            case 0: return ListUtils.sizeOf(this.newList);
            case 1: return ListUtils.sizeOf(this.newList);
            case 2:return (this.newList == null ?0 : this.newList.size()) + 1;
            default:return ListUtils.sizeOf(this.newList);
        }
    }

    /**
     * Same-item check; a missing item on either side never matches, except in form lists.
     */
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (type){
            case 0: {
                RewardTaskEntity oldTask = (RewardTaskEntity) ListUtils.getOrNull(oldItemPosition, this.oldList);
                RewardTaskEntity newTask = (RewardTaskEntity) ListUtils.getOrNull(newItemPosition, this.newList);
                return oldTask != null && newTask != null && oldTask.id == newTask.id;
            }
            case 1: {
                MessageItem oldItem = (MessageItem) ListUtils.getOrNull(oldItemPosition, this.oldList);
                MessageItem newItem = (MessageItem) ListUtils.getOrNull(newItemPosition, this.newList);
                return oldItem != null && newItem != null && oldItem.id.equals(newItem.id);
            }
            case 2: {
                // Positions past the list end, including the extra slot, read as null.
                Image oldImage = this.oldList == null || oldItemPosition >= this.oldList.size() ? null : (Image) this.oldList.get(oldItemPosition);
                Image newImage = this.newList == null || newItemPosition >= this.newList.size() ? null : (Image) this.newList.get(newItemPosition);

                // Form fields match when both uris and both image urls are equal or both absent;
                // two nulls also match.
                return (oldImage != null && newImage!= null
                        && (oldImage.uri == null && newImage.uri == null || (oldImage.uri != null && newImage.uri != null && oldImage.uri.toString().equals(newImage.uri.toString())))
                        && (oldImage.source == null && newImage.source == null || (oldImage.source != null && newImage.source != null && oldImage.source.getUrl().equals((newImage.source.getUrl()))))
                )
                || (oldImage == null && newImage == null);
            }
            default: {
                BountyPartUserRecordEntity oldRecord = (BountyPartUserRecordEntity) ListUtils.getOrNull(oldItemPosition, this.oldList);
                BountyPartUserRecordEntity newRecord = (BountyPartUserRecordEntity) ListUtils.getOrNull(newItemPosition, this.newList);
                return oldRecord != null && newRecord != null && oldRecord.id == newRecord.id;
            }
        }
    }

    /**
     * Content check, only reached for items that matched above.
     */
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (type) {
            // A task is unchanged while icon, title, begin time and end time all stay equal.
            case 0: return TextUtils.equals(((RewardTaskEntity) ListUtils.getOrNull(oldItemPosition, this.oldList)).icon, ((RewardTaskEntity) ListUtils.getOrNull(newItemPosition, this.newList)).icon)
                    && TextUtils.equals(((RewardTaskEntity) ListUtils.getOrNull(oldItemPosition, this.oldList)).title, ((RewardTaskEntity) ListUtils.getOrNull(newItemPosition, this.newList)).title)
                    && TextUtils.equals(((RewardTaskEntity) ListUtils.getOrNull(oldItemPosition, this.oldList)).begin_time, ((RewardTaskEntity) ListUtils.getOrNull(newItemPosition, this.newList)).begin_time)
                    && TextUtils.equals(((RewardTaskEntity) ListUtils.getOrNull(oldItemPosition, this.oldList)).end_time, ((RewardTaskEntity) ListUtils.getOrNull(newItemPosition, this.newList)).end_time);
            // Messages differ in content only when their state changes.
            case 1: return ((MessageItem) ListUtils.getOrNull(oldItemPosition, this.oldList)).state == ((MessageItem) ListUtils.getOrNull(newItemPosition, this.newList)).state;
            case 2: {
                Image oldImage = this.oldList == null || oldItemPosition >= this.oldList.size() ? null : (Image) this.oldList.get(oldItemPosition);
                Image newImage = this.newList == null || newItemPosition >= this.newList.size() ? null : (Image) this.newList.get(newItemPosition);
                // Form fields compare by type; two nulls count as equal.
                return (oldImage != null && newImage != null && oldImage.type == newImage.type)
                || (oldImage == null && newImage == null);
            }
            // Records differ in content only when their state changes.
            default: return ((BountyPartUserRecordEntity) ListUtils.getOrNull(oldItemPosition, this.oldList)).state == ((BountyPartUserRecordEntity) ListUtils.getOrNull(newItemPosition, this.newList)).state;
        }
    }
}
