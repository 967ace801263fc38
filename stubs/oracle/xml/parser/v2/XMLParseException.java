/*
 * Stand-in for the outside XML parser's parse error, written for this library only: DOMParser
 * throws it for XML that is not well formed.
 */
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException
{
  XMLParseException(SAXParseException e)
  {
    super(e.getMessage(), e.getPublicId(), e.getSystemId(), e.getLineNumber(),
          e.getColumnNumber(), e);
  }
}
