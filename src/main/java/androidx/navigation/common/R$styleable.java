/*
 * Attribute id arrays for reading navigation XML: actions, arguments, deep links, a graph's start
 * destination and navigator entries, each mixing platform and library attribute ids.
 */
package androidx.navigation.common;

public final class R$styleable {
    public static final int[] NavAction = {android.R.attr.id, R.attr.destination, R.attr.enterAnim, R.attr.exitAnim, R.attr.launchSingleTop, R.attr.popEnterAnim, R.attr.popExitAnim, R.attr.popUpTo, R.attr.popUpToInclusive, R.attr.popUpToSaveState, R.attr.restoreState};
    /**
     * The position of each id within its array is the index used to read that attribute from the
     * obtained styled attributes.
     */
    public static final int[] NavArgument = {android.R.attr.name, android.R.attr.defaultValue, R.attr.argType, R.attr.nullable};
    public static final int[] NavDeepLink = {android.R.attr.autoVerify, R.attr.action, R.attr.mimeType, R.attr.uri};
    public static final int[] NavGraphNavigator = {R.attr.startDestination};
    public static final int[] Navigator = {android.R.attr.label, android.R.attr.id, R.attr.route};
}
