/*
 * Loads the package names listed as compatibility-package entries in the autofill_oreo_config XML
 * resource and keeps them sorted in one shared list. The constructor reads the resource only on
 * API 26 or later, so on older versions the list stays empty. readXml turns the compiled resource
 * parser into XML text through getXMLText, getAttribs and resolveValue, then parses that text
 * again with a pull parser to pick out each name attribute. getInstance creates the object on its
 * first call and returns the same one afterwards.
 */
package com.cyvatro.android.autofill.tools.compatmode;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CompatibleModeApps{

    public static CompatibleModeApps compatibleModeApps;
    /**
     * Filled by readXml and returned as is by getAppsList, so every caller shares this same list.
     */
    public List<String> stringList = new ArrayList<>();

    private CompatibleModeApps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            readXml();
        }
    }
    public static CompatibleModeApps getInstance() {
        if (compatibleModeApps == null) {
            compatibleModeApps = new CompatibleModeApps();
        }
        return compatibleModeApps;
    }

    public final void readXml() {
        try {
            Context context = CyvaTroApp.getAppContext();
            Resources resources = context.getResources();
            // The resource parser is turned into text first and closed before that text is parsed.
            XmlResourceParser xmlResourceParser = resources.getXml(R.xml.autofill_oreo_config);
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(getXMLText(xmlResourceParser, resources).toString()));
            xmlResourceParser.close();
            // Only start tags named compatibility-package, matched ignoring case, contribute, and
            // only through an attribute whose name equals name ignoring case; a tag without such
            // an attribute adds nothing.
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    for (int i = 0; i < xmlPullParser.getAttributeCount(); i += 1) {
                        String attributeName = xmlPullParser.getAttributeName(i);
                        String attributeValue = xmlPullParser.getAttributeValue(i);
                        if(xmlPullParser.getName().equalsIgnoreCase("compatibility-package")){
                            if(attributeName.equalsIgnoreCase("name")){
                                stringList.add(attributeValue);
                            }
                        }
                    }
                }
                xmlPullParser.next();
            }
        } catch (Throwable ignore) {
            SpLog.logException(ignore);
        }
        // Sorting uses String natural order, which is case-sensitive, so uppercase letters sort
        // before lowercase.
        Collections.sort(stringList);
    }

    public List<String> getAppsList() {
        return stringList;
    }

    public final void insertSpaces(StringBuilder builder, int numSpaces) {

        // A null builder is ignored, and a zero or negative count appends nothing.
        if (builder == null) {return;}

        for (int i = 0; i < numSpaces; i += 1) {
            builder.append(" ");
        }

    }

    /**
     * Rebuilds the document by walking tokens with nextToken from the parser's current position,
     * so it expects a parser that has not been advanced. Depth rises before a start tag is
     * indented and falls before an end tag is: for <a><b/></a> the lines carry one space before
     * <a>, two before <b>, one before </b> and none before </a>, each after a newline.
     */
    public final CharSequence getXMLText(XmlResourceParser parser, Resources resources) {

        StringBuilder builder = new StringBuilder();

        try {

            int eventType = parser.getEventType();
            int depth = 0;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        depth += 1;
                        builder.append("\n");
                        insertSpaces(builder, depth);

                        builder.append("<")
                                .append(parser.getName())
                                .append(getAttribs(parser, resources))
                                .append(">");

                        break;

                    case XmlPullParser.END_TAG:

                        depth -= 1;
                        builder.append("\n");
                        insertSpaces(builder, depth);

                        builder.append("</")
                                .append(parser.getName())
                                .append(">");

                        break;

                    case XmlPullParser.TEXT:

                        // Text content is appended as read, without escaping.
                        builder.append("")
                                .append(parser.getText());

                        break;

                    case XmlPullParser.CDSECT:

                        builder.append("<!CDATA[")
                                .append(parser.getText())
                                .append("]]>");

                        break;

                    case XmlPullParser.COMMENT:

                        builder.append("<!--")
                                .append(parser.getText())
                                .append("-->");

                        break;

                    case XmlPullParser.PROCESSING_INSTRUCTION:

                        builder.append("<?")
                                .append(parser.getText())
                                .append("?>");

                        break;

                    // Other tokens, such as the document start, ignorable whitespace and entity
                    // references, add nothing.
                    default:

                        break;

                }

                eventType = parser.nextToken();

            }

        } catch (IOException | XmlPullParserException exception) {

            // On a read or parse error the text built so far is still returned.
            SpLog.logException(exception);

        }

        return builder;

    }

    public final String resolveValue(String value, Resources resources) {

        String specifiedValue = value;

        if ((value != null) && (value.startsWith("@")) && (resources != null)) {

            try {

                int id = Integer.parseInt(value.substring(1));
                specifiedValue = resources.getString(id);

            } catch (RuntimeException exception) {
            }

        }

        return specifiedValue;

    }

    /**
     * Each attribute is written on its own line as name="value", the newline also separating it
     * from the tag name; a tag without attributes gives an empty string.
     */
    public final CharSequence getAttribs(XmlResourceParser parser, Resources resources) {

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < parser.getAttributeCount(); i += 1) {
            builder.append("\n")
                    .append(parser.getAttributeName(i))
                    .append("=\"")
                    .append(resolveValue(parser.getAttributeValue(i), resources))
                    .append("\"");
        }

        return builder;

    }

}
