package org.quadenor.stanza.testing

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The cream of a stand-in page. */
val PAGE_COLOUR = Color.rgb(255, 244, 214)

/**
 * Stand-in for the device's PDF renderer, whose native part the Robolectric host lacks: it counts
 * the pages of the document and draws each as a plain US-letter sheet of [PAGE_COLOUR], so a screenshot
 * shows where a page was drawn. Installed for every test and the start through robolectric.properties.
 */
@Implements(PdfRenderer::class)
class StandInPdfRenderer {
    @RealObject private lateinit var real: PdfRenderer
    private var pages = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        pages = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
    }

    @Implementation
    protected fun getPageCount() = pages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun finalize() {}
}

@Implements(PdfRenderer.Page::class)
class StandInPdfPage {
    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

    @Implementation
    protected fun getWidth() = 612

    @Implementation
    protected fun getHeight() = 792

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        destination.eraseColor(PAGE_COLOUR)
    }

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun finalize() {}
}
