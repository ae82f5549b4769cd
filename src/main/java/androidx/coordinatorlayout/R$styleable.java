/*
 * Attribute id arrays for reading a coordinator layout's styled attributes and its children's
 * layout attributes, indexed by position.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
    public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
}
