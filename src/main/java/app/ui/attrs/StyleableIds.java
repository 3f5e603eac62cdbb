package app.ui.attrs;

// Attribute id arrays used for styled attribute lookups.
public abstract class StyleableIds {
    /**
     * Entries are resource attribute ids; an index into an array is the position of its attribute,
     * so keep the order when adding or removing ids.
     */
    public static final int[] themeAttrs = {16842960, 2130903460, 2130903517, 2130903528, 2130903761, 2130904062, 2130904063, 2130904064, 2130904065, 2130904066, 2130904104};
    public static final int[] viewAttrs = {16842755, 16843245, 2130903104, 2130904014};
    public static final int[] sizeAttrs = {16844014, 2130903042, 2130903939, 2130904466};
    public static final int[] colorAttrs = {2130904210};
    public static final int[] layoutAttrs = {16842753, 16842960, 2130904126};
}
