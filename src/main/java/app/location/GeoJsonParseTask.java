/*
 * Suspend lambda that parses an XML document from a byte stream with a namespace-aware pull parser
 * and returns whatever MapXmlParser.readDocument builds. It runs synchronously: invoke creates a
 * fresh copy with the given continuation and calls invokeSuspend directly. The stream is closed
 * whether parsing succeeds or fails, and any error, checked or not, propagates unchanged.
 */
package app.location;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import parsing.MapXmlParser;

public final class GeoJsonParseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapXmlParser geoJsonParser;
    public final ByteArrayInputStream stream;

    public GeoJsonParseTask(MapXmlParser parser, ByteArrayInputStream byteArrayInputStream, Continuation continuation) {
        super(2, continuation);
        this.geoJsonParser = parser;
        this.stream = byteArrayInputStream;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeoJsonParseTask(this.geoJsonParser, this.stream, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ByteArrayInputStream byteArrayInputStream = this.stream;
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                // With namespace processing on, readDocument sees local names and namespace URIs
                // separately.
                xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
                // A null encoding lets the parser detect the encoding from the document itself.
                xmlPullParser.setInput(byteArrayInputStream, null);
                // This moves to the root start tag, skipping the XML declaration and whitespace,
                // and throws if the first content is not a tag.
                xmlPullParser.nextTag();
                return MapXmlParser.readDocument(xmlPullParser);
            } finally {
                byteArrayInputStream.close();
            }
        } catch (Throwable th) {
            // The catch wraps the finally, so the stream is already closed when the error is
            // rethrown.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GeoJsonParseTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked parser and stream exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
