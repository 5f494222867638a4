/*
 * Parses XML into DOM documents and writes DOM documents back out as text, using one
 * DocumentBuilder and one Transformer that the static initializer creates when the class loads.
 * Every parse overload and every serialization goes through those two shared instances. The
 * builder's entity resolver replaces external entities with empty input, so documents that
 * reference external DTDs parse without loading them.
 */
package com.sytario.android.utils;

import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DOMUtils
{
	private static DocumentBuilder builder;
	private static Transformer transformer;

	static
	{
		try
		{
			DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
			TransformerFactory tfactory = TransformerFactory.newInstance();
			transformer = tfactory.newTransformer();
			builder = dfactory.newDocumentBuilder();
			// Each external entity or DTD reference resolves to an empty reader, so its content is
			// never read and adds no declarations to the parsed document.
			builder.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
		}
		catch (Exception e)
		{
			// The exception is logged and not rethrown, so class loading still completes and the
			// static fields keep whatever was assigned before the failure.
			Log.e("DOMUtils <INIT>", e.getMessage(), e);
		}
	}

	public static final Document parseDocumentFromStream(InputSource stream) throws Exception
	{
		return builder.parse(stream);
	}

	public static final Document parseDocumentFromStream(InputStream stream) throws Exception
	{
		return builder.parse(stream);
	}

	public static final Document parseDocumentFromStream(String streamUri) throws Exception
	{
		return builder.parse(streamUri);
	}

	public static final StringWriter parseDocumentToWriter(Document doc)
	{
		StringWriter out = new StringWriter();
		try
		{
			Source src = new DOMSource(doc);
			Result rs = new StreamResult(out);
			transformer.transform(src, rs);
		}
		catch (Exception e)
		{
			Log.e("Transformer Exception ", e.getMessage(), e);
			// On any transform failure the caller receives null rather than a partly filled
			// writer, so the result must be checked before calling toString.
			out = null;
		}

		return out;
	}
}
