/*
 * Supplies the loading and error placeholders for a Coil SubcomposeAsyncImage cover. The classId
 * given to the constructor picks the branch that invoke runs. With 0 it draws a full-size column
 * whose background animates between the theme's surfaceContainer and surface colours. Any other
 * value draws a full-size surface-coloured column holding a small outline-coloured label. invoke
 * receives four untyped arguments and casts them to the image scope, the painter state, the
 * Composer and the changed flags. Both branches emit their column by hand through ComposerImpl:
 * start a node, create or reuse it, set policy, locals, key hash and modifier, then end it.
 */
package org.quadenor.stanza.presentation.publicComposables;

import androidx.collection.ObjectList$toString$1;
import androidx.collection.internal.Lock;
import androidx.compose.animation.EnterExitTransitionKt$expandIn$1;
import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;
import androidx.compose.animation.core.AnimatableKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransition$TransitionAnimationState;
import androidx.compose.animation.core.TwoWayConverterImpl;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.Actual_jvmKt;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpace;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion$SetDensity$1;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.DpKt;

import coil.compose.AsyncImagePainter$State$Error;
import coil.compose.AsyncImagePainter$State$Loading;
import coil.compose.RealSubcomposeAsyncImageScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Arity 4 is passed to Lambda because invoke takes the scope, the painter state, the Composer and
 * the changed flags.
 */
public final class ComposableSingletons$CoverLoaderKt$lambda_1$1 extends Lambda implements Function4 {
    /**
     * Shared loading-placeholder instance; classId 0 routes invoke to the animated background
     * branch.
     */
    public static final ComposableSingletons$CoverLoaderKt$lambda_1$1 INSTANCE = new ComposableSingletons$CoverLoaderKt$lambda_1$1(4,
            0);
    /**
     * Shared error-placeholder instance; classId 1 falls through to the default branch that shows
     * the label.
     */
    public static final ComposableSingletons$CoverLoaderKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$CoverLoaderKt$lambda_1$1(4,
            1);
    // 0 = loading placeholder, 1 = error placeholder
    public final int classId;

    public ComposableSingletons$CoverLoaderKt$lambda_1$1(int arity, int classId) {
        super(arity);
        // The field is final, so one instance always draws the same placeholder.
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object receiver, Object painterState, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // Shape passed to background in both branches, so the fill has square corners.
        Lock rectangleShape = ColorKt.RectangleShape;
        // Only classId 0 selects the loading branch; 1 and any other value take default, the error
        // branch.
        switch (classId) {
            case 0:
                {
                    RealSubcomposeAsyncImageScope scope = (RealSubcomposeAsyncImageScope) receiver;
                    // The painter state is only cast and null-checked; nothing later in this
                    // branch reads it.
                    AsyncImagePainter$State$Loading loading = (AsyncImagePainter$State$Loading) painterState;
                    Composer composer = (Composer) composerArg;
                    // The changed flags arrive boxed, so they are unboxed through Number before
                    // masking.
                    int changed = ((Number) changedArg).intValue();
                    // Throws if the scope or the state is null, before anything is emitted.
                    Intrinsics.checkNotNullParameter(scope, "$this$SubcomposeAsyncImage");
                    Intrinsics.checkNotNullParameter(loading, "it");
                    // If the masked flags equal 128 and the composer says it may skip, the
                    // previous output is kept by skipping to the group end instead of rebuilding
                    // the column.
                    if ((changed & 0x281) == 128) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    // Background pulses between surfaceContainer and surface while the cover loads
                    InfiniteTransition transition = AnimatableKt.rememberInfiniteTransition("loading_animation",
                            composer, 0);
                    StaticProvidableCompositionLocal local = ColorSchemeKt.LocalColorScheme;
                    ComposerImpl impl = (ComposerImpl) composer;
                    // Both colours come from the colour scheme provided at this point in the tree,
                    // so the pulse follows the current theme.
                    long surfaceContainer = ((ColorScheme) impl.consume(local)).surfaceContainer;
                    long surface = ((ColorScheme) impl.consume(local)).surface;
                    // A 1000 ms tween with no delay and linear easing, repeated without end, so
                    // each pass between the two colours takes one second.
                    InfiniteRepeatableSpec spec = AnimatableKt.infiniteRepeatable_9IiC70o$default(AnimatableKt.tween$default(1000,
                            0, EasingKt.LinearEasing, 2), 2, 4);
                    // The colour converter lives in the slot table: on first composition the slot
                    // holds Composer.Empty, so it is built once and stored, and later
                    // recompositions reuse it.
                    Object remembered = impl.rememberedValue();
                    if (remembered == Composer$Companion.Empty) {
                        int colorClassInit = Color.$r8$clinit;
                        // The converter is tied to the colour space of surface as read when it is
                        // first built.
                        ColorSpace colorSpace = Color.getColorSpace_impl(surface);
                        EnterExitTransitionKt$expandIn$1 toVector = EnterExitTransitionKt$expandIn$1.INSTANCE$3;
                        ObjectList$toString$1 fromVector = new ObjectList$toString$1(2, colorSpace);
                        TwoWayConverterImpl floatConverter = VectorConvertersKt.FloatToVector;
                        remembered = new TwoWayConverterImpl(toVector, fromVector);
                        impl.updateRememberedValue(remembered);
                    }
                    TwoWayConverterImpl colorConverter = (TwoWayConverterImpl) remembered;
                    // Animates a Color from surfaceContainer to surface using the cached
                    // converter, the repeating spec and the transition remembered above.
                    InfiniteTransition$TransitionAnimationState animatedColor = AnimatableKt.animateValue(transition,
                            new Color(surfaceContainer), new Color(surface), colorConverter, spec, "loading_animation",
                            impl, 229384, 0);
                    // Reading the animated value during composition makes this lambda recompose as
                    // the colour changes, redrawing the full-size rectangle background each time.
                    Modifier modifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize,
                            ((Color) animatedColor.value$delegate.getValue()).value, rectangleShape);
                    // Children are centred both ways; the loading column has none, so only its
                    // background shows.
                    ColumnMeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.Center,
                            Alignment$Companion.CenterHorizontally, composer, 54);
                    // The key hash and the composition locals are captured before the node starts
                    // so they can be written into it.
                    int compoundKeyHash = impl.compoundKeyHash;
                    PersistentCompositionLocalMap localMap = impl.currentCompositionLocalScope();
                    Modifier materialized = Actual_jvmKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 constructor = ComposeUiNode$Companion.Constructor;
                    // Starts the node group that end(true) closes below; the two calls must stay
                    // paired or the composer's groups become unbalanced.
                    impl.startReusableNode();
                    // On first insertion a new layout node is built with the constructor; on
                    // recomposition the existing node is reused.
                    if (impl.inserting) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    // Measure policy and resolved locals are pushed only after createNode or
                    // useNode has made the node current.
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode$Companion.SetMeasurePolicy);
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    ComposeUiNode$Companion$SetDensity$1 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
                    // The key hash is written when the node is new or when the remembered hash
                    // differs, so an unchanged node is not rewritten.
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                        Scale$$ExternalSyntheticOutline0.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash);
                    }
                    // The materialized modifier is set last, giving the node its full size and its
                    // animated background.
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode$Companion.SetModifier);
                    // Closes the node started above; the loading column emits no children.
                    impl.end(true);
                    return unit;
                }
            default:
                {
                    // Same casts and null checks as the loading branch, except that the state is
                    // cast to the error type.
                    RealSubcomposeAsyncImageScope scope = (RealSubcomposeAsyncImageScope) receiver;
                    AsyncImagePainter$State$Error error = (AsyncImagePainter$State$Error) painterState;
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$SubcomposeAsyncImage");
                    Intrinsics.checkNotNullParameter(error, "it");
                    // Same skip rule as the loading branch: masked flags of 128 plus a skipping
                    // composer leave the last output in place.
                    if ((changed & 0x281) == 128) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    // Centred column with a "Cover not found" label on the surface colour
                    Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
                    FillElement fillMaxSize = SizeKt.FillWholeMaxSize;
                    StaticProvidableCompositionLocal local = ColorSchemeKt.LocalColorScheme;
                    ComposerImpl impl = (ComposerImpl) composer;
                    // A plain surface background with no animation, so no transition or converter
                    // is remembered in this branch.
                    Modifier modifier = ImageKt.background_bw27NRU(fillMaxSize, ((ColorScheme) impl.consume(local)).surface,
                            rectangleShape);
                    // This arrangement and alignment centre the label within the full-size column.
                    ColumnMeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.Center,
                            Alignment$Companion.CenterHorizontally, composer, 54);
                    // From here to the modifier write, the node is built in the same order as in
                    // the loading branch, and the same pairing with end(true) applies.
                    int compoundKeyHash = impl.compoundKeyHash;
                    PersistentCompositionLocalMap localMap = impl.currentCompositionLocalScope();
                    Modifier materialized = Actual_jvmKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion_2.getClass();
                    LayoutNode$Companion$Constructor$1 constructor = ComposeUiNode$Companion.Constructor;
                    impl.startReusableNode();
                    if (impl.inserting) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode$Companion.SetMeasurePolicy);
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    ComposeUiNode$Companion$SetDensity$1 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                        Scale$$ExternalSyntheticOutline0.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash);
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode$Companion.SetModifier);
                    // The text gets 4 dp of padding on each side, built from the bare Modifier
                    // rather than from the column's modifier.
                    Modifier textModifier = SpacerKt.padding_3ABfNKs(companion, 4);
                    // 12 sp text with a 14 sp line height keeps the label small inside the cover
                    // area.
                    long fontSize = DpKt.getSp(12);
                    // The label uses the outline colour, read from the same colour scheme as the
                    // background.
                    long outline = ((ColorScheme) ((ComposerImpl) composer).consume(local)).outline;
                    long lineHeight = DpKt.getSp(14);
                    // The Text is emitted between the node's modifier write and end(true), so it
                    // becomes the column's only child.
                    TextKt.Text__4IGK_g("Cover not found", textModifier, outline, fontSize, null, null, null, 0L, null,
                            new TextAlign(3), lineHeight, 0, false, 0, 0, null, null, composer, 3126, 6, 129520);
                    // Closes the column only after its label; moving this above the Text call
                    // would place the label outside the column.
                    impl.end(true);
                    return unit;
                }
        }
    }
}
