package textinput;

/** A popup that CloseClickListener kind 14 closes. */
public interface ActionHelper {
    void dismiss();
}
