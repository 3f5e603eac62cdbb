/*
 * Holds two shared int array constants; the class has no methods or state.
 */
package app.attrs;

public abstract class ThemeAttrs {
	public final static int[] TOOLBAR_ATTRS = new int[] {2130903750, 2130904229};
	
	public final static int[] BUTTON_ATTRS = new int[] {16842931, 2130903766, 2130903767, 2130903768, 2130903817, 2130903827, 2130903828};
}
