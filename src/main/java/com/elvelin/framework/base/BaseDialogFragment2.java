package com.elvelin.framework.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of elvelin's dialog fragments.
 */
public class BaseDialogFragment2 extends DialogFragment {
}
