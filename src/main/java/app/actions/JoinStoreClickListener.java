package app.actions;


import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.LayoutBinding;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;


/**
 * Opens a confirmation dialog; the positive button runs DialogActionListener kind 0, which sends
 * the join store review.
 */
final public class JoinStoreClickListener implements View.OnClickListener {
    public final LayoutBinding binding;

    public JoinStoreClickListener(LayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // Binding field fifth must be the review activity, since the dialog builder is created from
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder((MessageDetailJoinStoreToReviewActivity) binding.fifth);
        builder.setTitle("提示");
        builder.setMessage("确定提交吗？");
        builder.setPositiveButton(android.R.string.ok, new DialogActionListener(this, 0));
        // Negative button has no listener, so cancel only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
