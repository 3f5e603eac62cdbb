package taskstatus;

import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes;

/** The task states (GetTaskStatusRes) whose names label the record tabs. */
public final class TaskStatusHolder {
    public final Items data = new Items();

    public static final class Items {
        public java.util.List<GetTaskStatusRes.Data> items;
    }
}
