/*
 * Declares the light and dark theme color values as static longs. Each is made by Compose's
 * Color(Long) from a packed ARGB value and held in the long form a Compose Color takes when seen
 * from Java. All values are computed once when the class initializes, with the static block
 * running first. Many fields share the same argument, as noted below, so editing one leaves its
 * twins unchanged.
 */
package org.quadenor.stanza.presentation.ui.theme;

public abstract class ColorKt {

    // Results are not stored.
    static {
        // These four calls run before any field initializer below, because Java runs static
        // initializer blocks and static field initializers in textual order.
        androidx.compose.ui.graphics.ColorKt.Color(4294948002L);
        androidx.compose.ui.graphics.ColorKt.Color(4284356356L);
        androidx.compose.ui.graphics.ColorKt.Color(4286393624L);
        androidx.compose.ui.graphics.ColorKt.Color(4294958034L);
    }

    /**
     * Because the value comes from a method call, it is not a compile-time constant, so these
     * fields cannot serve as switch case labels or annotation arguments; the same holds for every
     * field here.
     */
    public static final long PrimaryLight = androidx.compose.ui.graphics.ColorKt.Color(4290928968L);

    /**
     * The same argument is used for OnSecondaryLight, OnTertiaryLight, OnErrorLight,
     * OnInverseSurfaceLight, BackgroundLight, OnErrorDark, OnSurfaceDark and OnSurfaceVariantDark.
     */
    public static final long OnPrimaryLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    /**
     * Shares its argument with SecondaryContainerLight, OnSecondaryContainerDark and the last call
     * in the static block.
     */
    public static final long PrimaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4294958034L);

    public static final long OnPrimaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4282124288L);

    public static final long SecondaryLight = androidx.compose.ui.graphics.ColorKt.Color(4286011215L);

    public static final long OnSecondaryLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    public static final long SecondaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4294958034L);

    public static final long OnSecondaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4281079055L);

    public static final long TertiaryLight = androidx.compose.ui.graphics.ColorKt.Color(4285357358L);

    public static final long OnTertiaryLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    /**
     * Same argument as OnTertiaryContainerDark.
     */
    public static final long TertiaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4294435238L);

    public static final long OnTertiaryContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4280490752L);

    public static final long ErrorLight = androidx.compose.ui.graphics.ColorKt.Color(4290386458L);

    public static final long OnErrorLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    /**
     * ErrorContainer and OnErrorContainer use identical arguments in both themes, so the Light and
     * Dark pairs match.
     */
    public static final long ErrorContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4294957782L);

    public static final long OnErrorContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4282449922L);

    /**
     * SurfaceLight's argument is reused for SurfaceContainerLowLight through
     * SurfaceContainerHighestLight and for InverseSurfaceDark.
     */
    public static final long SurfaceLight = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    public static final long SurfaceDimLight = androidx.compose.ui.graphics.ColorKt.Color(4293187540L);

    public static final long SurfaceBrightLight = androidx.compose.ui.graphics.ColorKt.Color(4294965494L);

    /**
     * The only light surface-container level whose argument differs from SurfaceLight's.
     */
    public static final long SurfaceContainerLowestLight = androidx.compose.ui.graphics.ColorKt.Color(4293322470L);

    public static final long SurfaceContainerLowLight = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    public static final long SurfaceContainerLight = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    public static final long SurfaceContainerHighLight = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    public static final long SurfaceContainerHighestLight = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    /**
     * Shared with OnSurfaceVariantLight, ScrimLight, OnInverseSurfaceDark, ScrimDark and
     * BackgroundDark.
     */
    public static final long OnSurfaceLight = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);

    public static final long OnSurfaceVariantLight = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);

    public static final long OutlineLight = androidx.compose.ui.graphics.ColorKt.Color(2570861635L);

    public static final long OutlineVariantLight = androidx.compose.ui.graphics.ColorKt.Color(4292395708L);

    /**
     * Same argument as SurfaceContainerLowestDark, so the light inverse surface equals that dark
     * container level.
     */
    public static final long InverseSurfaceLight = androidx.compose.ui.graphics.ColorKt.Color(4280690214L);

    public static final long OnInverseSurfaceLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    /**
     * Same argument as PrimaryLight and InversePrimaryDark, so both themes give this role one
     * value.
     */
    public static final long InversePrimaryLight = androidx.compose.ui.graphics.ColorKt.Color(4290928968L);

    public static final long ScrimLight = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);

    public static final long BackgroundLight = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    public static final long SecondaryDark = androidx.compose.ui.graphics.ColorKt.Color(4293377459L);

    public static final long OnSecondaryDark = androidx.compose.ui.graphics.ColorKt.Color(4282657315L);

    public static final long SecondaryContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4284301368L);

    public static final long OnSecondaryContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4294958034L);

    public static final long TertiaryDark = androidx.compose.ui.graphics.ColorKt.Color(4292527501L);

    public static final long OnTertiaryDark = androidx.compose.ui.graphics.ColorKt.Color(4282068740L);

    public static final long TertiaryContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4283647257L);

    public static final long OnTertiaryContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4294435238L);

    public static final long ErrorDark = androidx.compose.ui.graphics.ColorKt.Color(4293417562L);

    public static final long OnErrorDark = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    public static final long ErrorContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4294957782L);

    public static final long OnErrorContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4282449922L);

    /**
     * SurfaceDark's argument is reused for SurfaceContainerLowDark through
     * SurfaceContainerHighestDark, so those four dark container levels all match the base surface.
     */
    public static final long SurfaceDark = androidx.compose.ui.graphics.ColorKt.Color(4279374354L);

    public static final long SurfaceDimDark = androidx.compose.ui.graphics.ColorKt.Color(4279767569L);

    public static final long SurfaceBrightDark = androidx.compose.ui.graphics.ColorKt.Color(4282332982L);

    /**
     * Differs from SurfaceDark, which makes it the only dark surface-container level with its own
     * value.
     */
    public static final long SurfaceContainerLowestDark = androidx.compose.ui.graphics.ColorKt.Color(4280690214L);

    public static final long SurfaceContainerLowDark = androidx.compose.ui.graphics.ColorKt.Color(4279374354L);

    public static final long SurfaceContainerDark = androidx.compose.ui.graphics.ColorKt.Color(4279374354L);

    public static final long SurfaceContainerHighDark = androidx.compose.ui.graphics.ColorKt.Color(4279374354L);

    public static final long SurfaceContainerHighestDark = androidx.compose.ui.graphics.ColorKt.Color(4279374354L);

    public static final long OnSurfaceDark = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    /**
     * Same argument as OnSurfaceDark; the light pair, OnSurfaceLight and OnSurfaceVariantLight,
     * are likewise equal.
     */
    public static final long OnSurfaceVariantDark = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);

    public static final long OutlineDark = androidx.compose.ui.graphics.ColorKt.Color(4286677382L);

    public static final long OutlineVariantDark = androidx.compose.ui.graphics.ColorKt.Color(4283646783L);

    /**
     * Same argument as SurfaceLight, so the dark inverse surface matches the light base surface.
     */
    public static final long InverseSurfaceDark = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);

    public static final long OnInverseSurfaceDark = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);

    public static final long InversePrimaryDark = androidx.compose.ui.graphics.ColorKt.Color(4290928968L);

    public static final long ScrimDark = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);

    public static final long BackgroundDark = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
}
