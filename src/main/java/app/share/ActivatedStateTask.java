package app.share;

import app.auth.AuthNameJoiner;
import com.selberix.asdsellerapk.common.Image;
import util.StringUtils;

public final class ActivatedStateTask implements Runnable {
    public final HandlerBridge owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public ActivatedStateTask(HandlerBridge owner, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void run() {
        // Exceptions, including a failed cast, are caught and dropped, so a bad value leaves the
        // button unchanged.
        try {
            AuthNameJoiner receiver = this.owner.source;
            // Order is fixed: name, subject, subject field, seller field, then the name, subject
            // and seller errors.
            String name = (String) this.first;
            String subject = (String) this.second;
            Image subjectField = (Image) this.third;
            Image sellerField = (Image) this.fourth;
            String nameError = (String) this.fifth;
            String subjectError = (String) this.sixth;
            String sellerError = (String) this.seventh;

            // Trimming first means text made only of whitespace counts as empty.
            if (name != null) {
                name = name.trim();
            }
            if (subject != null) {
                subject = subject.trim();
            }
            // The button is active only when both texts are filled, both fields are chosen and no error is shown.
            receiver.activity.summaryText.setActivated(StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(subject) && subjectField != null && sellerField != null && subjectError == null && sellerError == null && nameError == null);
        } catch (Exception e) {
            e.toString();
        }
    }
}
