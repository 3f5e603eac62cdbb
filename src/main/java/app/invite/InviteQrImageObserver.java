package app.invite;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.store.detail.GetInviteQRCodeRes;
import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy;

/**
 * Shows the QR image once qrCode receives a value; the payload is base64 JPEG text.
 */
public final class InviteQrImageObserver implements Observer {
    public final InviteJoinStoreActivitiy activity;

    public InviteQrImageObserver(InviteJoinStoreActivitiy inviteJoinStoreActivitiy) {
        this.activity = inviteJoinStoreActivitiy;
    }

    @Override
    public final void onChanged(Object obj) {
        GetInviteQRCodeRes.Dt dt = (GetInviteQRCodeRes.Dt) obj;
        // The base64 text is wrapped in a data URI so the image view can load it without any
        // network fetch.
        Uri uri = Uri.parse("data:image/jpeg;base64," + dt.qrcode);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.activity.findViewById(R.id.img);

        simpleDraweeView.setImageURI(uri);
    }
}
