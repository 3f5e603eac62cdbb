package option;

/**
 * A screen that offers a choice in a dialog and is told the chosen option (its text's id).
 */
public interface OptionSelectListener {
    void onOptionSelected(int itemRes);
}
